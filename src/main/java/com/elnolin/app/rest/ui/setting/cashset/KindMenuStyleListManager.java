/*
 * Shows the list of kind-menu styles in the left pane of the settings screen and opens an edit
 * fragment in the right pane when a row is tapped. Loading starts in loadInitdata, which sets the
 * column headers, hides the action buttons and calls loadKindMenuStyles. The service response is
 * parsed into a style list and an option list, and the styles are handed through the handler's
 * remote callback (built with this fragment) to remoteFinish, which feeds them to load and so to
 * the adapter. The option list is kept in a field for the editor, so a row tap relies on an
 * earlier load having succeeded. On a failed load this fragment registers itself as reconnect
 * listener, and reConnect and reload(String) rerun the same request.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.emenu.vo.KindMenuStyleVO;
import com.elnolin.eatery.style.bo.KindMenuStyleOption;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class KindMenuStyleListManager extends AbstractCenterMainFragment implements
		View.OnClickListener, RemoteCallBack, IRefreshable, INetReConnectLisener {

	private Context context;
	private Button btnClose;
	private ImageButton btnAdd;
	private ImageButton btnDel;
	private ImageButton btnSort;
	private TextView lblHeadName;
	private TextView lblHeadValue;
	private ListView listView;

	/**
	 * Styles from the last successful load, set in remoteFinish.
	 */
	private List<KindMenuStyleVO> kindMenuStyleVOList;
	/**
	 * Style options from the last successful load; goKindMenuStyleEdit builds the editor's option
	 * list and start position from it, so it stays null until a load succeeds.
	 */
	private List<KindMenuStyleOption> kindMenuStyleOptionList;

	/**
	 * The name/value rows last passed to load, returned by getItems.
	 */
	private List<INameValueItem> items;

	private RestApplication restApplication;

	/**
	 * Made once in onCreateView with no data; load replaces its data rather than building a new
	 * adapter.
	 */
	private KindMenuStyleListViewAdapter sampleListAdapt = null;

	/**
	 * Whether a row tap opens the editor; written by load and read by ItemClickListener.
	 */
	private Boolean hasDetail;

	/**
	 * Tag used with ViewUtil to find and switch the edit fragment; it matches getKindType.
	 */
	private String kind = "setting";

	/**
	 * Filled by Guice injection, which must have happened before loadKindMenuStyles runs.
	 */
	@Inject
	private ISettingService settingService;

	/**
	 * Calls init so the title, layout and button bar are set on the base fragment before it is
	 * shown.
	 */
	public static KindMenuStyleListManager getInstance() {
		KindMenuStyleListManager styleListManager = new KindMenuStyleListManager();
		styleListManager.init();
		return styleListManager;
	}

	private void init() {
		super.initFragment(
				R.string.title_kind_menu_style,
				R.layout.kind_menu_style_manager_view_new,
				BtnBar.BAR_CENTER_ALL
                );
	}

	/**
	 * Public way to reload; takes the same path as the first load.
	 */
	public void reloadData() {
		loadInitdata();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because the response handler later parses the result with it.
		restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
		// Kept for load, which reads the close button text, and for building the error message on
		// a failed load.
		context = view.getContext();
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
		btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
		btnSort = (ImageButton) view.findViewById(R.id.btn_sort);

		lblHeadName = (TextView) view.findViewById(R.id.lblHeadName);
		lblHeadValue = (TextView) view.findViewById(R.id.lblHeadValue);

		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new ItemClickListener());

		listView.setVerticalScrollBarEnabled(false);
		// Starts with null data, so getCount returns 0 and the list is empty until load supplies
		// rows.
		sampleListAdapt = new KindMenuStyleListViewAdapter(context, null,
				R.layout.kind_menu_style_manager_item_new);
		listView.setAdapter(sampleListAdapt);
		listView.setDivider(null);

		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {

		} else if (v.getId() == R.id.btn_add) {

		} else if (v.getId() == R.id.btn_delete) {

		}
	}

	/**
	 * 跳转到新增或者编辑页面
	 * 
	 * @param styleVo
	 */
	private void goKindMenuStyleEdit(KindMenuStyleVO styleVo) {
		// An edit fragment already registered under this tag in main_right is reused and reloaded;
		// otherwise a new one is made. Both get the options as name items, the position of the
		// style's pdaStyleId among those options, and the style itself.
		KindMenuStyleEditFragment editFragment = (KindMenuStyleEditFragment) ViewUtil
				.getFragment(KindMenuStyleEditFragment.class.getSimpleName(),
						kind, R.id.main_right,getFragmentManager());
		if (editFragment == null) {
			editFragment = KindMenuStyleEditFragment.getInstance(
					GlobalRender.trans(kindMenuStyleOptionList),
					GlobalRender.getINameItemPos2(kindMenuStyleOptionList,
							styleVo.getPdaStyleId()), styleVo);
		} else {
			editFragment.reloadData(
					GlobalRender.trans(kindMenuStyleOptionList),
					GlobalRender.getINameItemPos2(kindMenuStyleOptionList,
							styleVo.getPdaStyleId()), styleVo);
		}
		ViewUtil.switchContent(getFragmentManager(), editFragment,
				R.id.main_right, kind);
		BusProvider.post(new SettingFunctionListEvent(false));
	}

	/**
	 * 加载 KindMenuStyles
	 */
	private void loadKindMenuStyles() {
		// Progress is shown and buttons hidden while the request runs; onFinish shows the buttons
		// again whatever the outcome.
		setNetProcess(true);
		setBtnVisible(false);
		settingService.listKindMenuStyles(restApplication, getActivity(),
				new RestHttpResponseHandler(this, getActivity()) {
					@Override
					public void onFinish() {
						super.onFinish();
						KindMenuStyleListManager.this.setBtnVisible(true);
						// On failure progress stays on and the fragment registers itself under
						// "MENU_STYLE_MANAGER" with the error text, so a reconnect calls
						// reConnect, which retries the request.
						if (!isSuccess()) {
                            KindMenuStyleListManager.this.setReLoadNetConnectLisener(KindMenuStyleListManager.this, "MENU_STYLE_MANAGER", GlobalRender.getErrorMessage(KindMenuStyleListManager.this.context, getMessage()));
                        } else {
                            KindMenuStyleListManager.this.setNetProcess(false);
                            // Both arrays come from the same result under separate keys; if
                            // fromJSON gives null the list stays empty rather than null.
                            KindMenuStyleVO[] kindMenuStyleVOs = KindMenuStyleListManager.this.restApplication.fromJSON(
                                    "kindMenuStyleVos", getResult(), KindMenuStyleVO[].class);
                            List<KindMenuStyleVO> kindMenuStyleVOList = new ArrayList<>();
                            if (kindMenuStyleVOs != null) {
                                kindMenuStyleVOList = ArrayUtils.arrayToList(kindMenuStyleVOs);
                            }

                            KindMenuStyleOption[] options = KindMenuStyleListManager.this.restApplication.fromJSON(
                                    "kindMenuStyleOptionsPdaLess", getResult(),
                                    KindMenuStyleOption[].class);
                            // The field gets a fresh list before filling, so options from an
                            // earlier load are not kept.
                            kindMenuStyleOptionList = new ArrayList<>();
                            if (options != null) {
                                kindMenuStyleOptionList = ArrayUtils.arrayToList(options);
                            }

                            // Only the styles are passed on; the options are already stored in the
                            // field.
                            getRemoteCallBack().remoteFinish("MENU_STYLE_MANAGER",
                                    kindMenuStyleVOList);
                        }
					}
				});
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// objects[0] must be the style list, as loadKindMenuStyles sends it.
		kindMenuStyleVOList = (List<KindMenuStyleVO>) objects[0];
		// Styles become name/value rows; hasDetail true lets a tap open the editor, and sort and
		// close buttons are hidden.
		load(GlobalRender.trans2(kindMenuStyleVOList), true, false, false);
	}

	/**
	 * 加载数据
	 * 
	 * @param datas
	 *            数据
	 * @param hasDetail
	 *            是否有详细
	 * @param sortVisibal
	 *            排序按钮
	 * @param closeVisibal
	 *            关闭按钮
	 */
	public void load(List<INameValueItem> datas, Boolean hasDetail,
			Boolean sortVisibal, boolean closeVisibal) {
		this.items = datas;
		this.hasDetail = hasDetail;
		sampleListAdapt.setHasDetail(hasDetail);
		sampleListAdapt.setDatas(datas);
		// Setting the adapter again makes the list rebuild its rows from the new data, since
		// setDatas does not notify.
		listView.setAdapter(sampleListAdapt);
		setListViewHeightBasedOnChildren(listView);
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		btnSort.setVisibility(sortVisibal ? View.VISIBLE : View.INVISIBLE);
		btnClose.setVisibility(closeVisibal ? View.VISIBLE : View.INVISIBLE);
		btnClose.setText(context.getText(R.string.btn_common_close));
	}

	/**
	 * 设置列标题
	 * 
	 * @param columnHead1
	 *            左侧标题
	 * @param columnHead2
	 *            右侧标题
	 */
	public void setColumnHead(String columnHead1, String columnHead2) {
		lblHeadName.setText(columnHead1);
		lblHeadValue.setText(columnHead2);
	}

	public List<INameValueItem> getItems() {
		return items;
	}

	/**
	 * 是否显示action栏
	 * 
	 * @param isShow
	 *            是否显示
	 */
	private void showBottom(Boolean isShow) {
		// INVISIBLE keeps the bar's layout space, so the list does not shift when the buttons come
		// back.
		int i = isShow ? View.VISIBLE : View.INVISIBLE;
		btnAdd.setVisibility(i);
		btnDel.setVisibility(i);
		btnSort.setVisibility(i);
		btnClose.setVisibility(i);
	}

	@Override
	protected void loadInitdata() {
		// Headers are set and buttons hidden before the request, which restores the buttons in
		// onFinish.
		setColumnHead(getString(R.string.head_kind_menu_style_kname), getString(R.string.head_kind_menu_style_sname));
		showBottom(false);
		loadKindMenuStyles();
	}

	@Override
	protected void initEvent(View view) {
		// All four buttons share this fragment's onClick, which tells them apart by view id.
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnDel.setOnClickListener(this);
	}

	@Override
	public void reload() {

	}

	@Override
	public void reload(String eventType) {
		// The event type is ignored; any reload or reconnect reruns the same request.
		loadKindMenuStyles();
	}

	@Override
	public void reConnect(String eventType, List params) {
		loadKindMenuStyles();
	}


	private final class ItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The cast needs the adapter's rows to be KindMenuStyleVO objects, which holds for the
			// rows that remoteFinish loads from the style list.
			if (hasDetail) {
				ListView listView = (ListView) parent;
				INameValueItem check = (INameValueItem) listView
						.getItemAtPosition(position);
				goKindMenuStyleEdit((KindMenuStyleVO) check);
				// The highlight moves to the tapped row; notifyDataSetInvalidated makes the rows
				// redraw with the new selection.
				sampleListAdapt.setSelectItem(position);
				sampleListAdapt.notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * 返回类型（底层为了子类区分 用这里简单从新使用一下）
	 *
	 * @return 类型
	 */
	@Override
	protected String getKindType() {
		// Same value as the kind field used for fragment switching.
		return "setting";
	}

	/**
	 * 返回层级（底层为了子类区分 用这里简单从新使用一下）
	 *
	 * @return 层级
	 */
	@Override
	protected int getViewId() {
		// This list lives in the left pane while the editor is placed in main_right.
		return R.id.main_left;
	}
}
