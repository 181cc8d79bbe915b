/*
 * Member card kind that adds display data (cover type and custom cover path, font style and
 * colour, file path, style) and discount-plan fields to the base record, and renders its discount
 * as the value in name/value lists. getItemValue picks that text from the mode code: member price,
 * a named discount plan, or a percentage ratio. The keyed get/set/getString/setString methods and
 * doClone cover the same nine local fields and pass any other key to the base class, so a new
 * field has to be added to each of them to survive keyed access and cloning.
 */
package com.elnolin.card.bo;

import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameValueItem;
import com.elnolin.card.bo.base.BaseKindCard;
import com.elnolin.core.IKeepClassMember;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.rerp.util.NumberUtils;

public class KindCard extends BaseKindCard implements IKeepClassMember,INameValueItem {

	private static final long serialVersionUID = 5872186269364158780L;
	/**
	 * Mode codes that getItemValue compares against getMode().
	 */
	public static final Integer MODE_MEMBERPRICE = 1;
	public static final Integer MODE_DISCOUNTPLAN = 2;
	public static final Integer MODE_RATIO = 3;

	/**
	 * Cover type codes stored in coverType.
	 */
	public static final Short COVER_TYPE_INIT = 0;
	public static final Short COVER_TYPE_OFFICAL = 1;
	public static final Short COVER_TYPE_SELF = 2;
	//自定义卡面url
	private String selfCoverPath;
	//卡面类型
	private Short coverType;

	private String modeStr;


	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	private String fontStyle;

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	/**
	 * ischeck and fontColor are neither keyed properties nor copied by doClone, so a cloneBind
	 * copy starts with ischeck false and fontColor null.
	 */
	private boolean ischeck=false;

	private String planName;

	private String planId;

	private String fontColor;

	private Short isNext;

	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Overrides the base accessors to use this class's own style field, which the keyed methods
	 * and doClone also read and write.
	 */
	@Override
	public String getStyle() {
		return style;
	}

	@Override
	public void setStyle(String style) {
		this.style = style;
	}

	private String style;

	@Override
	public String getItemId() {
		return getId();
	}

	@Override
	public String getItemName() {
		return getName();
	}

	@Override
	public String getItemValue() {
		// equals compares values, so a boxed 1, 2 or 3 matches its mode; null and any other code
		// give "无".
		if (getMode() == null) {
			return "无";
		} else if (getMode().equals(MODE_MEMBERPRICE)) {
			return "会员价";
		} else if (getMode().equals(MODE_DISCOUNTPLAN)) {
			// Plan mode shows the linked plan's name, never planId.
			return StringUtils.isEmpty(getPlanName()) ? "待设" : getPlanName();
		} else if (getMode().equals(MODE_RATIO)) {
			// A null ratio counts as no discount, so null or exactly 100.0 shows "100%"; any other
			// ratio shows its NumberUtils text followed by "%".
			return getRatio() == null || getRatio() == 100.0d ? "100%" : NumberUtils.doubleToString(getRatio()) + "%";
		}
		return "无";
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	@Override
	public String getOrginName() {
		return getName();
	}

	public String getSelfCoverPath() {
		return selfCoverPath;
	}

	public void setSelfCoverPath(String selfCoverPath) {
		this.selfCoverPath = selfCoverPath;
	}

	public Short getCoverType() {
		return coverType;
	}

	public void setCoverType(Short coverType) {
		this.coverType = coverType;
	}

	public String getModeStr() {
		return modeStr;
	}

	public void setModeStr(String modeStr) {
		this.modeStr = modeStr;
	}

	public Short getIsNext() {
		return isNext;
	}

	public void setIsNext(Short isNext) {
		this.isNext = isNext;
	}

	public String getFontColor() {
		return fontColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	/**
	 * Each local key returns its field; every other key falls through to the base class.
	 */
	public Object get(String property) {
		if("selfCoverPath".equals(property)){
			return selfCoverPath;
		}
		if("coverType".equals(property)){
			return coverType;
		}
		if("planName".equals(property)){
			return planName;
		}
		if("planId".equals(property)){
			return planId;
		}
		if("filePath".equals(property)){
			return filePath;
		}
		if("fontStyle".equals(property)){
			return fontStyle;
		}
		if("modeStr".equals(property)){
			return modeStr;
		}
		if("isNext".equals(property)){
			return isNext;
		}
		if("style".equals(property)){
			return style;
		}
        return super.get(property);
    }

    public void set(String property, Object value) {
    	if("selfCoverPath".equals(property)){
			this.selfCoverPath = (String)value;
		}else if("coverType".equals(property)){
			// coverType and isNext are cast to Short, so an Integer value throws
			// ClassCastException; the string fields need String values.
			this.coverType = (Short)value;
		}else if("planName".equals(property)){
			this.planName = (String)value;
		}else if("planId".equals(property)){
			this.planId = (String)value;
		}else if("filePath".equals(property)){
			this.filePath = (String)value;
		}else if("fontStyle".equals(property)){
			this.fontStyle = (String)value;
		}else if("modeStr".equals(property)){
			this.modeStr = (String)value;
		}else if("isNext".equals(property)){
			this.isNext = (Short)value;
		}else if("style".equals(property)){
			this.style = (String)value;
		}else{
			super.set(property, value);
		}
    }

    public String getString(String property) {
    	if("selfCoverPath".equals(property)){
			return this.selfCoverPath;
		}else if("coverType".equals(property)){
			// Short fields go through ConvertUtils to give text callers a string; the string
			// fields are returned as stored.
			return ConvertUtils.toString(this.coverType);
		}else if("planName".equals(property)){
			return this.planName;
		}else if("planId".equals(property)){
			return this.planId;
		}else if("filePath".equals(property)){
			return this.filePath;
		}else if("fontStyle".equals(property)){
			return this.fontStyle;
		}else if("modeStr".equals(property)){
			return this.modeStr;
		}else if("isNext".equals(property)){
			return ConvertUtils.toString(this.isNext);
		}else if("style".equals(property)){
			return this.style;
		}else{
			return super.getString(property);
		}
    }

    public void setString(String property, String value){
    	if("selfCoverPath".equals(property)){
			this.selfCoverPath = value;
		}else if("coverType".equals(property)){
			// The inverse step: ConvertUtils parses the text into a Short for coverType and
			// isNext.
			this.coverType = ConvertUtils.toShort(value);
		}else if("planName".equals(property)){
			this.planName = value;
		}else if("planId".equals(property)){
			this.planId = value;
		}else if("filePath".equals(property)){
			this.filePath = value;
		}else if("fontStyle".equals(property)){
			this.fontStyle = value;
		}else if("modeStr".equals(property)){
			this.modeStr = value;
		}else if("isNext".equals(property)){
			this.isNext = ConvertUtils.toShort(value);
		}else if("style".equals(property)){
			this.style =value;
		}else{
			super.setString(property, value);
		}
    }

    /**
     * Copies the base fields, then the nine local ones; the references are shared, and all nine
     * are immutable String or Short values.
     */
    protected void doClone(KindCard target){
		super.doClone(target);
        target.selfCoverPath = this.selfCoverPath;
        target.coverType = this.coverType;
        target.planName = this.planName;
        target.planId = this.planId;
        target.filePath = this.filePath;
        target.fontStyle = this.fontStyle;
        target.modeStr = this.modeStr;
        target.isNext = this.isNext;
        target.style = this.style;
	}

	@Override
	public void doTrimBind(){
		// Trims six of the string fields after the base trim, leaving nulls null.
		super.doTrimBind();
        this.selfCoverPath = this.selfCoverPath == null ? this.selfCoverPath : this.selfCoverPath.trim();
        this.planName = this.planName == null ? this.planName : this.planName.trim();
        this.planId = this.planId == null ? this.planId : this.planId.trim();
        this.filePath = this.filePath == null ? this.filePath : this.filePath.trim();
        this.fontStyle = this.fontStyle == null ? this.fontStyle : this.fontStyle.trim();
        this.modeStr = this.modeStr == null ? this.modeStr : this.modeStr.trim();
	}

	/**
	 * Builds a new KindCard and fills it through doClone(KindCard), so the copy carries both base
	 * and local fields.
	 */
	public Object cloneBind() {
		KindCard result = new KindCard();
		this.doClone(result);
		return result;
	}
}
