/*
 * Shows the list of discount plans in the left panel and opens other panels for each action.
 * loadInitdata hides Close and fetches plans through the settings service. On success, the
 * response's discountPlans array becomes a list handed to remoteFinish, which stores it and fills
 * the list. On failure, a reconnect prompt tagged DISCOUNT_PLAN_MANAGER is shown, and it leads
 * back to reConnect. Add opens the add fragment on the right with a blank plan. Sort and delete
 * open list fragments on the left built from the stored plans. Tapping a row opens the edit
 * fragment with a clone of that plan.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscountPlanListManager extends AbstractCenterMainFragment implements RemoteCallBack,OnClickListener,INetReConnectLisener,IRefreshable {

	/**
	 * Set by Guice injection rather than by this class. loadDiscountPlan depends on it.
	 */
	@Inject
	private ISettingService settingService;

	private Button btnClose;
	private ImageButton btnAdd;
	private ImageButton btnSort;
	private ImageButton btnDel;
	private ListView listView;
	private Context context;
	private DiscountPlanListViewAdapter sampleListAdapt= null;
	/**
	 * Assigned only in remoteFinish, and read by sort and delete. It stays null until the first
	 * successful load.
	 */
	private List<DiscountPlan> discountPlanList;
	/**
	 * Not assigned in this class. It is handed back unchanged to remoteFinish, which does not read
	 * it.
	 */
	private String eventType;
	/**
	 * Tag used to find, reuse and switch fragments of this group in both panels.
	 */
	private String kind = "setting";

	private RestApplication restApplication;
	
	public static DiscountPlanListManager getInstance(){
		DiscountPlanListManager view = new DiscountPlanListManager();
		view.init();
		return view;
	}

	private void init(){
		initFragment(R.string.title_discount_plan_manager, R.layout.discount_plan_list_manager_view, BtnBar.BAR_CENTER_ALL);
	}
	
	public void reloadData(){
		loadInitdata();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
		btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
		btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setVerticalScrollBarEnabled(false);
		// Starts with a null list, which the adapter treats as empty until remoteFinish calls
		// load.
		sampleListAdapt = new DiscountPlanListViewAdapter(context,null,R.layout.discount_plan_list_manager_item);
		listView.setAdapter(sampleListAdapt);
		listView.setDivider(null);
		return view;
	}

	@Override
	protected void loadInitdata() {
		btnClose.setVisibility(View.INVISIBLE);
		loadDiscountPlan();
	}

	private void loadDiscountPlan(){
		// Shows the network progress state and hides the buttons while the request runs.
		setNetProcess(true);
		setBtnVisible(false);

        settingService.listDiscountPlan(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {

            @Override
            public void onFinish() {
                super.onFinish();

                // The buttons come back whether or not the request succeeded.
                DiscountPlanListManager.this.setBtnVisible(true);
                if(!isSuccess()) {
                    DiscountPlanListManager.this.setReLoadNetConnectLisener(DiscountPlanListManager.this, "DISCOUNT_PLAN_MANAGER",
                            GlobalRender.getErrorMessage(DiscountPlanListManager.this.context, getMessage()));
                } else {
                    DiscountPlanListManager.this.setNetProcess(false);
                    System.out.println(getResult());
                    // If fromJSON returns null, an empty list is passed on instead of null.
                    DiscountPlan[] dps = DiscountPlanListManager.this.restApplication.fromJSON("discountPlans", getResult(), DiscountPlan[].class);
                    List<DiscountPlan> discountPlanList = new ArrayList<>();
                    if (dps != null) {
                        discountPlanList = ArrayUtils.arrayToList(dps);
                    }
                    // The handler was built with this fragment as its RemoteCallBack, so the list
                    // reaches remoteFinish along with eventType.
                    getRemoteCallBack().remoteFinish(DiscountPlanListManager.this.eventType, discountPlanList);
                }
            }
        });
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_close) {
			// the close button has no action here
		}else if (view.getId() == R.id.btn_add) {
			// A blank plan with ratio 100, an empty name, and member price, authority and ratio
			// discount all off.
			DiscountPlan dp = new DiscountPlan();
			dp.setIsMemberPrice((short) 0);
			dp.setRatio(100.0);
			dp.setIsAuthority(Base.FALSE);
			dp.setIsRatioDiscount(Base.FALSE);
			dp.setName("");
			// An add fragment already registered under this kind in the right panel is reloaded
			// with the blank plan; otherwise a new one is created.
			DiscountPlanAddFragment fragment = (DiscountPlanAddFragment) ViewUtil.getFragment(DiscountPlanAddFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
			if(fragment == null){
				fragment = DiscountPlanAddFragment.getInstance(dp);
			}else{
				fragment.reloadData(dp);
			}
			ViewUtil.switchContent(getFragmentManager(), fragment, R.id.main_right, kind);
			// This branch posts false. The delete branch posts true.
			BusProvider.post(new SettingFunctionListEvent(false));
		}else if (view.getId() == R.id.btn_sort) {
			SampleSortListView_New fragment = (SampleSortListView_New) ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(),
					kind, R.id.main_left, getFragmentManager());
			
			if (fragment == null) {
				// GlobalRender.trans turns the last loaded plans into list items for the sort
				// view.
				fragment = SampleSortListView_New.getInstance(R.string.title_discount_plan_manager, GlobalRender.trans(discountPlanList),
						getClass().getSimpleName(), "DISCOUNT_PLAN_MANAGER", kind, R.id.main_left);
			} else {
				fragment.reloadData(R.string.title_discount_plan_manager, GlobalRender.trans(discountPlanList),
						getClass().getSimpleName(), "DISCOUNT_PLAN_MANAGER", kind, R.id.main_left);
			}
			ViewUtil.switchContent(getFragmentManager(), fragment, R.id.main_left, kind);
		}else if (view.getId() == R.id.btn_delete) {
			SampleDelLeftListView_New fragment = (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(),
					kind, R.id.main_left, getFragmentManager());
			if (fragment == null) {
				fragment = SampleDelLeftListView_New.getInstance(R.string.title_discount_plan_manager, GlobalRender.trans(discountPlanList),
						getClass().getSimpleName(), "DISCOUNT_PLAN_MANAGER", kind, R.id.main_left);
			} else {
				fragment.reloadData(R.string.title_discount_plan_manager, GlobalRender.trans(discountPlanList),
						getClass().getSimpleName(), "DISCOUNT_PLAN_MANAGER", kind, R.id.main_left);
			}
			// Delete hides the right panel before showing the delete list on the left.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
			BusProvider.post(new SettingFunctionListEvent(true));
			ViewUtil.switchContent(getFragmentManager(), fragment, R.id.main_left, kind);
		}
	}

	/**
	 * The edit fragment gets the object returned by clone, not the listed plan. If clone throws,
	 * the stack trace is printed and null is passed on.
	 */
	private void goDiscountPlanEdit(DiscountPlan discountPlan){
		DiscountPlan clone = null;
		try {
			clone = (DiscountPlan)discountPlan.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		DiscountPlanEditFragment fragment = (DiscountPlanEditFragment) ViewUtil.getFragment(DiscountPlanEditFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
		if(fragment == null){
			fragment = DiscountPlanEditFragment.getInstance(clone);
		}else{
			fragment.reloadData(clone);
		}
		ViewUtil.switchContent(getFragmentManager(), fragment, R.id.main_right, kind);
		BusProvider.post(new SettingFunctionListEvent(false));
	}


	/**
	 * Fills the list, shows or hides the sort and close buttons, and fits the ListView to its
	 * rows. remoteFinish calls it with sort shown and close hidden.
	 */
	public void load(List<INameItem> datas,Boolean sortVisibal,boolean closeVisibal){
		sampleListAdapt.setDatas(datas);
		listView.setAdapter(sampleListAdapt);
		btnSort.setVisibility(sortVisibal?View.VISIBLE:View.INVISIBLE);
		btnClose.setVisibility(closeVisibal?View.VISIBLE:View.INVISIBLE);
		btnClose.setText(context.getText(R.string.btn_common_close));
		setListViewHeightBasedOnChildren(listView);
	}
	
	private final class ItemClickListener implements OnItemClickListener {
		 
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position,
				long id) {
			ListView listViewTemp = (ListView) listView;
			// The cast requires every adapter item to be a DiscountPlan.
			INameItem discountPlan = (INameItem)listViewTemp.getItemAtPosition(position);
			goDiscountPlanEdit((DiscountPlan)discountPlan);
			// Marks the tapped row as selected, then invalidates the list so every row redraws
			// with the new selection.
			sampleListAdapt.setSelectItem(position);
			sampleListAdapt.notifyDataSetInvalidated();
		}
		
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnDel.setOnClickListener(this);
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// objects[0] must be a List<DiscountPlan>. The cast is unchecked.
		discountPlanList = (List<DiscountPlan>) objects[0];
		load(GlobalRender.trans(discountPlanList), true,false);
		
	}

	@Override
	public void reConnect(String eventType, List params) {
		// Only DISCOUNT_PLAN_MANAGER, the tag set when loading fails, triggers a new fetch.
		if("DISCOUNT_PLAN_MANAGER".equals(eventType)){
			loadDiscountPlan();
		}
	}

	@Override
	public void reload(String eventType) {
		// Fetches again for any event type, unlike reConnect. The no-argument reload does nothing.
		loadDiscountPlan();
	}

	@Override
	public void reload() {
		
	}
	
	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	protected int getViewId() {
		// This fragment sits in the left panel, while the add and edit fragments go to main_right.
		return R.id.main_left;
	}
	
	
}
