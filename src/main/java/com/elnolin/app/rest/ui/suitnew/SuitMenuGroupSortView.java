/*
 * Shows a list of suit menu details in a drag-sortable list, lets the user reorder them, and sends
 * the new order of ids to the suit menu service. getInstance stores the list before any view
 * exists, onCreateView restores it from saved state and finds the views, and loadInitdata wraps
 * the list in an adapter and enables dragging. The adapter is built on the same list object, so
 * each drop reorders suitMenuDetailList in place and finshSort reads the new order straight from
 * it. Tapping a row fetches that detail's changes and opens the child sort fragment. Each row's
 * arrow icon is shown or hidden from its own change request.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;
import com.elnolin.widget.sortlist.DragSortListView;
import com.elnolin.widget.sortlist.SimpleFloatViewManager;

import java.util.ArrayList;
import java.util.List;

public class SuitMenuGroupSortView extends AbstractCenterMainFragment implements
		View.OnClickListener, RemoteCallBack, IRefreshable {

	private Context context;
	private Button cancelBtn;

	private Button finshBtn;

	private DragSortListView suitMenuSortListView;

	@Inject
	private ISuitMenuService suitMenuService;

	private SuitMenuGroupChildSortView suitMenuChangeChildSortView;

	private RestApplication restApplication;
	private SuitMenuGroupSortAdapter suitMenuGroupSortAdapter;
	/**
	 * Replaced by init, reloadData or saved state, and can become null if a caller passes null,
	 * which is why loadInitdata and finshSort check for null.
	 */
	private List<SuitMenuDetail> suitMenuDetailList = new ArrayList<SuitMenuDetail>();
	private List<SuitMenuChange> suitMenuChangeList;

	public static SuitMenuGroupSortView getInstance(
			List<SuitMenuDetail> suitMenuDetails) {
		SuitMenuGroupSortView fragment = new SuitMenuGroupSortView();
		// init runs before the fragment is attached, so the list is held in a field until the view
		// is created.
		fragment.init(suitMenuDetails);
		return fragment;
	}

	private void init(List<SuitMenuDetail> suitMenuDetails) {
		super.initFragment(R.string.suit_menu_detail_sort,
				R.layout.suit_menu_group_sort_view_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		suitMenuDetailList = suitMenuDetails;
	}

	public void reloadData(List<SuitMenuDetail> suitMenuDetailList) {
		this.suitMenuDetailList = suitMenuDetailList;
		loadInitdata();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The "isSaved" marker is what onCreateView checks before restoring, and the list is
		// stored as flattened bytes.
		outState.putString("isSaved", "T");
		outState.putByteArray("suitMenuDetailList", SerializeToFlatByte.serializeToByte(suitMenuDetailList));
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null
				&& savedInstanceState.getString("isSaved") != null) {
			// The restored list replaces the one given to getInstance and is cast back to the list
			// type.
			suitMenuDetailList = (List<SuitMenuDetail>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("suitMenuDetailList"));
		}
		restApplication = RestApplication.getInstance();
		// The base template inflates the layout given in init, and the buttons and list are then
		// looked up from that root.
		View root = super.onCreateView(inflater, container, savedInstanceState);
		context = root.getContext();
		cancelBtn = (Button) root.findViewById(R.id.btnCancel);
		finshBtn = (Button) root.findViewById(R.id.btn_ok);
		suitMenuSortListView = (DragSortListView) root
				.findViewById(R.id.suit_menu_sort_list);
		return root;
	}

	@Override
	protected void loadInitdata() {
		// The adapter is given suitMenuDetailList itself rather than a copy, so remove and insert
		// on the adapter change this list.
		suitMenuGroupSortAdapter = new SuitMenuGroupSortAdapter(context, suitMenuDetailList);
		// With a null or empty list no adapter, drop listener or float view is attached, so the
		// list shows nothing.
		if (suitMenuDetailList != null && !suitMenuDetailList.isEmpty()) {
			SimpleFloatViewManager floatViewManager = new SimpleFloatViewManager(suitMenuSortListView);
			// 0x00000000 is fully transparent ARGB, so the dragged row floats without a background
			// fill.
			floatViewManager.setBackgroundColor(0x00000000);
			suitMenuSortListView.setFloatViewManager(floatViewManager);
			suitMenuSortListView.setDropListener(onDrop);
			suitMenuSortListView.setAdapter(suitMenuGroupSortAdapter);
		}
	}

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// from 为拖动到始位置 to为拖动后的位置
				SuitMenuDetail suitMenuDetail = suitMenuGroupSortAdapter
						.getItem(from);
				// Removing first and then inserting at the target index moves one item: for
				// A,B,C,D, drop(0,2) removes A to give B,C,D and then inserts it at 2 to give
				// B,C,A,D.
				suitMenuGroupSortAdapter.remove(suitMenuDetail);
				suitMenuGroupSortAdapter.insert(suitMenuDetail, to);
				suitMenuGroupSortAdapter.notifyDataSetChanged();

		}
	};

	@Override
	protected void initEvent(View root) {
		finshBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		suitMenuSortListView.setOnItemClickListener(new ItemClickListener());
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onClick(View v) {
		// Buttons are compared by identity with the views found in onCreateView.
		if (v == finshBtn) {
			finshSort();
		} else if (v == cancelBtn) {
			// Cancel goes back to the edit view without a refresh, so the unsaved order is
			// dropped.
			ViewUtil.goExitsFragment(getFragmentManager(), getViewId(), getKindType(), SuitMenuEditView.class.getSimpleName());
		}
	}

	private void finshSort() {
		if (suitMenuDetailList != null) {
			// Ids are collected in the current list order, so after the drop above the array is
			// B,C,A,D.
			String[] suitMenuIds = new String[suitMenuDetailList.size()];
			for (int i = 0; i < suitMenuDetailList.size(); i++) {
				suitMenuIds[i] = suitMenuDetailList.get(i).getId();
			}
			try {
				// Buttons are hidden and progress is shown while the request runs, and onFinish
				// restores both whether the call succeeds or fails.
				setBtnVisible(false);
				setNetProcess(true);
				suitMenuService.sortSuitMenuDetail(restApplication, context,
						suitMenuIds, new RestHttpResponseHandler(this, getActivity()) {
							@Override
							public void onFinish() {
								super.onFinish();
								setBtnVisible(true);
								setNetProcess(false);
								if (isSuccess()) {
									// Only a successful save returns to the edit view with a
									// refresh; on failure the user stays on this screen.
									ViewUtil.goExitsFragmentRefresh(getFragmentManager(), getViewId(), getKindType(), SuitMenuEditView.class.getSimpleName(), null);
								}
							}
						});
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Handles row taps by loading that detail's changes and handing them to the child sort
	 * fragment.
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener,
			RemoteCallBack {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ListView listView = (ListView) parent;
			SuitMenuDetail suitMenuDetail = (SuitMenuDetail) listView
					.getItemAtPosition(position);
			suitMenuService.listDetailChanges(restApplication, getActivity(),
					suitMenuDetail.getId(), new RestHttpResponseHandler(this, getActivity()) {
						@Override
						public void onFinish() {
							super.onFinish();
							if (isSuccess()) {
								final SuitMenuChange[] suitMenuChanges = restApplication
										.fromJSON("suitMenuChanges", getResult(),
												SuitMenuChange[].class);
								// The result is kept in the outer field suitMenuChangeList before
								// it is passed to the child fragment.
								suitMenuChangeList = ArrayUtils
										.arrayToList(suitMenuChanges);
								// When the detail has no changes, the tap does nothing and the
								// screen stays as it is.
								if (suitMenuChangeList != null
										&& suitMenuChangeList.size() > 0) {
									// An existing child fragment is reused and reloaded; otherwise
									// a new one is created, and either way it is switched into the
									// same container and kind.
									suitMenuChangeChildSortView = (SuitMenuGroupChildSortView) ViewUtil.getFragment(SuitMenuGroupChildSortView.class.getSimpleName(), getKindType(), getViewId(), getFragmentManager());
									if (suitMenuChangeChildSortView == null) {
										suitMenuChangeChildSortView = SuitMenuGroupChildSortView
												.getInstance(suitMenuChangeList);
									} else {
										suitMenuChangeChildSortView.reloadData(suitMenuChangeList);
									}
									ViewUtil.switchContent(getFragmentManager(), suitMenuChangeChildSortView , getViewId(), getKindType(), false);
								}
							}
						}
					});
		}

		@Override
		public void remoteFinish(String eventType, Object... objects) {

		}
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
	}

	@Override
	public void reload() {

	}

	@Override
	public void reload(String eventType) {
		// Rebuilds the adapter from the current list, while the no-argument reload does nothing.
		loadInitdata();
	}

	public class SuitMenuGroupSortAdapter extends ArrayAdapter<SuitMenuDetail>
			implements View.OnClickListener, RemoteCallBack {

		private List<SuitMenuDetail> suitMenuDetails = new ArrayList<SuitMenuDetail>();

		public SuitMenuGroupSortAdapter(Context context,
				List<SuitMenuDetail> suitMenuDetails) {
			super(context, R.layout.suit_menu_group_sort_item_new,
					R.id.txt_menu_change_name, suitMenuDetails);
			// Keeping the same list reference as the one passed to super makes get(position) match
			// the adapter's items after drops.
			this.suitMenuDetails = suitMenuDetails;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 重用convertView，不必每次都重新初始化view
			View view = super.getView(position, convertView, parent);
			// A holder is made only when super inflated a new view, because recycled views already
			// carry one in their tag.
			if (view != convertView) {
				if (view != null) {
					ViewHolder newHolder = new ViewHolder();
					// 子类别名称
					TextView cancelReasonTxt = (TextView) view
							.findViewById(R.id.txt_menu_change_name);

					// 箭头图片
					ImageView iconArrowLeft = (ImageView) view
							.findViewById(R.id.icon_arrow_left);
					newHolder.name = cancelReasonTxt;
					newHolder.img = iconArrowLeft;
					view.setTag(newHolder);
				}
			}
			final ViewHolder holder = (ViewHolder) view.getTag();
			final SuitMenuDetail suitMenuDetail = suitMenuDetails
					.get(position);
			holder.name.setText(suitMenuDetail.getName());
			// Tagging the icon with the row's item lets the async callback check that the row
			// still shows that item.
			holder.img.setTag(suitMenuDetail);

			// One request is sent every time a row is bound, so scrolling that rebinds rows sends
			// it again.
			suitMenuService.listDetailChanges(restApplication, getActivity(),
					suitMenuDetail.getId(), new RestHttpResponseHandler(this, getActivity()) {
						@Override
						public void onFinish() {
							super.onFinish();
							// The identity check drops results for a row that was recycled to show
							// another item before the reply came.
							if (isSuccess() && holder.img.getTag() == suitMenuDetail) {
								final SuitMenuChange[] suitMenuChanges = restApplication
										.fromJSON("suitMenuChanges", getResult(),
												SuitMenuChange[].class);
								if (suitMenuChanges != null
										&& suitMenuChanges.length > 0) {
									holder.img.setVisibility(View.VISIBLE);
								} else {
									holder.img.setVisibility(View.GONE);
								}
							}
						}
					});
			return view;
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public void remoteFinish(String eventType, Object... objects) {
		}

		private class ViewHolder {
			public ImageView img;
			public TextView name;
		}
	}

	@Override
	protected String getKindType() {
		// Together with getViewId, this kind is used to find and switch fragments in the main_left
		// container.
		return "suitMenu";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}

}
