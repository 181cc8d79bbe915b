/*
 * A fragment for editing a list of menu production plans. It adds menus that arrive over the event
 * bus, removes one entry or all of them, and on confirm posts the edited list back under postKey.
 * getInstance/init set the title, layout, list, return fragment and post key, and onCreateView
 * restores those from a saved bundle and looks up the views. loadInitdata creates the adapter, and
 * each later change goes through load, which rebinds that same adapter. The fragment is registered
 * on the bus only from onResume to onPause, so events are handled only while it is resumed.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.MuliteSelectChangeEvent;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.TransMenuAddEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuProducePlan;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PantryMenuDelListView extends AbstractCenterMainFragment implements
		View.OnClickListener {

	private List<MenuProducePlan> menuProducePlans;

	/**
	 * Name of the fragment shown again in the "trans" group of main_left when the user confirms.
	 */
	private String returnFragment;

	/**
	 * Sent with the result event so the receiver can tell which request the list answers.
	 */
	private String postKey;

	private Context context;

	private ListView listView;

	private PantryMenuDelListAdapt pantryMenuDelListAdapt = null;

	private Button btnAllDel;

	private Button btnOk;

	public static PantryMenuDelListView getInstance(int titleName,
			List<MenuProducePlan> menuProducePlans,String returnFragment,String postKey) {

		PantryMenuDelListView pantryMenuDelListView = new PantryMenuDelListView();
		pantryMenuDelListView.init(titleName, menuProducePlans,returnFragment,postKey);
		return pantryMenuDelListView;
	}

	public void init(int titleName, List<MenuProducePlan> menuProducePlans,String returnFragment,
			String postKey) {
		super.initFragment(titleName, R.layout.globle_sample_list_del_new,
				BtnBar.BAR_CENTER_DELETE);
		this.menuProducePlans = menuProducePlans;
		this.returnFragment = returnFragment;
		this.postKey = postKey;
	}
	
	/**
	 * Reuses this fragment for new data and builds a new adapter. It needs the view already
	 * created, because loadInitdata uses listView and context.
	 */
	public void reloadData(int titleName, List<MenuProducePlan> menuProducePlans,String returnFragment,
			String postKey) {
		this.setTitleName(titleName);
		this.menuProducePlans = menuProducePlans;
		this.returnFragment = returnFragment;
		this.postKey = postKey;
		this.loadInitdata();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The "isSaved" marker is written only by onSaveInstanceState, so fields are restored only
		// from a bundle this class saved. This happens before the base view is created.
		if(savedInstanceState!=null){
			if(savedInstanceState.getString("isSaved") !=null){
				this.returnFragment = savedInstanceState.getString("returnFragment");
				this.postKey = savedInstanceState.getString("postKey");
				this.menuProducePlans = (List<MenuProducePlan>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menuProducePlans"));
			}
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.context = view.getContext();
		this.listView = (ListView) view.findViewById(R.id.checkList);
		this.btnOk = (Button) view.findViewById(R.id.btn_ok);
		this.btnAllDel = (Button) view.findViewById(R.id.btn_delete);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putString("returnFragment", returnFragment);
		outState.putString("postKey", postKey);
		// The list is stored as a byte array through SerializeToFlatByte, and onCreateView casts
		// it back on restore.
		outState.putByteArray("menuProducePlans", SerializeToFlatByte.serializeToByte(menuProducePlans));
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

	@Subscribe
	public void onTransMenuAddEvent(TransMenuAddEvent transMenuAddEvent) {

		// Handles only events keyed with this class's simple name and ignores events meant for
		// other screens.
		if (transMenuAddEvent.getKey().equals(PantryMenuDelListView.class.getSimpleName())) {

			Menu menu = (Menu) transMenuAddEvent.getObj();
			
			// Menu ids must stay unique in the list: if the id is already there, an info dialog
			// names the menu and nothing is added.
			int pos = getMenuPos(menu.getId());
			
			if(pos!=-1){
				
				UIHelper.showInfo(getActivity(), String.format(this.getString(R.string.tip_pantry_menu_is_exist), menu.getName()),
						UIHelper.OK_BTN_SHOW_TRUE).show();
				
			}else{
				
				// The new plan gets the menu's name and id, with type TYPE_MENU. It is appended at
				// the end, and load redraws the list with no row selected.
				MenuProducePlan menuProducePlan = new MenuProducePlan();
				
				menuProducePlan.setMenuName(menu.getName());
				
				menuProducePlan.setMenuOrKindId(menu.getId());
				
				menuProducePlan.setType(MenuProducePlan.TYPE_MENU);
				
				menuProducePlans.add(menuProducePlan);
				
				load();
			}
		}
	}

	public void removeMenu(MenuProducePlan menuProducePlan) {

		// Looks the entry up by menu id rather than by object, so the first plan with that id is
		// the one removed.
		int pos = getMenuPos(menuProducePlan.getMenuOrKindId());
		
		menuProducePlans.remove(pos);
		
		load();
	}
	
	private void removeAllMenu() {

		// Assigns a new empty list instead of clearing the old one, so the list object given to
		// getInstance keeps its items.
		menuProducePlans=new ArrayList<MenuProducePlan>();
		
		load();
	}

	/**
	 * A linear scan that returns the first index whose id matches, or -1 when the list is null or
	 * empty or has no match. For example, with ids [a, b] and menuId b it returns 1.
	 */
	private int getMenuPos(String menuId){
		
		int count = 0,pos=-1;
		
		if (!GlobalRender.listIsEmpty(this.menuProducePlans)) {

			count = this.menuProducePlans.size();

			for (int i = 0; i < count; i++) {
				
				if(this.menuProducePlans.get(i).getMenuOrKindId().equals(menuId)){
					
					pos=i;
					
					break;
				}
			}
			
			return pos;
		}
		
		return -1;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_ok) {

			// Posts the current list, which may be the new empty one after "delete all", then
			// shows returnFragment in main_left, hides the "trans" fragment in main_right, and
			// posts SettingFunctionListEvent(true).
			BusProvider.post(new MuliteSelectChangeEvent(postKey, menuProducePlans));
			
			ViewUtil.goExitsFragment(this.getFragmentManager(),
					R.id.main_left, "trans", returnFragment);
			
			ViewUtil.hideFragment(this.getFragmentManager(),
					R.id.main_right, "trans");
			
			BusProvider.post(new SettingFunctionListEvent(true));
			
		} else if (v.getId() == R.id.btn_delete) {

			removeAllMenu();
		}
	}

	private void load() {

		// Clears the selection so no delete button stays open, then sets the adapter again on the
		// list to force every row to rebind.
		this.pantryMenuDelListAdapt.setSelectItem(-1);
		this.pantryMenuDelListAdapt.setDatas(menuProducePlans);
		this.pantryMenuDelListAdapt.setReturnData(PantryMenuDelListView.this);
		
		listView.setAdapter(pantryMenuDelListAdapt);
		
		setListViewHeightBasedOnChildren(listView);
	}

	@Override
	protected void loadInitdata() {

		this.pantryMenuDelListAdapt = new PantryMenuDelListAdapt(context, menuProducePlans);

		this.pantryMenuDelListAdapt.setReturnData(this);
		
		// A null divider removes the separator lines between rows.
		listView.setDivider(null);

		listView.setAdapter(pantryMenuDelListAdapt);
		
		setListViewHeightBasedOnChildren(listView);
	}

	@Override
	protected void initEvent(View view) {

		this.setFramePanelSide(R.drawable.panel_side_noclip);
		this.btnOk.setOnClickListener(this);
		this.btnAllDel.setOnClickListener(this);
	}

	@Override
	protected String getKindType() {

		// The same "trans" tag is used in onClick's fragment calls.
		return "trans";
	}

	@Override
	protected int getViewId() {

		return R.id.main_left;
	}

}
