package com.elnolin.app.rest.ui.kabaw.module.weixin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnolin.app.rest.R;

/**
 * 微店使用介绍. With the button shown, it leads to the renewal page; openNum is the number of
 * shops open now.
 */
public class IntroduceFragment extends Fragment implements View.OnClickListener {

	private boolean mShowBtn;
	private int mOpenNum;

	public static IntroduceFragment newInstance(boolean showBtn, int openNum) {
		IntroduceFragment f = new IntroduceFragment();
		Bundle b = new Bundle();
		b.putBoolean("showBtn", showBtn);
		b.putInt("openNum", openNum);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShowBtn = getArguments().getBoolean("showBtn");
		mOpenNum = getArguments().getInt("openNum");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_introduce, container, false);
		TextView openCount = (TextView) rootView.findViewById(R.id.open_count);
		openCount.setText(mOpenNum + getString(R.string.current_use_count));
		openCount.setVisibility(mOpenNum > 0 ? View.VISIBLE : View.INVISIBLE);
		Button openBtn = (Button) rootView.findViewById(R.id.open_btn);
		openBtn.setVisibility(mShowBtn ? View.VISIBLE : View.GONE);
		openBtn.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		OrderFragment orderFm = (OrderFragment) getFragmentManager().findFragmentByTag("orderFm");
		if (orderFm == null) {
			orderFm = new OrderFragment();
		}
		getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.main_right, orderFm, "orderFm").commit();
	}
}
