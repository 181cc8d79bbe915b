/*
 * Static factories for fixed choice lists. getModeList returns two name items, id "0" letting the
 * customer choose and id "1" requiring every item to be chosen. getSeatTypeNumList returns ids "2"
 * to "4", each labelled with that count. Every call builds a new list, so callers may change it
 * freely.
 */
package com.elnolin.app.rest.ui.suitnew;

import com.elnolin.bo.INameItem;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class Constans {
	public static List<INameItem> getModeList(){
		List<INameItem> modeList = new ArrayList<INameItem>();
		
		NameItemVO item1 = new NameItemVO();
		item1.setId("0");
		item1.setName("允许顾客自选");
		modeList.add(item1);
		
		NameItemVO item2 = new NameItemVO();
		item2.setId("1");
		item2.setName("必须全部选择");
		modeList.add(item2);
		
		return modeList;
	}
	
	public static List<INameItem> getSeatTypeNumList(){
		List<INameItem> modeList = new ArrayList<INameItem>();
		
		NameItemVO item1 = new NameItemVO();
		// Each id is the string form of the count shown in its label.
		item1.setId("2");
		item1.setName("2个");
		modeList.add(item1);
		
		NameItemVO item2 = new NameItemVO();
		item2.setId("3");
		item2.setName("3个");
		modeList.add(item2);
		
		NameItemVO item3 = new NameItemVO();
		item3.setId("4");
		item3.setName("4个");
		modeList.add(item3);
		
		return modeList;
	}
}
