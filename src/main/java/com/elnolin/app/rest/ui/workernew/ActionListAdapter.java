/*
 * Adapts a list of tree nodes to rows that show each node's name, how many of its child actions
 * are enabled, and their names joined by commas. getView reuses row views through a holder kept in
 * the view tag, shades the row at selectItem, and asks getActionName to build the detail text from
 * the node's children. The setters replace the data and the arrow visibility without notifying
 * observers, so callers refresh the list themselves.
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
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.security.bo.Action;

import java.util.List;

public class ActionListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater listContainer;
    private List<TreeNode> datas;
    private int itemViewResource;
    /**
     * Controls the more arrow on every row; a hidden arrow uses INVISIBLE, so it still takes
     * space.
     */
    private boolean imgMoreVisibal = true;

    public ActionListAdapter(Context context, List<TreeNode> datas, int resource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
    }

    /**
     * Row to highlight; it defaults to 0, so the first row is shaded until another is chosen.
     */
    private int selectItem;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ListItemView listItemView = null;
        // A new row inflates the layout and caches its child views in a holder stored as the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();

            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.btnVal = (TextView) convertView.findViewById(R.id.btnVal);
            listItemView.txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
            listItemView.imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        boolean isSelect = false;
        if (position == selectItem) {
            isSelect = true;
        }

        // The selected row gets black at alpha 30 out of 255, a faint shade; other rows are fully
        // transparent.
        convertView.setBackgroundColor(context.getResources().getColor(
                isSelect ? R.color.black : R.color.transparent));
        convertView.getBackground().setAlpha(isSelect ? 30 : 0);

        listItemView.imgMore.setVisibility(imgMoreVisibal ? View.VISIBLE : View.INVISIBLE);

        TreeNode node = datas.get(position);
        String treeName = getActionName(node.getChildren());
        if (StringUtils.isEmpty(treeName)) {
            listItemView.txtDetail.setVisibility(View.GONE);
            listItemView.btnVal.setText("0" + context.getString(R.string.item_unit));
        } else {
            // Counts names by splitting the joined text: for children A with state 1, B with state
            // 0 and C with state 2, the text is "A,C" and the count is 2.
            String[] actionNames = treeName.split(",", -1);
            listItemView.btnVal.setText(actionNames.length + context.getString(R.string.item_unit));
            listItemView.txtDetail.setText(treeName);
            listItemView.txtDetail.setVisibility(View.VISIBLE);
        }

        listItemView.name.setText(node.getName());

        return convertView;
    }

    /**
     * Joins the names of child nodes whose Action state is non-zero, adding a comma only after the
     * first name. Returns an empty string when there are no children or none are enabled. Each
     * child's origin must be an Action.
     */
    private String getActionName(List<TreeNode> treeNodes) {
        StringBuffer buffer = new StringBuffer();

        if (!GlobalRender.listIsEmpty(treeNodes)) {
            for (TreeNode treeNode : treeNodes) {
                Action action = (Action) treeNode.getOrign();
                if (action.getState() != 0) {
                    if (buffer.toString().length() != 0) {
                        buffer.append(",");
                    }
                    buffer.append(treeNode.getName());
                }
            }
        }

        return buffer.toString();
    }

    public void setDatas(List<TreeNode> datas, boolean visibal) {
        this.imgMoreVisibal = visibal;
        this.datas = datas;
    }

    public void setDatas(List<TreeNode> datas) {
        this.datas = datas;
    }

    static class ListItemView { // 自定义控件集合
        public TextView name;
        public TextView btnVal;
        public TextView txtDetail;
        public ImageView imgMore;
    }

}
