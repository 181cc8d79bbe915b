/*
 * Static helpers that build NameItemVO option lists for pantry settings, plus a pair of methods
 * that convert between the transfer-device label and a Short flag. Each list method builds a new
 * ArrayList on every call, with a string id followed by the display text. The label conversions
 * compare against localized strings from the given Context.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.Base;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class PantryRender {

	public static List<NameItemVO> listPrintNums(Context context) {

		List<NameItemVO> listPrintNum = new ArrayList<NameItemVO>();

		// Because one operand is a String, the char is concatenated as its character, not its
		// numeric code: '1' plus a unit label "x" gives "1x".
		NameItemVO value1 = new NameItemVO("1", '1' + context.getString(R.string.lbl_pantry_unit));
		listPrintNum.add(value1);

		NameItemVO value2 = new NameItemVO("2", '2' + context.getString(R.string.lbl_pantry_unit));
		listPrintNum.add(value2);

		NameItemVO value3 = new NameItemVO("3", '3' + context.getString(R.string.lbl_pantry_unit));
		listPrintNum.add(value3);

		NameItemVO value4 = new NameItemVO("4", '4' + context.getString(R.string.lbl_pantry_unit));
		listPrintNum.add(value4);

		NameItemVO value5 = new NameItemVO("5", '5' + context.getString(R.string.lbl_pantry_unit));
		listPrintNum.add(value5);

		return listPrintNum;
	}

	public static List<NameItemVO> listPantryDetails(Context context) {

		List<NameItemVO> listPantryDetails = new ArrayList<NameItemVO>();

		// Id "0" is the kind relation and id "1" is the menu relation, in that list order.
		NameItemVO valueSpinner1 = new NameItemVO("0", context.getString(R.string.lbl_pantry_relation_kind));

		listPantryDetails.add(valueSpinner1);

		NameItemVO valueSpinner2 = new NameItemVO("1", context.getString(R.string.lbl_pantry_relation_menu));

		listPantryDetails.add(valueSpinner2);

		return listPantryDetails;
	}

	public static List<NameItemVO> listIsAuto(Context context) {

		List<NameItemVO> listIsAuto = new ArrayList<NameItemVO>();

		NameItemVO valueSpinner1 = new NameItemVO("0", context.getString(R.string.lbl_2dfire_pantry));

		listIsAuto.add(valueSpinner1);

		// Id "1" is the printer entry, the same label that getTransDevice returns for Base.TRUE.
		NameItemVO valueSpinner2 = new NameItemVO("1", context.getString(R.string.lbl_printer));

		listIsAuto.add(valueSpinner2);

		return listIsAuto;
	}

	public static String getTransDevice(Context context, Short isAuto) {

		// Base.TRUE gives the printer label, and any other value gives the other label. A null
		// isAuto throws NullPointerException when equals is called on it.
		return isAuto.equals(Base.TRUE) ? context.getString(R.string.lbl_printer)
				: context.getString(R.string.lbl_2dfire_pantry);
	}

	public static Short getIsAuto(Context context, String transDevice) {
		// The reverse of getTransDevice, by text comparison: only the exact printer label in the
		// current locale gives Base.TRUE, and any other text gives Base.FALSE.
		return transDevice.equals(context.getString(R.string.lbl_printer)) ? Base.TRUE : Base.FALSE;
	}

	public static List<NameItemVO> listLineCounts() {

		List<NameItemVO> listLineCounts = new ArrayList<NameItemVO>();
		
		// Id and label are the same number, listed in ascending order from 32 to 64.
		NameItemVO lineVal = new NameItemVO("32", "32");
		listLineCounts.add(lineVal);
		
		lineVal = new NameItemVO("33", "33");
		listLineCounts.add(lineVal);
		
		lineVal = new NameItemVO("38", "38");
		listLineCounts.add(lineVal);
		
		lineVal = new NameItemVO("40", "40");
		listLineCounts.add(lineVal);
		
		lineVal = new NameItemVO("42", "42");
		listLineCounts.add(lineVal);
		
		lineVal = new NameItemVO("48", "48");
		listLineCounts.add(lineVal);
		
		lineVal = new NameItemVO("64", "64");
		listLineCounts.add(lineVal);

		return listLineCounts;
	}
}
