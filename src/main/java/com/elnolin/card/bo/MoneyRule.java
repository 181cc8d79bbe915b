/*
 * Money rule that shows as a "recharge X yuan, get Y yuan" line in name lists, built from the base
 * condition and rule amounts, and adds a kindCardName field to the base record's keyed access and
 * cloning. Each keyed method handles kindCardName itself and delegates every other key to the base
 * class.
 */
package com.elnolin.card.bo;

import com.elnolin.bo.INameItem;
import com.elnolin.card.bo.base.BaseMoneyRule;
import com.elnolin.rerp.util.NumberUtils;

public class MoneyRule extends BaseMoneyRule implements INameItem {

	private static final long serialVersionUID = 1L;

	private String kindCardName;

	public String getKindCardName() {
		return kindCardName;
	}

	public void setKindCardName(String kindCardName) {
		this.kindCardName = kindCardName;
	}

	@Override
	public String getItemId() {
		return getId();
	}

	@Override
	public String getItemName() {
		// Both amounts are formatted by NumberUtils.doubleToString; getOrginName reuses this text,
		// so the list name and the origin name are always equal.
		return String.format("每充值%s元送%s元", NumberUtils.doubleToString(getCondition()),NumberUtils.doubleToString(getRule()));
	}

	@Override
	public String getOrginName() {
		return getItemName();
	}

	public Object cloneBind() {
		MoneyRule result = new MoneyRule();
		this.doClone(result);
		return result;
	}

	public Object get(String property) {
		 if("kindCardName".equals(property)){
			return kindCardName;
		 }
		return super.get(property);
	}

	public void set(String property, Object value) {
		 if("kindCardName".equals(property)){
			// A non-String value makes this cast throw ClassCastException.
			kindCardName = (String)value;
		 }else{
			super.set(property, value);
		 }
	}

	public String getString(String property) {
		if("kindCardName".equals(property)){
			return kindCardName;
		 }else{
		   return super.getString(property);
		 }
	}

	public void setString(String property, String value){
		if("kindCardName".equals(property)){
			kindCardName = value;
		 }else{
		  super.setString(property, value);
		 }
	}

	/**
	 * Copies the base fields, then kindCardName; cloneBind calls this on a fresh MoneyRule.
	 */
	protected void doClone(MoneyRule target){
		super.doClone(target);
		target.kindCardName = this.kindCardName;
	}

}
