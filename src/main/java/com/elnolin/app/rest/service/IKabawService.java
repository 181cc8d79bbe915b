/*
 * Declares the settings calls for reservations, take-out, dining time slots, member card types,
 * money rules, Sender records, specials and gifts, grouped by the section comments. Every method
 * returns void, takes the RestApplication and Context first, and reports only through the
 * RestHttpResponseHandler passed last, so any follow-up work belongs in that handler. Most record
 * kinds follow one pattern: a list call, a save and an update that each take the whole object, and
 * a remove that takes an array of ids. Every save, update and remove declares Jackson's
 * JsonProcessingException, while the list, get and init calls do not, so only the writing calls
 * need a try block.
 */
package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.card.bo.Gift;
import com.elnolin.card.bo.KindCard;
import com.elnolin.card.bo.MoneyRule;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.reserve.bo.ReserveBand;
import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.reserve.bo.Special;
import com.elnolin.eatery.security.bo.Sender;
import com.elnolin.eatery.system.bo.ReserveSet;

/**
 * ReserveSet carries both the reservation and the take-out settings: updateReserveSet and
 * updateOutSaleSet take the same type, so the method chosen, not the object's type, tells the two
 * apart. Time slots for regular meals are listed by a Short kind, while buffet bands are listed
 * with no filter. saveKindCard and updateKindCard pass selPlanId as a separate argument next to
 * the KindCard rather than inside it. initMoneyRules takes only the common arguments and declares
 * no exception.
 */
public interface IKabawService {

    // ------------------预订设置---------------------------
    /**
     * 获取预订设置
     * @param application
     * @param activity
     * @param restHandler
     **/
    void getReserveSet(RestApplication application, Context activity, RestHttpResponseHandler restHandler);

    /**
     * 保存预定设置信息
     * @param application
     * @param activity
     * @param reserveSet
     * @param restHandler
     * @throws JsonProcessingException 
     **/
    void updateReserveSet(RestApplication application, Context activity,
            ReserveSet reserveSet, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /**
     * 保存外卖设置
     * @param application
     * @param activity
     * @param reserveSet
     * @param restHandler
     * @throws JsonProcessingException 
     **/
    void updateOutSaleSet(RestApplication application, Context activity,
            ReserveSet reserveSet, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /**
     * 获取外卖设置
     * @param application
     * @param activity
     * @param restHandler
     **/
    void getOutSaleSet(RestApplication application, Context activity, RestHttpResponseHandler restHandler);

    // ------------------正餐设置---------------------------

    /** 获取预约就餐时间段设置集合（正餐） */
    void listReserveTime(RestApplication application, Context activity, Short kind, RestHttpResponseHandler restHandler);

    /** 保存预约就餐时间段设置（正餐） */
    void saveReserveTime(RestApplication application, Context activity,
            ReserveTime reserveTime, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 修改预约就餐时间段设置（正餐） */
    void updateReserveTime(RestApplication application, Context activity,
            ReserveTime reserveTime, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 删除预约就餐时间段设置（正餐） */
    void removeReserveTimes(RestApplication application, Context activity, String[] reserveTimeIds,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 获取预约就餐时间段设置集合（自助餐） */
    void listReserveBand(RestApplication application, Context activity, RestHttpResponseHandler restHandler);

    /** 保存预约就餐时间段设置（自助餐） */
    void saveReserveBand(RestApplication application, Context activity,
            ReserveBand reserveBand, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 修改预约就餐时间段设置（自助餐） */
    void updateReserveBand(RestApplication application, Context activity,
            ReserveBand reserveBand, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 删除预约就餐时间段设置（自助餐） */
    void removeReserveBands(RestApplication application, Context activity, String[] reserveBandIds,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 获取预约座位类型信息集合 */
    void listReserveSeat(RestApplication application, Context activity,
            RestHttpResponseHandler restHandler);

    /** 保存预约座位信息（正餐） */
    void saveReserveSeat(RestApplication application, Context activity, ReserveSeat seat,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 修改预约座位信息(正餐) */
    void updateReserveSeat(RestApplication application, Context activity, ReserveSeat seat,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 删除预约座位信息(正餐) */
    void removeReserveSeats(RestApplication application, Context activity, String[] reserveSeatIds,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    // ------------------会员管理---------------------------

    /** 获取会员类型集合 */
    void listKindCards(RestApplication application, Context activity, RestHttpResponseHandler restHandler);

    /** 保存会员类型 */
    void saveKindCard(RestApplication application, Context activity, String selPlanId,
            KindCard kindCard, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 修改会员类型 */
    void updateKindCard(RestApplication application, Context activity,
            String selPlanId, KindCard kindCard, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 删除会员类型 */
    void removeKindCards(RestApplication application, Context activity, String[] kindCardIds,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 获取优惠政策集合 */
    void listDiscountPlans(RestApplication application, Context activity,
            RestHttpResponseHandler restHandler);

    /**
     * Money rules are listed per kindCardId. Results arrive through restHandler.
     */
    void listMoneyRules(RestApplication application, Context activity, String kindCardId,
            RestHttpResponseHandler restHandler);

    /**
     * Saves a single MoneyRule passed whole and reports through restHandler; like the other saves,
     * it can also throw JsonProcessingException, so callers must handle both the thrown exception
     * and the handler's reply.
     */
    void saveMoneyRule(RestApplication application, Context activity,
            MoneyRule moneyRule, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /**
     * Updates an existing MoneyRule given as a whole object, with the same exception and handler
     * contract as saveMoneyRule.
     */
    void updateMoneyRule(RestApplication application, Context activity,
            MoneyRule moneyRule, RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /**
     * Removes several rules at once by their ids. It takes only id strings, not MoneyRule objects,
     * yet still declares JsonProcessingException, so callers wrap it the same way as the saves.
     */
    void removeMoneyRules(RestApplication application, Context activity, String[] ruleIds,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 初始化优惠政策 */
    void initMoneyRules(RestApplication application, Context activity, RestHttpResponseHandler restHandler);

    /** 会员卡样式列表 */
    void listKindCardCover(RestApplication application, Context activity,
            RestHttpResponseHandler restHandler);

    /** 获取发送短信设置 */
    void listSenders(RestApplication application, Context activity, RestHttpResponseHandler restHandler);

    /** 保存发送短信设置(单笔) */
    void saveSender(RestApplication application, Context activity, Sender sender,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 修改发送短信设置(单笔) */
    void updateSender(RestApplication application, Context activity, Sender sender,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 删除发送短信设置 */
    void removeSenders(RestApplication application, Context activity, String[] ids,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 获取消费送积分、红包设置 */
    void listSpecials(RestApplication application, Context activity,
            RestHttpResponseHandler restHandler);

    /** 保存消费送积分、红包设置 */
    void saveSpecial(RestApplication application, Context activity, Special special,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 修改消费送积分、红包设置 */
    void updateSpecial(RestApplication application, Context activity, Special special,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 删除消费送积分、红包设置 */
    void removeSpecials(RestApplication application, Context activity, String[] ids,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    // ---------------------赠品----------------------------------

    /** 获取赠品设置集合 */
    void listGifts(RestApplication application, Context activity, RestHttpResponseHandler restHandler);

    /** 保存赠品设置 */
    void saveGift(RestApplication application, Context activity, Gift gift,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 修改赠品设置 */
    void updateGift(RestApplication application, Context activity, Gift gift,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;

    /** 删除赠品设置 */
    void removeGifts(RestApplication application, Context activity, String[] giftIds,
            RestHttpResponseHandler restHandler) throws JsonProcessingException;
}
