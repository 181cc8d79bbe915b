/*
 * Single-choice adapter that shows INameItem names with a check mark on the chosen row. When
 * setChecks was given a selectId, the check follows the item whose id equals it. Otherwise the
 * check follows the position stored by setSelectItem. getSelItem reads only that position, so a
 * selection made through selectId is not what it returns.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.bo.INameItem;

import java.util.List;

/**
 * 用于选择菜单风格的单选列表adapter
 *
 */
public class KindMenuStyleEditChecksAdapter extends BaseAdapter {

	private LayoutInflater listContainer; // 视图容器
	private int itemViewResource; // 自定义项视图源
	private Context context;
	private List<INameItem> checks;
    private String selectId;
    /**
     * -1 means nothing is selected, and getSelItem returns null for it.
     */
    private int selectItem=-1;

	static class ListItemView { // 自定义控件集合
		public TextView name;
        public ImageView imgView;

	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public KindMenuStyleEditChecksAdapter(Context context, List<INameItem> datas,
                                          int resource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.checks = datas;

	}

	@Override
	public int getCount() {
		return checks == null ? 0 : checks.size(); // Get datas amount
	}

	@Override
	public Object getItem(int position) {
		return checks == null ? null : checks.get(position); // Get data in terms of position
	}

	@Override
	public long getItemId(int position) {
		return position; // terms of position to get item ID
	}

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.imgView = (ImageView) convertView.findViewById(R.id.imgCheck);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		INameItem check = checks.get(position);
        // selectId takes priority over selectItem. The one-argument setChecks does not clear it,
        // so after one call with an id, setSelectItem no longer moves the check mark.
        if(selectId!=null){
            if(check.getItemId().equals(selectId)){
                listItemView.imgView.setVisibility(View.VISIBLE);
            }else{
                listItemView.imgView.setVisibility(View.INVISIBLE);
            }
        }else{
            listItemView.imgView.setVisibility(position==selectItem?View.VISIBLE:View.INVISIBLE);
        }

		listItemView.name.setText(check.getItemName());
		// The item is kept on the label view so it can be read back from the row.
		listItemView.name.setTag(check);

		return convertView;
	}

	/**
	 * 加载checks
	 *
	 */
	public void setChecks(List<INameItem> checks, String selectId) {
		this.checks = checks;
        this.selectId = selectId;
	}

	/**
	 * Leaves selectId as it was and does not notify the list.
	 */
	public void setChecks(List<INameItem> checks) {
		this.checks = checks;
	}
	/**
	 * 获得当前选中的项，未选中时返回null
	 * @return
	 */
	public INameItem getSelItem() {
		// A selectItem at or past the end of the list makes checks.get throw
		// IndexOutOfBoundsException instead of returning null.
		if(checks==null||checks.size()==0||selectItem<0){
			return null;
		}else{
			return checks.get(selectItem);
		}
	}
}
