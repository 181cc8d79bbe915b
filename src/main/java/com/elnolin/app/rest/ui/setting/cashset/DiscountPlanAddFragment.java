/*
 * Android fragment holding the form for a discount plan: name, mode, overall ratio, per-kind
 * ratios and the users it applies to. Data arrives through loadDetail, whose response handler
 * parses the server JSON into lists and passes them to remoteFinish, which stores working lists
 * and server snapshots and fills the view. Picker fragments opened in the right panel report back
 * through bus events that the @Subscribe methods handle while the fragment is registered between
 * onResume and onPause. save checks the form with valid, then sends the plan, the user ids and the
 * "kindId|ratio" strings through ISettingService. checkKind and checkUser compare the working
 * lists with the server snapshots to set each list's changed flag.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.MultiCheckView_New;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.MultiChangeByTypeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.EqualsUtils;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.setting.vo.UserDiscountPlanVO;
import com.elnolin.eatery.setting.vo.UserVO;
import com.elnolin.eatery.system.bo.DiscountDetail;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.util.NumberUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fragment of adding DiscountPlan.
 */

public class DiscountPlanAddFragment extends AbstractCenterMainFragment implements
		View.OnClickListener, INetReConnectLisener, RemoteCallBack, OnInputShowItemClickListener, OnSampleItemClickListener {

	/**
	 * Taken from the inflated view in onCreateView and used for dialogs, error messages and
	 * mode-name lookups, so it is null until the view exists.
	 */
	private Context context;
	private RestApplication restApplication;
	/**
	 * Plan being edited, set by getInstance or reloadData; fillModel and the mode event change it,
	 * and it is serialized into the saved-state bundle.
	 */
	private DiscountPlan discountPlan;
	/**
	 * Users parsed from the "emptyUsers" key; these are the choices in the user picker, which
	 * refuses to open when this list is null or empty.
	 */
	private List<UserVO> userVOList;
	/**
	 * Snapshot of the kind details as loaded; checkKind compares the working list against it.
	 */
	private List<DiscountDetail> serverDiscountDetailList;
	/**
	 * Snapshot of the assigned users as loaded; checkUser compares the working list against it.
	 */
	private List<UserDiscountPlanVO> serverUserDiscountPlanList;
	/**
	 * Rebuilt by dealKindData on each kind-list click: one detail per tree node, handed to the
	 * detail editor.
	 */
	private List<DiscountDetail> allDetailList;
	/**
	 * Current per-kind ratios; getKindRatio turns them into the strings sent on save.
	 */
	private List<DiscountDetail> discountDetailList;
	/**
	 * Currently selected users; valid requires at least one when the all-users radio is off.
	 */
	private List<UserDiscountPlanVO> userDiscountPlanVOList;
	/**
	 * Starts empty so that dealKindData adds nothing before the first successful load; replaced in
	 * remoteFinish.
	 */
	private List<TreeNode> treeNodes = new ArrayList<>();
	
	/**
	 * Items.
	 */
	private InputShowItem txtName;
	/**
	 * Overall ratio text; in mode "0" valid requires a number from 0 to 100, and dealKindData uses
	 * it as the default kind ratio.
	 */
	private InputShowItem txtRadio;
	private InputShowItem rdoIsRatio;
	private InputShowItem rdoIsAllKind;
	/**
	 * Its text converts to a Short; Base.TRUE means every user, and save stores the inverse of
	 * this value in isAuthority.
	 */
	private InputShowItem rdoIsAllUser;
	/**
	 * Registered with a plain click listener, so taps reach onClick and open the mode picker.
	 */
	private InputShowItem txtMode;
	/**
	 * buttons.
	 */
	private Button btnCancel;
	private Button btnOk;
	/** 
     * Kind and user lists.  
     */ 
	private ItemMultiListView mlsKind;
	private ItemMultiListView mlsUsers;
	
	/**
	 * Used for both the detail fetch in loadDetail and the save request.
	 */
	@Inject
	private ISettingService settingService;

	/**
	 * Factory; init has to run before display because it gives the base class the title, layout
	 * and button bar.
	 */
	public static DiscountPlanAddFragment getInstance(DiscountPlan discountPlan) {
		DiscountPlanAddFragment discountPlanAddFragment = new DiscountPlanAddFragment();
		discountPlanAddFragment.init(discountPlan);
		return discountPlanAddFragment;
	}
	private void init(DiscountPlan discountPlan) {
		super.initFragment(R.string.btn_common_add, R.layout.discount_plan_add_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
		this.discountPlan=discountPlan;
	}

	/**
	 * reloadinitData.
	 * 
	 * @param discountPlan
	 *            discountPlan
	 */
	public void reloadData(DiscountPlan discountPlan) {
		// Lets an existing instance be reused for another plan: the title is reset and the data is
		// reloaded at once through loadInitdata.
		this.setTitleName(R.string.btn_common_add);
		this.discountPlan = discountPlan;
		loadInitdata();
	}
	
	/**
	 * Constant key identifying this screen to the base class.
	 */
	@Override public String getKey() {
        return "Discount-Plan-Add";
    }
	
	
	/**
	 * When the Fragment is out of foreground, we need unregiste the event.
	 */
	@Override public void onPause() {
		super.onPause();
		// The @Subscribe handlers below receive bus events only while the fragment is registered.
		BusProvider.unregister(this);
	}

	/**
	 * When the Fragment is back to foreground, we need registe the event.
	 */
	@Override public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}
	
	/**
	 * Called to have the fragment instantiate its user interface view. This is
	 * optional, and non-graphical fragments can return null. This will be
	 * called between onCreate(Bundle) and onActivityCreated(Bundle).
	 * <p>
	 * A default View can be returned by calling Fragment(int) in your
	 * constructor. Otherwise, this method returns null.
	 * </p>
	 * 
	 * 
	 * @param inflater
	 *            The LayoutInflater object that can be used to inflate any
	 *            views in the fragment,
	 * 
	 * @param container
	 *            If non-null, this is the parent view that the fragment's UI
	 *            will be attached to. The fragment should not add the view
	 *            itself, but this can be used to generate the LayoutParams of
	 *            the view.
	 * @param savedInstanceState
	 *            If non-null, this fragment is being re-constructed from a
	 *            previous saved state as given here.
	 * @return Return the View for the fragment's UI, or null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			// The "isSaved" marker written in onSaveInstanceState shows that the bundle holds a
			// serialized plan to restore in place of the one given at creation.
			this.discountPlan = (DiscountPlan) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("discountPlan"));
		}
		restApplication = RestApplication.getInstance();
		
		// The base class builds the view; each findViewById below looks up an id in that view.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		
		// onClick tells these two buttons apart by their ids btn_ok and btnCancel.
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		txtName = (InputShowItem) view.findViewById(R.id.txtName);
		txtMode = (InputShowItem) view.findViewById(R.id.txtMode);
		txtRadio = (InputShowItem) view.findViewById(R.id.txtRadio);
		rdoIsRatio = (InputShowItem) view.findViewById(R.id.rdoIsRatio);
		rdoIsAllKind = (InputShowItem) view.findViewById(R.id.rdoIsAllKind);
		mlsKind = (ItemMultiListView) view.findViewById(R.id.mlsKind);
		mlsUsers = (ItemMultiListView) view.findViewById(R.id.mlsUsers);
		rdoIsAllUser = (InputShowItem) view.findViewById(R.id.rdoIsAllUser);
		
		return view;
	}
	
	/**
	 * Called to ask the fragment to save its current dynamic state, so it can
	 * later be reconstructed in a new instance of its process is restarted. If
	 * a new instance of the fragment later needs to be created, the data you
	 * place in the
	 * 
	 * @param outState
	 *            Bundle in this method will be passed to onCreate(Bundle),
	 *            onCreateView(LayoutInflater, ViewGroup, Bundle), and
	 *            onActivityCreated(Bundle).
	 */
	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker that onCreateView checks before reading the plan bytes back.
		outState.putString("isSaved", "T");
		// Serialized with SerializeToFlatByte so the matching restoreObject call can rebuild it.
		outState.putByteArray("discountPlan", SerializeToFlatByte.serializeToByte(discountPlan));
	}
	
	/**
	 * When the page initialized, fill the model, fetch the detail data from
	 * the server and enable saving.
	 * 
	 */
	@Override protected void loadInitdata() {
		// fillModel first sets the mode name and isAllUser on the plan; loadDetail then fetches
		// details asynchronously; saveFlagShow(true) enables the OK button.
		fillModel();
		loadDetail();
		saveFlagShow(true);
	}
	
	/**
	 * Set the Data for the view.
	 * 
	 */
	public void fillModel() {
		// Display name for the stored mode; save converts this name back with getModeByName.
		discountPlan.setIsMemberPriceName(DiscountPlanRender.getModeName(context, discountPlan.getIsMemberPrice()));
		// isAllUser is the inverse of isAuthority: isAuthority TRUE gives FALSE, while null or any
		// other value gives TRUE.
		discountPlan.setIsAllUser(discountPlan.getIsAuthority() != null && discountPlan
				.getIsAuthority().equals(Base.TRUE) ? Base.FALSE : Base.TRUE);
		// Ratio and kind controls are shown only when isMemberPrice equals Base.FALSE.
		refreshUI(Base.FALSE.equals(discountPlan.getIsMemberPrice()));
	}
	/**
	 * @param visibal whether the ratio and kind items are shown
	 */
	private void refreshUI(boolean visibal) {
		int visibility = visibal ? View.VISIBLE : View.GONE;
		rdoIsAllKind.setVisibility(visibility);
		txtRadio.setVisibility(visibility);
		mlsKind.setVisibility(visibility);
		rdoIsRatio.setVisibility(visibility);
	}
	
	private void isChildViewShow(){
		// Clears the changed flags after a load so the freshly filled lists do not count as edits.
		mlsKind.setChanged(false);
		mlsUsers.setChanged(false);
		// A list is hidden when its all-kinds or all-users flag is TRUE, since no selection is
		// needed then.
		mlsKind.setVisibility(Base.TRUE.equals(discountPlan.getIsAllKind()) ? View.GONE : View.VISIBLE);
		mlsUsers.setVisibility(Base.TRUE.equals(discountPlan.getIsAllUser()) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Get detail information of discountPlan from server.
	 * 
	 */
	private void loadDetail() {
		// With no plan the request is made with a null id.
		String id = (discountPlan == null) ? null :  discountPlan.getId();
		// Progress shows and buttons hide until onFinish runs.
		setNetProcess(true);
		setBtnVisible(false);
		// The fragment is passed as the handler's first argument; on success the parsed data goes
		// to remoteFinish under the key "DISCOUNT_PLAN_EDIT".
		settingService.editDiscountPlan(restApplication, getActivity(), id, new RestHttpResponseHandler(this, getActivity()){
			@Override public void onFinish() {
				super.onFinish();
				// Buttons come back on both success and failure.
				setBtnVisible(true);
				if (!isSuccess()) {
					// On failure the progress state is left on and a retry hook is registered
					// under "DISCOUNT_PLAN_EDIT", which reConnect answers by calling loadDetail
					// again.
					setReLoadNetConnectLisener(DiscountPlanAddFragment.this, "DISCOUNT_PLAN_EDIT",
							GlobalRender.getErrorMessage(DiscountPlanAddFragment.this.context, this.getMessage()));
				}
				else {
					setNetProcess(false);
					System.out.println(getResult());
					// Each key is parsed separately; when fromJSON returns null for a key, the
					// matching list stays an empty ArrayList.
					DiscountDetail[] discountDetails = restApplication.fromJSON("discountDetails", getResult(), DiscountDetail[].class);
					List<DiscountDetail> discountDetailList = new ArrayList<>();
					if (discountDetails != null) {
						discountDetailList = ArrayUtils.arrayToList(discountDetails);
					}
					UserDiscountPlanVO[] userDiscountPlanVOs = restApplication.fromJSON("userDiscountPlanVOs", getResult(), UserDiscountPlanVO[].class);
					List<UserDiscountPlanVO> userDiscountPlanVOList = new ArrayList<>();
					if (userDiscountPlanVOs != null) {
						userDiscountPlanVOList = ArrayUtils.arrayToList(userDiscountPlanVOs);
					}
					// The "emptyUsers" entries become userVOList, the source of the user picker.
					UserVO[] userVOs = restApplication.fromJSON("emptyUsers", getResult(), UserVO[].class);
					List<UserVO> userVOList = new ArrayList<>();
					if (userVOs != null) {
						userVOList = ArrayUtils.arrayToList(userVOs);
					}
					KindMenu[] kindMenus = restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
					List<KindMenu> kindMenuList = new ArrayList<>();
					if (kindMenus != null) {
						kindMenuList = ArrayUtils.arrayToList(kindMenus);
					}
					// Kind menus are turned into a tree; remoteFinish converts its nodes again
					// with TreeNodeUtils.
					List<TreeNode> treeNodes = TreeBuilder.buildTree(kindMenuList);
					// remoteFinish reads these by position 0 to 3, so this order must match its
					// casts.
					getRemoteCallBack().remoteFinish("DISCOUNT_PLAN_EDIT", discountDetailList, userDiscountPlanVOList, userVOList, treeNodes);
				}
			}
		});
	}
	
	/**
	 * Fired when a view is clicked.
	 * 
	 * @param v
	 *            The view that was clicked.
	 */
	@Override public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
            save();

        } else if (v.getId() == R.id.btnCancel) {
            // Cancel closes the right panel and posts an event that shows the settings function
            // list again.
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
            BusProvider.post(new SettingFunctionListEvent(true));
        }
        else if(v.getId() == R.id.txtMode){
        	
        	// An existing picker in the right panel is reused through reloadData; otherwise a new
        	// one is created.
        	SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
        	List<NameItemVO> nameItemVOs = DiscountPlanRender.listModes(getActivity());
            if (singleCheckView == null) {
            	// The current isMemberPrice is passed in string form as the preselected item; the
            	// choice comes back as a SingleChangeByTypeEvent with key
            	// "SELECT_DISCOUNT_PLAN_MODE_ADD".
            	singleCheckView = SingleCheckView_New.getInstance(R.string.title_discount_plan_mode, GlobalRender.trans(nameItemVOs), 
        				getClass().getSimpleName(), "SELECT_DISCOUNT_PLAN_MODE_ADD", discountPlan.getIsMemberPrice().toString(), "setting", R.id.main_right, false);
            }
            else {
            	singleCheckView.reloadData(R.string.title_discount_plan_mode, GlobalRender.trans(nameItemVOs), 
        				getClass().getSimpleName(), "SELECT_DISCOUNT_PLAN_MODE_ADD", discountPlan.getIsMemberPrice().toString(), "setting", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "setting");
        }
	}
	
	/**
	 * Save the discount plan to the server; if success, go back to the list.
	 * 
	 */
	public void save() {
		if (valid()) {
			// The base class supplies the edited plan; the fields set below override values taken
			// from it.
			DiscountPlan discountPlanUpdate  = (DiscountPlan) getChangedResult();
			String[] userIds = getUserIds();
			// Strings of the form "kindMenuId|ratio"; the array is empty when all kinds apply.
			String[] kindIds = getKindRatio();
			// Sent as a separate argument, taken from the all-kinds radio and not from the plan.
			Short isAllKind = ConvertUtils.toShort(rdoIsAllKind.getOnNewText());
			// The mode comes from the name stored on discountPlan, which isMemberPriceModeChanged
			// keeps in step with the picker.
			discountPlanUpdate.setIsMemberPrice(DiscountPlanRender.getModeByName(context, discountPlan.getIsMemberPriceName()));
			// Inverse mapping: with the all-users radio at Base.FALSE, isAuthority becomes
			// Base.TRUE; any other value gives Base.FALSE.
			discountPlanUpdate.setIsAuthority(Base.TRUE.equals(ConvertUtils.toShort(rdoIsAllUser.getOnNewText())) ? Base.FALSE : Base.TRUE);
			// OK, the buttons and the unsaved marker stay off while the request is pending.
			setNetProcess(true);
			setBtnVisible(false);
			saveFlagShow(false);
			try {
				// This handler is not given the fragment as its first argument; the result is
				// handled entirely in onFinish.
				settingService.saveDiscountPlan(restApplication, context, discountPlanUpdate, isAllKind, userIds, kindIds, 
						new RestHttpResponseHandler(null, context, true) {
					
					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						setNetProcess(false);
						if (!isSuccess()) {
							// Failure re-enables OK so the user can retry.
							saveFlagShow(true);
						}
						else {
							// Success refreshes the plan list in the left panel, closes this form
							// and shows the function list again.
							ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "setting", DiscountPlanListManager.class.getSimpleName());
                            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
                            BusProvider.post(new SettingFunctionListEvent(true));
						}
						
					}
				});
				
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * To validate the page before submitting.
	 * 
	 * @return False if it is invalidate.
	 */
	 public Boolean valid() {
		// Checks run in order; the first failure shows a dialog and returns false, so later checks
		// are skipped.
		if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(context, R.string.valid_discount_name_is_null,
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		} else if (txtMode.getOnNewText() == null) {
			UIHelper.showInfo(context, R.string.valid_discount_mode_is_null,
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		} else if (discountPlan.getIsMemberPrice().toString().equals("0")) {
			if (StringUtils.isEmpty(txtRadio.getOnNewText())) {
				UIHelper.showInfo(context, R.string.valid_discount_ratio_is_null,
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}
			if (!NumberUtils.isNumber(txtRadio.getOnNewText())) {
				UIHelper.showInfo(context, R.string.valid_discount_ratio_is_num,
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}
			// The range is inclusive: "100" and "0" pass, while "100.5" and "-1" fail.
			Double radio = Double.valueOf(txtRadio.getOnNewText());
			if (radio > 100 || radio < 0) {
				UIHelper.showInfo(context, R.string.valid_discount_ratio_area,
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}
		} 
		// With the all-users radio at Base.FALSE, the plan needs at least one selected user.
		if (Base.FALSE.equals(ConvertUtils.toShort(rdoIsAllUser.getOnNewText()))) {
			if (userDiscountPlanVOList == null || userDiscountPlanVOList.size() == 0) {
				UIHelper.showInfo(context, R.string.valid_discount_employee_is_null,
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}
		}
		return true;
	}

	 
	 
	 /**
	  * get all UserIds.
	  * @return userIds userIds
	  */
		public String[] getUserIds() {
			// Returns an empty array when the all-users radio is TRUE or no users are selected;
			// otherwise one userId per selected entry, in list order.
			List<String> userIds = new ArrayList<>();
			if (!Base.TRUE.equals(ConvertUtils.toShort(rdoIsAllUser.getOnNewText())) && userDiscountPlanVOList != null && !userDiscountPlanVOList.isEmpty()) {
				for(UserDiscountPlanVO userDiscountPlanVO : userDiscountPlanVOList) {
					userIds.add(userDiscountPlanVO.getUserId());
				}
				return userIds.toArray(new String[userIds.size()]);
			}
			return userIds.toArray(new String[userIds.size()]);
		}
		
		/**
		  * getKindRatio.
		  * @return kindRatios kindRatios
		  */
			public String[] getKindRatio() {
				// Each detail becomes kindMenuId, "|", then NumberUtils.doubleToString of its
				// ratio; for example kind k1 with ratio 85.0 gives "k1|" plus that formatted
				// number. The array is empty when the all-kinds radio is TRUE or no details exist.
				List<String> kindIds = new ArrayList<>();
				if (!Base.TRUE.equals(ConvertUtils.toShort(rdoIsAllKind.getOnNewText())) && discountDetailList != null && !discountDetailList.isEmpty()) {
					for(DiscountDetail discountDetail : discountDetailList) {
						String kindId = discountDetail.getKindMenuId() + "|" + NumberUtils.doubleToString(discountDetail.getRatio());
						kindIds.add(kindId);
					}
					return kindIds.toArray(new String[kindIds.size()]);
				}
				return kindIds.toArray(new String[kindIds.size()]);
			}

			/**
			 * Builds fresh UserVO copies holding id, name and a check flag from the current
			 * selection, so the picker can mark selected users without changing userVOList. The
			 * caller checks first that userVOList is not empty.
			 */
			private List<UserVO> getAllUsersState() {
				List<UserVO> allUsers = new ArrayList<>();
				for(UserVO userVO : userVOList) {
					UserVO userVOTemp = new UserVO();
					userVOTemp.setId(userVO.getId());
					userVOTemp.setName(userVO.getName());
					userVOTemp.setCheckVal(getCheck(userVO.getId()));
					allUsers.add(userVOTemp);
				}
				return allUsers;
			}

			/**
			 * Linear scan of the items shown in mlsUsers, matching on userId; returns false when
			 * the list is null or empty.
			 */
			private boolean getCheck(String userId) {
				boolean ret = false;
				List<INameItem> userSelected = mlsUsers.getItems();
				if (userSelected == null || userSelected.isEmpty()) return ret;
				for(int i= 0; i < userSelected.size(); i++) {
					UserDiscountPlanVO userDiscountPlan = (UserDiscountPlanVO)userSelected.get(i);
					if (StringUtils.isEquals(userId, userDiscountPlan.getUserId())) {
						return true;
					}
				}
				return ret;
			}
	/**
	 * Events with any other key come from other screens and are ignored. The plan's mode id and
	 * name, the text and the visibility of the ratio controls are updated together.
	 */
	@Subscribe public void isMemberPriceModeChanged(SingleChangeByTypeEvent event){
		if ("SELECT_DISCOUNT_PLAN_MODE_ADD".equals(event.getKey())) {
			this.discountPlan.setIsMemberPrice(ConvertUtils.toShort(event.getSelectItem().getItemId()));
			this.discountPlan.setIsMemberPriceName(event.getSelectItem().getItemName());
			txtMode.setNewText(event.getSelectItem().getItemName());
			refreshUI(this.discountPlan.getIsMemberPrice().equals(Base.FALSE));
		}
	}
	/**
	 * Both keys must match so that the edit screen's own events are ignored. The returned list
	 * replaces discountDetailList, and checkKind decides the changed flag against the server
	 * snapshot.
	 */
	@Subscribe public void onMenuKindEvent(MenuSimpleChangeEvent event) {
		if ("SELECT_DISCOUNT_PLAN_KIND".equals(event.getKey())  && (ActionConstants.ADD).equals(event.getKey2())) {
			List<DiscountDetail> allDetails = (List<DiscountDetail>) event.getObj();
			discountDetailList = allDetails;
			mlsKind.setData(GlobalRender.trans(this.discountDetailList));
			mlsKind.setChanged(checkKind());
		}
	}
	
	/**
	 * Each selected item is read as a UserVO and turned into a new UserDiscountPlanVO carrying
	 * only the user's id and name.
	 */
	@Subscribe public void onMultipleSelectedEvent(MultiChangeByTypeEvent event) {
		if ("SELECT_DISCOUNT_PLAN_USER".equals(event.getKey()) && (ActionConstants.ADD).equals(event.getKey2())) {
			List<IMultiItem> userSelected = event.getSelectItem();
			List<UserDiscountPlanVO> userDiscountPlanVOList = new ArrayList<>();
			for(IMultiItem item : userSelected) {
				UserVO userVO = (UserVO) item;
				UserDiscountPlanVO userVOTemp = new UserDiscountPlanVO();
				userVOTemp.setUserId(userVO.getId());
				userVOTemp.setUserName(userVO.getName());
				userDiscountPlanVOList.add(userVOTemp);
			}
			setUserDiscountPlan(userDiscountPlanVOList);
		}
	}
	/**
	 * Replaces the selection, redraws the list and marks it changed when checkUser finds a
	 * difference from the loaded users.
	 */
	public void setUserDiscountPlan(List<UserDiscountPlanVO> items) {
		this.userDiscountPlanVOList = items; 
		mlsUsers.setData(GlobalRender.trans(items));
		mlsUsers.setChanged(checkUser());
	}
	
	
	/**
	 * The callback invoked when the detail data has been fetched; stores the
	 * data, fills the lists, invokes the dataloaded method to display the
	 * page's data and updates the visibility of the child lists.
	 * 
	 * @param eventType
	 *            The event's name of get data.
	 * @param objects
	 *            The model of page.
	 */
	@Override public void remoteFinish(String eventType, Object... objects) {
		// Only the detail-load event is handled; casts follow the argument order set in
		// loadDetail.
		if (eventType.equals("DISCOUNT_PLAN_EDIT")) {
			// Data handle.
			discountDetailList = (List<DiscountDetail>) objects[0];
			userDiscountPlanVOList = (List<UserDiscountPlanVO>) objects[1];
			userVOList = (List<UserVO>) objects[2];
			try {
				// If cloning fails, treeNodes keeps its previous value, at first the empty list.
				treeNodes = TreeNodeUtils.convertAllNode((List) objects[3]);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			// The snapshots point to the same lists as the working fields; the user event assigns
			// a newly built list, so the user snapshot keeps what was loaded.
			serverDiscountDetailList = (List<DiscountDetail>)objects[0];
			serverUserDiscountPlanList = (List<UserDiscountPlanVO>) objects[1];
			
			mlsKind.setData(GlobalRender.trans(this.discountDetailList));
			// Any loaded detail means specific kinds (Base.FALSE); an empty or null list means all
			// kinds (Base.TRUE).
			discountPlan.setIsAllKind(discountDetailList != null && discountDetailList.size() != 0 ? Base.FALSE : Base.TRUE);
			mlsUsers.setData(GlobalRender.trans(this.userDiscountPlanVOList));
			dataloaded(discountPlan);
			// Runs after dataloaded so the list visibility follows isAllKind set just above and
			// isAllUser set in fillModel, and so the changed flags are cleared last.
			isChildViewShow();
		}
	}

	@Override
	protected String getKindType() {
		// Matches the "setting" tag used in every ViewUtil call in this fragment.
		return "setting";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}
	
	/**
	 * Enables or disables OK and toggles the base class's unsaved-changes button together.
	 */
	private void saveFlagShow(boolean isChange){
		btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}
	
	  /** 
     * initEvent.  
     *  
     * @param view view  
     */  
	@Override
	protected void initEvent(View view) {
		// txtMode uses a plain click listener routed to onClick; the other items go to
		// onInputShowItemClick and the two lists to onSampleItemClick.
		setFramePanelSide(R.drawable.panel_side_noclip);
		txtName.setOnInputShowItemClickListener(this);
		txtMode.setOnClickListener(this);
		txtRadio.setOnInputShowItemClickListener(this);
		rdoIsRatio.setOnInputShowItemClickListener(this);
		rdoIsAllKind.setOnInputShowItemClickListener(this);
		rdoIsAllUser.setOnInputShowItemClickListener(this);
		mlsKind.setSampleItemClickListener(this);
		mlsUsers.setSampleItemClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {

		if (view.getId() == R.id.mlsKind) {
			// allDetailList is rebuilt first so the editor sees every kind with its current ratio;
			// the edited result returns as a MenuSimpleChangeEvent.
			dealKindData();
			String radioStr = txtRadio.getOnNewText();
			DiscountDetailEditFragment discountDetailManage = (DiscountDetailEditFragment) ViewUtil
					.getFragment(DiscountDetailEditFragment.class
							.getSimpleName(), "setting", R.id.main_right,
							getFragmentManager());
			if (discountDetailManage == null) {
				discountDetailManage = DiscountDetailEditFragment
						.getInstance(R.string.title_discount_detail_name,
								GlobalRender.trans2(this.allDetailList),
								radioStr, 
								"SELECT_DISCOUNT_PLAN_KIND",
								ActionConstants.ADD, "setting");
			} else {
				discountDetailManage
						.reloadData(R.string.title_discount_detail_name,
								GlobalRender.trans2(this.allDetailList),
								radioStr,
								"SELECT_DISCOUNT_PLAN_KIND", ActionConstants.ADD,
								"setting");
			}
			ViewUtil.switchContent(getFragmentManager(),
					discountDetailManage, R.id.main_right, "setting");
		} else if (view.getId() == R.id.mlsUsers) {
			// Without loaded users there is nothing to pick, so a message is shown and no picker
			// opens.
			if (userVOList == null || userVOList.isEmpty()) {
				UIHelper.showInfo(context, context.getString(R.string.valid_discount_employee_data_null)).show();
				return;
			}
			MultiCheckView_New userMultiCheckView = (MultiCheckView_New) ViewUtil.getFragment(
					MultiCheckView_New.class
							.getSimpleName(), "setting", R.id.main_right,
					getFragmentManager());
			if (userMultiCheckView == null) {
				// The picker gets every user with the current selection checked; the choice
				// returns as a MultiChangeByTypeEvent with key "SELECT_DISCOUNT_PLAN_USER".
				userMultiCheckView = MultiCheckView_New.getInstance(
						getString(R.string.title_select_Employee),
						GlobalRender.tranMultis(getAllUsersState()),
						getClass().getSimpleName(),
						ActionConstants.ADD, "SELECT_DISCOUNT_PLAN_USER", "setting", R.id.main_right);
			} else {
				userMultiCheckView.reload(
						getString(R.string.title_select_Employee),
						GlobalRender.tranMultis(getAllUsersState()),
						getClass().getSimpleName(),
						ActionConstants.ADD, "SELECT_DISCOUNT_PLAN_USER", "setting", R.id.main_right);
			}
			ViewUtil.switchContent(getFragmentManager(), userMultiCheckView, R.id.main_right, "setting");
		}
	
	}

	/**
	 * Builds the detail list of all kinds, using the saved ratio of a kind or
	 * the entered ratio (100 when none is entered) as default.
	 */
	private void dealKindData() {

		// Default ratio: "80" gives 80.0, while an empty or non-numeric text such as "abc" leaves
		// 100.0.
		Double radio = 100.0;
		if (!StringUtils.isEmpty(txtRadio.getOnNewText())) {
			if (NumberUtils.isNumber(txtRadio.getOnNewText())) {
				radio = Double.valueOf(txtRadio.getOnNewText());
			}
		}

		allDetailList=new ArrayList<>();
		
		// One detail per tree node, so each kind appears in the editor even if it has no saved
		// ratio.
		for (TreeNode treeNode : treeNodes) {
			DiscountDetail discountDetail = new DiscountDetail();
			discountDetail.setKindMenuId(treeNode.getId());
			discountDetail.setMenuKindName(treeNode.getName());
			discountDetail.setRatio(getKindMenuRadio(this.discountDetailList,
					treeNode.getId(), radio));
			allDetailList.add(discountDetail);
		}

	}
	/**
	 * The first detail with a matching kindMenuId wins. For details [k1→90] and default 80, k1
	 * gives 90 and k2 gives 80; a null or empty list gives the default.
	 */
	private Double getKindMenuRadio(List<DiscountDetail> discountDetails, String kindMenuId, Double defaultRadio){
		if (discountDetails == null || discountDetails.isEmpty()) return defaultRadio;
		for(DiscountDetail discountDetail : discountDetails) {
			if (discountDetail.getKindMenuId().equals(kindMenuId)) return discountDetail.getRatio();
		}
		return defaultRadio;
	}
	
	/**
	 * @return true if the selected users differ from the ones loaded from the server
	 */
	private boolean checkUser() {
		// Compares user ids without regard to order: different counts mean changed; with equal
		// counts it is unchanged when each old id is found in the new list. For example old [a,b]
		// and new [b,a] give false, while new [a,c] gives true.
		boolean isChanged = true;
		List<String> oldUsers = new ArrayList<>();
		List<String> newUsers = new ArrayList<>();
		if (!GlobalRender.listIsEmpty(serverUserDiscountPlanList)) {
			for(UserDiscountPlanVO vo : serverUserDiscountPlanList) {
				oldUsers.add(vo.getUserId());
			}
		}
		if (!GlobalRender.listIsEmpty(userDiscountPlanVOList)) {
			for(UserDiscountPlanVO vo : userDiscountPlanVOList) {
				newUsers.add(vo.getUserId());
			}
		}
		if (oldUsers.size() == newUsers.size()) {
			for(String userId : oldUsers) {
				if (!newUsers.contains(userId)) {
					return isChanged;
				}
			}
			return false;
		}
		return isChanged;
		
	}
	/**
	 * @return true if the kind ratios differ from the ones loaded from the server
	 */
	private boolean checkKind() {
		// Maps each kind id to its ratio, with a later duplicate id overwriting an earlier one.
		// With equal sizes, a missing key or a ratio that EqualsUtils.isDoubleEquals rejects
		// counts as changed: old {k1:90}, new {k1:90} gives false; new {k1:80} gives true.
		boolean isChanged = true;
		Hashtable<String, Double> mapOld = new Hashtable<>();
		Hashtable<String, Double> mapNew = new Hashtable<>();
		if (!GlobalRender.listIsEmpty(serverDiscountDetailList)) {
			for(DiscountDetail discountDetail : serverDiscountDetailList) {
				mapOld.put(discountDetail.getKindMenuId(), discountDetail.getRatio());
			}
		}
		if (!GlobalRender.listIsEmpty(discountDetailList)) {
			for(DiscountDetail discountDetail : discountDetailList) {
				mapNew.put(discountDetail.getKindMenuId(), discountDetail.getRatio());
			}
		}
		if (mapNew.size() == mapOld.size()) {
			for(Map.Entry<String, Double> entry : mapOld.entrySet()) {
				if (!mapNew.containsKey(entry.getKey())) {
					return isChanged;
				}
				Double oldRatio = entry.getValue();
				Double newRatio = mapNew.get(entry.getKey());
				if (!EqualsUtils.isDoubleEquals(oldRatio, newRatio)) {
					return isChanged;
				}
			}
			return false;
		}
		return isChanged;
		
	}
	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {
		
		// Toggling an all-kinds or all-users radio shows or hides the matching list at once.
		if(view.getId() == R.id.rdoIsAllKind){
			mlsKind.setVisibility(ConvertUtils.toShort(rdoIsAllKind.getOnNewText()) != Base.TRUE ? View.VISIBLE : View.GONE);
		}
		else if(view.getId() == R.id.rdoIsAllUser){
			mlsUsers.setVisibility(ConvertUtils.toShort(rdoIsAllUser.getOnNewText()) != Base.TRUE ? View.VISIBLE : View.GONE);
		}
		
	}
	
	/**
	 * When loading failed, the data can be reloaded by clicking the TryAgain
	 * button; this invokes the loadDetail method to reload data from server.
	 * 
	 * @param eventType
	 *            The event need reload, this method use when there is more than
	 *            one loading events.
	 * @param params
	 *            The params need transfer this method.
	 */
	@Override public void reConnect(String eventType, List params) {
		// Reloads only for the key that loadDetail registered on failure.
		if ("DISCOUNT_PLAN_EDIT".equals(eventType)) loadDetail();
	}
}
