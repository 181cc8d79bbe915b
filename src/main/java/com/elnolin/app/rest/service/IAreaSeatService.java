package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;

/**
 * Area and seat operations. Each call reports its result asynchronously through the handler it is
 * given, not through a return value. Where JsonProcessingException is declared, it reaches the
 * caller directly rather than through the handler. Batch operations take arrays of ids.
 */
public interface IAreaSeatService {

    /**
     * 座位分区列表
     * @param application
     * @param activity
     * @param saleOutFlag 是否要下载全部
     * @param responseHandler
     **/
    void listAreas(RestApplication application, Context activity, Boolean saleOutFlag, AsyncHttpResponseHandler responseHandler);

    /**
     * 添加座位分区
     * @param application
     * @param activity
     * @param area
     * @param responseHandler
     * @throws JsonProcessingException 
     **/
    void saveArea(RestApplication application, Context activity, Area area,
            RestHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * 更新座位分区
     * @param application
     * @param activity
     * @param area
     * @param responseHandler
     **/
    void updateArea(RestApplication application, Context activity, Area area,
            RestHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * 删除座位分区
     * @param application
     * @param activity
     * @param areaId
     * @param responseHandler
     **/
    void removeArea(RestApplication application, Context activity, String areaId,
            RestHttpResponseHandler responseHandler);

    /**
     * 座位列表
     * @param application
     * @param activity
     * @param areaId 区域ID
     * @param keyword 关键字
     * @param responseHandler
     **/
    void listSeats(RestApplication application, Context activity, String areaId, String keyword, AsyncHttpResponseHandler responseHandler);

    /**
     * 添加座位
     * @param application
     * @param activity
     * @param seat
     * @param responseHandler
     * @throws JsonProcessingException 
     **/
    void saveSeat(RestApplication application, Context activity, Seat seat,
            RestHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * 更新座位
     * @param application
     * @param activity
     * @param seat
     * @param responseHandler
     **/
    void updateSeat(RestApplication application, Context activity, Seat seat,
            RestHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * 删除座位
     * @param application
     * @param activity
     * @param seatId
     * @param responseHandler
     **/
    void removeSeat(RestApplication application, Context activity, String seatId,
            RestHttpResponseHandler responseHandler);

    /**
     * 座位分区排序
     * @param application
     * @param activity
     * @param areaIds
     * @param responseHandler
     * @throws JsonProcessingException
     **/
    void sortAreas(RestApplication application, Context activity, String[] areaIds,
            AsyncHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * 座位排序修改界面
     * @param application
     * @param activity
     * @param ids
     * @param responseHandler
     * @throws JsonProcessingException
     **/
    void sortArea(RestApplication application, Context activity, String[] ids,
            RestHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * 批量删除座位分区
     * @param application
     * @param activity
     * @param ids
     * @param responseHandler
     * @throws JsonProcessingException
     **/
    void removeAreas(RestApplication application, Context activity, String[] ids,
            RestHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * 座位排序
     * @param application
     * @param activity
     * @param seatIds
     * @param responseHandler
     * @throws JsonProcessingException
     **/
    void sortSeats(RestApplication application, Context activity, String[] seatIds,
            AsyncHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * Downloads the QR codes for the given seat codes. The result arrives through responseHandler.
     */
    void downloadQrCode(RestApplication application, Context activity, String[] seatCodes,
            AsyncHttpResponseHandler responseHandler) throws JsonProcessingException;

    /**
     * Sends the QR codes for the given seat codes to the listed email addresses. Both are passed as
     * arrays.
     */
    void mailSendQrCode(RestApplication application, Context activity, String[] seatCodes, String[] mails,
            AsyncHttpResponseHandler responseHandler) throws JsonProcessingException;
    
    /**
     * Fetches the given url. It accepts any ResponseHandlerInterface rather than the
     * AsyncHttpResponseHandler used elsewhere here.
     */
    void download(RestApplication application, Context activity, String url, ResponseHandlerInterface responseHandler);

    /**
     * Requests the sign key for the given seat code. The reply arrives through responseHandler.
     */
    void getSignKey(RestApplication application, Context activity, String seatCode, AsyncHttpResponseHandler responseHandler) throws JsonProcessingException;
}
