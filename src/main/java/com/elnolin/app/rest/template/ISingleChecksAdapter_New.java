/*
 * A single-choice list adapter that adds only initWithData. initWithData replaces the rows and the
 * selected id through the inherited setChecks.
 */
package com.elnolin.app.rest.template;

import android.content.Context;

import com.elnolin.app.rest.ui.adaptnew.SingleChecksAdapter;
import com.elnolin.bo.INameItem;

import java.util.List;

/**
 * 单选列表的适配器,选中项按id标出
 */
public class ISingleChecksAdapter_New extends SingleChecksAdapter {

    public ISingleChecksAdapter_New(Context context, List<INameItem> datas, int itemViewResource) {
        super(context, datas, itemViewResource);
    }

    /**
     * 换数据和选中项的id
     */
    public void initWithData(List<INameItem> datas, String selectValue) {
        setChecks(datas, selectValue);
    }
}
