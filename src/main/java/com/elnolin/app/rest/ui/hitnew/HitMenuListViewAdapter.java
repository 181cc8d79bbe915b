/*
 * Adapter that shows INameItem rows with one highlighted position, using a holder stored in each
 * row's tag so that recycled rows skip the view lookups. Each row shows the item name and, when
 * present, the origin name in parentheses. The selected row gets a faint dark background, and the
 * owner moves it with setSelectItem followed by a notify call.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;

import java.util.List;

/**
 * 列表适配器
 */
public class HitMenuListViewAdapter extends BaseAdapter {
     
    private LayoutInflater listContainer; 
    
    private List<INameItem> datas;
    
    private int itemViewResource;
    /**
     * Defaults to 0, so the first row is drawn highlighted until setSelectItem is called.
     */
    private int selectItem; 

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    static class ListItemView{
        public TextView name;
        public TextView spec;
        public TextView val;
        public ImageView imgMore;
        public RelativeLayout itemBox;
    }

    public HitMenuListViewAdapter(Context context, List<INameItem> list,int resource) {
    	super();
    	this.listContainer = LayoutInflater.from(context); //from the context Create LayoutInfalter
    	this.itemViewResource = resource;
    	datas = list;
    }
    
    public void setSelectItem(int selectItem) { 
       this.selectItem = selectItem; 
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas==null?null:datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across data changes.
        return position;
    }
    


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ListItemView listItemView = null; 
        // Rows are inflated only when there is no recycled view; a recycled row gets its holder
        // back from its tag.
        if (convertView == null) {
            //获取list_item布局文件的视图
            convertView = listContainer.inflate(this.itemViewResource, null);
            //获取控件对象
            listItemView = new ListItemView();
            listItemView.name = (TextView)convertView.findViewById(R.id.txtLabel);
            listItemView.spec = (TextView)convertView.findViewById(R.id.txtLabel2);
            listItemView.val = (TextView)convertView.findViewById(R.id.txtValue);
            listItemView.imgMore = (ImageView)convertView.findViewById(R.id.imgMore);
            listItemView.itemBox = (RelativeLayout)convertView.findViewById(R.id.itemBox);
            //设置控件集到convertView
            convertView.setTag(listItemView);


        }else {
            listItemView = (ListItemView)convertView.getTag();
        }
        
        boolean isSelect = (position == selectItem);
        // The selected row gets black at alpha 30 of 255, a faint tint, and others get transparent
        // at alpha 0. Both branches set colour and alpha so a recycled row loses any old
        // highlight.
        listItemView.itemBox.setBackgroundColor(listContainer.getContext().getResources().getColor(isSelect?R.color.black:R.color.transparent));    //设置选中效果
        listItemView.itemBox.getBackground().setAlpha(isSelect?30:0);      
        
        //设置文字和图片
        INameItem check = datas.get(position);
        
        listItemView.name.setText(check.getItemName());  
        
        if(!StringUtils.isEmpty(check.getOrginName())){
        	listItemView.spec.setText("("+check.getOrginName()+")");
        }else{
        	// Clearing the text stops a recycled row from showing another item's origin name.
        	listItemView.spec.setText("");
        }
        
        // The bound item is kept on the name view's tag.
        listItemView.name.setTag(check);          
        
        // The arrow view is optional in the row layout and is shown while hasDetail is true.
        if(listItemView.imgMore!=null){
        	listItemView.imgMore.setVisibility(!hasDetail?View.INVISIBLE:View.VISIBLE);          	
        }

        return convertView;
    }

	/**
	 * Does not notify; the caller must notify or attach the adapter again, as HitMenuListView.load
	 * does.
	 */
	public void setDatas(List<INameItem> datas) {
		this.datas = datas;
	}
	
	private Boolean hasDetail = true;
}
