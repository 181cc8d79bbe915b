/*
 * Static helpers that supply card choices. listMode returns three NameItemVO entries with ids "1",
 * "2" and "3", in that order, labelled from string resources; getDeFaultColorName returns one
 * string resource.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class CardRender {

    public static final String DEFAULT_FONTCOLOR = "200,255,255,255";

    /**
     * A new list is built on each call, so a caller can change it without affecting other callers.
     */
    public static List<NameItemVO> listMode(Context context) {
        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO memberItem = new NameItemVO("1", context.getString(R.string.lbl_card_member));
        nameItemVOs.add(memberItem);
        NameItemVO discountPlanItem = new NameItemVO("2",
                context.getString(R.string.lbl_card_discount_plan));
        nameItemVOs.add(discountPlanItem);
        NameItemVO fixItem = new NameItemVO("3", context.getString(R.string.lbl_card_fix));
        nameItemVOs.add(fixItem);
        return nameItemVOs;
    }

    public static String getDeFaultColorName(Context context) {
        return context.getString(R.string.MULTI_000029);
    }

}
