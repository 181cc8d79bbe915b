/*
 * Builds two fixed two-item option lists, one for a date kind and one for an SMS kind, with labels
 * read from the given Context's string resources. It maps a stored Short code back to its label by
 * matching the code's decimal text against the item ids "0" and "1".
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class SmsRender {

    /**
     * Builds a new list on every call, so the labels follow the Context's current resources. Id
     * "0" is the last-date label and "1" is the current-date label.
     */
    public static List<NameItemVO> listDateKind(Context context) {
        List<NameItemVO> ls = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = new NameItemVO("0", context.getString(R.string.lbl_last_date));
        ls.add(nameItemVO);

        nameItemVO = new NameItemVO("1", context.getString(R.string.lbl_current_date));
        ls.add(nameItemVO);
        return ls;
    }

    public static List<NameItemVO> listSmsKind(Context context) {
        List<NameItemVO> ls = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = new NameItemVO("0", context.getString(R.string
                .lbl_sms_detail));
        ls.add(nameItemVO);
        nameItemVO = new NameItemVO("1", context.getString(R.string.lbl_sms_sample));
        ls.add(nameItemVO);
        return ls;
    }

    /**
     * Turns kind into decimal text and returns the label of the first item whose id matches. For
     * example, kind 1 becomes "1" and returns the current-date label. A null kind becomes "",
     * which matches no id, so null and unknown codes such as 2 both return null.
     */
    public static String getDateKind(Context context, Short kind) {
        String name = null;
        List<NameItemVO> ls = listDateKind(context);
        String id = kind == null ? "" : kind.toString();
        for (NameItemVO nameItemVO : ls) {
            if (id.equals(nameItemVO.getId())) {
                name = nameItemVO.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Does the same lookup as getDateKind over listSmsKind. Code 0 gives the detail label and 1
     * gives the sample label.
     */
    public static String getSmsKind(Context context, Short kind) {
        String name = null;
        List<NameItemVO> ls = listSmsKind(context);
        String id = kind == null ? "" : kind.toString();
        for (NameItemVO nameItemVO : ls) {
            if (id.equals(nameItemVO.getId())) {
                name = nameItemVO.getName();
                break;
            }
        }
        return name;
    }
}
