/*
 * Builds one row view for a discount group and relays taps on it back to the owning
 * HitMenuAddView. The constructor inflates the row and wires its button at once, while
 * initWithData binds a group, fills the name, whole-number price and count, and makes the row
 * visible. So initWithData has to run before a tap can pass a group along.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.HitMenuGroup;

import java.util.ArrayList;
import java.util.List;

public class HitMenuGroupAddItem {
	private View hitMenuItem;
	private LayoutInflater inflater;
	private Context context;
	private TextView groupNameTxt;
	private TextView discountPriceTxt;
	private TextView discountNumTxt;
	private ImageButton deleteBtn;
	private HitMenuGroup hitMenuGroup;
	
	private HitMenuAddView hitMenuAddView;
	private List<String> idsList=new ArrayList<String>();
	
	public HitMenuGroupAddItem(FragmentManager fm,Context context,LayoutInflater inflater,HitMenuAddView hitMenuAddView){
		this.context=context;
		this.inflater=inflater;
		this.hitMenuAddView=hitMenuAddView;
		init();
	}
	
	public void init(){
		initMainView();
		initButtonEvent();
	}
	
	public void initMainView(){
		// Inflated with no parent, so whoever calls getItemView() must attach the row to a
		// container.
		hitMenuItem=inflater.inflate(R.layout.hit_menu_group_add_item, null);
		groupNameTxt=(TextView)hitMenuItem.findViewById(R.id.txt_group_name);
		discountPriceTxt=(TextView)hitMenuItem.findViewById(R.id.txt_discount_price);
		discountNumTxt=(TextView)hitMenuItem.findViewById(R.id.txt_discount_num);
		deleteBtn=(ImageButton)hitMenuItem.findViewById(R.id.btn_delete);
	
	}

	private void initButtonEvent() {
		
		
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The delete button does not remove anything here; it only passes this row's group
				// to the owning view.
				itemSelect();
				
			}
		});
		
	}
	

	public void itemSelect(){
		// Hands over the group bound by initWithData, which is still null if the row was never
		// bound.
		hitMenuAddView.setCurrentItem(hitMenuGroup);
	}
	
	public void initWithData(HitMenuGroup hitMenuGroup) {
		this.hitMenuGroup=hitMenuGroup;
		groupNameTxt.setText(hitMenuGroup.getName());
		// Keeps only the text before the first dot of the converted price, so 25.00 is shown as 25
		// followed by the money unit.
		discountPriceTxt.setText(ConvertUtils.toString(hitMenuGroup.getPrice()).substring(0, ConvertUtils.toString(hitMenuGroup.getPrice()).indexOf("."))
				+ context.getString(R.string.money_unit_name));
		discountNumTxt.setText(hitMenuGroup.getNum().toString()+context.getString(R.string.lbl_pantry_unit));		
		// Every bind appends the id, so binding the same row twice records the same id twice.
		idsList.add(hitMenuGroup.getId());
		setVisibility(View.VISIBLE);
	}
	
	public View getItemView() {
		return hitMenuItem;
	}

	public void setSelected(boolean isSelected){
		
	}
	
	public void setVisibility(int type) {
		hitMenuItem.setVisibility(type);
	}


	
	
}
