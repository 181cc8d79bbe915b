/*
 * Keeps static, process-wide bookkeeping for fragments placed in container views and switches
 * between them with support-library transactions, plus a few small view helpers. Fragments are
 * tagged key--kind--viewId when added, so the goExitsFragment family can later find them by tag
 * and pass them to switchContent, which hides the fragment last shown in that container and adds
 * or shows the target. switchContent stamps each container with the switch time, and the goExits
 * methods ignore calls arriving within 600 ms of it. Every transaction commits with
 * commitAllowingStateLoss. The remaining helpers size a nested ListView to its content, build a
 * FlowLayout, and toggle a progress view against a content view.
 */
package com.elnolin.ui.widget.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elnolin.core.IRefreshable;
import com.elnolin.ui.widget.layouts.FlowLayout;
import com.elnolin.ui.widget.template.NetProcessDivView;

import java.util.HashMap;
import java.util.Map;

/**
 * @description :基础View用工具类
 */
public class ViewUtil {


    public final static int RIGHT_TO_LEFT = 1;
    public final static int LEFT_TO_RIGHT = 2;
    public final static String EXPENSE = "expense";// 支出
    public final static String SUPPLY = "supply";// 补货
    public final static String EMPLOY_USER = "employUser";//雇员
    public static final String MENU_TIME = "menuTime";
    public final static String TRANS = "trans";//调拨
    public final static String LOSS_PAPER = "lossPaper";//报损
    public final static String IN_PAPER = "inPaper";//入库
    public final static String OUT_PAPER = "outPaper";//出库
    public final static String STOCK_PAPER = "stockPaper";//库存
    public final static String INVENTORY_PAPER = "InventoryPaper";//盘货
    public final static String PRODUCT = "product";// 产品
    public final static String PACKET_PRODUCT = "packetProduct";//礼包
    public static final String KABAW_SHOP = "kabawShop";//卡包门店
    public static final String KABAW_MENU = "kabawMenu";//卡包菜单
    public static final String KABAW_MOENYRULE_SET = "kabawMoenyRuleSet";//卡包金额规则定义
    public static final String KABAW_WEIXIN = "kabawWeixin";//卡包微信
    public static final String KABAW_BELL = "kabawBell";//卡包微信铃
    public static final String KABAW_RESERVE_SET = "kabawReserveSet";//预定设置
    public static final String KABAW_KINDCARD_SET = "kabawKindCardSet";//实体卡设置
    public static final String KABAW_OUT_SALE_SET = "kabawOutSaleSet";//外卖设置
    public static final String KABAW_GIFT_SET = "kabawGiftSet";//赠品设置
    public static final String SEAT = "seat";// 台位

    public static final String SUIT_MENU = "suitMenu";
    public static final String HIT_MENU = "hitMenu";


    public static final String SETTING = "setting";//设置
    public static final String OTHER = "other";//其他

    /**
     * kind to a map from container view id, as a string, to the fragment currently shown there;
     * switchContent reads it to know what to hide and stores null after a hide.
     */
    private static Map<String,Map<String,Fragment>> alllastFragmentMap = new HashMap<String, Map<String,Fragment>>();
    /**
     * Fragments switched in, keyed by real key; a switchContent call with isinit removes all of
     * them from the manager.
     */
    private static Map<String,Fragment> allFragmentMap = new HashMap<String, Fragment>();
    /**
     * Container id string to the time in ms of the last switchContent on it, read by the 600 ms
     * debounce in the goExits methods.
     */
    private static Map<String,Long> refreshTimeMap = new HashMap<String, Long>();
    /**
     * Container ids that have had their first switch; keyed only by view id, so the first switch
     * into a container replaces its contents whatever the kind, and later ones add, hide or show.
     */
    private static Map<String,String> isinitMap = new HashMap<String, String>();
    /**
     * Holds at most one entry, the current mode fragment, because each write replaces the whole
     * map.
     */
    private static Map<String,Fragment> modeMap =new HashMap<String, Fragment>();


    /**
     * Only forgets the fragment in allFragmentMap; the per-container current entry and the
     * FragmentManager are untouched.
     */
    public static void removeDestroyFragment(String key,String kind,int viewId) {
        if(allFragmentMap.containsKey(getRealKey(key,kind,viewId))){
            allFragmentMap.remove(getRealKey(key, kind,viewId));
        }
    }



    /**
     * Registers the fragment under its class simple name; when not hidden it also becomes the
     * container's current fragment, so the next switchContent there hides it.
     */
    public static void addReStartFragment(Fragment fragment,String kind,int viewId,boolean isHidden) {
        allFragmentMap.put(getRealKey(fragment.getClass().getSimpleName(),kind,viewId), fragment);
        if(!isHidden){
            if(alllastFragmentMap.get(kind)==null){
                Map<String,Fragment> lastFragmentMap=new HashMap<String, android.support.v4.app.Fragment>();
                alllastFragmentMap.put(kind, lastFragmentMap);
            }
            alllastFragmentMap.get(kind).put(String.valueOf(viewId), fragment);
        }
    }


    public static void addReStartFragmentMode(Fragment fragment) {

        modeMap=new HashMap<String, Fragment>();
        modeMap.put(fragment.getClass().getSimpleName(),fragment);

    }
    /**
     * With one entry the loop yields that fragment; with none it returns null.
     */
    public static Fragment getCurrentMode() {
        Fragment result=null;
        for(Fragment value:modeMap.values()){
            result= value;
        }
        return result;
    }

    public static void doRePlace(int resouseId, Fragment fragment,FragmentManager fragmentManager) {
        doRePlace(resouseId,fragment,fragmentManager,false);
    }

    /**
     * Only modeMap is updated here, and only when ismode is true; the maps switchContent uses are
     * left as they were.
     */
    public static void doRePlace(int resouseId, Fragment fragment,FragmentManager fragmentManager,boolean ismode) {
        if(ismode){
            modeMap=new HashMap<String, Fragment>();
            modeMap.put(fragment.getClass().getSimpleName(),fragment);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(resouseId, fragment);
        // commitAllowingStateLoss lets the commit happen after the activity saved its state, at
        // the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }



    /**
     * Passing null makes switchContent hide the container's current fragment and record null, so
     * the next switch there has nothing to hide.
     */
    public static void hideFragment(FragmentManager fragmentManager, int viewid,String kind) {
        switchContent(fragmentManager, null, viewid,kind);
    }

    public static void hide(FragmentManager fragmentManager,Fragment hide) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(hide).commitAllowingStateLoss();
    }





    public static void switchContent(FragmentManager fragmentManager, Fragment to, int viewid,String kind) {
        switchContent(fragmentManager, to, viewid,kind,false);
    }


    /**
     * isinit first resets every tracking map and removes all tracked fragments, so the switch that
     * follows starts as a first switch.
     */
    public static void switchContent(FragmentManager fragmentManager,Fragment to, int viewid,String kind,
            boolean isinit) {
        FragmentTransaction transaction;
        // The reset removes every tracked fragment in one committed transaction before the switch
        // below opens its own.
        if(isinit){
            isinitMap = new HashMap<String, String>();
            alllastFragmentMap = new HashMap<String, Map<String,Fragment>>();
            transaction = fragmentManager.beginTransaction();
            for(Fragment fragment:allFragmentMap.values()){
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            allFragmentMap = new HashMap<String, Fragment>();
            refreshTimeMap = new HashMap<String, Long>();
        }
            // A fresh transaction is needed because the reset one has already been committed.
            transaction = fragmentManager.beginTransaction();
        if(alllastFragmentMap.get(kind)==null){
            Map<String,Fragment> lastFragmentMap=new HashMap<String, android.support.v4.app.Fragment>();
            alllastFragmentMap.put(kind, lastFragmentMap);
        }
        // Fragment last shown in this container for this kind; null if none yet or after a hide.
        Fragment lastfragment=alllastFragmentMap.get(kind).get(String.valueOf(viewid));
        if (to == null) {
            if (lastfragment != null) {
                transaction.hide(lastfragment).commitAllowingStateLoss();
                alllastFragmentMap.get(kind).put(String.valueOf(viewid), to);
            }
        } else {
            // The first instance stored under a real key stays; a later instance of the same class
            // in the same container and kind does not overwrite it here.
            if(!allFragmentMap.containsKey(getRealKey(to.getClass().getSimpleName(),kind,viewid))){
                allFragmentMap.put(getRealKey(to.getClass().getSimpleName(),kind,viewid), to);
            }
            alllastFragmentMap.get(kind).put(String.valueOf(viewid), to);
            // Container already initialised: hide the last fragment and add or show the target;
            // when the target is already current nothing is committed.
            if (isinitMap.get(String.valueOf(viewid))!=null) {
                if (lastfragment != to) {
                    if (!to.isAdded()) {
                        if(lastfragment!=null){
                            // The real key is used as the tag, which is what findFragmentByTag in
                            // the goExits methods and checkFragment look up.
                            transaction.hide(lastfragment).
                                    add(viewid, to, getRealKey(to.getClass().getSimpleName(),kind,viewid)).commitAllowingStateLoss();
                        }else{
                            transaction.
                                    add(viewid, to, getRealKey(to.getClass().getSimpleName(),kind,viewid)).commitAllowingStateLoss();
                        }
                    } else {
                        if(lastfragment!=null){
                            transaction.hide(lastfragment).
                                    show(to).commitAllowingStateLoss();
                        }else{
                            transaction.show(to).commitAllowingStateLoss();
                        }
                    }
                }
            } else {

                // First switch into this container: replace clears whatever is already in it
                // instead of stacking the target on top.
                isinitMap.put(String.valueOf(viewid), String.valueOf(viewid));
                if (!to.isAdded()) {
                    transaction.replace(viewid, to, getRealKey(to.getClass().getSimpleName(),kind,viewid)).commitAllowingStateLoss();
                } else {
                    transaction.show(to).commitAllowingStateLoss();
                }
            }
        }

        // Stamped even when nothing was committed, such as hiding an empty container, which still
        // starts the 600 ms window.
        refreshTimeMap.put(String.valueOf(viewid),System.currentTimeMillis());
    }

    /**
     * 进入已经存在的view
     *
     * @param fragmentManager
     * @param viewid
     */
    public static void goExitsFragment(FragmentManager fragmentManager, int viewid,String kind,String key) {

        // Debounce: after a switch at t=1000, a call at t=1400 returns silently while one at
        // t=1700 proceeds.
        if(refreshTimeMap.get(String.valueOf(viewid))!=null&&refreshTimeMap.get(String.valueOf(viewid))>0){
            if(System.currentTimeMillis()-refreshTimeMap.get(String.valueOf(viewid))<600){
                return;
            }

        }
        // key must match the one switchContent used, the class simple name for fragments it added;
        // a tag not found throws.
        android.support.v4.app.Fragment fragment=fragmentManager.findFragmentByTag(getRealKey(key,kind,viewid));
        if (fragment != null) {
            switchContent(fragmentManager, fragment, viewid,kind);
        }else{
            throw new RuntimeException("can't back to "+ getRealKey(key,kind,viewid)+",key not exsit!");
        }
    }
    public static void goExitsFragmentNullHide(FragmentManager fragmentManager, int viewid,String kind,String key) {
        if(refreshTimeMap.get(String.valueOf(viewid))!=null&&refreshTimeMap.get(String.valueOf(viewid))>0){
            if(System.currentTimeMillis()-refreshTimeMap.get(String.valueOf(viewid))<600){
                return;
            }

        }
        // A null key hides the container's current fragment; a key whose tag is not found also
        // yields null and hides instead of throwing.
        if(key==null){
            switchContent(fragmentManager, null,viewid,kind);
        }else{
            android.support.v4.app.Fragment fragment=fragmentManager.findFragmentByTag(getRealKey(key,kind,viewid));
            switchContent(fragmentManager, fragment,viewid,kind);
        }
    }
    /**
     * 刷新进入已经存在的
     *
     * @param fragmentManager
     * @param viewid
     */
    public static void goExitsFragmentRefresh(FragmentManager fragmentManager, int viewid,String kind,String key) {
        goExitsFragmentRefresh(fragmentManager, viewid,kind, key,null);
    }
    /**
     * 刷新进入已经存在的
     *
     * @param fragmentManager
     * @param viewid
     */
    public static void goExitsFragmentRefresh(FragmentManager fragmentManager, int viewid,String kind,String key,String reqAct) {
        // Same 600 ms debounce as goExitsFragment.
        if(refreshTimeMap.get(String.valueOf(viewid))!=null&&refreshTimeMap.get(String.valueOf(viewid))>0){
            if(System.currentTimeMillis()-refreshTimeMap.get(String.valueOf(viewid))<600){
                return;
            }

        }
        android.support.v4.app.Fragment fragment=fragmentManager.findFragmentByTag(getRealKey(key,kind,viewid));
        if (fragment != null) {
            // Only IRefreshable fragments reload, before being shown, and receive reqAct, which
            // the four-argument overload passes as null.
            if(fragment instanceof IRefreshable){
                IRefreshable refresh = (IRefreshable) fragment;
                refresh.reload(reqAct);
            }
            switchContent(fragmentManager, fragment, viewid,kind);
        }else{
            throw new RuntimeException("can't back to "+ getRealKey(key,kind,viewid)+",key not exsit!");
        }
    }
    /**
     * True when the manager holds a fragment with the key--kind--viewid tag, whether or not it is
     * visible.
     */
    public static boolean checkFragment(String key,String kind,int viewid,FragmentManager fragmentManager) {
        android.support.v4.app.Fragment fragment=fragmentManager.findFragmentByTag(getRealKey(key,kind,viewid));
        if(fragment!=null){
            return true;
        }else{
            return false;
        }

    }
    public static Fragment getFragment(String key,String kind,int viewid,FragmentManager fragmentManager) {
        android.support.v4.app.Fragment fragment=fragmentManager.findFragmentByTag(getRealKey(key,kind,viewid));
        if(fragment!=null){
            return fragment;
        }else{
            return null;
        }

    }

    /**
     * Key A, kind seat and viewid 5 give A--seat--5.
     */
    private static String getRealKey(String key,String kind,int viewid) {

        return key+"--"+kind+"--"+viewid;

    }

    /**
     * Listview嵌套Listviiew避免显示不全的问题
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {//注意这个地方，如果adapter为空时候，就会报空指针了
            return;
        }

        int totalHeight = 0;
        // measure(0, 0) passes a spec of 0, which is UNSPECIFIED mode, so each row reports its
        // natural height; rows are built fresh with no convertView.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);// 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider sits between each pair of rows: 3 rows of 40 with divider 2 give 120 + 2*2 =
        // 124; an empty adapter gives 0 because max clamps -1 to 0.
        params.height = totalHeight+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public static FlowLayout createFlowLayout(Context context) {
        FlowLayout flowLayout = new FlowLayout(context);
        // LinearLayout params, so they take effect under a LinearLayout parent: full width, height
        // wrapping the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        flowLayout.setLayoutParams(params);
        return flowLayout;
    }

    /**
     * Shows the progress view and, when isViewShow, hides the content view before init runs on the
     * progress view.
     */
    public static void initProcess(NetProcessDivView netViewProcess, View view,boolean isViewShow) {
        showProcess(netViewProcess,view,true,isViewShow);
        // 设置进度条
        netViewProcess.init();
    }

    /**
     * hideView sets the progress view to VISIBLE or GONE and the next line overrides it, so a
     * hidden progress view ends INVISIBLE and keeps its space.
     */
    public static void showProcess(NetProcessDivView netViewProcess, View view,boolean show, boolean isViewShow) {
        hideView(netViewProcess, view,show,isViewShow);
        netViewProcess.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * The two views always end opposite: progress shown means content GONE, otherwise progress
     * GONE and content VISIBLE.
     */
    public static void hideView(NetProcessDivView netViewProcess, View view,boolean process) {
        int pvisible = 0,vvisible = 0;
        if (process) {
            pvisible = View.VISIBLE;
            vvisible = View.GONE;
        } else {
            pvisible = View.GONE;
            vvisible = View.VISIBLE;
        }
        netViewProcess.setVisibility(pvisible);
        view.setVisibility(vvisible);
    }

    /**
     * The content view is left untouched when isViewShow is false; the progress view is always
     * set.
     */
    public static void hideView(NetProcessDivView netViewProcess, View view,boolean process, boolean isViewShow) {
        netViewProcess.setVisibility(process?View.VISIBLE:View.GONE);
        if(isViewShow){
            view.setVisibility(process?View.GONE:View.VISIBLE);
        }
    }



}
