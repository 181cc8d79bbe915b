/*
 * Shows the left-pane settings menu of the "other" section and opens the matching page in the
 * right pane: background, support, about or password. Each click first looks in main_right for an
 * existing fragment of that class under the "other" kind and creates one only when none is found.
 * It then switches the right pane to that fragment. The password page also gets a User built from
 * the platform's current user id and name.
 */
package com.elnolin.app.rest.ui.othernew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

//系统设置模块的主体内容

public class SystemEditFragment  extends AbstractCenterMainFragment implements View.OnClickListener{

	/**
	 * Menu rows, bound in onCreateView; initEvent sets this fragment as their click listener, so
	 * they must be found first or setOnClickListener throws NullPointerException.
	 */
	private InputShowItem lsBg;
	private InputShowItem lsSuport;
	private InputShowItem lsAbout;
	private InputShowItem lsPass;
	
	/**
	 * Set in onCreateView and read only on the password click, to get the signed-in user's id and
	 * name.
	 */
	private RestApplication restApplication = null;
	
	/**
	 * Factory; init hands the base class its title and layout, so it must run before the fragment
	 * is shown.
	 */
	public static SystemEditFragment getInstance(){
		SystemEditFragment view = new SystemEditFragment();
		view.init();
		return view;
	}
	
	
	public void init(){
		super.initFragment(R.string.btn_nav_setting, R.layout.system_edit_view_new, -1,
				new User());
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		restApplication=RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Each id must exist in system_edit_view_new, or the cast result is null and initEvent
		// fails.
		lsPass=(InputShowItem) view.findViewById(R.id.view_user_pass);
		lsBg=(InputShowItem) view.findViewById(R.id.lbl_system_para_bg);
		lsSuport=(InputShowItem) view.findViewById(R.id.lsSuport);
		lsAbout=(InputShowItem) view.findViewById(R.id.about);
		return view;
	}
	@Override
	protected void loadInitdata() {
		// The screen has no record of its own to load, so an empty User is passed to dataloaded.
		User user=new User();
		dataloaded(user);
	}
	@Override
	protected void initEvent(View parent) {
		lsBg.setOnClickListener(this);
		lsAbout.setOnClickListener(this);
		lsSuport.setOnClickListener(this);
		lsPass.setOnClickListener(this);
		 setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void onClick(View v) {
		// 子页面显示在右侧区域
		if(v.getId()==R.id.lbl_system_para_bg){
			// A fragment found by its simple class name and the "other" kind is reused, so
			// repeated clicks show the same instance.
			SelectBgFragment selectBgFragment=( SelectBgFragment)
					ViewUtil.getFragment(SelectBgFragment.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
			if (selectBgFragment == null) {
				selectBgFragment= SelectBgFragment.getInstance();
			} 
			ViewUtil.switchContent(getFragmentManager(),selectBgFragment,R.id.main_right,getKindType());
			return;
		}else if(v.getId()==R.id.about){
			 AboutViewNew aboutView = (AboutViewNew) ViewUtil.getFragment(AboutViewNew.class.getSimpleName(),getKindType(),R.id.main_right,getFragmentManager());
			if (aboutView == null) {
				aboutView = AboutViewNew.getInstance();
			}
			ViewUtil.switchContent(getFragmentManager(),aboutView,R.id.main_right,getKindType());
			return;
		}else if(v.getId()==R.id.lsSuport){
			SupportViewNew supportView = (SupportViewNew) ViewUtil.getFragment(SupportViewNew.class.getSimpleName(),getKindType(),R.id.main_right,getFragmentManager());
			if (supportView == null) {
				supportView = SupportViewNew.getInstance();
			}
			ViewUtil.switchContent(getFragmentManager(),supportView,R.id.main_right,getKindType());
			return;
		}else if (v.getId() == R.id.view_user_pass) {
			// A fresh User is built on each click, so the password page always gets the current
			// platform user's id and name.
			User user=new User();
			user.setId(restApplication.getPlatform().getUserId());
			user.setUsername(restApplication.getPlatform().getUserName());
			EditPassManagerFragment editPassFragment = (EditPassManagerFragment) ViewUtil.getFragment(EditPassManagerFragment.class.getSimpleName(),getKindType(),R.id.main_right,getFragmentManager());
			if (editPassFragment == null) {
				editPassFragment = EditPassManagerFragment.getInstance(user);
			}else{
				editPassFragment.reloadData(user);
			}
			ViewUtil.switchContent(getFragmentManager(),editPassFragment,R.id.main_right,getKindType());
			return;
		}
	}

	@Override
	protected String getKindType() {
		return "other";
	}

	@Override
	protected int getViewId() {
		// This menu sits in main_left, while the pages it opens go to main_right.
		return R.id.main_left;
	}

	
	
}
