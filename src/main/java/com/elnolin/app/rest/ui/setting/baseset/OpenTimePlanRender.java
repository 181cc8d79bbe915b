/*
 * Supplies the two end-type options shown by the open time plan picker.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.INameItem;
import com.elnolin.eatery.system.bo.OpenTimePlan;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 日结时间
 */
public class OpenTimePlanRender {



    /**
     * Each option's id is the type constant's string form and its name is the same localized label
     * that OpenTimePlanEditView renders and parses, listed current date first, then next date.
     */
    public static List<INameItem> listEndTypes(Context context) {
        List<INameItem> nameItemVOs = new ArrayList<INameItem>();
        NameItemVO nameItemVO = new NameItemVO(OpenTimePlan.TYPE_TODAY.toString(), context.getString(R.string.lbl_open_end_current_date));
        nameItemVOs.add(nameItemVO);
        NameItemVO nameItemVOS = new NameItemVO(OpenTimePlan.TYPE_TOMORROW.toString(), context.getString(R.string.lbl_open_end_next_date));
        nameItemVOs.add(nameItemVOS);
        return nameItemVOs;
    }

}
