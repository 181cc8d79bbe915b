/*
 * Serializable holder pairing a company name with its list of PayRecordVO entries; the list
 * reference is stored and returned as given.
 */
package com.elnolin.eatery.setting.vo;

import java.io.Serializable;
import java.util.List;

public class SignBillVO implements Serializable{
	private static final long serialVersionUID = 7337350176170873581L;

	private String companyName;
	
	private List<PayRecordVO> payRecords;
	
	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public List<PayRecordVO> getPayRecords() {
		return payRecords;
	}

	public void setPayRecords(List<PayRecordVO> payRecords) {
		this.payRecords = payRecords;
	}

}
