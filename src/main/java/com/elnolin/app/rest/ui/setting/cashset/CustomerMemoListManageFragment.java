/*
 * Left-panel fragment that lists customer memo dictionary items under the code SERVICE_CUSTOMER
 * and routes to the add, edit, sort and delete panels. loadDicItems fetches the items through the
 * setting service. On success the parsed array goes into dicItemList and remoteFinish hands it to
 * the adapter; on failure a reconnect listener is registered whose reConnect call loads again. Add
 * and a row tap open the add or edit view in main_right, reusing an instance when ViewUtil finds
 * one. Sort and delete replace this list in main_left with shared views fed the current items.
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
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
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
 * 客户备注管理 Title: CustomerMemoListManageFragment
 */
public class CustomerMemoListManageFragment extends
		AbstractCenterMainFragment implements View.OnClickListener,
		IRefreshable, INetReConnectLisener, RemoteCallBack {

	private Context context;
	private RestApplication restApplication;
	private CustomerMemoListManageAdapt customerMemoListManageAdapt = null;
	@Inject
	private ISettingService settingService;
	private Button btnClose;
	private ImageButton btnAdd;
	private ImageButton btnDel;
	private ImageButton btnSort;
	private ListView listView;
	/**
	 * Null until the first successful load; each load assigns a new list instead of changing the
	 * old one.
	 */
	private List<DicItem> dicItemList;
	/**
	 * Group tag shared with the add and edit views, so ViewUtil lookups across both panels find
	 * each other's fragments.
	 */
	private String kind = "setting";

	public static CustomerMemoListManageFragment getInstance() {
		CustomerMemoListManageFragment customerMemoListManageFragment = new CustomerMemoListManageFragment();
		customerMemoListManageFragment.init();
		return customerMemoListManageFragment;
	}

	private void init() {
		super.initFragment(R.string.setting_reason_custom,
				R.layout.customer_memo_list_manager_new, BtnBar.BAR_CENTER_ALL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
		btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
		btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
		listView = (ListView) view.findViewById(R.id.checkList);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setVerticalScrollBarEnabled(false);
		// Starts with no data, so the list shows zero rows until remoteFinish supplies items.
		customerMemoListManageAdapt = new CustomerMemoListManageAdapt(context);
		listView.setAdapter(customerMemoListManageAdapt);
		listView.setDivider(null);

		return view;
	}

	@Override
	protected void loadInitdata() {
		loadDicItems();
	}

	@Override
	protected void initEvent(View rootView) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		// The close button is wired but invisible, so it gets no taps, and onClick has no branch
		// for it.
		btnClose.setVisibility(View.INVISIBLE);
		btnClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnDel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_add) {
			CustomerMemoAddView customerMemoAddView = (CustomerMemoAddView) ViewUtil
					.getFragment(CustomerMemoAddView.class.getSimpleName(),
							kind, R.id.main_right, getFragmentManager());
			// An existing add view is reused, and reloadData gives it a fresh empty item; only
			// when none exists is a new one built.
			if (customerMemoAddView == null) {
				customerMemoAddView = CustomerMemoAddView.getInstance();
			} else {
				customerMemoAddView.reloadData();
			}
			ViewUtil.switchContent(getFragmentManager(), customerMemoAddView,
					R.id.main_right, kind);
			// Posting false here pairs with the true that the add and edit views post when they
			// close.
			BusProvider.post(new SettingFunctionListEvent(false));
		} else if (view.getId() == R.id.btn_sort) {
			SampleSortListView_New leftSampleSortView = (SampleSortListView_New) ViewUtil
					.getFragment(SampleSortListView_New.class.getSimpleName(),
							kind, R.id.main_left, getFragmentManager());
			if (leftSampleSortView == null) {
				// The sort view gets the items converted by GlobalRender.trans, this class's
				// simple name and the CUSTOMER_MEMO_MANAGER name; a reused view receives the same
				// arguments through reloadData.
				leftSampleSortView = SampleSortListView_New.getInstance(
						R.string.setting_reason_custom,
						GlobalRender.trans(dicItemList),
						this.getClass().getSimpleName(), "CUSTOMER_MEMO_MANAGER",
						kind, R.id.main_left);
			} else {
				leftSampleSortView.reloadData(R.string.setting_reason_custom,
						GlobalRender.trans(dicItemList),
						this.getClass().getSimpleName(), "CUSTOMER_MEMO_MANAGER",
						kind, R.id.main_left);
			}
			ViewUtil.switchContent(getFragmentManager(), leftSampleSortView,
					R.id.main_left, kind);
		} else if (view.getId() == R.id.btn_delete) {
			SampleDelLeftListView_New sampleDelLeftListView_New = (SampleDelLeftListView_New) ViewUtil
					.getFragment(SampleDelLeftListView_New.class
							.getSimpleName(), kind, R.id.main_left,
							getFragmentManager());
			if (sampleDelLeftListView_New == null) {
				sampleDelLeftListView_New = SampleDelLeftListView_New
						.getInstance(R.string.setting_reason_custom,
								GlobalRender.trans(dicItemList),
								this.getClass().getSimpleName(),
								"CUSTOMER_MEMO_MANAGER", kind, R.id.main_left);
			} else {
				sampleDelLeftListView_New.reloadData(
						R.string.setting_reason_custom,
						GlobalRender.trans(dicItemList),
						this.getClass().getSimpleName(),
						"CUSTOMER_MEMO_MANAGER", kind, R.id.main_left);
			}
			ViewUtil.switchContent(getFragmentManager(),
					sampleDelLeftListView_New, R.id.main_left, kind);
			// Unlike sort, delete also hides the right panel, so no add or edit form stays open
			// beside the delete list.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
		}
	}

	private void loadDicItems() {
		// The progress flag is cleared only in the success branch; on failure the reconnect
		// listener takes over instead.
		this.setNetProcess(true);

		settingService.listDicItems(restApplication, getActivity(),
				"SERVICE_CUSTOMER", new RestHttpResponseHandler(this,
						getActivity()) {

					@Override
					public void onFinish() {
						super.onFinish();
						if (!isSuccess()) {
							setReLoadNetConnectLisener(
									CustomerMemoListManageFragment.this,
									"RELOAD_EVENT_TYPE_1", getMessage());
						} else {
							setNetProcess(false);
							// Reads the "dicItems" field of the response as an array; when that
							// comes back null, the list is left empty rather than null, so the
							// adapter shows zero rows.
							DicItem[] dicItems = restApplication.fromJSON(
									"dicItems", getResult(),
									DicItem[].class);
							dicItemList = new ArrayList<DicItem>();
							if (dicItems != null) {
								dicItemList = ArrayUtils.arrayToList(dicItems);
							}
							// The handler was built with this fragment as its callback, and
							// remoteFinish below acts on this same event name.
							getRemoteCallBack().remoteFinish(
									"CUSTOMER_MEMO_MANAGER_LIST_DICITEM");
						}
					}
				});
	}

	@Override
	public void reConnect(String eventType, List params) {
		// Only the event name registered on a failed load triggers a refetch; other names are
		// ignored.
		if (eventType.equals("RELOAD_EVENT_TYPE_1")) {
			loadDicItems();
		}

	}

	@Override
	public void reload() {
		loadDicItems();
	}

	@Override
	public void reload(String eventType) {
		// The event type is ignored; every reload fetches the whole list again.
		reload();
	}

	private final class ItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			// getItemAtPosition goes through the adapter's getItem, so this is the DicItem drawn
			// in the tapped row.
			DicItem dicItem = (DicItem) listView.getItemAtPosition(position);
			CustomerMemoEditView customerMemoEditView = (CustomerMemoEditView) ViewUtil
					.getFragment(CustomerMemoEditView.class.getSimpleName(),
							kind, R.id.main_right, getFragmentManager());
			if (customerMemoEditView == null) {
				customerMemoEditView = CustomerMemoEditView.getInstance(dicItem);
			} else {
				customerMemoEditView.reloadData(dicItem);
			}
			ViewUtil.switchContent(getFragmentManager(), customerMemoEditView,
					R.id.main_right, kind);
			BusProvider.post(new SettingFunctionListEvent(false));
			// Moves the highlight to the tapped row; notifyDataSetInvalidated makes the list
			// redraw, so the new background shows.
			customerMemoListManageAdapt.setSelectItem(position);
			customerMemoListManageAdapt.notifyDataSetInvalidated();
		}
	}

	@Override
	protected String getKindType() {
		return kind;
	}

	@Override
	protected int getViewId() {
		// This list lives in main_left, while the add and edit forms it opens go to main_right.
		return R.id.main_left;
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		if (eventType.equals("CUSTOMER_MEMO_MANAGER_LIST_DICITEM")) {
			// The adapter holds this list itself, and the next load assigns a new one.
			customerMemoListManageAdapt.setDatas(dicItemList);
			customerMemoListManageAdapt.notifyDataSetChanged();
			// Called after notifyDataSetChanged, so the new rows are already in place.
			setListViewHeightBasedOnChildren(listView);
		}
	}
}
