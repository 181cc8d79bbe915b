/*
 * Shows the dictionary items of one reason category in the left panel of the settings area and
 * routes add, edit, sort, delete and close actions to neighbouring fragments. The title,
 * return-fragment name and dicCode are set by getInstance or reloadData and kept across recreation
 * through onSaveInstanceState and onCreateView. loadInitdata fetches the items for dicCode from
 * the setting service, and its callback fills the list through load. It reads context, listView
 * and the buttons, so it assumes onCreateView has already run. Each click handler reuses a
 * fragment already registered under the "setting" tag, or creates one, and posts
 * SettingFunctionListEvent to show or hide the function list.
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
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务的取消原因详细列表
 * 
 */
public class SpecialReasonListFragment extends AbstractCenterMainFragment  implements View.OnClickListener,RemoteCallBack,IRefreshable,INetReConnectLisener{

	/**
	 * Rebuilt on every loadInitdata, so the highlighted row is lost after each reload.
	 */
	private SampleListAdapt sampleListAdapt = null;
	private Context context;
	private ListView listView;
	private Button btnClose;
	private ImageButton btnAdd;
	private ImageButton btnDel;
	private ImageButton btnSort;
	/**
	 * Filled by Guice injection; restApplication is set later, in onCreateView.
	 */
	@Inject
	private ISettingService settingService;
	private RestApplication restApplication;

	/**
	 * returnFragment is the name of the fragment that the close button returns to, and dicCode
	 * picks which dictionary's items are listed.
	 */
	public static SpecialReasonListFragment getInstance(String title,String returnFragment,String dicCode){
		SpecialReasonListFragment specialReasonListFragment = new SpecialReasonListFragment();
		specialReasonListFragment.init(title,returnFragment,dicCode);
        return specialReasonListFragment;
    }

	private String returnFragment;
	private String dicCode;
	private List<DicItem> dicItemList;
	private String title;
	private void init(String title,String returnFragment,String dicCode) {
		int resId = R.layout.special_cancel_reason_list_new;
		// BAR_CENTER_ALL selects the button bar the base class builds for this panel.
		int meal = BtnBar.BAR_CENTER_ALL;
		super.initFragment(title, resId, meal);
		this.returnFragment = returnFragment;
		this.dicCode = dicCode;
		this.title =  title;
	}
	/**
	 * Lets an existing instance switch to another category without being recreated: it updates the
	 * title bar and fetches again for the new dicCode.
	 */
	public void reloadData(String title,String returnFragment,String dicCode){
		this.returnFragment = returnFragment;
		this.dicCode = dicCode;
		this.title =  title;
		this.setTitleName(title);
		loadInitdata();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The "isSaved" marker is only present when onSaveInstanceState below wrote the bundle, so
		// only then are the three fields restored.
		if(savedInstanceState!=null && savedInstanceState.getString("isSaved")!=null){
			this.returnFragment           = savedInstanceState.getString("returnFragment");
			this.dicCode          = savedInstanceState.getString("dicCode");
			this.title            = savedInstanceState.getString("title");
		}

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
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");

		outState.putString("returnFragment", this.returnFragment);
		outState.putString("dicCode", this.dicCode);
		outState.putString("title", this.title);
	}

	@Override
	protected void loadInitdata() {
		// Created with no data; load supplies the rows once the request finishes.
		sampleListAdapt = new SampleListAdapt(context, null, R.layout.globle_sample_list_item_new);
		// The buttons stay hidden while the request runs, and onFinish shows them again whether or
		// not it succeeds.
		setNetProcess(true);
		setBtnVisible(false);
		settingService.listDicItems(restApplication, getActivity(), dicCode, new RestHttpResponseHandler(this,getActivity()){
			@Override
			public void onFinish() {
				super.onFinish();
				setBtnVisible(true);
				if (!isSuccess()) {
					// On failure this fragment is registered as the reconnect listener under
					// "SPECIAL_REASON_MANAGER", so reConnect refetches. The method returns before
					// the progress state is cleared and leaves dicItemList unchanged.
					setReLoadNetConnectLisener(SpecialReasonListFragment.this,"SPECIAL_REASON_MANAGER",GlobalRender.getErrorMessage(SpecialReasonListFragment.this.context,getMessage())); return;
				}
				setNetProcess(false);
				// The array is read from the "dicItems" field of the response. A missing array
				// gives an empty list, so sort and delete receive an empty list instead of null.
				DicItem[] dicItems = restApplication.fromJSON("dicItems",
						getResult(), DicItem[].class);
				dicItemList = new ArrayList<DicItem>();
				if(dicItems!=null)
					dicItemList = ArrayUtils.arrayToList(dicItems);
				load(GlobalRender.trans(dicItemList),true ,true);
			}
		});
	}

	@Override
	protected void initEvent(View view) {
		btnClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		this.listView.setOnItemClickListener(new ItemClickListener());
		this.listView.setDivider(null);
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_close){
			// Close brings back the fragment named by returnFragment in main_left, hides the right
			// panel and posts true to show the function list again.
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "setting", returnFragment);
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(true));
		}else if(v.getId() == R.id.btn_add){
			// The add form opens in main_right. An existing instance is given the current dicCode
			// through loadData instead of being recreated, and posting false hides the function
			// list.
			SpecialReasonAddFragment sraf = (SpecialReasonAddFragment)ViewUtil.getFragment(SpecialReasonAddFragment.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
			if(sraf == null){
				sraf = SpecialReasonAddFragment.getInstance(dicCode);
			}else{
				sraf.loadData(dicCode);
			}
			ViewUtil.switchContent(getFragmentManager(), sraf, R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(false));
		}else if(v.getId() == R.id.btn_sort){
			// The sort view replaces this list in main_left. It receives the loaded items, and
			// this class's simple name as the fragment to return to.
			SampleSortListView_New sortListView = (SampleSortListView_New)ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(), "setting", R.id.main_left, getFragmentManager());
			if(sortListView == null){
				sortListView = SampleSortListView_New.getInstance(title, GlobalRender.trans(dicItemList), getClass().getSimpleName(), "SPECIAL_REASON_MANAGER","setting",R.id.main_left);
			}else{
				sortListView.reloadData(title, GlobalRender.trans(dicItemList), getClass().getSimpleName(), "SPECIAL_REASON_MANAGER","setting",R.id.main_left);
			}
			ViewUtil.switchContent(getFragmentManager(), sortListView, R.id.main_left, "setting");
		}else if(v.getId() == R.id.btn_delete){
			SampleDelLeftListView_New sampleDelLeft = (SampleDelLeftListView_New)ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), "setting", R.id.main_left, getFragmentManager());
			if(sampleDelLeft == null){
				sampleDelLeft = SampleDelLeftListView_New.getInstance(title, GlobalRender.trans(dicItemList), getClass().getSimpleName(), "SPECIAL_REASON_MANAGER","setting",R.id.main_left);
			}else{
				sampleDelLeft.reloadData(title, GlobalRender.trans(dicItemList), getClass().getSimpleName(), "SPECIAL_REASON_MANAGER","setting",R.id.main_left);
			}
			// Unlike sort, delete also needs dicCode, and it clears the right panel before taking
			// over main_left.
			sampleDelLeft.setDicCode(dicCode);
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(true));
			ViewUtil.switchContent(getFragmentManager(), sampleDelLeft, R.id.main_left, "setting");
		}

	}
	/**
	 * 加载列表数据并设置按钮可见性
	 */
	public void load(List<INameItem> checks,Boolean sortVisibal,Boolean closeVisibal) {
		// The adapter is attached only after its data is set. The height is then recomputed so the
		// list is sized to its rows, and INVISIBLE hides a button while keeping its space in the
		// layout.
		sampleListAdapt.setDatas(checks);
		listView.setAdapter(sampleListAdapt);
		setListViewHeightBasedOnChildren(listView);
		btnSort.setVisibility(sortVisibal?View.VISIBLE:View.INVISIBLE);
		btnClose.setVisibility(closeVisibal?View.VISIBLE:View.INVISIBLE);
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
			// Rows come from GlobalRender.trans(dicItemList), so each item is cast back to DicItem
			// and passed to the edit fragment in main_right.
			DicItem dicItem = (DicItem) listView_temp.getItemAtPosition(position);
			SpecialReasonEditFragment specialReasonEditView = (SpecialReasonEditFragment)ViewUtil.getFragment(SpecialReasonEditFragment.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
			if(specialReasonEditView== null){
				specialReasonEditView = SpecialReasonEditFragment.getInstance(dicItem);
			}else{
				specialReasonEditView.loadData(dicItem);
			}
			ViewUtil.switchContent(getFragmentManager(), specialReasonEditView, R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(false));
			// Marks the tapped row, and invalidating the data set redraws the list so the
			// highlight shows.
			sampleListAdapt.setSelectItem(position);
			sampleListAdapt.notifyDataSetInvalidated();
		}

	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {

	}

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    public void reload() {

    }
	/**
	 * Only the close button is toggled; sort visibility stays as load set it.
	 */
	public void initUI(boolean vis){
		btnClose.setVisibility(vis?View.VISIBLE:View.INVISIBLE);
	}

	/**
	 * Both reload(eventType) and reConnect refetch from the server, while the no-argument reload
	 * does nothing.
	 */
	@Override
	public void reload(String eventType) {
		this.loadInitdata();
	}

	@Override
	public void reConnect(String eventType, List params) {
		this.loadInitdata();
	}
}
