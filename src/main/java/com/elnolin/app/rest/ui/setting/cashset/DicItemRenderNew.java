/*
 * Maps a reason id to its display name taken from string resources. listReasons builds a new list
 * of four fixed id/name pairs on each call. getReasonName checks SERVICE_CUSTOMER first and then
 * searches that list.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class DicItemRenderNew {

	/**
	 * Returns an empty string when no id matches. A null itemId throws, because equals is called
	 * on it before any lookup.
	 */
	public static String getReasonName(Context context, String itemId) {
		if (itemId.equals("SERVICE_CUSTOMER")) {
			return context.getString(R.string.setting_reason_custom);
		}
		List<NameItemVO> itemVOList = listReasons(context);
		for (NameItemVO data : itemVOList) {
			if (itemId.equals(data.getId())) {
				return data.getName();
			}
		}
		return "";
	}
	
	/**
	 * The order of the list is fixed: TC, RATIO, CZ, ACCOUNT. Each name is read from the given
	 * context, so it follows the current locale.
	 */
	public static List<NameItemVO> listReasons(Context context) {
		List<NameItemVO> itemVOList = new ArrayList<NameItemVO>();
		NameItemVO data = new NameItemVO("TC_REASON", context.getString(R.string.setting_reason_tc));
		
		itemVOList.add(data);
		
		data = new NameItemVO("RATIO_REASON", context.getString(R.string.setting_reason_ratio));
		itemVOList.add(data);
		
		data = new NameItemVO("CZ_REASON", context.getString(R.string.setting_reason_cz));
		itemVOList.add(data);
		
		data = new NameItemVO("ACCOUNT_REASON", context.getString(R.string.setting_reason_account));
		itemVOList.add(data);
		
		return itemVOList;
	}
	
}
