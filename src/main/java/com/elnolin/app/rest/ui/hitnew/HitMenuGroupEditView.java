/*
 * Runs the panel for editing or deleting an existing discount-price group. The group and the
 * fragment to return to come from getInstance or reloadData, and they are also written into the
 * saved-instance bundle so the panel can rebuild itself. loadInitdata shows the stored count and
 * keeps it as a baseline. doChange then enables Save only when the template reports a field change
 * or the count differs from that baseline. Save and delete both send asynchronous requests. On
 * success they refresh the left-hand hit menu list and go back to returnFragment.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IHitMenuService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.HitMenuGroup;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @修改备注: 根据序列化信息 重新进行加载界面
 */
public class HitMenuGroupEditView extends AbstractCenterMainFragment implements
		View.OnClickListener, IDialogConfirmCallBack, INetReConnectLisener,OnInputShowItemClickListener{

	private Button cancelBtn;
	private Button btnDelete;
	private Button saveBtn;
	/**
	 * Count currently shown in the panel, changed by the plus and minus buttons.
	 */
	private Integer firstNum;
	/**
	 * Count loaded from the group, used by doChange as the unchanged baseline.
	 */
	private Integer lastNum;
	private TextView numTxt;
	private ImageButton btnAdd;
	private ImageButton btnDel;
	private InputShowItem discountPriceItem;
	private HitMenuGroup hitMenuGroup;
	private String returnFragment;
	private Context context;
	private RestApplication restApplication;

	@Inject
	private IHitMenuService hitMenuService;

	public static HitMenuGroupEditView getInstance(HitMenuGroup hitMenuGroup,
			String returnFragment) {
		HitMenuGroupEditView hitMenuGroupView = new HitMenuGroupEditView();
		hitMenuGroupView.init(hitMenuGroup, returnFragment);
		return hitMenuGroupView;
	}

	public void init(HitMenuGroup hitMenuGroup, String returnFragment) {
		super.initFragment(R.string.discount_price,
				R.layout.hit_menu_group_edit_new, BtnBar.TEMPLATE_BTN_CANCEL_DELETE_FINISH);
		this.hitMenuGroup = hitMenuGroup;
		this.returnFragment = returnFragment;
	}

	@Override
	protected String getKey() {
		return "HitMenuGroup-add";
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker key: onCreateView restores the other two values only when it is present.
		outState.putString("isSaved", "T");
		outState.putString("returnFragment", returnFragment);
		outState.putByteArray("hitMenuGroup",
				SerializeToFlatByte.serializeToByte(hitMenuGroup));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restored before the base view is built, so the group and return target are set again
		// before anything reads them.
		if (savedInstanceState != null
				&& null != savedInstanceState
						.getString("isSaved")) {
			returnFragment = savedInstanceState.getString("returnFragment");
			hitMenuGroup = (HitMenuGroup) SerializeToFlatByte.restoreObject(savedInstanceState
					.getByteArray("hitMenuGroup"));
		}

		View view = super.onCreateView(inflater, container, savedInstanceState);
		restApplication = RestApplication.getInstance();
		this.context = view.getContext();
		// Two similar ids: btnDel is the delete-group button stored in btnDelete, while btn_del is
		// the minus button stored in btnDel.
		btnDelete = (Button) view.findViewById(R.id.btnDel);
		cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
		btnDel = (ImageButton) view.findViewById(R.id.btn_del);
		saveBtn = (Button) view.findViewById(R.id.btn_ok);
		numTxt = (TextView) view.findViewById(R.id.txt_num);
		discountPriceItem = (InputShowItem) view
				.findViewById(R.id.discountPrice);
		return view;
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

	@Override
	protected void loadInitdata() {
		// A missing or zero count is shown as 1 and also taken as the baseline, so opening such a
		// group does not by itself count as a change.
		if(hitMenuGroup.getNum()==null||hitMenuGroup.getNum()==0){
			firstNum = 1;
			lastNum = 1;
		}else{
			firstNum=hitMenuGroup.getNum();
			lastNum=hitMenuGroup.getNum();
		}

		// Setting the text fires the watcher and so doChange. Save is then turned off again below,
		// so the panel always opens with Save disabled.
		numTxt.setText(firstNum+ context.getString(R.string.lbl_pantry_unit));

		dataloaded(hitMenuGroup);
		saveFlagShow(false);
	}

	@Override
	protected void initEvent(View view) {
		btnDel.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		discountPriceItem.setOnInputShowItemClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
		// Every count change, from plus, minus or loadInitdata, goes through this watcher into
		// doChange.
		numTxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				doChange();
			}
		});
		
	}

	private void saveFlagShow(boolean isChange) {
		saveBtn.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			firstNum++;
			// This local string is separate from the lastNum field, which keeps its baseline
			// value.
			String lastNum = ConvertUtils.toString(firstNum);
			numTxt.setText(lastNum
					+ context.getString(R.string.lbl_pantry_unit));
		} else if (v.getId() == R.id.btn_del) {
			firstNum--;
			if (firstNum <= 1) {
				firstNum = 1;
			}
			String lastNum = ConvertUtils.toString(firstNum);
			numTxt.setText(lastNum
					+ context.getString(R.string.lbl_pantry_unit));
		} else if (v.getId() == R.id.btn_ok) {
			try {
				saveGroupEdit();
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.btnCancel) {
			ViewUtil.goExitsFragmentNullHide(getFragmentManager(),
					R.id.main_right, "hitMenu", returnFragment);
		} else if (v.getId() == R.id.btnDel) {
			// Deletion only starts after the user confirms; the dialog calls dialogCallBack on
			// this fragment.
			UIHelper.alert(
					context,
					context.getString(R.string.confirm_hit_menu_group_del_menu),
					this).show();
		}
	}

	/**
	 * Sends the edited group as an update, with the name reset to the discount-price label and the
	 * count taken from firstNum. The buttons are hidden until the request finishes.
	 */
	private void saveGroupEdit() throws JsonProcessingException {
		if (!valid()) {
			return;
		}
		HitMenuGroup hitMenuGroup1 = (HitMenuGroup) getChangedResult();
		hitMenuGroup1.setName(context.getString(R.string.discount_price));
		hitMenuGroup1.setNum(firstNum);
		setBtnVisible(false);
		setNetProcess(true);
		hitMenuService
				.updateHitMenuGroup(restApplication, context, hitMenuGroup1,
						new RestHttpResponseHandler(null, context) {
							@Override
							public void onFinish() {
								super.onFinish();
								setBtnVisible(true);
								setNetProcess(false);
								if (isSuccess()) {
									// After a successful update, the left-hand list is refreshed
									// first, then this panel is closed back to returnFragment.
									ViewUtil.goExitsFragmentRefresh(
											getFragmentManager(),
											R.id.main_left, "hitMenu",
											HitMenuEditFragment.class
													.getSimpleName());
									ViewUtil.goExitsFragmentNullHide(
											getFragmentManager(),
											R.id.main_right, "hitMenu",
											returnFragment);
								}
							}
						});
	}

	/**
	 * Deletes by the id of the edited group, after the same price check as saving, so a blank
	 * price also blocks deletion.
	 */
	private void removeGroup() throws JsonProcessingException {
		if (!valid()) {
			return;
		}
		HitMenuGroup hitMenuGroup = (HitMenuGroup) getChangedResult();
		setBtnVisible(false);
		setNetProcess(true);
		hitMenuService.removeHitMenuGroup(restApplication, context,
				hitMenuGroup.getId(), new RestHttpResponseHandler(null, context,
						true) {
					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						setNetProcess(false);
						if (isSuccess()) {
							ViewUtil.goExitsFragmentRefresh(
									getFragmentManager(), R.id.main_left,
									"hitMenu", HitMenuEditFragment.class
											.getSimpleName());
							ViewUtil.goExitsFragmentNullHide(
									getFragmentManager(), R.id.main_right,
									"hitMenu", returnFragment);
						}
					}
				});
	}

	/**
	 * Same rule as the add panel: the discount price must not be blank or whitespace-only.
	 */
	private boolean valid() {
		boolean bool = true;
		if (StringUtils.isBlank(discountPriceItem.getOnNewText())) {
			UIHelper.showInfo(context,
					context.getString(R.string.discount_price_is_not_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return bool = false;
		}

		return bool;
	}

	@Override
	protected String getKindType() {
		return "hitMenu";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	/**
	 * Replaces the group and return target and reloads, which resets both counts from the new
	 * group's num.
	 */
	public void reloadData(HitMenuGroup hitMenuGroup, String returnFragment) {
		this.hitMenuGroup = hitMenuGroup;
		this.returnFragment = returnFragment;
		loadInitdata();
	}

	@Override
	public void dialogCallBack(String eventType, Object... objects) {
		// Called only by the delete confirmation, so any confirm from that dialog leads to
		// removal.
		try {
			removeGroup();
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void reConnect(String eventType, List params) {
		loadInitdata();
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {
		  doChange();
	}
	
	private void doChange() {
		// Example: a group loaded with num 3 gives a baseline of 3. Plus shows 4 and enables Save.
		// Minus back to 3 disables Save again, as long as the template reports no other field
		// change.
		if (!isChanged() && (lastNum == 0 || lastNum.intValue() == firstNum.intValue())) {
			saveFlagShow(false);
			return;
		}
		saveFlagShow(true);
	}
}
