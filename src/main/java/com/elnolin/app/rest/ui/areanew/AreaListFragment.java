/*
 * A list of seating areas in the left panel that leads to the add, edit, sort and delete screens
 * in the panels tagged "seat". Rows come from the list given to getInstance or reloadDatas, or
 * from refreshAreas. refreshAreas fetches from the area-seat service and passes the result to
 * remoteFinish, which refills the adapter and may post an AREA_MANAGER change on the bus. Tapping
 * a row or Add opens AreaEditFragment on the right, reusing an instance that ViewUtil finds. Close
 * returns both panels to the fragments named by the two return keys. The fragment is registered on
 * the bus only between onResume and onPause.
 */
package com.elnolin.app.rest.ui.areanew;

import android.annotation.SuppressLint;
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
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.eventnew.SimpleChangeEvent;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域列表
 */
@SuppressLint("ValidFragment") public class AreaListFragment extends AbstractCenterMainFragment implements
		RemoteCallBack, android.view.View.OnClickListener,IRefreshable,INetReConnectLisener {
 
	@Inject
	IAreaSeatService areaSeatService;
	private ListView areaListView;

	private Button btnClose;

	private ImageButton btnSort;

	private ImageButton btnAdd;

	private ImageButton btnDel;
	private AreaListAdapter areaListAdapter;

	private Context context;

	private RestApplication restApplication;

	/**
	 * Once the adapter is built it holds this same list object, which is why refreshAreas clears
	 * and refills it in place.
	 */
	private List<Area> areaList =new ArrayList<Area>();

	// 左右Fragment关联
	private String retrunkeyLeft;
	/**
	 * The right key also decides whether remoteFinish posts to the bus.
	 */
	private String returnKeyRight;

	public static AreaListFragment getInstance(List<Area> areaList,String retrunkeyLeft,String returnKeyRight){
		AreaListFragment areaListFragment = new AreaListFragment();
		areaListFragment.init(areaList,retrunkeyLeft,returnKeyRight);
		return areaListFragment;
	}
	
	public void init(List<Area> areaList,String retrunkeyLeft, String returnKeyRight) {
		super.initFragment(R.string.title_area_info, R.layout.area_list_view_new,
				BtnBar.BAR_CENTER_ALL);
		this.areaList=areaList;
		this.retrunkeyLeft=retrunkeyLeft;
		this.returnKeyRight=returnKeyRight;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The return keys and the list are restored only from a bundle marked by
		// onSaveInstanceState, before the base view is created.
		if(savedInstanceState!=null && savedInstanceState.getString("isSaved")!=null){
			this.retrunkeyLeft=savedInstanceState.getString("retrunkeyLeft");
			this.returnKeyRight=savedInstanceState.getString("returnKeyRight");
			List<Area> tables=(List<Area>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("areaList"));
			this.areaList=tables;
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnDel = (ImageButton) view.findViewById(R.id.btn_delete);

		btnSort = (ImageButton) view.findViewById(R.id.btn_sort);

		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
		areaListView = (ListView) view.findViewById(R.id.checkList);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putString("retrunkeyLeft", retrunkeyLeft);
		outState.putString("returnKeyRight", returnKeyRight);
		outState.putByteArray("areaList", SerializeToFlatByte.serializeToByte(areaList));
	}

	/**
	 * Reuses this instance with a new list and return keys, and rebinds the adapter right away.
	 */
	public void reloadDatas(List<Area> areaList,String retrunkeyLeft,String returnKeyRight){
		this.areaList=areaList;
		this.retrunkeyLeft=retrunkeyLeft;
		this.returnKeyRight=returnKeyRight;
		loadInitdata();
	}
	
	@Override
	protected void loadInitdata() {
		restApplication = (RestApplication) getActivity().getApplication();
		// The first call builds the adapter and sizes the list height; later calls hand the
		// existing adapter the new list and notify it.
		if (areaListAdapter == null) {
			areaListAdapter = new AreaListAdapter(context,areaList);
			areaListView.setAdapter(areaListAdapter);
			setListViewHeightBasedOnChildren(areaListView);
			areaListView.setDivider(null);
		} else {
			areaListAdapter.reloadData(areaList);
			areaListAdapter.notifyDataSetChanged();
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnAdd.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnDel.setOnClickListener(this);

		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Opens the tapped Area in edit mode on the right, then highlights the same
				// position the ListView reported.
				Area area = (Area) adapterView.getItemAtPosition(position);
				AreaEditFragment areaEditFragment=( AreaEditFragment)ViewUtil.getFragment( AreaEditFragment.class.getSimpleName(), "seat", R.id.main_right, getFragmentManager());
				if(areaEditFragment==null){
					areaEditFragment=AreaEditFragment.getInstance(ActionConstants.EDIT,area);
				}else{
					areaEditFragment.reloadData(ActionConstants.EDIT, area);
				}
				ViewUtil.switchContent(getFragmentManager(), areaEditFragment, R.id.main_right, "seat");
				areaListAdapter.setSelectItem(position);
				areaListAdapter.notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * 获取区域列表
	 */
	private void refreshAreas() {
		// The progress indicator is shown and the buttons are hidden until onFinish.
		setNetProcess(true);
		setBtnVisible(false);
		areaSeatService.listAreas(restApplication,getActivity(), false,
				new RestHttpResponseHandler(this,getActivity()) {
					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						if (!isSuccess()) {
							// On failure the progress indicator stays on and a reconnect listener
							// is registered under AREA_REFRESH, so reConnect calls refreshAreas
							// again. The message comes from GlobalRender.
							setReLoadNetConnectLisener(AreaListFragment.this, "AREA_REFRESH", GlobalRender.getErrorMessage(AreaListFragment.this.context, getMessage()));
						} else {
							setNetProcess(false);
							Area[] areas = restApplication.fromJSON(
									"areas", getResult(),
									Area[].class);
							// If the areas array is null, areaList ends up empty and the empty
							// areaData is still sent to remoteFinish.
							areaList.clear();
							List<Area> areaData =new ArrayList<Area>();
							if (areas != null) {
								areaData = ArrayUtils.arrayToList(areas);
								areaList.addAll(areaData);
							}
							// Passes the areas as LIST_AREA to the callback given to the handler's
							// constructor, which is this fragment.
							getRemoteCallBack().remoteFinish("LIST_AREA", areaData);
						}
					}
				});
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		if (eventType.equals("LIST_AREA")) {
			if (areaListAdapter == null) {
				areaListAdapter = new AreaListAdapter(context,areaList);
				areaListView.setAdapter(areaListAdapter);
			} else {
				areaListAdapter.reloadData(areaList);
				areaListAdapter.notifyDataSetChanged();
			}
		}
        // This post sits outside the LIST_AREA check and casts objects[0] to a list of areas. It
        // is skipped only when the right return key is SeatListFragment's name.
        if(!SeatListFragment.class.getSimpleName().equals(returnKeyRight)){
            BusProvider.post(new SimpleChangeEvent("AREA_MANAGER",new Object[]{(List<Area>)objects[0]}));
        }
	}

	@Override
	public void onClick(View v) {
		// Add passes a new empty Area with ActionConstants.ADD, reusing any AreaEditFragment
		// already in the right panel.
		if (v.getId() == R.id.btn_add) {
			AreaEditFragment areaAddFragment=(AreaEditFragment)ViewUtil.getFragment( AreaEditFragment.class.getSimpleName(), "seat", R.id.main_right, getFragmentManager());
			if(areaAddFragment==null){
				areaAddFragment= AreaEditFragment.getInstance(ActionConstants.ADD, new Area());
			}else{
				areaAddFragment.reloadData(ActionConstants.ADD,new Area());
			}
			ViewUtil.switchContent(getFragmentManager(), areaAddFragment, R.id.main_right, "seat");
		} else if (v.getId() == R.id.btn_close) {
			// 第一步返回
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left,"seat", retrunkeyLeft);
			// 第二步返回
			ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right,"seat", returnKeyRight,"AREA_MANAGER_REFRESH");
		} else if (v.getId() == R.id.btn_sort) {
			// Sort shows SampleSortListView_New on the left with the areas converted by
			// GlobalRender.trans, this class's simple name as the return key and AREA_SORT as the
			// event name.
			SampleSortListView_New sampleSortLeft = (SampleSortListView_New)ViewUtil.getFragment( SampleSortListView_New.class.getSimpleName(), "seat", R.id.main_left, getFragmentManager());
			if(sampleSortLeft==null){
				sampleSortLeft = SampleSortListView_New.getInstance(R.string.area_sort, GlobalRender.trans(areaList), getClass().getSimpleName(), "AREA_SORT", "seat", R.id.main_left);
			}else{
				sampleSortLeft.reloadData(R.string.area_sort, GlobalRender.trans(areaList), getClass().getSimpleName(), "AREA_SORT", "seat", R.id.main_left);
			}
			ViewUtil.switchContent(getFragmentManager(), sampleSortLeft, R.id.main_left,"seat");
		} else if (v.getId() == R.id.btn_delete) {
			SampleDelLeftListView_New sampleDelListFragment=(SampleDelLeftListView_New) ViewUtil.getFragment( SampleDelLeftListView_New.class.getSimpleName(), "seat", R.id.main_left, getFragmentManager());
			if(sampleDelListFragment==null){
				sampleDelListFragment = SampleDelLeftListView_New
				.getInstance(R.string.btn_common_areamanager, GlobalRender.trans(areaList),
						getClass().getSimpleName(),
						 "AREA_MANAGER","seat",R.id.main_left);
			}else{
				sampleDelListFragment.reloadData(R.string.btn_common_areamanager,GlobalRender.trans(areaList),
						getClass().getSimpleName(),"AREA_MANAGER","seat",R.id.main_left);
			}
			// The right panel is hidden before the delete list, which uses AREA_MANAGER as its
			// event name, takes the left panel.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right,"seat");
			ViewUtil.switchContent(getFragmentManager(), sampleDelListFragment, R.id.main_left, "seat");
		}
	}

	@Override
	protected String getKindType() {
		return "seat";
	}

	@Override
	public void reload() {
	}

	@Override
	public void reload(String eventType) {
		// Every refresh request refetches the areas, whatever its eventType.
		refreshAreas();
	}

	@Override
	public void reConnect(String eventType, @SuppressWarnings("rawtypes")
	List params) {
		// Only AREA_REFRESH, the name registered after a failed fetch, triggers a retry.
		if("AREA_REFRESH".equals(eventType)){
			refreshAreas();
		}
	}


	@Override
	protected int getViewId() {
		return R.id.main_left;
	}
	/**
	 * Replaces only the reference; the adapter keeps its old list until loadInitdata or
	 * reloadDatas runs.
	 */
	public void reloadData(List<Area> areaList){
		this.areaList=areaList;
	}
}
