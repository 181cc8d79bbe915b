package com.elnolin.bo;

import java.io.Serializable;

/**
 * getItemName may decorate the text, while getOrginName returns the entity's own name.
 */
public interface INameItem extends Serializable{

	/**
	 * itemid
	 * <p> 
	 * getItemId
	 * @return
	 */
	 String getItemId();
	
	/**
	 * itemname
	 * <p>
	 * getItemName
	 * @return
	 */
	String getItemName();
	/**
	 * 实体本名称
	 * <p>
	 * getOrginName
	 * @return
	 */
	String getOrginName();
	
}
