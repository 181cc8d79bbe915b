package com.elnolin.app.rest.ui.kabaw.module.weixin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.R;
import com.elnolin.ui.widget.utils.ViewUtil;

/**
 * 微店模块. On first creation it shows the shop status in the left pane; the introduction and the
 * renewal page open from there in the right pane.
 */
public class KabawWeixinSubModule extends Fragment {

	protected FragmentManager fragmentManager = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentManager = getActivity().getSupportFragmentManager();
		return inflater.inflate(R.layout.module_commons_new, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A restored view keeps the panes it had.
		if (savedInstanceState == null || savedInstanceState.getString("isSaved") == null) {
			ViewUtil.switchContent(fragmentManager, ResultFragment.newInstance(null), R.id.main_left, ViewUtil.KABAW_WEIXIN, true);
		}
	}
}
