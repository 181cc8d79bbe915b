/*
 * Shows the introduction layout with a count of shops open now; the count arrives through the
 * fragment arguments, so it survives recreation.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.app.rest.R;

/**
 * 微店使用介绍. openNum is the number of shops open now; the only caller shows it without the
 * button, so showBtn is not kept.
 */
public class IntroduceFragment extends Fragment {

	private int mOpenNum;

	public static IntroduceFragment newInstance(boolean showBtn, int openNum) {
		IntroduceFragment f = new IntroduceFragment();
		Bundle b = new Bundle();
		b.putInt("openNum", openNum);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOpenNum = getArguments().getInt("openNum");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_introduce, container, false);
		TextView openCount = (TextView) rootView.findViewById(R.id.open_count);
		// The number comes first, then the label: an openNum of 12 gives "12" followed by
		// current_use_count.
		openCount.setText(mOpenNum + getString(R.string.current_use_count));
		// A count of zero or less hides the text with INVISIBLE, which still keeps its space in
		// the layout, unlike GONE.
		openCount.setVisibility(mOpenNum > 0 ? View.VISIBLE : View.INVISIBLE);
		return rootView;
	}
}
