/*
 * Shows the left-pane menu of the rounding settings. loadInitdata takes the menu items from
 * AccountZeroRender.lisMenus, converts them with GlobalRender.trans and shows them through a
 * SampleListAdapt in checkList, with the list height recomputed for its rows. Tapping an item
 * highlights it. For the ids ZERO_DEAL_MANAGER and TAIL_DEAL_MANAGER, it shows the matching
 * fragment in main_right, reloading an instance that already exists, and posts
 * SettingFunctionListEvent(false); the edit fragment posts true when it closes.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class ZeroDealListManage extends AbstractCenterMainFragment {
	private SampleListAdapt sampleListAdapt = null;
	private ListView listView;
	private Context context;

	/**
	 * 获取实例
	 * 
	 * @return 实例
	 */
	public static ZeroDealListManage getInstance() {
		ZeroDealListManage fragment = new ZeroDealListManage();
		fragment.init();
		return fragment;
	}

	private void init() {
		super.initFragment(R.string.lbl_zero_name, R.layout.zero_deal_list_manage_view, -1);
	}

	/**
	 * 重新加载数据
	 */
	public void reloadData() {
		this.loadInitdata();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();

		listView = (ListView) view.findViewById(R.id.checkList);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setDivider(null);
		// The adapter starts with no data; load fills it, so load must run after onCreateView has
		// created listView and the adapter.
		sampleListAdapt = new SampleListAdapt(context, null, R.layout.globle_sample_list_item_new);
		return view;
	}

	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			ListView listViewTemp = (ListView) listView;
			// Every list item must be a NameItemVO, since the id drives navigation.
			NameItemVO nameItemVO = (NameItemVO) listViewTemp.getItemAtPosition(position);
			goZeroDealDetail(nameItemVO);
			// Highlights the tapped row after navigating; notifyDataSetInvalidated redraws the
			// rows so the highlight shows.
			sampleListAdapt.setSelectItem(position);
			sampleListAdapt.notifyDataSetInvalidated();
		}
	}

	private void goZeroDealDetail(NameItemVO nameItemVO) {
		// Ids other than the two handled below do nothing beyond the highlight.
		String eventType = nameItemVO.getId();
		if ("ZERO_DEAL_MANAGER".equals(eventType)) {
			ZeroDealEditFragment zeroDealEditFragment = (ZeroDealEditFragment) ViewUtil.getFragment(
					ZeroDealEditFragment.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
			if (zeroDealEditFragment == null) {
				zeroDealEditFragment = ZeroDealEditFragment.getInstance();
			} else {
				// An existing instance is reloaded rather than recreated, so it refetches its data
				// before being shown again.
				zeroDealEditFragment.reloadData();
			}
			ViewUtil.switchContent(getFragmentManager(), zeroDealEditFragment, R.id.main_right, "setting");

			// Sent once the right pane shows a detail fragment; the edit fragment sends true when
			// it closes.
			BusProvider.post(new SettingFunctionListEvent(false));
			return;

		} else if ("TAIL_DEAL_MANAGER".equals(eventType)) {
			ZeroDealTailListManager tailListManager = (ZeroDealTailListManager) ViewUtil.getFragment(
					ZeroDealTailListManager.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
			if (tailListManager == null) {
				tailListManager = ZeroDealTailListManager.getInstance();
			} else {
				tailListManager.reloadData();
			}
			ViewUtil.switchContent(getFragmentManager(), tailListManager, R.id.main_right, "setting");

			BusProvider.post(new SettingFunctionListEvent(false));
			return;
		}

	}

	/**
	 * 加载列表数据
	 * 
	 * @param checks
	 *            列表项
	 */
	public void load(List<INameItem> checks) {
		sampleListAdapt.setDatas(checks);
		listView.setAdapter(sampleListAdapt);
		// The height is recomputed each time new data is set.
		setListViewHeightBasedOnChildren(listView);
	}


	@Override
	protected void loadInitdata() {
		List<NameItemVO> nameItemVOs = AccountZeroRender.lisMenus(getActivity());
		load(GlobalRender.trans(nameItemVOs));

	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}
}
