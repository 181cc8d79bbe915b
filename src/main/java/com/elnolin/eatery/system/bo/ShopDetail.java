/*
 * A shop detail record that adds longitude and latitude as text, plus a tags array. Longitude and
 * latitude go through the property-name accessors and cloning, while tags is reached only through
 * its getter and setter.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseShopDetail;

public class ShopDetail extends BaseShopDetail {

	private static final long serialVersionUID = 1L;

	private String longitude;

	private String latitude;
	
	/**
	 * Not handled by get, set or doClone, so a copy made by cloneBind has null tags.
	 */
	private String[] tags;

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show in this
	 * object.
	 */
	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	@Override
	public Object cloneBind() {
		ShopDetail result = new ShopDetail();
		doClone(result);
		return result;
	}

	@Override
    public Object get(String property) {
        if ("longitude".equals(property)) {
            return longitude;
        } else if ("latitude".equals(property)) {
            return latitude;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {
        if ("longitude".equals(property)) {
            // Casts the value to String, so any other non-null type throws ClassCastException.
            this.longitude = (String) value;
        } else if ("latitude".equals(property)) {
            this.latitude = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        // Coordinates are stored as text, so the string accessors return them unchanged.
        if ("longitude".equals(property)) {
            return longitude;
        } else if ("latitude".equals(property)) {
            return latitude;
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        if ("longitude".equals(property)) {
            this.longitude = value ;
        } else if ("latitude".equals(property)) {
            this.latitude = value;
        } else {
            super.setString(property, value);
        }
    }


	public void doClone(ShopDetail shopDetail) {
		// Base fields are copied first, then the two coordinates.
		super.doClone(shopDetail);
		shopDetail.longitude = this.longitude;
		shopDetail.latitude = this.latitude;
	}

}
