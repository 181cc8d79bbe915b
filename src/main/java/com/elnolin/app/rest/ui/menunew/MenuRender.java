/*
 * Static helpers that turn menu deduction, service-fee and unit codes into display labels,
 * visibility values and pick lists for the menu screens. getDeductKind and getServiceFeeMode
 * search the fixed lists built by listDeductKind and listServieFeeMode, matching the code's string
 * form against each item id.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class MenuRender {
	
	/**
	 * Fixed and ratio kinds fill the deduction format with the money unit or a percent sign; any
	 * other kind gets the plain deduction label.
	 */
	public static String getDeductLabel(Context context, Short deductKind){
		if(deductKind.equals(Menu.DEDUCTKIND_FIX)){
			return String.format(context.getString(R.string.lbl_menu_deduct_format), context.getString(R.string.money_unit_name));
		}else if(deductKind.equals(Menu.DEDUCTKIND_RADIO)){
			return String.format(context.getString(R.string.lbl_menu_deduct_format), "%");
		}else{
			return context.getString(R.string.lbl_menu_deduct_orign);
		}		
	}
	
	public static String getServiceFeeLabel(Context context, Short serviceFeeMode){
		if(serviceFeeMode.equals(Menu.SERVICEFEEMODE_FIX)){
			return String.format(context.getString(R.string.lbl_menu_service_fee_format), context.getString(R.string.money_unit_name));
		}else if(serviceFeeMode.equals(Menu.SERVICEFEEMODE_RATIO)){
			return String.format(context.getString(R.string.lbl_menu_service_fee_format), "%");
		}else{
			return context.getString(R.string.lbl_menu_service_fee);
		}		
	}	
	
	/**
	 * Returns 8 (View.GONE) unless the kind is set and is neither DEDUCTKIND_INIT nor
	 * DEDUCTKIND_NOSET, in which case 0 (View.VISIBLE).
	 */
	public static int getDeductVisibal(Short deductKind){
		int visible = 8;	
		if(deductKind != null && (!deductKind.equals(Menu.DEDUCTKIND_INIT) && !deductKind.equals(Menu.DEDUCTKIND_NOSET)))
			visible =0;
		return visible;
	}
	
	/**
	 * Hidden for null or SERVICEFEEMODE_NO, shown for any other mode.
	 */
	public static int getServiceFeeVisibal(Short serviceFeeMode){
		int visible = 8;	
		if(serviceFeeMode != null && (!serviceFeeMode.equals(Menu.SERVICEFEEMODE_NO)))
			visible =0;
		return visible;
	}
	
	/**
	 * Shown only when the flag is non-null and not Base.FALSE; the value is also printed to
	 * standard output.
	 */
	public static int getUnitVisibal(Short isTwoUnit){
		System.out.println("menu.isTwoUnit:"+isTwoUnit);
		int visible = 0;	
		if(isTwoUnit == null ||  (isTwoUnit.equals(Base.FALSE)))
			visible =8;
		return visible;
	}
	
	public static List<NameItemVO> listMenuUnit(String menuUnits){
		// Splits on a literal pipe with limit -1 so trailing empty parts are kept: "box|bag|"
		// gives three items, the last with empty id and name, and "" gives one empty item.
		String[] units =menuUnits.split("\\|",-1);
		int len = units.length;

		List<NameItemVO> vos = new ArrayList<NameItemVO>();
		for(int i=0;i <len;i++){
			// Each unit serves as both id and name.
			vos.add(new NameItemVO(units[i],units[i]));
		}
		return vos;
	}

	public static String getDeductKind(Context context,Short deductKind){
		String result = "";

		// Null or Base.FALSE falls back to kind 1, the first entry of listDeductKind.
		if(deductKind == null ||  (deductKind.equals(Base.FALSE)))
			deductKind = new Short("1");
		
		List<NameItemVO> nameItemVOs  =listDeductKind(context);
		for (NameItemVO nameItemVO : nameItemVOs) {
			// Matches by string: kind 2 becomes "2" and picks the second entry; a code outside 1
			// to 3 leaves the empty result.
			if(nameItemVO.getId().equals(deductKind.toString())){
				result = nameItemVO.getName();
				break;
			}
		}
		return result;
	}
	
	public static String getServiceFeeMode(Context context,Short serviceFeeMode){
		String result = "";

		// Null is treated as mode 0, the first list entry; codes other than 0, 1 and 2 return an
		// empty string.
		if(serviceFeeMode == null)
			serviceFeeMode = new Short("0");
		
		List<NameItemVO> nameItemVOs  =listServieFeeMode(context);
		for (NameItemVO nameItemVO : nameItemVOs) {
			if(nameItemVO.getId().equals(serviceFeeMode.toString())){
				result = nameItemVO.getName();
				break;
			}
		}
		return result;
	}

	public static List<NameItemVO> listDeductKind(Context context) {	
		List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
		
		NameItemVO nameItemVO = new NameItemVO();
		// Ids "1" to "3" are the deduction codes getDeductKind compares against, so their values
		// must match those codes.
		nameItemVO = new NameItemVO("1",context.
						getString(R.string.menu_deduct_kind_1));		
		nameItemVOs.add(nameItemVO);
		
		nameItemVO = new NameItemVO("2",context.
				getString(R.string.menu_deduct_kind_2));		
		nameItemVOs.add(nameItemVO);		
		
		nameItemVO = new NameItemVO("3",context.
				getString(R.string.menu_deduct_kind_3));		
		nameItemVOs.add(nameItemVO);
		
		return nameItemVOs;
	}
	
	public static List<NameItemVO> listServieFeeMode(Context context) {	
		List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
		
		// Ids "0" to "2" are the codes getServiceFeeMode matches against.
		NameItemVO nameItemVO = new NameItemVO("0",context.
						getString(R.string.menu_service_mode_0));		
		nameItemVOs.add(nameItemVO);
		
		nameItemVO = new NameItemVO("1",context.
				getString(R.string.menu_service_mode_1));		
		nameItemVOs.add(nameItemVO);		
		
		nameItemVO = new NameItemVO("2",context.
				getString(R.string.menu_service_mode_2));		
		nameItemVOs.add(nameItemVO);
		
		
		return nameItemVOs;
	}
}
