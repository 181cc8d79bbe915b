/*
 * Paging base view that holds a Page and three controls. After each init or step it refreshes the
 * page label, the button states and, through the abstract refreshBox, the subclass's content.
 * initPageUI must come before initPage, because refreshing uses the controls.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.utils.Page;

public abstract class BasePage extends RelativeLayout {
    private TextView pageInfo;
    private Button btnNext;
    private Button btnPre;
    private Page page;

    public BasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPageUI(Button btnPre, Button btnNext, TextView pageInfo) {
        this.btnPre = btnPre;
        this.btnNext = btnNext;
        this.pageInfo = pageInfo;
    }

    public void initPage(Integer totalCount, Integer pageSize) {
        page = new Page();
        // A null total is treated as 0.
        Integer count = 0;
        if (null != totalCount) {
            count = totalCount;
        }
        page.init(count, pageSize);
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

    //显示页码信息
    private void setPageInfo() {
        // A zero total disables and hides both buttons and shows 0/0. Otherwise Previous shows off
        // page 1 and Next off the last page; for example, page 2 of 3 shows both, and page 3 of 3
        // hides Next.
        if (page.getTotal() != null && page.getTotal() == 0) {
            btnPre.setEnabled(false);
            btnNext.setEnabled(false);
            btnPre.setVisibility(INVISIBLE);
            btnNext.setVisibility(INVISIBLE);
            pageInfo.setText("0/0");
        } else {
            pageInfo.setText(page.getPageInfo());
            btnPre.setEnabled(page.getCurrent() != 1);
            btnNext.setEnabled(page.getCurrent() != page.getPageCount());
            btnPre.setVisibility((page.getCurrent() != 1) ? VISIBLE : INVISIBLE);
            btnNext.setVisibility(page.getCurrent() == page.getPageCount() ? INVISIBLE : VISIBLE);
        }
    }

    public abstract void refreshBox();
}
