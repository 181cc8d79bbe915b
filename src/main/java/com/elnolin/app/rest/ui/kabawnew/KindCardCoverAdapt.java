/*
 * List adapter that draws card cover rows: each row shows one CardSysCover image plus the same
 * shop name and card name, in a text colour parsed from a comma-separated string. The constructor
 * sets the row layout and initial list. setDatas replaces the list and supplies the names, the
 * colour string and the application whose image loader fetches the cover. Rows are recycled
 * through a ListItemView holder kept in each view's tag.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.util.StringUtils;
import com.elnolin.card.bo.CardSysCover;
import com.elnolin.core.utils.ConvertUtils;

import java.util.List;

public class KindCardCoverAdapt extends BaseAdapter {

    private Context context;
    private LayoutInflater listContainer;
    private int itemViewResource;
    private List<CardSysCover> datas;
    private int selectItem;
    private String cardName;
    private String shopName;
    private String fontColor;
    private RestApplication application;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Holds a row's child views so a recycled row skips findViewById.
     */
    static class ListItemView {
        public ImageView img;
        public TextView lblShop;
        public TextView lblCardName;
        public TextView lblCardNo;
        public RelativeLayout txtBox;
    }


    public KindCardCoverAdapt(Context context, List<CardSysCover> datas, int resource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = resource;
        this.datas = datas;
    }

    public void setDatas(List<CardSysCover> datas, String shopName,
                         String cardName, String fontColor, RestApplication application) {
        // This only stores the values; rows pick them up the next time getView runs.
        this.datas = datas;
        this.cardName = cardName;
        this.shopName = shopName;
        this.fontColor = fontColor;
        this.application = application;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // A new row is inflated and its views cached in the tag; a recycled row reads the cached
        // holder back.
        if (convertView == null) {
            // 获取list_item布局文件的视图
            convertView = listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            // 获取控件对象
            listItemView.txtBox = (RelativeLayout) convertView.findViewById(R.id.txtBox);
            listItemView.img = (ImageView) convertView.findViewById(R.id.img);
            listItemView.lblShop = (TextView) convertView.findViewById(R.id.lblShop);
            listItemView.lblCardName = (TextView) convertView.findViewById(R.id.lblCardName);
            listItemView.lblCardNo = (TextView) convertView.findViewById(R.id.lblCardNo);

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        CardSysCover cover = datas.get(position);
        // Every row gets the same shop and card name; only the cover image varies with position.
        listItemView.lblShop.setText(StringUtils.nullToEmpty(shopName));
        listItemView.lblCardName.setText(StringUtils.nullToEmpty(cardName));
        resetCardFont(listItemView.lblShop, listItemView.lblCardNo, listItemView.lblCardName);
        // Without an application from setDatas no image is requested, so a recycled row keeps the
        // image it had.
        if (application != null) {
            loadData(listItemView, cover, application);
        }
        return convertView;

    }

    private void resetCardFont(TextView companyName, TextView cardNo, TextView cardName) {
        // fontColor must hold at least four comma-separated numbers, read as alpha, red, green and
        // blue. For example, 255,0,0,0 gives opaque black for all three labels.
        String[] vals = fontColor.split(",");

        companyName.setTextColor(Color.argb(ConvertUtils.toInteger(vals[0]),
                ConvertUtils.toInteger(vals[1]), ConvertUtils.toInteger(vals[2]), ConvertUtils.toInteger(vals[3])));
        // lblCardNo is coloured too, though getView sets no text on it.
        cardNo.setTextColor(Color.argb(ConvertUtils.toInteger(vals[0]),
                ConvertUtils.toInteger(vals[1]), ConvertUtils.toInteger(vals[2]), ConvertUtils.toInteger(vals[3])));
        cardName.setTextColor(Color.argb(ConvertUtils.toInteger(vals[0]),
                ConvertUtils.toInteger(vals[1]), ConvertUtils.toInteger(vals[2]), ConvertUtils.toInteger(vals[3])));
    }

    public void loadData(final ListItemView listView, final CardSysCover cardSysCover, final RestApplication application) {
        // The image loader and display options both come from the application object.
        application.imageLoader.displayImage(cardSysCover.getFilePath(), listView.img, application.options);
    }

    private void loadVisbal(ProgressBar process, ImageView img, RelativeLayout txtBox, boolean result) {
        // true shows the progress bar and hides the image and the text box; false does the
        // reverse.
        process.setVisibility(result ? View.VISIBLE : View.GONE);
        img.setVisibility(result ? View.GONE : View.VISIBLE);
        txtBox.setVisibility(!result ? View.VISIBLE : View.GONE);
    }


}
