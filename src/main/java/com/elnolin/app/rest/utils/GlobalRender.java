/*
 * Static helpers shared by the app's screens. They turn booleans, shorts, doubles and minute
 * counts into display strings, and find an item's position in a list by its id. They also widen
 * typed lists into interface-typed lists, force view heights through LinearLayout parameters, and
 * build small fixed choice lists from string resources. No state is shared between calls except
 * the one number format. Most helpers accept null or empty input and return a neutral value, such
 * as "", -1, "0" or an empty list, instead of failing.
 */
package com.elnolin.app.rest.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.item.comp.ItemEditList;
import com.elnolin.app.rest.item.comp.ItemEditText;
import com.elnolin.app.rest.item.comp.ItemView;
import com.elnolin.app.rest.item.comp.MenuItemView;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.bo.INameValueItem;
import com.elnolin.rerp.vo.NameItemVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class GlobalRender {

    public static final int TYPE_FILE_SHOP_IMG = 1;
    public static final int TYPE_FILE_MENU_IMG = 2;
    public static final int TYPE_FILE_XLS = 2;

    /**
     * Formats with at most two fraction digits and drops trailing zeros, e.g. 3.456 becomes "3.46"
     * and 2.0 becomes "2".
     */
    private static final DecimalFormat NF3 = new DecimalFormat("#.##");

    /**
     * When result is true the text is painted red with strikethrough. Otherwise every paint flag
     * is cleared, including anti-aliasing, and the color is not reset. result is unboxed, so null
     * throws NullPointerException.
     */
    public static void setTextLine(TextView txt, Boolean result) {
        if (result) {
            txt.getPaint().setColor(Color.RED);
            txt.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            txt.getPaint().setFlags(0);
        }
    }


    /**
     * Reads the installed package's versionName and puts the app_version text in front of it. If
     * the package lookup throws, the can_not_find_version_name text is returned instead.
     */
    public static String getVer(Context ctx) {
        String ver;
        PackageManager manager;
        PackageInfo info;
        try {
            manager = ctx.getPackageManager();
            info = manager.getPackageInfo(ctx.getPackageName(), 0);
            String version = info.versionName;
            ver = ctx.getString(R.string.app_version) + version;
        } catch (Exception e) {
            e.printStackTrace();
            ver = ctx.getString(R.string.can_not_find_version_name);
        }
        return ver;
    }

    /**
     * 根据时间字符串 转化成分钟数
     *
     * @param strTime
     * @return
     */
    public static int getTimeVal(String strTime) {
        int result;
        // Empty input means now: at 14:05 the result is 14*60+5 = 845 minutes since midnight.
        if (StringUtils.isEmpty(strTime)) {
            Calendar calendar = Calendar.getInstance();
            result = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        } else {
            // Expects "HH:mm": "09:30" gives 9*60+30 = 570. Input without a colon throws
            // ArrayIndexOutOfBoundsException, non-digits throw NumberFormatException, and any
            // seconds part is ignored.
            String[] str = strTime.split(":");
            result = Integer.valueOf(str[0]) * 60 + Integer.valueOf(str[1]);
        }

        return result;
    }

    /**
     * 分钟换成时间hh:mm
     *
     * @param strTime
     * @return
     */
    public static String getTimeStr(String strTime) {
        String result;
        if (StringUtils.isEmpty(strTime)) {
            result = "";
        } else {
            // Inverse of getTimeVal: "570" gives hh 9 and mm 30, formatted "09:30". Values of 1440
            // or more are not wrapped, so "1500" gives "25:00".
            Integer intTime = Integer.valueOf(strTime);
            int hh = intTime / 60;
            int mm = intTime % 60;
            result = String.format("%s:%s", getTimeFormat(hh), getTimeFormat(mm));
        }
        return result;
    }

    /**
     * Zero-pads to at least two digits, e.g. 7 gives "07" and 123 stays "123". The suppression
     * covers String.format without an explicit Locale.
     */
    @SuppressLint("DefaultLocale")
    public static String getTimeFormat(int monthOrday) {
        return String.format("%02d", monthOrday);

    }

    /**
     * Null is shown as "0" rather than as an empty string.
     */
    public static String doubleToString(Double dValue) {
        if (dValue == null)
            return "0";
        else
            return NF3.format(dValue);
    }

    public static boolean listIsEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns errorMsg unchanged unless it is empty, in which case the generic error_operate_tip
     * text is used.
     */
    public static String getErrorMessage(Context context, String errorMsg) {
        return StringUtils.isEmpty(errorMsg) ? context.getString(R.string.error_operate_tip) : errorMsg;
    }

    /**
     * boolean转化成文字 根据系统语言切换是 false=否 true=是
     *
     * @param context
     * @param source
     * @return
     */
    public static String booleanRender(Context context, Boolean source) {
        // Null is treated as false, so it renders the no text.
        return source != null && source ? context.getString(R.string.yes) : context.getString(R.string.no);
    }

    public static String booleanShortRender(Context context, Short source) {

        // Only null or a value equal to Base.FALSE renders no. Any other short renders yes, not
        // just 1.
        return source == null || source.equals(Base.FALSE) ? context.getString(R.string.no) : context.getString(R.string.yes);
    }

    /**
     * 把 short转化为 boolean false = 0
     *
     * @param source
     * @return
     */
    public static boolean shortToBoolean(Short source) {

        // Same rule as booleanShortRender: null and Base.FALSE give false, and every other value
        // gives true.
        return source != null && !source.equals(Base.FALSE) ? true : false;
    }

    /**
     * 返回 分类的索引位置
     *
     * @param source
     * @return
     */
    public static int getNameItemPos(List<NameItemVO> source, String kindId) {
        // Linear scan that returns the index of the first element whose getId() equals kindId. It
        // returns -1 when there is no match or when the list is null or empty or kindId is null.
        // An element with a null id throws NullPointerException.
        if (source == null || source.size() == 0 || kindId == null) return -1;
        int size = source.size();
        for (int i = 0; i < size; i++) {
            if (source.get(i).getId().equals(kindId.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as getNameItemPos, but it compares getItemId(). getINameItemPos2 below accepts a
     * list of any INameItem subtype, so callers need not convert it with trans first.
     */
    public static int getINameItemPos(List<INameItem> source, String kindId) {
        if (source == null || source.size() == 0 || kindId == null) return -1;
        int size = source.size();
        for (int i = 0; i < size; i++) {
            if (source.get(i).getItemId().equals(kindId.toString())) {
                return i;
            }
        }
        return -1;
    }

    public static int getINameItemPos2(List<? extends INameItem> source, String kindId) {
        if (source == null || source.size() == 0 || kindId == null) return -1;
        int size = source.size();
        for (int i = 0; i < size; i++) {
            if (source.get(i).getItemId().equals(kindId.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the references into a new List<INameItem>, so a list of a subtype can be passed where
     * List<INameItem> is required. Null or empty input yields a new empty list, never null.
     */
    public static List<INameItem> trans(List<? extends INameItem> datas) {
        List<INameItem> nameItems = new ArrayList<INameItem>();
        if (datas != null && !datas.isEmpty()) {
            for (INameItem nameItem : datas) {
                nameItems.add(nameItem);
            }
        }
        return nameItems;
    }

    /**
     * Same widening copy as trans, for INameValueItem.
     */
    public static List<INameValueItem> trans2(List<? extends INameValueItem> datas) {
        List<INameValueItem> nameItems = new ArrayList<INameValueItem>();
        if (datas != null && !datas.isEmpty()) {
            for (INameValueItem nameItem : datas) {
                nameItems.add(nameItem);
            }
        }
        return nameItems;
    }

    /**
     * Same widening copy as trans, for IMultiItem.
     */
    public static List<IMultiItem> tranMultis(List<? extends IMultiItem> datas) {
        List<IMultiItem> nameItems = new ArrayList<IMultiItem>();
        if (datas != null && !datas.isEmpty()) {
            for (IMultiItem nameItem : datas) {
                nameItems.add(nameItem);
            }
        }
        return nameItems;
    }

    /**
     * The cast assumes the view's parent is a LinearLayout and that layout params are already set;
     * otherwise it throws. height is in pixels. Setting the params back is what makes the view lay
     * out again. The three methods below do the same for other item view types.
     */
    public static void setHeightParams(int height, ItemEditText itemView) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        linearParams.height = height;// 控件的高强制设成#
        itemView.setLayoutParams(linearParams);

    }

    public static void setMenuItemViewHeightParams(int height, MenuItemView itemView) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        linearParams.height = height;// 控件的高强制设成#
        itemView.setLayoutParams(linearParams);

    }


    public static void setItemViewHeightParams(int height, ItemView itemView) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        linearParams.height = height;// 控件的高强制设成#
        itemView.setLayoutParams(linearParams);

    }

    public static void setHeightParams(int height, ItemEditList itemView) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        linearParams.height = height;// 控件的高强制设成#
        itemView.setLayoutParams(linearParams);

    }

    /**
     * Joins getOrginName() of each item with commas, so A and B give "A,B". The separator check
     * looks at the buffer length, so if the first name is empty, no comma is written before the
     * second.
     */
    public static String getNamesDetail(List<INameItem> nameItems) {

        if (nameItems == null || nameItems.isEmpty()) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (INameItem item : nameItems) {
            if (sb.toString().length() != 0) {
                sb.append(",");
            }
            sb.append(item.getOrginName());
        }

        return sb.toString();
    }


    /**
     * 返回内部 listView高度自适应
     *
     * @param listView      ListView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        // 获取ListView对应的Adapter

        ListAdapter listAdapter = listView.getAdapter();
        // Sizes the ListView to show all rows without scrolling itself. It measures each row
        // unconstrained with measure(0, 0), sums the row heights, adds one divider between each
        // pair of rows and adds 20 px of slack. Example: 3 rows of 50 px with 2 px dividers give
        // 150 + 4 + 20 = 174. With no rows, the divider term is negative, so the height is 20
        // minus the divider height.
        if (listAdapter != null) {

            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // A null convertView is passed, so no row view is recycled; each row gets a fresh
                // view just to be measured.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            // 加上20pix防止溢出
            params.height = params.height + 20;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Image source choices: id "0" is the picture directory and id "1" is the camera.
     * listImageFindMode below adds a third choice with id "2".
     */
    public static List<NameItemVO> listBaseImageFindMode(Context mContext) {

        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO vo = new NameItemVO("0", mContext.getString(R.string.menu_main_pic_dir));
        nameItemVOs.add(vo);

        vo = new NameItemVO("1", mContext.getString(R.string.menu_main_pic_camera));
        nameItemVOs.add(vo);
        return nameItemVOs;
    }

    public static List<NameItemVO> listImageFindMode(Context mContext) {

        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO vo = new NameItemVO("0", mContext.getString(R.string.menu_main_pic_dir));
        nameItemVOs.add(vo);
        vo = new NameItemVO("1", mContext.getString(R.string.menu_main_pic_camera));
        nameItemVOs.add(vo);
        vo = new NameItemVO("2", mContext.getString(R.string.menu_main_pic_sinawp));
        nameItemVOs.add(vo);
        return nameItemVOs;
    }

    /**
     * Auto location has id "1" and manual location has id "0", so the list order does not follow
     * the ids.
     */
    public static List<NameItemVO> lsShopLocationMode(Context mContext) {

        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO vo = new NameItemVO("1", mContext.getString(R.string.shop_loaction_auto));
        nameItemVOs.add(vo);
        vo = new NameItemVO("0", mContext.getString(R.string.shop_loaction_handle));
        nameItemVOs.add(vo);
        return nameItemVOs;
    }

    /**
     * Sex ids start at 1: "1" is male and "2" is female.
     */
    public static List<NameItemVO> listSex(Context mContext) {

        List<NameItemVO> nameItemVOs = new ArrayList<NameItemVO>();
        NameItemVO vo = new NameItemVO("1", mContext.getString(R.string.lbl_sender_sex_man));
        nameItemVOs.add(vo);
        vo = new NameItemVO("2", mContext.getString(R.string.lbl_sender_sex_female));
        nameItemVOs.add(vo);
        return nameItemVOs;
    }


    public static List<INameItem> transcollect(Collection<? extends INameItem> datas) {
        List<INameItem> nameItems = new ArrayList<INameItem>();
        if (datas != null && !datas.isEmpty()) {
            for (INameItem nameItem : datas) {
                nameItems.add(nameItem);
            }
        }
        return nameItems;
    }
}
