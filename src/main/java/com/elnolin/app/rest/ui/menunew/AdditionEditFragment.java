/*
 * Edits one menu addition, either creating a new one or updating or deleting an existing one, in a
 * right-hand panel fragment. The action passed to init or reloadData chooses between the add panel
 * (cancel, next, save) and the edit panel (cancel, delete, save). The kind is picked in a separate
 * single-choice fragment whose selection returns as a bus event, which is why the fragment
 * registers on the bus only while resumed. Save validates the form, builds a Menu from the changed
 * name and price plus the chosen kind, and calls the add or update service; "next" saves and then
 * reloads a blank addition in the same kind. All state is written to the bundle as flat bytes and
 * restored in onCreateView before the views are bound.
 */
package com.elnolin.app.rest.ui.menunew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.vo.MenuAddition;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class AdditionEditFragment extends AbstractCenterMainFragment implements View.OnClickListener,IDialogConfirmCallBack,OnInputShowItemClickListener{

	private RestApplication restApplication;
	@Inject
	private IMenuService menuService;
	private Context context;
	private List<KindMenu> kindAdditionList;
	private Button btnCancelAdd, btnNext, btnSaveAdd;
	private Button btnCancelEdit, btnDelete, btnSaveEdit;
	private InputShowItem txtName, lblKindName, txtAdditionPrice;
	private RelativeLayout addDiv, editDiv;
	/**
	 * Set true after a successful save-and-next so that cancel exits with a refresh event;
	 * reloadData resets it to false.
	 */
	private Boolean ishasAdd = false;
	private String kind;
	private MenuAddition addition;
	private Short action;

	public static AdditionEditFragment getInstance(Short action,String kind,MenuAddition addition,List<KindMenu> kindAdditionList) {
		AdditionEditFragment additionEditView = new AdditionEditFragment();
		additionEditView.init(action,kind, addition,kindAdditionList);
		return additionEditView;
	}

	/**
	 * Chooses the add or edit title, the layout and the add-or-update button bar, and stores the
	 * data; it must run before the view is created, since onViewCreated reads action.
	 */
	public void init(Short action,String kind,MenuAddition addition,List<KindMenu> kindAdditionList){
		super.initFragment(
				action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit,R.layout.menu_addition_edit_view_new,
				BtnBar.BAR_ADD_OR_UPDATE);
		this.kind =kind;
		this.addition = addition;
		this.action = action;
		this.kindAdditionList = kindAdditionList;
	}


	/**
	 * Reuses an instance whose views already exist: besides storing the data, it refills the
	 * fields and switches panels immediately, which init cannot do.
	 */
	public void reloadData(Short action,String kind,MenuAddition addition,List<KindMenu> kindAdditionList){
		setTitleName(ActionConstants.ADD.equals(action) ? R.string.btn_common_add : R.string.btn_common_edit);
		this.kind = kind;
		this.addition = addition;
		this.action = action;
		this.kindAdditionList = kindAdditionList;
		this.ishasAdd = false;
		loadInitdata();
		showAddDiv(ActionConstants.ADD.equals(action));
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker that onCreateView checks so it restores fields only from a bundle written here.
		outState.putString("isSaved", "T");
		outState.putShort("action", action);
		outState.putString("kind", kind);
		outState.putBoolean("ishasAdd", ishasAdd);
		// The addition and kind list are stored as byte arrays through SerializeToFlatByte and
		// cast back on restore.
		outState.putByteArray("addition", SerializeToFlatByte.serializeToByte(addition));
		outState.putByteArray("kindAdditionList", SerializeToFlatByte.serializeToByte(kindAdditionList));
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			action = savedInstanceState.getShort("action");
			kind = savedInstanceState.getString("kind");
			ishasAdd = savedInstanceState.getBoolean("ishasAdd");
			addition = (MenuAddition)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("addition"));
			kindAdditionList = (List<KindMenu>)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindAdditionList"));
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		addDiv = (RelativeLayout) view.findViewById(R.id.addDiv);
		editDiv = (RelativeLayout) view.findViewById(R.id.editDiv);
		btnCancelAdd = (Button) view.findViewById(R.id.btn_cancel_add);
		btnNext = (Button) view.findViewById(R.id.btn_next);
		btnSaveAdd = (Button) view.findViewById(R.id.btn_save_add);
		btnCancelEdit = (Button) view.findViewById(R.id.btn_cancel_edit);
		btnDelete = (Button) view.findViewById(R.id.btn_delete);
		btnSaveEdit = (Button) view.findViewById(R.id.btn_save_edit);
		txtName = (InputShowItem) view.findViewById(R.id.lblName);
		lblKindName = (InputShowItem) view.findViewById(R.id.lblKindName);
		txtAdditionPrice = (InputShowItem) view.findViewById(R.id.lblPrice);
		return view;
	}

	private void goNextAddView(MenuAddition addition) {
		this.addition = addition;
		this.ishasAdd = true;
		loadInitdata();
		showAddDiv(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showAddDiv(ActionConstants.ADD.equals(action));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lblKindName) {
			// An existing picker registered under this class name and kind is reloaded instead of
			// recreated; both paths pass the key "KIND_ADDITION_MANAGER" that onKindSingleSelected
			// filters on, plus the current kind id as the preselection.
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(),kind,R.id.main_right, getFragmentManager());
			if(singleCheckView==null){
				singleCheckView = SingleCheckView_New.getInstance(
						R.string.lbl_kindmenu_name, GlobalRender.trans(kindAdditionList), this
						.getClass().getSimpleName(),
						"KIND_ADDITION_MANAGER",
						addition.getKindMenuId(), kind, R.id.main_right, false);
			}else{
				singleCheckView.reloadData(R.string.lbl_kindmenu_name, GlobalRender.trans(kindAdditionList), this
						.getClass().getSimpleName(),
						"KIND_ADDITION_MANAGER",
						addition.getKindMenuId(), kind, R.id.main_right, false);
			}

			ViewUtil.switchContent(getFragmentManager(), singleCheckView ,
					R.id.main_right,kind);
		} else if (v.getId() == R.id.btn_save_add || v.getId() == R.id.btn_save_edit) {
			save("ADDITION_EDIT");
		} else if (v.getId() == R.id.btn_cancel_add || v.getId() == R.id.btn_cancel_edit) {
			// Once an addition has been saved through next, the manager list is stale, so exit
			// sends "ADDITION_EDIT_FINISH" to refresh it; otherwise a plain exit.
			if (ishasAdd) {
				ViewUtil
				.goExitsFragmentRefresh(getFragmentManager(),
						R.id.main_right, kind, AdditionManageFragment.class.getSimpleName(),
						"ADDITION_EDIT_FINISH");
			} else {
				ViewUtil
				.goExitsFragment(getFragmentManager(),
						R.id.main_right, kind, AdditionManageFragment.class.getSimpleName());
			}
		} else if (v.getId() == R.id.btn_next) {
			save("ADDITION_EDIT_NEXT");
		} else if (v.getId() == R.id.btn_delete) {
			// Deletion is confirmed first; the dialog reports back through dialogCallBack with
			// "ADDITION_DEL".
			UIHelper.alert(context, "ADDITION_DEL",
					R.string.confirm_del_addition, this).show();
		}
	}


	@Override
	protected String getKey() {
		return "Addition-detail";
	}

	/**
	 * Unregistering on pause and registering on resume limits bus delivery to the time this
	 * fragment is resumed.
	 */
	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}



	@Subscribe
	public void onKindSingleSelected(SingleChangeByTypeEvent event){
		// Only selections from this form's kind picker are applied; the chosen kind is written
		// straight into addition, which save later reads.
		if (event.getKey().equals(
				"KIND_ADDITION_MANAGER")) {
			KindMenu kindAddition = (KindMenu) event.getSelectItem();
			addition.setKindMenuId(kindAddition.getId());
			addition.setKindMenuName(kindAddition.getName());
			lblKindName.setNewText(kindAddition.getName());
		}
	}

	/***
	 * 保存合法性校验
	 * return Boolean */
	public Boolean valid() {
		Boolean result = true;
		if (StringUtils.isEmpty(addition.getKindMenuId())) {
			UIHelper.showInfo(context,
					R.string.valid_addition_kind_name_is_null,UIHelper.OK_BTN_SHOW_TRUE).show();
			result = false;
		} else if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(context,
					R.string.valid_addition_name_is_null,UIHelper.OK_BTN_SHOW_TRUE).show();
			result = false;
		} else if (StringUtils.isEmpty(txtAdditionPrice.getOnNewText())) {
			UIHelper.showInfo(context,
					R.string.valid_addition_price_is_null,UIHelper.OK_BTN_SHOW_TRUE).show();
			result = false;
		}
		return result;
	}

	/**
	 * 保存
	 * @param eventType
	 */
	public void save(final String eventType) {
		// While the request runs, save is disabled, progress is shown and the buttons are hidden;
		// each response restores the buttons and progress, and a failure re-enables save so the
		// user can retry.
		if (valid()) {
			saveFlagShow(false);
			setNetProcess(true);
			setBtnVisible(false);
			// Name and price are taken from the edited values, but the kind id from addition,
			// because the picker updates addition directly rather than a field.
			MenuAddition additionNew = (MenuAddition)getChangedResult();
			Menu menuNew = new Menu();
			menuNew.setName(additionNew.getName());
			menuNew.setPrice( additionNew.getPrice());
			menuNew.setKindMenuId( addition.getKindMenuId());
			if (action.equals(ActionConstants.ADD)) {
				try {
					menuService.saveAddition(restApplication, context,menuNew,new RestHttpResponseHandler(null, context,true) {
						@Override
						public void onFinish() {
							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							if (!isSuccess()) {
								saveFlagShow(true);
							} else {
								if ("ADDITION_EDIT_NEXT".equals(eventType)) {
									// Starts a fresh addition that keeps only the kind id and
									// name, so consecutive adds land in the same kind with empty
									// name and price.
									MenuAddition menuAddition = new MenuAddition();
									menuAddition.setKindMenuId(addition.getKindMenuId());
									menuAddition.setKindMenuName(addition.getKindMenuName());
									goNextAddView(menuAddition);
								} else {
									ViewUtil.goExitsFragmentRefresh(
											getFragmentManager(),
											R.id.main_right, kind, AdditionManageFragment.class.getSimpleName(),
											"ADDITION_EDIT_FINISH");
								}
							}

						}
					});
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			} else {
				// Updates need the existing id; adds leave it unset for the server to assign.
				menuNew.setId(addition.getId());
				try {
					menuService.updateAddition(restApplication, context,menuNew,new RestHttpResponseHandler(null, context,true) {
						@Override
						public void onFinish() {
							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							if (!isSuccess()) {
								saveFlagShow(true);
							} else {
								ViewUtil.goExitsFragmentRefresh(
										getFragmentManager(),
										R.id.main_right, kind, AdditionManageFragment.class.getSimpleName(),
										"ADDITION_EDIT_FINISH");
							}
						}
					});
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/***
	 * 删除附加项
	 */
	private void delete(){
		try {
			setNetProcess(true);
			setBtnVisible(false);
			// Success leaves with "ADDITION_DEL_FINISH" so the list refreshes; a failure only
			// restores the buttons and stays on this form.
			menuService.removeAddition(restApplication, context,addition.getId(),new RestHttpResponseHandler(null, context,true) {
				@Override
				public void onFinish() {
					super.onFinish();
					setBtnVisible(true);
					setNetProcess(false);
					if (isSuccess()) {
						ViewUtil.goExitsFragmentRefresh(getFragmentManager(),R.id.main_right,
								kind,AdditionManageFragment.class.getSimpleName(), "ADDITION_DEL_FINISH");
					}
				}
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	private void saveFlagShow(boolean isChange) {
		// Enables the save button of whichever panel matches the action, together with the
		// unsaved-changes button visibility.
		if (action == ActionConstants.ADD) {
			btnSaveAdd.setEnabled(isChange);
		} else {
			btnSaveEdit.setEnabled(isChange);
		}
		setUnSaveBtnVisible(isChange);
	}

	@Override
	protected void loadInitdata() {
		// Null price defaults to 0.0 before dataloaded fills the fields; for example, the blank
		// addition created by save-and-next has no price and shows 0.0.
		restApplication = (RestApplication) getActivity().getApplication();
		if(addition.getPrice()==null){
			addition.setPrice(0.0);
		}
		dataloaded(addition);
	}

	/**
	 * Exactly one panel is visible; save starts disabled because freshly loaded data has no
	 * changes yet.
	 */
	public void showAddDiv(Boolean isAdd) {
		addDiv.setVisibility(isAdd ? View.VISIBLE : View.GONE);
		editDiv.setVisibility(isAdd ? View.GONE : View.VISIBLE);
		saveFlagShow(false);
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnCancelAdd.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnSaveAdd.setOnClickListener(this);
		btnCancelEdit.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnSaveEdit.setOnClickListener(this);
		txtName.setOnInputShowItemClickListener(this);
		// The kind label gets both a click listener, which opens the picker, and the input
		// callback, which tracks changes.
		lblKindName.setOnClickListener(this);
		lblKindName.setOnInputShowItemClickListener(this);
		txtAdditionPrice.setOnInputShowItemClickListener(this);

	}

	@Override
	protected String getKindType() {
		return "product";
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
		// Recomputes the changed state over the whole form, so editing a field back to its
		// original value disables save again.
		saveFlagShow(isChanged());
	}

	@Override
	public void dialogCallBack(String eventType, Object... objects) {
		if("ADDITION_DEL".equals(eventType)){
			delete();
		}

	}
}
