/*
 * Shows and edits the groups and dishes of one price-locked menu in the left pane, and opens
 * helper fragments in the right pane. Loading always runs as a chain: loadInitdata fetches the
 * groups, its callback calls loadDetails to fetch all dishes, and that callback calls
 * creatHitMenuGroup to rebuild one HitMenuDetailItemNew per group. A dish chosen elsewhere arrives
 * through the event bus while the fragment is resumed. It is then either saved into its group, or,
 * if the same dish and spec already sit in another group, updated after a confirm dialog. Saves,
 * updates and removals each rerun the whole load chain, and saves and updates first record the
 * affected group in groupId.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IHitMenuService;
import com.elnolin.app.rest.ui.event.HitMenuDetailAddEvent;
import com.elnolin.app.rest.ui.event.HitMenuDetailChangeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.HitMenu;
import com.elnolin.eatery.menu.bo.HitMenuDetail;
import com.elnolin.eatery.menu.bo.HitMenuGroup;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/***
 * 锁价菜修改View
 *
 */
public class HitMenuEditFragment extends AbstractCenterMainFragment implements
		View.OnClickListener ,RemoteCallBack ,IDialogConfirmCallBack ,IRefreshable ,INetReConnectLisener{
	/**
	 * Injected inflater handed to every group item built in creatHitMenuGroup.
	 */
	@Inject
	private LayoutInflater inflater;
	private RestApplication restApplication;
	private Context context;
	private LinearLayout advanceBox;
	private Button addGroupBtn;
	private Button backBtn;
	private Button deleteHitBtn;
	@Inject
	private IHitMenuService hitMenuService;
	/**
	 * Menu being edited; its id keys every service call, and it is serialized into the saved
	 * state.
	 */
	private HitMenu hitMenu;
	//分组
	private List<HitMenuGroup> hitMenuGroupList;
	//菜品
	private List<HitMenuDetail> hitMenuDetails;
	//菜品总列表
	private List<HitMenuDetail> totalHitMenuDetails;
	/**
	 * Dish last received from the bus, kept so the confirm-dialog callback can update it.
	 */
	private HitMenuDetail currentHitMenuDetail;
	/**
	 * Group id to the item view built for it; replaced on every rebuild and used to route an
	 * incoming dish to its group's item.
	 */
	private Map<String ,HitMenuDetailItemNew> hitMenuItems;
	/**
	 * Each group's add row mapped to its info row; the same map is passed to every item, and a key
	 * row with GONE visibility changes both the add button's return target and whether the right
	 * pane is hidden.
	 */
	private Map<LinearLayout ,LinearLayout> newHitMenuAddMap;
	/**
	 * Group to reselect after the next rebuild; set by items, saves and updates, cleared by
	 * reloadData, and kept across state saves.
	 */
	private String groupId = null;
	// 是否加载所有菜品
	private boolean loadAll = true;
	/**
	 * Factory that sets title, layout and menu through init before the fragment is attached.
	 */
	public static HitMenuEditFragment getInstance(HitMenu hitMenu) {
		HitMenuEditFragment hitMenuEditFragment = new HitMenuEditFragment();
		hitMenuEditFragment.init(hitMenu);
		return hitMenuEditFragment;
	}
	
	public void init(HitMenu hitMenu) {
		// The title is the menu name, plus the spec name in parentheses when a spec detail id is
		// present, e.g. name "Rice" and spec "Large" give "Rice(Large)".
		super.initFragment(StringUtils.isEmpty(hitMenu.getSpecDetailId())?hitMenu.getMenuName() : hitMenu.getMenuName()+"("+ hitMenu.getSpecDetailName()+")" ,
				R.layout.hit_menu_edit_view, BtnBar.BAR_ADD_BACK_DELETE);
		this.hitMenu=hitMenu;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores only when the "isSaved" marker written by onSaveInstanceState is present, so a
		// recreated fragment reloads the same menu and reselects the same group.
		if(savedInstanceState!=null&&savedInstanceState.getString("isSaved") !=null) {
			loadAll = true;
			hitMenu = (HitMenu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("hitMenu"));
			groupId = savedInstanceState.getString("groupId");
		}
		restApplication=RestApplication.getInstance();
		// The base class inflates the layout given to initFragment, so the view lookups below must
		// follow this call.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		advanceBox = (LinearLayout) view.findViewById(R.id.advanceBox);
		addGroupBtn=(Button) view.findViewById(R.id.btn_add);
    	backBtn=(Button) view.findViewById(R.id.btn_back);
    	deleteHitBtn = (Button)view.findViewById(R.id.btn_delete_hit_menu);
		return view;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putByteArray("hitMenu", SerializeToFlatByte.serializeToByte(hitMenu));
		outState.putString("groupId",groupId);
	}
	@Subscribe
	public void onMenuChangeListener(HitMenuDetailAddEvent event){
		if (event.getKey().equals(SelectHitMenuListFragment.class.getSimpleName())) {
			currentHitMenuDetail = (HitMenuDetail) event.getObj();
			if (totalHitMenuDetails!=null&&totalHitMenuDetails.size()>0) {
				for (int i=0;i<totalHitMenuDetails.size();i++) {
					// Matches in the dish's own group are passed over. The first record in another
					// group with the same menu id and spec id lends its id, a confirm dialog shows
					// the old and new price, and the return stops the save; the update runs in
					// dialogCallBack.
					if (StringUtils.isEquals(currentHitMenuDetail.getHitMenuGroupId(),totalHitMenuDetails.get(i).getHitMenuGroupId()))
					{
					}
	       				  else if (StringUtils.isEquals(currentHitMenuDetail.getMenuId(),totalHitMenuDetails.get(i).getMenuId())
				          && StringUtils.isEquals(currentHitMenuDetail.getSpecDetailId(),totalHitMenuDetails.get(i).getSpecDetailId())) {
						currentHitMenuDetail.setId(totalHitMenuDetails.get(i).getId());
						UIHelper.alert(context, "HIT_MENU_DETAIL_UPDATE",
								context.getString(R.string.hit_menu_info8) + totalHitMenuDetails.get(i).getPrice() + context.getString(R.string.hit_menu_info9) + currentHitMenuDetail.getPrice()+ "分组", this).show();
						return;
					}
				}
			}
			// With no such match, the dish is saved through the item of its own group; if no item
			// has that group id, nothing is saved.
			if (hitMenuItems != null && !hitMenuItems.isEmpty()) {
				 Iterator<?> iter = hitMenuItems.entrySet().iterator();
			    while (iter.hasNext()) {
			        Map.Entry entry = (Map.Entry) iter.next();
			         String key = (String) entry.getKey();
			         HitMenuDetailItemNew val = (HitMenuDetailItemNew) entry.getValue();
			         if (key.equals(currentHitMenuDetail.getHitMenuGroupId())) {
							saveHitMenuDetail(currentHitMenuDetail,val);
					}
			    }
			}
		}
	}
	
	/**
	 * Reuses this fragment for another menu; clearing groupId means no group is reselected.
	 */
	public void reloadData(HitMenu hitMenu) {
		this.setTitleName(StringUtils.isEmpty(hitMenu.getSpecDetailId())?hitMenu.getMenuName() : hitMenu.getMenuName()+"("+ hitMenu.getSpecDetailName()+")" );
		this.hitMenu = hitMenu;
		this.groupId = null;
		loadInitdata();
	}
	
	@Override
	protected void loadInitdata() {
		// Buttons stay hidden and progress shows until the group request finishes.
		setNetProcess(true);
		setBtnVisible(false);
		hitMenuService.listHitMenuGroupByHitMenuId(restApplication, context,  hitMenu.getId(),new RestHttpResponseHandler(null,context) {
			@Override
			public void onFinish() {
				super.onFinish();
				setBtnVisible(true);
				if (!this.isSuccess()) {
					// On failure a reconnect listener is set whose reConnect reruns loadInitdata;
					// progress is cleared only on success.
					setReLoadNetConnectLisener(HitMenuEditFragment.this , "HIT_MENU_MANAGER",GlobalRender.getErrorMessage(HitMenuEditFragment.this.context, this.getMessage())) ;
					return;
				}
				setNetProcess(false);
				// A missing group array leaves an empty list, so no group items are built.
				HitMenuGroup[] hitMenuGroups=restApplication.fromJSON("hitMenuGroups",getResult(), HitMenuGroup[].class);
				hitMenuGroupList=new ArrayList<HitMenuGroup>();
				if (hitMenuGroups!=null) {
					hitMenuGroupList=ArrayUtils.arrayToList(hitMenuGroups);
				}
				// Details are fetched only after groups arrive because creatHitMenuGroup needs
				// both lists.
				loadDetails();
			}
		});
	}
	protected void loadDetails() {
		hitMenuService.listHitMenuDetails(restApplication, context, hitMenu.getId(), new RestHttpResponseHandler(this,context) {
			@Override
			public void onFinish() {
				super.onFinish();
				if (!this.isSuccess()) {
					return;
				}
				System.out.println(getResult());
				HitMenuDetail[] hitMenuDetails=restApplication.fromJSON("hitMenuDetails",getResult(), HitMenuDetail[].class);
				// A missing or empty array leaves an empty list, so every group gets no dishes.
				totalHitMenuDetails=new ArrayList<HitMenuDetail>();
				if (hitMenuDetails!=null&&hitMenuDetails.length>0) {
					totalHitMenuDetails=ArrayUtils.arrayToList(hitMenuDetails);
				}
				creatHitMenuGroup();
			}
		});
	}
	protected void creatHitMenuGroup() {
		// Rebuilds from scratch; both maps are replaced so items from the previous load are no
		// longer reachable.
		advanceBox.removeAllViews();
		newHitMenuAddMap = new HashMap<LinearLayout,LinearLayout>();
		hitMenuItems = new HashMap<String, HitMenuDetailItemNew>();
		if (hitMenuGroupList!=null&&!hitMenuGroupList.isEmpty()) {
			for(int i=0;i<hitMenuGroupList.size();i++) {
				HitMenuDetailItemNew hitMenuDetailItemNew=new HitMenuDetailItemNew(getFragmentManager(), context, inflater,hitMenu,this);
				advanceBox.addView(hitMenuDetailItemNew.getItemView());
				// Both maps are filled before initWithData, which receives the add map.
				newHitMenuAddMap.put(hitMenuDetailItemNew.getNewHitMenuAdd(), hitMenuDetailItemNew.getNewHitMenuInfoAdd());
				hitMenuItems.put(hitMenuGroupList.get(i).getId(), hitMenuDetailItemNew);
				// 初始化详细信息ui视图
				hitMenuDetailItemNew.initWithData(hitMenuGroupList.get(i),newHitMenuAddMap);
				// Dishes are filtered per group by group id; e.g. groups A and B with dishes in A,
				// B, A give A two dishes and B one.
				hitMenuDetails = new ArrayList<HitMenuDetail>();
				if (totalHitMenuDetails!=null&&totalHitMenuDetails.size()>0) {
					for (int j=0;j<totalHitMenuDetails.size();j++) {
						if (hitMenuGroupList.get(i).getId().equals(totalHitMenuDetails.get(j).getHitMenuGroupId())) {
							hitMenuDetails.add(totalHitMenuDetails.get(j));
						}
					}
				}
				hitMenuDetailItemNew.setHitMenuDetails(hitMenuDetails);
				// The group matching the remembered groupId gets setSelected(false).
				if (loadAll && groupId != null &&groupId.equals(hitMenuGroupList.get(i).getId())) {
					hitMenuDetailItemNew.setSelected(false);
				}
			}
		}
		loadAll = true;
		short isDelete = Base.TRUE;
		// isDelete stays TRUE only when no group's add row is gone, which includes having no
		// groups. In that case the right-hand fragment is hidden.
		if (newHitMenuAddMap!=null||!newHitMenuAddMap.isEmpty()) {
			 Iterator<?> iter = newHitMenuAddMap.entrySet().iterator();
		    while (iter.hasNext()) {
		        Map.Entry entry = (Map.Entry) iter.next();
		         Object key = entry.getKey();
		         if (((LinearLayout)key).getVisibility()==View.GONE) {
		        	 isDelete=Base.FALSE;
		        }
		    }
		}
		if (Base.TRUE.shortValue()==isDelete) {
			//删除插入的分组右侧定制的fragment
			ViewUtil.hideFragment(getFragmentManager(),R.id.main_right,"hitMenu");
		}
	}
	@Override
	protected void initEvent(View view) {
		addGroupBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		deleteHitBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// If any group's add row is GONE, the group-add view is told to return to
		// SelectHitMenuListFragment; otherwise its return target is null.
		if (v.getId() == R.id.btn_add) {
				String returnFragment = null;
				if (newHitMenuAddMap!=null&&!newHitMenuAddMap.isEmpty()) {
					 Iterator<?> iter = newHitMenuAddMap.entrySet().iterator();
				    while (iter.hasNext()) {
				        Map.Entry entry = (Map.Entry) iter.next();
				         Object key = entry.getKey();
				         if (((LinearLayout)key).getVisibility()==View.GONE) {
				        	returnFragment = SelectHitMenuListFragment.class.getSimpleName();
				        }
				    }
				}
				// An existing group-add fragment found by tag is reused and reloaded; only
				// otherwise is a new one created.
				HitMenuGroupAddView hitMenuGroupAddView = (HitMenuGroupAddView) ViewUtil.getFragment(HitMenuGroupAddView.class.getSimpleName(), "hitMenu", R.id.main_right, getFragmentManager());
				if(hitMenuGroupAddView == null){
					hitMenuGroupAddView = HitMenuGroupAddView.getInstance(hitMenu ,"HIT_MENU_GROUPS_ADD"
							,returnFragment);
				}else {
					hitMenuGroupAddView.reloadData(hitMenu ,"HIT_MENU_GROUPS_ADD"
							,returnFragment);
				}
				ViewUtil.switchContent(getFragmentManager(), hitMenuGroupAddView, R.id.main_right, "hitMenu");
		}else if (v.getId()==R.id.btn_back) {
			// Returns the left pane to the menu list and hides the right pane.
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "hitMenu", HitMenuListView.class.getSimpleName());
			ViewUtil.hideFragment(getFragmentManager(),R.id.main_right,"hitMenu");
		}else if (v.getId()==R.id.btn_delete_hit_menu) {
			// Deletion only asks for confirmation here; the request is sent in dialogCallBack
			// under "HIT_MENU_DEL".
			if (hitMenu==null) {
			UIHelper.showInfo(context, context.getString(R.string.valid_suit_menu_item_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
			}else {
			UIHelper.alert(context, "HIT_MENU_DEL", context.getString(R.string.confirm_hit_menu_del_menu), this).show();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Bus events are received only between onResume and onPause.
		BusProvider.register(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}
	@Override
	protected String getKindType() {
		return "hitMenu";
	}
	@Override
	protected int getViewId() {
		return R.id.main_left;
	}

	@Override
	public void reConnect(String eventType, List params) {
		loadInitdata();
	}

	@Override
	public void reload() {
		loadInitdata();
	}

	@Override
	public void reload(String eventType) {
		loadInitdata();
	}
	@Override
	public void dialogCallBack(String eventType, Object... objects) {
		// Deletes the whole menu and, on success, returns to the menu list with a refresh.
		if (eventType.equals("HIT_MENU_DEL")) {
			setBtnVisible(false);
			setNetProcess(true);
			hitMenuService.removeHitMenu(restApplication, context, hitMenu.getId(), new RestHttpResponseHandler(null,context) {
				@Override
				public void onFinish() {
					super.onFinish();
					setBtnVisible(true);
					setNetProcess(false);
					if (isSuccess()) {
						ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "hitMenu", HitMenuListView.class.getSimpleName());
					}
				}
			});
		}else if (eventType.equals("HIT_MENU_DETAIL_UPDATE")) {
			// The detail carries the id copied from the matching record in onMenuChangeListener.
			updateHitMenuDetail(currentHitMenuDetail);
		}
	}
	public void setCurrentHitMenuDetailItem(HitMenuDetailItemNew hitMenuDetailItemNew,String id) {
		// Remembers the group so the next rebuild reselects it.
		this.groupId = id;
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		
	}
	/**
	 * Sends the new dish to the service; JsonProcessingException raised while sending is only
	 * printed.
	 */
	public void saveHitMenuDetail(final HitMenuDetail hitMenuDetail,HitMenuDetailItemNew hitMenuDetailItemNew){
		try {
			setNetProcess(true);
			setBtnVisible(false);
			hitMenuService.saveHitMenuDetail(restApplication, context, hitMenuDetail ,new RestHttpResponseHandler(null,context,true) {
				@Override
				public void onFinish() {
					super.onFinish();
					setBtnVisible(true);
					setNetProcess(false);
					if (isSuccess()) {
						// The group is recorded before reloading so the rebuild reselects it, and
						// other views are told through the bus that group dishes changed.
						groupId = hitMenuDetail.getHitMenuGroupId();
						loadInitdata();
						BusProvider.post(new HitMenuDetailChangeEvent(HitMenuEditFragment.class.getSimpleName() ,"SELECT_GROUP_MENU_ADD"));
					}
				}
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes one dish by id, then announces the change and reloads; groupId is left as it was.
	 */
	public void removeDetail(HitMenuDetail hitMenuDetail,HitMenuGroup hitMenuGroup ,HitMenuDetailItemNew hitMenuDetailItemNew) {
		setNetProcess(true);
		setBtnVisible(false);
		hitMenuService.removeHitMenuDetail(restApplication, context, hitMenuDetail.getId(), new RestHttpResponseHandler(null,context,true) {
			@Override
			public void onFinish() {
				super.onFinish();
				setBtnVisible(true);
				setNetProcess(false);
				if (isSuccess()) {
					BusProvider.post(new HitMenuDetailChangeEvent(HitMenuEditFragment.class.getSimpleName() ,"SELECT_GROUP_MENU_ADD"));
					loadInitdata();
				}
			}
		});
	}
	/**
	 * Updates an existing dish after the price-change confirmation, then reselects its group on
	 * reload.
	 */
	public void updateHitMenuDetail(final HitMenuDetail hitMenuDetail) {
		setNetProcess(true);
		setBtnVisible(false);
		try {
			hitMenuService.updateHitMenuDetail(restApplication, context, hitMenuDetail, new RestHttpResponseHandler(null,context,true) {
				@Override
				public void onFinish() {
					super.onFinish();
					setBtnVisible(true);
					setNetProcess(false);
					if (isSuccess()) {
						groupId = hitMenuDetail.getHitMenuGroupId();
						loadInitdata();
					}
				}
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}
}
