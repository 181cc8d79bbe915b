/*
 * Tracks paging over a known total count. init sets the total and page size, computes the page
 * count and resets to page 1. preDo, nextDo and goPage then move the current page, and each
 * rebuilds the "current/count" label. startPos and endPos give the item range for the current
 * page.
 */
package com.elnolin.app.rest.utils;

public class Page {
    private String pageInfo;
    private Integer total = 0;

    private Integer pageCount = 0;
    private Integer pageSize = 0;
    private Integer current = 1;

    public void init(Integer totalCount, Integer pageSize) {
        this.total = totalCount;
        this.pageSize = pageSize;
        // Ceiling division: 25 items at 10 per page gives 24/10+1 = 3 pages. A total of 0 gives 1
        // page, because -1/10 truncates to 0. A pageSize of 0 throws ArithmeticException.
        this.pageCount = (this.total - 1) / this.pageSize + 1;
        this.current = 1;
        refresh(this.current);

    }

    public Integer startPos() {
        // Zero-based offset of the first item: page 3 with a page size of 10 starts at 20. Page
        // numbers below 1 are clamped to offset 0.
        Integer startPos = (this.current - 1);
        startPos = startPos <= 0 ? 0 : startPos;
        startPos *= this.pageSize;
        return startPos;
    }

    public Integer endPos() {
        // Exclusive end, capped at total: page 3 of 25 items ends at 25, not 30.
        Integer endPos = startPos() + this.pageSize;
        endPos = Math.min(endPos, this.total);
        return endPos;
    }

    public void refresh(Integer current) {

        this.pageInfo = current + "/" + this.pageCount;
        this.current = current;
    }

    public void preDo() {
        Integer fixCurrent = this.current - 1;
        // Stays on page 1 when already at the first page.
        this.current = fixCurrent >= 1 ? fixCurrent : 1;
        refresh(this.current);
    }

    public void nextDo() {
        Integer fixCurrent = this.current + 1;
        // Stays on the last page instead of moving past pageCount.
        if (fixCurrent > this.pageCount) {
            fixCurrent = this.pageCount;
        }
        this.current = fixCurrent;
        refresh(this.current);
    }

    /**
     * Unlike preDo and nextDo, this does not clamp the value to the range 1 to pageCount.
     */
    public void goPage(Integer inputValue) {
        this.current = inputValue;
        refresh(this.current);
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getCurrent() {
        return current;
    }

}
