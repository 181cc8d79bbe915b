/*
 * Tile showing one shop image with its name and a delete button. loadData stores the ShopImg and
 * its owning KabawShopFragment and starts an asynchronous load through the application's image
 * loader. While loading, a spinner replaces the image and the delete button. Deleting first shows
 * a confirmation dialog whose callback asks the parent fragment to remove the image, so loadData
 * must run before delete is pressed.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.elnolin.eatery.system.bo.ShopImg;
import com.elnolin.ui.widget.utils.UIHelper;

public class ShopImgItem extends FrameLayout implements View.OnClickListener,IDialogConfirmCallBack {

    private ImageView img;

    private TextView txtName;

    private ImageButton btnDel;

    private Context context;

    private ShopImg shopImg;

    private KabawShopFragment parentFragment;

    private ProgressBar process;

    /**
     * The layout is inflated into this FrameLayout before initMainView, so findViewById can find
     * the child views.
     */
    public ShopImgItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.shop_img_item_view_new, this);
        initMainView();
        initButtonEvent();
    }

    private void initMainView(){
        img=(ImageView)findViewById(R.id.img);
        btnDel=(ImageButton)findViewById(R.id.btnDel);
        btnDel.setBackgroundDrawable(null);
        txtName=(TextView)findViewById(R.id.txtName);
        process=(ProgressBar)findViewById(R.id.loading);
    }

    public void setImageName(String val){
        txtName.setText(val);
    }

    private void initButtonEvent(){
        btnDel.setOnClickListener(this);
    }

    public void loadData(ShopImg shopImg, RestApplication restApplication,KabawShopFragment parentFragment){

        this.shopImg=shopImg;
        this.parentFragment=parentFragment;

        restApplication.imageLoader.displayImage(shopImg.getFilePath(), img);
        // The listener shows the spinner when loading starts and hides it on completion, failure
        // or cancellation.
        restApplication.imageLoader.displayImage(shopImg.getFilePath(), img, restApplication.options, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadVisbal(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadVisbal(false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadVisbal(false);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadVisbal(false);
            }
        });
    }

    /**
     * True shows only the spinner; false shows the image and delete button and removes the spinner
     * from layout (GONE). So delete cannot be pressed mid-load, but is available again after a
     * failed load.
     */
    private void loadVisbal(boolean result){
        process.setVisibility(result?View.VISIBLE:View.GONE);
        img.setVisibility(result?View.GONE:View.VISIBLE);
        btnDel.setVisibility(!result?View.VISIBLE:View.GONE);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnDel){
            UIHelper.alert(context,context.getString(R.string.confirm_shop_img_del),this).show();
        }
    }

    /**
     * Calls delShopImg whenever invoked; neither eventType nor the extra objects are checked.
     */
    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        parentFragment.delShopImg(shopImg);
    }


}
