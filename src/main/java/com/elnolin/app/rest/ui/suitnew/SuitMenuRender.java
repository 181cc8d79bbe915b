/*
 * Static helpers that turn a suit menu's properties and detail rows into display labels, heights
 * and filtered lists. Price modes are a fixed two-item list that getPriceMode searches by id.
 * Labels come from string resources, so each helper that returns text needs a Context.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class SuitMenuRender {
    /**
     * Builds a new list on each call: id "1" for the fixed price label and id "2" for the float
     * price label.
     */
    public static List<NameItemVO> listPriceMode(Context context) {
        List<NameItemVO> nameItemVOs = new ArrayList<>();

        NameItemVO fixPriceVo = new NameItemVO();
        fixPriceVo.setId("1");
        fixPriceVo.setName(context.getString(R.string.suitmenuprop_price_mode_fix));

        nameItemVOs.add(fixPriceVo);

        NameItemVO floatPriceVo = new NameItemVO();
        floatPriceVo.setId("2");
        floatPriceVo.setName(context.getString(R.string.suitmenuprop_price_mode_float));
        nameItemVOs.add(floatPriceVo);


        return nameItemVOs;
    }


    /**
     * Matches the price mode's text form against the ids. Example: mode 2 gives "2" and the float
     * label. No properties or no mode gives the not-set label, and a mode matching neither id,
     * such as 3, gives an empty string.
     */
    public static String getPriceMode(Context context, Menu menu) {
        SuitMenuProp suitMenuProp = menu.getSuitMenuProp();
        if (suitMenuProp != null && suitMenuProp.getPriceMode() != null) {
            List<NameItemVO> nameItemVOs = listPriceMode(context);
            for (NameItemVO nameItemVO : nameItemVOs) {
                if (suitMenuProp.getPriceMode().toString().equals(nameItemVO.getId())) {
                    return nameItemVO.getName();
                }
            }
        } else {
            return context.getString(R.string.not_set);
        }
        return "";
    }


    public static boolean getChildCountBoolean(Menu menu) {
        SuitMenuProp suitMenuProp = menu.getSuitMenuProp();
        return suitMenuProp != null && suitMenuProp.getChildCount() != null && suitMenuProp.getChildCount() != 0;
    }

    /**
     * 45 for a menu with a non-null, non-zero child count and 0 otherwise, matching
     * getChildCountBoolean.
     */
    public static int getChildCountHeight(Menu menu) {
        SuitMenuProp suitMenuProp = menu.getSuitMenuProp();
        return suitMenuProp != null && suitMenuProp.getChildCount() != null && suitMenuProp.getChildCount() != 0 ? 45 : 0;
    }

    /**
     * The guard tests the price mode, not the select mode. When it passes, a select mode equal to
     * Base.TRUE gives the first label and any other value gives the second.
     */
    public static String getChildSelectMode(Context context, Menu menu) {
        SuitMenuProp suitMenuProp = menu.getSuitMenuProp();
        if (suitMenuProp != null && suitMenuProp.getPriceMode() != null) {
            return suitMenuProp.getChildSelectMode().equals(Base.TRUE) ? context.getString(R.string.suitmenuprop_childselectmode_1) : context.getString(R.string.suitmenuprop_childselectmode_2);
        } else {
            return context.getString(R.string.not_set);
        }
    }

    /**
     * With isRequire null, details are kept by isChange alone. Otherwise isRequired must match,
     * and isChange is also checked when it is not null. Example: (list, Base.TRUE, null) keeps
     * every required detail. The result is always a new list, empty when the input is empty.
     */
    public static List<SuitMenuDetail> listDetail(List<SuitMenuDetail> suitMenuDetailList, Short isRequire, Short isChange) {
        List<SuitMenuDetail> detailList = new ArrayList<>();
        if (!GlobalRender.listIsEmpty(suitMenuDetailList)) {
            for (SuitMenuDetail suitMenuDetail : suitMenuDetailList) {
                if (isRequire == null) {
                    if (suitMenuDetail.getIsChange().equals(isChange)) {
                        detailList.add(suitMenuDetail);
                    }
                } else {
                    if (suitMenuDetail.getIsRequired().equals(isRequire)) {
                        if (isChange == null || suitMenuDetail.getIsChange().equals(isChange)) {
                            detailList.add(suitMenuDetail);
                        }
                    }
                }
            }
        }
        return detailList;
    }

    /**
     * Only a set isRequired that differs from Base.TRUE gives the isrequire_0 label; null or
     * Base.TRUE gives isrequire_1.
     */
    public static String getIsRequire(Context context, SuitMenuDetail suitMenuDetail) {
        return suitMenuDetail.getIsRequired() != null && !suitMenuDetail.getIsRequired().equals(Base.TRUE) ? context.getString(R.string.suitmenuprop_isrequire_0) : context.getString(R.string.suitmenuprop_isrequire_1);
    }

}
