/*
 * Builds and posts form requests that read and change a shop's reservation settings, reserve
 * times, bands and seats, specials and discount plans, kind cards and their money rules, gifts and
 * senders. Every method makes a fresh RequestParams and adds the session id taken from the
 * application's platform. It then hands the params, a relative action path and the caller's
 * handler to the inherited post. Methods that carry a business object or an id array first turn it
 * into a JSON string with the application's shared ObjectMapper. The class keeps no fields, and
 * methods return nothing, so any response is left to the handler given to post.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.IKabawService;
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
 * Kabaw service接口实现类
 * 
 */
public class KabawServiceImpl extends BaseRestService implements
		IKabawService {

	/**
	 * Sends the out-sale settings as JSON under reserveSetStr. updateReserveSet uses the same
	 * ReserveSet type and the same key but a different action, so only the path separates the two
	 * calls on the server.
	 */
	@Override
	public void updateOutSaleSet(RestApplication restApplication,
			Context context, ReserveSet reserveSet,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		// writeValueAsString runs before post, so a JsonProcessingException leaves the method with
		// no request posted.
		params.put("reserveSetStr", restApplication
				.getObjectMapper().writeValueAsString(reserveSet));
		// The session id is read from the platform on each call, not cached, so every request
		// carries the id the platform holds at that moment. The key is spelled jssessionId, and
		// that exact spelling is the one sent.
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-set!updateOutSaleSet.action",
				params, restHttpResponseHandler);

	}

	/**
	 * A fetch with no payload: the session id is the only parameter, so this method declares no
	 * JsonProcessingException.
	 */
	@Override
	public void getOutSaleSet(RestApplication restApplication,
			Context context, RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-set!getOutSaleSet.action", params,
				restHttpResponseHandler);

		
	}

	/**
	 * Lists reserve times filtered by kind.
	 */
	@Override
	public void listReserveTime(RestApplication restApplication,
			Context context, Short kind,
			RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();

		// kind is a boxed Short, so a null kind throws NullPointerException here before anything
		// is posted. A value such as 2 is sent as the text "2".
		params.put("kind", kind.toString());
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-set!listTime.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Creates a reserve time. It differs from updateReserveTime only in the action path (saveTime
	 * versus updateTime); both send the object as JSON under reserveTimeStr.
	 */
	@Override
	public void saveReserveTime(RestApplication restApplication,
			Context context, ReserveTime timeArrangeNew,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("reserveTimeStr", restApplication
				.getObjectMapper().writeValueAsString(timeArrangeNew));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-set!saveTime.action", params,
				restHttpResponseHandler);

		
	}

	/**
	 * Same payload as saveReserveTime; only the updateTime action tells the server to change an
	 * existing entry.
	 */
	@Override
	public void updateReserveTime(RestApplication restApplication,
			Context context, ReserveTime timeArrangeNew,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		RequestParams params = new RequestParams();

		params.put("reserveTimeStr", restApplication
				.getObjectMapper().writeValueAsString(timeArrangeNew));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-set!updateTime.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Deletes several reserve times in one request.
	 */
	@Override
	public void removeReserveTimes(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		// The whole array becomes one JSON string. For example, ids {"a1","b2"} are sent as
		// ["a1","b2"] and an empty array as [], so the server receives a single idsStr field
		// rather than repeated fields.
		params.put("idsStr", restApplication
				.getObjectMapper().writeValueAsString(ids));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-set!removeTime.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Fetches the general reserve settings. The action is named gainReserveSet, not getReserveSet,
	 * so search by that path when matching it to the server.
	 */
	@Override
	public void getReserveSet(RestApplication restApplication,
			Context context, RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-set!gainReserveSet.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Writes the whole ReserveSet under the same reserveSetStr key used by updateOutSaleSet, but
	 * posts to updateReserveSet.
	 */
	@Override
	public void updateReserveSet(RestApplication restApplication,
			Context context, ReserveSet set,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("reserveSetStr", restApplication
				.getObjectMapper().writeValueAsString(set));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-set!updateReserveSet.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Band actions sit under reserve-band, not reserve-set where the time actions live. The band
	 * is sent as JSON under reserveBandStr.
	 */
	@Override
	public void saveReserveBand(RestApplication restApplication,
			Context context, ReserveBand reserveBand,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("reserveBandStr", restApplication
				.getObjectMapper().writeValueAsString(reserveBand));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-band!saveBand.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Mirrors saveReserveBand with the updateBand action; the payload key is the same.
	 */
	@Override
	public void updateReserveBand(RestApplication restApplication,
			Context context, ReserveBand reserveBand,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("reserveBandStr", restApplication
				.getObjectMapper().writeValueAsString(reserveBand));
		
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-band!updateBand.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Lists bands with the session id as the only field.
	 */
	@Override
	public void listReserveBand(RestApplication restApplication,
			Context context, RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-band!listBand.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Removes bands using the same idsStr JSON array form as the other remove methods.
	 */
	@Override
	public void removeReserveBands(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("idsStr", restApplication
				.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-band!removeBand.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Seat actions use the short names save, update and remove under reserve-seat, while listing
	 * uses listSeat. The seat goes as JSON under reserveSeatStr.
	 */
	@Override
	public void saveReserveSeat(RestApplication restApplication,
			Context context, ReserveSeat resSeat,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("reserveSeatStr", restApplication
				.getObjectMapper().writeValueAsString(resSeat));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-seat!save.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Same payload as saveReserveSeat, posted to the update action.
	 */
	@Override
	public void updateReserveSeat(RestApplication restApplication,
			Context context, ReserveSeat resSeat,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		RequestParams params = new RequestParams();

		params.put("reserveSeatStr", restApplication
				.getObjectMapper().writeValueAsString(resSeat));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-seat!update.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Lists seats; no payload besides the session id.
	 */
	@Override
	public void listReserveSeat(RestApplication restApplication,
			Context context, RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-seat!listSeat.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Removes seats by id, with ids sent as one JSON array string.
	 */
	@Override
	public void removeReserveSeats(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("idsStr", restApplication
				.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/reserve-seat!remove.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Lists specials from the special action group.
	 */
	@Override
	public void listSpecials(RestApplication restApplication, Context context,
			RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/special!list.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Removes specials by id; an empty array is still posted, as [].
	 */
	@Override
	public void removeSpecials(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("idsStr", restApplication
				.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/special!remove.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Creates a special, sent as JSON under specialStr; updateSpecial differs only in its action.
	 */
	@Override
	public void saveSpecial(RestApplication restApplication, Context context,
			Special special, RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		
		
		RequestParams params = new RequestParams();

		params.put("specialStr", restApplication
				.getObjectMapper().writeValueAsString(special));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/special!save.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Same payload key as saveSpecial, posted to update.
	 */
	@Override
	public void updateSpecial(RestApplication restApplication,
			Context context, Special special,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("specialStr", restApplication
				.getObjectMapper().writeValueAsString(special));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/special!update.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Discount plans come from the special action group (listPlan), not from a path of their own.
	 */
	@Override
	public void listDiscountPlans(RestApplication restApplication,
			Context context, RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/special!listPlan.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Saves a kind card together with the id of the chosen plan.
	 */
	@Override
	public void saveKindCard(RestApplication restApplication, Context context,
			String selPlan, KindCard kindCardNew,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		
		RequestParams params = new RequestParams();

		// selPlanId is a plain form field beside the JSON card, so the plan link travels outside
		// the serialized KindCard.
		params.put("selPlanId", selPlan);

		params.put("kindCardStr", restApplication
				.getObjectMapper().writeValueAsString(kindCardNew));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/kind-card!save.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Lists the cover images for kind cards through the listImg action.
	 */
	@Override
	public void listKindCardCover(RestApplication restApplication,
			Context context, RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/kind-card!listImg.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Mirrors saveKindCard, including the separate selPlanId field, but posts to update.
	 */
	@Override
	public void updateKindCard(RestApplication restApplication,
			Context context, String selPlan, KindCard kindCardNew,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		
		RequestParams params = new RequestParams();

		params.put("selPlanId", selPlan);

		params.put("kindCardStr", restApplication
				.getObjectMapper().writeValueAsString(kindCardNew));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/kind-card!update.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Removes kind cards, sending the ids as one JSON array string.
	 */
	@Override
	public void removeKindCards(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("idsStr", restApplication
				.getObjectMapper().writeValueAsString(ids));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/kind-card!remove.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Lists kind cards; session id only.
	 */
	@Override
	public void listKindCards(RestApplication restApplication, Context context,
			RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/kind-card!list.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Lists the money rules of one kind card.
	 */
	@Override
	public void listMoneyRules(RestApplication restApplication, Context context,
			String kindCardId, RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();

		// kindCardId is sent as given, as plain text, unlike the JSON-encoded objects.
		params.put("kindCardId", kindCardId);
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/money-rule!list.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Creates a money rule, sent as JSON under moneyRuleStr.
	 */
	@Override
	public void saveMoneyRule(RestApplication restApplication, Context context,
			MoneyRule moneyRule, RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("moneyRuleStr", restApplication
				.getObjectMapper().writeValueAsString(moneyRule));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/money-rule!save.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Same payload as saveMoneyRule, posted to update.
	 */
	@Override
	public void updateMoneyRule(RestApplication restApplication,
			Context context, MoneyRule moneyRule,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		
		RequestParams params = new RequestParams();

		params.put("moneyRuleStr", restApplication
				.getObjectMapper().writeValueAsString(moneyRule));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/money-rule!update.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Removes money rules by id, using the idsStr JSON array form.
	 */
	@Override
	public void removeMoneyRules(RestApplication restApplication,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("idsStr", restApplication
				.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/money-rule!remove.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Posts the init action with the session id as its only field; it carries no rule data.
	 */
	@Override
	public void initMoneyRules(RestApplication restApplication, Context context,
			RestHttpResponseHandler restHttpResponseHandler) {
		
		RequestParams params = new RequestParams();

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/money-rule!init.action", params,
				restHttpResponseHandler);
		
	}

	/**
	 * Lists gifts with no filter.
	 */
	@Override
	public void listGifts(RestApplication restApplication, Context context,
			RestHttpResponseHandler restHttpResponseHandler) {

		RequestParams params = new RequestParams();

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/gift!list.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Creates a gift, sent as JSON under giftStr; updateGift differs only in its action.
	 */
	@Override
	public void saveGift(RestApplication restApplication, Context context,
			Gift gift, RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		RequestParams params = new RequestParams();

		params.put("giftStr", restApplication
				.getObjectMapper().writeValueAsString(gift));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/gift!save.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Same payload as saveGift, posted to update.
	 */
	@Override
	public void updateGift(RestApplication restApplication, Context context,
			Gift gift, RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		
		RequestParams params = new RequestParams();

		params.put("giftStr", restApplication
				.getObjectMapper().writeValueAsString(gift));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/gift!update.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Removes gifts by id, sending the ids as one JSON string.
	 */
	@Override
	public void removeGifts(RestApplication restApplication, Context context,
			String[] ids, RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("idsStr", restApplication
				.getObjectMapper().writeValueAsString(ids));

		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/gift!remove.action", params,
				restHttpResponseHandler);
		
	}

	/**
	 * Creates a sender, sent as JSON under senderStr.
	 */
	@Override
	public void saveSender(RestApplication restApplication, Context context,
			Sender currSender, RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {

		RequestParams params = new RequestParams();

		params.put("senderStr", restApplication
				.getObjectMapper().writeValueAsString(currSender));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/sender!save.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Same payload as saveSender, posted to update.
	 */
	@Override
	public void updateSender(RestApplication restApplication, Context context,
			Sender currSender, RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		RequestParams params = new RequestParams();

		params.put("senderStr", restApplication
				.getObjectMapper().writeValueAsString(currSender));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/sender!update.action", params,
				restHttpResponseHandler);

	}

	/**
	 * Removes senders; serialization of the ids happens before the session id is read.
	 */
	@Override
	public void removeSenders(RestApplication restApplication, Context context,
			String[] ids, RestHttpResponseHandler restHttpResponseHandler)
			throws JsonProcessingException {
		
		RequestParams params = new RequestParams();

		params.put("idsStr", restApplication
				.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/sender!remove.action", params,
				restHttpResponseHandler);
	}

	/**
	 * Lists senders; session id only.
	 */
	@Override
	public void listSenders(RestApplication restApplication, Context context,
			RestHttpResponseHandler restHttpResponseHandler) {
		
		
		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication
				.getPlatform().getJsessionId());

		post(restApplication, context,
				"android/sender!list.action", params,
				restHttpResponseHandler);

	}

}
