/*
 * Adds text forms of a time arrangement's begin and end, each held as minutes since midnight, and
 * exposes the record as a named item whose value is the begin-end range. The btime and etime
 * getters recompute the text from the inherited integers on every call and store it. The
 * property-name accessors, clone and trim work only on the stored fields.
 */
package com.elnolin.eatery.setting.vo;

import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameValueItem;
import com.elnolin.eatery.system.bo.TimeArrange;

/**
 * <p>Description: 时间安排</p>
 */
public class TimeArrangeVO extends TimeArrange implements INameValueItem {

    private static final long serialVersionUID = 7498774939965738201L;
    private String btime;

    private String etime;

    /**
     * Splits minutes into hours and minutes, e.g. 545 gives 9 and 5, formatted "09:05". Hours are
     * not wrapped, so 1500 gives "25:00". A null begin time throws NullPointerException when it is
     * unboxed.
     */
    public String getBtime() {
        Integer beginTime = getBeginTime();
        Integer beginHours = beginTime / 60;
        Integer beginMinute = beginTime % 60;
        btime = this.getLongToString(beginHours) + ":" + this.getLongToString(beginMinute);
        return btime;
    }

    public String getEtime() {
        Integer endTime = getEndTime();
        Integer endHours = endTime / 60;
        Integer endMinute = endTime % 60;
        etime = this.getLongToString(endHours) + ":" + this.getLongToString(endMinute);
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    /**
     * Pads values below 10 with one leading zero; larger values are printed as is.
     */
    private String getLongToString(Integer time) {
        return time < 10 ? "0" + time.toString() : time.toString();
    }

    @Override
    public String getItemName() {
        return this.getName();
    }

    @Override
    public String getOrginName() {
        return this.getName();
    }

    @Override
    public String getItemValue() {
        // Calls both getters, so it also refreshes the stored fields, e.g. "09:05-18:30".
        return String.format("%s-%s", StringUtils.nullToEmpty(this.getBtime()), StringUtils.nullToEmpty(this.getEtime()));
    }

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public Object get(String property) {
        // Returns the stored field, which stays null until a getter computes it or a setter fills
        // it.
        if ("btime".equals(property)) {
            return btime;
        } else if ("etime".equals(property)) {
            return etime;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {
        if ("btime".equals(property)) {
            this.btime = (String) value;
        } else if ("etime".equals(property)) {
            this.etime = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("btime".equals(property)) {
            return btime;
        } else if ("etime".equals(property)) {
            return etime;
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        if ("btime".equals(property)) {
            this.btime = value;
        } else if ("etime".equals(property)) {
            this.etime = value;
        } else {
            super.setString(property, value);
        }
    }

    public void doClone(TimeArrangeVO timeArrangeVO) {
        super.doClone(timeArrangeVO);
        // Copies the stored text as is; the copy recomputes it only when its own getters are
        // called.
        timeArrangeVO.btime = this.btime;
        timeArrangeVO.etime = this.etime;
    }

    @Override
    public Object cloneBind() {
        TimeArrangeVO result = new TimeArrangeVO();
        doClone(result);
        return result;
    }
	
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.btime = (this.btime == null ? this.btime : this.btime.trim());
		this.etime = (this.etime == null ? this.etime : this.etime.trim());
	}
}
