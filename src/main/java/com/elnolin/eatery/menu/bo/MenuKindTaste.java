/*
 * Pairs a BaseMenuKindTaste record with taste and kind-taste display names plus a Short isCheck
 * flag, and exposes them through the IMultiItem contract. The Boolean check value is derived from
 * isCheck, so both views stay in step, and cloneBind copies base fields and then the four local
 * ones.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.eatery.menu.bo.base.BaseMenuKindTaste;

public class MenuKindTaste extends BaseMenuKindTaste implements IMultiItem {

    private static final long serialVersionUID = 1L;

    private String tasteName;

    public String getTasteName() {
        return tasteName;
    }

    public void setTasteName(String tasteName) {
        this.tasteName = tasteName;
    }

    private String kindTasteName;

    public String getKindTasteName() {
        return kindTasteName;
    }

    public void setKindTasteName(String kindTasteName) {
        this.kindTasteName = kindTasteName;
    }

    private String kindTasteId;

    public String getKindTasteId() {
        return kindTasteId;
    }

    public void setKindTasteId(String kindTasteId) {
        this.kindTasteId = kindTasteId;
    }

    @Override
    public String getItemName() {
        return this.getTasteName();
    }

    @Override
    public String getOrginName() {
        return this.getTasteName();
    }

    @Override
    public String getItemId() {
        return this.getId();
    }

    /**
     * 是否选择 1是 0 否
     */
    private Short isCheck;

    public Short getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Short isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public Object cloneBind() {
        MenuKindTaste result = new MenuKindTaste();
        doClone(result);
        result.tasteName = this.tasteName;
        result.kindTasteName = this.kindTasteName;
        result.kindTasteId = this.kindTasteId;
        result.isCheck = this.isCheck;
        return result;
    }

    @Override
    public Boolean getCheckVal() {
        // A null flag and any code other than Base.TRUE read as false, e.g. isCheck 0 or null
        // gives false.
        return isCheck == null ? false : isCheck.equals(Base.TRUE) ? true : false;
    }

    @Override
    public void setCheckVal(Boolean check) {
        // check is unboxed, so a null Boolean throws NullPointerException; true stores Base.TRUE
        // and false stores Base.FALSE.
        setIsCheck(check ? Base.TRUE : Base.FALSE);
    }

}
