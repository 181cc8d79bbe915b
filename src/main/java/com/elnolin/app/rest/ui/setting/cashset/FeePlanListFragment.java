/*
 * Left-panel fragment that lists service fee plans fetched from the setting service and opens add,
 * edit or delete panels. loadInitdata makes a fresh adapter, shows the progress state and requests
 * the plans. On success the "feePlans" JSON array becomes feePlanList, which is converted by
 * GlobalRender.trans and passed to load. On failure a reconnect listener is registered, so
 * reConnect repeats the whole fetch. The add and row-click handlers reuse a fragment already found
 * by tag in main_right or create one, switch to it, and post an event that hides the function
 * list.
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

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务费方案的列表
 *
 */
public class FeePlanListFragment extends AbstractCenterMainFragment implements
		View.OnClickListener, RemoteCallBack, IRefreshable, INetReConnectLisener {

	private Button btnClose;
	private ImageButton btnAdd;
	/**
	 * Set only by a successful fetch. It is also given to the delete view, so that view shows the
	 * plans from the last load.
	 */
	private List<FeePlan> feePlanList;
	private ImageButton btnDel;
	private Context context;
	private ListView listView;
	private ImageButton btnSort;
	private RestApplication restApplication;
	@Inject
	private ISettingService settingService;

	private SampleListAdapt sampleListAdapt = null;

	/**
	 * Use this factory rather than the constructor so that initFragment receives the title, layout
	 * and button bar before the view is created.
	 */
	public static FeePlanListFragment getInstance() {
		FeePlanListFragment mFragment = new FeePlanListFragment();
		mFragment.init();
		return mFragment;
	}

	private void init() {
		super.initFragment(R.string.btn_setting_fee_plan,
				R.layout.fee_plan_list_view, BtnBar.BAR_CENTER_ALL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only looks views up. Their listeners and visibility are set in initEvent.
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		listView = (ListView) view.findViewById(R.id.checkList);
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
		btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
		btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
		return view;
	}

	/**
	 * 加载服务费方案列表
	 */
	@Override
	protected void loadInitdata() {
		// Each load builds a new adapter with no data. It is bound to the list only when the
		// response arrives.
		sampleListAdapt = new SampleListAdapt(context, null,
				R.layout.globle_sample_list_item_new);
		// The buttons stay hidden for the whole request. onFinish shows them again on both success
		// and failure.
		setNetProcess(true);
		setBtnVisible(false);
		settingService
				.listFeePlans(
						restApplication,
						getActivity(),
						new RestHttpResponseHandler(this, getActivity()) {

							@Override
							public void onFinish() {
								super.onFinish();
								setBtnVisible(true);
								if (!isSuccess()) {

									// The event name is passed with the error message. reConnect
									// ignores it and reloads everything.
									setReLoadNetConnectLisener(
											FeePlanListFragment.this,
											"FEE_PLAN_MANAGER",
											GlobalRender.getErrorMessage(
													FeePlanListFragment.this.context, getMessage()));
								} else {
									setNetProcess(false);
									FeePlan[] feePlans = restApplication
											.fromJSON("feePlans", getResult(),
													FeePlan[].class);
									// Starts from an empty list, so a response without plans shows
									// an empty list rather than keeping stale data.
									FeePlanListFragment.this.feePlanList = new ArrayList<FeePlan>();
									if (feePlans != null) {
										FeePlanListFragment.this.feePlanList = ArrayUtils
												.arrayToList(feePlans);
									}
									load(GlobalRender
											.trans(FeePlanListFragment.this.feePlanList));
								}
							}

						});
	}

	/**
	 * 初始化事件
	 */
	@Override
	protected void initEvent(View view) {
		// Close and sort are hidden. Only add, delete and row clicks are active in this panel.
		btnClose.setVisibility(View.INVISIBLE);
		btnSort.setVisibility(View.INVISIBLE);
		btnAdd.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		listView.setOnItemClickListener(new ItemClickListener());
		// ListView去除线条
		listView.setDivider(null);
		// 阴影
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			FeePlanAddView feePlanAddView = (FeePlanAddView) ViewUtil
					.getFragment(FeePlanAddView.class.getSimpleName(),
							"setting",
							R.id.main_right,
							getFragmentManager());
			// Reusing the fragment tagged in main_right keeps only one add view. reloadData resets
			// its content.
			if (feePlanAddView == null) {
				feePlanAddView = FeePlanAddView.getInstance();
			} else {
				feePlanAddView.reloadData();
			}
			ViewUtil.switchContent(getFragmentManager(), feePlanAddView,
					R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(false));
		} else if (v.getId() == R.id.btn_delete) {
			SampleDelLeftListView_New sampleDelLeftListView = (SampleDelLeftListView_New) ViewUtil
					.getFragment(SampleDelLeftListView_New.class.getSimpleName(),
							"setting",
							R.id.main_left,
							getFragmentManager());
			// The delete view replaces this list in main_left. It gets the current plans, this
			// class name, and the "FEE_PLAN_DEL" event name.
			if (sampleDelLeftListView == null) {

				sampleDelLeftListView = SampleDelLeftListView_New.getInstance(
						R.string.btn_setting_fee_plan,
						GlobalRender.trans(feePlanList), getClass()
								.getSimpleName(),
						"FEE_PLAN_DEL",
						"setting", R.id.main_left);
			} else {
				sampleDelLeftListView.reloadData(
						R.string.btn_setting_fee_plan,
						GlobalRender.trans(feePlanList), getClass()
								.getSimpleName(),
						"FEE_PLAN_DEL",
						"setting", R.id.main_left);
			}
			ViewUtil.switchContent(getFragmentManager(), sampleDelLeftListView,
					R.id.main_left, "setting");
		}
	}

	// 数据加载
	public void load(List<INameItem> checks) {
		this.load(checks, true);
	}

	// 数据加载
	public void load(List<INameItem> checks, Boolean sortVisibal) {
		this.load(checks, sortVisibal, true);
	}

	// 数据加载
	public void load(List<INameItem> checks, Boolean sortVisibal,
			Boolean closeVisibal) {

		// Sets the data, rebinds the adapter so the list redraws, then sizes the ListView to fit
		// all rows.
		sampleListAdapt.setDatas(checks);
		listView.setAdapter(sampleListAdapt);
		setListViewHeightBasedOnChildren(listView);
	}

	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			// The cast requires the adapter's items to be FeePlan objects. Otherwise it throws
			// ClassCastException.
			final FeePlan check = (FeePlan) listView
					.getItemAtPosition(position);
			FeePlanEditViewNew mFragment = (FeePlanEditViewNew) ViewUtil
					.getFragment(FeePlanEditViewNew.class.getSimpleName(),
							"setting",
							R.id.main_right,
							FeePlanListFragment.this.getFragmentManager());
			if (mFragment == null) {

				mFragment = FeePlanEditViewNew.getInstance(check);
			} else {
				mFragment.reloadData(check);
			}
			ViewUtil.switchContent(FeePlanListFragment.this.getFragmentManager(),
					mFragment, R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(false));
			// notifyDataSetInvalidated redraws every row, which moves the highlight to the clicked
			// position.
			sampleListAdapt.setSelectItem(position);// 设置选中的行
			sampleListAdapt.notifyDataSetInvalidated();// 数据更改， 通知列表刷新
		}
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
	}

	@Override
	public void reload() {
		loadInitdata();
	}

	/**
	 * The event type is ignored; any reload fetches the whole list again.
	 */
	@Override
	public void reload(String eventType) {
		reload();
	}

	/**
	 * Any reconnect, whatever its event type, repeats the full list request.
	 */
	@Override
	public void reConnect(String eventType, List params) {
		loadInitdata();
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	/**
	 * This list lives in the left container, while its add and edit panels open in main_right.
	 */
	@Override
	protected int getViewId() {
		return R.id.main_left;
	}
}
