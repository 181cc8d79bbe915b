/*
 * Supplies rows for a ListView of VDisk entries, showing a folder or file icon, the entry's file
 * name, and a check image that is visible only for directories. Rows are inflated from the layout
 * resource passed to the constructor and keep a ListItemView holder in the view tag for reuse. For
 * files with a thumbnail, getView asks the adapter's VdiskImageLoader for the image. A cached
 * drawable is shown at once; otherwise a file icon is shown, and the loader's callback later finds
 * the row's ImageView by its path tag. setDatas supplies both the entries and the VDiskAPI that
 * thumbnail downloads use.
 */
package com.elnolin.app.rest.sinanew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vdisk.android.VDiskAuthSession;
import com.vdisk.net.VDiskAPI;
import com.vdisk.net.VDiskAPI.Entry;
import com.elnolin.app.rest.commons.R;

import java.util.List;

public class VdiskAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private int itemViewResource;
    /**
     * The entry list may be null, in which case the adapter reports zero rows.
     */
    private List<Entry> datas;

    /**
     * Row holder that keeps the three child views, so findViewById runs only when a row is first
     * inflated.
     */
    static class ListItemView {

        public ImageView imgFile;
        public TextView name;
        public ImageView imgCheck;

    }

    private VDiskAPI<VDiskAuthSession> mApi;
    private VdiskImageLoader vdiskImageLoader;
    private ListView listView;
    private int selectItem;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * 实例化Adapter
     *
     * @param context
     * @param datas
     * @param resource
     */

    public VdiskAdapter(Context context, List<Entry> datas, int resource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
        vdiskImageLoader = new VdiskImageLoader();
    }

    @Override
    public int getCount() {

        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas == null ? null : datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids shift whenever the list contents change.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 自定义视图
        ListItemView listItemView = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters of the item layout are
            // not resolved against the ListView.
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            // 获取list_item布局文件的视图
            listItemView.imgFile = (ImageView) convertView.findViewById(R.id.imgFile);
            listItemView.name = (TextView) convertView.findViewById(R.id.txtLabel);
            listItemView.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        if (position == selectItem) {
        }

        // 设置文字和图片
        Entry vo = datas.get(position);
        listItemView.imgFile.setImageResource(vo.isDir ? R.drawable.icon_folder : R.drawable.icon_file);
        listItemView.name.setText(vo.fileName());
        // The label's tag holds the Entry itself, while the icon's tag, set below, holds the
        // entry's path.
        listItemView.name.setTag(vo);
        listItemView.imgCheck.setVisibility(vo.isDir ? View.VISIBLE : View.INVISIBLE);
        // The icon is tagged with the path because the thumbnail callback finds its target with
        // findViewWithTag; a recycled row is re-tagged here, so a late image for the row's
        // previous entry no longer finds it.
        listItemView.imgFile.setTag(vo.path);
        if (!vo.isDir && vo.thumbExists) {
            // The parent is the ListView hosting the rows; it is kept so the callback, which runs
            // later, can search it by tag.
            this.listView = (ListView) parent;
            Drawable cachedImage = vdiskImageLoader.loadDrawable(mApi,
                    vo.path, new VdiskImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable,
                                                String imageUrl, boolean success) {
                            // On a failed download nothing changes, and the file icon set earlier
                            // stays in place.
                            if (success) {
                                ImageView imageViewByTag = (ImageView) listView
                                        .findViewWithTag(imageUrl);
                                if (imageViewByTag != null) {
                                    imageViewByTag
                                            .setImageDrawable(imageDrawable);
                                }
                            }

                        }

                    }
            );
            // A null result means the thumbnail is being fetched in the background, so the generic
            // file icon stands in until the callback replaces it.
            if (cachedImage == null) {
                listItemView.imgFile.setImageResource(R.drawable.icon_file);
            } else {
                listItemView.imgFile.setImageDrawable(cachedImage);
            }
        }
        return convertView;
    }

    public void setDatas(List<Entry> datas, VDiskAPI<VDiskAuthSession> mApi) {
        this.datas = datas;
        // The list is not refreshed here; the caller needs to call notifyDataSetChanged after this
        // for the new entries to appear.
        this.mApi = mApi;
    }

}
