/*
 * Builds the fixed list of eight payment-method types, each with a name read from string resources
 * and flags that set how the type behaves, such as included, chargeable, sign bill, card or third
 * party. The two lookups rebuild this list on every call and scan it by kind code. Because of
 * this, a position returned by getKindPayTypePos is an index into the order listType adds its
 * entries.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.Base;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.setting.vo.KindPayVONew;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款方式类型列表变换函数
 * 
 */
public class KindPayRender {
	/**
	 * The order of adds sets the positions: cash is at 0, bank card at 1, and so on, with other at
	 * 7.
	 */
	public static List<KindPayVONew> listType(Context context){
		List<KindPayVONew> kindPayTypes = new ArrayList<KindPayVONew>();
		KindPayVONew kindPayVO = new KindPayVONew();
		kindPayVO.setName(context.getString(R.string.kindpay_type_cash));
		kindPayVO.setIsInclude(Base.TRUE);
		// Cash is the only type with isCharge set.
		kindPayVO.setIsCharge(Base.TRUE);
		kindPayVO.setKind(KindPay.CASH);
		kindPayTypes.add(kindPayVO);
		
		kindPayVO = new KindPayVONew();
		kindPayVO.setName(context.getString(R.string.kindpay_type_bankcard));
		kindPayVO.setIsInclude(Base.TRUE);
		kindPayVO.setKind(KindPay.CARD);
		kindPayTypes.add(kindPayVO);
		
		kindPayVO = new KindPayVONew();
		kindPayVO.setName(context.getString(R.string.kindpay_type_singlebill));
		kindPayVO.setIsInclude(Base.TRUE);
		// The credit-account type is the only one marked as both sign bill and extra.
		kindPayVO.setIsSignBill(Base.TRUE);
		kindPayVO.setIsExtra(Base.TRUE);
		kindPayVO.setKind(KindPay.CREDIT_ACCOUNT);
		kindPayTypes.add(kindPayVO);
		
		kindPayVO = new KindPayVONew();
		kindPayVO.setIsInclude(Base.TRUE);
		kindPayVO.setName(context.getString(R.string.kindpay_type_selfcard));
		kindPayVO.setIsCard(Base.TRUE);
		kindPayVO.setKind(KindPay.SAVING_CARD);
		kindPayTypes.add(kindPayVO);
		
		kindPayVO = new KindPayVONew();
		kindPayVO.setName(context.getString(R.string.kindpay_type_customer));
		kindPayVO.setIsInclude(Base.TRUE);
		kindPayVO.setIsThirdPart(Base.TRUE);
		kindPayVO.setKind(KindPay.THIRDPART_PAY);
		kindPayTypes.add(kindPayVO);
		
		kindPayVO = new KindPayVONew();
		kindPayVO.setName(context.getString(R.string.kindpay_type_gift));
		kindPayVO.setIsInclude(Base.TRUE);
		kindPayVO.setKind(KindPay.VOUCHER);
		kindPayTypes.add(kindPayVO);
		
		kindPayVO = new KindPayVONew();
		kindPayVO.setName(context.getString(R.string.kindpay_type_nopay));
		// Free bill is the only type with isInclude set to FALSE.
		kindPayVO.setIsInclude(Base.FALSE);
		kindPayVO.setKind(KindPay.FREE_BILL);
		kindPayTypes.add(kindPayVO);
		
		kindPayVO = new KindPayVONew();
		kindPayVO.setName(context.getString(R.string.kindpay_type_other));
		kindPayVO.setIsInclude(Base.TRUE);
		kindPayVO.setKind(KindPay.OTHER);
		kindPayTypes.add(kindPayVO);
		return kindPayTypes ;
	}
	
	/**
	 * 根据类型ID获取类型位置
	 * @param  context
	 * @param  id
	 * @return 类型位置，未找到时返回-1
	 */
	public static Integer getKindPayTypePos(Context context,Integer id) {
		// Each call builds the whole list again and reads eight strings, so its cost is small but
		// is paid on every lookup.
		List<KindPayVONew> typeList = listType(context);
		int len = typeList.size();
		int index = -1;
		for(int i = 0 ; i < len ; i++){
			// Returns at the first match. For example, an id equal to KindPay.VOUCHER gives 5. A
			// null id never matches, so the result is -1.
			if(typeList.get(i).getKind().equals(id)){
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 根据类型ID获取类型 
	 * @param  context
	 * @param  id
	 * @return 对应类型，未找到时返回null
	 */
	public static KindPayVONew getKindPayType(Context context, Integer id){
		// Each call returns a newly built object, so changes made to the result do not carry over
		// to later calls.
		List<KindPayVONew> typeList = listType(context);
		for(KindPayVONew type : typeList){
			if(type.getKind().equals(id)){
				return type;
			}
		}
		return null;
	}
	
}
