/*
 * Renewal screen: periods and prices come from two string arrays paired by index, each pair
 * becomes a radio button, and the pay button sends the checked pair to WxManager.reCharge. The
 * button stays disabled until one of the two callbacks given to reCharge runs.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.comp.Toaster;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 微店续费: pick a period, then renew.do is asked for it with its price. The status on the left is
 * read again after a renewal.
 */
public class OrderFragment extends Fragment implements View.OnClickListener, TaskDoneCallBack {

	private RadioGroup mMonthGroup;
	private Button mPayBtn;
	private String[] mMonths;
	private String[] mPrices;
	private WxManager mManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both arrays must have the same length; item i of one belongs to item i of the other.
		mMonths = getResources().getStringArray(R.array.wx_order_months);
		mPrices = getResources().getStringArray(R.array.wx_order_prices);
		mManager = new WxManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_order, container, false);
		mMonthGroup = (RadioGroup) rootView.findViewById(R.id.month_group);
		for (int i = 0; i < mMonths.length; i++) {
			RadioButton rb = new RadioButton(getActivity());
			// Ids start at 1, so button i gets id i+1 and onClick subtracts 1 to get back the
			// array index; for example, the third period has id 3 and index 2.
			rb.setId(i + 1);
			rb.setText(String.format(getString(R.string.wx_order_item), mMonths[i], mPrices[i]));
			mMonthGroup.addView(rb);
		}
		// Preselects the first period so that pay has a checked id to map to an index.
		mMonthGroup.check(1);
		mPayBtn = (Button) rootView.findViewById(R.id.pay_btn);
		mPayBtn.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int pos = mMonthGroup.getCheckedRadioButtonId() - 1;
		mPayBtn.setEnabled(false);
		mManager.reCharge(mMonths[pos], mPrices[pos], this, new TaskDoneCallBack() {

			@Override
			public void onTaskDoneCallBack(String response) {
				mPayBtn.setEnabled(true);
				Toaster.showShort(getActivity(), TextUtils.isEmpty(response) ? getString(R.string.error_connect_host) : response);
			}
		});
	}

	@Override
	public void onTaskDoneCallBack(String response) {
		// The response text is ignored. The left-pane ResultFragment, found under KABAW_WEIXIN,
		// rereads the shop info, and nothing is refreshed when it is not there.
		mPayBtn.setEnabled(true);
		Toaster.showShort(getActivity(), getString(R.string.wx_renew_success));
		ResultFragment resultFm = (ResultFragment) ViewUtil.getFragment(ResultFragment.class.getSimpleName(), ViewUtil.KABAW_WEIXIN, R.id.main_left, getFragmentManager());
		if (resultFm != null) {
			resultFm.getShopInfo();
		}
	}
}
