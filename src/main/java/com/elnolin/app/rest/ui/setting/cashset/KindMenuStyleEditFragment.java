/*
 * Right-panel fragment for picking one menu style and saving it into a KindMenuStyleVO with PDA
 * usage. The caller supplies the style items, the preselected position and the VO, and load shows
 * them with OK disabled. A row click moves the check and enables OK only when the chosen id
 * differs from the VO's current PDA style id. save checks that a row is selected, writes the style
 * id and usage, and sends the update. On success it hides this panel and refreshes
 * KindMenuStyleListManager in main_left. Items, VO and position are kept across recreation through
 * the saved instance bundle.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.emenu.vo.KindMenuStyleVO;
import com.elnolin.eatery.style.bo.KindMenuStyleOption;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

/**
 * 菜单风格的选择界面
 *
 */
public class KindMenuStyleEditFragment extends AbstractCenterMainFragment
		implements View.OnClickListener {

	private Button btnOk;
	private Button btnCancel;
	private List<INameItem> items;
	/**
	 * Row checked when the list loads. It is passed to the adapter unchanged, and -1 leaves no row
	 * checked.
	 */
	private int pos;
	private Context context;
	private ListView listView;
	private KindMenuStyleVO styleVo;
	private RestApplication restApplication;
	@Inject
	private ISettingService settingService;
	private KindMenuStyleEditChecksAdapter singleChecksAdapter = null;

	public static KindMenuStyleEditFragment getInstance(List<INameItem> checks,
			int pos, KindMenuStyleVO styleVo) {
		KindMenuStyleEditFragment mFragment = new KindMenuStyleEditFragment();
		mFragment.init(checks, pos, styleVo);
		return mFragment;
	}

	private void init(List<INameItem> checks, int pos, KindMenuStyleVO styleVo) {
		super.initFragment(R.string.title_kind_menu_style_select,
				R.layout.kind_menu_style_check_view_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		this.items = checks;
		this.pos = pos;
		this.styleVo = styleVo;
	}

	/**
	 * Used when the fragment already exists: replaces the inputs and redraws at once.
	 */
	public void reloadData(List<INameItem> checks, int pos, KindMenuStyleVO styleVo) {
		this.items = checks;
		this.pos = pos;
		this.styleVo = styleVo;
		loadInitdata();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The "isSaved" marker is written only by onSaveInstanceState. Without it, the values
		// given to init or reloadData stay as they are.
		if (savedInstanceState != null
				&& savedInstanceState.getString("isSaved") != null) {
			styleVo = (KindMenuStyleVO) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("styleVo"));
			items = (List<INameItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("items"));
			pos = savedInstanceState.getInt("pos");
		}
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		listView = (ListView) view.findViewById(R.id.checkList);

		// 注册监听器
		listView.setOnItemClickListener(new ItemClickListener());
		// ListView去除线条
		listView.setDivider(null);
		// The adapter starts with no data. load fills it.
		singleChecksAdapter = new KindMenuStyleEditChecksAdapter(context,
				null, R.layout.kind_menu_style_check_item_new);
		listView.setAdapter(singleChecksAdapter);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putByteArray("items", SerializeToFlatByte.serializeToByte(items));
		outState.putByteArray("styleVo", SerializeToFlatByte.serializeToByte(styleVo));
		outState.putInt("pos", pos);
	}

	/**
	 * 数据加载
	 *
	 */
	public void load() {
		// Data is set and the list resized before the selection is applied, so the invalidate
		// draws the check on the new rows.
		singleChecksAdapter.setChecks(items);
		listView.setAdapter(singleChecksAdapter);
		setListViewHeightBasedOnChildren(listView);
		singleChecksAdapter.setSelectItem(pos);
		singleChecksAdapter.notifyDataSetInvalidated();
		// OK starts disabled and is enabled only by a click that changes the style.
		saveFlagShow(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			System.out.println("ock");
			save();
		} else if (v.getId() == R.id.btnCancel) {
			// Cancel hides the panel without saving, and posts true so the function list shows
			// again.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right,
					"setting");
			BusProvider.post(new SettingFunctionListEvent(true));
		}

	}

	/**
	 * 保存之前进行的空值校验
	 * @return
	 */
	private Boolean valid() {
		INameItem nameItem = singleChecksAdapter.getSelItem();
		if (nameItem == null) {
			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_kind_menu_style_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		return true;
	}

	/**
	 * 保存选中的样式
	 *
	 */
	private void save() {
		// The cast happens before valid(). A null selection passes the cast, then valid() shows a
		// message and stops the save. A selection that is not a KindMenuStyleOption throws here.
		KindMenuStyleOption nameItem = (KindMenuStyleOption) singleChecksAdapter.getSelItem();
		if (valid()) {
			styleVo.setStyleId(nameItem.getId());
			styleVo.setUsage(KindMenuStyleVO.USAGE_PDA);
			try {
				// OK stays disabled during the request. On failure onFinish enables it again so
				// the user can retry.
				setNetProcess(true);
				setBtnVisible(false);
				saveFlagShow(false);
				settingService
						.updateKindMenuStyle(
								restApplication,
								context,
								styleVo,
								new RestHttpResponseHandler(null, context, true) {

									@Override
									public void onFinish() {
										super.onFinish();
										setBtnVisible(true);
										setNetProcess(false);
										if (!isSuccess()) {
											saveFlagShow(true);
										} else {
											ViewUtil.hideFragment(
													getFragmentManager(),
													R.id.main_right,
													"setting");
											BusProvider.post(new SettingFunctionListEvent(
													true));
											// Refreshes the existing style list fragment tagged in
											// main_left so it shows the saved style.
											ViewUtil.goExitsFragmentRefresh(
													KindMenuStyleEditFragment.this.getFragmentManager(),
													R.id.main_left,
													"setting",
													KindMenuStyleListManager.class
															.getSimpleName());
										}
									}

								});
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * true enables OK and shows the unsaved marker. false hides the marker and disables OK.
	 */
	private void saveFlagShow(boolean isChange) {
		this.btnOk.setEnabled(isChange);
		this.setUnSaveBtnVisible(isChange);
	}

	/**
	 * 用户选择菜单风格
	 *
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			final KindMenuStyleOption check = (KindMenuStyleOption) listView
					.getItemAtPosition(position);
			singleChecksAdapter.setSelectItem(position);
			singleChecksAdapter.notifyDataSetInvalidated();
			// Example: if the current PDA style id is "A", clicking row "A" disables OK and
			// clicking row "B" enables it. When the current id is empty, any click enables OK.
			boolean isChange = StringUtils.isEmpty(styleVo.getPdaStyleId())
					|| !styleVo.getPdaStyleId().equals(check.getId());
			saveFlagShow(isChange);
		}
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	protected void loadInitdata() {
		load();
	}

	/**
	 * 初始化事件
	 */
	@Override
	protected void initEvent(View view) {
		// 阴影
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}
}
