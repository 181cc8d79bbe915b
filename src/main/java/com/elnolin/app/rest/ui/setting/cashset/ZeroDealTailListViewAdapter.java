/*
 * Feeds a list of name/value items into a ListView. It inflates one row layout per view and
 * recycles it through a holder kept in the view's tag. getView fills the label and value from the
 * item at that position, tints the row whose position equals the selected index, and shows or
 * hides an optional arrow icon according to the shared hasDetail flag. setDatas, setSelectItem and
 * setHasDetail only change fields, so their effect shows when rows are next bound.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.INameValueItem;

import java.util.List;

/**
 * 此类描述的是：收银台设置适配器
 */
public class ZeroDealTailListViewAdapter extends BaseAdapter {
    private Context context;// 运行上下文
    private LayoutInflater listContainer;// 视图容器
    private int itemViewResource;// 自定义项视图源
    private List<INameValueItem> datas;// 数据集合
    private Boolean hasDetail = true;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectItem is called; a negative or
     * out-of-range index highlights no row.
     */
    private int selectItem;// 当前选中项

    /**
     * Holds a row's child views. They are looked up once when the row is inflated and reused when
     * the row is recycled, so findViewById is not repeated.
     */
    static class ListItemView
	{ // 自定义视图
		public TextView name;
        public ImageView imgMore;
        public RelativeLayout itemBox;
		public TextView val;

	}

    public ZeroDealTailListViewAdapter(Context context, List<INameValueItem> datas, int resource)
	{
        this.context = context;
        listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
        itemViewResource = resource;
        this.datas = datas;
	}

    /**
	 * 设置当前选中项
	 */
    public void setSelectItem(int selectItem)
	{
        this.selectItem = selectItem;
	}

	/**
	 * 获取条目数量
	 */
	@Override
	public int getCount() {
        // A null list gives 0 rows, so getView is not asked for any position.
        return datas == null ? 0 : datas.size();
	}

	/**
	 * 获取条目
	 */
	@Override
	public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
	}

	/**
	 * 获取条目ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取条目视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
        if (convertView == null) { // 获取list_item布局文件的视图
            convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.name = (TextView) convertView
					.findViewById(R.id.txtLabel);
            listItemView.val = (TextView) convertView.findViewById(R.id.txtValue);
            listItemView.imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
            listItemView.itemBox = (RelativeLayout) convertView.findViewById(R.id.itemBox);
			
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			// A recycled row still carries the holder set when it was first inflated.
			listItemView = (ListItemView) convertView.getTag();
		}
        // Every bound row sets both colour and alpha, because a recycled view may still hold the
        // tint of the row it showed before.
        boolean isSelect = (position == selectItem);
        listItemView.itemBox.setBackgroundColor(
                context.getResources().getColor(isSelect ? R.color.black : R.color.transparent));
        // Alpha runs from 0 to 255, so 30 gives the selected row a faint black overlay of about 12
        // percent, and 0 leaves other rows fully clear.
        listItemView.itemBox.getBackground().setAlpha(isSelect ? 30 : 0);

		INameValueItem check = datas.get(position);
		listItemView.name.setText(check.getItemName());
        listItemView.val.setText(check.getItemValue());
		// The item is stored in the label's tag so click handlers can get it back from the view.
		listItemView.name.setTag(check);

        // The row layout may have no imgMore, in which case the icon step is skipped.
        if (listItemView.imgMore != null) {
            // INVISIBLE keeps the icon's space, so label and value stay in the same place whether
            // or not a row shows detail.
            listItemView.imgMore.setVisibility(hasDetail ? View.VISIBLE : View.INVISIBLE);
		}
		return convertView;
	}

    public void setDatas(List<INameValueItem> datas) {
        // Only the reference is replaced; the list shows the new data after notifyDataSetChanged.
        this.datas = datas;
	}

    public void setHasDetail(Boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

}
