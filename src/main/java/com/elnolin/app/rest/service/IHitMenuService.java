/*
 * Declares calls for a three-level structure: a HitMenu holds HitMenuGroup records, looked up by
 * hitMenuId, and each group holds HitMenuDetail records, looked up by hitMenuGroupId. Every call
 * returns void and delivers its outcome only through the RestHttpResponseHandler passed last, so
 * callers act inside the handler, not after the call returns. The calls that take an object, and
 * also removeHitMenuGroup, declare Jackson's JsonProcessingException, which callers must catch or
 * pass on.
 */
package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.HitMenu;
import com.elnolin.eatery.menu.bo.HitMenuDetail;
import com.elnolin.eatery.menu.bo.HitMenuGroup;

/**
 * saveHitMenu takes the HitMenu together with its HitMenuGroup array in one call, while groups and
 * details can also be saved, updated and removed one at a time. Details can be listed either per
 * group or for a whole hitMenuId.
 */
public interface IHitMenuService {
    //全部热卖
    void listHitMenu(RestApplication application, Context activity, RestHttpResponseHandler restHandler);
    
    //保存主热卖
    void saveHitMenu(RestApplication application, Context activity, HitMenu hitMenu, HitMenuGroup[] groups, RestHttpResponseHandler restHandler) throws JsonProcessingException;
    
    //删除主热卖
    void removeHitMenu(RestApplication application, Context activity, String hitMenuId, RestHttpResponseHandler restHandler);
    
    //保存分组
    void saveHitMenuGroup(RestApplication application, Context activity, HitMenuGroup group, RestHttpResponseHandler restHandler) throws JsonProcessingException;
    
    //修改分组
    void updateHitMenuGroup(RestApplication application, Context activity, HitMenuGroup group, RestHttpResponseHandler restHandler) throws JsonProcessingException;
    
    //删除分组
    void removeHitMenuGroup(RestApplication application, Context activity, String hitMenuGroupId, RestHttpResponseHandler restHandler) throws JsonProcessingException;
    
    //分组明细
    void listHitMenuGroupByHitMenuId(RestApplication application, Context activity, String hitMenuId, RestHttpResponseHandler restHandler);
    
    //明细列表
    void listHitMenuDetailsByHitMenuGroupId(RestApplication application, Context activity, String hitMenuGroupId, RestHttpResponseHandler restHandler);
    
    //删除明细
    void removeHitMenuDetail(RestApplication application, Context activity, String detailId, RestHttpResponseHandler restHandler);
 
    //添加明细
    void saveHitMenuDetail(RestApplication application, Context activity, HitMenuDetail detail, RestHttpResponseHandler restHandler) throws JsonProcessingException;
    
    //修改明细
    void updateHitMenuDetail(RestApplication application, Context activity, HitMenuDetail detail, RestHttpResponseHandler restHandler) throws JsonProcessingException;
    
  //明细列表
    void listHitMenuDetails(RestApplication application, Context activity, String hitMenuId, RestHttpResponseHandler restHandler);
}
