/*
 * Builds the id-and-name option lists for order output mode, special cooking mode, fee mode and
 * gift type, and maps stored Short codes back to display names. Each list is created anew on every
 * call from string resources of the given Context. Its ids are kept as strings so they can be
 * compared with a code's toString.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.card.bo.Gift;
import com.elnolin.eatery.system.bo.ReserveSet;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class KabawRender {

    public static final String MENU_MAIN_IMAGE_DIR = "0"; // 主图片 文件夹
    public static final String MENU_MAIN_IMAGE_CAMERA = "1"; // 主图片 照相机
    public static final String MENU_DETAIL_IMAGE_DIR = "2"; // 详情图片 文件夹
    public static final String MENU_DETAIL_IMAGE_CAMERA = "3";// 详情图片 照相机
    public static final String MENU_MAIN_VDISK = "4"; // 主图片 虚拟盘
    public static final String MENU_DETAIL_VDISK = "5";// 详情图片 虚拟盘


    // 出单方式
    public static List<NameItemVO> listOutMode(Context resources) {
        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = new NameItemVO(ReserveSet.OUTORDERMODE_AUTO.toString(), resources.getString(R.string.kabaw_out_mode_1));
        nameItemVOs.add(nameItemVO);
        NameItemVO nameItemVO1 = new NameItemVO(ReserveSet.OUTORDERMODE_HANDLE.toString(), resources.getString(R.string.kabaw_out_mode_2));
        nameItemVOs.add(nameItemVO1);
        return nameItemVOs;
    }

    // 菜品特殊做法
    public static List<NameItemVO> listSpecialMode(Context resources) {
        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = new NameItemVO("1", resources.getString(R.string.special_mode_1));
        nameItemVOs.add(nameItemVO);
        NameItemVO nameItemVO1 = new NameItemVO("2", resources.getString(R.string.special_mode_2));
        nameItemVOs.add(nameItemVO1);
        NameItemVO nameItemVO2 = new NameItemVO("3", resources.getString(R.string.special_mode_3));
        nameItemVOs.add(nameItemVO2);
        return nameItemVOs;
    }


    // 计入收费方法
    public static List<NameItemVO> listFeeMode(Context resources) {
        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = new NameItemVO("0", resources.getString(R.string.kabw_fee_mode_0));
        nameItemVOs.add(nameItemVO);
        NameItemVO nameItemVO1 = new NameItemVO("1", resources.getString(R.string.kabw_fee_mode_1));
        nameItemVOs.add(nameItemVO1);
        NameItemVO nameItemVO2 = new NameItemVO("2", resources.getString(R.string.kabw_fee_mode_2));
        nameItemVOs.add(nameItemVO2);
        return nameItemVOs;
    }

    public static String getSpecialModeName(Context resources, Short val) {
        // A null code becomes an empty string, which matches no id, so the method returns null.
        // For example, code 2 returns the special_mode_2 text.
        String modeId = val == null ? "" : val.toString();
        List<NameItemVO> outModes = listSpecialMode(resources);
        for (NameItemVO nameItemVO : outModes) {
            // Matching is by string equality, so the Short's decimal text must equal an id
            // exactly.
            if (nameItemVO.getId().equals(modeId)) {
                return nameItemVO.getName();
            }
        }
        return null;
    }

    public static String getModeName(Context resources, Short val) {
        // Same lookup against the output mode list; an unknown or null code returns null.
        String modeId = val == null ? "" : val.toString();
        List<NameItemVO> outModes = listOutMode(resources);
        for (NameItemVO nameItemVO : outModes) {
            if (nameItemVO.getId().toString().equals(modeId)) {
                return nameItemVO.getName();
            }
        }
        return null;
    }


    // 礼品类型
    public static List<NameItemVO> listGiftType(Context resources) {
        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = new NameItemVO(Gift.TYPE_CARDFEE.toString(), resources.getString(R.string.gift_type_cardfee));
        nameItemVOs.add(nameItemVO);
        NameItemVO nameItemVO1 = new NameItemVO(Gift.TYPE_PRODUCT.toString(), resources.getString(R.string.gift_type_product));
        nameItemVOs.add(nameItemVO1);
        return nameItemVOs;
    }

}
