/*
 * Carries one shop's location data: a shop code, longitude and latitude as Double, a Short isAuto
 * flag, id and name pairs for country, province, city and town, and a map point string. Besides
 * plain accessors it offers the name-keyed get, set, getString and setString, each checking the
 * camel-case field name and delegating any other name to Base. cloneBind builds a fresh instance
 * and fills it through doClone, which copies Base's state before this class's fields.
 */
package com.elnolin.eatery.security.vo;

import com.elnolin.bo.Base;
import com.elnolin.core.utils.ConvertUtils;

public class RemoteShopVO extends Base{

    /**
     * Fixed serialization id; changing it makes instances serialized under the old value
     * unreadable.
     */
    private static final long serialVersionUID = 4499514166314628254L;
    private String shopCode;
    /**
     * Spelled longtitude, and that same spelling is the key the name-keyed methods match, so
     * callers must pass "longtitude" rather than "longitude".
     */
    private Double longtitude;
    private Double latitude;
    /**
     * Boxed Short flag, so it can be null; only getString and setString convert it to and from
     * text.
     */
    private Short isAuto;
    private String contryId;
    private String contryName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String townId;
    private String townName;
    /**
     * Stored independently of longtitude and latitude; setting one leaves the others unchanged.
     */
    private String mapPoint;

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

    public Short getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(Short isAuto) {
        this.isAuto = isAuto;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getContryId() {
        return contryId;
    }

    public void setContryId(String contryId) {
        this.contryId = contryId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getContryName() {
        return contryName;
    }

    public void setContryName(String contryName) {
        this.contryName = contryName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getMapPoint() {
        return mapPoint;
    }

    public void setMapPoint(String mapPoint) {
        this.mapPoint = mapPoint;
    }

    /**
     * Creates an empty RemoteShopVO and lets doClone fill it, so the copy matches this object in
     * both Base state and the fields below. The result is typed as Object, so callers cast it back
     * to RemoteShopVO.
     */
    public Object cloneBind() {
        RemoteShopVO result = new RemoteShopVO();
        this.doClone(result);
        return result;
    }

    /**
     * Returns the field whose camel-case name equals property, with the Doubles and the Short flag
     * still boxed. For example, get("cityName") returns cityName, while get("longitude") matches
     * nothing and goes to super.get.
     */
    @Override
    public Object get(String property) {
        return  ("shopCode".equals(property)) ? shopCode :
                ("longtitude".equals(property)) ? longtitude :
                        ("latitude".equals(property)) ? latitude :
                                ("isAuto".equals(property)) ? isAuto :
                                        ("contryId".equals(property)) ? contryId :
                                                ("contryName".equals(property)) ? contryName :
                                                        ("provinceId".equals(property)) ? provinceId :
                                                                ("provinceName".equals(property)) ? provinceName :
                                                                        ("cityId".equals(property)) ? cityId :
                                                                                ("cityName".equals(property)) ? cityName :
                                                                                        ("townId".equals(property)) ? townId :
                                                                                                ("townName".equals(property)) ? townName :
                                                                                                        ("mapPoint".equals(property)) ? mapPoint : super.get(property);
    }

    /**
     * Stores value after casting it to the field's type, so latitude needs a Double. An Integer
     * such as 31 throws ClassCastException even though it is numeric, while null is accepted for
     * every field. Unlisted names go to super.set.
     */
    @Override
    public void set(String property, Object value) {
        if("shopCode".equals(property)){
            this.shopCode = (String)value;
        } else if("longtitude".equals(property)){
            this.longtitude = (Double)value;
        } else if("latitude".equals(property)){
            this.latitude = (Double)value;
        } else if("isAuto".equals(property)){
            this.isAuto = (Short)value;
        } else if("contryId".equals(property)){
            this.contryId = (String)value;
        }else if("contryName".equals(property)){
            this.contryName = (String)value;
        } else if("provinceId".equals(property)){
            this.provinceId = (String)value;
        } else if("provinceName".equals(property)){
            this.provinceName = (String)value;
        } else if("cityId".equals(property)){
            this.cityId = (String)value;
        } else if("cityName".equals(property)){
            this.cityName = (String)value;
        } else if("townId".equals(property)){
            this.townId = (String)value;
        } else if("townName".equals(property)){
            this.townName = (String)value;
        } else if("mapPoint".equals(property)){
            this.mapPoint = (String)value;
        } else super.set(property, value);
    }

    /**
     * Works like get, but converts the two coordinates and isAuto to text with
     * ConvertUtils.toString. String fields are returned unchanged, null included.
     */
    @Override
    public String getString(String property) {

        return ("shopCode".equals(property)) ? shopCode :
                ("longtitude".equals(property)) ? ConvertUtils.toString(longtitude) :
                        ("latitude".equals(property)) ? ConvertUtils.toString(latitude) :
                                ("isAuto".equals(property)) ? ConvertUtils.toString(isAuto) :
                                        ("contryId".equals(property)) ? contryId :
                                                ("contryName".equals(property)) ? contryName :
                                                        ("provinceId".equals(property)) ? provinceId :
                                                                ("provinceName".equals(property)) ? provinceName :
                                                                        ("cityId".equals(property)) ? cityId :
                                                                                ("cityName".equals(property)) ? cityName :
                                                                                        ("townId".equals(property)) ? townId :
                                                                                                ("townName".equals(property)) ? townName :
                                                                                                        ("mapPoint".equals(property)) ? mapPoint : super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        if("shopCode".equals(property)){
            this.shopCode = value;
        } else if("longtitude".equals(property)){
            this.longtitude = ConvertUtils.toDouble(value);
        } else if("latitude".equals(property)){
            this.latitude = ConvertUtils.toDouble(value);
        } else if("isAuto".equals(property)){
            this.isAuto = ConvertUtils.toShort(value);
        } else if("contryId".equals(property)){
            this.contryId = value;
        }else if("contryName".equals(property)){
            this.contryName = value;
        } else if("provinceId".equals(property)){
            this.provinceId = value;
        } else if("provinceName".equals(property)){
            this.provinceName = value;
        } else if("cityId".equals(property)){
            this.cityId = value;
        } else if("cityName".equals(property)){
            this.cityName = value;
        } else if("townId".equals(property)){
            this.townId = value;
        } else if("townName".equals(property)){
            this.townName = value;
        } else if("mapPoint".equals(property)){
            this.mapPoint = value;
        } else super.setString(property, value);
    }

    /**
     * Runs Base's copy first, then copies each field reference. Every field is a String, Double or
     * Short, all immutable, so the copy can be changed without affecting this object. Being
     * public, it can also refill an existing instance, not only the fresh one from cloneBind.
     */
    public void doClone(RemoteShopVO remoteShopVO) {
        super.doClone(remoteShopVO);
        remoteShopVO.shopCode = this.shopCode;
        remoteShopVO.longtitude = this.longtitude;
        remoteShopVO.latitude = this.latitude;
        remoteShopVO.isAuto = this.isAuto;
        remoteShopVO.contryId = this.contryId;
        remoteShopVO.contryName = this.contryName;
        remoteShopVO.provinceId = this.provinceId;
        remoteShopVO.provinceName = this.provinceName;
        remoteShopVO.cityId = this.cityId;
        remoteShopVO.cityName = this.cityName;
        remoteShopVO.townId = this.townId;
        remoteShopVO.townName = this.townName;
        remoteShopVO.mapPoint = this.mapPoint;
    }
}
