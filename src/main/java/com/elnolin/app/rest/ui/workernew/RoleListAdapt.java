/*
 * Shows a list of roles by name, one row per Role, highlighting the row at selectItem. Rows are
 * reused through a ListItemView holder kept in each view's tag. setDatas only swaps the list, so
 * callers must ask the list to redraw.
 */
package com.elnolin.app.rest.ui.workernew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.security.bo.Role;

import java.util.List;

public class RoleListAdapt extends BaseAdapter {

    private Context context;            // 运行上下文   
    static class ListItemView {
        public TextView name;        // 显示文字   
        public ImageView imgCheck;
    }

	/**
	 * The field defaults to 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int selectItem;
	private LayoutInflater listContainer; // 视图容器  
	private int itemViewResource; // 自定义项视图源   
	private List<Role> datas;

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public  RoleListAdapt(Context context, List<Role> datas, int resource) {
        this.context = context;
		listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文   
		itemViewResource = resource;
		this.datas = datas;
	}
	
    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size(); 
    }

    @Override
    public Object getItem(int position) {
		// Returns null when no list has been set. getCount reports 0 in that case, so getView is
		// not asked for rows.
		return datas == null ? null : datas.get(position);
	}

    @Override
    public long getItemId(int position) {
        return position; 
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemView  listItemView = null;   
        if (convertView == null) {
            // A new row is inflated only when there is no view to reuse. The holder saves
            // repeating findViewById on reused rows.
            convertView = listContainer.inflate(itemViewResource, null);
            listItemView = new ListItemView();
            // 项目名称  
            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            convertView.setTag(listItemView);   
        } else {
        	listItemView = (ListItemView)convertView.getTag(); 
        }
        boolean isSelect = false;
        if (position == selectItem) {
        	isSelect = true;
        }
        // The selected row gets black at alpha 30 of 255, a light shade. Other rows are
        // transparent at alpha 0.
        convertView.setBackgroundColor(context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        convertView.getBackground().setAlpha(isSelect ? 30 : 0);
        
	    Role role = datas.get(position);
	    listItemView.name.setText(role.getName());
	    // The Role is stored on the label's tag so click handlers can read it back from the view.
	    listItemView.name.setTag(role);
	    return convertView; 
    }
    
    /** 
    * 重新设置list 
    */
    public void setDatas(List<Role> datas) {
    	// The list is not redrawn here, so callers must call notifyDataSetChanged or set the
    	// adapter again.
    	this.datas = datas;
    }
}
