/*
 * Builds form-encoded request parameters for shop and region lookups and hands them to the
 * inherited BaseRestService senders. No method returns a result; outcomes arrive only through the
 * supplied RestHttpResponseHandler. assignService is the one call that builds its own absolute
 * address from a stored cluster root and sends it through basePost. Every other method passes a
 * relative action path to post. Object arguments are turned into JSON with the application's
 * shared ObjectMapper before sending.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.ISystemService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.vo.RemoteShopVO;
import com.elnolin.rerp.util.KeyUtils;

public class SystemServiceImpl extends BaseRestService implements ISystemService {

    /**
     * The %s is filled with the cluster root, so the address is the root followed by
     * "/AssignPadServer"; a root that already ends in a slash would give a doubled slash.
     */
    private static final String ASSIGN_URL = "%s/AssignPadServer";

    @Override
    public void assignService(RestApplication application, Context context, String shopCode,
                              RestHttpResponseHandler responseHandler) {

        // The root is read from the application preferences under the key "culsterRoot", spelled
        // exactly so; an empty stored value falls back to a fixed default root below.
        String root = (String) application.getPreferences().get("culsterRoot");
        if (root.length() == 0) {
            root = "http://cluster.example";
        }

        // The key is derived from the shop code by KeyUtils and sent alongside it, so both
        // parameters must come from the same shop code.
        String key = KeyUtils.generatorKey(shopCode);
        String url = String.format(ASSIGN_URL, root);
        RequestParams requestParams = new RequestParams();
        requestParams.put("code", shopCode);
        // The type is sent as the fixed string "2" on every assignment request.
        requestParams.put("type", "2");
        requestParams.put("key", key);
        // basePost receives the full URL built above, whereas the other methods in this class pass
        // only a relative action path to post.
        basePost(application, context, url, requestParams, responseHandler);
    }

    @Override
    public void queryShop(RestApplication application, Context context, String shopCode,
                          RestHttpResponseHandler responseHandler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopcode", shopCode);
        post(application, context, "admin/login!queryShop.action", requestParams, responseHandler);

    }

    @Override
    public void queryContryArea(RestApplication application, Context context, String contryId,
                                RestHttpResponseHandler responseHandler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("contryId", contryId);
        post(application, context, "area/contry-area!listAllByContryId.action", requestParams, responseHandler);

    }

    @Override
    public void listProvicesByContryId(RestApplication application, Context context, String contryId,
                                       RestHttpResponseHandler responseHandler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("contryId", contryId);
        post(application, context, "area/contry-area!listProvicesByContryId.action", requestParams, responseHandler);

    }

    @Override
    public void listCitiesByProviceId(RestApplication application, Context context, String provinceId,
                                      RestHttpResponseHandler responseHandler) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("provinceId", provinceId);
        post(application, context, "area/contry-area!listCitiesByProviceId.action", requestParams, responseHandler);

    }

    @Override
    public void listTownsByCityId(RestApplication application, Context context, String cityId,
                                  RestHttpResponseHandler responseHandler) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("cityId", cityId);
        post(application, context, "area/contry-area!listTownsByCityId.action", requestParams, responseHandler);

    }

    @Override
    public void listCurrentAreas(RestApplication application, Context context, RemoteShopVO shop,
                                 RestHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams requestParams = new RequestParams();
        // The whole shop object is serialized to a single JSON string field; if serialization
        // fails, JsonProcessingException reaches the caller before any request is posted.
        requestParams.put("remoteShopVOStr", application.getObjectMapper().writeValueAsString(shop));
        post(application, context, "area/contry-area!listCurrentAreas.action", requestParams, responseHandler);

    }

}
