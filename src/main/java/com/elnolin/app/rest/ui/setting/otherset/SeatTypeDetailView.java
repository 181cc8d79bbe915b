/*
 * Loads the venue's seat-type tiers from the setting service, shows two to four of them as
 * guest-count ranges, and lets the user change the tier count or move tier boundaries before
 * saving. loadInitdata queries the server, and creatDetailView sorts each entry by its seat-type
 * code "1" to "4" into four shared fields, fills the rows and snapshots the loaded upper bounds.
 * The plus and minus buttons in onClick, and a new count picked in a separate chooser (delivered
 * to onTypeNumSelected over the event bus), edit those same SeatType objects in place. After each
 * edit, doChange compares the current count and bounds with the snapshots to enable or disable
 * saving. save then sends the visible tiers and reloads on success, which takes new snapshots.
 */
package com.elnolin.app.rest.ui.setting.otherset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.suitnew.Constans;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.seat.bo.SeatType;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 座位类型信息页
 */
public class SeatTypeDetailView extends AbstractCenterMainFragment implements View.OnClickListener,RemoteCallBack, INetReConnectLisener{
	/**
	 * Filled by injection; used both for the initial query and for saving.
	 */
	@Inject
	private ISettingService settingService;
	private RestApplication restApplication;
	/**
	 * Taken from the root view in onCreateView; every string lookup and dialog below goes through
	 * it.
	 */
	private Context context;
	/**
	 * List decoded from the last successful query; creatDetailView uses its size as the tier
	 * count.
	 */
	private List<SeatType> seatTypeList;
	
	/**
	 * Tiers keyed by seat-type code. The buttons and the count chooser edit their minNum, maxNum,
	 * isLimit and isValid in place, and save sends these same objects. In the defaults from
	 * onTypeNumSelected, the highest visible tier has maxNum null and isLimit TRUE.
	 */
	private SeatType seatTypeOne;
	private SeatType seatTypeTwo;
	private SeatType seatTypeThree;
	private SeatType seatTypeFour;
	/**
	 * Rows one to three have plus/minus buttons for their upper bound. The fourth container is the
	 * open-ended last row, shown for every count, and its label describes whichever tier is
	 * currently last.
	 */
	private RelativeLayout seatTypeOneContainer;
	private RelativeLayout seatTypeTwoContainer;
	private RelativeLayout seatTypeThreeContainer;
	private FrameLayout seatTypeFourContainer;
	/**
	 * Each add/delete pair moves the upper bound of tier one, two or three by one, and drags the
	 * next tier's lower bound along with it.
	 */
	private ImageButton addBtnOne;
	private ImageButton deleteBtnOne;
	private ImageButton addBtnTwo;
	private ImageButton deleteBtnTwo;
	private ImageButton addBtnThree;
	private ImageButton deleteBtnThree;
	

	/**
	 * Shows the tier count and opens the count chooser when clicked; valid() refuses to save while
	 * its text is empty.
	 */
	private TextView seatTypeNumItem ;
	private TextView seatTypeNameOneTxt;
	private TextView seatTypeNameTwoTxt;
	private TextView seatTypeNameThreeTxt;
	private TextView seatTypeNameFourTxt;
	/**
	 * Show the current upper bound of tiers one to three, followed by a resource suffix.
	 */
	private TextView numOneTxt;
	private TextView numTwoTxt;
	private TextView numThreeTxt;
	private Button okBtn;
	// 提交是选择的值
	private String selectValue;
	
	// 用于判断是否改变数值
	private String seatTypeNumStr;
	/**
	 * Upper bounds as loaded; numChanged compares the live values against these. Tiers two and
	 * three fall back to "" when their max is null.
	 */
	private String seatTypeOneNumStr;
	private String seatTypeTwoNumStr;
	private String seatTypeThreeNumStr;

	/**
	 * init must run before the view is created, because it hands the title, layout and OK button
	 * bar to the base fragment.
	 */
	public static SeatTypeDetailView getInstance(){
		SeatTypeDetailView detail = new SeatTypeDetailView();
		detail.init();
		return detail;
	}

	public void init(){
		super.initFragment(R.string.seat_type_manager,R.layout.seat_type_detail_view,BtnBar.BAR_CENTER_OK);
	}

	/**
	 * clear() does nothing, so this is just a fresh query.
	 */
	public void reloadData(){
		this.clear();
		this.loadInitdata();
	}
	
	/**
	 * The ids looked up here must exist in the layout passed in init, since the base class
	 * inflates it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,Bundle savedInstanceState){
		this.restApplication=RestApplication.getInstance();
		View rootView= super.onCreateView(inflater,container,savedInstanceState);
		context = rootView.getContext();
		okBtn= (Button) rootView.findViewById(R.id.btn_ok);
		seatTypeNumItem = (TextView) rootView.findViewById(R.id.seat_type_num);
		seatTypeOneContainer = (RelativeLayout) rootView.findViewById(R.id.seat_type_one);
		seatTypeTwoContainer = (RelativeLayout) rootView.findViewById(R.id.seat_type_two);
		seatTypeThreeContainer = (RelativeLayout) rootView.findViewById(R.id.seat_type_three);
		seatTypeFourContainer = (FrameLayout) rootView.findViewById(R.id.seat_type_four);

		seatTypeNameOneTxt = (TextView) rootView.findViewById(R.id.txt_seat_type_name_one);
		seatTypeNameTwoTxt = (TextView) rootView.findViewById(R.id.txt_seat_type_name_two);
		seatTypeNameThreeTxt = (TextView) rootView.findViewById(R.id.txt_seat_type_name_three);
		seatTypeNameFourTxt = (TextView) rootView.findViewById(R.id.txt_seat_type_name_four);
		
		numOneTxt = (TextView) rootView.findViewById(R.id.txt_num_one);
		numTwoTxt = (TextView) rootView.findViewById(R.id.txt_num_two);
		numThreeTxt = (TextView) rootView.findViewById(R.id.txt_num_three);
		
		addBtnOne= (ImageButton) rootView.findViewById(R.id.btn_add_one);
		addBtnTwo= (ImageButton) rootView.findViewById(R.id.btn_add_two);
		addBtnThree= (ImageButton) rootView.findViewById(R.id.btn_add_three);
		deleteBtnOne= (ImageButton) rootView.findViewById(R.id.btn_delete_one);
		deleteBtnTwo= (ImageButton) rootView.findViewById(R.id.btn_delete_two);
		deleteBtnThree= (ImageButton) rootView.findViewById(R.id.btn_delete_three);
		return rootView;
	}
	
	/**
	 * Registering on resume and unregistering on pause limits onTypeNumSelected to the period
	 * while the fragment is resumed.
	 */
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
	
	/**
	 * Shows progress and clears the four slots first, so a tier missing from the new response does
	 * not linger from an earlier load. On failure, this fragment is set as the reconnect listener,
	 * so reConnect runs this method again. On success, the "seatTypes" array is decoded and the
	 * view is rebuilt.
	 */
	protected void loadInitdata(){
		this.setNetProcess(true);
		// 初始化数据
		seatTypeOne = null;
		seatTypeTwo = null;
		seatTypeThree = null;
		seatTypeFour = null;
		// The handler is given this fragment as its RemoteCallBack.
		settingService.querySeatTypes(restApplication,context,new RestHttpResponseHandler(this,context){
			@Override
			public void onFinish(){
				super.onFinish();
				if(!this.isSuccess()){
					SeatTypeDetailView.this.setReLoadNetConnectLisener(SeatTypeDetailView.this
							,"RELOAD_EVENT_TYPE_1",this.getMessage());
				}else{
					SeatTypeDetailView.this.setNetProcess(false);
					System.out.println(this.getResult());
					// Reads the "seatTypes" field of the response into an array before turning it
					// into a list.
					SeatType[] list=restApplication
							.fromJSON("seatTypes",this.getResult(),SeatType[].class);
					seatTypeList = ArrayUtils.arrayToList(list);
					creatDetailView();
				}
			}
		});
	}
	
	/**
	 * Entries with a code outside "1" to "4" fill no slot but still count toward the list size,
	 * which decides how many rows appear. For a size of 2, rows one and four show, and row four
	 * carries tier two's minimum. For 3, rows one, two and four show, with tier three's minimum in
	 * row four. For 4, all rows show. Any other size leaves row visibility untouched.
	 */
	protected void creatDetailView(){
		if(seatTypeList != null && seatTypeList.size() > 0){
			for(SeatType seatType : seatTypeList){
				if("1".equals(seatType.getSeatType())){
					seatTypeOne = seatType;
					// These snapshots are the baseline for numChanged until the next successful
					// load.
					seatTypeOneNumStr = seatTypeOne.getMaxNum().toString();
				}else if("2".equals(seatType.getSeatType())){
					seatTypeTwo = seatType;
					seatTypeTwoNumStr = seatTypeTwo.getMaxNum()!=null?seatTypeTwo.getMaxNum().toString():"";
				}else if("3".equals(seatType.getSeatType())){
					seatTypeThree = seatType;
					seatTypeThreeNumStr = seatTypeThree.getMaxNum()!=null?seatTypeThree.getMaxNum().toString():"";
				}else if("4".equals(seatType.getSeatType())){
					seatTypeFour = seatType;
				}
			}
			// Example: three entries give the count text "3" plus a suffix, and set both
			// selectValue and seatTypeNumStr to "3". doChange then treats the count as unchanged
			// until a different one is picked.
			seatTypeNumItem.setText(ConvertUtils.toString(seatTypeList.size())+"个");
			selectValue = ConvertUtils.toString(seatTypeList.size());
			seatTypeNumStr=ConvertUtils.toString(seatTypeList.size());
			if("2".equals(selectValue)){
				seatTypeOneContainer.setVisibility(View.VISIBLE);
				seatTypeFourContainer.setVisibility(View.VISIBLE);
				
				seatTypeTwoContainer.setVisibility(View.GONE);
				seatTypeThreeContainer.setVisibility(View.GONE);
				
				numOneTxt.setText( seatTypeOne.getMaxNum() +context.getString(R.string.seat_type_one));
				seatTypeNameOneTxt.setText(context.getString(R.string.seat_type_three) + seatTypeOne.getMaxNum() + context.getString(R.string.seat_type_two));
				seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum() + context.getString(R.string.seat_type_five));
			}else if("3".equals(selectValue)){
				seatTypeOneContainer.setVisibility(View.VISIBLE);
				seatTypeFourContainer.setVisibility(View.VISIBLE);
				seatTypeTwoContainer.setVisibility(View.VISIBLE);
				
				seatTypeThreeContainer.setVisibility(View.GONE);
				
				numOneTxt.setText(   seatTypeOne.getMaxNum() +context.getString(R.string.seat_type_one));
				numTwoTxt.setText( seatTypeTwo.getMaxNum() +context.getString(R.string.seat_type_one));
				
				seatTypeNameOneTxt.setText(context.getString(R.string.seat_type_three) + seatTypeOne.getMaxNum() + context.getString(R.string.seat_type_two));
				seatTypeNameTwoTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum() + "-" + seatTypeTwo.getMaxNum() + context.getString(R.string.seat_type_two));
				seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_six) + seatTypeThree.getMinNum() + context.getString(R.string.seat_type_five));
			}else if("4".equals(selectValue)){
				seatTypeOneContainer.setVisibility(View.VISIBLE);
				seatTypeFourContainer.setVisibility(View.VISIBLE);
				
				seatTypeTwoContainer.setVisibility(View.VISIBLE);
				seatTypeThreeContainer.setVisibility(View.VISIBLE);
				
				numOneTxt.setText( seatTypeOne.getMaxNum() +context.getString(R.string.seat_type_one));
				numTwoTxt.setText( seatTypeTwo.getMaxNum() +context.getString(R.string.seat_type_one));
				numThreeTxt.setText( seatTypeThree.getMaxNum() +context.getString(R.string.seat_type_one));
				
				seatTypeNameOneTxt.setText(context.getString(R.string.seat_type_three) + seatTypeOne.getMaxNum() + context.getString(R.string.seat_type_two));
				seatTypeNameTwoTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum() + "-" + seatTypeTwo.getMaxNum() + context.getString(R.string.seat_type_two));
				seatTypeNameThreeTxt.setText(context.getString(R.string.seat_type_six) + seatTypeThree.getMinNum() + "-" + seatTypeThree.getMaxNum() + context.getString(R.string.seat_type_two));
				seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_seven) + seatTypeFour.getMinNum() + context.getString(R.string.seat_type_five));
			}
		}
		// Right after a load the screen matches the snapshots, so saving is disabled; this also
		// runs when the list is empty.
		saveFlagShow(false);
	}
	
	/**
	 * One listener, this fragment, handles every button; onClick tells them apart by view id.
	 */
	@Override
	protected void initEvent(View rootView){
		seatTypeNumItem.setOnClickListener(this);
		addBtnOne.setOnClickListener(this);
		addBtnTwo.setOnClickListener(this);
		addBtnThree.setOnClickListener(this);
		deleteBtnOne.setOnClickListener(this);
		deleteBtnTwo.setOnClickListener(this);
		deleteBtnThree.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onClick(View view){
		// Reuses the chooser fragment registered under the "setting" tag if one exists, otherwise
		// creates it. Either way it passes the current selectValue as the preselected item and
		// "SEAT_TYPE_MANAGER" as the key. onTypeNumSelected handles the SingleChangeByTypeEvent it
		// receives on the bus.
		if(view.getId() == R.id.seat_type_num){
			// 变更座位类型数量
			SingleCheckView_New singleCheckFragment = ((SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(),"setting",
					R.id.main_right,this.getFragmentManager()));
			if(singleCheckFragment == null){
				singleCheckFragment = SingleCheckView_New.getInstance(R.string.seat_type_num,
						GlobalRender.trans(Constans.getSeatTypeNumList()),null,"SEAT_TYPE_MANAGER",selectValue,"setting",R.id.main_right,true);
			}else{
				singleCheckFragment.reloadData(R.string.seat_type_num,
						GlobalRender.trans(Constans.getSeatTypeNumList()),null,"SEAT_TYPE_MANAGER",selectValue,"setting",R.id.main_right,true);
			}
			// Posts SettingFunctionListEvent(false) before the right pane is switched to the
			// chooser.
			BusProvider.post(new SettingFunctionListEvent(false));
			ViewUtil.switchContent(this.getFragmentManager(),singleCheckFragment,R.id.main_right,"setting");
		}else if(view.getId() == R.id.btn_add_one){
			// When neither tier one nor tier two is the limited top tier, tier two has its own
			// upper bound, so raising tier one must leave it at least one size. Example: one max
			// 2, two max 4 gives num 3, which is below 4, so it is accepted and tier two becomes
			// 4-4. With one max 3, num 4 is not below 4, so an info dialog shows and nothing
			// changes.
			if(Base.FALSE.equals(seatTypeOne.getIsLimit()) && Base.FALSE.equals(seatTypeTwo.getIsLimit())){
				// 档位
				Integer num = seatTypeOne.getMaxNum();
				if(seatTypeTwo.getMaxNum() != null){
					num = num.intValue() + 1;
					if(num.intValue() >= seatTypeTwo.getMaxNum().intValue()){
						UIHelper.showInfo(context,context.getString(R.string.valid_seat_type_add_info_one)
								,UIHelper.OK_BTN_SHOW_TRUE).show();
						return;
					}
				}
				String numOneNumStr = ConvertUtils.toString(num);
				numOneTxt.setText(numOneNumStr + context.getString(R.string.seat_type_one));
				seatTypeOne.setMaxNum(num);
				
				seatTypeTwo.setMinNum(num.intValue() + 1);
				// 设置显示值
				seatTypeNameOneTxt.setText(context.getString(R.string.seat_type_three) + numOneNumStr + context.getString(R.string.seat_type_two));
				seatTypeNameTwoTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum().toString() + "-" + seatTypeTwo.getMaxNum().toString() + context.getString(R.string.seat_type_two));
			}else{
				// 档位
				Integer num = seatTypeOne.getMaxNum();
				num = num.intValue() + 1;
				String numOneNumStr = ConvertUtils.toString(num);
				numOneTxt.setText(numOneNumStr + context.getString(R.string.seat_type_one));
				seatTypeOne.setMaxNum(num);
				
				seatTypeTwo.setMinNum(num.intValue() + 1);
				// 设置显示值
				seatTypeNameOneTxt.setText(context.getString(R.string.seat_type_three) + numOneNumStr + context.getString(R.string.seat_type_two));
				seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_four) + ConvertUtils.toString(seatTypeTwo.getMinNum()) + context.getString(R.string.seat_type_five));
			}
			// Runs after every accepted edit so the save state follows the new bounds.
			doChange();
		}else if(view.getId() == R.id.btn_add_two){
			// Same rule one level up: tier three must stay at least one size when tier two grows.
			if(Base.FALSE.equals(seatTypeThree.getIsLimit()) && Base.FALSE.equals(seatTypeTwo.getIsLimit())){
				// 档位
				Integer num = seatTypeTwo.getMaxNum();
				if(seatTypeThree.getMaxNum() != null){
					num = num.intValue() + 1;
					if(num.intValue() >= seatTypeThree.getMaxNum().intValue()){
						UIHelper.showInfo(context,context.getString(R.string.valid_seat_type_add_info_two)
								,UIHelper.OK_BTN_SHOW_TRUE).show();
						return;
					}
				}
				String numTwoNumStr = ConvertUtils.toString(num);
				numTwoTxt.setText(numTwoNumStr + context.getString(R.string.seat_type_one));
				seatTypeTwo.setMaxNum(num);
				
				seatTypeThree.setMinNum(num.intValue() + 1);
				// 设置显示值
				seatTypeNameTwoTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum().toString() + "-" + seatTypeTwo.getMaxNum().toString() + context.getString(R.string.seat_type_two));
				seatTypeNameThreeTxt.setText(context.getString(R.string.seat_type_six) + seatTypeThree.getMinNum().toString() + "-" + seatTypeThree.getMaxNum().toString() + context.getString(R.string.seat_type_two));
			}else{
				// 档位
				Integer num = seatTypeTwo.getMaxNum();
				num = num.intValue() + 1;
				String numTwoNumStr = ConvertUtils.toString(num);
				numTwoTxt.setText(numTwoNumStr + context.getString(R.string.seat_type_one));
				seatTypeTwo.setMaxNum(num);
				
				seatTypeThree.setMinNum(num.intValue() + 1);
				// 设置显示值
				seatTypeNameTwoTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum().toString() + "-" + seatTypeTwo.getMaxNum().toString() + context.getString(R.string.seat_type_two));
				seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_six) + ConvertUtils.toString(seatTypeThree.getMinNum()) + context.getString(R.string.seat_type_five));
			}
			doChange();
		}else if(view.getId() == R.id.btn_add_three){
			// 档位
			Integer num = seatTypeThree.getMaxNum();
			num = num.intValue() + 1;
			String numThreeNumStr = ConvertUtils.toString(num);
			numThreeTxt.setText(numThreeNumStr + context.getString(R.string.seat_type_one));
			seatTypeThree.setMaxNum(num);
			seatTypeFour.setMinNum(num.intValue() + 1);
			// 设置显示值
			seatTypeNameThreeTxt.setText(context.getString(R.string.seat_type_six) + seatTypeThree.getMinNum().toString() + "-" + seatTypeThree.getMaxNum().toString() + context.getString(R.string.seat_type_two));
			seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_seven) + ConvertUtils.toString(seatTypeFour.getMinNum()) + context.getString(R.string.seat_type_five));
			doChange();
		}else if(view.getId() == R.id.btn_delete_one){
			// Shrinking is refused once max <= min, so every tier keeps at least one size.
			// Example: min 1, max 2 goes to 1; the next press finds 1 <= 1 and shows the dialog.
			if(Base.FALSE.equals(seatTypeOne.getIsLimit()) && Base.FALSE.equals(seatTypeTwo.getIsLimit())){
				// 档位
				Integer num = seatTypeOne.getMaxNum();
				if(num.intValue() <= seatTypeOne.getMinNum().intValue()){
					UIHelper.showInfo(context,context.getString(R.string.valid_seat_type_del_info)
							,UIHelper.OK_BTN_SHOW_TRUE).show();
					return;
				}
				num = num.intValue()-1;
				String numOneNumStr = ConvertUtils.toString(num);
				numOneTxt.setText(numOneNumStr + context.getString(R.string.seat_type_one));
				seatTypeOne.setMaxNum(num);
				
				// Turns num back into the new lower bound of tier two, one above tier one's new
				// maximum.
				num = (num.intValue() + 1);
				seatTypeTwo.setMinNum(num);
				// 设置显示值
				seatTypeNameOneTxt.setText(context.getString(R.string.seat_type_three) + numOneNumStr + context.getString(R.string.seat_type_two));
				seatTypeNameTwoTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum().toString() + "-" + seatTypeTwo.getMaxNum().toString() + context.getString(R.string.seat_type_two));
			}else{
				// 档位
				Integer num = seatTypeOne.getMaxNum();
				if(num.intValue() <= seatTypeOne.getMinNum().intValue()){
					UIHelper.showInfo(context,context.getString(R.string.valid_seat_type_del_info)
							,UIHelper.OK_BTN_SHOW_TRUE).show();
					return;
				}
				num = num.intValue() - 1;
				String numOneNumStr = ConvertUtils.toString(num);
				numOneTxt.setText(numOneNumStr + context.getString(R.string.seat_type_one));
				seatTypeOne.setMaxNum(num);
				
				seatTypeTwo.setMinNum(num.intValue() + 1);
				// 设置显示值
				seatTypeNameOneTxt.setText(context.getString(R.string.seat_type_three) + numOneNumStr + context.getString(R.string.seat_type_two));
				seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_four) + ConvertUtils.toString(seatTypeTwo.getMinNum()) + context.getString(R.string.seat_type_five));
			}
			doChange();
		}else if(view.getId() == R.id.btn_delete_two){
			// Tier two shrinks only down to its own minimum, and tier three's minimum follows it
			// down.
			if(Base.FALSE.equals(seatTypeTwo.getIsLimit()) && Base.FALSE.equals(seatTypeThree.getIsLimit())){
				// 档位
				Integer num = seatTypeTwo.getMaxNum();
				if(num.intValue() <= seatTypeTwo.getMinNum().intValue()){
					UIHelper.showInfo(context,context.getString(R.string.valid_seat_type_del_info)
							,UIHelper.OK_BTN_SHOW_TRUE).show();
					return;
				}

				num = num.intValue() - 1;
				String numTwoNumStr = ConvertUtils.toString(num);
				numTwoTxt.setText(numTwoNumStr + context.getString(R.string.seat_type_one));
				seatTypeTwo.setMaxNum(num);
				
				seatTypeThree.setMinNum(num.intValue() + 1);
				// 设置显示值
				seatTypeNameTwoTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum().toString() + "-" + seatTypeTwo.getMaxNum().toString() + context.getString(R.string.seat_type_two));
				seatTypeNameThreeTxt.setText(context.getString(R.string.seat_type_six) + seatTypeThree.getMinNum().toString() + "-" + seatTypeThree.getMaxNum().toString() + context.getString(R.string.seat_type_two));
			}else{
				// 档位
				Integer num = seatTypeTwo.getMaxNum();
				if(num.intValue() <= seatTypeTwo.getMinNum().intValue()){
					UIHelper.showInfo(context,context.getString(R.string.valid_seat_type_del_info)
							,UIHelper.OK_BTN_SHOW_TRUE).show();
					return;
				}
				num = num.intValue() - 1;
				String numTwoNumStr = ConvertUtils.toString(num);
				numTwoTxt.setText(numTwoNumStr + context.getString(R.string.seat_type_one));
				
				seatTypeTwo.setMaxNum(num);
				
				seatTypeThree.setMinNum(num.intValue() + 1);
				// 设置显示值
				seatTypeNameTwoTxt.setText(context.getString(R.string.seat_type_four) + seatTypeTwo.getMinNum().toString() + "-" + seatTypeTwo.getMaxNum().toString() + context.getString(R.string.seat_type_two));
				seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_six) + ConvertUtils.toString(seatTypeThree.getMinNum()) + context.getString(R.string.seat_type_five));
			}
			doChange();
		}else if(view.getId() == R.id.btn_delete_three){
			// 档位
			Integer num = seatTypeThree.getMaxNum();
			if(num.intValue() <= seatTypeThree.getMinNum().intValue()){
				UIHelper.showInfo(context,context.getString(R.string.valid_seat_type_del_info)
						,UIHelper.OK_BTN_SHOW_TRUE).show();
				return;
			}
			num = num.intValue() - 1;
			String numThreeNumStr = ConvertUtils.toString(num);
			numThreeTxt.setText(numThreeNumStr + context.getString(R.string.seat_type_one));
			seatTypeThree.setMaxNum(num);
			
			seatTypeFour.setMinNum(num.intValue() + 1);
			// 设置显示值
			seatTypeNameThreeTxt.setText(context.getString(R.string.seat_type_six) + seatTypeThree.getMinNum().toString() + "-" + seatTypeThree.getMaxNum().toString() + context.getString(R.string.seat_type_two));
			seatTypeNameFourTxt.setText(context.getString(R.string.seat_type_seven) + ConvertUtils.toString(seatTypeFour.getMinNum()) + context.getString(R.string.seat_type_five));
			doChange();
		}else if(view.getId() == R.id.btn_ok){
			// 保存
			this.save();
		}
	}

	/**
	 * Resets every boundary to fixed defaults for the chosen count: 1-2, 3-4, 5-6, then 7 and up,
	 * cut off at that count, with the last tier open-ended. Tiers beyond the count are marked
	 * isValid FALSE instead of being removed; save sends only the first N. Tiers one and two are
	 * edited directly, so they must already exist from the load.
	 */
	@Subscribe
	public void onTypeNumSelected(SingleChangeByTypeEvent values){
		INameItem item = values.getSelectItem();
		if(item != null){
			// selectValue is updated before doChange, so the count comparison sees the new choice.
			// doChange runs after the boundaries below are reset, so the flag reflects the count
			// and the bounds as they are shown.
			selectValue = item.getItemId();
			seatTypeNumItem.setText(item.getItemName());
			// The server may not have returned tiers three or four, so empty objects are created
			// to hold the defaults.
			if(seatTypeThree == null){
				seatTypeThree = new SeatType();
			}
			if(seatTypeFour == null){
				seatTypeFour = new SeatType();
			}
			if("2".equals(selectValue)){
				seatTypeOneContainer.setVisibility(View.VISIBLE);
				seatTypeFourContainer.setVisibility(View.VISIBLE);
				
				seatTypeTwoContainer.setVisibility(View.GONE);
				seatTypeThreeContainer.setVisibility(View.GONE);
				
				// Example for count 2: tier one is 1-2, and tier two is 3 with no maximum and
				// isLimit TRUE, which makes it the last row.
				seatTypeOne.setMinNum(1);
				seatTypeOne.setMaxNum(2);
				seatTypeTwo.setMinNum(3);
				seatTypeTwo.setMaxNum(null);
				seatTypeTwo.setIsLimit(Base.TRUE);
				
				seatTypeThree.setIsValid(Base.FALSE);
				seatTypeFour.setIsValid(Base.FALSE);
				
				// 设置显示值
				numOneTxt.setText(seatTypeOne.getMaxNum() + "人");
				
				seatTypeNameOneTxt.setText("小桌(" + seatTypeOne.getMinNum() + "-" + seatTypeOne.getMaxNum() + "人)");
				seatTypeNameFourTxt.setText("中桌 (" + seatTypeTwo.getMinNum() + "人及以上)");
			}else if("3".equals(selectValue)){
				seatTypeOneContainer.setVisibility(View.VISIBLE);
				seatTypeFourContainer.setVisibility(View.VISIBLE);
				seatTypeTwoContainer.setVisibility(View.VISIBLE);
				
				seatTypeThreeContainer.setVisibility(View.GONE);
				
				seatTypeOne.setMinNum(1);
				seatTypeOne.setMaxNum(2);
				seatTypeTwo.setMinNum(3);
				seatTypeTwo.setMaxNum(4);
				seatTypeTwo.setIsLimit(Base.FALSE);
				
				seatTypeThree.setMinNum(5);
				seatTypeThree.setMaxNum(null);
				seatTypeThree.setIsValid(Base.TRUE);
				seatTypeThree.setIsLimit(Base.TRUE);
				// A newly created object has no code, so it is set here to match the slot it
				// fills.
				seatTypeThree.setSeatType("3");
				
				seatTypeFour.setIsValid(Base.FALSE);
				
				numOneTxt.setText(seatTypeOne.getMaxNum() + "人");
				numTwoTxt.setText(seatTypeTwo.getMaxNum() + "人");
				// 设置显示值
				seatTypeNameOneTxt.setText("小桌(" + seatTypeOne.getMinNum() + "-" + seatTypeOne.getMaxNum() + "人)");
				seatTypeNameTwoTxt.setText("中桌(" + seatTypeTwo.getMinNum() + "-" + seatTypeTwo.getMaxNum() + "人)");
				seatTypeNameFourTxt.setText("大桌 (" + seatTypeThree.getMinNum() + "人及以上)");
			}else if("4".equals(selectValue)){
				seatTypeOneContainer.setVisibility(View.VISIBLE);
				seatTypeFourContainer.setVisibility(View.VISIBLE);
				
				seatTypeTwoContainer.setVisibility(View.VISIBLE);
				seatTypeThreeContainer.setVisibility(View.VISIBLE);
				
				seatTypeOne.setMinNum(1);
				seatTypeOne.setMaxNum(2);
				seatTypeTwo.setMinNum(3);
				seatTypeTwo.setMaxNum(4);
				seatTypeTwo.setIsLimit(Base.FALSE);
				
				seatTypeThree.setMinNum(5);
				seatTypeThree.setMaxNum(6);
				seatTypeThree.setIsLimit(Base.FALSE);
				seatTypeThree.setIsValid(Base.TRUE);
				seatTypeThree.setSeatType("3");
				
				seatTypeFour.setMinNum(7);
				seatTypeFour.setMaxNum(null);
				seatTypeFour.setIsValid(Base.TRUE);
				seatTypeFour.setIsLimit(Base.TRUE);
				// Code "4" is set for the same reason, since tier four may have been created just
				// above.
				seatTypeFour.setSeatType("4");
				
				numOneTxt.setText(seatTypeOne.getMaxNum() + "人");
				numTwoTxt.setText(seatTypeTwo.getMaxNum() + "人");
				numThreeTxt.setText(seatTypeThree.getMaxNum() + "人");
				// 设置显示值
				seatTypeNameOneTxt.setText("小桌(" + seatTypeOne.getMinNum() + "-" + seatTypeOne.getMaxNum() + "人)");
				seatTypeNameTwoTxt.setText("中桌(" + seatTypeTwo.getMinNum() + "-" + seatTypeTwo.getMaxNum() + "人)");
				seatTypeNameThreeTxt.setText("大桌(" + seatTypeThree.getMinNum() + "-" + seatTypeThree.getMaxNum() + "人)");
				seatTypeNameFourTxt.setText("特大桌 (" + seatTypeFour.getMinNum() + "人及以上)");
			}
			// 修改是否改变状态
			doChange();
		}
	}
	
	/**
	 * 保存
	 */
	private void save(){
		// The list is built from selectValue, so a count other than 2, 3 or 4 sends an empty
		// array. Saving is disabled and the buttons are hidden while the request runs. A failure
		// enables saving again; a success reloads, which takes new snapshots and disables saving.
		if(this.valid()){
			List<SeatType> list = new ArrayList<SeatType>();
			if("2".equals(selectValue)){
				list.add(seatTypeOne);
				list.add(seatTypeTwo);
			}else if("3".equals(selectValue)){
				list.add(seatTypeOne);
				list.add(seatTypeTwo);
				list.add(seatTypeThree);
			}else if("4".equals(selectValue)){
				list.add(seatTypeOne);
				list.add(seatTypeTwo);
				list.add(seatTypeThree);
				list.add(seatTypeFour);
			}
			SeatType[] seatTypes = list.toArray(new SeatType[list.size()]);
			this.setNetProcess(true);
			saveFlagShow(false);
			this.setBtnVisible(false);
			// seatTypeBusiness can throw JsonProcessingException while building the request; here
			// it is only printed.
			try{
				settingService.seatTypeBusiness(restApplication,context,seatTypes
						,new RestHttpResponseHandler(null,context,true){
					@Override
					public void onFinish(){
						super.onFinish();
						SeatTypeDetailView.this.setBtnVisible(true);
						SeatTypeDetailView.this.setNetProcess(false);
						if(!this.isSuccess()){
							SeatTypeDetailView.this.saveFlagShow(true);
						}else{
							SeatTypeDetailView.this.loadInitdata();
						}
					}
				});
			}catch(JsonProcessingException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 实体验证
	 */
	private boolean valid(){
		// 须判断是否为空
		boolean valid = true;
		// Only the count text is checked; the boundaries are kept consistent by the button
		// handlers instead.
		if(StringUtils.isEmpty(seatTypeNumItem.getText().toString())){
			valid = false;
			UIHelper.showInfo(context,context.getString(R.string.valid_seat_type_num_is_null)
					,UIHelper.OK_BTN_SHOW_TRUE).show();
		}
		return valid;
	}

	/**
	 * The OK button's enabled state and the base class's unsaved indicator always change together.
	 */
	private void saveFlagShow(boolean flag){
		okBtn.setEnabled(flag);
		setUnSaveBtnVisible(flag);
	}
	
	/**
	 * Has an empty body, so reloadData resets nothing before querying.
	 */
	public void clear(){}

	/**
	 * @return mainlayout resource id of this fragment.
	 */
	@Override
	protected int getViewId(){
		// The base fragment places this view in the main_left container.
		return R.id.main_left;
	}

	@Override
	public void remoteFinish(String eventType,Object... values){}
	
	/**
	 * Ignores the event type and params and simply runs the query again.
	 */
	@Override
	public void reConnect(String eventType,List params){
		this.loadInitdata();
	}
	
	@Override
	protected String getKindType(){
		// Tells the base fragment that this page is of kind "seat".
		return "seat";
	}

	/**
	 * Saving stays disabled only when the count matches the loaded count and no compared upper
	 * bound differs. Example: loaded "3" with tier one max 2; plus then minus on tier one brings
	 * it back to 2, so saving is disabled again.
	 */
	private void doChange(){
		if(seatTypeNumStr.equals(selectValue) && !numChanged()){
			saveFlagShow(false);
		}else{
			saveFlagShow(true);
		}
	}

	/**
	 * Tier one is always compared. Tiers two and three are compared only when the snapshot, the
	 * object and its current maximum all exist, so an open-ended tier with a null maximum never
	 * counts as changed. Example: tier two snapshot "4" with current maximum 5 gives true.
	 */
	private boolean numChanged(){
		return !seatTypeOneNumStr.equals(seatTypeOne.getMaxNum().toString()) || 
				(seatTypeTwoNumStr != null && seatTypeTwo != null && seatTypeTwo.getMaxNum() != null && !seatTypeTwoNumStr.equals(seatTypeTwo.getMaxNum().toString()))
				|| (seatTypeThreeNumStr != null && seatTypeThree != null && seatTypeThree.getMaxNum() != null && !seatTypeThreeNumStr.equals(seatTypeThree.getMaxNum().toString()));
	}
}
