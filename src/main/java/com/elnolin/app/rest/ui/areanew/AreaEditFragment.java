/*
 * A form for adding or editing the name of one seating area in the right panel. getInstance
 * creates it and reloadData reuses it; both set the action and the Area, and loadInitdata passes
 * that Area to the base template. Saving stays off until an input change is seen. OK validates the
 * name, then calls saveArea or updateArea, depending on whether action equals ActionConstants.ADD.
 * On success the area list in the left panel is refreshed. action and area are kept across
 * recreation through the saved-instance bundle.
 */
package com.elnolin.app.rest.ui.areanew;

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
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 新增/编辑桌位区域
 */
public class AreaEditFragment extends AbstractCenterMainFragment implements android.view.View.OnClickListener,
OnInputShowItemClickListener {

	@Inject
	private IAreaSeatService areaSeatService;

	private RestApplication restApplication;

	private Context context;

	private Button btnOk;

	private Button btnCancel;

	private InputShowItem txtAreaName;

	private Short action ;

	private Area area;

	public static AreaEditFragment  getInstance(Short action,Area area){
		AreaEditFragment areaEditFragment  = new AreaEditFragment();
		areaEditFragment.init(action,area);
		return areaEditFragment;
	}

	/**
	 * The title is chosen by comparing action with ActionConstants.ADD, so a null action throws
	 * NullPointerException here, as it also does in reloadData and saveArea.
	 */
	public void init(Short action,Area area){
		super.initFragment(action.equals(ActionConstants.ADD)?R.string.btn_common_add:R.string.btn_common_edit, R.layout.area_add_view_new,
				BtnBar.BAR_CENTER_CANCEL_ADD);
		this.action=action;
		this.area=area;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Only a bundle carrying the isSaved marker from onSaveInstanceState is read, and action
		// and area are restored before super.onCreateView runs.
		if(savedInstanceState!=null && savedInstanceState.getString("isSaved")!=null){
			this.action=savedInstanceState.getShort("action");
			this.area=(Area) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("area"));
		}
		View view= super.onCreateView(inflater, container, savedInstanceState);
		context=view.getContext();
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		txtAreaName = (InputShowItem) view.findViewById(R.id.name);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T"); 
		outState.putShort("action", action);
		outState.putByteArray("area", SerializeToFlatByte.serializeToByte(area));
	}

	/**
	 * Lets the list fragment reuse an existing instance: title, action and area are replaced and
	 * the form is reloaded in place.
	 */
	public void reloadData(Short action,Area area){
		setTitleName(action.equals(ActionConstants.ADD)?R.string.btn_common_add:R.string.btn_common_edit);
		this.action=action;
		this.area=area;
		loadInitdata();
	}
	
	@Override
	protected void loadInitdata() {
		this.restApplication = (RestApplication) getActivity().getApplication();
		// Save starts disabled and is enabled again only when isChanged reports an edit or after a
		// failed request.
		saveFlagShow(false);
		dataloaded(area);
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		txtAreaName.setOnInputShowItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCancel) {
			//第一步返回
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right,"seat");
		}else if(v.getId()==R.id.btn_ok){
			saveArea();
		}
	}

	/**
	 * 校验区域名称
	 */
	public Boolean valid() {
		if (StringUtils.isEmpty(txtAreaName.getOnNewText())) {
			UIHelper.showInfo(
					context,
					getString(R.string.valid_area_name_is_empty),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		// The limit applies to calculateLength's weighted length, not to the character count.
		// Twelve ASCII letters give 6 and pass, but thirteen give 6.5, which rounds to 7 and is
		// rejected. Six non-ASCII characters give 6 and pass.
		if(calculateLength(txtAreaName.getOnNewText().toString())>6){
			UIHelper.showInfo(context, Integer.valueOf(R.string.valid_area_name_is_toolong),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		return true;
	}

	/**
	 * 保存
	 */
	private void saveArea() {
		if(valid()){
			Area areaNew=(Area)getChangedResult();
			// OK is disabled and the button bar is hidden until onFinish restores them, so a
			// second save cannot be pressed while the request runs.
			saveFlagShow(false);
			setNetProcess(true);
			setBtnVisible(false);
			if(action.equals(ActionConstants.ADD)){
				try {
					areaSeatService.saveArea(restApplication, context, areaNew, new RestHttpResponseHandler(null, context,true) {
						@Override
						public void onFinish(){
							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							// A failure enables saving again so the same input can be retried.
							// Success first refreshes AreaListFragment on the left, then passes
							// null content for the right panel.
							if(!isSuccess()){
								saveFlagShow(true);
							}else{
								//第一步返回
								ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left,"seat", AreaListFragment.class.getSimpleName());
								//第二步返回
								ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, "seat");
								
							}
						}
					});
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			}else{
				// The id of the area being edited is copied onto the changed result so that
				// updateArea receives it.
				areaNew.setId(area.getId());
				try {
					areaSeatService.updateArea(restApplication, context, areaNew, new RestHttpResponseHandler(null, context,true) {
						@Override
						public void onFinish(){
							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							if(!isSuccess()){
								saveFlagShow(true);
							}else{
								//第一步返回
								ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left,"seat",AreaListFragment.class.getSimpleName());
								//第二步返回
								ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, "seat");
							}
						}
					});
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	protected String getKey() {
		return "Area-add";
	}

	@Override
	protected String getKindType() {
		return "seat";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	/**
	 * 保存按钮状态
	 * @param isChange
	 */
	private void saveFlagShow(boolean isChange){
		btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	/**
	 * 计算文本长度
	 * @param c
	 * @return
	 */
	private long calculateLength(CharSequence c) {  
		// Characters with codes 1 to 126 count as half a unit, and every other character,
		// including code 0 and 127, counts as one. Math.round then rounds halves up, so "ab中"
		// gives 0.5 + 0.5 + 1 = 2 and "abc" gives 1.5, which rounds to 2.
		double len = 0;  
		for (int i = 0; i < c.length(); i++) {  		
			int tmp = (int) c.charAt(i);  
			if (tmp > 0 && tmp < 127) {  
				len += 0.5;  
			} else {  
				len++;  
			}  
		} 
		return Math.round(len);   
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {
		// The save state follows the base template's isChanged, not the ischange argument.
		saveFlagShow(isChanged());
		
	}  
}
