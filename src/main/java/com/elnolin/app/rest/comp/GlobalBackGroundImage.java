/*
 * Maps a background number from 1 to 6 onto one of six drawables and keeps that number in the
 * application's preferences under backgroundImage. init must be called before setImgBg, because
 * setImgBg uses the application that init stores.
 */
package com.elnolin.app.rest.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 全局背景图:可选6张背景,选中的序号保存在设置里,下次打开时恢复
 */
public class GlobalBackGroundImage extends ImageView {

	private static final String BG_KEY = "backgroundImage";

	private static final int[] BGS = { R.drawable.main_bg_1, R.drawable.main_bg_2, R.drawable.main_bg_3,
			R.drawable.main_bg_4, R.drawable.main_bg_5, R.drawable.main_bg_6 };

	private RestApplication restApplication;

	public GlobalBackGroundImage(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	public GlobalBackGroundImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * 显示保存的背景,没有保存时为第1张
	 */
	public void init(RestApplication restApplication) {
		this.restApplication = restApplication;
		Integer pos = ConvertUtils.toInteger(restApplication.preferences.get(BG_KEY));
		showBg(pos == null ? 1 : pos, null);
	}

	/**
	 * 换背景并保存序号(1-6);bitmap不为空时显示它
	 */
	public void setImgBg(int pos, Bitmap bitmap) {
		showBg(pos, bitmap);
		// The number is saved even when a bitmap is shown instead of the numbered drawable.
		restApplication.preferences.put(BG_KEY, String.valueOf(pos));
		restApplication.writePreferences(BG_KEY, String.valueOf(pos));
	}

	private void showBg(int pos, Bitmap bitmap) {
		if (bitmap != null) {
			setImageBitmap(bitmap);
		} else if (pos >= 1 && pos <= BGS.length) {
			// Numbers are 1-based: pos 3 shows BGS[2]. A number outside 1 to 6 with no bitmap
			// leaves the current image unchanged.
			setImageResource(BGS[pos - 1]);
		}
	}
}
