/*
 * A named sub-entry of a payment type, built on BaseKindPayDetail, which holds its kindPayId, sort
 * code, name and input mode. This class adds the item view used by name lists and a list of
 * KindPayDetailOption choices. The name-keyed accessors add no keys of their own and pass straight
 * to the base class.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.bo.INameItem;
import com.elnolin.eatery.pay.bo.base.BaseKindPayDetail;

import java.util.List;

public class KindPayDetail extends BaseKindPayDetail implements INameItem {

    private static final long serialVersionUID = 1L;

    /**
     * Short codes of the same type as the inherited inputMode field.
     */
    public static final Short INPUT_MODE = 0;
    public static final Short SELECT_MODE = 1;
    public static final Short BOTH_MODE = 2;


    @Override
    public String getItemName() {
        return this.getName();
    }

    @Override
    public String getOrginName() {
        return this.getName();
    }

    @Override
    public String getItemId() {
        return this.getId();

    }
    @Override
    public Object cloneBind() {
        // The doClone call receives a KindPayDetail, so it resolves to BaseKindPayDetail's copy of
        // the base and inherited fields.
        KindPayDetail result = new KindPayDetail();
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

    public KindPayDetail() {

    }

    /**
     * Not reached through the name-keyed accessors; use its getter and setter.
     */
    private List<KindPayDetailOption> options;

    public List<KindPayDetailOption> getOptions() {
        return options;
    }

    public void setOptions(List<KindPayDetailOption> options) {
        this.options = options;
    }
}
