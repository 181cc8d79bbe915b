/*
 * Holds one user's account fields as private strings and Short flags, and exposes them in two
 * ways: typed getters and setters, and name-keyed access. In the name-keyed access, get and set
 * move raw objects, while getString and setString convert the Short flags through ConvertUtils.
 * Each name-keyed method matches the exact camel-case field name and hands any other name to the
 * BaseDiff implementation, so inherited properties stay reachable through the same call. doClone
 * and doTrimBind likewise run the superclass step first and then handle this class's fields. A new
 * field must be added to all six of these methods to behave like the existing ones.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.BaseDiff;
import com.elnolin.core.utils.ConvertUtils;

public abstract class BaseUser extends BaseDiff {

  /**
   * These upper-case column-style names are separate from the camel-case keys that get, set,
   * getString and setString match. Because equals is case-sensitive, get("EMAIL") does not reach
   * the email field and falls through to the superclass instead.
   */
  public static final String TABLE_NAME = "USERINFO";
  public static final String EMPLOYEEID = "EMPLOYEEID";
  public static final String USERNAME   = "USERNAME";
  public static final String PWD        = "PWD";
  public static final String UKEY       = "UKEY";
  public static final String FINGERPRINT = "FINGERPRINT";
  public static final String NAME       = "NAME";
  public static final String CARDNO     = "CARDNO";
  public static final String QUESTION   = "QUESTION";
  public static final String PASSWORD   = "PASSWORD";
  public static final String EMAIL      = "EMAIL";
  public static final String ISSUPPER   = "ISSUPPER";
  public static final String ISALLSHOP  = "ISALLSHOP";
  public static final String ISALLPLATE = "ISALLPLATE";
  public static final String ISCARDSELLER="ISCARDSELLER";

  private static final long serialVersionUID = 1L;

  private String employeeId;
  private String username;
  private String pwd;
  private String ukey;
  private String fingerPrint;
  private String name;
  private String cardNo;
  private String question;
  private String password;
  private String email;
  /**
   * The flags are boxed Short, so each can be null as well as any short value. getString and
   * setString are the only paths here that turn them into or from text.
   */
  private Short isSupper;
  private Short isAllShop;
  private Short isAllPlate;
  private Short isCardSeller;

  public String getEmployeeId() {
    return employeeId;
  }

  public void setEmployeeId(String employeeId) {
    this.employeeId = employeeId;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public Short getIsSupper() {
    return isSupper;
  }

  public void setIsSupper(Short isSupper) {
    this.isSupper = isSupper;
  }

  public String getPwd() {
    return pwd;
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }

  public String getUkey() {
    return ukey;
  }

  public void setUkey(String ukey) {
    this.ukey = ukey;
  }

  public Short getIsAllShop() {
    return isAllShop;
  }

  public void setIsAllShop(Short isAllShop) {
    this.isAllShop = isAllShop;
  }

  public String getFingerPrint() {
    return fingerPrint;
  }

  public void setFingerPrint(String fingerPrint) {
    this.fingerPrint = fingerPrint;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCardNo() {
    return cardNo;
  }

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public String getQuestion() {
    return question;
  }

  public void setQuestion(String question) {
    this.question = question;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public Short getIsAllPlate() {
    return isAllPlate;
  }

  public void setIsAllPlate(Short isAllPlate) {
    this.isAllPlate = isAllPlate;
  }

  public Short getIsCardSeller() {
		return isCardSeller;
	}

	public void setIsCardSeller(Short isCardSeller) {
		this.isCardSeller = isCardSeller;
	}

	/**
	 * Walks a chain of exact string comparisons and returns the first matching field, with the
	 * flags still boxed. The names are all distinct, so the order only changes how many
	 * comparisons run. A null or unknown property matches nothing and is passed to super.get:
	 * get("email") returns the email field, while get("mail") is answered by BaseDiff.
	 */
	public Object get(String property){
    return  ("employeeId".equals(property)) ? employeeId :
            ("username".equals(property)) ? username :
            ("isSupper".equals(property)) ? isSupper :
            ("pwd".equals(property)) ? pwd :
						("isAllPlate".equals(property)) ? isAllPlate :
						("isCardSeller".equals(property)) ? isCardSeller :
            ("ukey".equals(property)) ? ukey :
            ("isAllShop".equals(property)) ? isAllShop :
            ("fingerPrint".equals(property)) ? fingerPrint :
            ("name".equals(property)) ? name :
            ("cardNo".equals(property)) ? cardNo :
            ("question".equals(property)) ? question :
            ("password".equals(property)) ? password :
            ("email".equals(property)) ? email : super.get(property);
  }
  
  /**
   * Assigns value to the field named by property after casting it to that field's type. A String
   * passed for isSupper throws ClassCastException, while null can be stored in any field. Names
   * not listed here go to super.set unchanged.
   */
  public void set(String property,Object value){
    if("employeeId".equals(property))
      this.employeeId = (String)value;
    else if("username".equals(property))
      this.username = (String)value;
    else if("isSupper".equals(property))
      this.isSupper = (Short)value;
    else if("pwd".equals(property))
      this.pwd = (String)value;
    else if("isAllPlate".equals(property))
    	this.isAllPlate = (Short)value;
    else if("isCardSeller".equals(property))
			this.isCardSeller = (Short)value;
    else if("ukey".equals(property))
      this.ukey = (String)value;
    else if("isAllShop".equals(property))
      this.isAllShop = (Short)value;
    else if("fingerPrint".equals(property))
      this.fingerPrint = (String)value;
    else if("name".equals(property))
      this.name = (String)value;
    else if("cardNo".equals(property))
      this.cardNo = (String)value;
    else if("question".equals(property))
      this.question = (String)value;
    else if("password".equals(property))
      this.password = (String)value;
    else if("email".equals(property))
      this.email = (String)value;
    else super.set(property, value);
  }

  /**
   * Uses the same lookup as get, but renders the four Short flags with ConvertUtils.toString.
   * String fields come back exactly as stored, null included.
   */
  public String getString(String property){
    return  ("employeeId".equals(property)) ? employeeId :
            ("username".equals(property)) ? username :
            ("isSupper".equals(property)) ? ConvertUtils.toString(isSupper) :
            ("pwd".equals(property)) ? pwd :
            ("isAllPlate".equals(property)) ? ConvertUtils.toString(isAllPlate) :
						("isCardSeller".equals(property)) ? ConvertUtils.toString(isCardSeller) :
            ("ukey".equals(property)) ? ukey :
            ("isAllShop".equals(property)) ? ConvertUtils.toString(isAllShop) :
            ("fingerPrint".equals(property)) ? fingerPrint :
            ("name".equals(property)) ? name :
            ("cardNo".equals(property)) ? cardNo :
            ("question".equals(property)) ? question :
            ("password".equals(property)) ? password :
            ("email".equals(property)) ? email : super.getString(property);
  }

  /**
   * Text counterpart of set. String fields take value as given, and the four flags are parsed by
   * ConvertUtils.toShort, so whatever that method returns for null or non-numeric text is what the
   * flag holds.
   */
  public void setString(String property, String value){
    if("employeeId".equals(property))
      this.employeeId = value;
    else if("username".equals(property))
      this.username = value;
    else if("isSupper".equals(property))
      this.isSupper = ConvertUtils.toShort(value);
    else if("pwd".equals(property))
      this.pwd = value;
    else if("isAllPlate".equals(property))
    	this.isAllPlate = ConvertUtils.toShort(value);
    else if("isCardSeller".equals(property))
			this.isCardSeller = ConvertUtils.toShort(value);
    else if("ukey".equals(property))
      this.ukey = value;
    else if("isAllShop".equals(property))
      this.isAllShop = ConvertUtils.toShort(value);
    else if("fingerPrint".equals(property))
      this.fingerPrint = value;
    else if("name".equals(property))
      this.name = value;
    else if("cardNo".equals(property))
      this.cardNo = value;
    else if("question".equals(property))
      this.question = value;
    else if("password".equals(property))
      this.password = value;
    else if("email".equals(property))
      this.email = value;
    else super.setString(property, value);
  }

  /**
   * Copies every field of this object into baseUser after the superclass copies its own. The
   * values are String and Short, both immutable, so sharing the references leaves the two objects
   * independent. The method is protected, so a subclass clone method has to supply the new
   * instance.
   */
  protected void doClone(BaseUser baseUser) {
    super.doClone(baseUser);
    baseUser.employeeId = this.employeeId;
    baseUser.username = this.username;
    baseUser.isSupper = this.isSupper;
    baseUser.pwd = this.pwd;
    baseUser.isAllPlate = this.isAllPlate;
    baseUser.isCardSeller = this.isCardSeller;
    baseUser.ukey = this.ukey;
    baseUser.isAllShop = this.isAllShop;
    baseUser.fingerPrint = this.fingerPrint;
    baseUser.name = this.name;
    baseUser.cardNo = this.cardNo;
    baseUser.question = this.question;
    baseUser.password = this.password;
    baseUser.email = this.email;
    }

    /**
     * Trims surrounding whitespace from each string field and leaves nulls as null. The four Short
     * flags have no text to trim and are not touched. The superclass trim runs first.
     */
    public void doTrimBind(){
    super.doTrimBind();
    this.employeeId = (this.employeeId == null)? this.employeeId : this.employeeId.trim();
    this.username = (this.username == null)? this.username : this.username.trim();
    this.pwd = (this.pwd == null)? this.pwd : this.pwd.trim();
    this.ukey = (this.ukey == null)? this.ukey : this.ukey.trim();
    this.fingerPrint = (this.fingerPrint == null)? this.fingerPrint : this.fingerPrint.trim();
    this.name = (this.name == null)? this.name : this.name.trim();
    this.cardNo = (this.cardNo == null)? this.cardNo : this.cardNo.trim();
    this.question = (this.question == null)? this.question : this.question.trim();
    this.password = (this.password == null)? this.password : this.password.trim();
    this.email = (this.email == null)? this.email : this.email.trim();
  }
}
