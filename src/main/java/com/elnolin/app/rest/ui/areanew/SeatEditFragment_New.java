/*
 * Edits one existing seat: it shows the seat's area, name, code, kind and advised head count, lets
 * the user change them, and updates or removes the seat through IAreaSeatService. The seat and
 * area list arrive through getInstance/init or reloadDatas; onSaveInstanceState writes them to the
 * bundle and onCreateView reads them back. Area and kind are not typed in. Clicks open picker
 * fragments in the right pane, and the choice comes back as an Otto event that writes into
 * currSeat, so handlers receive events only between onResume and onPause. Saving runs valid()
 * first, then merges the edited fields with currSeat's id, area and kind before the request, and a
 * successful save or delete calls ViewUtil.goExitsFragmentRefresh for SeatListFragment.
 */
package com.elnolin.app.rest.ui.areanew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.eventnew.SimpleChangeEvent;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * State lives in fields set by init rather than in fragment arguments; onSaveInstanceState and
 * onCreateView carry those fields across recreation.
 */
@SuppressLint("ValidFragment")
public class SeatEditFragment_New extends AbstractCenterMainFragment implements View.OnClickListener, IDialogConfirmCallBack, OnInputShowItemClickListener {
	
	@Inject
	private LayoutInflater inflater;
	
	@Inject
	private IAreaSeatService areaSeatService;
	
	/**
	 * The same list object is handed to the add and area picker fragments, and onAreaChangedEvent
	 * refills it in place, so every holder sees the new contents.
	 */
	private List<Area> areaList;
	
	private Button btnAdd;
	
	private Button btnDel;
	
	private Button btnSave;
	
	private Seat currSeat;
	
	private Area currArea;
	
	private Context context;
	
	private RestApplication restApplication;
	
	private InputShowItem txtAreaName;
	
	private InputShowItem txtSeatName;
	
	private InputShowItem txtSeatCode;
	
	private InputShowItem txtSeatKind;
	
	private InputShowItem lsGenerateCode;
	
	private InputShowItem txtAdviseCount;
	
	/**
	 * Creation goes through init, so currSeat and areaList are set before the view is built; a
	 * null seat fails at seat.getName().
	 */
	public static SeatEditFragment_New getInstance(Seat seat, List<Area> areaList) {
		SeatEditFragment_New fragment = new SeatEditFragment_New();
		fragment.init(seat, areaList);
		return fragment;
	}
	
	public void init(Seat seat, List<Area> areaList) {
		super.initFragment(seat.getName(), R.layout.seat_edit_view_new, BtnBar.BAR_ADD_DELETE_CANCEL);
		this.currSeat = seat;
		this.areaList = areaList;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The "isSaved" marker is written only by onSaveInstanceState, so a bundle without it
		// leaves the fields from init untouched.
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			this.currSeat = (Seat)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("currSeat"));
			this.areaList = (List<Area>)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("areaList"));
		}
		// The restore above runs before the base class builds the view, so the fields are already
		// restored by then.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// context is assigned only here, and fillModel, valid and the click handlers all read it,
		// so they need the view to exist first.
		context = view.getContext();
		btnAdd = (Button)view.findViewById(R.id.btn_add);
		btnDel = (Button)view.findViewById(R.id.btn_delete);
		btnSave = (Button)view.findViewById(R.id.btn_ok);
		txtAreaName = (InputShowItem)view.findViewById(R.id.txtAreaName);
		txtSeatName = (InputShowItem)view.findViewById(R.id.txtSeatName);
		txtSeatCode = (InputShowItem)view.findViewById(R.id.txtSeatCode);
		txtSeatKind = (InputShowItem)view.findViewById(R.id.txtSeatKind);
		lsGenerateCode = (InputShowItem)view.findViewById(R.id.lsGenerateCode);
		txtAdviseCount = (InputShowItem)view.findViewById(R.id.txtAdviseCount);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putByteArray("currSeat", SerializeToFlatByte.serializeToByte(currSeat));
		outState.putByteArray("areaList", SerializeToFlatByte.serializeToByte(areaList));
	}
	
	/**
	 * Reuses this fragment for another seat: the title, both fields and the form are refreshed
	 * without creating a new instance.
	 */
	public void reloadDatas(Seat seat, List<Area> areaList) {
		this.setTitleName(seat.getName());

		this.currSeat = seat;
		this.areaList = areaList;

		loadInitdata();
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Otto subscriptions are live only while resumed; a picker result posted while paused is
        // not delivered to this fragment.
        BusProvider.unregister(this);
    }
	
	@Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }
	
	@Override
	protected void loadInitdata() {
		// restApplication is set here, and it is the first argument to both service calls in save
		// and dialogCallBack.
		this.restApplication = (RestApplication)getActivity().getApplication();
		fillModel();
		dataloaded(currSeat);
		// The freshly loaded form has no edits, so Save starts disabled.
		saveFlagShow(false);
	}

	@Override
	protected void initEvent(View view) {
		// Area and kind get a click listener that opens a picker, while name, code and count only
		// report edits through onInputShowItemClick.
		txtAreaName.setOnClickListener(this);
		txtAreaName.setOnInputShowItemClickListener(this);
		txtSeatName.setOnInputShowItemClickListener(this);
		txtSeatCode.setOnInputShowItemClickListener(this);
		txtSeatKind.setOnClickListener(this);
		txtSeatKind.setOnInputShowItemClickListener(this);
		txtAdviseCount.setOnInputShowItemClickListener(this);

		lsGenerateCode.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	@Override
	protected String getKey() {
		return "Seat_detail";
	}
    
    private void fillModel() {
    	// currArea is kept separately because the Add button uses it as the default area for a new
    	// seat.
    	currArea = SeatRender.findArea(areaList, currSeat.getAreaId());
    	currSeat.setAreaName(SeatRender.getAreaName(areaList, currSeat.getAreaId()));
    	// Area and kind names are derived from ids here, so the displayed names follow the current
    	// area list and context.
    	currSeat.setSeatKindName(SeatRender.getSeatKind(context, currSeat.getSeatKind()));
    }

	@Subscribe
    public void onAreaSelectEvent(SingleChangeByTypeEvent event) {
    	if ("SELECT_AREA_MANAGER".equals(event.getKey())) {
    		if ("SEAT_SELECT_AREA".equals(event.getKey2())) {
    			event.getItems();
    			INameItem item = event.getSelectItem();
    			txtAreaName.setNewText(item.getItemName());
    			// The area id goes into currSeat, not only the text, because save copies the area
    			// id from currSeat.
    			currSeat.setAreaId(item.getItemId());
    		}
    	}
    }
	
	@Subscribe
    public void onSeatKindSelectEvent(SingleChangeByTypeEvent event) {
    	if ("SEAT_SELECT_SEATKIND".equals(event.getKey())) {
    		if ("Select".equals(event.getKey2())) {
    			INameItem item = event.getSelectItem();
    			txtSeatKind.setNewText(item.getItemName());
    			// The picked item id is converted to a short seat kind; valid() checks this field
    			// for null, not the text.
    			currSeat.setSeatKind(ConvertUtils.toShort(item.getItemId()));
    		}
    	}
    }
	
	@Subscribe
    public void onAreaChangedEvent(SimpleChangeEvent event) {
		if (event.getKey().equals("AREA_MANAGER")) {
			Object[] objects = event.getObjects();
			// Cleared and refilled rather than replaced, so the shared list object keeps the same
			// identity.
			areaList.clear();
			areaList.addAll((List<Area>)objects[0]);
			String newAreaName = SeatRender.getAreaName(areaList, currSeat.getAreaId());
			// If the seat's area is missing from the new list, the area is cleared entirely, and
			// valid() then stops a save until a new area is picked.
			if (StringUtils.isEmpty(newAreaName)) {
				currSeat.setAreaId("");
				currSeat.setAreaName("");
				txtAreaName.setNewText("");
			} else {
				txtAreaName.setNewText(SeatRender.getAreaName(areaList, currSeat.getAreaId()));
			}
		}
	}
	
	/**
	 * Checks run in a fixed order; the first failure shows a single dialog and returns false, so
	 * later fields are not checked.
	 */
	private Boolean valid() {
		//区域
		if (StringUtils.isEmpty(txtAreaName.getOnNewText())) {
			UIHelper.showInfo(context, R.string.valid_seat_area_un_set, UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		//名称
		if (StringUtils.isEmpty(txtSeatName.getOnNewText())) {
			UIHelper.showInfo(context, R.string.valid_seat_name_is_empty, UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		
		CharSequence cs = txtSeatName.getOnNewText();
		// calculateLength counts ASCII as half width. Example: "A12" gives 1.5, rounded to 2,
		// which passes; 13 ASCII characters give 6.5, rounded to 7, which is rejected.
		if (this.calculateLength(cs.toString()) > 6) {
			UIHelper.showInfo(context, R.string.valid_seat_name_is_toolong, UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		//编码
		if (StringUtils.isEmpty(txtSeatCode.getOnNewText())) {
			UIHelper.showInfo(context, R.string.valid_seat_code_is_empty, UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		String p = "[^a-zA-Z0-9]+";
	    Pattern pattern = Pattern.compile(p);
	    Matcher matcher = pattern.matcher(txtSeatCode.getOnNewText().toString().trim());
	     
	    // find() hits on any run of characters outside letters and digits after trimming, so
	    // "A-12" is rejected while " A12 " passes.
	    if (matcher.find()) {
	    	UIHelper.showInfo(context, R.string.valid_seat_code_is_charnum, UIHelper.OK_BTN_SHOW_TRUE).show();
	    	return false;
	    }
		 // 座位种类
        if (currSeat.getSeatKind() == null) {
        	UIHelper.showInfo(context, R.string.valid_seat_kind_is_empty, UIHelper.OK_BTN_SHOW_TRUE).show();  
        	return false;
        }
        // 推荐人数
		if (StringUtils.isEmpty(txtAdviseCount.getOnNewText())) {
			UIHelper.showInfo(context, R.string.valid_seat_people_count_is_empty, UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		// isDigits rejects signs, decimal points and inner spaces, such as "-3" or "2.5".
		if (!NumberUtils.isDigits(txtAdviseCount.getOnNewText())) {
			UIHelper.showInfo(context, R.string.valid_seat_people_count_is_num, UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		// With digits only and at most four characters, the largest count accepted is 9999;
		// "10000" is rejected.
		if(txtAdviseCount.getOnNewText().length()>4){
			UIHelper.showInfo(context, R.string.valid_seat_people_count_max_num, UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		// Any all-zero count, such as "0" or "00", is caught here.
		if (NumberUtils.toInt(txtAdviseCount.getOnNewText().trim()) == 0) {
			UIHelper.showInfo(context, R.string.valid_seat_people_count_is_0, UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		return true;
	}
	
	private void save() {
		if (valid()) {
			// getChangedResult holds only the typed fields; area and kind are set through the
			// pickers into currSeat, so they are copied over.
			Seat nwSeat = (Seat)this.getChangedResult();
			nwSeat.setSeatKind(currSeat.getSeatKind());
			nwSeat.setAreaId(currSeat.getAreaId());
			//剔除空格
			nwSeat.doTrimBind();

			//设置按钮灰色，标志禁用
			this.saveFlagShow(false);
			
		  	 // The id comes from currSeat, so the request updates the existing seat rather than
		  	 // creating one.
		  	 nwSeat.setId(currSeat.getId());
	  		 try {
	    		 super.setNetProcess(true);
	    		 super.setBtnVisible(false);
	    		 areaSeatService.updateSeat(restApplication, context, nwSeat, new RestHttpResponseHandler(null, context, true) {
	       			 @Override
	       			 public void onFinish() {
	       				super.onFinish();
	       				// onFinish restores the buttons and progress on both outcomes; only a
	       				// failure re-enables Save so the user can retry.
	       				SeatEditFragment_New.this.setBtnVisible(true);
	       				SeatEditFragment_New.this.setNetProcess(false);
	       				if (!isSuccess()) {
	       					SeatEditFragment_New.this.saveFlagShow(true);
	       				} else {
	    					SeatEditFragment_New.this.saveFlagShow(false);
	    					//返回主区域，实现刷新效果
	    					ViewUtil.goExitsFragmentRefresh(SeatEditFragment_New.this.getFragmentManager(), R.id.main_right, SeatEditFragment_New.this.getKindType(), SeatListFragment.class.getSimpleName(), "SEAT_EDIT_EVENT");
	       				}
	       			 }
	             });
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 保存
		if(v.getId() == R.id.btn_ok){
			this.save();
			
		// 新增
		} else if (v.getId() == R.id.btn_add) {
			// A new seat defaults to the current seat's area, or to the first area when none was
			// found; with an empty list currArea stays null.
			if (currArea==null) {
				if (this.areaList!=null && this.areaList.size()>0) {
					currArea = this.areaList.get(0);
				}
			}
			Seat addSeat = SeatRender.getNewSeat(currArea, context);
			
			// An existing add fragment with this tag is reloaded instead of creating a second one;
			// the area and kind pickers and the code view below follow the same pattern.
			SeatAddFragment_New seatAddFragment = (SeatAddFragment_New) ViewUtil.getFragment(SeatAddFragment_New.class.getSimpleName(), getKindType(), R.id.main_left, getFragmentManager());
			if (seatAddFragment == null) {
				seatAddFragment = SeatAddFragment_New.getInstance(addSeat, this.areaList, true);
			} else {
				seatAddFragment.reloadDatas(addSeat, this.areaList, true);
			}

        	ViewUtil.switchContent(getFragmentManager(), seatAddFragment, R.id.main_left, getKindType());
        // 删除
		} else if (v.getId() == R.id.btn_delete) {
			if (currSeat==null) {
				UIHelper.showInfo(context, R.string.tip_not_select_seat_item, UIHelper.OK_BTN_SHOW_TRUE).show();
			} else {
				// The "SEAT_DEL" tag passed here is what dialogCallBack matches before deleting.
				UIHelper.alert(context, "SEAT_DEL", R.string.confirm_del_current_seat, this).show();
			}
		
		// 区域	 
		} else if (v.getId() == R.id.txtAreaName) {
			AreaManagerFragment areaManagerFragment = (AreaManagerFragment) ViewUtil.getFragment(AreaManagerFragment.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
			if (areaManagerFragment == null) {
				// "SELECT_AREA_MANAGER" and "SEAT_SELECT_AREA" match the filters in
				// onAreaSelectEvent.
				areaManagerFragment = AreaManagerFragment.getInstance(R.string.btn_common_areamanager, GlobalRender.trans(areaList), "SELECT_AREA_MANAGER", currSeat.getAreaId(), getKindType());
			} else {
				areaManagerFragment.reloadDate("SELECT_AREA_MANAGER", R.string.btn_common_areamanager, currSeat.getAreaId(), GlobalRender.trans(areaList));
			}
			areaManagerFragment.setBtnData(R.string.MULTI_000035, this.areaList, SeatListFragment.class.getSimpleName(), getClass().getSimpleName(), "SEAT_SELECT_AREA");
			ViewUtil.switchContent(getFragmentManager(), areaManagerFragment, R.id.main_right, getKindType());
	    	
		// 座位种类 
		} else if (v.getId() == R.id.txtSeatKind) {
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
			if (singleCheckView == null) {
				// "SEAT_SELECT_SEATKIND" matches the key checked in onSeatKindSelectEvent; the
				// current kind is passed as a string.
				singleCheckView = SingleCheckView_New.getInstance(R.string.title_seat_kind, GlobalRender.trans(SeatRender.listSeatKind(getActivity())), SeatListFragment.class.getSimpleName(), "SEAT_SELECT_SEATKIND", ConvertUtils.toString(currSeat.getSeatKind()), getKindType(), R.id.main_right, false);
			} else {
				singleCheckView.reloadData(R.string.title_seat_kind, GlobalRender.trans(SeatRender.listSeatKind(getActivity())), SeatListFragment.class.getSimpleName(), "SEAT_SELECT_SEATKIND", ConvertUtils.toString(currSeat.getSeatKind()), getKindType(), R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, getKindType());
		
		// 座位二维码	
		} else if (v.getId() == R.id.lsGenerateCode) {
			// The code view uses the unsaved text in the fields, not the stored seat, and checks
			// the code before the name.
			String name = txtSeatName.getOnNewText();
			String code = txtSeatCode.getOnNewText();
			if (StringUtils.isEmpty(code)) {
				UIHelper.showInfo(context, R.string.valid_seat_code_is_empty, UIHelper.OK_BTN_SHOW_TRUE).show();  
			    return;
			}
			if (StringUtils.isEmpty(name)) {
				UIHelper.showInfo(context, R.string.valid_seat_name_is_empty, UIHelper.OK_BTN_SHOW_TRUE).show();  
			    return;
			}
			SeatQCodeFragment seatQCodeFragment = (SeatQCodeFragment) ViewUtil.getFragment(SeatQCodeFragment.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
			if (seatQCodeFragment == null) {
				seatQCodeFragment = SeatQCodeFragment.getInstance(false, false, code, name);
			} else {
				seatQCodeFragment.reloadDatas(false, false, code, name);
			}
			ViewUtil.switchContent(getFragmentManager(), seatQCodeFragment, R.id.main_right, getKindType());
		}
	}
	
	@Override
	public void dialogCallBack(String eventType, Object... objects) {
		if ("SEAT_DEL".equals(eventType)) {
    		 super.setNetProcess(true);
    		 super.setBtnVisible(false);
    		 // Deletes by currSeat's id. On failure only the buttons and progress are restored,
    		 // and the fragment stays open.
    		 areaSeatService.removeSeat(restApplication, context, currSeat.getId(), new RestHttpResponseHandler(null, context, true) {
    			 @Override
       			 public void onFinish() {
       				super.onFinish();
       				SeatEditFragment_New.this.setBtnVisible(true);
       				SeatEditFragment_New.this.setNetProcess(false);
       				if (isSuccess()) {
       					ViewUtil.goExitsFragmentRefresh(SeatEditFragment_New.this.getFragmentManager(), R.id.main_right, SeatEditFragment_New.this.getKindType(), SeatListFragment.class.getSimpleName());
       				}
       			 }
             });
		}
	}
	
	/**
	 * The Save button and the unsaved-changes marker are always switched together.
	 */
	private void saveFlagShow(boolean isChange) {
		//未修改时按钮灰色，标志禁用
		btnSave.setEnabled(isChange);
		this.setUnSaveBtnVisible(isChange);
	}
	
	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
		// The ischange argument is ignored; isChanged() is asked instead, so undoing an edit
		// disables Save again.
		saveFlagShow(this.isChanged());
	}

	@Override
	protected String getKindType() {
		// Tag passed to every ViewUtil lookup and switch, so fragments of this kind are found and
		// replaced together.
		return "seat";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}
	
	/*** 
     * 计算名称的长度，一个汉字长度为1，半角字符长度为0.5，结果四舍五入取整 
     */ 
    private long calculateLength(CharSequence c) { 
        // Characters with codes 1 to 126 add 0.5, and everything else adds 1. Example: "桌1" gives
        // 1.5, and Math.round rounds that to 2.
        double len = 0; 
        for (int i = 0; i < c.length(); i++) { 
            int tmp = (int)c.charAt(i);  
            if (tmp > 0 && tmp < 127) { 
                len += 0.5; 
            } else { 
                len++; 
            } 
        } 
        return Math.round(len); 
    } 
}
