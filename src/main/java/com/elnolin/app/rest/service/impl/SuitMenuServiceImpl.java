/*
 * Sends the set-menu requests of the Android client. They create and update a set menu with its
 * properties, and list, save, sort and remove its detail rows and the change options under each
 * detail. Each method builds a new RequestParams and turns any business objects or id arrays into
 * JSON text with the application's ObjectMapper. It adds the session id from app.getPlatform()
 * under jssessionId and then calls the inherited post with a relative path. The class holds no
 * fields, so results arrive only at the RestHttpResponseHandler passed in, and a
 * JsonProcessingException is thrown before post, so no request goes out in that case.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;

/**
 * 套餐接口
 *
 */
public class SuitMenuServiceImpl extends BaseRestService implements ISuitMenuService {

    /**
     * Creates a set menu from two JSON strings: the Menu under menuStr and its SuitMenuProp under
     * suitPropStr.
     */
    @Override
    public void saveSuitMenu(RestApplication app, Context context, Menu nwMenu, SuitMenuProp suitProp, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("menuStr", app.getObjectMapper().writeValueAsString(nwMenu));
        param.put("suitPropStr", app.getObjectMapper().writeValueAsString(suitProp));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/menu!saveSuit.action", param, restHttpResponseHandler);
    }

    /**
     * Same two fields as saveSuitMenu, posted to the updateSuitMenu path instead.
     */
    @Override
    public void updateSuitMenu(RestApplication app, Context context, Menu nwMenu, SuitMenuProp suitProp, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("menuStr", app.getObjectMapper().writeValueAsString(nwMenu));
        param.put("suitPropStr", app.getObjectMapper().writeValueAsString(suitProp));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/menu!updateSuitMenu.action", param, restHttpResponseHandler);
    }

    /**
     * Detail rows are listed per set menu, so suitMenuId picks whose rows come back.
     */
    @Override
    public void listDetail(RestApplication app, Context context, String suitMenuId, RestHttpResponseHandler restHttpResponseHandler) {
        RequestParams param = new RequestParams();
        param.put("suitMenuId", suitMenuId);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!listDetail.action", param, restHttpResponseHandler);
    }

    @Override
    public void sortSuitMenuDetail(RestApplication app, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!sort.action", param, restHttpResponseHandler);
    }

    /**
     * Removes many detail rows in one post; removeSuitMenuDetail and removeSuitMenuDetailNew each
     * take a single id instead.
     */
    @Override
    public void batchRemoveDetail(RestApplication app, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!batchRemove.action", param, restHttpResponseHandler);
    }

    /**
     * Single-row removal by a plain id with no JSON step, which is why this method declares no
     * JsonProcessingException.
     */
    @Override
    public void removeSuitMenuDetail(RestApplication app, Context context, String id, RestHttpResponseHandler restHttpResponseHandler) {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!remove.action", param, restHttpResponseHandler);
    }

    /**
     * Sends one edited detail as JSON under suitMenuDetailStr to the update path.
     */
    @Override
    public void updateSuitMenuDetail(RestApplication app, Context context, SuitMenuDetail detail, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("suitMenuDetailStr", app.getObjectMapper().writeValueAsString(detail));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!update.action", param, restHttpResponseHandler);
    }

    /**
     * Pairs one detail with a JSON list of ids for the batchSave path. This overload is told apart
     * from the later one by its parameters: SuitMenuDetail plus String[] here, versus Menu,
     * SuitMenuDetail[] and SuitMenuProp there.
     */
    @Override
    public void saveSuitMenuDetails(RestApplication app, Context context, SuitMenuDetail suitMenuDetailNew, String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("suitMenuDetailStr", app.getObjectMapper().writeValueAsString(suitMenuDetailNew));
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!batchSave.action", param, restHttpResponseHandler);
    }

    /**
     * Same single field as updateSuitCombinationDetail; only the path separates saving a
     * combination detail from updating one.
     */
    @Override
    public void saveSuitCombinationDetail(RestApplication app, Context context, SuitMenuDetail suitMenuDetailUpdate, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param =new RequestParams();
        param.put("suitMenuDetailStr", app.getObjectMapper().writeValueAsString(suitMenuDetailUpdate));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!saveCombination.action", param, restHttpResponseHandler);
    }

    @Override
    public void updateSuitCombinationDetail(RestApplication app, Context context, SuitMenuDetail suitMenuDetailUpdate, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param =new RequestParams();
        param.put("suitMenuDetailStr", app.getObjectMapper().writeValueAsString(suitMenuDetailUpdate));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!updateSuitMenuDetail.action", param, restHttpResponseHandler);
    }

    /**
     * Posts one detail to the saveRequire path; the body has the same shape as
     * saveCommonSuitMenuDetails and saveSuitMenuDetail, so only the path decides which kind of
     * detail is saved.
     */
    @Override
    public void saveRequireSuitMenuDetails(RestApplication app, Context context, SuitMenuDetail suitMenuDetailNew, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param =new RequestParams();
        param.put("suitMenuDetailStr", app.getObjectMapper().writeValueAsString(suitMenuDetailNew));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!saveRequire.action", param, restHttpResponseHandler);
    }

    /**
     * Change options belong to a detail row, so they are listed by suitMenuDetailId rather than by
     * suitMenuId.
     */
    @Override
    public void listDetailChanges(RestApplication app, Context context, String suitMenuDetailId, RestHttpResponseHandler restHttpResponseHandler) {
        RequestParams param = new RequestParams();
        param.put("suitMenuDetailId", suitMenuDetailId);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-change!listSuitMenuDetail.action", param, restHttpResponseHandler);
    }

    /**
     * This overload sends only the change; the later overload adds suitMenuId as a plain field and
     * posts to this same path.
     */
    @Override
    public void saveDetailChange(RestApplication app, Context context, SuitMenuChange suitMenuChange, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param =new RequestParams();
        param.put("suitMenuChangeStr", app.getObjectMapper().writeValueAsString(suitMenuChange));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-change!saveSuitMenuChange.action", param, restHttpResponseHandler);
    }

    @Override
    public void removeSuitMenuChanges(RestApplication app, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-change!batchRemove.action", param, restHttpResponseHandler);
    }

    @Override
    public void saveCommonSuitMenuDetails(RestApplication app, Context context, SuitMenuDetail suitMenuDetail, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param =new RequestParams();
        param.put("suitMenuDetailStr", app.getObjectMapper().writeValueAsString(suitMenuDetail));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!saveCommon.action", param, restHttpResponseHandler);
    }

    /**
     * Creates the menu, its details and its properties in one request to the menu saveSuitMenu
     * path. The details array is serialised as one JSON array, e.g. two details give a list of two
     * objects under suitMenuDetailStr. Serialisation runs menu, details, properties in turn, and a
     * failure on any of them stops the call before post.
     */
    @Override
    public void saveSuitMenuDetails(RestApplication app, Context context, Menu nwMenu, SuitMenuDetail[] suitMenuDetails, SuitMenuProp suitProp, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("menuStr", app.getObjectMapper().writeValueAsString(nwMenu));
        param.put("suitMenuDetailStr", app.getObjectMapper().writeValueAsString(suitMenuDetails));
        param.put("suitPropStr", app.getObjectMapper().writeValueAsString(suitProp));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/menu!saveSuitMenu.action", param, restHttpResponseHandler);
    }

    @Override
    public void sortSuitMenuChange(RestApplication app, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-change!sort.action", param, restHttpResponseHandler);
    }

    /**
     * Single-detail save on its own path, apart from the batch, require, common and combination
     * saves above.
     */
    @Override
    public void saveSuitMenuDetail(RestApplication app, Context context, SuitMenuDetail suitMenuDetail, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("suitMenuDetailStr", app.getObjectMapper().writeValueAsString(suitMenuDetail));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!saveSuitMenuDetail.action", param, restHttpResponseHandler);
    }

    @Override
    public void saveDetailChange(RestApplication app, Context context, SuitMenuChange suitMenuChange, String suitMenuId, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("suitMenuId", suitMenuId);
        param.put("suitMenuChangeStr", app.getObjectMapper().writeValueAsString(suitMenuChange));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-change!saveSuitMenuChange.action", param, restHttpResponseHandler);
    }

    @Override
    public void removeSuitMenuChangesNew(RestApplication app, Context context, String id, String suitMenuId,
                                         RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("suitMenuId", suitMenuId);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-change!remove.action", param, restHttpResponseHandler);

    }

    @Override
    public void removeSuitMenuDetailNew(RestApplication app, Context context, String id, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param =new RequestParams();
        param.put("id", id);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/suit-menu-detail!removeSuitMenuDetail.action", param, restHttpResponseHandler);
    }
}
