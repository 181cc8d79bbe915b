/*
 * Lists the reason categories in the left settings panel and opens the item list for the chosen
 * category. loadInitdata converts the categories from DicItemRenderNew.listReasons into INameItem
 * rows, and onViewCreated binds them through initMainView, so the list shows whatever checks holds
 * at that moment. A tap opens or reuses SpecialReasonListFragment with the category's name as
 * title and its id as dicCode. This class's simple name is passed as the return target, so that
 * list's close button comes back here.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class SpecialReasonMenuFragment extends AbstractCenterMainFragment {

	private SpecialReasonListAdapt specialReasonListAdapt = null;
	private Context context;
	private ListView listView;
	private List<INameItem> checks;

	public static SpecialReasonMenuFragment getInstance(){
		SpecialReasonMenuFragment specialReasonMenuFragment = new SpecialReasonMenuFragment();
		specialReasonMenuFragment.init();
        return specialReasonMenuFragment;
    }

	private void init() {
		int titleTxtId = R.string.btn_setting_reason;

		int resId = R.layout.special_reason_list_view;
		// Passes -1 as the button-bar value, unlike the list fragment, which uses
		// BtnBar.BAR_CENTER_ALL.
		int meal = -1;
		super.initFragment(titleTxtId, resId, meal);
	}

	@Override
	protected void loadInitdata() {
		// The categories come from DicItemRenderNew.listReasons rather than from a network call.
		List<NameItemVO> nameItems = DicItemRenderNew.listReasons(getActivity());
		checks = GlobalRender.trans(nameItems);
	}


	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = view.getContext();
		listView = (ListView) view.findViewById(R.id.checkList);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setDivider(null);
		initMainView();
	}


	/**
     * 初始化主体内容
     */
    private void initMainView(){
		// Built with no data and then given checks; if loadInitdata has not yet run, checks is
		// still null when passed.
		specialReasonListAdapt = new SpecialReasonListAdapt(context, null, R.layout.globle_sample_list_item_new);
		specialReasonListAdapt.setDatas(this.checks);
		listView.setAdapter(specialReasonListAdapt);
		setListViewHeightBasedOnChildren(listView);
    }

	/**
	 * 操作事件
	 *
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			ListView listView_temp = (ListView) parent;
			// The cast to NameItemVO relies on the rows being the NameItemVO objects from
			// listReasons, passed through GlobalRender.trans.
			NameItemVO nameItem = (NameItemVO) listView_temp.getItemAtPosition(position);
			//切换到清单
			SpecialReasonListFragment specialCancelReasonListView = (SpecialReasonListFragment) ViewUtil.getFragment(SpecialReasonListFragment
                    .class.getSimpleName(), "setting", R.id.main_left, getFragmentManager());
			if(specialCancelReasonListView == null){
				// The category id becomes the dicCode that SpecialReasonListFragment fetches its
				// items with.
				specialCancelReasonListView = SpecialReasonListFragment.getInstance(nameItem.getName(),SpecialReasonMenuFragment.class.getSimpleName(),nameItem.getId());
			}else{
				specialCancelReasonListView.reloadData(nameItem.getName(),SpecialReasonMenuFragment.class.getSimpleName(),nameItem.getId());
			}
			ViewUtil.switchContent(getFragmentManager(), specialCancelReasonListView, R.id.main_left, "setting");
			// Highlights the chosen category and redraws the list so the mark appears.
			specialReasonListAdapt.setSelectItem(position);
			specialReasonListAdapt.notifyDataSetInvalidated();
		}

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
