/*
 * Screen for editing an existing taste kind, with save, cancel and delete. Save copies the loaded
 * id onto the KindTaste built by getChangedResult and sends it through
 * menuService.updateKindTaste. Delete is refused with a notice when the kind has children;
 * otherwise a confirm dialog calls back into dialogCallBack, which sends removeKindTaste. On
 * success both requests leave for TasteManageFragment with a refresh event,
 * "TASTE_KIND_EDIT_FINISH" or "TASTE_KIND_DELETE_FINISH". kind and kindTaste survive recreation
 * through the saved-state bundle.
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
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class TasteKindUpdateFragment extends AbstractCenterMainFragment
		implements View.OnClickListener, OnInputShowItemClickListener,
		IDialogConfirmCallBack {

	private RestApplication restApplication;

	@Inject
	private IMenuService menuService;

	private Button btnCancel;
	private Button btnSave;
	private Button btnDel;
	private InputShowItem txtName;
	private Context context;
	private String kind;
	private KindTaste kindTaste;

	/**
	 * Factory; init passes the title, edit layout and cancel/delete/finish bar to initFragment
	 * before the fragment is used.
	 */
	public static TasteKindUpdateFragment getInstance(String kind,
			KindTaste kindTaste) {
		TasteKindUpdateFragment nowFragment = new TasteKindUpdateFragment();
		nowFragment.init(kind, kindTaste);
		return nowFragment;
	}

	public void init(String kind, KindTaste kindTaste) {
		super.initFragment(R.string.btn_common_edit,
				R.layout.taste_kind_edit_view_new,
				BtnBar.TEMPLATE_BTN_CANCEL_DELETE_FINISH);
		this.kind = kind;
		this.kindTaste = kindTaste;
	}

	/**
	 * Replaces the edited object and redraws it through loadInitdata.
	 */
	public void reloadData(String kind, KindTaste kindTaste) {
		this.kind = kind;
		this.kindTaste = kindTaste;
		loadInitdata();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreateView reads the bundle back only when this key is present, so a bundle this
		// method never filled leaves the init values in place.
		outState.putString("isSaved", "T");
		outState.putString("kind", kind);
		outState.putByteArray("kindTaste",
				SerializeToFlatByte.serializeToByte(kindTaste));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restored before super.onCreateView, so the base view is built from the saved kind and
		// object.
		if (savedInstanceState != null
				&& savedInstanceState.getString("isSaved") != null) {
			kind = savedInstanceState.getString("kind");
			kindTaste = (KindTaste) SerializeToFlatByte
					.restoreObject(savedInstanceState
							.getByteArray("kindTaste"));
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnSave = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnDel = (Button) view.findViewById(R.id.btnDel);
		txtName = (InputShowItem) view.findViewById(R.id.lblName);
		return view;
	}

	@Override
	protected String getKey() {
		return "Tast-Kind-update";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			save();
		} else if (v.getId() == R.id.btnCancel) {
			ViewUtil.goExitsFragment(this.getFragmentManager(), R.id.main_right,
					kind, TasteManageFragment.class.getSimpleName());
		} else if (v.getId() == R.id.btnDel) {
			// The check uses the hasChildren flag on the loaded object; no request is made before
			// refusing.
			if (kindTaste.isHasChildren()) {
				UIHelper.showInfo(context,
						R.string.confirm_del_kind_taste_children,
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return;
			} else {
				// The event name must match the one dialogCallBack tests, or confirming does
				// nothing.
				UIHelper.alert(context, "TASTE_KIND_DELETE",
						getString(R.string.confirm_del_kind_taste), this)
						.show();
			}
		}
	}

	/**
	 * Checks the name, locks the buttons, then sends the update; onFinish unlocks them whatever
	 * the result.
	 */
	public void save() {
		if (!valid()) {
			return;
		}
		saveFlagShow(false);
		setNetProcess(true);
		setBtnVisible(false);
		KindTaste updateKindTaste = (KindTaste) getChangedResult();
		// The id comes from the loaded object so the update targets that record.
		updateKindTaste.setId(kindTaste.getId());
		try {
			menuService.updateKindTaste(restApplication, context,
					updateKindTaste, new RestHttpResponseHandler(null, context,
							true) {
						@Override
						public void onFinish() {
							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							// On failure save is re-enabled for a retry and the screen stays; on
							// success it exits and the list refreshes.
							if (isSuccess() == false) {
								saveFlagShow(true);
							} else {
								ViewUtil.goExitsFragmentRefresh(
										getFragmentManager(), R.id.main_right,
										kind,
										TasteManageFragment.class
												.getSimpleName(),
										"TASTE_KIND_EDIT_FINISH");
							}
						}
					});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	public Boolean valid() {
		if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(context, context
					.getString(R.string.valid_taste_kind_name_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		return true;
	}

	/**
	 * Runs only from the confirm callback; on failure the buttons and progress are restored and
	 * the screen stays open without a refresh.
	 */
	private void delete() {
		try {
			setNetProcess(true);
			setBtnVisible(false);
			menuService.removeKindTaste(restApplication, context,
					kindTaste.getId(), new RestHttpResponseHandler(null,
							context, true) {
						@Override
						public void onFinish() {
							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							// Success exits with "TASTE_KIND_DELETE_FINISH", telling the list that
							// a row was removed rather than edited.
							if (isSuccess()) {
								ViewUtil.goExitsFragmentRefresh(
										getFragmentManager(), R.id.main_right,
										kind,
										TasteManageFragment.class
												.getSimpleName(),
										"TASTE_KIND_DELETE_FINISH");
							}
						}
					});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The save button and the unsaved marker are enabled or shown together.
	 */
	private void saveFlagShow(boolean isChange) {
		btnSave.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	@Override
	protected void loadInitdata() {
		// getActivity is only usable once the fragment is attached, so the application is looked
		// up here.
		this.restApplication = (RestApplication) getActivity().getApplication();
		dataloaded(kindTaste);
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		txtName.setOnInputShowItemClickListener(this);
		// Finish starts disabled until the name row reports an edit.
		saveFlagShow(false);
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {
		// Save is enabled only while the base isChanged reports that the form differs from the
		// loaded kind.
		saveFlagShow(this.isChanged());
	}

	@Override
	public void dialogCallBack(String eventType, Object... arg) {
		// Any other event from a dialog is ignored.
		if ("TASTE_KIND_DELETE".equals(eventType)) {
			delete();
		}
	}

	@Override
	protected String getKindType() {
		return "product";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}
}
