/*
 * Turns each menu-management operation into a form POST against a server action path. Each method
 * fills a RequestParams and hands it, with the application, the Android context and the caller's
 * response handler, to the inherited post method. The methods keep no state of their own, but
 * every one reads the session id from restApplication's platform and sends it as "jssessionId", so
 * the platform must hold a session before any call. Objects and id arrays are first serialized to
 * JSON text with the application's ObjectMapper, so a serialization failure surfaces as
 * JsonProcessingException before anything is posted. Every method returns void, so results reach
 * the caller only through the handler passed in.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.system.bo.Taste;

/**
 * The action paths fall into groups by prefix: menu, kind-menu, make, spec-detail, taste,
 * menu-make, menu-spec-detail, menu-taste and menu-addition. Each method builds a fresh
 * RequestParams, so no parameters carry over from one call to the next.
 */
public class MenuServiceImpl extends BaseRestService implements IMenuService {
	/**
	 * 获取系统中菜谱类别
	 */
	@Override
	public void listKindMenus(RestApplication restApplication,Context context,final int type,final AsyncHttpResponseHandler responseHandler) {

		// type is turned into text by string concatenation, so 2 is sent as "2". This is the only
		// method here that takes a plain AsyncHttpResponseHandler; all the others take a
		// RestHttpResponseHandler.
		RequestParams params = new RequestParams();
		params.put("type", type + "");
		params.put("jssessionId", restApplication.getPlatform()
				.getJsessionId());
		post(restApplication,context,"android/kind-menu!list.action", params, responseHandler);
	}
	
	/**
	 * Sends the category id, the search keyword and isSuit, with isSuit under the key "type".
	 * Because isSuit is concatenated with an empty string, a null isSuit goes out as the text
	 * "null" instead of failing, unlike the Short flags elsewhere that are converted with
	 * toString.
	 */
	@Override
	public void listMenus(RestApplication restApplication,Context context, String kindMenuId, String keyword,
			Short isSuit,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("kindMenuId", kindMenuId);
		params.put("keyword", keyword);
		params.put("type", isSuit + "");
		params.put("jssessionId", restApplication.getPlatform()
				.getJsessionId());
		post(restApplication,context,"android/menu!list.action", params, restHttpResponseHandler);
	}

	/**
	 * Sends the menu and the two id arrays as three separate JSON strings; for example makeIds
	 * {"a","b"} becomes ["a","b"], and a null array becomes null. updateMenu sends the same three
	 * keys and differs only in the action path, so keep the two in step when changing the payload.
	 */
	@Override
	public void saveMenu(RestApplication restApplication,Context context,Menu menu,String[] makeIds,String[] specIds,RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("menuStr", restApplication.getObjectMapper().writeValueAsString(menu));
		params.put("makeIds", restApplication.getObjectMapper().writeValueAsString(makeIds));
		params.put("specIds", restApplication.getObjectMapper().writeValueAsString(specIds));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!save.action", params, restHttpResponseHandler);
	}

	/**
	 * Mirrors saveMenu key for key: menuStr, makeIds and specIds are all JSON text, and only the
	 * update action path differs.
	 */
	@Override
	public void updateMenu(RestApplication restApplication,Context context,Menu menu,String[] makeIds,String[] specIds,RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("menuStr", restApplication.getObjectMapper().writeValueAsString(menu));
		params.put("makeIds", restApplication.getObjectMapper().writeValueAsString(makeIds));
		params.put("specIds", restApplication.getObjectMapper().writeValueAsString(specIds));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!update.action", params, restHttpResponseHandler);
	}

	/**
	 * filePath is put as a plain string parameter, not as file content, together with the menu id
	 * under "id" and the image kind. removeMenuImg uses the same "id" and "kind" keys for the
	 * delete action.
	 */
	@Override
	public void saveMenuImg(RestApplication restApplication,Context context,String menuId,String kind,String filePath,RestHttpResponseHandler restHttpResponseHandler){
		RequestParams params = new RequestParams();
		params.put("filePath", filePath);
		params.put("id", menuId);
		params.put("kind", kind);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!saveMenuImg.action", params, restHttpResponseHandler);
	}
	
	/**
	 * Posts the id and kind of the image to the menu delImg action; nothing is serialized here.
	 */
	@Override
	public void removeMenuImg(RestApplication restApplication,Context context,String id,String kind,RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// Writes id and kind to standard output before they are added to the parameters; a null
		// value prints as "null".
		System.out.println("id:"+id);
		System.out.println("kind:"+kind);
		params.put("id", id);
		params.put("kind", kind);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!delImg.action", params, restHttpResponseHandler);
	}

	/**
	 * The ids go as one JSON list under "idsStr", and JSON keeps the array order, so {"m3","m1"}
	 * is sent as ["m3","m1"]. Every sort, batch and multi-id method in this class uses the same
	 * idsStr convention.
	 */
	@Override
	public void sortMenu(RestApplication restApplication,Context context,String[] ids,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!sort.action", params, restHttpResponseHandler);
	}

	/**
	 * isSelf is sent under "flag" via toString, so 1 becomes "1". A null isSelf throws
	 * NullPointerException before post is reached.
	 */
	@Override
	public void stopMenu(RestApplication restApplication,Context context,String id, Short isSelf,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("flag", isSelf.toString());
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!stopMenu.action", params, restHttpResponseHandler);
	}

	/**
	 * Sends a single id; batchRemove sends many menu ids as JSON to the menu batchRemove action
	 * instead.
	 */
	@Override
	public void removeMenu(RestApplication restApplication,Context context,String id,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!remove.action", params, restHttpResponseHandler);
		
	}

	/**
	 * Sends only the menu id and session to the viewImgs action; the image list comes back through
	 * the handler.
	 */
	@Override
	public void viewImgs(RestApplication restApplication,Context context,String id,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!viewImgs.action", params, restHttpResponseHandler);
	}

	/**
	 * The id argument is sent under "menuId" to the menu-make action, whereas listMenuMakeSpecs
	 * sends its id under "id" to a menu action.
	 */
	@Override
	public void listMenuMakes(RestApplication restApplication,Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("menuId", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu-make!listMenuMakes.action", params, restHttpResponseHandler);
	}

	/**
	 * Like listMenuMakes, this keys the id as "menuId", here for the menu-spec-detail
	 * listMenuSpecs action.
	 */
	@Override
	public void listMenuSpecs(RestApplication restApplication,Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("menuId", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu-spec-detail!listMenuSpecs.action", params, restHttpResponseHandler);
	}

	/**
	 * Here the id travels under "id", not "menuId", to the menu listMenuMakeSpecs action.
	 */
	@Override
	public void listMenuMakeSpecs(RestApplication restApplication,Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/menu!listMenuMakeSpecs.action", params, restHttpResponseHandler);
	}

	/**
	 * Carries no filter; the session id is the only parameter.
	 */
	@Override
	public void listMakes(RestApplication restApplication,Context context,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/make!list.action", params, restHttpResponseHandler);
	}

	/**
	 * ids are serialized in array order as JSON under "idsStr" for the make sort action.
	 */
	@Override
	public void sortMake(RestApplication restApplication,Context context,String[] ids,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/make!sort.action", params, restHttpResponseHandler);
	}
	
	/**
	 * makeNew is serialized whole to JSON under "makeStr". updateMake sends the same key and
	 * differs only in the action path.
	 */
	@Override
	public void saveMake(RestApplication restApplication,Context context,
			Make makeNew,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("makeStr", restApplication.getObjectMapper().writeValueAsString(makeNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/make!save.action", params, restHttpResponseHandler);
		
	}

	/**
	 * Same payload as saveMake, posted to the make update action.
	 */
	@Override
	public void updateMake(RestApplication restApplication,Context context,
			Make makeNew,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("makeStr", restApplication.getObjectMapper().writeValueAsString(makeNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/make!update.action", params, restHttpResponseHandler);
	}

	/**
	 * The make id is sent as plain text under "id", not as JSON.
	 */
	@Override
	public void removeMake(RestApplication restApplication,Context context,String makeId,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", makeId);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/make!remove.action", params, restHttpResponseHandler);
	}

	/**
	 * Sends all ids in one request as a JSON list; an empty array is sent as [].
	 */
	@Override
	public void batchRemoveMake(RestApplication restApplication,Context context,String[] ids,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/make!batchRemove.action", params, restHttpResponseHandler);
	}

	/**
	 * Carries no filter; the session id is the only parameter.
	 */
	@Override
	public void listSpecDetails(RestApplication restApplication,Context context,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/spec-detail!list.action", params, restHttpResponseHandler);
	}

	/**
	 * Same idsStr convention as the other sort methods, posted to the spec-detail sort action.
	 */
	@Override
	public void sortSpec(RestApplication restApplication,Context context,String[] ids,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/spec-detail!sort.action", params, restHttpResponseHandler);
	}

	/**
	 * specNew is serialized to JSON under "specStr"; no extra flag is sent, unlike updateSpec.
	 */
	@Override
	public void saveSpec(RestApplication restApplication,Context context,SpecDetail specNew,RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("specStr", restApplication.getObjectMapper().writeValueAsString(specNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/spec-detail!save.action", params, restHttpResponseHandler);
	}

	/**
	 * Unlike saveSpec, this also sends isAdjust alongside the serialized spec, under its own key.
	 */
	@Override
	public void updateSpec(RestApplication restApplication,Context context,SpecDetail specNew, Short isAdjust,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// isAdjust is handed to params as the Short itself, not converted with toString as the
		// "flag" values in the menu methods are.
		params.put("isAdjust", isAdjust);
		params.put("specStr", restApplication.getObjectMapper().writeValueAsString(specNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/spec-detail!update.action", params, restHttpResponseHandler);	
		}

	/**
	 * The spec id is sent as plain text under "id".
	 */
	@Override
	public void removeSpec(RestApplication restApplication,Context context,String specId,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", specId);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/spec-detail!remove.action", params, restHttpResponseHandler);
	}
    
	/**
	 * Sends all ids in one request as a JSON list under "idsStr".
	 */
	@Override
	public void batchRemoveSpec(RestApplication restApplication,Context context,String[] ids,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/spec-detail!batchRemove.action", params, restHttpResponseHandler);
	}

	/**
	 * Carries no filter; the session id is the only parameter.
	 */
	@Override
	public void listTaste(RestApplication restApplication,Context context,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/taste!list.action", params, restHttpResponseHandler);
	}

	/**
	 * isRelation is converted with toString, which throws on null before anything is sent. This
	 * posts to the taste save action; saveMenuTaste posts to the menu-taste save action and sends no
	 * isRelation.
	 */
	@Override
	public void saveTaste(RestApplication restApplication,Context context,Taste tasteNew, Short isRelation,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// The taste is serialized before isRelation is read, so a serialization failure is thrown
		// ahead of any null failure from isRelation.
		params.put("tasteStr", restApplication.getObjectMapper().writeValueAsString(tasteNew));
		params.put("isRelation", isRelation.toString());
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/taste!save.action", params, restHttpResponseHandler);
	}

	/**
	 * Sends only the serialized taste under "tasteStr"; unlike saveTaste it carries no isRelation.
	 */
	@Override
	public void updateTaste(RestApplication restApplication,Context context,Taste tasteNew,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("tasteStr", restApplication.getObjectMapper().writeValueAsString(tasteNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/taste!update.action", params, restHttpResponseHandler);
	}

	/**
	 * Same idsStr convention as the other sort methods, posted to the taste sort action.
	 */
	@Override
	public void sortTaste(RestApplication restApplication,Context context,String[] ids,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/taste!sort.action", params, restHttpResponseHandler);
	}

	/**
	 * The taste id is sent under "id" to the taste remove action.
	 */
	@Override
	public void removeTaste(RestApplication restApplication,Context context,String tasteId,RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", tasteId);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/taste!remove.action", params, restHttpResponseHandler);
	}

	/**
	 * Sends all ids in one request as a JSON list under "idsStr".
	 */
	@Override
	public void batchRemoveTaste(RestApplication restApplication,Context context,String[] ids,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication,context,"android/taste!batchRemove.action", params, restHttpResponseHandler);
	}

	/**
	 * Sends the category id under "id" to the kind-menu listMenuKindTastes action;
	 * listMenuKindTasteAndAddition sends the same key to the listDetail action.
	 */
	@Override
	public void listMenuKindTaste(RestApplication restApplication,Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/kind-menu!listMenuKindTastes.action", params, restHttpResponseHandler);
	}

	/**
	 * Same single "id" parameter as listMenuKindTaste, but aimed at the kind-menu listDetail
	 * action.
	 */
	@Override
	public void listMenuKindTasteAndAddition(RestApplication restApplication,
			Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/kind-menu!listDetail.action", params, restHttpResponseHandler);
	}

	/**
	 * The two saveKindMenu overloads differ by additions: this one posts the kind and its taste
	 * ids to the kind-menu save action, while the other adds "additionsStr" and posts to
	 * saveKindMenu.
	 */
	@Override
	public void saveKindMenu(RestApplication restApplication, Context context,
			KindMenu kindNew, String[] tasteIds,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("kindMenuStr", restApplication.getObjectMapper().writeValueAsString(kindNew));
		params.put("tastesStr", restApplication.getObjectMapper().writeValueAsString(tasteIds));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/kind-menu!save.action", params, restHttpResponseHandler);
	}

	/**
	 * Extends the four-argument overload with additions serialized as JSON under "additionsStr".
	 * It posts to the separate saveKindMenu action, so the two overloads hit different server
	 * actions.
	 */
	@Override
	public void saveKindMenu(RestApplication restApplication, Context context,
			KindMenu kindNew, String[] tasteIds, String[] additions,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("kindMenuStr", restApplication.getObjectMapper().writeValueAsString(kindNew));
		params.put("tastesStr", restApplication.getObjectMapper().writeValueAsString(tasteIds));
		params.put("additionsStr", restApplication.getObjectMapper().writeValueAsString(additions));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/kind-menu!saveKindMenu.action", params, restHttpResponseHandler);
	}

	/**
	 * Sends the same two keys as the four-argument saveKindMenu, to the kind-menu update action.
	 */
	@Override
	public void updateKindMenu(RestApplication restApplication,
			Context context, KindMenu kindNew, String[] tasteIds,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("kindMenuStr", restApplication.getObjectMapper().writeValueAsString(kindNew));
		params.put("tastesStr", restApplication.getObjectMapper().writeValueAsString(tasteIds));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/kind-menu!update.action", params, restHttpResponseHandler);
	}

	/**
	 * Like the additions overload of saveKindMenu, this adds "additionsStr" and uses its own
	 * updateKindMenu action rather than update.
	 */
	@Override
	public void updateKindMenu(RestApplication restApplication,
			Context context, KindMenu kindNew, String[] tasteIds, String[] additions,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("kindMenuStr", restApplication.getObjectMapper().writeValueAsString(kindNew));
		params.put("tastesStr", restApplication.getObjectMapper().writeValueAsString(tasteIds));
		params.put("additionsStr", restApplication.getObjectMapper().writeValueAsString(additions));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/kind-menu!updateKindMenu.action", params, restHttpResponseHandler);
	}

	/**
	 * The category id is sent as plain text under "id".
	 */
	@Override
	public void removeKindMenu(RestApplication restApplication,
			Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/kind-menu!remove.action", params, restHttpResponseHandler);
		
	}
	/**
	 * Same idsStr convention as the other sort methods, posted to the kind-menu sort action.
	 */
	@Override
	public void sortKindMenu(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/kind-menu!sort.action", params, restHttpResponseHandler);
	}
	/**
	 * Although it sits among the kind-menu methods, this posts the ids to the menu batchRemove
	 * action.
	 */
	@Override
	public void batchRemove(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu!batchRemove.action", params, restHttpResponseHandler);
	}
	/**
	 * Sends the menu ids as JSON under "idsStr" together with a single target category id as plain
	 * text under "kindMenuId", all in one request.
	 */
	@Override
	public void changeKindMenu(RestApplication restApplication,
			Context context, String[] ids, String kindMenuId,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("kindMenuId", kindMenuId);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu!changeKindMenu.action", params, restHttpResponseHandler);
	}
	/**
	 * isself is sent under "flag" via toString, so a null value throws NullPointerException before
	 * post is reached.
	 */
	@Override
	public void updateIsSelf(RestApplication restApplication,
			Context context, String[] ids, Short isself,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("flag", isself.toString());
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu!updateIsSelf.action", params, restHttpResponseHandler);
	}
	/**
	 * Same idsStr plus "flag" shape as updateIsSelf; flag is converted with toString and so must
	 * not be null.
	 */
	@Override
	public void updateIsPrint(RestApplication restApplication,Context context,
			String[] ids, Short flag,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("flag", flag.toString());
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu!updateIsPrint.action", params, restHttpResponseHandler);
	}
	/**
	 * Same idsStr plus "flag" shape as updateIsSelf, posted to the updateIsReserve action; a null
	 * flag throws before posting.
	 */
	@Override
	public void updateIsReserve(RestApplication restApplication,
			Context context, String[] ids, Short flag,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("flag", flag.toString());
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu!updateIsReserve.action", params, restHttpResponseHandler);
	}
	/**
	 * Sends the whole menu as JSON under "menuStr", so which fields reach the server depends on
	 * the menu object and the ObjectMapper's settings.
	 */
	@Override
	public void updateMenuReserve(RestApplication restApplication,
			Context context, Menu menu,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("menuStr", restApplication.getObjectMapper().writeValueAsString(menu));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu!updateMenuReserve.action", params, restHttpResponseHandler);
	}
	/**
	 * isRatio is sent under the shared "flag" key via toString; a null value throws before
	 * posting.
	 */
	@Override
	public void updateIsRatio(RestApplication restApplication,
			Context context, String[] ids, Short isRatio,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("flag", isRatio.toString());
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu!updateIsRatio.action", params, restHttpResponseHandler);
	}
	/**
	 * menuMakeNew is serialized to JSON under "menuMakeStr"; updateMenuMake sends the same key to
	 * the update action.
	 */
	@Override
	public void saveMenuMake(RestApplication restApplication,
			Context context, MenuMake menuMakeNew,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("menuMakeStr", restApplication.getObjectMapper().writeValueAsString(menuMakeNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-make!save.action", params, restHttpResponseHandler);
	}
	/**
	 * Same payload as saveMenuMake, posted to the menu-make update action.
	 */
	@Override
	public void updateMenuMake(RestApplication restApplication,
			Context context, MenuMake menuMakeNew,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("menuMakeStr", restApplication.getObjectMapper().writeValueAsString(menuMakeNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-make!update.action", params, restHttpResponseHandler);
	}
	/**
	 * Sends only the session id to the menu-taste listAll action.
	 */
	@Override
	public void lisAllKindAndTaste(RestApplication restApplication,
			Context context,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-taste!listAll.action", params, restHttpResponseHandler);
	}
	/**
	 * The taste category is serialized under "tasteKindStr"; updateKindTaste uses the same key.
	 */
	@Override
	public void saveKindTaste(RestApplication restApplication,
			Context context, KindTaste kindtaste,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("tasteKindStr", restApplication.getObjectMapper().writeValueAsString(kindtaste));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-taste!saveKindTaste.action", params, restHttpResponseHandler);
	}
	/**
	 * Same payload key as saveKindTaste, posted to updateKindTaste.
	 */
	@Override
	public void updateKindTaste(RestApplication restApplication,
			Context context, KindTaste kindTaste,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("tasteKindStr", restApplication.getObjectMapper().writeValueAsString(kindTaste));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-taste!updateKindTaste.action", params, restHttpResponseHandler);
	}
	/**
	 * Same idsStr convention as the other sort methods, posted to the menu-taste sortKindTaste
	 * action.
	 */
	@Override
	public void sortKindTaste(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-taste!sortKindTaste.action", params, restHttpResponseHandler);
	}
	/**
	 * The category id is sent as plain text under "id".
	 */
	@Override
	public void removeKindTaste(RestApplication restApplication,
			Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-taste!removeKindTaste.action", params, restHttpResponseHandler);
	}
	/**
	 * Uses the same "tasteStr" key as saveTaste, but without isRelation and to the menu-taste save
	 * action.
	 */
	@Override
	public void saveMenuTaste(RestApplication restApplication,
			Context context, Taste taste,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("tasteStr", restApplication.getObjectMapper().writeValueAsString(taste));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-taste!save.action", params, restHttpResponseHandler);
	}
	/**
	 * Same payload as saveMenuTaste, posted to the menu-taste update action.
	 */
	@Override
	public void updateMenuTaste(RestApplication restApplication,
			Context context, Taste taste,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("tasteStr", restApplication.getObjectMapper().writeValueAsString(taste));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-taste!update.action", params, restHttpResponseHandler);
	}
	/**
	 * The taste id is sent as plain text under "id".
	 */
	@Override
	public void removeMenuTaste(RestApplication restApplication,
			Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-taste!remove.action", params, restHttpResponseHandler);
	}
	/**
	 * Sends only the session id to the menu-addition listAll action.
	 */
	@Override
	public void lisAllKindAndAddition(RestApplication restApplication,
			Context context,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-addition!listAll.action", params, restHttpResponseHandler);
	}
	/**
	 * Addition categories travel as KindMenu objects under the same "kindMenuStr" key the
	 * kind-menu methods use, but to the menu-addition saveKind action.
	 */
	@Override
	public void saveKindAddition(RestApplication restApplication,
			Context context, KindMenu kindMenu,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("kindMenuStr", restApplication.getObjectMapper().writeValueAsString(kindMenu));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-addition!saveKind.action", params, restHttpResponseHandler);
	}
	/**
	 * Same payload as saveKindAddition, posted to the menu-addition updateKind action.
	 */
	@Override
	public void updateKindAddition(RestApplication restApplication,
			Context context, KindMenu kindMenu,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("kindMenuStr", restApplication.getObjectMapper().writeValueAsString(kindMenu));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-addition!updateKind.action", params, restHttpResponseHandler);
	}
	/**
	 * Same idsStr convention as the other sort methods, posted to the menu-addition sortKind
	 * action.
	 */
	@Override
	public void sortKindAddition(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("idsStr", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-addition!sortKind.action", params, restHttpResponseHandler);
	}
	/**
	 * The category id goes under "id" to the delKind action.
	 */
	@Override
	public void removeKindAddition(RestApplication restApplication,
			Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-addition!delKind.action", params, restHttpResponseHandler);
	}
	/**
	 * Additions are Menu objects sent under "menuStr", the same key saveMenu uses, but without
	 * make or spec ids and to the menu-addition saveMenu action.
	 */
	@Override
	public void saveAddition(RestApplication restApplication,
			Context context, Menu menu,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("menuStr", restApplication.getObjectMapper().writeValueAsString(menu));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-addition!saveMenu.action", params, restHttpResponseHandler);
	}
	/**
	 * Same payload as saveAddition, posted to the menu-addition updateMenu action.
	 */
	@Override
	public void updateAddition(RestApplication restApplication,
			Context context, Menu menu,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("menuStr", restApplication.getObjectMapper().writeValueAsString(menu));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-addition!updateMenu.action", params, restHttpResponseHandler);
	}
	/**
	 * The addition id goes under "id" to the delMenu action.
	 */
	@Override
	public void removeAddition(RestApplication restApplication,
			Context context, String id,
			RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu-addition!delMenu.action", params, restHttpResponseHandler);
	}
	/**
	 * Like listMenus but with an extra "hitMenuId". type is an Integer handed to params
	 * unconverted rather than concatenated into text, and the request goes to listMenu rather than
	 * list.
	 */
	@Override
	public void listMenusHit(RestApplication restApplication, Context context, String kindMenuId,String keyword, Integer type, String hitMenuId,
			RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("kindMenuId", kindMenuId);
		params.put("keyword",keyword);
		params.put("type", type);
		params.put("hitMenuId", hitMenuId);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/menu!listMenu.action", params, restHttpResponseHandler);
	}

}
