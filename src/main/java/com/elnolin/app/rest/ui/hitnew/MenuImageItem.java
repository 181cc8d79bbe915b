/*
 * Image tile for one Menu: it shows the name, a price, a two-character short name and a status
 * badge whose meaning depends on stopType. Clicking the main button highlights the tile and
 * reports it to the registered OnSampleItemClickListener with event "select_menu_item", passing
 * the tile itself and its menu. HitMenuImageBox uses that callback to keep only one tile selected.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.NumberUtils;

public class MenuImageItem extends FrameLayout {

	private TextView txtMenuName;
    private TextView txtSampleName;
    private TextView txtPrice;
    private Button item;
    private ImageView imgBg;
    private Button imgStop;
    private Button itemBg;
    
    private Context context;
    private Menu menu;    
    
	/**
	 * Must be set before the first click, since onClick calls it without a null check.
	 */
	private OnSampleItemClickListener sameItemClickListener;
    
    private Integer tagFlag =-99;
	
	public MenuImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.menu_image_item_new, this);
		initMainView();
		setTag(tagFlag);
	}

	private void initMainView() {
		txtMenuName = (TextView) findViewById(R.id.txtMenuName);
		txtSampleName = (TextView) findViewById(R.id.txtSampleName);
		imgBg =  (ImageView) findViewById(R.id.imgBg);
		txtPrice = (TextView)findViewById(R.id.txtPrice);
		imgStop =(Button) findViewById(R.id.imgStop);
		item = (Button) findViewById(R.id.btn_main);
        // The listener keeps this tile so that the callback receives the tile rather than the
        // inner button.
        item.setOnClickListener(new ItemClickListener(this));
	}

    public void loadData(Menu menu) {
    	loadData(menu, 0);
	}

    public void loadData(Menu menu, int stopType) {
		loadData(menu, stopType, false);
	}
    
    public void loadData(Menu menu,int stopType,boolean isMemberPrice) {
    	// A null menu returns at once, leaving the shown text and the stored menu unchanged.
    	if(menu==null) return;
    	this.menu = menu;
    	txtMenuName.setText(StringUtils.nullToEmpty(menu.getName()));
		// A null price shows as "0.00".
		txtPrice.setText(menu.getPrice()==null?"0.00":NumberUtils.format2(menu.getPrice()));
		// The colour is reset on every load so a reused tile does not keep the green member-price
		// colour.
		txtPrice.setTextColor(Color.WHITE);//默认为白色
		// Member price replaces the normal one only when requested, present and different: price
		// 30 with member price 25 shows the formatted 25 in green, while 30 and 30 keeps white.
		if(isMemberPrice&&menu.getMemberPrice()!=null&&!menu.getMemberPrice().equals(menu.getPrice())){//如果适用会员价则显示会员价
			txtPrice.setText(NumberUtils.format2(menu.getMemberPrice()));
			txtPrice.setTextColor((context.getResources().getColor(R.color.green)));
		}
    	// stopType picks which flag drives the badge. For 0, 1 and 2 the badge shows when the flag
    	// is false; for 3 and 4 it shows when isHit is true. Other values leave the badge as it
    	// was.
    	if(stopType==0) {
    		//是否暂停服务
    		boolean isSelf = GlobalRender.shortToBoolean(menu.getIsSelf());
    		// The name's line style is set from the inverse of isSelf through
    		// GlobalRender.setTextLine.
    		GlobalRender.setTextLine(txtMenuName, !isSelf);
    		imgStop.setVisibility(isSelf?View.INVISIBLE:View.VISIBLE);
    		imgStop.setText(R.string.btn_menu_stop);
    	}else if(stopType==1) {
    		//是否暂停打印
    		imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsPrint())?View.INVISIBLE:View.VISIBLE);
    		imgStop.setText(R.string.lbl_menu_no_print);
    	}else if(stopType==2) {
    		//是否暂停预定
    		imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsReserve())?View.INVISIBLE:View.VISIBLE);
    		imgStop.setText(R.string.lbl_menu_no_show);
    	}else if(stopType==3) {
    		//是否显示
    		imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsHit())?View.VISIBLE:View.INVISIBLE);
    		imgStop.setText(R.string.lbl_hit_menu);
    	}else if(stopType==4){
    		imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsHit())?View.VISIBLE:View.INVISIBLE);
    		imgStop.setText(R.string.add_already);
    	}
    	// The short name is the first two characters, so "Beef noodles" gives "Be"; shorter names
    	// are shown whole.
    	if(menu.getName().length()>=2) {
    		txtSampleName.setText(menu.getName().substring(0,2));
    	}else {
    		txtSampleName.setText(menu.getName());
    	}
    }

	 /**
	  * 设置item高亮显示
	  * @param select
	  */
	 public void setSelect(Boolean select) {
		 // select is unboxed, so null throws.
		 if(select) {
			 imgBg.setBackgroundResource(R.drawable.btn_item_selected_b);  
		 }
		 else {
			 // Clearing the background removes the highlight.
			 imgBg.setBackgroundDrawable(null);
		 }
	 }
	 
	 public void setSameItemClickListener(OnSampleItemClickListener sameItemClickListener){
		 this.sameItemClickListener = sameItemClickListener;
	 }
	 
	 private class ItemClickListener implements OnClickListener {
		 
		 private MenuImageItem menuImageItem;
		 
		 public ItemClickListener(MenuImageItem menuImageItem){
			this.menuImageItem = menuImageItem;
		 }

		@Override
		public void onClick(View v) {
			// The tile highlights itself before notifying; HitMenuImageBox then unmarks the
			// previous tile and marks this one again.
			setSelect(true);
			sameItemClickListener.onSampleItemClick("select_menu_item", menuImageItem, menu);
		}
	}

	/**
	 * Null until loadData has been called with a non-null menu.
	 */
	public Menu getMenu() {
		return menu;
	}
}
