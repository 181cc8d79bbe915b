/*
 * Declares the client calls for suit menus: listing, saving, updating, removing and sorting their
 * details and changes, and saving or updating the suit menu itself. Every method returns void and
 * takes a RestApplication, an Android Context and a RestHttpResponseHandler, so any server reply
 * can only reach the caller through that handler, not through a return value. Methods that take
 * business objects or id arrays declare Jackson's checked JsonProcessingException, and callers
 * must catch or rethrow it. The listings and removeSuitMenuDetail, which take only plain id
 * strings, declare no checked exception.
 */
package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;

public interface ISuitMenuService {
	void listDetail(RestApplication restApplication, Context context, String id, RestHttpResponseHandler restHttpResponseHandler);
	/**
	 * Takes the same single id string as listDetail, so both calls can be made with one id held by
	 * the caller.
	 */
	void listDetailChanges(RestApplication restApplication, Context context, String id, RestHttpResponseHandler restHttpResponseHandler);
	void saveDetailChange(RestApplication restApplication, Context context, SuitMenuChange suitMenuChange, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * This overload takes an extra suitMenuId String. It is passed separately from the
	 * SuitMenuChange, so callers choose whichever overload fits.
	 */
	void saveDetailChange(RestApplication restApplication, Context context, SuitMenuChange suitMenuChange,String suitMenuId, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;

	/**
	 * Takes an array of ids, while removeSuitMenuChangesNew takes one id plus a suitMenuId, so the
	 * two are not interchangeable.
	 */
	void removeSuitMenuChanges(RestApplication restApplication, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * Unlike removeSuitMenuChanges, this removes one change by its plain id and also names the
	 * suit menu by suitMenuId.
	 */
	void removeSuitMenuChangesNew(RestApplication restApplication, Context context, String id, String suitMenuId, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * Has the same parameters as removeSuitMenuDetailNew but declares no checked exception, so
	 * only the New variant forces a try/catch for JsonProcessingException.
	 */
	void removeSuitMenuDetail(RestApplication restApplication, Context context, String id, RestHttpResponseHandler restHttpResponseHandler);
	/**
	 * Takes a single id, while batchRemoveDetail takes an array of ids. Pick the variant whose
	 * argument shape matches what you hold.
	 */
	void removeSuitMenuDetailNew(RestApplication restApplication, Context context, String id, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void updateSuitMenuDetail(RestApplication restApplication, Context context, SuitMenuDetail suitMenuDetail, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * The ids array is the only ordering information this signature carries, so callers must put
	 * the ids in the order they want before calling; sortSuitMenuChange has the same shape.
	 */
	void sortSuitMenuDetail(RestApplication restApplication, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void sortSuitMenuChange(RestApplication restApplication, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void saveSuitMenuDetail(RestApplication restApplication, Context context, SuitMenuDetail suitMenuDetail, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * The suit combination variants take the same SuitMenuDetail type as the suit menu detail
	 * methods, so one object type serves both, and the method chosen decides which call is made.
	 */
	void updateSuitCombinationDetail(RestApplication restApplication, Context context, SuitMenuDetail suitMenuDetail, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void saveSuitCombinationDetail(RestApplication restApplication, Context context, SuitMenuDetail suitMenuDetail, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * The Common and Require variants also take a single SuitMenuDetail; only the method name
	 * tells them apart from saveSuitMenuDetail.
	 */
	void saveCommonSuitMenuDetails(RestApplication restApplication, Context context, SuitMenuDetail suitMenuDetail, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void saveRequireSuitMenuDetails(RestApplication restApplication, Context context, SuitMenuDetail suitMenuDetail, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * This overload carries a whole suit menu in one call: the Menu, an array of SuitMenuDetail
	 * and one SuitMenuProp, which is the parameter set of saveSuitMenu with the details added.
	 */
	void saveSuitMenuDetails(RestApplication restApplication, Context context, Menu menu, SuitMenuDetail[] suitMenuDetails, SuitMenuProp suitMenuProp, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	/**
	 * The second overload pairs one SuitMenuDetail with a String[] of ids, so the two overloads
	 * are told apart by their third and fourth parameter types.
	 */
	void saveSuitMenuDetails(RestApplication restApplication, Context context, SuitMenuDetail suitMenuDetail, String[] ids, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;

	/**
	 * 批量删除套餐详情
	 *
	 * @throws JsonProcessingException
	 */
	void batchRemoveDetail(RestApplication restApplication, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException;
	
	/**
	 * saveSuitMenu and updateSuitMenu share an identical parameter list; the parameter named
	 * suitMenuProps holds a single SuitMenuProp, not an array.
	 */
	void saveSuitMenu(RestApplication restApplication, Context context, Menu menu, SuitMenuProp suitMenuProps, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
	void updateSuitMenu(RestApplication restApplication, Context context, Menu menu, SuitMenuProp suitMenuProps, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;
}
