package com.elnolin.bo;

import java.io.Serializable;

/**
 * 门店
 */
public interface IShop extends Serializable {

}
