package com.elnolin.core.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {
	
	/**
	 * Holds only static helpers.
	 */
	private FragmentUtils(){
		
	}

	/**
	 * 替换Fragment
	 * 
	 * @param fragmentManager
	 * @param targetId
	 * @param fragment
	 */
	public static void replace(FragmentManager fragmentManager, int targetId,
			Fragment fragment) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(targetId, fragment);
		// commit is asynchronous. Committing after the activity's state has been saved throws
		// IllegalStateException.
		ft.commit();
	}

	/**
	 * 替换Fragment
	 * 
	 * @param fragmentManager
	 * @param targetId
	 * @param fragment
	 * @param pushIn
	 * @param pushOut
	 */
	public static void replace(FragmentManager fragmentManager, int targetId,
			Fragment fragment, int pushIn, int pushOut) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Must come before replace, because custom animations apply only to the operations added
		// after them.
		ft.setCustomAnimations(pushIn, pushOut);// 进入和退出fragment的动画效果
		ft.replace(targetId, fragment);
		ft.commit();
	}

	/**
	 * 替换Fragment(带切换效果)
	 * 
	 * @param fragmentManager
	 * @param targetId
	 * @param fragment
	 * @param transition
	 */
	public static void replace(FragmentManager fragmentManager, int targetId,
			Fragment fragment, int transition) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(targetId, fragment);
		ft.setTransition(transition);
		ft.commit();
	}

}
