/*
 * Static helpers that map discount plan mode codes to localized names and back. listModes builds
 * the lookup table of codes "0" and "1" on each call, and the other methods search it linearly.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class DiscountPlanRender {

    public static String getModeName(Context context, Short modeObj) {
        // A null mode becomes "", which matches neither "0" nor "1", so the result stays "".
        String mode = modeObj == null ? "" : modeObj.toString();
        String res="";

        List<NameItemVO> modes = DiscountPlanRender.listModes(context);
        for (NameItemVO nameItemVO : modes) {
            if (nameItemVO.getId().equals(mode)) {
                res = nameItemVO.getName();
                break;
            }
        }
        return res;
    }

    public static Short getModeByName(Context context, String modeName) {
        String mode = modeName == null ? "" : modeName;
        // An unmatched or null name returns 0, the same value as mode "0". For example, the name
        // of mode 1 finds id "1", which converts to 1.
        Short res = 0;

        List<NameItemVO> modes = DiscountPlanRender.listModes(context);
        for (NameItemVO nameItemVO : modes) {
            if (nameItemVO.getName().equals(mode)) {
                res = ConvertUtils.toShort(nameItemVO.getId());
                break;
            }
        }
        return res;
    }

    public static List<NameItemVO> listModes(Context context) {
        List<NameItemVO> nameItemVOS = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = null;
        // Ids are strings, so getModeName compares them with the Short's toString form.
        nameItemVO = new NameItemVO("0", context.getString(R.string.discount_plan_mode_0));
        nameItemVOS.add(nameItemVO);
        nameItemVO = new NameItemVO("1", context.getString(R.string.discount_plan_mode_1));
        nameItemVOS.add(nameItemVO);
        return nameItemVOS;
    }

    public static int getModePos(List<NameItemVO> nameItemVOS, String mode) {
        // Returns -1 when no entry matches. With the listModes result, mode "1" gives index 1.
        int idx = -1;
        int size = nameItemVOS.size();
        for (int i = 0; i < size; i++) {
            if (nameItemVOS.get(i).getId().equals(mode)) {
                idx = i;
                break;
            }
        }
        return idx;
    }
}
