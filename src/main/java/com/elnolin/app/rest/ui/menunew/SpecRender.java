/*
 * Static helpers that link system spec records to menu spec entries: one finds a spec's index by
 * its id, and the other builds a menu entry from a spec.
 */
package com.elnolin.app.rest.ui.menunew;

import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.system.bo.SpecDetail;

import java.util.List;

public class SpecRender {

    /***
     * 返回 id 相同的规格在列表中的位置，找不到时返回 -1
     */
    public static int getSpecPos(List<SpecDetail> specDetailList, String specPos) {
        if (specDetailList == null || specDetailList.size() == 0 || specPos == null) {
            return -1;
        }
        int count = specDetailList.size();
        for (int i = 0; i < count; i++) {
            if (specDetailList.get(i).getId().equals(specPos)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The new entry takes the spec's id, name and raw scale, and starts with a price scale of 0 in
     * automatic add mode. It also keeps the spec's own raw and price scales in the Spec-suffixed
     * fields.
     */
    public static MenuSpecDetail covertSpec(SpecDetail specDetail) {
        MenuSpecDetail menuSpecDetail = new MenuSpecDetail();
        menuSpecDetail.setSpecItemId(specDetail.getId());
        menuSpecDetail.setSpecDetailName(specDetail.getName());
        menuSpecDetail.setRawScale(specDetail.getRawScale());
        menuSpecDetail.setPriceScale(0d);
        menuSpecDetail.setAddMode(MenuSpecDetail.ADDMODE_AUTO);
        menuSpecDetail.setRawScaleSpec(specDetail.getRawScale());
        menuSpecDetail.setPriceScaleSpec(specDetail.getPriceScale());
        return menuSpecDetail;
    }
}
