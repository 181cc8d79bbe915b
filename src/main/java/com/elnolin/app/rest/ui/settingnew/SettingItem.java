/*
 * Compound view for one settings row. The constructor reads an icon drawable and a label from the
 * SettingItem styleable attributes, inflates the setting_item layout into itself, binds the icon
 * and label, and then routes the main button's clicks to an optional listener. Selection is shown
 * by swapping the background of a separate image view rather than the button. On a click, the
 * listener receives the view found three levels up the parent chain from the button.
 */
package com.elnolin.app.rest.ui.settingnew;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;

public class SettingItem extends RelativeLayout implements View.OnClickListener {
	private OnSampleItemClickListener sampleItemClickListener;
	private ImageView imgIcon;
	private Button btnMain;
	private TextView name;
	private String lblName;
	private Drawable iconPath;
	private ImageView imgBg;

	public SettingItem(Context context, AttributeSet attrs)  {		
		super(context, attrs);
		
        // Attributes are read by index, with 0 for the icon and 1 for the label, so the order in
        // the SettingItem styleable declaration must match.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SettingItem);
        iconPath = typedArray.getDrawable(0);
        lblName = typedArray.getString(1);
        // Recycled before inflation because a TypedArray must not be used after recycle().
        typedArray.recycle();
        
        /** Setting the UI layout and related event **/
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.setting_item, this);
        // initMainView must run before initButtonEvent because it is what assigns btnMain.
        initMainView();
        initButtonEvent();
    }

    private void initButtonEvent() {
        btnMain.setOnClickListener(this);
    }

    private void initMainView() {
		imgIcon = (ImageView) findViewById(R.id.imgIcon);
		btnMain = (Button) findViewById(R.id.btn_main);
		// The button background is fixed here, so selection is shown on imgBg instead of the
		// button.
		btnMain.setBackgroundResource(R.drawable.btn_item);
		name = (TextView) findViewById(R.id.item_name);
		imgBg=(ImageView) findViewById(R.id.imgBg);

        imgIcon.setImageDrawable(iconPath);
        name.setText(lblName);
		
    }
	
	public void setSelect(Boolean isSelect){
		if(isSelect){
			imgBg.setBackgroundResource(R.drawable.btn_item_selected_b);
		}else{
			// A null background removes the selected highlight and leaves the row plain.
			imgBg.setBackgroundDrawable(null);
		}		
	}

	@Override
	public void onClick(View v) {
        // This relies on the button sitting at least three levels deep in the hierarchy.
        View view = (View)v.getParent().getParent().getParent();
        if(sampleItemClickListener!=null){
            // Only the view argument is filled in; the first and third arguments are always null.
            sampleItemClickListener.onSampleItemClick(null,view,null);
        }
		
	}
	
	public void setSampleItemClickListener(OnSampleItemClickListener sampleItemClickListener) {
		this.sampleItemClickListener = sampleItemClickListener;
	}
}
