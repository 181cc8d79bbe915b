/*
 * Holds twenty values (eleven nullable Short flags and nine Strings) and exposes each one two
 * ways: through typed getters and setters, and through name-keyed access inherited from Base. The
 * overrides get, set, getString and setString match a property by its exact field name and hand
 * every other name to Base. Because of this, each field must appear in all four of those methods
 * and in doClone. cloneBind builds a fresh instance and fills it through doClone.
 */
package com.elnolin.eatery.work.vo;

import com.elnolin.bo.Base;
import com.elnolin.core.utils.ConvertUtils;

/**
 * Extends Base, whose name-keyed accessors receive every property name not declared in this class.
 */
public class PrinterSystemParaVo extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * This and the other rdo fields, together with onLinePayEnable, are nullable Short values; the
	 * string accessors convert them with ConvertUtils, while the String fields pass through
	 * unchanged.
	 */
	private Short rdoAccountBill;

	private Short rdoFinanceCashDrawer;

	private Short rdoAccountCashDrawer;

	private Short rdoIsPrintBack;

	private Short rdoIsPrintGift;

	private Short rdoIsPrintBell;

	private Short rdoIsPrintDraw;

	private Short rdoIsPrintConsume;

	private Short rdoIsPrintOrder;

	private Short rdoIsInvoiceMemo;

	/**
	 * Like the other String fields, stored exactly as given, with no conversion or check in any
	 * accessor.
	 */
	private String lsPrinterSort;

	private String lsPrinterSortName;

	private String txtShopMemo;

	/**
	 * Held as a plain String; nothing in this class checks its format.
	 */
	private String txtConsumePrintIp;

	/**
	 * Held as a String, not a number, in every accessor, including setString and getString.
	 */
	private String lsConsumeWordCount;

	private String txtDrawPrintIp;

	private String lsDrawWordCount;

	private String txtAddPrefix; //加菜前缀

	/**
	 * Declared before onLinePayEnable but tested last in each lookup chain; the order has no
	 * effect on the result because all twenty names are distinct.
	 */
	private String lsShopLogo;

	/**
	 * Declared after the String fields but handled like the rdo Shorts: cast to Short in set,
	 * converted with ConvertUtils in getString and setString.
	 */
	private Short onLinePayEnable;

	public Short getRdoAccountBill() {
		return rdoAccountBill;
	}

	public void setRdoAccountBill(Short rdoAccountBill) {
		this.rdoAccountBill = rdoAccountBill;
	}

	public Short getRdoFinanceCashDrawer() {
		return rdoFinanceCashDrawer;
	}

	public void setRdoFinanceCashDrawer(Short rdoFinanceCashDrawer) {
		this.rdoFinanceCashDrawer = rdoFinanceCashDrawer;
	}

	public Short getRdoAccountCashDrawer() {
		return rdoAccountCashDrawer;
	}

	public void setRdoAccountCashDrawer(Short rdoAccountCashDrawer) {
		this.rdoAccountCashDrawer = rdoAccountCashDrawer;
	}

	public Short getRdoIsPrintBack() {
		return rdoIsPrintBack;
	}

	public void setRdoIsPrintBack(Short rdoIsPrintBack) {
		this.rdoIsPrintBack = rdoIsPrintBack;
	}

	public Short getRdoIsPrintGift() {
		return rdoIsPrintGift;
	}

	public void setRdoIsPrintGift(Short rdoIsPrintGift) {
		this.rdoIsPrintGift = rdoIsPrintGift;
	}

	public Short getRdoIsPrintBell() {
		return rdoIsPrintBell;
	}

	public void setRdoIsPrintBell(Short rdoIsPrintBell) {
		this.rdoIsPrintBell = rdoIsPrintBell;
	}

	public Short getRdoIsPrintDraw() {
		return rdoIsPrintDraw;
	}

	public void setRdoIsPrintDraw(Short rdoIsPrintDraw) {
		this.rdoIsPrintDraw = rdoIsPrintDraw;
	}

	public Short getRdoIsPrintConsume() {
		return rdoIsPrintConsume;
	}

	public void setRdoIsPrintConsume(Short rdoIsPrintConsume) {
		this.rdoIsPrintConsume = rdoIsPrintConsume;
	}

	public Short getRdoIsPrintOrder() {
		return rdoIsPrintOrder;
	}

	public void setRdoIsPrintOrder(Short rdoIsPrintOrder) {
		this.rdoIsPrintOrder = rdoIsPrintOrder;
	}

	public Short getRdoIsInvoiceMemo() {
		return rdoIsInvoiceMemo;
	}

	public void setRdoIsInvoiceMemo(Short rdoIsInvoiceMemo) {
		this.rdoIsInvoiceMemo = rdoIsInvoiceMemo;
	}

	public String getLsPrinterSort() {
		return lsPrinterSort;
	}

	public void setLsPrinterSort(String lsPrinterSort) {
		this.lsPrinterSort = lsPrinterSort;
	}

	public String getLsPrinterSortName() {
		return lsPrinterSortName;
	}

	public void setLsPrinterSortName(String lsPrinterSortName) {
		this.lsPrinterSortName = lsPrinterSortName;
	}

	public String getTxtShopMemo() {
		return txtShopMemo;
	}

	public void setTxtShopMemo(String txtShopMemo) {
		this.txtShopMemo = txtShopMemo;
	}

	public String getTxtConsumePrintIp() {
		return txtConsumePrintIp;
	}

	public void setTxtConsumePrintIp(String txtConsumePrintIp) {
		this.txtConsumePrintIp = txtConsumePrintIp;
	}

	public String getLsConsumeWordCount() {
		return lsConsumeWordCount;
	}

	public void setLsConsumeWordCount(String lsConsumeWordCount) {
		this.lsConsumeWordCount = lsConsumeWordCount;
	}

	public String getTxtDrawPrintIp() {
		return txtDrawPrintIp;
	}

	public void setTxtDrawPrintIp(String txtDrawPrintIp) {
		this.txtDrawPrintIp = txtDrawPrintIp;
	}

	public String getLsDrawWordCount() {
		return lsDrawWordCount;
	}

	public void setLsDrawWordCount(String lsDrawWordCount) {
		this.lsDrawWordCount = lsDrawWordCount;
	}

	public String getTxtAddPrefix() {
		return txtAddPrefix;
	}

	public void setTxtAddPrefix(String txtAddPrefix) {
		this.txtAddPrefix = txtAddPrefix;
	}

	public Short getOnLinePayEnable() {
		return onLinePayEnable;
	}

	public void setOnLinePayEnable(Short onLinePayEnable) {
		this.onLinePayEnable = onLinePayEnable;
	}

	public String getLsShopLogo() {
		return lsShopLogo;
	}

	public void setLsShopLogo(String lsShopLogo) {
		this.lsShopLogo = lsShopLogo;
	}

	/**
	 * Returns the field whose name equals property, trying the twenty names in turn through a
	 * chained conditional; a match returns the boxed value as stored, which may be null.
	 */
	@Override
	public Object get(String property) {
		// A null or unknown name matches none of the literals, since equals(null) is false, and
		// falls through to Base.get. For example, get("rdoIsPrintBell") after
		// setRdoIsPrintBell((short) 1) returns that Short 1.
		return "rdoAccountBill".equals(property) ? rdoAccountBill : "rdoFinanceCashDrawer".equals(property) ? rdoFinanceCashDrawer : "rdoAccountCashDrawer".equals(property) ? rdoAccountCashDrawer : "rdoIsPrintBack".equals(property) ? rdoIsPrintBack : "rdoIsPrintGift"
			.equals(property) ? rdoIsPrintGift : "rdoIsPrintBell".equals(property) ? rdoIsPrintBell : "rdoIsPrintDraw".equals(property) ? rdoIsPrintDraw : "rdoIsPrintConsume".equals(property) ? rdoIsPrintConsume : "rdoIsPrintOrder".equals(property) ? rdoIsPrintOrder : "rdoIsInvoiceMemo".equals(property) ? rdoIsInvoiceMemo : "lsPrinterSort".equals(property) ? lsPrinterSort : "lsPrinterSortName".equals(property) ? lsPrinterSortName : "txtShopMemo"
			.equals(property) ? txtShopMemo : "txtConsumePrintIp".equals(property) ? txtConsumePrintIp : "lsConsumeWordCount".equals(property) ? lsConsumeWordCount : "txtDrawPrintIp".equals(property) ? txtDrawPrintIp : "lsDrawWordCount".equals(property) ? lsDrawWordCount : "txtAddPrefix".equals(property) ? txtAddPrefix : "onLinePayEnable".equals(property) ? onLinePayEnable: "lsShopLogo".equals(property) ? lsShopLogo : super.get(property);
	}

	/**
	 * Assigns value to the field named by property, casting it to the field's declared type; null
	 * passes the cast for every field.
	 */
	@Override
	public void set(String property, Object value) {
		// The cast needs the exact type: set("rdoIsPrintBell", 1) passes an autoboxed Integer and
		// throws ClassCastException, whereas set("rdoIsPrintBell", Short.valueOf((short) 1))
		// stores it. Unlisted names go to Base.set.
		if ("rdoAccountBill".equals(property))
			rdoAccountBill = (Short) value;
		else if ("rdoFinanceCashDrawer".equals(property))
			rdoFinanceCashDrawer = (Short) value;
		else if ("rdoAccountCashDrawer".equals(property))
			rdoAccountCashDrawer = (Short) value;
		else if ("rdoIsPrintBack".equals(property))
			rdoIsPrintBack = (Short) value;
		else if ("rdoIsPrintGift".equals(property))
			rdoIsPrintGift = (Short) value;
		else if ("rdoIsPrintBell".equals(property))
			rdoIsPrintBell = (Short) value;
		else if ("rdoIsPrintDraw".equals(property))
			rdoIsPrintDraw = (Short) value;
		else if ("rdoIsPrintConsume".equals(property))
			rdoIsPrintConsume = (Short) value;
		else if ("rdoIsPrintOrder".equals(property))
			rdoIsPrintOrder = (Short) value;
		else if ("rdoIsInvoiceMemo".equals(property))
			rdoIsInvoiceMemo = (Short) value;
		else if ("lsPrinterSort".equals(property))
			lsPrinterSort = (String) value;
		else if ("lsPrinterSortName".equals(property))
			lsPrinterSortName = (String) value;
		else if ("txtShopMemo".equals(property))
			txtShopMemo = (String) value;
		else if ("txtConsumePrintIp".equals(property))
			txtConsumePrintIp = (String) value;
		else if ("lsConsumeWordCount".equals(property))
			lsConsumeWordCount = (String) value;
		else if ("txtDrawPrintIp".equals(property))
			txtDrawPrintIp = (String) value;
		else if ("lsDrawWordCount".equals(property))
			lsDrawWordCount = (String) value;
		else if ("txtAddPrefix".equals(property))
			txtAddPrefix = (String) value;
		else if ("onLinePayEnable".equals(property))
			onLinePayEnable = (Short) value;
		else if ("lsShopLogo".equals(property))
			lsShopLogo = (String) value;
		else
			super.set(property, value);
	}

	/**
	 * String view of a property: the Short fields go through ConvertUtils.toString, the String
	 * fields are returned as they are, and any other name is answered by Base.getString.
	 */
	@Override
	public String getString(String property) {
		// Keep this chain in step with get; a field added to get but not here would silently be
		// answered by Base.getString instead.
		return "rdoAccountBill".equals(property) ? ConvertUtils.toString(rdoAccountBill) : "rdoFinanceCashDrawer".equals(property) ? ConvertUtils.toString(rdoFinanceCashDrawer) : "rdoAccountCashDrawer".equals(property) ? ConvertUtils.toString(rdoAccountCashDrawer) : "rdoIsPrintBack".equals(property) ? ConvertUtils.toString(rdoIsPrintBack) : "rdoIsPrintGift".equals(property) ? ConvertUtils.toString(rdoIsPrintGift) : "rdoIsPrintBell".equals(property) ? ConvertUtils.toString(rdoIsPrintBell) : "rdoIsPrintDraw".equals(property) ? ConvertUtils.toString(rdoIsPrintDraw) : "rdoIsPrintConsume".equals(property) ? ConvertUtils
			.toString(rdoIsPrintConsume) : "rdoIsPrintOrder".equals(property) ? ConvertUtils.toString(rdoIsPrintOrder) : "rdoIsInvoiceMemo".equals(property) ? ConvertUtils.toString(rdoIsInvoiceMemo) : "lsPrinterSort".equals(property) ? lsPrinterSort : "lsPrinterSortName".equals(property) ? lsPrinterSortName : "txtShopMemo".equals(property) ? txtShopMemo : "txtConsumePrintIp".equals(property) ? txtConsumePrintIp : "lsConsumeWordCount".equals(property) ? lsConsumeWordCount : "txtDrawPrintIp".equals(property) ? txtDrawPrintIp : "lsDrawWordCount".equals(property) ? lsDrawWordCount : "txtAddPrefix"
			.equals(property) ? txtAddPrefix : "onLinePayEnable".equals(property) ? ConvertUtils.toString(onLinePayEnable): "lsShopLogo".equals(property) ? lsShopLogo : super.getString(property);
	}

	/**
	 * Reverse of getString: text for a Short field is parsed with ConvertUtils.toShort before it
	 * is stored, and text for a String field is stored directly.
	 */
	@Override
	public void setString(String property, String value) {
		// Unknown or null names reach Base.setString. Short fields receive only what
		// ConvertUtils.toShort returns, so what ends up stored depends on how that method parses
		// the text.
		if ("rdoAccountBill".equals(property))
			rdoAccountBill = ConvertUtils.toShort(value);
		else if ("rdoFinanceCashDrawer".equals(property))
			rdoFinanceCashDrawer = ConvertUtils.toShort(value);
		else if ("rdoAccountCashDrawer".equals(property))
			rdoAccountCashDrawer = ConvertUtils.toShort(value);
		else if ("rdoIsPrintBack".equals(property))
			rdoIsPrintBack = ConvertUtils.toShort(value);
		else if ("rdoIsPrintGift".equals(property))
			rdoIsPrintGift = ConvertUtils.toShort(value);
		else if ("rdoIsPrintBell".equals(property))
			rdoIsPrintBell = ConvertUtils.toShort(value);
		else if ("rdoIsPrintDraw".equals(property))
			rdoIsPrintDraw = ConvertUtils.toShort(value);
		else if ("rdoIsPrintConsume".equals(property))
			rdoIsPrintConsume = ConvertUtils.toShort(value);
		else if ("rdoIsPrintOrder".equals(property))
			rdoIsPrintOrder = ConvertUtils.toShort(value);
		else if ("rdoIsInvoiceMemo".equals(property))
			rdoIsInvoiceMemo = ConvertUtils.toShort(value);
		else if ("lsPrinterSort".equals(property))
			lsPrinterSort = value;
		else if ("lsPrinterSortName".equals(property))
			lsPrinterSortName = value;
		else if ("txtShopMemo".equals(property))
			txtShopMemo = value;
		else if ("txtConsumePrintIp".equals(property))
			txtConsumePrintIp = value;
		else if ("lsConsumeWordCount".equals(property))
			lsConsumeWordCount = value;
		else if ("txtDrawPrintIp".equals(property))
			txtDrawPrintIp = value;
		else if ("lsDrawWordCount".equals(property))
			lsDrawWordCount = value;
		else if ("txtAddPrefix".equals(property))
			txtAddPrefix = value;
		else if ("onLinePayEnable".equals(property))
			onLinePayEnable = ConvertUtils.toShort(value);
		else if ("lsShopLogo".equals(property))
			lsShopLogo = value;
		else
			super.setString(property, value);
	}

	/**
	 * Copies all twenty fields declared here into dest by plain assignment. Short and String are
	 * immutable, so sharing the references leaves the two objects independent. This method copies
	 * nothing that Base holds.
	 */
	protected void doClone(PrinterSystemParaVo dest) {
		dest.rdoAccountBill = rdoAccountBill;
		dest.rdoFinanceCashDrawer = rdoFinanceCashDrawer;
		dest.rdoAccountCashDrawer = rdoAccountCashDrawer;
		dest.rdoIsPrintBack = rdoIsPrintBack;
		dest.rdoIsPrintGift = rdoIsPrintGift;
		dest.rdoIsPrintBell = rdoIsPrintBell;
		dest.rdoIsPrintDraw = rdoIsPrintDraw;
		dest.rdoIsPrintConsume = rdoIsPrintConsume;
		dest.rdoIsPrintOrder = rdoIsPrintOrder;
		dest.rdoIsInvoiceMemo = rdoIsInvoiceMemo;
		dest.lsPrinterSort = lsPrinterSort;
		dest.lsPrinterSortName = lsPrinterSortName;
		dest.txtShopMemo = txtShopMemo;
		dest.txtConsumePrintIp = txtConsumePrintIp;
		dest.lsConsumeWordCount = lsConsumeWordCount;
		dest.txtDrawPrintIp = txtDrawPrintIp;
		dest.lsDrawWordCount = lsDrawWordCount;
		dest.txtAddPrefix = txtAddPrefix;
		dest.onLinePayEnable = onLinePayEnable;
		dest.lsShopLogo = lsShopLogo;
	}

	/**
	 * Returns a new instance carrying this object's twenty field values through doClone. A field
	 * left out of doClone stays null in the copy, since no field has an initializer.
	 */
	@Override
	public Object cloneBind() {
		PrinterSystemParaVo dest = new PrinterSystemParaVo();
		doClone(dest);
		return dest;
	}
}
