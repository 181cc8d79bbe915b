/*
 * A name/value item over BaseTailDeal's val and dealVal: the item name is val as text and the item
 * value is dealVal as text. Beyond that, it only forwards the name-keyed accessors and copying to
 * the base class.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.bo.INameValueItem;
import com.elnolin.eatery.pay.bo.base.BaseTailDeal;

public class TailDeal extends BaseTailDeal implements INameValueItem {

    private static final long serialVersionUID = 1L;

    /**
     * getVal must not be null, here or in getOrginName, because toString is called on it directly
     * and a null would throw NullPointerException.
     */
    @Override
    public String getItemName() {
        return this.getVal().toString();
    }

    @Override
    public String getOrginName() {
        return this.getVal().toString();

    }

    /**
     * The same rule applies to getDealVal: a null value throws rather than yielding an empty item
     * value.
     */
    @Override
    public String getItemValue() {
        return this.getDealVal().toString();
    }

    @Override
    public String getItemId() {
        return this.getId();

    }
    @Override
    public Object cloneBind() {
        TailDeal result = new TailDeal();
        doClone(result);

        return result;
    }

    @Override
    public Object get(String property) {
        return super.get(property);
    }

    @Override
    public void set(String property, Object value) {


        super.set(property, value);

    }

    @Override
    public String getString(String property) {
        return super.getString(property);
    }

    @Override
    public void setString(String property, String value) {


        super.setString(property, value);

    }

    public void doClone(TailDeal tailDeal) {
        super.doClone(tailDeal);


    }

    public TailDeal() {

    }
}
