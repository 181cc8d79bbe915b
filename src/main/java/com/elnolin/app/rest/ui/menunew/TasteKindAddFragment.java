/*
 * Screen for creating a taste kind. The name typed into the single input row is checked, turned
 * into a KindTaste through the base template's getChangedResult, and sent with
 * menuService.saveKindTaste. The response handler's onFinish picks what happens next: on failure
 * the save button comes back, on Finish the screen returns to TasteManageFragment with a refresh
 * event, and on Next it resets to an empty KindTaste and shows itself again. The ishasAdd flag
 * records that a Next save went through, so a later cancel still refreshes the list. kind,
 * kindTaste and that flag survive fragment recreation through the saved-state bundle.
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
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

public class TasteKindAddFragment extends AbstractCenterMainFragment implements
		View.OnClickListener, OnInputShowItemClickListener {

	private RestApplication restApplication;

	@Inject
	private IMenuService menuService;

	private Button btnCancel;
	private Button btnSave;
	private Button btnNext;
	private InputShowItem txtName;
	private Context context;
	private String kind;
	private KindTaste kindTaste;

	private Boolean ishasAdd = false;

	/**
	 * Factory; init has to run before the fragment is shown because it hands the title, layout and
	 * button bar to initFragment.
	 */
	public static TasteKindAddFragment getInstance(String kind,
			KindTaste kindTaste) {
		TasteKindAddFragment nowFragment = new TasteKindAddFragment();
		nowFragment.init(kind, kindTaste);
		return nowFragment;
	}

	public void init(String kind, KindTaste kindTaste) {
		super.initFragment(R.string.btn_common_add,
				R.layout.taste_kind_add_view_new, BtnBar.BAR_CANCEL_NEXT_SAVE);
		this.kind = kind;
		this.kindTaste = kindTaste;
		this.ishasAdd = false;
	}

	/**
	 * Swaps in a new kind and object and redraws through loadInitdata, leaving ishasAdd as it was.
	 */
	public void reloadData(String kind, KindTaste kindTaste) {
		this.kind = kind;
		this.kindTaste = kindTaste;
		loadInitdata();
	}

	/**
	 * Called only after a successful Next save; the flag makes a later cancel use the refreshing
	 * exit.
	 */
	private void goNextAddView(KindTaste newKindTaste) {
		this.kindTaste = newKindTaste;
		this.ishasAdd = true;
		loadInitdata();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker key. onCreateView restores kind, kindTaste and the added flag only when it is
		// present, so a fresh bundle leaves the init values alone.
		outState.putString("isSaved", "T");
		outState.putString("kind", kind);
		outState.putBoolean("ishasAdd", ishasAdd);
		// The object is flattened to bytes with SerializeToFlatByte; onCreateView turns it back
		// with restoreObject.
		outState.putByteArray("kindTaste",
				SerializeToFlatByte.serializeToByte(kindTaste));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restoring ahead of super.onCreateView means the fields already hold the saved values
		// when the base view is built.
		if (savedInstanceState != null
				&& savedInstanceState.getString("isSaved") != null) {
			kind = savedInstanceState.getString("kind");
			ishasAdd = savedInstanceState.getBoolean("ishasAdd");
			kindTaste = (KindTaste) SerializeToFlatByte
					.restoreObject(savedInstanceState
							.getByteArray("kindTaste"));
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Kept for the validation dialog and the response handlers.
		context = view.getContext();
		btnSave = (Button) view.findViewById(R.id.btn_save_add);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel_add);
		btnNext = (Button) view.findViewById(R.id.btn_next);
		txtName = (InputShowItem) view.findViewById(R.id.lblName);
		return view;
	}

	@Override
	protected String getKey() {
		return "Tast-Kind-add";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_save_add) {
			save("TASTE_KIND_EDIT_FINISH");
		} else if (v.getId() == R.id.btn_cancel_add) {
			// After a Next save the list behind has new rows, so the exit carries
			// "TASTE_KIND_EDIT_FINISH" to refresh it; otherwise it returns plainly.
			if (ishasAdd) {
				ViewUtil.goExitsFragmentRefresh(this.getFragmentManager(),
						R.id.main_right, kind,
						TasteManageFragment.class.getSimpleName(),
						"TASTE_KIND_EDIT_FINISH");
			} else {
				ViewUtil.goExitsFragment(this.getFragmentManager(),
						R.id.main_right, kind,
						TasteManageFragment.class.getSimpleName());
			}

		} else if (v.getId() == R.id.btn_next) {
			save("TASTE_KIND_EDIT_NEXT");
		}
	}

	/**
	 * eventType picks the route after success: "TASTE_KIND_EDIT_NEXT" stays on this screen, and
	 * any other value exits with a refresh.
	 */
	public void save(final String eventType) {
		if (!valid()) {
			return;
		}
		// Buttons are hidden and progress shown until onFinish; the save button is re-enabled only
		// if the request fails.
		saveFlagShow(false);
		setNetProcess(true);
		setBtnVisible(false);
		KindTaste kindTasteNew = (KindTaste) getChangedResult();
		// Every new kind gets sort code 999.
		kindTasteNew.setSortCode(999);
		try {
			menuService.saveKindTaste(restApplication, context, kindTasteNew,
					new RestHttpResponseHandler(null, context, true) {
						@Override
						public void onFinish() {
							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							if (isSuccess() == false) {
								saveFlagShow(true);
								return;
							} else {
								if ("TASTE_KIND_EDIT_NEXT".equals(eventType)) {
									// The empty KindTaste is set before switchContent so the
									// screen shown again binds a blank form.
									goNextAddView(new KindTaste());
									ViewUtil.switchContent(
											getFragmentManager(),
											TasteKindAddFragment.this,
											R.id.main_right, kind);
								} else {
									ViewUtil.goExitsFragmentRefresh(
											getFragmentManager(),
											R.id.main_right, kind,
											TasteManageFragment.class
													.getSimpleName(),
											"TASTE_KIND_EDIT_FINISH");
								}
							}
						}
					});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The only check is a non-empty name; on failure a dialog is shown and false is returned.
	 */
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
	 * The save button's enabled state and the unsaved marker always move together.
	 */
	private void saveFlagShow(boolean isChange) {
		btnSave.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	@Override
	protected void loadInitdata() {
		// Read here, not in a constructor, because getActivity returns null until the fragment is
		// attached.
		this.restApplication = (RestApplication) getActivity().getApplication();
		dataloaded(kindTaste);
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		txtName.setOnInputShowItemClickListener(this);
		// Save starts disabled until the name row reports a change.
		saveFlagShow(false);
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {
		// Save is enabled only while the base isChanged reports that the form differs.
		saveFlagShow(this.isChanged());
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
