/*
 * Turns each settings operation into one form-encoded POST. Every method builds a fresh
 * RequestParams and adds its own fields. Any domain object or id array is first turned into a JSON
 * string through the application's ObjectMapper. The session id read from the platform is
 * appended, and the relative path, params and the caller's handler are handed to the inherited
 * post. No method returns a value, so results can only come back through the handler. The only
 * shared state read lives on RestApplication (mapper, session id and the "shopcode" preference),
 * and none of the methods here calls another.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.emenu.vo.KindMenuStyleVO;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.eatery.pay.bo.TailDeal;
import com.elnolin.eatery.produce.bo.ShopTemplate;
import com.elnolin.eatery.seat.bo.SeatType;
import com.elnolin.eatery.security.bo.LinkMan;
import com.elnolin.eatery.security.vo.RemoteShopVO;
import com.elnolin.eatery.setting.vo.TimeArrangeVO;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.eatery.system.bo.OpenTimePlan;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.eatery.work.bo.AreaFeePlan;
import com.elnolin.eatery.work.bo.FeePlan;

/**
 * Declares no fields, so all per-call data lives in the local RequestParams built inside each
 * method, and calls never see each other's parameters.
 */
public class SettingServiceImpl extends BaseRestService implements ISettingService {


    /**
     * Lists dictionary items for one dicCode. Unlike the save and update calls, the code goes out
     * as a plain form field rather than inside a JSON string.
     */
    @Override
    public void listDicItems(RestApplication app, Context ctx, String dicCode, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("dicCode", dicCode);
        // Every request here ends with this same jssessionId field. It is read from the platform
        // at call time, so a session id set after this object was built is still used by the next
        // call.
        param.put("jssessionId", app.getPlatform().getJsessionId());
        // The path is relative and follows the pattern resource!operation.action shared by every
        // path in this class; the handler is passed to post unchanged.
        post(app, ctx, "android/dic-item!list.action", param, handler);
    }

    /**
     * Creates a dictionary item by sending the whole DicItem as JSON in dicItemStr, with dicCode
     * beside it as a plain field; the update call sends no dicCode.
     */
    @Override
    public void saveDicItem(RestApplication app, Context ctx, DicItem dicItemNew, String dicCode, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("dicCode", dicCode);
        // writeValueAsString runs before post, so if Jackson cannot serialize the item, the
        // JsonProcessingException leaves the method and no request is made. A null item becomes
        // the JSON text null.
        param.put("dicItemStr", app.getObjectMapper().writeValueAsString(dicItemNew));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/dic-item!save.action", param, handler);
    }

    /**
     * Same body as saveDicItem but without dicCode, and posted to the update operation; the item's
     * JSON is the only payload besides the session id.
     */
    @Override
    public void updateDicItem(RestApplication app, Context ctx, DicItem dicItemNew, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("dicItemStr", app.getObjectMapper().writeValueAsString(dicItemNew));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/dic-item!update.action", param, handler);
    }

    /**
     * Sends the ids as one JSON array that keeps their order. For example, ids {"3","1","2"} give
     * idsStr ["3","1","2"], and an empty array gives [].
     */
    @Override
    public void sortDicItem(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/dic-item!sort.action", param, handler);
    }

    /**
     * Uses the same idsStr encoding as sortDicItem, so the two requests differ only in the
     * operation name in the path. A null array serializes to null rather than [].
     */
    @Override
    public void removeDicItem(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/dic-item!remove.action", param, handler);

    }

    /**
     * The caller's code parameter is sent under the field name kindConfigCode, not code.
     */
    @Override
    public void listConfig(RestApplication app, Context ctx, String code, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("kindConfigCode", code);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/config-set!list.action", param, handler);
    }

    /**
     * Sends only the JSON array of ids in idsStr; no other value travels with them to the
     * config-set save operation.
     */
    @Override
    public void saveConfigItem(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/config-set!save.action", param, handler);
    }

    /**
     * Like saveConfigItem plus a plain shopMemo field, but posted to savePrintPara on the same
     * config-set resource rather than to save.
     */
    @Override
    public void savePrintParaConfig(RestApplication app, Context ctx, String[] ids, String shopMemo, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("shopMemo", shopMemo);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/config-set!savePrintPara.action", param, handler);
    }

    /**
     * Carries nothing but the session id, like the other list calls here that take no filter.
     */
    @Override
    public void listTailDeal(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/tail-deal!list.action", param, handler);
    }

    /**
     * Posts the TailDeal as JSON in tailDealStr. updateTailDeal sends the identical field, so the
     * operation in the path is the only thing that separates create from update.
     */
    @Override
    public void saveTailDeal(RestApplication app, Context ctx, TailDeal tailDealUpdate, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("tailDealStr", app.getObjectMapper().writeValueAsString(tailDealUpdate));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/tail-deal!save.action", param, handler);
    }

    /**
     * Same payload as saveTailDeal; a field added to one of the two should be added to the other
     * to keep them sending the same shape.
     */
    @Override
    public void updateTailDeal(RestApplication app, Context ctx, TailDeal tailDealUpdate, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("tailDealStr", app.getObjectMapper().writeValueAsString(tailDealUpdate));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/tail-deal!update.action", param, handler);
    }

    /**
     * Sends the ids as a JSON array in idsStr to the tail-deal remove operation; order is kept but
     * carries no meaning for removal in this code.
     */
    @Override
    public void removeTailDeals(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/tail-deal!remove.action", param, handler);
    }

    /**
     * Same idsStr encoding as removeTailDeals; here the array order is what the sort request
     * carries, for example ["b","a"] puts b first.
     */
    @Override
    public void sortTailDeals(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/tail-deal!sort.action", param, handler);
    }

    /**
     * Reads the shop code from the app preferences under the key shopcode at call time. The String
     * cast means a stored value of another type throws ClassCastException before any request is
     * built further.
     */
    @Override
    public void getBaseShopDetail(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("shopCode", (String) app.getPreferences().get("shopcode"));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        // Posts to findBase; getShopDetail sends the same two fields to findShop instead.
        post(app, ctx, "android/shop-info!findBase.action", param, handler);
    }

    @Override
    public void saveBaseShopDetail(RestApplication app, Context ctx, ShopDetail shopDetailUpdate, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("shopDetailStr", app.getObjectMapper().writeValueAsString(shopDetailUpdate));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-info!saveBase.action", param, handler);
    }

    /**
     * Sends the same shopCode and session fields as getBaseShopDetail, differing only in the
     * operation name.
     */
    @Override
    public void getShopDetail(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("shopCode", (String) app.getPreferences().get("shopcode"));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-info!findShop.action", param, handler);

    }

    /**
     * Sends two objects at once: the ShopDetail and the RemoteShopVO, each as its own JSON field,
     * plus the shop code as a plain field.
     */
    @Override
    public void saveShopDetail(RestApplication app, Context ctx, ShopDetail shopDetailUpdate, RemoteShopVO remoteShopVO, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("shopCode", (String) app.getPreferences().get("shopcode"));
        // Overwrites the shop code inside the caller's remoteShopVO with the preference value, so
        // the caller's object is changed by this call. A null remoteShopVO throws
        // NullPointerException here, before anything is sent.
        remoteShopVO.setShopCode((String) app.getPreferences().get("shopcode"));
        // Must run after setShopCode; serializing first would put the caller's earlier shop code
        // into remoteShopVOStr instead of the preference value.
        param.put("remoteShopVOStr", app.getObjectMapper().writeValueAsString(remoteShopVO));
        param.put("shopDetailStr", app.getObjectMapper().writeValueAsString(shopDetailUpdate));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-info!save.action", param, handler);
    }

    /**
     * Posts only the session id to the discount-plan list operation.
     */
    @Override
    public void listDiscountPlan(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/discount-plan!list.action", param, handler);
    }

    /**
     * Sends a single plain id field to the find operation; editDiscountPlan sends the same field
     * to edit.
     */
    @Override
    public void findDiscountPlan(RestApplication app, Context ctx, String id, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/discount-plan!find.action", param, handler);
    }

    /**
     * Same request shape as findDiscountPlan; only the operation name in the path differs.
     */
    @Override
    public void editDiscountPlan(RestApplication app, Context ctx, String id, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/discount-plan!edit.action", param, handler);
    }

    /**
     * Sends four payload fields: the plan as JSON, isAllKind as text, and userIds and kindIds as
     * two separate JSON arrays, so one array may be [] while the other is filled.
     */
    @Override
    public void saveDiscountPlan(RestApplication app, Context ctx, DiscountPlan discountPlanUpdate, Short isAllKind, String[] userIds, String[] kindIds, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("discountPlanStr", app.getObjectMapper().writeValueAsString(discountPlanUpdate));
        // Short.toString gives the decimal text, so 1 becomes "1". A null isAllKind throws
        // NullPointerException here, after the plan was serialized but before any request is sent.
        param.put("isAllKind", isAllKind.toString());
        param.put("userIdsStr", app.getObjectMapper().writeValueAsString(userIds));
        param.put("kindIdsStr", app.getObjectMapper().writeValueAsString(kindIds));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/discount-plan!save.action", param, handler);
    }

    /**
     * Sends exactly the fields of saveDiscountPlan, in the same encoding, to the update operation;
     * the two must change together if a field is added.
     */
    @Override
    public void updateDiscountPlan(RestApplication app, Context ctx, DiscountPlan discountPlanUpdate, Short isAllKind, String[] userIds, String[] kindIds, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("discountPlanStr", app.getObjectMapper().writeValueAsString(discountPlanUpdate));
        // The null rule from saveDiscountPlan holds here too: isAllKind must be non-null or the
        // call fails before post.
        param.put("isAllKind", isAllKind.toString());
        param.put("userIdsStr", app.getObjectMapper().writeValueAsString(userIds));
        param.put("kindIdsStr", app.getObjectMapper().writeValueAsString(kindIds));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/discount-plan!update.action", param, handler);
    }

    /**
     * Removes plans by id, sent as a JSON array in idsStr.
     */
    @Override
    public void removeDiscountPlan(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/discount-plan!remove.action", param, handler);
    }

    /**
     * Same idsStr encoding as removeDiscountPlan; the array order is the order sent to the sort
     * operation.
     */
    @Override
    public void sortDiscountPlans(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/discount-plan!sort.action", param, handler);
    }

    /**
     * Posts only the session id to the kind-pay list operation; listSignBillKindPay uses the same
     * resource with a different operation.
     */
    @Override
    public void listKindPay(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay!list.action", param, handler);
    }

    /**
     * Sends the ids as a JSON array whose order is the sort order carried by the request.
     */
    @Override
    public void sortKindPays(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay!sort.action", param, handler);
    }

    /**
     * The id argument is sent under the field name kindPayId, not id.
     */
    @Override
    public void listKindPayDetail(RestApplication app, Context ctx, String id, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("kindPayId", id);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay!listDetail.action", param, handler);
    }

    /**
     * Posts the KindPay as JSON in kindPayStr; updateKindPay sends the same field to update.
     */
    @Override
    public void saveKindPay(RestApplication app, Context ctx, KindPay kindPay, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("kindPayStr", app.getObjectMapper().writeValueAsString(kindPay));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay!save.action", param, handler);
    }

    /**
     * Identical payload to saveKindPay; only the operation name in the path differs.
     */
    @Override
    public void updateKindPay(RestApplication app, Context ctx, KindPay kindPay, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("kindPayStr", app.getObjectMapper().writeValueAsString(kindPay));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay!update.action", param, handler);
    }

    /**
     * Sends the ids as a JSON array in idsStr to the kind-pay remove operation.
     */
    @Override
    public void removeKindPays(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay!remove.action", param, handler);

    }

    /**
     * The id argument is sent under the field name kindPayDetailId, one level below
     * listKindPayDetail's kindPayId.
     */
    @Override
    public void listKindPayDetailOption(RestApplication app, Context ctx, String id, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("kindPayDetailId", id);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay-detail-option!list.action", param, handler);
    }

    /**
     * Posts the option as JSON in kindPayDetailOptionStr. A serialization failure throws before
     * post, so nothing is sent.
     */
    @Override
    public void saveKindPayDetailOption(RestApplication app, Context ctx, KindPayDetailOption optionNew, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("kindPayDetailOptionStr", app.getObjectMapper().writeValueAsString(optionNew));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay-detail-option!save.action", param, handler);
    }

    /**
     * Same field and encoding as saveKindPayDetailOption, posted to update instead of save.
     */
    @Override
    public void updateKindPayDetailOption(RestApplication app, Context ctx, KindPayDetailOption optionNew, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("kindPayDetailOptionStr", app.getObjectMapper().writeValueAsString(optionNew));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay-detail-option!update.action", param, handler);
    }

    /**
     * Sends the ids as an ordered JSON array, so ["x","y"] and ["y","x"] are different sort
     * requests.
     */
    @Override
    public void sortKindPayDetailOptions(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay-detail-option!sort.action", param, handler);
    }

    /**
     * Same idsStr encoding as sortKindPayDetailOptions, posted to remove.
     */
    @Override
    public void removeKindPayDetailOptions(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay-detail-option!remove.action", param, handler);
    }

    /**
     * Posts only the session id to the fee-plan list operation.
     */
    @Override
    public void listFeePlans(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/fee-plan!list.action", param, handler);
    }

    /**
     * Sends the id under the plain field name id, to the listArea operation of the fee-plan
     * resource.
     */
    @Override
    public void listAreaFeePlans(RestApplication app, Context ctx, String id, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/fee-plan!listArea.action", param, handler);
    }

    /**
     * Sends the ids as a JSON array in idsStr to the fee-plan remove operation.
     */
    @Override
    public void removeFeePlan(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/fee-plan!remove.action", param, handler);
    }

    /**
     * Sends three separate JSON fields: the FeePlan, one AreaFeePlan and the id array. They are
     * serialized in that order, so a failure in any of them throws before post and sends nothing.
     */
    @Override
    public void saveFeePlan(RestApplication app, Context ctx, FeePlan feePlan, String[] ids, AreaFeePlan areaFeePlan, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("feePlanStr", app.getObjectMapper().writeValueAsString(feePlan));
        param.put("areaFeePlanStr", app.getObjectMapper().writeValueAsString(areaFeePlan));
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/fee-plan!save.action", param, handler);
    }

    /**
     * Same three fields and order as saveFeePlan, posted to update; the two methods must stay in
     * step.
     */
    @Override
    public void updateFeePlan(RestApplication app, Context ctx, FeePlan feePlan, String[] ids, AreaFeePlan areaFeePlan, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("feePlanStr", app.getObjectMapper().writeValueAsString(feePlan));
        param.put("areaFeePlanStr", app.getObjectMapper().writeValueAsString(areaFeePlan));
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/fee-plan!update.action", param, handler);
    }

    /**
     * Posts to the listAll operation with only the session id, unlike listPrintTemplates, which
     * filters.
     */
    @Override
    public void listShopTemplates(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-template!listAll.action", param, handler);
    }

    /**
     * Posts the ShopTemplate as JSON in shopTemplateStr to the update operation.
     */
    @Override
    public void updateShopTemplate(RestApplication app, Context ctx, ShopTemplate shopTemplateNew, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("shopTemplateStr", app.getObjectMapper().writeValueAsString(shopTemplateNew));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-template!update.action", param, handler);
    }

    /**
     * Both filters go out as the caller's strings, unparsed; lineWidth is text here, not a number,
     * and this method does no conversion or range check.
     */
    @Override
    public void listPrintTemplates(RestApplication app, Context ctx, String templateType, String lineWidth, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("templateType", templateType);
        param.put("lineWidth", lineWidth);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-template!listTemplate.action", param, handler);
    }

    /**
     * Sends the date range as the caller's strings. This method does not check their format or
     * that startDate comes before endDate.
     */
    @Override
    public void dataclear(RestApplication app, Context ctx, String startDate, String endDate, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/data-clear!clear.action", param, handler);
    }

    /**
     * Posts only the session id to the find operation of open-time-plan.
     */
    @Override
    public void loadOpenTimePlan(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/open-time-plan!find.action", param, handler);

    }

    /**
     * Posts the OpenTimePlan as JSON in openTimePlanStr to the save operation of open-time-plan.
     */
    @Override
    public void updateOpenTimePlan(RestApplication app, Context ctx, OpenTimePlan openTimePlan, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("openTimePlanStr", app.getObjectMapper().writeValueAsString(openTimePlan));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/open-time-plan!save.action", param, handler);
    }

    /**
     * Posts only the session id to the time-arrange list operation.
     */
    @Override
    public void listTimeArranges(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/time-arrange!list.action", param, handler);
    }

    /**
     * Posts the TimeArrangeVO as JSON in timeArrangeVOStr to save; updateTimeArrange sends the
     * same field to update.
     */
    @Override
    public void saveTimeArrange(RestApplication app, Context ctx, TimeArrangeVO timeArrangeNew, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("timeArrangeVOStr", app.getObjectMapper().writeValueAsString(timeArrangeNew));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/time-arrange!save.action", param, handler);
    }

    /**
     * Same payload as saveTimeArrange, differing only in the operation name.
     */
    @Override
    public void updateTimeArrange(RestApplication app, Context ctx, TimeArrangeVO timeArrangeNew, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("timeArrangeVOStr", app.getObjectMapper().writeValueAsString(timeArrangeNew));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/time-arrange!update.action", param, handler);
    }

    /**
     * Sends the ids as a JSON array in idsStr to the time-arrange remove operation.
     */
    @Override
    public void removeTimeArranges(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/time-arrange!remove.action", param, handler);
    }

    /**
     * Posts only the session id to the cancel operation of cancel-shop-bind.
     */
    @Override
    public void cancelBind(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/cancel-shop-bind!cancel.action", param, handler);
    }

    /**
     * Same resource and fields as cancelBind; only the operation cancelQueueBind differs.
     */
    @Override
    public void cancelQueueBind(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/cancel-shop-bind!cancelQueueBind.action", param, handler);
    }

    /**
     * Uses the kind-pay resource with the listSignBill operation, sending only the session id.
     */
    @Override
    public void listSignBillKindPay(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-pay!listSignBill.action", param, handler);
    }

    /**
     * Posts only the session id to the listImg operation of shop-info.
     */
    @Override
    public void listShopImgs(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-info!listImg.action", param, handler);
    }

    /**
     * Sends filePath as a plain string field, exactly as given, not the file's contents.
     */
    @Override
    public void saveShopImg(RestApplication app, Context ctx, String filePath, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("filePath", filePath);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-info!saveShopImg.action", param, handler);
    }

    /**
     * Same filePath field as saveShopImg, but posted to the updateLogo operation.
     */
    @Override
    public void saveShopLogo(RestApplication app, Context ctx, String filePath, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("filePath", filePath);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-info!updateLogo.action", param, handler);
    }

    /**
     * Sends the image ids as a JSON array in idsStr to the delImgs operation.
     */
    @Override
    public void removeShopImgs(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/shop-info!delImgs.action", param, handler);
    }

    /**
     * Posts only the session id to initNoPay on the sign-bill resource.
     */
    @Override
    public void initSignBillPays(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/sign-bill!initNoPay.action", param, handler);
    }

    /**
     * Sends four filters, each as a plain string field, with no parsing or validation in this
     * method, followed by the session id.
     */
    @Override
    public void listNoPay(RestApplication app, Context ctx, String startDate, String endDate, String kindPayId, String keyword, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("kindPayId", kindPayId);
        param.put("keyword", keyword);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/sign-bill!listNoPay.action", param, handler);
    }

    /**
     * Posts only the session id to the sms-link-man list operation.
     */
    @Override
    public void listSmsLinkmans(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/sms-link-man!list.action", param, handler);
    }

    /**
     * Posts the LinkMan as JSON in linkManStr; updateLinkMan sends the same field to update.
     */
    @Override
    public void saveLinkMan(RestApplication app, Context ctx, LinkMan linkManUpdate, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("linkManStr", app.getObjectMapper().writeValueAsString(linkManUpdate));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/sms-link-man!save.action", param, handler);
    }

    /**
     * Same payload as saveLinkMan, differing only in the operation name.
     */
    @Override
    public void updateLinkMan(RestApplication app, Context ctx, LinkMan linkManUpdate, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("linkManStr", app.getObjectMapper().writeValueAsString(linkManUpdate));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/sms-link-man!update.action", param, handler);
    }

    /**
     * Sends the ids as a JSON array in idsStr; the operation here is batchRemove, not remove.
     */
    @Override
    public void removeLinkMans(RestApplication app, Context ctx, String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/sms-link-man!batchRemove.action", param, handler);
    }

    /**
     * Posts only the session id to the kind-menu-style list operation.
     */
    @Override
    public void listKindMenuStyles(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-menu-style!list.action", param, handler);
    }

    /**
     * Posts the KindMenuStyleVO as JSON in kindMenuStyleVOStr to the update operation.
     */
    @Override
    public void updateKindMenuStyle(RestApplication app, Context ctx, KindMenuStyleVO styleVo, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("kindMenuStyleVOStr", app.getObjectMapper().writeValueAsString(styleVo));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "android/kind-menu-style!update.action", param, handler);
    }

    /**
     * Its path starts with seattype rather than android, unlike every other path in this class.
     */
    @Override
    public void querySeatTypes(RestApplication app, Context ctx, RestHttpResponseHandler handler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "seattype/seat-type!querySeatTypes.action", param, handler);
    }

    /**
     * Serializes the whole SeatType array into one JSON array in seatTypeStr, keeping element
     * order; two types give a two-element array, and an empty array gives [].
     */
    @Override
    public void seatTypeBusiness(RestApplication app, Context ctx, SeatType[] seatTypes, RestHttpResponseHandler handler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("seatTypeStr", app.getObjectMapper().writeValueAsString(seatTypes));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, ctx, "seattype/seat-type!seatTypeBusiness.action", param, handler);
    }

}
