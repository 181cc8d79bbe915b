/*
 * Gift entry that shows itself in name/value lists and carries two string fields, type and typeId,
 * through the keyed property access, cloning and trimming of its base class. A positive card fee
 * turns the list name into a card-balance label, otherwise the gift's own name is shown, and the
 * list value is the quantity. Each keyed method handles the two local keys first and hands every
 * other key to the base class.
 */
package com.elnolin.card.bo;

import com.elnolin.bo.INameValueItem;
import com.elnolin.card.bo.base.BaseGift;
import com.elnolin.rerp.util.NumberUtils;

public class Gift extends BaseGift implements INameValueItem {

	private static final long serialVersionUID = 1L;

	@Override
	public String getItemId() {
		 return getId();
	}

	@Override
	public String getItemName() {
		// A non-null fee above zero marks a cash voucher, named as card balance plus the fee in
		// yuan; a null, zero or negative fee shows the gift name, which getOrginName always
		// returns.
		if(this.getCardFee()!=null && this.getCardFee() >0){//现金券
		  return String.format("%s(+%s元)", "卡余额",NumberUtils.doubleToString(this.getCardFee()));
		}else{//礼品
		  return getName();
		}
	}

	@Override
	public String getOrginName() {
		return getName();
	}

	@Override
	public String getItemValue() {
		return NumberUtils.doubleToString(getQuantity());
	}

	/**
	 * Short codes for the two gift kinds, while type itself is stored as a String.
	 */
	public static final Short TYPE_CARDFEE = 0;
	public static final Short TYPE_PRODUCT = 1;

	private String type;

	private String typeId;

	/**
     * Auto generated getter method
     * @return String
     */
	public String getType(){
		return this.type;
	}
	/**
     * Auto generated setter method
     * @param  type
     */
	public void setType(String type){
		this.type = type;
	}

	/**
     * Auto generated getter method
     * @return String
     */
	public String getTypeId(){
		return this.typeId;
	}
	/**
     * Auto generated setter method
     * @param  typeId
     */
	public void setTypeId(String typeId){
		this.typeId = typeId;
	}

	public Object get(String property) {
		if("type".equals(property)){
			return type;
		}
		if("typeId".equals(property)){
			return typeId;
		}
        return super.get(property);
    }

    public void set(String property, Object value) {
    	if("type".equals(property)){
			// The cast throws ClassCastException if a non-String value is passed for either local
			// key.
			this.type = (String)value;
		}else if("typeId".equals(property)){
			this.typeId = (String)value;
		}else{
			super.set(property, value);
		}
    }

    public String getString(String property) {
    	if("type".equals(property)){
			return this.type;
		}else if("typeId".equals(property)){
			return this.typeId;
		}else{
			return super.getString(property);
		}
    }

    public void setString(String property, String value){
    	if("type".equals(property)){
			this.type = value;
		}else if("typeId".equals(property)){
			this.typeId = value;
		}else{
			super.setString(property, value);
		}
    }

    /**
     * Copies the base fields first, then the two local ones; cloneBind reaches this overload
     * because result is declared as Gift.
     */
    protected void doClone(Gift target){
		super.doClone(target);
        target.type = this.type;
        target.typeId = this.typeId;
	}

	@Override
	public void doTrimBind(){
		super.doTrimBind();
        // Only type is trimmed here, and a null stays null.
        this.type = this.type == null ? this.type : this.type.trim();
	}

	public Object cloneBind() {
		Gift result = new Gift();
		this.doClone(result);
		return result;
	}
}
