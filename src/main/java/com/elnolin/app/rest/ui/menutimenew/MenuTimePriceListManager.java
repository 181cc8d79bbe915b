/*
 * A fragment that lists the prices of one menu time and sends the user to add, delete or edit
 * screens in the left and right panes. getInstance and init store the event type, kind and menu
 * time, and onCreateView binds the widgets to an adapter that starts empty. loadInitdata,
 * reloadData, reConnect and reload(String) all lead to loadMenuTimePrice. Its response handler
 * parses the prices and passes them back through remoteFinish, which fills the list.
 * onSaveInstanceState and onCreateView write and read the same three fields, so the fragment keeps
 * its menu time when it is recreated.
 */
package com.elnolin.app.rest.ui.menutimenew;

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
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuTimeService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.menu.bo.MenuTimePrice;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuTimePriceListManager extends AbstractCenterMainFragment implements RemoteCallBack,View.OnClickListener,INetReConnectLisener,IRefreshable{
	private Context context;
	private ListView listView;
	private Button btnClose;
	private ImageButton btnAdd;
	private ImageButton btnSort;
	private ImageButton btnDel;
	private String itemEventType;
	private String kind;
	private RestApplication restApplication;
	@Inject
	IMenuTimeService menuTimeService;
	private MenuTime currMenuTime;
	private MenuTimePriceListViewAdapter sampleListAdapt = null;
	private TextView lblHeadName;
	private TextView lblHeadValue;
	private List<MenuTimePrice> menuTimePriceList;
	/**
	 * Factory method that builds the fragment and calls init. currMenuTime2 must be non-null,
	 * because init reads its name for the title.
	 */
	public static MenuTimePriceListManager getInstance(String itemEventType,String kind,MenuTime currMenuTime2) {
		MenuTimePriceListManager newFragment = new MenuTimePriceListManager();
		newFragment.init(itemEventType,kind,currMenuTime2);
		return newFragment;
	}

	/**
	 * Gives the base class the menu time's name as title, the layout and the button bar mode
	 * before it stores the arguments.
	 */
	private void init(String itemEventType,String kind,MenuTime currMenuTime2) {
		super.initFragment(currMenuTime2.getName(), R.layout.menu_time_manager_view,BtnBar.BAR_CENTER_ALL);
		this.itemEventType=itemEventType;
		this.kind=kind;
		this.currMenuTime=currMenuTime2;
	}
	/**
	 * Lets an existing fragment be reused for another menu time: it updates the title and fields,
	 * then fetches that menu time's prices at once.
	 */
	public void reloadData(String itemEventType,String kind,MenuTime currMenuTime){
		setTitleName(currMenuTime.getName());
		this.itemEventType=itemEventType;
		this.kind=kind;
		this.currMenuTime=currMenuTime;
		loadInitdata();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores state only when the "isSaved" marker from onSaveInstanceState is present, so
		// values set by init are kept on first creation.
		if(savedInstanceState !=null&&savedInstanceState.getString(("isSaved"))!=null){
			itemEventType=savedInstanceState.getString("itemEventType");
			kind=savedInstanceState.getString("kind");
			// The menu time comes back from the byte array that onSaveInstanceState serialized.
			currMenuTime=(MenuTime)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("currMenuTime"));
		}
		restApplication=RestApplication.getInstance();
		View view=super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
	    btnClose = (Button) view.findViewById(R.id.btn_close);
		btnAdd= (ImageButton) view.findViewById(R.id.btn_add);
		btnDel= (ImageButton) view.findViewById(R.id.btn_delete);
		btnSort= (ImageButton) view.findViewById(R.id.btn_sort);
		
		lblHeadName = (TextView) view.findViewById(R.id.lblHeadName);
		lblHeadValue= (TextView) view.findViewById(R.id.lblHeadValue);

		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setVerticalScrollBarEnabled(false);
		// The adapter gets null data, which it counts as zero rows, until remoteFinish supplies
		// the prices.
		sampleListAdapt = new MenuTimePriceListViewAdapter(context, null,
				R.layout.menu_time_manager_item);
		listView.setAdapter(sampleListAdapt);
		listView.setDivider(null);
		return view;
	}
	@Override
	public void onSaveInstanceState(Bundle bundle){
		super.onSaveInstanceState(bundle);
		bundle.putString("isSaved","T");
		bundle.putString("itemEventType",itemEventType);
		bundle.putString("kind",kind);
		bundle.putByteArray("currMenuTime",SerializeToFlatByte.serializeToByte(currMenuTime));
		
	}
	@Override
	protected void loadInitdata() {
		// Sets up the edit button and column heads, then requests the prices of the current menu
		// time by its id.
		showBtnEdit(true);
		setColumnHead(getString(R.string.head_menu_time_price_name),getString(R.string.head_menu_time_price));
		loadMenuTimePrice(currMenuTime.getId(),"MENU_TIME_PRICE_MANAGER");
	}

	private void loadMenuTimePrice(String productId, String eventType) {
		// Shows network progress and hides the buttons while the request runs; onFinish shows the
		// buttons again in both the success and failure branches.
		setNetProcess(true);
		setBtnVisible(false);
		this.menuTimeService.listMenuTimePrices(productId,restApplication,this.getActivity(),new RestHttpResponseHandler(this,getActivity()){
			@Override
			public void onFinish(){
				super.onFinish();
				setBtnVisible(true);
				// On failure the fragment registers itself as the reconnect listener under
				// "MENU_TIME_PRICE_MANAGER", so a retry comes back through reConnect.
				if (!isSuccess()){
					MenuTimePriceListManager.this.setReLoadNetConnectLisener(MenuTimePriceListManager.this, "MENU_TIME_PRICE_MANAGER", GlobalRender.getErrorMessage(context,getMessage()));
					return;
				}
				setNetProcess(false);
				// Reads the "menuTimePrices" array from the result. A missing array yields an
				// empty list, so remoteFinish is never handed null.
				MenuTimePrice[] menuTimePrices = restApplication.fromJSON("menuTimePrices", getResult(), MenuTimePrice[].class);

				List<MenuTimePrice> menuTimePriceList = new ArrayList();
				if(menuTimePrices!=null)
					menuTimePriceList=ArrayUtils.arrayToList(menuTimePrices);
				// Hands the list to the callback given to the handler, which is this fragment,
				// under the caller's event type.
				getRemoteCallBack().remoteFinish(eventType, menuTimePriceList);
			}
		});
	}
	
    @Override
	public void onClick(View v) {
		// Close hides the right-pane fragment for this kind and refreshes the MenuTimeListManager
		// in the left pane.
		if (v.getId() == R.id.btn_close) {
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
			ViewUtil.goExitsFragmentRefresh(
					getFragmentManager(),R.id.main_left, kind,MenuTimeListManager.class.getSimpleName());
		} else if (v.getId() == R.id.btn_add) {
			// Reuses a SelectMenuListView already in the right pane if one exists, otherwise
			// creates one. Either way it is aimed at adding prices to the current menu time.
			SelectMenuListView newFragment=(SelectMenuListView)ViewUtil.getFragment(SelectMenuListView.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
			if(newFragment==null){
				newFragment = SelectMenuListView
						.getInstance("MENU_TIME_PRICE_ADD","menuTime", currMenuTime);
			}else{
				newFragment.reload("MENU_TIME_PRICE_ADD", "menuTime", currMenuTime);
			}
			ViewUtil.switchContent(getFragmentManager(), newFragment, R.id.main_right, "menuTime");
		} else if (v.getId() == R.id.btn_sort) {
		} else if (v.getId() == R.id.btn_delete) {
			// Opens the delete list in the left pane with the rows stored by remoteFinish, and
			// names this class and "MENU_TIME_PRICE_MANAGER" as the screen to return to.
			SampleDelLeftListView_New newFragment=(SampleDelLeftListView_New)ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_left, getFragmentManager());
			if(newFragment==null){
				newFragment = SampleDelLeftListView_New
						.getInstance(currMenuTime.getName(), GlobalRender.trans(menuTimePriceList),
								this.getClass()
										.getSimpleName(), "MENU_TIME_PRICE_MANAGER", kind, R.id.main_left);
			}else{
				newFragment.reloadData(currMenuTime.getName(), GlobalRender.trans(menuTimePriceList),
						this.getClass()
								.getSimpleName(), "MENU_TIME_PRICE_MANAGER", kind, R.id.main_left);
			}
			// Tells the delete view which menu time owns the rows. The right pane is hidden so
			// that only the delete list shows.
			newFragment.setDataKindId(currMenuTime.getId());
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
			ViewUtil.switchContent(getFragmentManager(), newFragment, R.id.main_left, kind);
		}
	
	}
	
	@Override
	protected void editBtnEvent() {
		// The edit button opens the menu time itself, not a price, in edit mode in the right pane,
		// reusing the form if one is present.
		MenuTimeEditView_New newFragment=(MenuTimeEditView_New)ViewUtil.getFragment(MenuTimeEditView_New.class.getSimpleName(), "menuTime", R.id.main_right, getFragmentManager());
		if(newFragment==null){
			newFragment = MenuTimeEditView_New.getInstance( ActionConstants.EDIT,currMenuTime);
		}else{
			newFragment.reloadData( ActionConstants.EDIT,currMenuTime);
		}
		ViewUtil.switchContent(getFragmentManager(),
				newFragment, R.id.main_right, "menuTime");
		
		
	}
		/**
		 * Opens the price edit form for the clicked row, reusing an existing form in the right
		 * pane when there is one.
		 */
		private void goMenuTimePriceEdit(MenuTimePrice menuTimePrice){
			MenuTimePriceEditView_New newFragment=(MenuTimePriceEditView_New)ViewUtil.getFragment(MenuTimePriceEditView_New.class.getSimpleName(), "menuTime", R.id.main_right, getFragmentManager());
			if(newFragment==null){
				newFragment = MenuTimePriceEditView_New.getInstance( ActionConstants.EDIT,menuTimePrice);
			}else{
				newFragment.reloadData( ActionConstants.EDIT,menuTimePrice);
			}
			ViewUtil.switchContent(getFragmentManager(),
					newFragment, R.id.main_right, "menuTime");
		}

	/**
	 * The shorter load overloads default both the sort and close buttons to visible.
	 */
	public void load(List<INameValueItem> datas) {
		load(datas, true);
	}

	public void load(List<INameValueItem> datas, Boolean sortVisibal) {
		load(datas, sortVisibal, true);
	}

	public void load(List<INameValueItem> datas, Boolean sortVisibal,
			boolean closeVisibal) {
		// Re-sets the adapter after the data is swapped, because setDatas does not notify the
		// list. It then sizes the list height to fit all its rows.
		sampleListAdapt.setDatas(datas);
		listView.setAdapter(sampleListAdapt);
		btnSort.setVisibility(sortVisibal?View.VISIBLE:View.INVISIBLE);
		
		btnClose.setVisibility(closeVisibal?View.VISIBLE:View.INVISIBLE);
		btnClose.setText(context.getText(R.string.btn_common_close));
		this.setListViewHeightBasedOnChildren(listView);
	}
	public void setColumnHead(String columnHead1,String columnHead2){
		lblHeadName.setText(columnHead1);
		lblHeadValue.setText(columnHead2);
	}
	/**
	 * The cast to MenuTimePrice assumes that every row item is a price. After opening the editor,
	 * it marks the row and invalidates the list so the highlight moves.
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			INameValueItem check = (INameValueItem) listView
					.getItemAtPosition(position);
			MenuTimePriceListManager.this.goMenuTimePriceEdit((MenuTimePrice)check);
			sampleListAdapt.setSelectItem(position);
			sampleListAdapt.notifyDataSetInvalidated();
		}
	}

	@Override
	protected void initEvent(View view) {
		this.setFramePanelSide(R.drawable.panel_side_noclip);
		btnClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnDel.setOnClickListener(this);
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// Keeps the raw price list for the delete screen, then shows the converted rows with sort
		// hidden and close visible.
		menuTimePriceList=(List)objects[0];
		load(GlobalRender.trans2(menuTimePriceList), false);
	}

	@Override
	public void reConnect(String eventType, List dataList) {
		// Only the price event triggers a new fetch; other event types are ignored.
		if("MENU_TIME_PRICE_MANAGER".equals(eventType)){
			loadMenuTimePrice(currMenuTime.getId(),eventType);
		}
		
	}

	/**
	 * The overload with no argument does nothing, while reload(String) fetches again.
	 */
	@Override
	public void reload() {
		
		
	}

	@Override
	protected String getKindType() {
		return "menuTime";
	}
	@Override
	protected int getViewId() {
		return R.id.main_left;
	}

	@Override
	public void reload(String eventType) {
		loadMenuTimePrice(currMenuTime.getId(),"MENU_TIME_PRICE_MANAGER");
	}
}
