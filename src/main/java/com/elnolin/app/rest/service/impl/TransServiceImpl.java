/*
 * Sends pantry and backup-printer list, save, update and remove requests to fixed action paths
 * through the inherited post method, with results delivered to the given RestHttpResponseHandler.
 * Every request carries the platform's current session id under the parameter name "jssessionId",
 * so these calls rely on a session the platform already holds. Objects and id arrays are
 * serialized to JSON strings with the application's shared ObjectMapper; a serialization failure
 * throws JsonProcessingException to the caller and no request is posted. For each entity, save and
 * update build identical parameters and differ only in the action path.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.ITransService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.kitchen.bo.BackupPrinter;
import com.elnolin.kitchen.bo.Pantry;

public class TransServiceImpl extends BaseRestService implements ITransService {

    @Override
    public void listPantry(RestApplication application, Context context, RestHttpResponseHandler responseHandler) {
        RequestParams requestParams = new RequestParams();
        // The session id is read at call time, so each request sends whatever id the platform
        // holds at that moment.
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        post(application, context, "android/pantry!list.action", requestParams, responseHandler);
    }

    @Override
    public void listMenuProducePlans(RestApplication application, Context context, String id,
                                     RestHttpResponseHandler responseHandler) {

        RequestParams requestParams = new RequestParams();
        // The id is sent as given, without checks, alongside the session id to the listDetail
        // action.
        requestParams.put("id", id);
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        post(application, context, "android/pantry!listDetail.action", requestParams, responseHandler);
    }

    @Override
    public void listEndKind(RestApplication application, Context context, Short isInclude,
                            RestHttpResponseHandler responseHandler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        // isInclude is a boxed Short handed straight to RequestParams; its value is not checked
        // here.
        requestParams.put("isInclude", isInclude);
        post(application, context, "android/pantry!listEndKind.action", requestParams, responseHandler);

    }

    @Override
    public void savePantry(RestApplication application, Context context, Pantry pantryNew, String[] kindIds, String[] menuIds, String[] areaIds,
                           RestHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams requestParams = new RequestParams();
        // Four separate JSON strings are sent: the pantry object and three id arrays, each
        // serialized on its own, so an array holding "a" and "b" is sent as ["a","b"] and a null
        // array is written as null.
        requestParams.put("pantryStr", application.getObjectMapper().writeValueAsString(pantryNew));
        requestParams.put("kindIdsStr", application.getObjectMapper().writeValueAsString(kindIds));
        requestParams.put("menuIdsStr", application.getObjectMapper().writeValueAsString(menuIds));
        requestParams.put("areaIdsStr", application.getObjectMapper().writeValueAsString(areaIds));
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        // The parameters are identical to updatePantry; only this action path differs.
        post(application, context, "android/pantry!save.action", requestParams, responseHandler);

    }

    @Override
    public void updatePantry(RestApplication application, Context context, Pantry pantryNew, String[] kindIds, String[] menuIds, String[] areaIds,
                             RestHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams requestParams = new RequestParams();
        // Parameter names and serialization match savePantry exactly, so a field added to one
        // should be added to the other; only the update action path tells them apart.
        requestParams.put("pantryStr", application.getObjectMapper().writeValueAsString(pantryNew));
        requestParams.put("kindIdsStr", application.getObjectMapper().writeValueAsString(kindIds));
        requestParams.put("menuIdsStr", application.getObjectMapper().writeValueAsString(menuIds));
        requestParams.put("areaIdsStr", application.getObjectMapper().writeValueAsString(areaIds));
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        post(application, context, "android/pantry!update.action", requestParams, responseHandler);

    }

    @Override
    public void removePantry(RestApplication application, Context context, String[] ids,
                             RestHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams requestParams = new RequestParams();
        // All ids travel as one JSON array string under idsStr, for example ["3","7"], so several
        // records are removed in one request.
        requestParams.put("idsStr", application.getObjectMapper().writeValueAsString(ids));
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        post(application, context, "android/pantry!remove.action", requestParams, responseHandler);

    }

    @Override
    public void listBackupPrinter(RestApplication application, Context context, RestHttpResponseHandler responseHandler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        post(application, context, "android/backup-printer!list.action", requestParams, responseHandler);

    }

    @Override
    public void saveBackupPrinter(RestApplication application, Context context, BackupPrinter backupPrinter,
                                  RestHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams requestParams = new RequestParams();
        // The printer object is sent as a single JSON string, the same way the pantry object is
        // sent in savePantry.
        requestParams.put("backupPrinterStr", application.getObjectMapper().writeValueAsString(backupPrinter));
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        post(application, context, "android/backup-printer!save.action", requestParams, responseHandler);

    }

    @Override
    public void updateBackupPrinter(RestApplication application, Context context, BackupPrinter backupPrinter,
                                    RestHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams requestParams = new RequestParams();
        requestParams.put("backupPrinterStr", application.getObjectMapper().writeValueAsString(backupPrinter));
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        post(application, context, "android/backup-printer!update.action", requestParams, responseHandler);

    }

    @Override
    public void removeBackupPrinter(RestApplication application, Context context, String[] ids,
                                    RestHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams requestParams = new RequestParams();
        requestParams.put("idsStr", application.getObjectMapper().writeValueAsString(ids));
        requestParams.put("jssessionId", application.getPlatform().getJsessionId());
        // Printer removal posts to the batchRemove action while pantry removal posts to remove;
        // both send the ids as a JSON array in idsStr.
        post(application, context, "android/backup-printer!batchRemove.action", requestParams, responseHandler);
    }


}
