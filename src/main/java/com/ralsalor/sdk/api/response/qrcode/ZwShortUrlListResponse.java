/*
 * Holds the short-URL list reply; @ApiField maps the payload's "data" field into a list of
 * ZwShortUrlVo entries.
 */
package com.ralsalor.sdk.api.response.qrcode;

import com.ralsalor.sdk.RalsalorResponse;
import com.ralsalor.sdk.api.domain.vo.ZwShortUrlVo;
import com.ralsalor.sdk.api.mapping.ApiField;

import java.util.List;

public class ZwShortUrlListResponse extends RalsalorResponse{
    private static final long serialVersionUID = 7832704842172059993L;
    @ApiField("data")
    private List<ZwShortUrlVo> zwShortUrlVoList;

    public List<ZwShortUrlVo> getZwShortUrlVoList() {
        return zwShortUrlVoList;
    }

    public void setZwShortUrlVoList(List<ZwShortUrlVo> zwShortUrlVoList) {
        this.zwShortUrlVoList = zwShortUrlVoList;
    }
}
