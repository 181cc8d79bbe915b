/*
 * A selectable option whose data all lives in BaseKindPayDetailOption; this class only presents id
 * and name for item lists and creates copies through cloneBind. Every name-keyed accessor forwards
 * unchanged to the base class, so new keys go there or into an override here.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.bo.INameItem;
import com.elnolin.eatery.pay.bo.base.BaseKindPayDetailOption;

public class KindPayDetailOption extends BaseKindPayDetailOption implements INameItem {

    private static final long serialVersionUID = 1L;
    @Override
    public String getItemName() {
        return this.getName();
    }

    @Override
    public String getOrginName() {
        return this.getName();
    }

    /**
     * The item id and both name views come from the base getters, so renaming an option changes
     * its display name and original name together.
     */
    @Override
    public String getItemId() {
        return this.getId();

    }
    @Override
    public Object cloneBind() {
        // The new instance is filled by doClone, which copies the base-class fields into it.
        KindPayDetailOption result = new KindPayDetailOption();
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

    public void doClone(KindPayDetailOption kindPayDetailOption) {
        super.doClone(kindPayDetailOption);


    }

    public KindPayDetailOption() {

    }
}
