/*
 * Fragment that lets the user reorder a suit menu group's changes by dragging them in a
 * DragSortListView. The list is given at creation or through reloadData, and it is kept across
 * recreation through the saved-instance bundle. An ArrayAdapter built over that same list shows
 * each change's name, plus its spec in brackets when it has one. The drop listener moves items
 * inside the adapter. finshSort then sends the ids, in their new order, through ISuitMenuService
 * and returns the left pane to SuitMenuGroupSortView on success.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;
import com.elnolin.widget.sortlist.DragSortListView;
import com.elnolin.widget.sortlist.SimpleFloatViewManager;

import java.util.ArrayList;
import java.util.List;

public class SuitMenuGroupChildSortView extends AbstractCenterMainFragment implements View.OnClickListener, RemoteCallBack{

	private Context context;

	private List<SuitMenuChange> suitMenuChangeList = new ArrayList<SuitMenuChange>();

	private DragSortListView suitMenuSortListView;
	private SuitMenuChangeSortAdapter suitMenuChangeSortAdapter;
	private Button finshBtn;
	private Button cancelBtn;

	private RestApplication restApplication;

	@Inject
	private ISuitMenuService suitMenuService;

	public static SuitMenuGroupChildSortView getInstance(List<SuitMenuChange> suitMenuChangeList) {
		SuitMenuGroupChildSortView suitMenuGroupChildSortView = new SuitMenuGroupChildSortView();
		suitMenuGroupChildSortView.init(suitMenuChangeList);

		return suitMenuGroupChildSortView;
	}

	private void init(List<SuitMenuChange> suitMenuChangeList){
		super.initFragment(R.string.suit_menu_change_sort, R.layout.suit_menu_group_sort_view_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		// The list is kept by reference, so reordering through the adapter changes this same list.
		this.suitMenuChangeList = suitMenuChangeList;
	}

	public void reloadData(List<SuitMenuChange> suitMenuChangeList){
		this.suitMenuChangeList = suitMenuChangeList;
		// Rebuilding the adapter lets a reused fragment show a new list.
		loadInitdata();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putByteArray("suitMenuChangeList", SerializeToFlatByte.serializeToByte(suitMenuChangeList));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if ((savedInstanceState != null) && (savedInstanceState.getString("isSaved") != null)) {
			// The list is restored before the base view is built, so the adapter made later wraps
			// the restored list.
			suitMenuChangeList = (List<SuitMenuChange>) SerializeToFlatByte.restoreObject(savedInstanceState
					.getByteArray("suitMenuChangeList"));
		}
		restApplication = RestApplication.getInstance();
		View topView = super.onCreateView(inflater, container, savedInstanceState);
		context = topView.getContext();
		cancelBtn = (Button) topView.findViewById(R.id.btnCancel);
		finshBtn = (Button)topView.findViewById(R.id.btn_ok);
		suitMenuSortListView = (DragSortListView) topView.findViewById(R.id.suit_menu_sort_list);
		return topView;
	}


	@Override
	protected void loadInitdata() {
		suitMenuChangeSortAdapter = new SuitMenuChangeSortAdapter(context, suitMenuChangeList);
		// A null or empty list never gets the adapter, float manager or drop listener attached, so
		// there is nothing to drag.
		if (suitMenuChangeList != null && !suitMenuChangeList.isEmpty()) {
			SimpleFloatViewManager mFloatViewManager = new SimpleFloatViewManager(suitMenuSortListView);
			//背景颜色
			mFloatViewManager.setBackgroundColor(Color.TRANSPARENT);
			suitMenuSortListView.setFloatViewManager(mFloatViewManager);
			suitMenuSortListView.setDropListener(onDrop);

			suitMenuSortListView.setAdapter(suitMenuChangeSortAdapter);
		}

	}

	@Override
	protected void initEvent(View view) {
		finshBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onClick(View v) {
		if(v == finshBtn){
			finshSort();
		}else if(v == cancelBtn){
			// Cancel leaves without sending anything, and the drag order is kept only in memory.
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "suitMenu",
					SuitMenuGroupSortView.class.getSimpleName());
		}
	}

	private class SuitMenuChangeSortAdapter extends ArrayAdapter<SuitMenuChange> implements View.OnClickListener{

		public SuitMenuChangeSortAdapter(Context context, List<SuitMenuChange> suitMenuChangeList){
			super(context, R.layout.suit_menu_group_sort_item_new, R.id.txt_menu_change_name, suitMenuChangeList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			ViewHolder holder = null ;
			// A view that differs from convertView was freshly inflated by ArrayAdapter, so it
			// gets a new holder. A recycled view already carries its holder in its tag.
			if (view != convertView && view != null) {
				holder = new ViewHolder();
				TextView menuChangeNameTxt = (TextView) view.findViewById(R.id.txt_menu_change_name);
				TextView menuChangeSpecTxt = (TextView) view.findViewById(R.id.txt_menu_change_spec);
				holder.menuChangeName = menuChangeNameTxt;
				holder.menuChangeSpec = menuChangeSpecTxt;
				view.setTag(holder);
			}

			holder = (ViewHolder)view.getTag();

			SuitMenuChange suitMenuChange = suitMenuChangeList.get(position);
			try {
				/*
				 * 有规格
				 */
				if(suitMenuChange.getSpecDetailId() != null && suitMenuChange.getSpecDetailName() != null){
					holder.menuChangeSpec.setVisibility(View.VISIBLE);
					holder.menuChangeSpec.setText("(" + suitMenuChange.getSpecDetailName() + ")");
					holder.menuChangeName.setText(suitMenuChange.getMenuName());
				}else{
					/*
					 * 没有规格
					 */
					holder.menuChangeSpec.setVisibility(View.GONE);
					holder.menuChangeName.setText(suitMenuChange.getMenuName());
				}

				} catch (Exception e) {
					e.printStackTrace();
				}

			return view;
		}

		@Override
		public void onClick(View v) {
		}

		private class ViewHolder {

			public TextView menuChangeName;
			public TextView menuChangeSpec;

		}
	}

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

		@Override
		public void drop(int from, int to) {
			// ArrayAdapter works on the list it was given, so this remove and insert reorder
			// suitMenuChangeList itself. For example, [A,B,C] with drop(0,2) becomes [B,C] and
			// then [B,C,A].
			SuitMenuChange suitMenuChange = suitMenuChangeSortAdapter.getItem(from);
			suitMenuChangeSortAdapter.remove(suitMenuChange);
			suitMenuChangeSortAdapter.insert(suitMenuChange, to);
			suitMenuChangeSortAdapter.notifyDataSetChanged();
		}
	};

	private void finshSort(){
		if(suitMenuChangeList != null){
			// The ids are collected in the current list order, which is the order the drags left
			// behind. The position in this array is the order that gets sent.
			String[] suitMenuIds = new String[suitMenuChangeList.size()];
			for(int i=0; i<suitMenuChangeList.size(); i++){
				suitMenuIds[i] = suitMenuChangeList.get(i).getId();
			}
			try {
				setBtnVisible(false);
				setNetProcess(true);
				// The bar buttons stay hidden while the request runs, and onFinish shows them
				// again whether or not it succeeded.
				suitMenuService.sortSuitMenuChange(restApplication, context, suitMenuIds, new RestHttpResponseHandler(this, getActivity()) {

					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						setNetProcess(false);
						// Only a successful save leaves this view, refreshing
						// SuitMenuGroupSortView. On failure the user stays here with the reordered
						// list.
						if (isSuccess()) {
							ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "suitMenu",
							        SuitMenuGroupSortView.class.getSimpleName(), null);
						}
					}

				});
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected String getKindType() {
		return "suitMenu";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		
	}
}
