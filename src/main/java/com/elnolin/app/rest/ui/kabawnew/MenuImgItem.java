/*
 * Shows one menu image as a tile with a delete button, loading the picture from a MenuDetail's
 * file path through the application's image loader. While the picture loads, the tile shows a
 * progress spinner instead of the image and the delete button. The constructor inflates the
 * layout, finds the child views and wires the delete button. loadData stores the detail and the
 * owning KabawMenuEditFragment, and onClick later uses both to hand the detail back for deletion.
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
import com.elnolin.eatery.menu.bo.MenuDetail;

public class MenuImgItem extends FrameLayout implements View.OnClickListener {
    private ImageView           img;
    private ImageButton         btnDel;
    private TextView            txtName;
    private ProgressBar         process;
    private MenuDetail          menuDetail;
    private KabawMenuEditFragment parentFragment;

    /**
     * The steps run in order: inflate into this FrameLayout, then look up the children, then
     * attach the listener. initButtonEvent needs btnDel, which only exists once initMainView has
     * found it.
     */
    public MenuImgItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.shop_img_item_view_new, this);
        initMainView();
        initButtonEvent();
    }

    private void initMainView() {
        img = (ImageView) findViewById(R.id.img);
        btnDel = (ImageButton) findViewById(R.id.btnDel);
        // With the background cleared, only the button's own image is drawn over the tile.
        btnDel.setBackgroundDrawable(null);
        txtName = (TextView) findViewById(R.id.txtName);
        process = (ProgressBar) findViewById(R.id.loading);
    }

    private void initButtonEvent() {
        btnDel.setOnClickListener(this);
    }

    /**
     * Keeps the detail and parent so onClick can use them later. If the delete button is pressed
     * before this has run, parentFragment is still null.
     */
    public void loadData(final MenuDetail detail, RestApplication app, KabawMenuEditFragment parent) {

        menuDetail = detail;
        parentFragment = parent;
        app.imageLoader.displayImage(detail.getFilePath(), img);

        // The name label is shown only when the kind's string form equals "3"; getKind() must not
        // be null here. INVISIBLE rather than GONE keeps the label's space, so tiles stay the same
        // size either way.
        if (detail.getKind().toString().equals("3")) {
            txtName.setVisibility(View.VISIBLE);
        } else {
            txtName.setVisibility(View.INVISIBLE);
        }

        // This request uses the application's display options and a listener that drives
        // loadVisbal. Only onLoadingStarted turns the spinner on. Failure, completion and
        // cancellation all restore the image and delete button, so the tile never stays stuck in
        // the loading state.
        app.imageLoader.displayImage(detail.getFilePath(),
                                     img,
                                     app.options,
                                     new SimpleImageLoadingListener() {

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
                                         public void onLoadingComplete(String imageUri, View view,
                                                                       Bitmap loadedImage) {
                                             loadVisbal(false);

                                         }

                                         @Override
                                         public void onLoadingCancelled(String imageUri, View view) {
                                             loadVisbal(false);
                                         }
                                     });
    }

    /**
     * The spinner and the content are mutually exclusive. GONE takes hidden views out of the
     * layout, and hiding btnDel means nothing can be deleted while a load is running.
     */
    private void loadVisbal(boolean isloading) {
        process.setVisibility(isloading ? View.VISIBLE : View.GONE);
        img.setVisibility(isloading ? View.GONE : View.VISIBLE);
        btnDel.setVisibility(isloading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only btnDel is registered with this listener. It passes the MenuDetail this tile was
        // loaded with to the parent fragment, which does the actual deletion.
        if (v.getId() == R.id.btnDel) {
            // 删除
            parentFragment.delMenuImg(menuDetail);
        }
    }
}
