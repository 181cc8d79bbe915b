/*
 * Turns shop template codes into display text. It maps the width values 42, 38 and 32 to the 80mm,
 * 76mm and 58mm labels, builds the same three entries as picker items whose ids are those values,
 * and names a template kind.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.INameItem;
import com.elnolin.eatery.produce.bo.ShopTemplate;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版数据翻译
 */
public class ShopTemplateRender {
    /**
     * These values are both the stored line widths and the picker ids, so getPaperWidth and
     * listLineWidths stay in step only because both use these constants.
     */
    private static final Integer PRINT_80 = 42;
    private static final Integer PRINT_76 = 38;
    private static final Integer PRINT_58 = 32;

    /**
     * A null or unmatched width gives ""; for example 38 gives "76mm " plus the lbl_apply text.
     */
    public static String getPaperWidth(Context context, Integer width) {
        if (width == null) {
            return "";
        }
        if (width.equals(PRINT_80)) {
            return "80mm " + context.getString(R.string.lbl_apply);
        } else if (width.equals(PRINT_76)) {
            return "76mm " + context.getString(R.string.lbl_apply);
        } else if (width.equals(PRINT_58)) {
            return "58mm " + context.getString(R.string.lbl_apply);
        }
        return "";
    }

    /**
     * Entries come in the order 80, 76, 58 with ids "42", "38", "32", which the edit view parses
     * back into its line width.
     */
    public static List<INameItem> listLineWidths(Context context) {
        List<INameItem> nameItemVOs = new ArrayList<INameItem>();
        NameItemVO nameItemVO = new NameItemVO();
        nameItemVO.setId(PRINT_80.toString());
        nameItemVO.setName("80mm " + context.getString(R.string.lbl_apply));
        nameItemVOs.add(nameItemVO);
        NameItemVO nameItemVO76 = new NameItemVO();
        nameItemVO76.setId(PRINT_76.toString());
        nameItemVO76.setName("76mm " + context.getString(R.string.lbl_apply));
        nameItemVOs.add(nameItemVO76);
        NameItemVO nameItemVO58 = new NameItemVO();
        nameItemVO58.setId(PRINT_58.toString());
        nameItemVO58.setName("58mm " + context.getString(R.string.lbl_apply));
        nameItemVOs.add(nameItemVO58);
        return nameItemVOs;
    }

    /**
     * Compares with equals, so a Short is matched by value; an unmatched kind gives "".
     */
    public static String getKind(Context context, Short kind) {
        if (kind.equals(ShopTemplate.TYPE_CASH)) {// 打印单据
            return context.getString(R.string.shoptemplate_type_cash);
        } else if (kind.equals(ShopTemplate.TYPE_BASE)) {// 基础设置
            return context.getString(R.string.shoptemplate_type_base);
        } else if (kind.equals(ShopTemplate.TYPE_PANTRY)) {
            return context.getString(R.string.shoptemplate_type_pantry);
        }
        return "";

    }
}
