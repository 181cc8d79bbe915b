/*
 * Abstract layout that pages through a result set with previous/next buttons and a page-info
 * label, while subclasses draw the current page in refreshBox. Callers must call initPageUI to
 * hand over the controls, then initPage to build the Page state, before preDo, nextDo or
 * refreshPage, since each of those reads both. Every page move ends in refreshPage, which updates
 * the controls first and then asks the subclass to redraw.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.utils.Page;

public abstract class BasePage extends RelativeLayout {

    public abstract void refreshBox();

    public BasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 定义本页面使用的控件
     */
    private Button btnPre;
    private Button btnNext;
    private TextView pageInfo;
    private Page page;

    public void initPageUI(Button btnPre, Button btnNext, TextView pageInfo) {
        this.btnPre = btnPre;
        this.btnNext = btnNext;
        this.pageInfo = pageInfo;
    }

    /**
     * A null total count is treated as zero, which setPageInfo shows as 0/0 with both buttons
     * hidden.
     */
    public void initPage(Integer totalCount, Integer pageSize) {
        page = new Page();
        Integer total = totalCount != null ? totalCount : 0;
        page.init(total, pageSize);
        refreshPage();
    }

    public void preDo() {
        page.preDo();
        refreshPage();
    }

    public void nextDo() {
        page.nextDo();
        refreshPage();
    }

    public void refreshPage() {
        setPageInfo();
        refreshBox();
    }

    public Page getPage() {
        return page;
    }


    private void setPageInfo() {
        // With no records both buttons are disabled and hidden. Otherwise previous works only off
        // page 1 and next only before the last page; e.g. on page 3 of 3 only previous shows, and
        // on page 1 of 1 neither does.
        if (page.getTotal() != null && page.getTotal() == 0) {
            btnPre.setEnabled(false);
            btnNext.setEnabled(false);
            btnPre.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.INVISIBLE);
            pageInfo.setText("0/0");
        } else {
            pageInfo.setText(page.getPageInfo());
            btnPre.setEnabled(page.getCurrent() != 1);
            btnNext.setEnabled(page.getCurrent() != page.getPageCount());
            btnPre.setVisibility(page.getCurrent() != 1 ? VISIBLE : View.INVISIBLE);
            btnNext.setVisibility(page.getCurrent() == page.getPageCount() ? View.INVISIBLE : VISIBLE);
        }
    }


}
