/*
 * A city record holding its province id, a name, and a longitude and latitude as nullable Doubles,
 * presented as a name item by id and name. The name-keyed accessors map exact keys to fields.
 * getString and setString convert the two coordinates through ConvertUtils, while the strings pass
 * straight through. Unknown keys go to the superclass. cloneBind copies all four fields via
 * doClone, and doTrimBind trims only the two strings.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 城市
 */
public class City extends Base implements INameItem {

	private static final long serialVersionUID = 1L;

	// 省份
	private String provinceId;

	// 名称
	private String name;

	// 经度
	private Double longtitude;

	// 纬度
	private Double latitude;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(Double longtitude) {
		this.longtitude = longtitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	@Override
	public String getItemId() {
		return this.getId();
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
	public Object get(String property) {
		if ("provinceId".equals(property)) {
			return this.provinceId;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("longtitude".equals(property)) {
			// The key is spelled longtitude, so a lookup with "longitude" misses this branch and
			// falls through to super.get.
			return this.longtitude;
		} else if ("latitude".equals(property)) {
			return this.latitude;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("provinceId".equals(property)) {
			this.provinceId = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("longtitude".equals(property)) {
			// The cast needs a boxed Double: set("longtitude", 120) throws ClassCastException
			// because 120 boxes to Integer, whereas 120.0 works.
			this.longtitude = (Double) value;
		} else if ("latitude".equals(property)) {
			this.latitude = (Double) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("provinceId".equals(property)) {
			return this.provinceId;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("longtitude".equals(property)) {
			// Coordinates are returned as text through ConvertUtils.toString, unlike the String
			// fields, which are returned as they are.
			return ConvertUtils.toString(this.longtitude);
		} else if ("latitude".equals(property)) {
			return ConvertUtils.toString(this.latitude);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("provinceId".equals(property)) {
			this.provinceId = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("longtitude".equals(property)) {
			this.longtitude = ConvertUtils.toDouble(value);
		} else if ("latitude".equals(property)) {
			this.latitude = ConvertUtils.toDouble(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(City bo) {
		super.doClone(bo);
		bo.provinceId = this.provinceId;
		bo.name = this.name;
		bo.longtitude = this.longtitude;
		bo.latitude = this.latitude;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only the string fields are trimmed; the coordinates are left untouched.
		this.provinceId = this.provinceId == null ? this.provinceId : this.provinceId.trim();
		this.name = this.name == null ? this.name : this.name.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		City bo = new City();
		doClone(bo);
		return bo;
	}
}
