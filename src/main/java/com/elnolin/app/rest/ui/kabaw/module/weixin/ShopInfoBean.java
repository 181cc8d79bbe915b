/*
 * Holds one shop's subscription record as Jackson maps it from the server's "wisdomStoresBO"
 * object. It carries raw dates alongside display strings already formatted by the server, and
 * ResultFragment shows those strings unchanged. It is Serializable so it can travel in a fragment
 * argument Bundle. openNum is not in the mapped object; the caller copies it from a sibling field
 * after mapping.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Unknown server keys are skipped instead of failing the whole mapping, so fields can be added
 * server-side without breaking parsing.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ShopInfoBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps Bundle-serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String shopId;          //微信开的店id


	private String entityId;

	private String subname;

	private String systemType;

	private String code;

	private String openChannel;     //开门店渠道



	private String isTryOut;

	private String status;

	/**
	 * Raw dates are bound by Jackson's default Date handling, so the server must send a form it
	 * accepts, such as epoch milliseconds.
	 */
	private Date lastPaymentTime;   //最后一次付款时间

	/**
	 * ResultFragment subtracts the current time from this to count the days left, so it has to be
	 * present whenever the bean is displayed.
	 */
	private Date expireTime;        //过期时间

	private BigDecimal receiptPayment;

	private String memo;

	/**
	 * A boxed Integer, so an absent value stays null instead of turning into 0.
	 */
	private Integer operationId;

	private Date createTime;

	private Date updateTime;

	/**
	 * These display strings are used verbatim; nothing in this class formats the Date fields into
	 * them.
	 */
	private String displayLastPaymentTime;      //显示的最后付款时间字符串

	private String displayExpireTime;           //显示的过期时间
	private String displayOpenChannel;          //显示的渠道
	/**
	 * A primitive, so it reads 0 until setOpenNum is called; ResultFragment hides the count text
	 * at 0.
	 */
	private int openNum;             //当前开启的窗口数
    private String displayOperationName;
    public  int getOpenNum(){
    	return this.openNum;
    }
    public void setOpenNum(int openNum){
    	this.openNum = openNum;
    }
    
	public String getDisplayLastPaymentTime() {
		return displayLastPaymentTime;
	}

	public void setDisplayLastPaymentTime(String displayLastPaymentTime) {
		this.displayLastPaymentTime = displayLastPaymentTime;
	}

	public String getDisplayExpireTime() {
		return displayExpireTime;
	}

	public void setDisplayExpireTime(String displayExpireTime) {
		this.displayExpireTime = displayExpireTime;
	}

	public String getDisplayOpenChannel() {
		return displayOpenChannel;
	}

	public void setDisplayOpenChannel(String displayOpenChannel) {
		this.displayOpenChannel = displayOpenChannel;
	}

    

    public String getDisplayOperationName() {
		return displayOperationName;
	}

	public void setDisplayOperationName(String displayOperationName) {
		this.displayOperationName = displayOperationName;
	}

	private String expireTimeStart;             //使用期时间戳

	public String getExpireTimeStart() {
		return this.expireTimeStart;
	}

	public void setExpireTimeStart(String expireTimeStart) {
		this.expireTimeStart = expireTimeStart;
	}
	


	private String displayStatus;           //状态

	public String getDisplayStatus() {
		return this.displayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		this.displayStatus = displayStatus;
	}
	
	/**
	 * page, pageSize and month are primitives that default to 0 when the JSON omits them.
	 */
	private int page;                    //页码
	
	public int getPage(){
		return this.page;
	}
	
	public void setPage(int page){
		this.page = page;
	}
	
	private int pageSize;                //每页行数
	
	public int getPageSize(){
		return this.pageSize;
	}
	
	public void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}
	
	private int month;                    //充值了多少个月
	
	public int getMonth(){
		return this.month;
	}
	
	public void setMonth(int month){
		this.month = month;
	}
	public String getShopId(){
		return this.shopId;
	}
	public void setShopId(String shopId){
		this.shopId = shopId;
	}
	public String getEntityId(){
		return this.entityId;
	}
	
	public void setEntityId(String entityId){
		this.entityId = entityId;
	}
	
	public String getSubname(){
		return this.subname;
	}
	
	public void setSubname(String subname){
		this.subname = subname;
	}
	
	public String getSystemType(){
		return this.systemType;
	}
	
	public void setSystemType(String systemType){
		this.systemType = systemType;
	}
	
	public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    
    public String getOpenChannel(){
        return this.openChannel;
    }

    public void setOpenChannel(String openChannel) {
        this.openChannel = openChannel;
    }

    public String getIsTryOut() {
        return this.isTryOut;
    }

    public void setIsTryOut(String isTryOut) {
        this.isTryOut = isTryOut;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getLastPaymentTime() {
        return this.lastPaymentTime;
    }

    public void setLastPaymentTime(Date lastPaymentTime) {
        this.lastPaymentTime = lastPaymentTime;
    }

    public Date getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public BigDecimal getReceiptPayment() {
        return this.receiptPayment;
    }

    public void setReceiptPayment(BigDecimal receiptPayment) {
        this.receiptPayment = receiptPayment;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getOperationId() {
        return this.operationId;
    }

    public void setOperationId(Integer operationId) {
        this.operationId = operationId;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
    
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
