/*
 * Left-panel settings screen that fetches the sign-bill payment kinds from the server and lists
 * them, or shows a tip when there are none. getInstance sets the title, layout and button bar.
 * loadInitdata hides the buttons and starts loadData, whose response handler parses the kinds and
 * hands them to load. A failed request registers this fragment for reconnect, and reConnect
 * repeats the fetch. goDetailOptionManage opens or reuses the detail fragment in the right panel.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SignBillPersonManagerView extends AbstractCenterMainFragment
		implements
			RemoteCallBack, INetReConnectLisener {

	private Context context;
	private TextView lblTip;
	private ListView listView;
	/**
	 * Built in onCreateView with no data, and it also receives this fragment. It is attached to
	 * the list only after load receives a non-empty list.
	 */
	private SignBillPersonAdapt signBillListAdapt = null;
	private List<KindPay> kindPayList;

	@Inject private ISettingService settingService;
	private RestApplication restApplication;

	/**
	 * Use this factory rather than the constructor, so that initFragment has set the title, layout
	 * and button bar before the instance is returned.
	 */
	public static SignBillPersonManagerView getInstance() {
		SignBillPersonManagerView v = new SignBillPersonManagerView();
		v.init();
		return v;
	}

	private void init() {
		super.initFragment(R.string.btn_setting_singlebillperson,
				R.layout.signbill_person_view_new,
				BtnBar.BAR_CENTER_ALL);
	}

	public void reloadData() {
		loadInitdata();
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	protected void loadInitdata() {
		setBtnVisible(false);
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.context = view.getContext();
		lblTip = (TextView) view.findViewById(R.id.lblTip);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setDivider(null);
		// 初始化list
		signBillListAdapt = new SignBillPersonAdapt(context,null, R.layout.sign_bill_person_item_view_new, this);
		return view;
	}

	@Override
	protected void initEvent(View view) {
		this.setFramePanelSide(R.drawable.panel_side_noclip);
	}

	public void loadData() {
		setNetProcess(true);
		settingService.listSignBillKindPay(restApplication, context, new RestHttpResponseHandler(this, context) {
			@Override
			public void onFinish() {
				super.onFinish();
				if (this.isSuccess()) {
					setNetProcess(false);
					// Reads the array under the "kindPays" key of the result. A missing array
					// leaves an empty list, which makes load show the tip.
					KindPay[] kindPays = restApplication.fromJSON(
							"kindPays", this.getResult(), KindPay[].class);
					kindPayList = new ArrayList<KindPay>();
					if (kindPays != null) {
						kindPayList = ArrayUtils
								.arrayToList(kindPays);
					}
					load(kindPayList);
				} else {
					// Registers this fragment as the reconnect listener under "SIGN_BILL_INDEX"
					// with the rendered error message; reConnect answers by running loadData
					// again.
					setReLoadNetConnectLisener(
							SignBillPersonManagerView.this,
							"SIGN_BILL_INDEX",
							GlobalRender.getErrorMessage(SignBillPersonManagerView.this.context,
									this.getMessage()));
				}
			}
		});
	}

	private void load(final List<KindPay> kindPays) {
		if (kindPays != null && kindPays.size() != 0) {
			lblTip.setVisibility(View.GONE);
			signBillListAdapt.setKindPays(kindPays);
			listView.setAdapter(signBillListAdapt);
			// The list is sized from its rows after the adapter is set, because the rows can only
			// be measured once the adapter supplies them.
			setListViewHeightBasedOnChildren(listView);
		} else {
			lblTip.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
	}

	@Override
	public void reConnect(String eventType, List params) {
		loadData();
	}

	public void goDetailOptionManage(KindPayDetail payTypeDetailSelect,KindPay kindPay){
		// Looks for a detail fragment already in main_right under its simple class name. An
		// existing one is refreshed through reloadData instead of being recreated. Either way it
		// is switched in, and a SettingFunctionListEvent(false) is posted.
		SignBillPersonDetailManage fg = (SignBillPersonDetailManage) ViewUtil.getFragment(SignBillPersonDetailManage.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
		if(fg == null){
			fg = SignBillPersonDetailManage.getInstance(payTypeDetailSelect,kindPay);
		}else{
			fg.reloadData(payTypeDetailSelect,kindPay);
		}
		ViewUtil.switchContent(getFragmentManager(), fg, R.id.main_right, "setting");
		BusProvider.post(new SettingFunctionListEvent(false));
	}
}
