/*
 * Shows a shop's subscription state (open count, last payment, expiry, days left) and a list of
 * five fixed links built from the platform entity id. A footer button offers to mail those links.
 * The shop comes from the fragment arguments; when there is none, WxManager fetches it with this
 * fragment as the success callback, and onTaskDoneCallBack parses the reply and calls updateUI.
 * The recharge button swaps an OrderFragment into R.id.main_right, and the intro row toggles an
 * IntroduceFragment there.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.comp.SingleTypeAdapter;
import com.elnolin.app.rest.comp.Toaster;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment implements View.OnClickListener, TaskDoneCallBack{
	
	private RelativeLayout mNavIntroLy;//跳转到使用介绍
	private TextView mLastTimeText;//时间
	private TextView mOpenCountText;//开门店数量
	private TextView mRetainDaysText;//还剩..天
	private TextView mExpireText;//到期时间
	private Button mReChargeBtn;//充值
	private ListView mListView;//显示微信站点
	private ResultListAdapter mAdapter;

	private WxManager mManager;
	private ShopInfoBean mShopInfo;
	private RestApplication mRestApplication;
	private ArrayList<WxInfoItem> mItemList;
	private Button sendbtn;
	

	/**
	 * The shop is stored under "shopData", the key onCreate reads back; passing null makes
	 * onViewCreated fetch the shop instead.
	 */
	public static ResultFragment newInstance(ShopInfoBean shop){
		ResultFragment f = new ResultFragment();
		Bundle b = new Bundle();
		b.putSerializable("shopData", shop);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if(b!=null)
			mShopInfo = (ShopInfoBean) b.getSerializable("shopData");
		// The list, adapter and manager are built in onCreate, so they already exist when
		// onCreateView binds the list and when a fetch callback arrives.
		mItemList = new ArrayList<ResultFragment.WxInfoItem>();
		mAdapter = new ResultListAdapter(getActivity(), R.layout.item_result_fm_list);
		mManager = new WxManager();
		mRestApplication = RestApplication.getInstance();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_result_info, container, false);
		mNavIntroLy = (RelativeLayout)rootView.findViewById(R.id.nav_to_introduce_ly);
		mLastTimeText = (TextView)rootView.findViewById(R.id.last_time_text);
		mRetainDaysText = (TextView)rootView.findViewById(R.id.retain_days_txt);
		mExpireText = (TextView)rootView.findViewById(R.id.expire_time_txt);
		mReChargeBtn = (Button)rootView.findViewById(R.id.recharge_btn);
		mOpenCountText = (TextView)rootView.findViewById(R.id.open_count);
		mListView = (ListView)rootView.findViewById(R.id.wx_site_listview);

        //发送到邮箱按钮
        sendbtn = new Button(getActivity());
        sendbtn.setBackgroundResource(R.drawable.btn_manager_select);
        sendbtn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        sendbtn.setText(getString(R.string.send_to_mailbox));
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until updateUI has filled five items, getEmailContent returns "", so the dialog
                // opens with empty content.
                InputDialog dialog = InputDialog.newInstance(getEmailContent());
                dialog.show(getFragmentManager(), "inputDialog");
            }
        });
        // The footer is added before setAdapter, the order that list views on older platform
        // versions require.
        mListView.addFooterView(sendbtn);


		mListView.setAdapter(mAdapter);
		mNavIntroLy.setOnClickListener(this);
		mReChargeBtn.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A network fetch happens only when no shop arrived through the arguments.
		if(mShopInfo==null){
			Log.d("ResultFm", "shop == null task excute");
			getShopInfo();
		}else{
			updateUI(mShopInfo);
		}
	}

	public void getShopInfo(){
		mManager.getShopInfo(this,new TaskDoneCallBack() {
			
			@Override
			public void onTaskDoneCallBack(String response) {
				// RemoteTask passes "" on network or JSON failure, which maps to the generic
				// connect-error text; a non-empty server message is shown as is.
				Toaster.showShort(getActivity(), TextUtils.isEmpty(response)?getString(R.string.error_connect_host):response);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_btn:
			// An existing fragment under the "orderFm" tag is reused so that replace does not
			// build a second instance.
			OrderFragment orderFm = (OrderFragment) getFragmentManager().findFragmentByTag("orderFm");
			if(orderFm==null){
				orderFm = new OrderFragment();
			}
			getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.main_right, orderFm,"orderFm").commit();
			break;
		case R.id.nav_to_introduce_ly:
			IntroduceFragment fm = (IntroduceFragment) getFragmentManager().findFragmentByTag("IndroduceFmWithNoBtn");
			// The intro row acts as a toggle: if the intro is already showing it is removed,
			// otherwise a fresh one replaces the right pane with the open count, or 0 when no shop
			// is loaded.
			if(fm!=null && fm.isVisible()){
				getFragmentManager().beginTransaction().remove(fm).commit();
			}else{
				getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.main_right, IntroduceFragment.newInstance(false,mShopInfo!=null?mShopInfo.getOpenNum():0),"IndroduceFmWithNoBtn").commit();
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * response is the "data" string from RemoteTask, holding "openNum" beside a nested
	 * "wisdomStoresBO" object. Jackson maps only the nested object, so openNum is copied in
	 * afterwards. Any parse failure is only logged, and the UI keeps its previous state.
	 */
	@Override
	public void onTaskDoneCallBack(String response) {
		try {
			JSONObject dataJson = new JSONObject(response);
			int openNum = dataJson.optInt("openNum");
			ObjectMapper mapper = new ObjectMapper();
			//使用 jackson 库进行Json 解析
			mShopInfo = mapper.readValue(dataJson.optString("wisdomStoresBO"), ShopInfoBean.class);
			if(mShopInfo!=null){
				mShopInfo.setOpenNum(openNum);
				updateUI(mShopInfo);
			}
		} catch (JSONException e) {
			Log.d("ResultFm$onTaskDoneCallBack", "JSONException : "+e.getMessage());
		} catch (JsonParseException e) {
			Log.d("ResultFm$onTaskDoneCallBack", "JsonParseException : "+e.getMessage());
		} catch (JsonMappingException e) {
			Log.d("ResultFm$onTaskDoneCallBack", "JsonMappingException : "+e.getMessage());
		} catch (IOException e) {
			Log.d("ResultFm$onTaskDoneCallBack", "IOException : "+e.getMessage());
		}	
	}

	public void updateUI(ShopInfoBean shop){
		if(shop!=null){
			// Clearing first keeps repeated calls from stacking duplicate rows.
			mItemList.clear();
			WxInfoItem item = new WxInfoItem();
			item.setName("到店消费");
			item.setSite("http://www.shop.example/shop/seatorder/index.do?entityId="+mRestApplication.getPlatform().getEntityId());
			
			WxInfoItem item2 = new WxInfoItem();
			item2.setName("外卖");
			item2.setSite("http://www.shop.example/menus/list.do?entityId="+mRestApplication.getPlatform().getEntityId()+"&type=take_out");
			
			WxInfoItem item3 = new WxInfoItem();
			item3.setName("预定");
			item3.setSite("http://www.shop.example/shop/reserverorder/index.do?entityId="+mRestApplication.getPlatform().getEntityId());
			
			WxInfoItem item4 = new WxInfoItem();
			item4.setName("菜单");
			item4.setSite("http://www.shop.example/menus/list.do?unclick=unclick&entityId="+mRestApplication.getPlatform().getEntityId());
			
			WxInfoItem item5 = new WxInfoItem();
			item5.setName("会员卡");
			// The fifth entry holds placeholder text instead of a URL, yet getEmailContent still
			// inserts it as the fifth value.
			item5.setSite("紧张施工中,敬请期待");
			
			mItemList.add(item);
			mItemList.add(item2);
			mItemList.add(item3);
			mItemList.add(item4);
			mItemList.add(item5);
			
			mAdapter.setItems(mItemList);
			
			
			// INVISIBLE rather than GONE keeps the layout space when the count is 0.
			mOpenCountText.setVisibility(shop.getOpenNum()>0?View.VISIBLE:View.INVISIBLE);
			String subStr = String.valueOf(shop.getOpenNum());
			String str = subStr+getString(R.string.current_use_count);
			SpannableString ss = new SpannableString(str);
			// str starts with subStr, so start is 0 and only the digits are coloured; for openNum
			// 12 the span covers [0, 2).
			int start = str.indexOf(subStr);
			int end = subStr.length();
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.holo_blue_dark)), start, start+end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mOpenCountText.setText(ss);
			mLastTimeText.setText(shop.getDisplayLastPaymentTime());
			mExpireText.setText(shop.getDisplayExpireTime());
			
			// Integer division truncates toward zero, then 1 is added. Expiry 36 hours ahead gives
			// 1+1=2. One hour past gives 0+1=1. Twenty-five hours past gives -1+1=0, which is
			// shown as "0".
			long days = (shop.getExpireTime().getTime() - System.currentTimeMillis())/(86400000)+1;
			mRetainDaysText.setText(days<=0?"0":String.valueOf(days));
		}
	}
	
	private class ResultListAdapter extends SingleTypeAdapter<WxInfoItem>{

		public ResultListAdapter(Context context, int layoutResourceId) {
			super(context, layoutResourceId);
		}

		@Override
		protected int[] getChildViewIds() {
			// The order of these ids fixes the indexes used in update: textView(0) is the title
			// and textView(1) is the site.
			return new int[]{R.id.result_title,R.id.result_site_txt};
		}

		@Override
		protected void update(int position, WxInfoItem item) {
			textView(0).setText("▪  "+item.getName());
			textView(1).setText(item.getSite());
		}
		
	}
	
	/**
	 * A name and site pair for one list row; the site doubles as a value in the email template.
	 */
	private class WxInfoItem{
		private String name;
		private String site;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getSite() {
			return site;
		}
		public void setSite(String site) {
			this.site = site;
		}
		
		
	}
    /**
     * The five sites fill the template's placeholders in list order, so the template and the order
     * in updateUI must agree.
     */
    private String getEmailContent() {
        String template = getString(R.string.wx_email_content);
        if(mItemList == null || mItemList.isEmpty() || mItemList.size() < 5) {
            return "";
        }
        return String.format(template, mItemList.get(0).getSite(), mItemList.get(1).getSite(),
                mItemList.get(2).getSite(), mItemList.get(3).getSite(), mItemList.get(4).getSite());
    }

}
