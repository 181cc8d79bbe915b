/*
 * Builds the two-entry settings menu, zero handling first and tail handling second, pairing each
 * fixed id string with a title read from the given Context's resources.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.rerp.vo.NameItemVO;

import java.util.ArrayList;
import java.util.List;

public class AccountZeroRender {

    public static List<NameItemVO> lisMenus(Context context) {
        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO nameItemVO = new NameItemVO();
        // The entries are returned in the order they are added, so this one always comes first.
        nameItemVO.setId("ZERO_DEAL_MANAGER");
        nameItemVO.setName(context.getString(R.string.title_setting_zero));
        nameItemVOs.add(nameItemVO);
        NameItemVO tailItemVO = new NameItemVO();
        tailItemVO.setId("TAIL_DEAL_MANAGER");
        tailItemVO.setName(context.getString(R.string.titile_tail_info));
        nameItemVOs.add(tailItemVO);
        return nameItemVOs;
    }
}
