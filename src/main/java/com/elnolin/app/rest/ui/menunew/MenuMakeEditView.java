/*
 * Edits the name and price mode of a single menu make in a right-hand panel, either creating a new
 * make or updating an existing one depending on the action passed in. getInstance or reloadData
 * sets the action, kind and MenuMake, loadInitdata fills the form from that object, and edits in
 * the input items or the price-mode picker toggle the OK button through isChanged. The price mode
 * is chosen in a separate SingleCheckView_New fragment whose selection comes back over the Otto
 * bus, so the fragment listens only between onResume and onPause. On save the input is validated,
 * sent to IMenuService where needed, and announced with a MENU_MAKE_EDIT_BACK event before
 * returning to MakeManager.
 */
package com.elnolin.app.rest.ui.menunew;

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
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class MenuMakeEditView extends AbstractCenterMainFragment implements
		View.OnClickListener ,OnInputShowItemClickListener{

	private Button btnOk;
	private Button btnCancel;
	private InputShowItem txtName;
	private InputShowItem lsMakePriceMode;
	private InputShowItem txtMakePrice;
	private Context context;
	/**
	 * The make being edited; the price-mode picker writes its selection straight into it, and in
	 * edit mode its name is compared with the input to decide whether a server update is needed.
	 */
	private MenuMake menuMake;
	/**
	 * Taken from the hosting activity in loadInitdata and passed to every service call and JSON
	 * parse.
	 */
	private RestApplication restApplication;

	@Inject
	private IMenuService menuService;

	private String kind;

	/**
	 * Compared with ActionConstants.ADD to pick the title and to choose between saveMake and
	 * updateMake.
	 */
	private Short action;


	public static MenuMakeEditView getInstance(Short action, String kind,
			MenuMake menuMake) {
		MenuMakeEditView fragment = new MenuMakeEditView();
		fragment.init(action, kind, menuMake);
		return fragment;
	}

	public void init(Short action, String kind, MenuMake menuMake) {
		// The title is the add label only for ActionConstants.ADD; any other action shows the edit
		// label.
		initFragment((action.equals(ActionConstants.ADD)) ? R.string.btn_common_add
				: R.string.btn_common_edit,
				R.layout.menu_make_edit_view_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		
		this.kind = kind;
		this.menuMake = menuMake;
		this.action = action;

	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker read back in onCreateView so a bundle written by this method can be told apart
		// from one that lacks these keys.
		outState.putString("isSaved", "T");
	
		outState.putShort("action", action);
		outState.putString("kind", kind);
		// The make is flattened to bytes so it can travel in the bundle; onCreateView restores it
		// with the matching restoreObject call.
		outState.putByteArray("menuMake", SerializeToFlatByte.serializeToByte(menuMake));
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Action, kind and make are restored before the superclass builds the view, so they are
		// already in place when it does.
		if (savedInstanceState != null){
			if(savedInstanceState.getString("isSaved") !=null){
				action = savedInstanceState.getShort("action");
				kind = savedInstanceState.getString("kind");
				menuMake = (MenuMake)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menuMake"));
			}
		}
		
		
		View view = super.onCreateView(inflater, container, savedInstanceState);

		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		txtName = (InputShowItem) view.findViewById(R.id.txtName);
		lsMakePriceMode = (InputShowItem) view.findViewById(R.id.lsPriceModes);
		txtMakePrice = (InputShowItem) view.findViewById(R.id.txtMakePrice);

		// Kept for the validation dialogs, string lookups, the price-mode list and the service
		// calls.
		context = view.getContext();
		return view;
	}

	/**
	 * Reuses an already created fragment for another make: updates the title and fields, then
	 * refills the form through loadInitdata.
	 */
	public void reloadData(Short action, String kind, MenuMake menuMake) {
		setTitleName((action.equals(ActionConstants.ADD)) ? R.string.btn_common_add
				: R.string.btn_common_edit);
		this.kind = kind;
		this.menuMake = menuMake;
		this.action = action;
		this.loadInitdata();
	}

	@Subscribe
	public void onMenuMakeSelect(SingleChangeByTypeEvent event) {
		// Only events carrying the key this fragment passed to the picker are handled, so other
		// single-choice selections on the bus are ignored.
		if (event.getKey().equals("SELECT_MENU_MAKE_PRICE_MODE")) {
			NameItemVO nameItemVO = (NameItemVO)event.getSelectItem();
			menuMake.setMakePriceMode(ConvertUtils.toShort(nameItemVO.getId()));			
			this.lsMakePriceMode.setNewText(nameItemVO.getName());

			// 0 and 8 are View.VISIBLE and View.GONE: the price field is hidden only when the
			// chosen mode is MAKEPRICE_NONE.
			int visible = 0;
			if (ConvertUtils.toShort(nameItemVO.getId()).equals(
					MenuMake.MAKEPRICE_NONE))
				visible=8;
			this.txtMakePrice.setVisibility(visible);
			// The selection changes the form, so the OK button state is recomputed from isChanged.
			saveFlagShow(isChanged());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Registration is tied to the resumed lifetime, so picker results are received only while
		// this fragment is active.
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	@Override
	protected String getKey() {
		return "MenuMake";
	}
	
	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	protected String getKindType() {
		return "product";
	}

	@Override
	public void onClick(View v) {
		// 进行 按钮事件分发处理
		if (v.getId() == R.id.btn_ok) {
			this.save();
		} else if (v.getId() == R.id.btnCancel) {
			ViewUtil.goExitsFragment(getFragmentManager(), getViewId(), kind,
					MakeManager.class.getSimpleName()
			);
		} else if (v.getId() == R.id.lsPriceModes) {
			// The current mode is passed as the preselected value, so the picker opens on it.
			String selectValue = ConvertUtils.toString(menuMake.getMakePriceMode());
			
			// An existing picker fragment for this kind is reloaded instead of creating a second
			// one; either way it then replaces this panel in the same container.
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil
					.getFragment(SingleCheckView_New.class.getSimpleName(),
							kind, getViewId(), getFragmentManager());

			List<NameItemVO> nameItemVOs = MakeRender
					.listMakePriceMode(context);

			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(
						R.string.lbl_price_mode, GlobalRender.trans(nameItemVOs), getClass()
								.getSimpleName(), "SELECT_MENU_MAKE_PRICE_MODE",
								selectValue, getKindType(),
						getViewId(), false);

			} else {
				singleCheckView.reloadData(R.string.lbl_price_mode, GlobalRender.trans(nameItemVOs), getClass()
						.getSimpleName(), "SELECT_MENU_MAKE_PRICE_MODE",
						selectValue, getKindType(), getViewId(), false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView,
					getViewId(), getKindType(), false);
		}

	}

	/**
	 * Checks in order: a name is present, a price-mode label is present, and, unless the mode is
	 * MAKEPRICE_NONE, the price is non-empty and numeric per NumberUtils.isNumber; the first
	 * failure shows its message and returns false, so at most one dialog appears.
	 */
	public Boolean isCheckVal() {
		if (StringUtils.isEmpty(this.txtName.getOnNewText())) {
			UIHelper.showInfo(context,
					context.getString(R.string.valid_make_name_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;
		}
		if (this.lsMakePriceMode.getOnNewText() == null) {
			UIHelper.showInfo(context,
					context.getString(R.string.valid_make_price_mode_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;
		}

		Short priceMode = menuMake.getMakePriceMode();
		if (!priceMode.equals(MenuMake.MAKEPRICE_NONE)) {
			if (StringUtils.isEmpty(this.txtMakePrice.getOnNewText())) {
				UIHelper.showInfo(context,
						context.getString(R.string.valid_make_price_is_null),
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			} else if (!NumberUtils.isNumber(this.txtMakePrice.getOnNewText())) {
				UIHelper.showInfo(context,
						context.getString(R.string.valid_make_price_is_num),
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}
		}
		return true;
	}


	public void save() {
		if (isCheckVal()) {
			// OK is disabled while the request runs; the success and failure callbacks and the
			// unchanged-name path turn it back on through saveFlagShow(true).
			saveFlagShow(false);
			// The edited fields come from the form, but the price mode is copied from menuMake
			// because onMenuMakeSelect stores the chosen mode there.
			final MenuMake changeMenuMake = (MenuMake)getChangedResult();	
			changeMenuMake.setMakePriceMode(menuMake.getMakePriceMode());
			// For a mode value of 0 the price is reset to 0d.
			if(changeMenuMake.getMakePriceMode()== 0){
				changeMenuMake.setMakePrice(0d);
			}
			// Only the name is sent to the server; the price data reaches listeners in
			// changeMenuMake through the event.
			Make make = new Make();		
			make.setName(changeMenuMake.getName());
			if (action.equals(ActionConstants.ADD)) {
				try {
					setNetProcess(true);
					setBtnVisible(false);
					menuService.saveMake(restApplication, context, make,
							new RestHttpResponseHandler(null, context, true) {
								@Override
								public void onFinish() {
									super.onFinish();
									setBtnVisible(true);
									setNetProcess(false);
									if (isSuccess()) {
										saveFlagShow(true);
										// The new id is read from the "make" entry of the response
										// and copied into changeMenuMake; the event then carries
										// the action, that make and the server's Make.
										Make make = restApplication
												.fromJSON("make",
														this.getResult(),
														Make.class);
										changeMenuMake.setMakeId(make.getId());
										BusProvider
												.post(new MenuSimpleChangeEvent2(
														"MENU_MAKE_EDIT_BACK",
														new Object[] { action, changeMenuMake ,make}));

										ViewUtil.goExitsFragment(
												getFragmentManager(),
												getViewId(),
												kind,
												MakeManager.class
														.getSimpleName()
										);
									}else{
										saveFlagShow(true);
									}

								}
							});

				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			} else {

				// In edit mode the server is called only when the name differs from the stored
				// one, since the name is the only field sent.
				if (!StringUtils.isEquals(menuMake.getName(), this.txtName.getOnNewText())) {

					try {
						make.setId(menuMake.getMakeId());
						setBtnVisible(false);
						setNetProcess(true);
						menuService.updateMake(restApplication, context, make,
								new RestHttpResponseHandler(null, context, true) {
									@Override
									public void onFinish() {
										super.onFinish();
										setBtnVisible(true);
										setNetProcess(false);
										if (isSuccess()) {
											saveFlagShow(true);
											BusProvider
													.post(new MenuSimpleChangeEvent2(
															"MENU_MAKE_EDIT_BACK",
															new Object[] { action,
                                                                    changeMenuMake }));

											ViewUtil.goExitsFragment(
													getFragmentManager(),
													getViewId(),
													kind,
													MakeManager.class
															.getSimpleName()
													);
										}else{
											saveFlagShow(true);
										}
									}
								});
					} catch (JsonProcessingException e) {
						e.printStackTrace();
					}
				}else{
					saveFlagShow(true);
					// With an unchanged name nothing is sent; the existing id is copied and the
					// event is posted at once.
					changeMenuMake.setMakeId(menuMake.getMakeId());
					BusProvider.post(new MenuSimpleChangeEvent2(
							"MENU_MAKE_EDIT_BACK",
							new Object[] { action, changeMenuMake }));

					ViewUtil.goExitsFragment(getFragmentManager(),
							getViewId(), kind, MakeManager.class
									.getSimpleName()
							);
					
				}
			}

		}
	}

	/**
	 * Enables OK and shows the unsaved marker together, so the two always agree.
	 */
	private void saveFlagShow(boolean isChange) {
		btnOk.setEnabled(isChange);
		this.setUnSaveBtnVisible(isChange);
	}

	private void txtMakePriceShow(boolean isPriceShow) {
		int priceShow = (isPriceShow) ? View.VISIBLE : View.GONE;
		txtMakePrice.setVisibility(priceShow);
	}

	@Override
	protected void loadInitdata() {
		// The application object is taken here, before the form is filled, and save relies on it
		// being set.
		restApplication = (RestApplication) getActivity().getApplication();

		menuMake.setCheckVal(false);
		// The label is looked up from the mode as passed in; a null mode is defaulted to
		// MAKEPRICE_NONE only afterwards.
		menuMake.setMakePriceModeLabel(MakeRender.getMakePriceMode(context,
				menuMake.getMakePriceMode()));
		if (menuMake.getMakePriceMode() == null) {
			menuMake.setMakePriceMode(MenuMake.MAKEPRICE_NONE);				
		}
		
		this.dataloaded(menuMake);		
		// The price field is shown unless the mode equals MAKEPRICE_NONE, with a null mode counted
		// as 0.
		txtMakePriceShow(menuMake != null && !(MenuMake.MAKEPRICE_NONE.equals(menuMake
						.getMakePriceMode() == null ? (short) 0 : menuMake
						.getMakePriceMode().shortValue())));
		
		// A freshly loaded form has no changes, so OK starts disabled.
		saveFlagShow(false);
	}


	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		lsMakePriceMode.setOnClickListener(this);

		// Edits in either text item report back through onInputShowItemClick.
		txtName.setOnInputShowItemClickListener(this);
		txtMakePrice.setOnInputShowItemClickListener(this);
	}



	@Override
	public void onInputShowItemClick(View v, Object oldObj, Object newObj,
			boolean ischange) {
		// Ignores the old and new values it is given and asks isChanged for the state of the whole
		// form.
		saveFlagShow(isChanged());
	}
	
}
