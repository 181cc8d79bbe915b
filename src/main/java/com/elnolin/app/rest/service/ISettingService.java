/*
 * Declares the asynchronous calls behind shop settings: dictionary items, print templates and
 * parameters, fee plans, shop details and images, LinkMan records, tail deals, discount plans,
 * KindPay records and their detail options, menu styles, time arrangements, opening times and seat
 * types. Every method returns void and takes the RestApplication, the Context and a
 * RestHttpResponseHandler, so any result reaches the caller only through that handler. Each method
 * that carries a domain object or an array declares Jackson's checked JsonProcessingException, and
 * those taking only Strings or nothing beyond the common three do not.
 */
package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.elnolin.app.rest.RestApplication;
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
 * 配置服务接口 <br>
 */
public interface ISettingService {

	/**
	 * dicCode is passed beside dicItem here, but updateDicItem takes no dicCode.
	 */
	void saveDicItem(RestApplication app,Context context,DicItem dicItem,String dicCode,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateDicItem(RestApplication app,Context context,DicItem dicItem,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * Takes the same dicCode string that saveDicItem takes beside the item, while updateDicItem,
	 * removeDicItem and sortDicItem identify items only by the item or its ids.
	 */
	void listDicItems(RestApplication app,Context context,String dicCode,RestHttpResponseHandler handler);
	
	/**
	 * Takes an array, so one call can carry several ids; the signature does not stop an empty or
	 * null array.
	 */
	void removeDicItem(RestApplication app,Context context,String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * The signature holds no position numbers, so the order of ids in the array is the only
	 * ordering this call can carry; the same holds for sortTailDeals, sortDiscountPlans,
	 * sortKindPays and sortKindPayDetailOptions.
	 */
	void sortDicItem(RestApplication app,Context context,String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * templateType and lineWidth are adjacent Strings, so swapping them compiles.
	 */
	void listPrintTemplates(RestApplication app,Context context,String templateType,String lineWidth,RestHttpResponseHandler handler);
	
	void listConfig(RestApplication app,Context context,String code,RestHttpResponseHandler handler);

	/**
	 * Each config item travels as a plain String, so no type checks its format, whereas listConfig
	 * reads by one code.
	 */
	void saveConfigItem(RestApplication app,Context context,String[] configItems,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void listFeePlans(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	/**
	 * Takes a single id, while saveFeePlan and updateFeePlan pass an AreaFeePlan alongside the
	 * FeePlan and an id array.
	 */
	void listAreaFeePlans(RestApplication app,Context context,String id,RestHttpResponseHandler handler);
	
	/**
	 * feePlan, ids and areaFeePlan are passed together. updateFeePlan takes the same list,
	 * so only the name selects save or update.
	 */
	void saveFeePlan(RestApplication app,Context context,FeePlan feePlan,String[] ids,AreaFeePlan areaFeePlan,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateFeePlan(RestApplication app,Context context,FeePlan feePlan,String[] ids,AreaFeePlan areaFeePlan,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void removeFeePlan(RestApplication app,Context context,String[] ids, RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * startDate and endDate are both plain Strings, so a swapped call compiles.
	 */
	void dataclear(RestApplication app,Context context,String startDate,String endDate,RestHttpResponseHandler handler);
	
	/**
	 * Shop templates can only be listed and updated here; no save or remove call for them is
	 * declared.
	 */
	void updateShopTemplate(RestApplication app,Context context,ShopTemplate shopTemplate,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void listShopTemplates(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void getShopDetail(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	/**
	 * Takes a RemoteShopVO beside the ShopDetail; saveBaseShopDetail takes the ShopDetail alone
	 * and pairs with getBaseShopDetail as this call pairs with getShopDetail.
	 */
	void saveShopDetail(RestApplication app,Context context,ShopDetail shopDetail,RemoteShopVO remoteShopVO,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void getBaseShopDetail(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void saveBaseShopDetail(RestApplication app,Context context,ShopDetail shopDetail,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void listShopImgs(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void removeShopImgs(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * saveShopImg and saveShopLogo share one signature taking an imgUrl String, so only the method
	 * name tells an image from a logo, and neither declares JsonProcessingException.
	 */
	void saveShopImg(RestApplication app,Context context,String imgUrl,RestHttpResponseHandler handler);
	
	void saveShopLogo(RestApplication app,Context context,String imgUrl,RestHttpResponseHandler handler);
	
	/**
	 * Sends an id array together with a single shopMemo String in one call.
	 */
	void savePrintParaConfig(RestApplication app,Context context,String[] ids,String shopMemo,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void listSmsLinkmans(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	/**
	 * Removal is by id array, while updateLinkMan and saveLinkMan take a whole LinkMan.
	 */
	void removeLinkMans(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateLinkMan(RestApplication app,Context context,LinkMan linkMan,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void saveLinkMan(RestApplication app,Context context,LinkMan linkMan,RestHttpResponseHandler handler) throws JsonProcessingException;

	void saveTailDeal(RestApplication app,Context context,TailDeal tailDeal,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void listTailDeal(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void updateTailDeal(RestApplication app,Context context,TailDeal tailDeal,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void removeTailDeals(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void sortTailDeals(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * startDate and endDate are Strings, so this signature checks neither their date format nor
	 * their order. The two are adjacent, and a swap compiles.
	 */
	void listNoPay(RestApplication app,Context context,String startDate,String endDate,String kindPayId,String keyword,RestHttpResponseHandler handler);
	
	void listDiscountPlan(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	/**
	 * findDiscountPlan and editDiscountPlan have identical parameters, a single id String, so only
	 * the name decides which call is made.
	 */
	void findDiscountPlan(RestApplication app,Context context,String id,RestHttpResponseHandler handler);
	
	/**
	 * isAllKind is a boxed Short and must not be null. userIds and kindIds are both String[],
	 * so a swap compiles. updateDiscountPlan takes the identical list.
	 */
	void saveDiscountPlan(RestApplication app,Context context,DiscountPlan plan,Short isAllKind,String[] userIds,String[] kindIds,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void removeDiscountPlan(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void sortDiscountPlans(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateDiscountPlan(RestApplication app,Context context,DiscountPlan plan,Short isAllKind,String[] userIds,String[] kindIds,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void editDiscountPlan(RestApplication app,Context context,String id,RestHttpResponseHandler handler);
	
	/**
	 * Takes no filter beyond the common three, exactly like listSignBillKindPay, so the two differ
	 * only by name.
	 */
	void listKindPay(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void removeKindPays(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void saveKindPay(RestApplication app,Context context,KindPay kindPay,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * saveKindPay and updateKindPay share one signature, so only the name tells them apart.
	 */
	void updateKindPay(RestApplication app,Context context,KindPay kindPay,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void sortKindPays(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * Options are listed by kindPayDetailId, and details by kindPayId in listKindPayDetail; both
	 * ids are plain Strings, so passing one in place of the other still compiles.
	 */
	void listKindPayDetailOption(RestApplication app,Context context,String kindPayDetailId,RestHttpResponseHandler handler);
	
	void saveKindPayDetailOption(RestApplication app,Context context,KindPayDetailOption option,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateKindPayDetailOption(RestApplication app,Context context,KindPayDetailOption option,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void removeKindPayDetailOptions(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void sortKindPayDetailOptions(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void listKindPayDetail(RestApplication app,Context context,String kindPayId,RestHttpResponseHandler handler);
	
	/**
	 * cancelBind and cancelQueueBind take nothing beyond app, context and handler, so the call
	 * itself names no target to unbind.
	 */
	void cancelBind(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void cancelQueueBind(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void listKindMenuStyles(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	/**
	 * Menu styles are only listed and updated, through a KindMenuStyleVO; no save or remove is
	 * declared.
	 */
	void updateKindMenuStyle(RestApplication app,Context context,KindMenuStyleVO kindMenuStyleVO,RestHttpResponseHandler handler) throws JsonProcessingException;

	void listTimeArranges(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	/**
	 * saveTimeArrange and updateTimeArrange take the same TimeArrangeVO, so only the name tells
	 * them apart; removal goes by id array.
	 */
	void saveTimeArrange(RestApplication app,Context context,TimeArrangeVO vo,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateTimeArrange(RestApplication app,Context context,TimeArrangeVO vo,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void removeTimeArranges(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * Neither updateOpenTimePlan nor loadOpenTimePlan takes an id, so neither call names which
	 * plan it addresses.
	 */
	void updateOpenTimePlan(RestApplication app,Context context,OpenTimePlan openTimePlan,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void loadOpenTimePlan(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void querySeatTypes(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	/**
	 * Sends a whole SeatType array in one call, while querySeatTypes takes no arguments beyond the
	 * common three.
	 */
	void seatTypeBusiness(RestApplication app,Context context,SeatType[] seatTypes,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	/**
	 * initSignBillPays and listSignBillKindPay take no arguments beyond app, context and handler.
	 */
	void initSignBillPays(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void listSignBillKindPay(RestApplication app,Context context,RestHttpResponseHandler handler);
}
