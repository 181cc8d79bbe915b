/*
 * Draws one menu tile. loadData fills the name, a two-character short name, the price and a status
 * badge from a Menu. Clicking the tile's main button highlights the tile and reports the tile and
 * its menu to the registered listener. stopType picks which menu flag drives the badge: 0 uses
 * isSelf, 1 uses isPrint and 2 uses isReserve; any other value leaves the badge as it was. A null
 * menu leaves the tile unchanged, including the menu it stores.
 */
package com.elnolin.app.rest.ui.transnew;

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

public class TransMenuImageItem extends FrameLayout {

    private Button item;
    private Context context;
    private TextView txtMenuName;
    private TextView txtSampleName;
    private ImageView imgBg;
    private TextView txtPrice;
    private Button imgStop;
    private Menu menu;
    private OnSampleItemClickListener sameItemClickListener;

    private Integer tagFlag = -99;

    public TransMenuImageItem(Context con,AttributeSet set){
        super(con,set);
        this.context = con;
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.menu_image_item_new, this);
        initMainView();
        this.setTag(tagFlag);

    }
    

    private void  initMainView(){
        txtMenuName = (TextView)findViewById(R.id.txtMenuName);
        txtSampleName = (TextView)findViewById(R.id.txtSampleName);
        imgBg = (ImageView)findViewById(R.id.imgBg);
        txtPrice = (TextView)findViewById(R.id.txtPrice);
        imgStop = (Button)findViewById(R.id.imgStop);
        this.item = ((Button)findViewById(R.id.btn_main));
        this.item.setOnClickListener(new ItemClickListener(this));
    }

    public void loadData(Menu menu){
        // With no stopType given, the badge follows the isSelf flag.
        loadData(menu,0);
    }

    public void loadData(Menu menu,int stopType){
    	loadData(menu, stopType,false);
    }
    
    public void loadData(Menu menu,int stopType,boolean isMemberPrice){
        if(menu != null) {
            this.menu = menu;
            txtMenuName.setText(StringUtils.nullToEmpty(menu.getName()));
			//初始化售价组件
			txtPrice.setText(menu.getPrice()==null?"0.00":NumberUtils.format2(menu.getPrice()));
			// The colour is reset on every load because a tile is reused across pages, and a green
			// member price would otherwise carry over.
			txtPrice.setTextColor(Color.WHITE); 
			// The member price replaces the normal one only when the flag is on, the member price
			// is set and it differs. For example, price 10 with member price 8 shows the formatted
			// 8 in green, while equal prices stay white.
			if(isMemberPrice && menu.getMemberPrice() != null && !menu.getMemberPrice().equals(menu.getPrice()) ){
				txtPrice.setText(NumberUtils.format2(menu.getMemberPrice()));
				txtPrice.setTextColor(context.getResources().getColor(R.color.green)); 
			}
			
            // When isSelf is false, the name gets a text line and the badge shows the stop label.
            if(stopType == 0){
            	boolean isSelf = GlobalRender.shortToBoolean(menu.getIsSelf());
            	GlobalRender.setTextLine(txtMenuName, !isSelf);
            	imgStop.setVisibility(isSelf?View.INVISIBLE:View.VISIBLE);
            	imgStop.setText(R.string.btn_menu_stop);
            }else if(stopType == 1){
            	imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsPrint())?View.INVISIBLE:View.VISIBLE);
            	imgStop.setText(R.string.lbl_menu_no_print);
            }else if(stopType == 2){
            	imgStop.setVisibility(GlobalRender.shortToBoolean(menu.getIsReserve())?View.INVISIBLE:View.VISIBLE);
            	imgStop.setText(R.string.lbl_menu_no_show);
            }
            
            String name = StringUtils.nullToEmpty(menu.getName());
            // For example, "Noodles" becomes "No"; a one-character name is shown whole, and a null
            // name shows empty.
            if(name.length()>=2) {
                txtSampleName.setText( name.substring(0,2));
            }else{
                txtSampleName.setText( name);
            }
        }
    }

    /**
     * isSelect is unboxed, so passing null throws NullPointerException.
     */
    public void setSelect(Boolean isSelect){
        if(isSelect){
            imgBg.setBackgroundResource(R.drawable.btn_item_selected_b);
        }else{
            imgBg.setBackgroundDrawable(null);
        }
    }

    public void setSameItemClickListener(OnSampleItemClickListener sameItemClickListener){
        this.sameItemClickListener = sameItemClickListener;
    }


    private class ItemClickListener  implements View.OnClickListener {
    	private TransMenuImageItem menuImageItem;
    	public ItemClickListener(TransMenuImageItem menuImageItem){
    		this.menuImageItem =menuImageItem;
    	}
        @Override
        public void onClick(View v)
        {
            // The tile highlights itself before notifying; the box's refreshCurrentView then
            // clears the previously selected tile.
            setSelect(true);
           
            // The listener must be set before the first click. The outer tile is passed rather
            // than the clicked inner button, so the receiver can cast it to TransMenuImageItem.
            sameItemClickListener.onSampleItemClick("select_menu_item",menuImageItem, menu);
        }
    }

	public Menu getMenu() {
		return menu;
	}
    
}
