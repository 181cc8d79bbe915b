/*
 * Describes one call, "zwShortUrlList" in the "qrcode" namespace, whose reply is parsed into
 * ZwShortUrlListResponse. Callers set entityId and seatCodeList, which getTextParams turns into
 * the request's text parameters along with any user-defined extras.
 */
package com.ralsalor.sdk.api.request.qrcode;

import com.ralsalor.sdk.ApiRuleException;
import com.ralsalor.sdk.RalsalorHashMap;
import com.ralsalor.sdk.RalsalorParams;
import com.ralsalor.sdk.RalsalorRequest;
import com.ralsalor.sdk.api.response.qrcode.ZwShortUrlListResponse;

import java.util.Map;

public class ZwShortUrlListRequest implements RalsalorRequest<ZwShortUrlListResponse> {
    private String entityId;
    private String seatCodeList;
    private RalsalorParams params = new RalsalorParams();

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getSeatCodeList() {
        return seatCodeList;
    }

    public void setSeatCodeList(String seatCodeList) {
        this.seatCodeList = seatCodeList;
    }

    public String getApiMethodName() {
        return "zwShortUrlList";
    }

    public Map<String, String> getTextParams() {
        RalsalorHashMap txtParams = new RalsalorHashMap();
        txtParams.put("entityId", this.entityId);
        txtParams.put("seatCodeList", this.seatCodeList);
        // User-defined parameters are merged last, after the two fixed fields, and only when that
        // map is non-null.
        if(params.getUdfParams()!=null) txtParams.putAll(params.getUdfParams());
        return txtParams;
    }

    public String getNameSpace() {
        return "qrcode";
    }

    public Class<ZwShortUrlListResponse> getResponseClass() {
        return ZwShortUrlListResponse.class;
    }

    /**
     * The body is empty, so any field values pass, including null.
     */
    public void check() throws ApiRuleException {
    }

    public RalsalorParams getParams() {
        return params;
    }
}
