/*
 * Turns make records into display data for menu editing. It maps a price-mode code to its
 * localized label, wraps a Make as a MenuMake with no extra price, finds a make's index by id, and
 * builds a one-row detail list. getMakePriceMode looks up its label in the fixed list from
 * listMakePriceMode, so the two share the codes "0" to "3".
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class MakeRender {
    /**
     * A null mode is read as 0. The code is matched as a string against the ids, so 2 yields the
     * label for "2", and a code outside 0 to 3, such as 5, yields an empty string.
     */
    public static String getMakePriceMode(Context context, Short makePriceMode) {
        if (makePriceMode == null) {
            makePriceMode = new Short("0");
        }

        List<NameItemVO> priceModes = listMakePriceMode(context);
        for (NameItemVO nameItemVO : priceModes) {
            if (nameItemVO.getId().equals(makePriceMode.toString())) {
                return nameItemVO.getName();
            }
        }
        return "";
    }

    /**
     * The new MenuMake starts with price 0 and MAKEPRICE_NONE; only the id and name come from the
     * Make.
     */
    public static MenuMake convertMake(Make make) {
        MenuMake menuMake = new MenuMake();
        menuMake.setMakeId(make.getId());
        menuMake.setMakePrice(0d);
        menuMake.setMakePriceMode(MenuMake.MAKEPRICE_NONE);
        menuMake.setName(make.getName());
        return menuMake;
    }

    public static List<NameItemVO> listMakePriceMode(Context context) {
        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = new NameItemVO("0", context.getString(R.string.menu_make_price_mode_0));
        nameItemVOs.add(nameItemVO);
        nameItemVO = new NameItemVO("1", context.getString(R.string.menu_make_price_mode_1));
        nameItemVOs.add(nameItemVO);
        nameItemVO = new NameItemVO("2", context.getString(R.string.menu_make_price_mode_2));
        nameItemVOs.add(nameItemVO);
        nameItemVO = new NameItemVO("3", context.getString(R.string.menu_make_price_mode_3));
        nameItemVOs.add(nameItemVO);
        return nameItemVOs;
    }

    /**
     * Returns the index of the first make whose id equals makeId, or -1 for a null or empty list,
     * a null id, or no match.
     */
    public static int getMakePos(List<Make> makes, String makeId) {
        if (makes == null || makes.size() == 0 || makeId == null) {
            return -1;
        }

        int makeCount = makes.size();
        for (int i = 0; i < makeCount; i++) {
            if (makes.get(i).getId().equals(makeId)) {
                return i;
            }
        }
        return -1;
    }

    public static List<NameItemVO> covertDetail(Context context, Make make) {
        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        // The arguments are in the reverse order to listMakePriceMode: the make name fills the
        // first (id) slot and the label fills the second.
        NameItemVO nameItemVO = new NameItemVO(make.getName(), context.getString(R.string.lbl_make_name));
        nameItemVOs.add(nameItemVO);
        return nameItemVOs;
    }
}
