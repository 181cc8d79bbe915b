/*
 * A view for a shop logo: it shows the logo loaded by the image loader, a progress spinner while
 * loading, the file name and a delete button. Tapping delete asks for confirmation, and on the
 * callback the owning fragment, which must be a PrinterParasEditFragment, is told to save a null
 * logo. loadData must run before delete is tapped, because it stores that fragment.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.ui.widget.utils.UIHelper;

public class ShopLogoItem extends FrameLayout implements View.OnClickListener, IDialogConfirmCallBack {

	private ImageView img;
	private ProgressBar process;
	private ImageButton btnDel;
	private TextView txtName;

	// 上下文对象
	private Context context;
	private String shopDetailId;
	/**
	 * Receives the delete callback; dialogCallBack casts it to PrinterParasEditFragment.
	 */
	private Fragment fragment;

	/**
	 * The constructor with AttributeSet lets the view be declared in XML layouts; it inflates its
	 * own layout into this frame.
	 */
	public ShopLogoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.shop_logo_item_view_new, this);
		initMainView();
		// 初始化事件
		initButtonEvent();
	}

	private void initMainView() {
		img=(ImageView)findViewById(R.id.img);
		btnDel=(ImageButton)findViewById(R.id.btnDel);
		// Removes the button's default background, leaving only its icon.
		btnDel.setBackgroundDrawable(null);
		txtName=(TextView)findViewById(R.id.txtName);
		process=(ProgressBar)findViewById(R.id.loading);
	}

	/**
	 * 设置图片文件名
	 * @param val 图片文件名
	 */
	public void setImageName(String val) {
		txtName.setText(val);
	}

	private void initButtonEvent() {
		btnDel.setOnClickListener(this);

	}
	/**
	 * 加载图片
	 */
	public void loadData(String filePath, final String shopDetailId, RestApplication restApplication, Fragment fragment) {
		this.shopDetailId=shopDetailId;
		// Stored so dialogCallBack can reach the fragment after the user confirms.
		this.fragment=fragment;
		restApplication.imageLoader.displayImage(filePath, img);
		// The listener shows the spinner when loading starts; failure, completion and cancel all
		// bring back the image and delete button.
		restApplication.imageLoader.displayImage(filePath, img,
				restApplication.options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						loadVisbal(true);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
						loadVisbal(false);
					}

					@Override
					public void onLoadingComplete(String imageUri,
												  View view, Bitmap loadedImage) {
						loadVisbal(false);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						loadVisbal(false);
					}
				});
	}

	/**
	 * true means loading: spinner shown, image and delete button GONE so they take no space.
	 */
	private void loadVisbal(boolean result) {
		process.setVisibility(result ? View.VISIBLE:View.GONE);
		img.setVisibility(result?View.GONE:View.VISIBLE);
		btnDel.setVisibility(result?View.GONE:View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnDel) {
			// This view is passed as the dialog callback, so its dialogCallBack clears the logo.
			UIHelper.alert(context, context.getString(R.string.confirm_shop_logo_del), this).show();
		}

	}

	@Override
	public void dialogCallBack(String eventType, Object... objects) {
		((PrinterParasEditFragment)fragment).saveShopLogo(null);
	}
}
