/*
 * Holds one dish record on top of the fields inherited from BaseMenu, adding display extras such
 * as category name, joined spec, cooking-method and warehouse strings, time price and suit
 * properties. The string-keyed accessors get, set, getString and setString let generic code read
 * and write a subset of these extras by property name, each testing its own names first and
 * passing any other name to the BaseMenu version. cloneBind builds a fresh Menu and doClone copies
 * base fields through super before the extras, so a copy carries only what doClone assigns. Short
 * constants name the price mode, type, deduct kind, service fee mode and additional-type codes,
 * and getShowPrice picks the special or normal price.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.base.BaseMenu;

public class Menu extends BaseMenu implements INameItem {
    /**
     * These codes are boxed Short objects, so compare them with equals, as getShowPrice does with
     * Base.TRUE; == only tests object identity.
     */
    public static final Short PRICE_MODE_FIX = 1;
    public static final Short PRICE_MODE_TOTAL = 2;
    public static final Short TYPE_NORMAL = 0;
    public static final Short TYPE_SUIT = 1;
    public static final Short TYPE_ADDITION = 2;

    public static final Short DEDUCTKIND_INIT = 0;
    public static final Short DEDUCTKIND_NOSET = 1;
    public static final Short DEDUCTKIND_RADIO = 2;
    public static final Short DEDUCTKIND_FIX = 3;

    public static final Short SERVICEFEEMODE_NO = 0;
    public static final Short SERVICEFEEMODE_FIX = 1;
    public static final Short SERVICEFEEMODE_RATIO = 2;

    public static final Short ADDITIONAL_TYPE_NO = 0;
    public static final Short ADDITIONAL_TYPE_YES = 1;

    private static final long serialVersionUID = 1L;

    /**
     * 特价
     * 
     * @return
     */
    public Double getShowPrice() {
        // Returns the special price only when getIsSpecial() equals Base.TRUE; a null flag or any
        // other code falls back to getPrice(), and calling equals on the constant keeps a null
        // flag from throwing.
        return Base.TRUE.equals(getIsSpecial()) ? getSpecialPrice() : getPrice();
    }

    /**
     * 推荐方案名称
     */
    private String proplanName = null;

    /**
     * proplanName has no branch in get, set, getString or setString, so by-name access for it goes
     * to BaseMenu; doClone does copy it.
     */
    public String getProplanName() {
        return proplanName;
    }

    public void setProplanName(String proplanName) {
        this.proplanName = proplanName;
    }

    /**
     * 销售的类目名称
     */
    private String kindMenuName;

    public String getKindMenuName() {
        return this.kindMenuName;
    }
    
    public void setKindMenuName(String name) {
        this.kindMenuName = name;
    }
    
    /**
     * 规格明细名称列表
     */
    private String specDetailNameArr;

    public String getSpecDetailNameArr() {
        return this.specDetailNameArr;
    }

    public void setSpecDetailNameArr(String specDetailNameArr) {
        this.specDetailNameArr = specDetailNameArr;
    }

    /**
     * 做法名称列表
     */
    private String makeNameArr;

    public String getMakeNameArr() {
        return this.makeNameArr;
    }
    
    public void setMakeNameArr(String makeNameArr) {
        this.makeNameArr = makeNameArr;
    }
    
    /**
     * Primitive double, so it starts at 0.0 and can never be null; set and setString must
     * therefore supply a real number for it.
     */
    private double timePrice;

    public double getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(double timePrice) {
        this.timePrice = timePrice;
    }

    /**
     * 用当前类目菜谱时价表id作为key;
     */
    private String currMenuTimePriceId;

    public String getCurrMenuTimePriceId() {
        return currMenuTimePriceId;
    }

    public void setCurrMenuTimePriceId(String currMenuTimePriceId) {
        this.currMenuTimePriceId = currMenuTimePriceId;
    }

    /**
     * 套菜属性
     */
    private SuitMenuProp suitMenuProp;

    /**
     * doClone assigns this reference directly, so a clone and its source share one SuitMenuProp
     * object. getString and setString have no branch for it and pass the name on to BaseMenu.
     */
    public SuitMenuProp getSuitMenuProp() {
        return this.suitMenuProp;
    }

    public void setSuitMenuProp(SuitMenuProp suitMenuProp) {
        this.suitMenuProp = suitMenuProp;
    }

    /**
     * 大图路径
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 大视频路径
     */
    private String videoFilePath;

    /**
     * Copied by doClone but not reachable through the by-name accessors, which send
     * "videoFilePath" to BaseMenu.
     */
    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    /**
     * 做法编号字串
     */
    private String makeCodeArr;

    public String getMakeCodeArr() {
        return this.makeCodeArr;
    }

    /**
     * 服务费说明
     */
    private String serviceFeeModeName;
    public void setServiceFeeModeName(String serviceFeeModeName) {
        this.serviceFeeModeName = serviceFeeModeName;
    }
    public String getServiceFeeModeName() {
        return this.serviceFeeModeName;
    }

    /**
     * 抵扣说明
     */
    private String deductKindName;
    public void setDeductKindName(String deductKindName) {
        this.deductKindName = deductKindName;
    }
    public String getDeductKindName() {
        return deductKindName;
    }

    public void setMakeCodeArr(String makeCodeArr) {
        this.makeCodeArr = makeCodeArr;
    }

    /**
     * 是否有视频
     */
    private boolean haveVideo;

    /**
     * haveVideo, hasBinded, first, end, maxCount, videoDetailId, checkVal and isHit are plain bean
     * properties here: neither the by-name accessors nor doClone touch them.
     */
    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    /**
     * 是否售完
     */
    private Short isStop;

    /**
     * Exposed by name as a Short; getString and setString convert it to and from text through
     * ConvertUtils.
     */
    public Short getIsStop() {
        return this.isStop;
    }

    public void setIsStop(Short isStop) {
        this.isStop = isStop;
    }

    /**
     * 直播单位同步销售单位 1:是 0:否
     */
    private Short isSameUint;

    public Short getIsSameUint() {
        return isSameUint;
    }

    public void setIsSameUint(Short isSameUint) {
        this.isSameUint = isSameUint;
    }

    /**
     * 判断菜品和活体（默认）产品是否绑定 默认为false
     */
    private boolean hasBinded;

    public boolean getHasBinded() {
        return hasBinded;
    }

    public void setHasBinded(boolean hasBinded) {
        this.hasBinded = hasBinded;
    }

    /**
     * 是否按比例扣减 1:是 0:否 null：否
     */
    private Short timePriceIsRatio;

    public Short getTimePriceIsRatio() {
        return timePriceIsRatio;
    }

    public void setTimePriceIsRatio(Short timePriceIsRatio) {
        this.timePriceIsRatio = timePriceIsRatio;
    }

    /**
     * 起售量
     */
    private Integer first;

    public Integer getFirst() {
        return first;
    }

    public void setFirst(Integer first) {
        this.first = first;
    }

    /**
     * 每份增量
     */
    private Integer end;

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    /**
     * 限购数量
     */
    private Integer maxCount;

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 连接后的仓库名称
     */
    private String warehouseNames;

    public String getWarehouseNames() {
        return warehouseNames;
    }

    public void setWarehouseNames(String warehouseNames) {
        this.warehouseNames = warehouseNames;
    }

    /**
     * 连接后的仓库Ids
     */
    private String warehouseIds;

    public String getWarehouseIds() {
        return warehouseIds;
    }

    public void setWarehouseIds(String warehouseIds) {
        this.warehouseIds = warehouseIds;
    }

    /**
     * 连接后的仓库比例
     */
    private String warehouseRatios;

    public String getWarehouseRatios() {
        return warehouseRatios;
    }

    public void setWarehouseRatios(String warehouseRatios) {
        this.warehouseRatios = warehouseRatios;
    }

    /**
     * 连接后原料名称
     */
    private String rawNames;

    public String getRawNames() {
        return rawNames;
    }

    public void setRawNames(String rawNames) {
        this.rawNames = rawNames;
    }
    
    /**
     * 虚拟库存量
     */
    private Integer warehouseCount;
    /**
     * Boxed Integer, so unlike timePrice it may be null; getString turns it into text with
     * ConvertUtils.toString and setString parses it with ConvertUtils.toInteger.
     */
    public Integer getWarehouseCount() {
        return warehouseCount;
    }
    public void setWarehouseCount(Integer warehouseCount) {
        this.warehouseCount = warehouseCount;
    }
    
    private String videoDetailId;
    public String getVideoDetailId() {
        return videoDetailId;
    }
    public void setVideoDetailId(String videoDetailId) {
        this.videoDetailId = videoDetailId;
    }
    
    /**
     * Starts false; a Menu made by cloneBind keeps that initial false because doClone does not
     * copy it.
     */
    private boolean checkVal = false;
    public boolean isCheckVal() {
        return checkVal;
    }
    public void setCheckVal(boolean checkVal) {
        this.checkVal = checkVal;
    }
    
    private Short isHit;
    public Short getIsHit() {
        return isHit;
    }
    public void setIsHit(Short isHit) {
        this.isHit = isHit;
    }
    @Override
    public String getItemName() {
        // Item name and original name are both the plain dish name from BaseMenu, so the two
        // INameItem labels are always the same text.
        return this.getName();
    }

    @Override
    public String getOrginName() {
        return this.getName();
    }

    @Override
    public String getItemId() {
        // The item id is the record id from the base class.
        return this.getId();
    }

    @Override
    public Object get(String property) {
        // Tests the names owned by this class in order and returns the first match; any other
        // name, including proplanName, videoFilePath and the plain bean fields, goes to
        // BaseMenu.get. timePrice comes back boxed as a Double, so callers always get a non-null
        // value for it, e.g. 0.0 when never set.
        return "makeCodeArr".equals(property) ? makeCodeArr :
                "kindMenuName".equals(property) ? kindMenuName :
                        "specDetailNameArr".equals(property) ? specDetailNameArr :
                                "makeNameArr".equals(property) ? makeNameArr :
                                                "timePrice".equals(property) ? timePrice :
                                                        "suitMenuProp".equals(property) ? suitMenuProp :
                                                                "currMenuTimePriceId".equals(property) ? currMenuTimePriceId :
                                                                	"timePriceIsRatio".equals(property) ? timePriceIsRatio :
                                                                		"warehouseNames".equals(property) ? warehouseNames :
                                                                			"warehouseIds".equals(property) ? warehouseIds : 
                                                                				"warehouseRatios".equals(property) ? warehouseRatios :
                                                                					"rawNames".equals(property) ? rawNames :
                                                                						"warehouseCount".equals(property) ? warehouseCount :
                                                                							"deductKindName".equals(property) ? deductKindName :
                                                                								"serviceFeeModeName".equals(property) ? serviceFeeModeName :
                                                                									"filePath".equals(property) ? filePath :
                                                                										"isStop".equals(property) ? isStop :
                                                                                                                "isSameUint".equals(property) ? isSameUint :
                                                                                                                        super.get(property);
    }

    @Override
    public void set(String property, Object value) {
        // Each cast must match the field type, otherwise a ClassCastException is raised; unknown
        // names fall through to BaseMenu.set at the end.
        if ("makeCodeArr".equals(property)) {
            this.makeCodeArr = (String) value;
        }
        else if ("kindMenuName".equals(property)) {
            this.kindMenuName = (String) value;
        }
        else if ("specDetailNameArr".equals(property)) {
            this.specDetailNameArr = (String) value;
        }
        else if ("makeNameArr".equals(property)) {
            this.makeNameArr = (String) value;
        }
        else if ("timePrice".equals(property)) {
            // Unboxes into the primitive field: a null value throws NullPointerException, and a
            // number that is not a Double throws ClassCastException, e.g. passing Integer 12
            // instead of 12.0.
            this.timePrice = (Double) value;
        }
        else if ("suitMenuProp".equals(property)) {
            this.suitMenuProp = (SuitMenuProp) value;
        }
        else if ("currMenuTimePriceId".equals(property)) {
            this.currMenuTimePriceId = (String) value;
        }
        else if ("timePriceIsRatio".equals(property)) {
        	this.timePriceIsRatio = (Short) value;
        }
        else if ("warehouseNames".equals(property)) {
        	this.warehouseNames = (String) value;
        }
        else if ("warehouseIds".equals(property)) {
        	this.warehouseIds = (String) value;
        }
        else if ("warehouseRatios".equals(property)) {
        	this.warehouseRatios = (String) value;
        }
        else if ("rawNames".equals(property)) {
        	this.rawNames = (String) value;
        }
        else if ("warehouseCount".equals(property)) {
        	this.warehouseCount = (Integer) value;
        }
        else if ("deductKindName".equals(property)) {
        	this.deductKindName = (String) value;
        }
        else if ("serviceFeeModeName".equals(property)) {
        	this.serviceFeeModeName = (String) value;
        }
        else if ("filePath".equals(property)) {
        	this.filePath = (String) value;
        }
        else if ("isStop".equals(property)) {
            this.isStop = (Short) value;
        }
        else if ("isSameUint".equals(property)) {
            this.isSameUint = (Short) value;
        }
        else {
            // Names not listed above are delegated, so a new extra field needs a matching branch
            // here and in get, getString, setString and doClone to be handled by name and copied.
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        // Same name list as get except suitMenuProp, which has no text form and is delegated.
        // Numeric and Short fields go through ConvertUtils.toString; timePrice is boxed first with
        // Double.valueOf, so a never-set price is converted from 0.0.
        return "makeCodeArr".equals(property) ? makeCodeArr :
                "kindMenuName".equals(property) ? kindMenuName :
                        "specDetailNameArr".equals(property) ? specDetailNameArr :
                                "makeNameArr".equals(property) ? makeNameArr :
                                                "timePrice".equals(property) ? ConvertUtils.toString(Double.valueOf(timePrice)) :
                                                        "currMenuTimePriceId".equals(property) ? currMenuTimePriceId :
                                                        	"timePriceIsRatio".equals(property) ? ConvertUtils.toString(timePriceIsRatio) :
                                                        		"warehouseNames".equals(property) ? warehouseNames :
                                                        			"warehouseIds".equals(property) ? warehouseIds :
                                                        				"warehouseRatios".equals(property) ? warehouseRatios :
                                                        					"rawNames".equals(property) ? rawNames :
                                                        						"warehouseCount".equals(property) ? ConvertUtils.toString(warehouseCount) :
                                                        							"deductKindName".equals(property) ? deductKindName :
                                                        								"serviceFeeModeName".equals(property) ? serviceFeeModeName :
                                                        									"filePath".equals(property) ? filePath :
                                                        										"isStop".equals(property) ? ConvertUtils.toString(isStop) :
                                                                                                                "isSameUint".equals(property) ? ConvertUtils.toString(isSameUint) :
                                                                                                                        super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        // Reverse of getString: text fields are stored as given, while timePrice,
        // timePriceIsRatio, warehouseCount, isStop and isSameUint are parsed with ConvertUtils.
        // There is no suitMenuProp branch, so that name reaches BaseMenu.setString.
        if ("makeCodeArr".equals(property)) {
            this.makeCodeArr = value;
        }
        else if ("kindMenuName".equals(property)) {
            this.kindMenuName = value;
        }
        else if ("specDetailNameArr".equals(property)) {
            this.specDetailNameArr = value;
        }
        else if ("makeNameArr".equals(property)) {
            this.makeNameArr = value;
        }
        else if ("timePrice".equals(property)) {
            this.timePrice = ConvertUtils.toDouble(value);
        }
        else if ("currMenuTimePriceId".equals(property)) {
            this.currMenuTimePriceId = value;
        }
        else if ("timePriceIsRatio".equals(property)) {
        	this.timePriceIsRatio = ConvertUtils.toShort(value);
        }
        else if ("warehouseNames".equals(property)) {
        	this.warehouseNames = value;
        }
        else if ("warehouseIds".equals(property)) {
        	this.warehouseIds = value;
        }
        else if ("warehouseRatios".equals(property)) {
        	this.warehouseRatios = value;
        }
        else if ("rawNames".equals(property)) {
        	this.rawNames = value;
        }
        else if ("warehouseCount".equals(property)) {
        	this.warehouseCount = ConvertUtils.toInteger(value);
        }
        else if ("deductKindName".equals(property)) {
        	this.deductKindName = value;
        }
        else if ("serviceFeeModeName".equals(property)) {
        	this.serviceFeeModeName = value;
        }
        else if ("filePath".equals(property)) {
        	this.filePath = value;
        }
        else if ("isStop".equals(property)) {
            this.isStop = ConvertUtils.toShort(value);
        }
        else if ("isSameUint".equals(property)) {
            this.isSameUint = ConvertUtils.toShort(value);
        }
        else {
            super.setString(property, value);
        }
    }
    @Override
    public Menu cloneBind() {
        // Builds an empty Menu and fills it through doClone; the covariant return type lets
        // callers use the copy as a Menu without casting.
        Menu result = new Menu();
        doClone(result);
        return result;
    }
    /**
     * Copies base fields through BaseMenu.doClone first, then this class's extras by direct
     * assignment, so object references such as suitMenuProp are shared, not duplicated. Fields not
     * assigned here keep whatever the target already holds, which for a cloneBind target means
     * initial values, e.g. haveVideo and checkVal false, first, end and maxCount null.
     */
    public void doClone(Menu menu) {
        super.doClone(menu);
        menu.makeCodeArr = this.makeCodeArr;
        menu.kindMenuName = this.kindMenuName;
        menu.specDetailNameArr = this.specDetailNameArr;
        menu.makeNameArr = this.makeNameArr;
        menu.timePrice = this.timePrice;
        menu.suitMenuProp = this.suitMenuProp;
        menu.currMenuTimePriceId = this.currMenuTimePriceId;
        menu.proplanName = this.proplanName;
        menu.timePriceIsRatio = this.timePriceIsRatio;
        menu.warehouseNames = this.warehouseNames;
        menu.warehouseIds = this.warehouseIds;
        menu.warehouseRatios = this.warehouseRatios;
        menu.rawNames = this.rawNames;
        menu.warehouseCount = this.warehouseCount;
        menu.deductKindName = this.deductKindName;
        menu.serviceFeeModeName = this.serviceFeeModeName;
        menu.filePath = this.filePath;
        menu.videoFilePath = this.videoFilePath;
        menu.isStop = this.isStop;
        menu.isSameUint = this.isSameUint;
    }
}
