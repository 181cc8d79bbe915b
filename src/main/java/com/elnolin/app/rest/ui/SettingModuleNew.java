/*
 * Drives the settings module: a list of SettingItem entries whose visibility depends on the
 * current user's actions, and a main_left pane that shows the settings page picked from that list.
 * initActions checks one action key per item in restApplication.getUserActions(), hides items
 * without their key and collects the visible ones in items. doAction maps a clicked item's id to a
 * page from that page's getInstance factory and hands it to changeFragment. changeFragment places
 * the page through ViewUtil.switchContent under the tag held in kind. An Otto subscriber shows or
 * hides main_functionList when a matching SettingFunctionListEvent arrives. Unlike the other
 * modules, this one writes no "isSaved" marker.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.setting.baseset.KindPayListManager;
import com.elnolin.app.rest.ui.setting.baseset.LinkManListFragment;
import com.elnolin.app.rest.ui.setting.baseset.OpenTimePlanEditView;
import com.elnolin.app.rest.ui.setting.baseset.ShopDetailEditFragment;
import com.elnolin.app.rest.ui.setting.baseset.ShopTemplateListView;
import com.elnolin.app.rest.ui.setting.baseset.SystemParaEditView;
import com.elnolin.app.rest.ui.setting.baseset.TimeArrangeListFragment;
import com.elnolin.app.rest.ui.setting.cashset.CustomerMemoListManageFragment;
import com.elnolin.app.rest.ui.setting.cashset.DiscountPlanListManager;
import com.elnolin.app.rest.ui.setting.cashset.FeePlanListFragment;
import com.elnolin.app.rest.ui.setting.cashset.KindMenuStyleListManager;
import com.elnolin.app.rest.ui.setting.cashset.PrinterParasEditFragment;
import com.elnolin.app.rest.ui.setting.cashset.SignBillPersonManagerView;
import com.elnolin.app.rest.ui.setting.cashset.SpecialReasonMenuFragment;
import com.elnolin.app.rest.ui.setting.cashset.ZeroDealListManage;
import com.elnolin.app.rest.ui.setting.otherset.ChangeCashFragment;
import com.elnolin.app.rest.ui.setting.otherset.ChangeQueueFranment;
import com.elnolin.app.rest.ui.setting.otherset.DataClearFragment;
import com.elnolin.app.rest.ui.setting.otherset.SeatTypeDetailView;
import com.elnolin.app.rest.ui.settingnew.SettingItem;
import com.elnolin.ui.widget.utils.ViewUtil;

public class SettingModuleNew extends AbstractSettingModule {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onActivityCreated");
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	
	/**
	 * Only the presence of each key is tested; the map's values are ignored. For example, a user
	 * whose actions lack "PAD_DATA_CLEAR" gets menuDataClearItem set to GONE and left out of
	 * items, while "MARKET_EMENU_STYLE" alone governs menuMenuStyleItem.
	 */
	@Override
	protected void initActions(){
		// Visible items are added to items in the order of these calls.
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_SETTING"), menuSystemSetItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_SHOPINFO"), menuShopItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_OPEN_TIME"), menuBusinessTimeItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_TIME_ARRANGE"), menuTimeArrangeItem );
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_KIND_PAY"), menuKindPayItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_BILL_TEMPLATE"), menuCashPrintBillItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_ZM_SMS"), menuLinkManItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_CASH_OUTPUT"), menuPrinterItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_ZERO_PARA"), menuAccountZeroItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_TABLE_ITEM"), menuCustomerMemoItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_SPECIAL_OPERATE"), menuReasonItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_FEE_PLAN"), menuFeePlanItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_DISCOUNT_PLAN"), menuDiscountPlanItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_SIGN_PERSON"), menuSignBillPersonItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_DATA_CLEAR"), menuDataClearItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_CANCEL_BIND"), menuChangeCashItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_CHANGE_QUEUE"), menuChangeQueueItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("PAD_QUEUE_SEAT"), seatTypeItem);
		showFunctionItemVisibal(restApplication.getUserActions().containsKey("MARKET_EMENU_STYLE"),menuMenuStyleItem);

	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden item takes no space in the layout. items receives
	 * only visible entries, and nothing is removed from it in this class.
	 */
	private void showFunctionItemVisibal(boolean isVisibel,SettingItem item){
		item.setVisibility(isVisibel ? View.VISIBLE : View.GONE);
		if(isVisibel){
			items.add(item);
		}
		
	}
	
	
	/**
	 * Dispatches on the clicked item's resource id. Each branch obtains its page from the page's
	 * getInstance factory and shows it through changeFragment with the shared kind tag, so every
	 * page opened here lands in main_left under the same tag. An id that matches no branch does
	 * nothing.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void doAction(SettingItem view) {
		
		if(view.getId() == R.id.menuSystemSetItem){
			SystemParaEditView fragment = SystemParaEditView.getInstance();
			changeFragment(kind, fragment);

		}else if(view.getId() == R.id.menuShopItem){
			ShopDetailEditFragment fragment = ShopDetailEditFragment.getInstance();
			changeFragment(kind, fragment);
	
		}else if(view.getId() == R.id.menuBusinessTimeItem){
			OpenTimePlanEditView fragment = OpenTimePlanEditView.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuTimeArrangeItem){
			TimeArrangeListFragment fragment = TimeArrangeListFragment.getInstance();
			changeFragment(kind, fragment);

		}else if(view.getId() == R.id.menuKindPayItem){
			KindPayListManager fragment = KindPayListManager.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuCashPrintBillItem){
			ShopTemplateListView fragment = ShopTemplateListView.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuLinkManItem){
			LinkManListFragment fragment = LinkManListFragment.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuPrinterItem){
			PrinterParasEditFragment fragment = PrinterParasEditFragment.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuAccountZeroItem){
			ZeroDealListManage fragment = ZeroDealListManage.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuCustomerMemoItem){
			CustomerMemoListManageFragment fragment = CustomerMemoListManageFragment.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuReasonItem){
			SpecialReasonMenuFragment fragment = SpecialReasonMenuFragment.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuFeePlanItem){
			FeePlanListFragment fragment = FeePlanListFragment.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuDiscountPlanItem){
			DiscountPlanListManager fragment = DiscountPlanListManager.getInstance();
			changeFragment(kind, fragment);
			
		}else if(view.getId() == R.id.menuSignBillPersonItem){
			SignBillPersonManagerView fragment = SignBillPersonManagerView.getInstance();
			changeFragment(kind, fragment);
		}else if (view.getId()==R.id.menuMenuStyleItem){
			KindMenuStyleListManager fragment = KindMenuStyleListManager.getInstance();
			changeFragment(kind,fragment);
		}else if(view.getId() == R.id.menuDataClearItem){
			DataClearFragment dataClearViewNew = DataClearFragment.getInstance();
			changeFragment(kind, dataClearViewNew);
		}else if(view.getId() == R.id.menuChangeCashItem){
			ChangeCashFragment changeCashFragment = ChangeCashFragment.getInstance();
			changeFragment(kind, changeCashFragment);
		}else if(view.getId() == R.id.menuChangeQueueItem){
			ChangeQueueFranment changeQueueFranment = ChangeQueueFranment.getInstance();
			changeFragment(kind, changeQueueFranment);
		}else if(view.getId() == R.id.seatTypeItem){
			SeatTypeDetailView seatTypeDetailView = SeatTypeDetailView.getInstance();
			changeFragment(kind, seatTypeDetailView);
		}
	}
	
	/**
	 * Places the fragment in main_left with the trailing true flag, the same call the other
	 * modules use for their first pane.
	 */
	private void doFragmentChange(FragmentTransaction ft, Fragment currFragment,String tag) {
        ViewUtil.switchContent(getFragmentManager(), currFragment, R.id.main_left, tag, true);
    }
	
	/**
	 * Gets the fragment manager and a new transaction, then hands the fragment and tag to
	 * doFragmentChange, which performs the switch through ViewUtil.
	 */
	private void changeFragment(String tag, Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        doFragmentChange(ft, fragment, tag);
    }
	
	/**
	 * Receives SettingFunctionListEvent objects posted on an Otto bus. Only events whose key
	 * equals this event class's simple name are handled; others are ignored.
	 */
	@Subscribe
	public void OnSettingFuctionListEvent(
			SettingFunctionListEvent settingFuctionListEvent) {
		if (settingFuctionListEvent.getKey().equals(
				SettingFunctionListEvent.class.getSimpleName())) {
			// The payload must be a Boolean: true shows main_functionList, and false hides it with
			// GONE. The value is also kept in flag, and any other payload type fails the cast.
			flag = (Boolean) settingFuctionListEvent.getObj();
			main_functionList.setVisibility(flag?View.VISIBLE : View.GONE );
		}
	}
}
