package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.system.bo.Taste;

/**
 * 菜品接口 <br>
 */
public interface IMenuService {

	/**
	 * Returns nothing. The outcome reaches the caller only through the handler, as with every
	 * method of this interface.
	 */
	void listMenuSpecs(RestApplication app, Context context, String id,RestHttpResponseHandler handler);
	
	void listMenuMakes(RestApplication app,Context context,String menuId,RestHttpResponseHandler handler);
	
	void listTaste(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void listMakes(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void listSpecDetails(RestApplication app,Context context, RestHttpResponseHandler handler);
	
	/**
	 * Takes loopj's AsyncHttpResponseHandler instead of RestHttpResponseHandler. kindType is a
	 * primitive int, so it can never be null.
	 */
	void listKindMenus(RestApplication app,Context context,int kindType,AsyncHttpResponseHandler handler);
	
	void removeSpec(RestApplication app,Context context,String id,RestHttpResponseHandler handler);
	
	void removeMake(RestApplication app,Context context,String id,RestHttpResponseHandler handler);
	
	void removeTaste(RestApplication app,Context context,String tasteId, RestHttpResponseHandler handler);
	
	/**
	 * isRelation is a boxed Short, so null compiles and can be passed. updateTaste has no such flag.
	 */
	void saveTaste(RestApplication app,Context context,Taste taste,Short isRelation,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateTaste(RestApplication app,Context context,Taste taste,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * batchRemove and batchRemoveTaste take the same String[] parameter, so the compiler cannot
	 * catch a call to the wrong one. As with every method here that declares
	 * JsonProcessingException, the caller must catch or rethrow this checked Jackson exception.
	 */
	void batchRemove(RestApplication app,Context context,String[] tasteIds,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void batchRemoveSpec(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void batchRemoveTaste(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void batchRemoveMake(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 更新做法
	 * @param app
	 * @param context
	 * @param make
	 * @param handler
	 */
	void  updateMake(RestApplication app,Context context,Make make, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 保存做法
	 * @param app
	 * @param context
	 * @param make
	 * @param handler
	 */
	void  saveMake(RestApplication app,Context context,Make make, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 保存菜品规格
	 * @param app
	 * @param context
	 * @param specDetail
	 * @param handler
	 */
	void  saveSpec(RestApplication app,Context context,SpecDetail specDetail, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 更新菜品规格
	 * @param app
	 * @param context
	 * @param specDetail
	 * @param handler
	 */
	void  updateSpec(RestApplication app,Context context,SpecDetail specDetail, Short isAdjust,RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 排序菜品规格
	 * @param app
	 * @param context
	 * @param ids
	 * @param handler
	 */
	void  sortSpec(RestApplication app,Context context,String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 排序做法
	 * @param app
	 * @param context
	 * @param ids
	 * @param handler
	 */
	void  sortMake(RestApplication app,Context context,String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 排序口味
	 * @param app
	 * @param context
	 * @param ids
	 * @param handler
	 */
	void  sortTaste(RestApplication app,Context context,String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	
	/**
	 * 分类排序菜品
	 * @param app
	 * @param context
	 * @param ids
	 * @param handler
	 */
	void  sortMenu(RestApplication app,Context context,String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	
	/**
	 * 批量更新IsPrint
	 * @param app
	 * @param context
	 * @param ids
	 * @param isPrint
	 * @param handler
	 */
	void  updateIsPrint(RestApplication app,Context context,String[] ids,Short isPrint, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	
	/**
	 * 批量更新IsReserve
	 * @param app
	 * @param context
	 * @param ids
	 * @param isReserve
	 * @param handler
	 */
	void  updateIsReserve(RestApplication app,Context context,String[] ids,Short isReserve, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	
	/**
	 * 批量更新IsRatio
	 * @param app
	 * @param context
	 * @param ids
	 * @param isRatio
	 * @param handler
	 */
	void  updateIsRatio(RestApplication app,Context context,String[] ids,Short isRatio, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	
	/**
	 * 批量更新IsSelf
	 * @param app
	 * @param context
	 * @param ids
	 * @param isSelf
	 * @param handler
	 */
	void  updateIsSelf(RestApplication app,Context context,String[] ids,Short isSelf, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 更改菜单的分类
	 * @param app
	 * @param context
	 * @param menuIds
	 * @param kindMenuId
	 * @param handler
	 */
	void  changeKindMenu(RestApplication app,Context context,String[] menuIds,String kindMenuId, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 保存分类下菜品的口味
	 * @param app
	 * @param context
	 * @param kindTaste
	 * @param handler
	 */
	void  saveKindTaste(RestApplication app,Context context,KindTaste kindTaste, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 更新分类下菜品的口味
	 * @param app
	 * @param context
	 * @param kindTaste
	 * @param handler
	 */
	void  updateKindTaste(RestApplication app,Context context,KindTaste kindTaste, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 排序分类下菜品的口味
	 * @param app
	 * @param context
	 * @param tasteIds
	 * @param handler
	 */
	void  sortKindTaste(RestApplication app,Context context,String[] tasteIds, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 删除分类下的口味
	 * @param app
	 * @param context
	 * @param id
	 * @param handler
	 */
	void  removeKindTaste(RestApplication app,Context context,String id, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 保存口味
	 * @param app
	 * @param context
	 * @param taste
	 * @param handler
	 */
	void  saveMenuTaste(RestApplication app,Context context,Taste taste, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 更新口味
	 * @param app
	 * @param context
	 * @param taste
	 * @param handler
	 */
	void  updateMenuTaste(RestApplication app,Context context,Taste taste, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * Takes a whole Menu, the same type that saveMenu and updateAddition take, so the type alone
	 * does not tell an addition from a menu.
	 */
	void  saveAddition(RestApplication app,Context context,Menu menu, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 删除口味
	 * @param app
	 * @param context
	 * @param id
	 * @param handler
	 */
	void  removeMenuTaste(RestApplication app,Context context,String id, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * The public modifier changes nothing, because interface methods are public anyway.
	 */
	public void listMenuKindTaste(RestApplication app, Context context,String kindMenuId,RestHttpResponseHandler handler);
	
	/**
	 * 查找
	 * @param app
	 * @param context
	 * @param kindMenuId
	 * @param keyword
	 * @param type
	 * @param hitMenuId
	 * @param handler
	 */
	void listMenusHit(RestApplication app,Context context,String kindMenuId,String keyword,Integer type,String hitMenuId,RestHttpResponseHandler handler);
	
	/**
	 * isSuit is a boxed Short and may be null. listMenusHit filters with an Integer type instead.
	 */
	void listMenus(RestApplication app,Context context,String kindMenuId,String keyword,Short isSuit,RestHttpResponseHandler handler);
	
	/**
	 * The signature accepts any Short isSelf, so the value the caller passes carries the intended
	 * state.
	 */
	void stopMenu(RestApplication app,Context context,String id,Short isSelf,RestHttpResponseHandler handler);
	
	/**
	 * 保存口味加料分类
	 * @param app
	 * @param context
	 * @param kindMenu
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void saveKindAddition(RestApplication app, Context context,
			KindMenu kindMenu, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 更新口味加料分类
	 * @param app
	 * @param context
	 * @param kindMenu
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void updateKindAddition(RestApplication app, Context context,
			KindMenu kindMenu, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 排序口味加料分类
	 * @param app
	 * @param context
	 * @param ids
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void sortKindAddition(RestApplication app, Context context,
			String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 删除口味加料分类
	 * @param app
	 * @param context
	 * @param id
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void removeKindAddition(RestApplication app, Context context,
			String id, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * 查询加料
	 * @param app
	 * @param context
	 * @param handler
	 */
	void lisAllKindAndAddition(RestApplication app, Context context,
			RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 查询加料详情 
	 * @param app
	 * @param context
	 * @param menuId
	 * @param handler
	 */
	void listMenuKindTasteAndAddition(RestApplication app, Context context,
			String menuId, RestHttpResponseHandler handler);
	
	/**
	 * 查询口味和加料分类
	 * @param app
	 * @param context
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void lisAllKindAndTaste(RestApplication app,Context context,RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * Declares no JsonProcessingException, so an implementation cannot throw that checked
	 * exception to the caller here.
	 */
	void listMenuMakeSpecs(RestApplication app, Context context,
			String menuId, RestHttpResponseHandler handler);
	
	void updateMenuReserve(RestApplication app, Context context,
			Menu menuReserve, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 保存加料详情
	 * @param app
	 * @param context
	 * @param menuMake
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void saveMenuMake(RestApplication app, Context context,
			MenuMake menuMake, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 更新加料详情
	 * @param app
	 * @param context
	 * @param menuMake
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void updateMenuMake(RestApplication app, Context context,
			MenuMake menuMake, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 删除加料
	 * @param app
	 * @param context
	 * @param id
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void removeAddition(RestApplication app, Context context,
			String id, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 更新加料
	 * @param app
	 * @param context
	 * @param menu
	 * @param handler
	 */
	void updateAddition(RestApplication app,Context context,Menu menu,RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 查询所有的图片
	 * @param app
	 * @param context
	 * @param menuId
	 * @param handler
	 */
	void viewImgs(RestApplication app, Context context,
			String menuId, RestHttpResponseHandler handler);
	/**
	 * 保存菜品图片
	 * @param app
	 * @param context
	 * @param menuId
	 * @param kind
	 * @param filePath
	 * @param handler
	 */
	void saveMenuImg(RestApplication app, Context context,
			String menuId, String kind, String filePath, RestHttpResponseHandler handler);
	
	/**
	 * id and kind are adjacent Strings, so a swapped call compiles without warning.
	 */
	void removeMenuImg(RestApplication app,Context context,String id ,String kind,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * makeIds and specIds are both String[] in that order, so swapping them compiles. updateMenu
	 * has the identical parameter list.
	 */
	void saveMenu(RestApplication app,Context context,Menu menu,String[] makeIds,String[] specIds, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * Same parameter list as saveMenu; only the method name selects save or update.
	 */
	void updateMenu(RestApplication app,Context context,Menu menu,String[] makeIds,String[] specIds,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * Unlike most removals here, declares no JsonProcessingException, so callers need no try
	 * block.
	 */
	void removeMenu(RestApplication app,Context context,String menuId,RestHttpResponseHandler handler);
	
	/**
	 * Overloaded. This form takes one tasteIds array, and the other takes tasteIds and additions.
	 * The two differ in parameter count, so a null array argument still resolves without a cast.
	 * updateKindMenu is overloaded the same way.
	 */
	void saveKindMenu(RestApplication app,Context context,KindMenu kindmenu,String[] tasteIds, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 保存分类
	 * @param app
	 * @param context
	 * @param kindmenu
	 * @param tasteIds
	 * @param additions
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void saveKindMenu(RestApplication app,Context context,KindMenu kindmenu,String[] tasteIds,String[] additions, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 更新分类
	 * @param app
	 * @param context
	 * @param kindmenu
	 * @param tasteIds
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void updateKindMenu(RestApplication app,Context context,KindMenu kindmenu,String[] tasteIds, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 更新分类
	 * @param app
	 * @param context
	 * @param kindmenu
	 * @param tasteIds
	 * @param additions
	 * @param handler
	 * @throws JsonProcessingException
	 */
	void updateKindMenu(RestApplication app,Context context,KindMenu kindmenu,String[] tasteIds,String[] additions, RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * 删除分类
	 * @param app
	 * @param context
	 * @param id
	 * @param handler
	 */
	void removeKindMenu(RestApplication app,Context context,String id, RestHttpResponseHandler handler);

	/**
	 * 排序分类
	 * @param app
	 * @param context
	 * @param ids
	 * @param handler
	 */
	void sortKindMenu(RestApplication app,Context context,String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;

	
}
