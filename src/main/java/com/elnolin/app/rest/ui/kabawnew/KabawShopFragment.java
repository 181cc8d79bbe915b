/*
 * Edits a shop's profile in the left pane while pickers, maps and the file list open in the
 * main_right pane under the kind key. loadData fetches the detail, images, tags, countries and a
 * location object, keeps a copy of the loaded location, and resolves country, province, city and
 * town names against the area maps cached in AMapUtil; remoteFinish then fills the form. Picker
 * results come back as bus or roboguice events, update remoteShopVO or the tag lists, and
 * recompute whether the save button is enabled. save merges the edited ShopDetail with tag strings
 * and coordinates and posts it with remoteShopVO. A successful save, image upload or image delete
 * calls loadData again, so the form is rebuilt from the server.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.amapnew.AMapUtil;
import com.elnolin.app.rest.amapnew.AmapMapView;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.comp.FlowContainer;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IDicSysItemService;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.service.ISystemService;
import com.elnolin.app.rest.sinanew.VdiskEvent;
import com.elnolin.app.rest.sinanew.VdiskListView;
import com.elnolin.app.rest.template.MultiCheckView_New;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.Main;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.ui.event.MultiChangeByTypeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.kabawnew.module.SelectPicEventNew;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.FileUtil;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.ImageUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.UUIDGenerator;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IBind;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.security.bo.ShopTag;
import com.elnolin.eatery.security.vo.RemoteShopVO;
import com.elnolin.eatery.system.bo.City;
import com.elnolin.eatery.system.bo.Contry;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.Province;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.eatery.system.bo.ShopImg;
import com.elnolin.eatery.system.bo.Town;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.event.Observes;

/**
 * KABAW店铺信息
 */
public class KabawShopFragment extends AbstractCenterMainFragment implements View.OnClickListener,
        OnSampleItemClickListener, RemoteCallBack, INetReConnectLisener, OnInputShowItemClickListener {

    //店铺信息
    private ShopDetail shopDetail;
    //店铺定位用对象
    private RemoteShopVO remoteShopVO;
    //旧的店铺定位用对象
    private RemoteShopVO remoteShopVOOld;
    /**
     * Injected through the Guice annotation: settingService loads and saves the detail and its
     * images, systemService lists areas for the location pickers, and dicSysItemService lists the
     * dictionary items offered in the tag and per-spend pickers.
     */
    @Inject
    private ISettingService settingService;
    @Inject
    private ISystemService systemService;
    @Inject
    IDicSysItemService dicSysItemService;
    /**
     * Countries from the last load, handed to the country picker. When a response carries no
     * country array the previous list stays in place.
     */
    private List<Contry> conList;
    private RestApplication restApplication;
    private ProgressDialog progressDialog;
    /**
     * Captured in onCreateView; loadData, refreshAreas, setLocation and the upload code format
     * strings and show dialogs through it, so they need the view to exist first.
     */
    private Context context;
    /**
     * Written only by setLocalImagePath, where decoding serves as a check that the picked uri
     * holds a readable image.
     */
    private Bitmap bmp;
    /**
     * Computed once when the class loads, from the external storage root; setFromImageMode creates
     * this directory and names each camera photo inside it.
     */
    private final static String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Elnolin/Rest/Shop";
    /**
     * Both are replaced on every setFromImageMode call, even for an album pick; setCameraImagePath
     * uploads whatever cameraFile names at that moment, so a camera result uses the file chosen by
     * the latest call.
     */
    private Uri origUri;
    private File cameraFile;
    private InputShowItem txtAddress;
    private InputShowItem txtPhone;
    private InputShowItem txtIntroduce;
    private InputShowItem txtBusinessTime;
    private TextView txtPicCount;
    private InputShowItem rdoAutoLocation;
    private InputShowItem lsMap;
    //新建店铺图集
    private FlowContainer imgBox;
    private InputShowItem lsShopPic;
    private Button btnOk;
    private ItemMultiListView lsFeatureService;
    private ItemMultiListView lsMainBusiness;
    private ItemMultiListView lsFoodStyle;
    /**
     * Per-spend tag: taken from the loaded tags in fillModel, or built by setPerSpends after a
     * pick. transModel writes it into the saved tags, and the per-spend picker preselects its
     * dictionary id.
     */
    private ShopTag shopTag;
    /**
     * Items of the tag list that was just clicked, copied in onSampleItemClick before the
     * dictionary request, so remoteFinish can mark matching items as checked when the response
     * arrives.
     */
    private List<ShopTag> shopTags;

    private InputShowItem lsPerSpend;
    //店铺类型列表
    private List<ShopTag> shopTagList;
    private InputShowItem lsContry;
    private InputShowItem lsProvince;
    private InputShowItem lsCity;
    private InputShowItem lsTown;
    /**
     * Candidate map center: set from the saved point on load, then from picked areas or a chosen
     * map point, and passed to AmapMapView by the goAmapViewSelect methods and setTownId.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Scratch values holding the coordinates last read for each area level; the province, city and
     * town ones replace the center only when they are non-null and non-zero.
     */
    private Double longitudeContry;
    private Double latitudeContry;
    private Double longitudeProvince;
    private Double latitudeProvince;
    private Double longitudeCity;
    private Double latitudeCity;
    private Double longitudeTown;
    private Double latitudeTown;

    /**
     * Same value as getKindType; paired with main_right it is the key under which right-pane
     * fragments are looked up and reused.
     */
    private String kind = "kabawShop";

    /**
     * init runs before the fragment is returned, so the title, layout and OK bar are known before
     * the view is created.
     */
    public static KabawShopFragment getInstance() {

        KabawShopFragment kabawShopFragment = new KabawShopFragment();
        kabawShopFragment.init();
        return kabawShopFragment;
    }

    /**
     * Registers the title, the edit layout and a center OK bar with the base class; onCreateView
     * relies on that layout containing every id looked up there.
     */
    public void init() {
        super.initFragment(R.string.title_shop_info, R.layout.kabaw_shop_detail_edit_view_new,
                BtnBar.BAR_CENTER_OK);

    }

    /**
     * The base class builds the view, so the lookups below depend on the layout set in init. The
     * context and application are kept for later callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        restApplication = RestApplication.getInstance();
        //基本信息
        txtAddress = (InputShowItem) view.findViewById(R.id.txtAddress);
        txtPhone = (InputShowItem) view.findViewById(R.id.txtPhone);
        txtIntroduce = (InputShowItem) view.findViewById(R.id.txtIntroduce);
        txtBusinessTime = (InputShowItem) view.findViewById(R.id.txtBusinessTime);
        //店铺图集
        txtPicCount = (TextView) view.findViewById(R.id.txtPicCount);
        lsMap = (InputShowItem) view.findViewById(R.id.lsMap);
        imgBox = (FlowContainer) view.findViewById(R.id.imgBox);
        lsShopPic = (InputShowItem) view.findViewById(R.id.lsShopPic);
        rdoAutoLocation = (InputShowItem) view.findViewById(R.id.rdoAutoLocation);
        lsContry = (InputShowItem) view.findViewById(R.id.lsContry);
        lsProvince = (InputShowItem) view.findViewById(R.id.lsProvince);
        lsCity = (InputShowItem) view.findViewById(R.id.lsCity);
        lsTown = (InputShowItem) view.findViewById(R.id.lsTown);
        lsPerSpend = (InputShowItem) view.findViewById(R.id.lsPerSpend);
        lsFoodStyle = (ItemMultiListView) view.findViewById(R.id.lsFoodStyle);
        lsMainBusiness = (ItemMultiListView) view.findViewById(R.id.lsMainBusiness);
        lsFeatureService = (ItemMultiListView) view.findViewById(R.id.lsFeatureService);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * Registration pairs with onPause; events posted while paused do not reach this fragment
     * through the bus.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    /**
     * 加载详细数据
     */
    public void loadData() {
        System.out.println("--进入loadData--");
        // Puts the fragment into its network state and hides the button bar; onFinish shows the
        // bar again on both outcomes, but the network state is cleared only on success.
        setNetProcess(true);
        setBtnVisible(false);

        // The handler is built with this fragment; on success it reports through getRemoteCallBack
        // with the GET_SHOP_DETAIL key, which remoteFinish below handles.
        settingService.getShopDetail(restApplication, context, new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                KabawShopFragment.this.setBtnVisible(true);
                super.onFinish();
                if (!isSuccess()) {

                    // On failure a retry is registered under GET_SHOP_DETAIL; reConnect maps that
                    // key back to loadData.
                    KabawShopFragment.this.setReLoadNetConnectLisener(KabawShopFragment.this, "GET_SHOP_DETAIL", GlobalRender.getErrorMessage(KabawShopFragment.this.context, getMessage()));

                } else {
                    KabawShopFragment.this.setNetProcess(false);

                    // Every part comes from the same result, picked out by key. Missing image or
                    // tag arrays become empty lists, so later code can iterate without a null
                    // check.
                    ShopDetail shopDetail = KabawShopFragment.this.restApplication.fromJSON("shopDetail", getResult(), ShopDetail.class);
                    ShopImg[] shopImgs = KabawShopFragment.this.restApplication.fromJSON("shopImgs", getResult(), ShopImg[].class);
                    List<ShopImg> shopImgList = new ArrayList<ShopImg>();
                    if (shopImgs != null) {
                        shopImgList = ArrayUtils.arrayToList(shopImgs);
                    }
                    ShopTag[] shopTags = KabawShopFragment.this.restApplication.fromJSON("shopTags", getResult(), ShopTag[].class);
                    // Replaced on each load, making the fresh server tags the new baseline for
                    // change detection.
                    shopTagList = new ArrayList<ShopTag>();
                    if (shopTags != null) {
                        shopTagList = ArrayUtils.arrayToList(shopTags);
                    }
                    // 修改重新加载
                    Contry[] contries = KabawShopFragment.this.restApplication.fromJSON("contries", getResult(), Contry[].class);
                    if (contries != null) {
                        conList = ArrayUtils.arrayToList(contries);
                    }
                    // Registers the countries in AMapUtil, where refreshAreas and
                    // goAmapViewSelectContry look them up by id.
                    AMapUtil.bulidContryMap(contries);

                    KabawShopFragment.this.remoteShopVO = KabawShopFragment.this.restApplication.fromJSON("remoteShopVO", getResult(), RemoteShopVO.class);

                    // A missing location object becomes an empty one; a missing country id gets
                    // the default "001" and the lower levels are dropped, so refreshAreas does not
                    // check ids that came without a country.
                    if (remoteShopVO == null) {
                        remoteShopVO = new RemoteShopVO();
                    }
                    if (remoteShopVO.getContryId() == null) {
                        remoteShopVO.setContryId("001");
                        remoteShopVO.setProvinceId(null);
                        remoteShopVO.setCityId(null);
                        remoteShopVO.setTownId(null);
                    }

                    // Snapshot of the loaded location, copied field by field so it is a separate
                    // object. Later edits go to remoteShopVO only, while the point text set on
                    // load is read from this snapshot. It must exist before refreshUI runs, as
                    // it reads its coordinates.
                    KabawShopFragment.this.remoteShopVOOld = new RemoteShopVO();
                    KabawShopFragment.this.remoteShopVOOld.setTownId(remoteShopVO.getTownId());
                    KabawShopFragment.this.remoteShopVOOld.setCityId(remoteShopVO.getCityId());
                    KabawShopFragment.this.remoteShopVOOld.setProvinceId(remoteShopVO.getProvinceId());
                    KabawShopFragment.this.remoteShopVOOld.setContryId(remoteShopVO.getContryId());
                    KabawShopFragment.this.remoteShopVOOld.setIsAuto(remoteShopVO.getIsAuto());
                    KabawShopFragment.this.remoteShopVOOld.setLatitude(remoteShopVO.getLatitude());
                    KabawShopFragment.this.remoteShopVOOld.setLongtitude(remoteShopVO.getLongtitude());

                    // The map center starts at the saved point.
                    KabawShopFragment.this.longitude = remoteShopVO.getLongtitude();
                    KabawShopFragment.this.latitude = remoteShopVO.getLatitude();

                    // Without a cached province map for this country, initAllDataByContryId
                    // fetches all levels and runs refreshAreas when it returns; that call is
                    // asynchronous, so the remoteFinish below can run before the area names are
                    // shown. With a cached map the names are resolved right away.
                    if (AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()) == null) {
                        KabawShopFragment.this.initAllDataByContryId();
                    } else {
                        KabawShopFragment.this.refreshAreas();
                    }
                    // remoteFinish reads only the detail and image list from these values; it
                    // stores the detail in the field before refreshUI, which fillModel needs.
                    getRemoteCallBack().remoteFinish("GET_SHOP_DETAIL", shopDetail, shopImgList, longitude, latitude);
                }
            }
        });

    }

    /**
     * fillModel runs first and needs the shopDetail field already set. isAuto is normalized on
     * both location objects: null becomes Base.FALSE, and any value other than Base.TRUE also
     * becomes Base.FALSE.
     */
    private void refreshUI(ShopDetail shopDetail, List<ShopImg> shopImgs) {

        fillModel();
        if (remoteShopVOOld.getIsAuto() == null) {
            remoteShopVOOld.setIsAuto(Base.FALSE);
            remoteShopVO.setIsAuto(Base.FALSE);
        } else {
            remoteShopVOOld.setIsAuto(Base.TRUE.equals(remoteShopVOOld.getIsAuto()) ? Base.TRUE : Base.FALSE);
            remoteShopVO.setIsAuto(Base.TRUE.equals(remoteShopVOOld.getIsAuto()) ? Base.TRUE : Base.FALSE);
        }

        // Clearing first keeps a reload from adding the same images twice.
        imgBox.removeAllViews();
        // The plain label stays when there are no images; otherwise it is replaced by the count.
        // For three images the count format gets 3 and the items are named with positions 1, 2 and
        // 3, since ++i starts from zero.
        txtPicCount.setText(context.getString(R.string.global_img_show));
        if (shopImgs != null && shopImgs.size() > 0) {
            txtPicCount.setText(String.format(context.getString(R.string.lbl_shop_pic_show_format),
                    shopImgs.size()));
            int i = 0;
            for (ShopImg shopImg : shopImgs) {
                ShopImgItem item = createItem(shopImg);
                item.setImageName(String.format(context.getString(R.string.lbl_pic_current_pos), (++i) + ""));
                imgBox.addView(item);
            }
        }
        remoteShopVO.setMapPoint(String.format(context.getString(R.string.lbs_shop_pos_info),
                remoteShopVOOld.getLongtitude(), remoteShopVOOld.getLatitude()));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every picker below opens in main_right and answers
        // through singleCheckBack with the event key it is given.
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.lsContry) {
            // Country picker with the current country preselected; the pick returns under
            // MAP_CONTRY.
            goSingleCheckView(R.string.lbl_map_contry_select, GlobalRender.trans(conList), null,
                    "MAP_CONTRY", remoteShopVO.getContryId(), "kabawShop", R.id.main_right);
        } else if (v.getId() == R.id.lsProvince) {
            // Each level can be picked only after its parent (refreshAreas leaves an unset one
            // ""). When no map is cached for the parent, the click only logs.
            if (StringUtils.isEmpty(remoteShopVO.getContryId())) {
                UIHelper.showInfo(context, context.getString(R.string.lbl_map_contry_select_first),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
            } else if (AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()) == null) {
                System.out.println("没有可以选择的省");
            } else {
                // Provinces are the values of the cached map for the current country; the pick
                // returns under MAP_PROVINCE.
                goSingleCheckView(R.string.lbl_map_province_select,
                        GlobalRender.transcollect(AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()).values()),
                        null, "MAP_PROVINCE", remoteShopVO.getProvinceId(), "kabawShop", R.id.main_right);
            }
        } else if (v.getId() == R.id.lsCity) {
            // The city map for a country is keyed by province id, so both ids select the list; the
            // pick returns under MAP_CITY.
            if (StringUtils.isEmpty(remoteShopVO.getProvinceId())) {
                UIHelper.showInfo(context,
                        context.getString(R.string.lbl_map_province_select_first), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else if (AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()) == null || AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId()) == null) {
                System.out.println("没有可以选择的城市");
            } else {
                goSingleCheckView(R.string.lbl_map_city_select, GlobalRender.transcollect(
                                AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId())
                                        .values()), null, "MAP_CITY", remoteShopVO.getCityId(),
                        "kabawShop", R.id.main_right);
            }
        } else if (v.getId() == R.id.lsTown) {
            // The town map for a country is keyed by city id; the pick returns under MAP_TOWN.
            if (StringUtils.isEmpty(remoteShopVO.getCityId())) {
                UIHelper.showInfo(context, context.getString(R.string.lbl_map_city_select_first),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
            } else if (AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()) == null || AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId()) == null) {
                System.out.println("没有可以选择的区县");
            } else {
                goSingleCheckView(R.string.lbl_map_town_select, GlobalRender.transcollect(
                                AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId())
                                        .values()), null, "MAP_TOWN", remoteShopVO.getTownId(),
                        "kabawShop", R.id.main_right);
            }
        } else if (v.getId() == R.id.lsMap) {

            // Reuses the map fragment already in main_right under this kind, or creates one,
            // centered on remoteShopVO's point with 18 as the third argument. A chosen point comes
            // back in amapMapViewBack under MAP_VIEW_LOCATION.
            AmapMapView amapMapView = (AmapMapView) ViewUtil
                    .getFragment(AmapMapView.class.getSimpleName(), kind, R.id.main_right,
                            getFragmentManager());
            if (amapMapView == null) {
                amapMapView = AmapMapView.getInstance(remoteShopVO.getLongtitude(), remoteShopVO.getLatitude(), 18, remoteShopVO.getContryId(), "MAP_VIEW_SHOW_LSMAP");
            } else {
                amapMapView.reloadData(remoteShopVO.getLongtitude(), remoteShopVO.getLatitude(), 18, remoteShopVO.getContryId(), "MAP_VIEW_SHOW_LSMAP");
            }
            ViewUtil.switchContent(getFragmentManager(), amapMapView, R.id.main_right, kind);
        } else if (v.getId() == R.id.lsPerSpend) {
            // The dictionary is fetched first; the picker itself opens in remoteFinish once the
            // PER_SPEND items arrive.
            loadDicSysItems("PER_SPEND", "PER_SPEND", getString(R.string.title_per_spend));
        } else if (v.getId() == R.id.lsShopPic) {
            // Lists the image sources from GlobalRender with nothing preselected; the choice
            // returns under SELECT_PIC_DIR.
            goSingleCheckView(R.string.title_shop_img_upload, GlobalRender.trans(GlobalRender.listImageFindMode(getActivity())), null,
                    "SELECT_PIC_DIR", "", "kabawShop", R.id.main_right);
        }
    }

    /**
     * 单选
     *
     * @param titleName    标题
     * @param itemList     列表数据
     * @param returnFragment 返回菜单
     * @param eventType    反查事件类型
     * @param selectValue  默认值
     */
    private void goSingleCheckView(int titleName, List<INameItem> itemList, String returnFragment,
                                   String eventType, String selectValue, String kind, int viewid) {
        // Reuses the picker fragment found by class name, kind and container, reloading it with
        // the new list; otherwise creates one. Either way it is switched into the given container.
        SingleCheckView_New singleCheck = (SingleCheckView_New) ViewUtil
                .getFragment(SingleCheckView_New.class.getSimpleName(), kind, viewid, getFragmentManager());
        if (singleCheck == null) {
            singleCheck = SingleCheckView_New.getInstance(titleName, itemList, returnFragment, eventType,
                    selectValue, kind, viewid, false);
        } else {
            singleCheck.reloadData(titleName, itemList, returnFragment, eventType, selectValue,
                    kind, viewid, false);
        }
        ViewUtil.switchContent(getFragmentManager(), singleCheck, viewid, kind);
    }

    /**
     * Only the first PER_SPEND tag is used when several are loaded. With none, the average price
     * is blanked and a ShopTag carrying just the code is made, so transModel and the per-spend
     * picker have a non-null tag. Reads the shopDetail field, which must be set first.
     */
    public void fillModel() {
        List<ShopTag> perSpends = filterShopTag("PER_SPEND");
        if (perSpends.isEmpty()) {
            shopDetail.setAvgPrice("");
            shopTag = new ShopTag();
            shopTag.setCode("PER_SPEND");
        } else {
            shopTag = perSpends.get(0);
            shopDetail.setAvgPrice(perSpends.get(0).getName());
        }
        // Each list is filled from the loaded tags with its own code; these lists are what isEdit
        // later compares against shopTagList.
        List<ShopTag> foodStyles = filterShopTag("FOOD_STYLE");
        lsFoodStyle.setData(GlobalRender.trans(foodStyles));
        List<ShopTag> mainBusinesss = filterShopTag("MAIN_BUSINESS");
        lsMainBusiness.setData(GlobalRender.trans(mainBusinesss));
        List<ShopTag> features = filterShopTag("FEATURE_SERVICE");
        lsFeatureService.setData(GlobalRender.trans(features));
        if (shopDetail.getIntroduce() == null) {
            shopDetail.setIntroduce("");
        }
    }

    /**
     * Walks country, province, city and town in order, checking each id against AMapUtil's cached
     * maps and filling its name and label. An unset or unknown level clears the levels below it,
     * so a later level never keeps an id from a different parent.
     */
    private void refreshAreas() {
        // With no country, everything is blanked. When the country is known but has no cached
        // province map or country entry, only the lower ids are dropped, and the country label
        // keeps its text.
        if (remoteShopVO.getContryId() == null) {
            remoteShopVO.setContryId("");
            remoteShopVO.setContryName("");
            remoteShopVO.setProvinceId(null);
            remoteShopVO.setCityId(null);
            remoteShopVO.setTownId(null);
            lsContry.setNewText("");
        } else if (AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()) == null || AMapUtil.getContryByContryId(remoteShopVO.getContryId()) == null) {
            remoteShopVO.setProvinceId(null);
            remoteShopVO.setCityId(null);
            remoteShopVO.setTownId(null);
        } else {
            remoteShopVO.setContryName(AMapUtil.getContryByContryId(remoteShopVO.getContryId()).getName());
            lsContry.setNewText(AMapUtil.getContryByContryId(remoteShopVO.getContryId()).getName());
        }

        // Example: a valid country with provinceId null gives province "" and city and town null;
        // the city step then turns city into "" and town stays null. An unknown province id
        // instead becomes null and also clears city and town.
        if (remoteShopVO.getProvinceId() == null) {
            lsProvince.setNewText("");
            remoteShopVO.setProvinceId("");
            remoteShopVO.setProvinceName("");
            remoteShopVO.setCityId(null);
            remoteShopVO.setTownId(null);
        } else if (AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()) == null || AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId()) == null) {
            lsProvince.setNewText("");
            remoteShopVO.setProvinceName("");
            remoteShopVO.setProvinceId(null);
            remoteShopVO.setCityId(null);
            remoteShopVO.setTownId(null);
            System.out.println("省老数据有问题.id=" + remoteShopVO.getProvinceId());
        } else {
            remoteShopVO.setProvinceName(AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId())
                    .getName());
            lsProvince.setNewText(AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId())
                    .getName());
        }

        // Cities are looked up by country, then province, then city id; any missing step clears
        // the city and the town.
        if (remoteShopVO.getCityId() == null) {
            lsCity.setNewText("");
            remoteShopVO.setCityId("");
            remoteShopVO.setCityName("");
            remoteShopVO.setTownId(null);
        } else if (AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()) == null || AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId()) == null ||
                AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId()).get(remoteShopVO.getCityId()) == null) {
            lsCity.setNewText("");
            remoteShopVO.setCityName("");
            remoteShopVO.setCityId(null);
            remoteShopVO.setTownId(null);
            System.out.println("城市老数据有问题.id=" + remoteShopVO.getCityId());
        } else {
            remoteShopVO.setCityName(
                    AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId())
                            .get(remoteShopVO.getCityId()).getName());
            lsCity.setNewText(
                    AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId())
                            .get(remoteShopVO.getCityId()).getName());
        }

        // An unknown town id becomes "" and its label is blanked; a null town only blanks the name
        // and label.
        if (remoteShopVO.getTownId() == null) {
            remoteShopVO.setTownName("");
            lsTown.setNewText("");
        } else if (AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()) == null || AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId()) == null ||
                AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId()).get(remoteShopVO.getTownId()) == null) {
            lsTown.setNewText("");
            remoteShopVO.setTownId("");
            remoteShopVO.setTownName("");
            System.out.println("区县老数据有问题.id=" + remoteShopVO.getTownId());
        } else {
            remoteShopVO.setTownName(
                    AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId())
                            .get(remoteShopVO.getTownId()).getName());
            lsTown.setNewText(
                    AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId())
                            .get(remoteShopVO.getTownId()).getName());
        }

        // The point text shows the current coordinates, longitude first, including a point
        // picked since loading.
        remoteShopVO.setMapPoint(String.format(context.getString(R.string.lbs_shop_pos_info),
                remoteShopVO.getLongtitude(), remoteShopVO.getLatitude()));

        // Recomputes the save state after the area fields change.
        saveFlagShow(isChange());
    }

    /**
     * 过滤标签
     */
    private List<ShopTag> filterShopTag(String code) {
        // Returns a new list each time, empty when nothing was loaded, holding the loaded tags
        // whose code equals the given one.
        List<ShopTag> tags = new ArrayList<ShopTag>();
        if (shopTagList == null || shopTagList.isEmpty()) {
            return tags;
        }
        for (ShopTag shopTag : shopTagList) {
            if (shopTag.getCode().equals(code)) {
                tags.add(shopTag);
            }
        }
        return tags;
    }

    /**
     * Returns true unconditionally, so save always proceeds to the request.
     */
    public Boolean valid() {
        return true;
    }

    public ShopDetail transModel(ShopDetail shopDetailUpdate) {

        // Coordinates are written only when lsMap has a new text, which setLocation supplies. The
        // values are taken from remoteShopVO.
        if (lsMap.getOnNewText() != null) {
            shopDetailUpdate.setLongitude(ConvertUtils.toString(remoteShopVO.getLongtitude()));
            shopDetailUpdate.setLatitude(ConvertUtils.toString(remoteShopVO.getLatitude()));
        }

        // Collects "code-id-name" strings. The per-spend tag is added only when lsPerSpend has new
        // text, which setPerSpends sets after a pick; each list adds all its current items,
        // changed or not.
        List<String> tags = new ArrayList<String>();

        if (lsPerSpend.getOnNewText() != null) {
            tags.add(tagToStr(shopTag));
            shopDetail.setAvgPrice(shopTag.getName());
        }

        // Joins the names of all three lists with commas, in the order food style, main business,
        // feature service. Example: food style Sichuan, no main business, feature services WiFi
        // and Parking give "Sichuan,WiFi,Parking". The per-spend name is not included.
        StringBuffer buffer = new StringBuffer();
        if (lsFoodStyle.getItems() != null) {
            List<INameItem> shopTags = lsFoodStyle.getItems();
            for (INameItem item : shopTags) {
                ShopTag shopTag = (ShopTag) item;
                tags.add(tagToStr(shopTag));
                if (buffer.toString().length() != 0) {
                    buffer.append(",");
                }
                buffer.append(shopTag.getName());
            }
        }

        if (lsMainBusiness.getItems() != null) {
            List<INameItem> shopTags = lsMainBusiness.getItems();
            for (INameItem item : shopTags) {
                ShopTag shopTag = (ShopTag) item;
                tags.add(tagToStr(shopTag));
                if (buffer.toString().length() != 0) {
                    buffer.append(",");
                }
                buffer.append(shopTag.getName());
            }
        }
        if (lsFeatureService.getItems() != null) {
            List<INameItem> shopTags = lsFeatureService.getItems();
            for (INameItem item : shopTags) {
                ShopTag shopTag = (ShopTag) item;
                tags.add(tagToStr(shopTag));
                if (buffer.toString().length() != 0) {
                    buffer.append(",");
                }
                buffer.append(shopTag.getName());
            }
        }
        shopDetailUpdate.setSpecialTag(buffer.toString());

        // The tag strings are sent as an array on the update object.
        String[] tagStrs = tags.toArray(new String[tags.size()]);
        shopDetailUpdate.setTags(tagStrs);

        return shopDetailUpdate;
    }

    /**
     * Example: code PER_SPEND, dictionary id 12 and name Low give "PER_SPEND-12-Low".
     */
    private String tagToStr(ShopTag shopTag) {
        String tag = String
                .format("%s-%s-%s", shopTag.getCode(), shopTag.getDicSysItemId(), shopTag.getName());
        return tag;
    }

    /**
     * Takes the first entry of getChangedResult as the edited detail; remoteFinish passes
     * shopDetail first to dataloaded, which sets up that binding.
     */
    public void save() {
        if (valid()) {
            @SuppressWarnings("unchecked")
            List<IBind> newBindList = (List<IBind>) getChangedResult();
            ShopDetail shopDetailUpdate = (ShopDetail) newBindList.get(0);
            shopDetailUpdate = transModel(shopDetailUpdate);
            try {
                // The save button is disabled while the request runs; a failed save enables it
                // again, while success reloads everything, including a new location snapshot.
                saveFlagShow(false);
                setNetProcess(true);
                setBtnVisible(false);
                settingService.saveShopDetail(restApplication, context, shopDetailUpdate, remoteShopVO, new RestHttpResponseHandler(
                        null, context, true) {
                    @Override
                    public void onFinish() {
                        KabawShopFragment.this.setBtnVisible(true);
                        KabawShopFragment.this.setNetProcess(false);
                        super.onFinish();
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {

                            KabawShopFragment.this.loadData();
                        }
                    }
                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the list's current items into shopTags before the dictionary request, so the checked
     * state shown in the picker matches the list.
     */
    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        if (view.getId() == R.id.lsMainBusiness) {
            shopTags = convert(lsMainBusiness.getItems());
            loadDicSysItems("MAIN_BUSINESS", "MAIN_BUSINESS", getString(R.string.title_main_business));
        } else if (view.getId() == R.id.lsFeatureService) {
            shopTags = convert(lsFeatureService.getItems());
            loadDicSysItems("FEATURE_SERVICE", "FEATURE_SERVICE", getString(R.string.title_feature_service));
        } else if (view.getId() == R.id.lsFoodStyle) {
            shopTags = convert(lsFoodStyle.getItems());
            loadDicSysItems("FOOD_STYLE", "FOOD_STYLE", getString(R.string.title_food_style));
        }
    }

    /**
     * Flags are reset before setShopTags so that isChange sets them again from the new items; the
     * other keys on this event type are ignored.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void multiCheckBack(MultiChangeByTypeEvent event) {
        if ("MAIN_BUSINESS".equals(event.getKey())
                || "FEATURE_SERVICE".equals(event.getKey())
                || "FOOD_STYLE".equals(event.getKey())) {
            changeInit();
            List<IMultiItem> items = event.getItems();
            setShopTags(event.getKey(), items);
            saveFlagShow(isChange());
        }
    }

    /**
     * Only the first object of a MAP_VIEW_LOCATION event is read, as the chosen location.
     */
    @Subscribe
    public void amapMapViewBack(MenuSimpleChangeEvent2 event) {
        if ("MAP_VIEW_LOCATION".equals(event.getKey())) {
            RemoteShopVO remoteShopVO = (RemoteShopVO) event.getObjects()[0];
            setLocation(remoteShopVO);
        }
    }

    /**
     * Area picks go to the matching set method, then the save state is recomputed with the base
     * class's isChanged only, without the tag checks of isChange.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void singleCheckBack(SingleChangeByTypeEvent event) {
        if ("MAP_CONTRY".equals(event.getKey())) {
            Contry contry = (Contry) event.getSelectItem();
            setContryId(contry.getId());
            saveFlagShow(isChanged());
        } else if ("MAP_PROVINCE".equals(event.getKey())) {
            Province province = (Province) event.getSelectItem();
            setProvinceId(province.getId());
            saveFlagShow(isChanged());
        } else if ("MAP_CITY".equals(event.getKey())) {
            City city = (City) event.getSelectItem();
            setCityId(city.getId());
            saveFlagShow(isChanged());
        } else if ("MAP_TOWN".equals(event.getKey())) {
            Town town = (Town) event.getSelectItem();
            setTownId(town.getId());
            saveFlagShow(isChanged());
        } else if ("PER_SPEND".equals(event.getKey())) {
            DicSysItem item = (DicSysItem) event.getSelectItem();
            setPerSpends(item);
            saveFlagShow(isChanged());
        } else if ("SELECT_PIC_DIR".equals(event.getKey())) {
            // Id "2" opens the file list in main_right, with 1 as its first argument; ids other
            // than "2" and "3" go to setFromImageMode.
            NameItemVO nameItemVO = (NameItemVO) event.getSelectItem();
            if (nameItemVO.getId().equals("2")) {
                VdiskListView vdiskListView = (VdiskListView) ViewUtil
                        .getFragment(VdiskListView.class.getSimpleName(), kind, R.id.main_right,
                                getFragmentManager());
                if (vdiskListView == null) {
                    vdiskListView = VdiskListView
                            .getInstance(1, kind, R.id.main_right);
                } else {
                    vdiskListView.reloadData(1, kind, R.id.main_right);
                }
                ViewUtil.switchContent(getFragmentManager(), vdiskListView, R.id.main_right, kind);
            } else if (!nameItemVO.getId().equals("3")) {
                // "3" is ignored here
                setFromImageMode(nameItemVO);
            }
        }
    }

    public void onVdiskEvent(@Observes VdiskEvent event) {
        // The right panel is hidden whatever the type.
        if (event.getEventType() == VdiskEvent.EVENT_SELECT_SHOP) {
            setVdisk(event.getFile());
        }
        ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, kind);
    }

    /**
     * A null uri marks a camera result, whose image is already in cameraFile; a non-null uri is a
     * gallery pick, used only while the fragment is attached to an activity.
     */
    public void onSelectPicBack(@Observes SelectPicEventNew event) {
        if ("SELECT_SHOP_PIC_DIR_BACK".equals(event.getEventType())) {

        } else if ("SELECT_SHOP_PIC_DIR".equals(event.getEventType())) {
            if (event.getUri() == null) {
                setCameraImagePath();
            } else {
                if (getActivity() != null) {
                    setLocalImagePath(event.getUri());
                }
            }
        }
    }

    /**
     * The retry for a failure keeps the code and title, so reConnect can repeat the same request.
     * On success the items go to remoteFinish under the caller's event key.
     */
    private void loadDicSysItems(final String eventType, final String code, final String viewTitle) {
        setNetProcess(true);
        setBtnVisible(false);
        dicSysItemService.listDicSysItems(restApplication, getActivity(), code, new RestHttpResponseHandler(
                this, getActivity()) {
            @SuppressWarnings({"unchecked"})
            @Override
            public void onFinish() {
                super.onFinish();
                KabawShopFragment.this.setBtnVisible(true);
                if (!isSuccess()) {
                    KabawShopFragment.this.setReLoadNetConnectLisener(KabawShopFragment.this, eventType, GlobalRender.getErrorMessage(KabawShopFragment.this.context, getMessage()), code, viewTitle);

                } else {
                    KabawShopFragment.this.setNetProcess(false);

                    DicSysItem[] dicSysItems = KabawShopFragment.this.restApplication.fromJSON("items", getResult(), DicSysItem[].class);
                    List<DicSysItem> itemList = new ArrayList<DicSysItem>();
                    if (dicSysItems != null) {
                        itemList = ArrayUtils.arrayToList(dicSysItems);
                    }
                    // remoteFinish reads these as objects[0] the code, objects[1] the item list
                    // and objects[2] the title.
                    getRemoteCallBack().remoteFinish(eventType, code, itemList, viewTitle);
                }
            }
        });
    }

    /**
     * Null in gives null out, which the picker code treats as an empty selection; each item is
     * cast to ShopTag.
     */
    public List<ShopTag> convert(List<INameItem> items) {
        if (items == null) {
            return null;
        }
        List<ShopTag> shopTags = new ArrayList<ShopTag>();
        for (INameItem item : items) {
            shopTags.add((ShopTag) item);
        }
        return shopTags;
    }

    /**
     * Routes each finished request by its event key.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        if ("GET_SHOP_DETAIL".equals(eventType)) {

            // The field is set before refreshUI because fillModel reads it; dataloaded then
            // records the detail and location as the baseline, and the save button and tag flags
            // are reset so the form starts unchanged.
            shopDetail = (ShopDetail) objects[0];
            List<ShopImg> shopImgs = (List<ShopImg>) objects[1];

            refreshUI(shopDetail, shopImgs);
            dataloaded(shopDetail, remoteShopVO);
            saveFlagShow(false);
            changeInit();

        } else if ("PER_SPEND".equals(eventType)) {
            //价格
            List<DicSysItem> itemList = (List<DicSysItem>) objects[1];
            String viewTitle = (String) objects[2];

            SingleCheckView_New singleCheck = (SingleCheckView_New) ViewUtil
                    .getFragment(SingleCheckView_New.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (singleCheck == null) {
                // The picker preselects the current per-spend tag's dictionary id; fillModel sets
                // shopTag on load, so it is not null here.
                singleCheck = SingleCheckView_New.getInstance(viewTitle, GlobalRender.trans(itemList), null, eventType, shopTag.getDicSysItemId(), kind, R.id.main_right, false);
            } else {
                singleCheck.reloadData(viewTitle, GlobalRender.trans(itemList), null, eventType, shopTag.getDicSysItemId(), kind, R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheck, R.id.main_right, kind);

        } else if ("MAIN_BUSINESS".equals(eventType)
                || "FEATURE_SERVICE".equals(eventType)
                || "FOOD_STYLE".equals(eventType)) {
            //标签多选
            List<DicSysItem> itemList = (List<DicSysItem>) objects[1];
            String viewTitle = (String) objects[2];
            // Example: if shopTags holds a tag with dictionary id 7, the item with id 7 is marked
            // checked; the inner loop stops at the first match.
            if (!GlobalRender.listIsEmpty(shopTags)) {
                for (DicSysItem dicSysItem : itemList) {
                    for (ShopTag tag : shopTags) {
                        if (dicSysItem.getId().equals(tag.getDicSysItemId())) {
                            dicSysItem.setCheckVal(true);
                            break;
                        }
                    }
                }
            }

            MultiCheckView_New multiCheck = (MultiCheckView_New) ViewUtil
                    .getFragment(MultiCheckView_New.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
            if (multiCheck == null) {
                // Opens the multi-select picker in edit mode; its result returns to multiCheckBack
                // under the same event key.
                multiCheck = MultiCheckView_New.getInstance(viewTitle, GlobalRender.tranMultis(itemList), null, ActionConstants.EDIT, eventType, kind, R.id.main_right);
            } else {
                multiCheck.reload(viewTitle, GlobalRender.tranMultis(itemList), null, (short) ActionConstants.EDIT, eventType, kind, R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), multiCheck, R.id.main_right, kind);
        }
    }

    /**
     * Each image item gets this fragment, so delShopImg is reachable from it; wrap-content sizing
     * lets the flow container place items side by side.
     */
    private ShopImgItem createItem(ShopImg shopImg) {
        ShopImgItem shopImgItem = new ShopImgItem(context, null);
        shopImgItem.loadData(shopImg, restApplication, this);
        // 定义图片响应尺寸
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        shopImgItem.setLayoutParams(paras);
        return shopImgItem;
    }

    /**
     * 删除店铺图片
     */
    public void delShopImg(ShopImg shopImg) {

        // Removes one image by id; on success the whole detail is reloaded to redraw the image
        // box, while a failed request only restores the buttons.
        String[] ids = new String[]{shopImg.getId()};
        try {
            setNetProcess(true);
            setBtnVisible(false);
            settingService.removeShopImgs(restApplication, context, ids, new RestHttpResponseHandler(null, context) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    KabawShopFragment.this.setBtnVisible(true);
                    KabawShopFragment.this.setNetProcess(false);
                    if (isSuccess()) {

                        KabawShopFragment.this.loadData();
                    }
                }
            });
        } catch (JsonProcessingException e) {
            UIHelper.showInfo(context,
                    context.getString(R.string.tip_del_menu_image_failure), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
        }
    }

    /**
     * Files are named from a timestamp to the second, inside FILE_SAVEPATH.
     */
    public void setFromImageMode(NameItemVO nameItemVO) {
        if (nameItemVO.getId().equals("2")) {

        }
        // Runs only with mounted external storage, otherwise the storage message is shown and no
        // activity starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            String timeStamp = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());

            String origFileName = "shop_" + timeStamp + ".jpg";
            cameraFile = new File(FILE_SAVEPATH, origFileName);
            origUri = Uri.fromFile(cameraFile);

            // Id "0" opens the album picker; any other id reaching here starts the camera, and a
            // failure to start it shows the camera message.
            if (nameItemVO.getId().equals("0")) {
                startActionPickCrop();
            } else {
                try {
                    startActionCamera(origUri);
                } catch (Exception e) {
                    UIHelper.showInfo(context,
                            context.getString(R.string.tip_check_camera_error), UIHelper.OK_BTN_SHOW_TRUE).show();
                }
            }
        } else {
            UIHelper.showInfo(context,
                    context.getString(R.string.tip_check_sdcard_save_shop), UIHelper.OK_BTN_SHOW_TRUE).show();
        }
    }

    /**
     * 从相册选择相片
     */
    private void startActionPickCrop() {
        // The chooser wraps an ACTION_PICK intent limited to images; the request code
        // Main.SHOP_BYSDCARD marks an album result.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        // Started from the activity, so the result reaches the activity's onActivityResult,
        // not this fragment's.
        getActivity().startActivityForResult(
                Intent.createChooser(intent, context.getString(R.string.title_select_img)),
                Main.SHOP_BYSDCARD);
    }

    /**
     * 摄像头获取相片
     */
    private void startActionCamera(Uri output) {
        // The request code Main.SHOP_BYCAMERA marks a camera result.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The image is written to the given uri, so cameraFile holds it afterwards.
        getActivity().startActivityForResult(intent,
                Main.SHOP_BYCAMERA);
    }

    /**
     * Decodes the picked image only to check it can be read; a stream that does not decode leaves
     * bmp null, the recycle call then throws, and the catch shows the missing-image message. A
     * readable image is resolved to a File and uploaded.
     */
    public void setLocalImagePath(Uri uri) {
        ContentResolver cr = getActivity().getContentResolver();

        try {
            InputStream in = cr.openInputStream(uri);
            try {
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            bmp.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
            UIHelper
                    .showInfo(context, context.getString(R.string.tip_image_not_exist),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
            return;
        }
        File file = ImageUtils.getAbsoluteImageFile(getActivity(), uri);
        uploadNewPhoto(file);
    }

    /**
     * Uploads the file named by the last setFromImageMode call.
     */
    public void setCameraImagePath() {
        uploadNewPhoto(cameraFile);
    }

    /**
     * A file chosen in the file list is uploaded like a local photo.
     */
    public void setVdisk(File file) {
        uploadNewPhoto(file);
    }

    /**
     * The upload runs on a worker thread while a progress dialog blocks input. The Handler,
     * created without a Looper argument, belongs to the calling thread, so the dialog dismissal
     * and messages happen there, not on the worker.
     */
    private void uploadNewPhoto(final File file) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();

                // what 1 with a path saves that path on the server; what 1 without one, or -1 with the
                // exception, shows the failure message; -1 without an exception only closes the dialog.
                if (msg.what == 1) {

                    if (msg.obj == null) {
                        UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure), UIHelper.OK_BTN_SHOW_TRUE).show();
                    } else {
                        String path = (String) msg.obj;
                        saveShopImg(path);
                    }
                } else if (msg.what == -1 && msg.obj != null) {
                    UIHelper.showInfo(context,
                            context.getString(R.string.tip_upload_file_failure), UIHelper.OK_BTN_SHOW_TRUE).show();
                }
            }
        };

        // The dialog is stored in the field so handleMessage can dismiss it on every outcome.
        progressDialog = ProgressDialog.show(context, context
                        .getString(R.string.tip_waitting_title),
                context.getString(R.string.tip_upload_shop_image_process), true);
        new Thread() {
            @Override
            public void run() {
                // When the file is null or missing, an empty message only closes the dialog.
                if (file != null && file.exists()) {
                    Message msg = new Message();
                    try {
                        // Example: for an entity id E the server path is "E/shopimg/" plus a
                        // random UUID plus ".png"; the same path is later saved through
                        // saveShopImg.
                        String id = UUIDGenerator.randomUUID().toString();
                        String path = restApplication.getPlatform().getEntityId()
                                + "/shopimg/" + id + ".png";
                        Boolean res = FileUtil.uploadFile(
                                file,
                                restApplication.getPlatform().getPostAttachmentUrl(),
                                path,
                                "1280",
                                "1280");
                        // A false result still sends what 1, but with no path, which the handler
                        // shows as a failure.
                        if (res) {
                            msg.what = 1;
                            msg.obj = path;
                        } else {
                            msg.what = 1;
                            msg.obj = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = -1;
                        msg.obj = e;
                    }
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    /**
     * 向服务器保存店铺图片路径
     */
    private void saveShopImg(String filePath) {
        // Records an uploaded image's path on the server; on success loadData runs again so the
        // new image appears in the box.
        setNetProcess(true);
        setBtnVisible(false);
        settingService.saveShopImg(restApplication, context, filePath, new RestHttpResponseHandler(null,
                context) {
            @Override
            public void onFinish() {
                super.onFinish();
                KabawShopFragment.this.setBtnVisible(true);
                KabawShopFragment.this.setNetProcess(false);
                if (isSuccess()) {
                    KabawShopFragment.this.loadData();
                }
            }
        });
    }

    /**
     * Treats a null list as empty. Returns true when the sizes differ or when some loaded tag's
     * dictionary id is missing from the current items. Example: loaded A and B, current A and C: B
     * is missing, so the result is true.
     */
    private boolean isEdit(String code, List<INameItem> tags) {
        if (tags == null) {
            tags = new ArrayList<INameItem>();
        }
        List<ShopTag> oldTags = filterShopTag(code);
        if (tags.size() != oldTags.size()) {
            return true;
        } else {
            boolean isExist = false;
            boolean result = false;
            for (ShopTag oTag : oldTags) {
                isExist = false;
                for (INameItem item : tags) {
                    ShopTag nwTag = (ShopTag) item;
                    if (oTag.getDicSysItemId().equals(nwTag.getDicSysItemId())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Clears the changed flag on all three tag lists; isChange sets them again for lists that
     * differ from the loaded tags.
     */
    private void changeInit() {
        lsFoodStyle.setChanged(false);

        lsMainBusiness.setChanged(false);

        lsFeatureService.setChanged(false);
    }

    /**
     * Maps each retry key back to its request; any other key is taken as a dictionary request,
     * whose retry carries the code and title as params 0 and 1.
     */
    @Override
    public void reConnect(String eventType, List params) {
        if ("GET_SHOP_DETAIL".equals(eventType)) {
            loadData();
        } else if ("MAP_LIST_DETAIL".equals(eventType)) {
            initAllDataByContryId();
        } else if ("RELOAD_EVENT_TYPE_1".equals(eventType)) {
            listProvicesByContryId();

        } else if ("RELOAD_EVENT_TYPE_2".equals(eventType)) {
            listCitiesByProviceId();

        } else if ("RELOAD_EVENT_TYPE_3".equals(eventType)) {
            listTownsByCityId();

        } else {
            loadDicSysItems(eventType, (String) params.get(0), (String) params.get(1));
        }

    }

    /**
     * 人均消费设置
     */
    public void setPerSpends(DicSysItem dicSysItem) {
        // A null item is ignored. Otherwise the label and a new per-spend tag are set from the
        // dictionary item, and the new text makes transModel include the tag when saving.
        if (dicSysItem != null) {
            lsPerSpend.setNewText(dicSysItem.getName());
            shopTag = new ShopTag();
            shopTag.setCode("PER_SPEND");
            shopTag.setName(dicSysItem.getName());
            shopTag.setDicSysItemId(dicSysItem.getId());
            saveFlagShow(isChange());
        }
    }

    /**
     * A different country replaces remoteShopVO with a new object holding only the country id, so
     * province, city, town, coordinates and other fields of the old object are dropped. Provinces
     * are fetched when not cached; otherwise the areas are refreshed and the map moves. The same
     * country only moves the map.
     */
    private void setContryId(String contryId) {
        if (!contryId.equals(remoteShopVO.getContryId())) {
            remoteShopVO = new RemoteShopVO();
            remoteShopVO.setContryId(contryId);

            if (AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()) == null) {
                listProvicesByContryId();
            } else {

                refreshAreas();
                goAmapViewSelectContry(contryId);
            }
        } else {
            goAmapViewSelectContry(contryId);
        }
    }

    /**
     * Sets the center to the country's point without the non-zero check the lower levels use, then
     * shows the map with 4 as the third argument; the country must be registered in AMapUtil.
     */
    private void goAmapViewSelectContry(String contryId) {
        longitudeContry = AMapUtil.getContryByContryId(contryId).getLongtitude();
        latitudeContry = AMapUtil.getContryByContryId(contryId).getLatitude();

        longitude = longitudeContry;
        latitude = latitudeContry;

        AmapMapView amapMapView = (AmapMapView) ViewUtil
                .getFragment(AmapMapView.class.getSimpleName(), kind, R.id.main_right,
                        getFragmentManager());
        if (amapMapView == null) {
            amapMapView = AmapMapView.getInstance(longitude, latitude, 4, remoteShopVO.getContryId(), "MAP_VIEW_SHOW");
        } else {
            amapMapView.reloadData(longitude, latitude, 4, remoteShopVO.getContryId(), "MAP_VIEW_SHOW");
        }
        ViewUtil.switchContent(getFragmentManager(), amapMapView, R.id.main_right, kind);
    }

    /**
     * A new province clears city and town. If the cities for this country and province are cached,
     * the areas refresh and the map moves; otherwise listCitiesByProviceId fetches them and does
     * both when it returns.
     */
    private void setProvinceId(String provinceId) {
        if (!provinceId.equals(remoteShopVO.getProvinceId())) {
            remoteShopVO.setProvinceId(provinceId);
            remoteShopVO.setCityId(null);
            remoteShopVO.setTownId(null);

            if (AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()) != null && AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId()) != null) {
                refreshAreas();
                goAmapViewSelectProvice(provinceId);
            } else {
                listCitiesByProviceId();

            }
        } else {
            goAmapViewSelectProvice(provinceId);
        }
    }

    /**
     * Example: when the province's longitude is 0 or null, the center keeps the longitude set by
     * the country, while a non-zero latitude is still taken. The map is shown with 8 as the third
     * argument.
     */
    private void goAmapViewSelectProvice(String provinceId) {
        longitudeProvince = AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()).get(provinceId).getLongtitude();
        latitudeProvince = AMapUtil.getProviceMapByContryId(remoteShopVO.getContryId()).get(provinceId).getLatitude();

        if (longitudeProvince != null && longitudeProvince != 0) {
            longitude = longitudeProvince;
        }
        if (latitudeProvince != null && latitudeProvince != 0) {
            latitude = latitudeProvince;
        }

        AmapMapView amapMapView = (AmapMapView) ViewUtil
                .getFragment(AmapMapView.class.getSimpleName(), kind, R.id.main_right,
                        getFragmentManager());
        if (amapMapView == null) {
            amapMapView = AmapMapView.getInstance(longitude, latitude, 8, remoteShopVO.getContryId(), "MAP_VIEW_SHOW");
        } else {
            amapMapView.reloadData(longitude, latitude, 8, remoteShopVO.getContryId(), "MAP_VIEW_SHOW");
        }
        ViewUtil.switchContent(getFragmentManager(), amapMapView, R.id.main_right, kind);
    }

    /**
     * Same pattern as setProvinceId one level down: a new city clears the town, and towns are
     * fetched when the city has none cached.
     */
    private void setCityId(String cityId) {
        if (!cityId.equals(remoteShopVO.getCityId())) {
            remoteShopVO.setCityId(cityId);
            remoteShopVO.setTownId(null);

            if (AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()) != null && AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId()) != null) {
                refreshAreas();
                goAmapViewSelectCity(cityId);
            } else {
                listTownsByCityId();
            }
        } else {
            goAmapViewSelectCity(cityId);
        }
    }

    /**
     * Needs the city cached under the current country and province; the center follows the city's
     * non-zero coordinates and the map gets 10 as the third argument.
     */
    private void goAmapViewSelectCity(String cityId) {
        longitudeCity = AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId()).get(cityId).getLongtitude();
        latitudeCity = AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getProvinceId()).get(cityId).getLatitude();

        if (longitudeCity != null && longitudeCity != 0) {
            longitude = longitudeCity;
        }
        if (latitudeCity != null && latitudeCity != 0) {
            latitude = latitudeCity;
        }

        AmapMapView amapMapView = (AmapMapView) ViewUtil
                .getFragment(AmapMapView.class.getSimpleName(), kind, R.id.main_right,
                        getFragmentManager());
        if (amapMapView == null) {
            amapMapView = AmapMapView.getInstance(longitude, latitude, 10, remoteShopVO.getContryId(), "MAP_VIEW_SHOW");
        } else {
            amapMapView.reloadData(longitude, latitude, 10, remoteShopVO.getContryId(), "MAP_VIEW_SHOW");
        }
        ViewUtil.switchContent(getFragmentManager(), amapMapView, R.id.main_right, kind);
    }

    /**
     * Has no same-id check: the town is set and the areas refreshed before its coordinates are
     * read from the cache, which the town picker lists from. The map gets 14 as the third
     * argument.
     */
    private void setTownId(String townId) {
        remoteShopVO.setTownId(townId);
        refreshAreas();

        longitudeTown = AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId()).get(townId).getLongtitude();
        latitudeTown = AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()).get(remoteShopVO.getCityId()).get(townId).getLatitude();

        if (longitudeTown != null && longitudeTown != 0) {
            longitude = longitudeTown;
        }
        if (latitudeTown != null && latitudeTown != 0) {
            latitude = latitudeTown;
        }

        AmapMapView amapMapView = (AmapMapView) ViewUtil
                .getFragment(AmapMapView.class.getSimpleName(), kind, R.id.main_right,
                        getFragmentManager());
        if (amapMapView == null) {
            amapMapView = AmapMapView.getInstance(longitude, latitude, 14, remoteShopVO.getContryId(), "MAP_VIEW_SHOW");
        } else {
            amapMapView.reloadData(longitude, latitude, 14, remoteShopVO.getContryId(), "MAP_VIEW_SHOW");
        }
        ViewUtil.switchContent(getFragmentManager(), amapMapView, R.id.main_right, kind);
    }

    /**
     * 设置多选菜单返回.
     */
    public void setShopTags(String eventType, List<IMultiItem> items) {
        // Any key other than FEATURE_SERVICE or MAIN_BUSINESS fills the food style list. Only
        // checked items become tags; example: three items with the second unchecked give a list of
        // two tags.
        List<ShopTag> shopTags = new ArrayList<ShopTag>();
        ItemMultiListView tempList;
        String code;
        if (eventType.equals("FEATURE_SERVICE")) {
            tempList = lsFeatureService;
            code = "FEATURE_SERVICE";
        } else if (eventType.equals("MAIN_BUSINESS")) {
            tempList = lsMainBusiness;
            code = "MAIN_BUSINESS";
        } else {
            tempList = lsFoodStyle;
            code = "FOOD_STYLE";
        }
        if (!GlobalRender.listIsEmpty(items)) {
            for (IMultiItem item : items) {
                DicSysItem dicSysItem = (DicSysItem) item;
                if (dicSysItem.getCheckVal()) {
                    shopTags.add(convert(code, dicSysItem));
                }
            }
        }
        tempList.setData(GlobalRender.trans(shopTags));
    }

    /**
     * Builds a tag from a dictionary item with the given code, in the same shape transModel
     * writes.
     */
    private ShopTag convert(String code, DicSysItem dicSysItem) {
        ShopTag tag = new ShopTag();
        tag.setCode(code);
        tag.setName(dicSysItem.getName());
        tag.setDicSysItemId(dicSysItem.getId());
        return tag;
    }

    /**
     * Sends the whole location object and builds the province, city and town maps for its country
     * in one response, then resolves the names. A failure registers the MAP_LIST_DETAIL retry.
     */
    private void initAllDataByContryId() {
        setNetProcess(true);
        setBtnVisible(false);

        try {
            systemService.listCurrentAreas(restApplication, context, remoteShopVO,
                    new RestHttpResponseHandler(this, context) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            KabawShopFragment.this.setBtnVisible(true);
                            if (!isSuccess()) {
                                KabawShopFragment.this.setReLoadNetConnectLisener(KabawShopFragment.this, "MAP_LIST_DETAIL", GlobalRender.getErrorMessage(KabawShopFragment.this.context, getMessage()));
                            } else {
                                KabawShopFragment.this.setNetProcess(false);

                                Province[] provinces = KabawShopFragment.this.restApplication.fromJSON("provinces", getResult(), Province[].class);

                                City[] cities = KabawShopFragment.this.restApplication.fromJSON("cities", getResult(), City[].class);

                                Town[] towns = KabawShopFragment.this.restApplication.fromJSON("towns", getResult(), Town[].class);

                                // The maps are stored under the current country id, which the
                                // picker lookups in onClick use.
                                AMapUtil.bulidMap2(remoteShopVO.getContryId(), provinces, cities, towns);

                                refreshAreas();
                            }
                        }
                    });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds only provinces to the cache, then resolves names and moves the map to the country; a
     * failure registers RELOAD_EVENT_TYPE_1.
     */
    private void listProvicesByContryId() {
        setNetProcess(true);
        setBtnVisible(false);
        systemService.listProvicesByContryId(restApplication, context, remoteShopVO.getContryId(), new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                KabawShopFragment.this.setBtnVisible(true);
                if (!isSuccess()) {
                    KabawShopFragment.this.setReLoadNetConnectLisener(KabawShopFragment.this, "RELOAD_EVENT_TYPE_1", GlobalRender.getErrorMessage(KabawShopFragment.this.context, getMessage()));
                } else {
                    KabawShopFragment.this.setNetProcess(false);

                    Province[] provinces = KabawShopFragment.this.restApplication.fromJSON("provinces", getResult(), Province[].class);
                    AMapUtil.bulidMap2(remoteShopVO.getContryId(), provinces, null, null);
                    refreshAreas();
                    goAmapViewSelectContry(remoteShopVO.getContryId());
                }
            }
        });
    }

    /**
     * Adds only cities for the current province; after the names resolve, the map moves to the
     * province. A failure registers RELOAD_EVENT_TYPE_2.
     */
    private void listCitiesByProviceId() {
        setNetProcess(true);
        setBtnVisible(false);
        systemService.listCitiesByProviceId(restApplication, context, remoteShopVO.getProvinceId(), new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                KabawShopFragment.this.setBtnVisible(true);
                if (!isSuccess()) {
                    KabawShopFragment.this.setReLoadNetConnectLisener(KabawShopFragment.this, "RELOAD_EVENT_TYPE_2", GlobalRender.getErrorMessage(KabawShopFragment.this.context, getMessage()));
                } else {
                    KabawShopFragment.this.setNetProcess(false);

                    City[] cities = KabawShopFragment.this.restApplication.fromJSON("cities", getResult(), City[].class);
                    AMapUtil.bulidMap2(remoteShopVO.getContryId(), null, cities, null);
                    refreshAreas();
                    goAmapViewSelectProvice(remoteShopVO.getProvinceId());
                }
            }
        });
    }

    /**
     * Adds only towns for the current city; after the names resolve, the map moves to the city. A
     * failure registers RELOAD_EVENT_TYPE_3.
     */
    private void listTownsByCityId() {
        setNetProcess(true);
        setBtnVisible(false);
        systemService.listTownsByCityId(restApplication, context, remoteShopVO.getCityId(), new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                KabawShopFragment.this.setBtnVisible(true);
                if (!isSuccess()) {
                    KabawShopFragment.this.setReLoadNetConnectLisener(KabawShopFragment.this, "RELOAD_EVENT_TYPE_3", GlobalRender.getErrorMessage(KabawShopFragment.this.context, getMessage()));
                } else {
                    KabawShopFragment.this.setNetProcess(false);

                    Town[] towns = KabawShopFragment.this.restApplication.fromJSON("towns", getResult(), Town[].class);
                    AMapUtil.bulidMap2(remoteShopVO.getContryId(), null, null, towns);
                    refreshAreas();
                    goAmapViewSelectCity(remoteShopVO.getCityId());
                }
            }
        });
    }

    /**
     * Merges a map-picked location level by level, copying only from the highest level that
     * differs. Example: same province but a new city copies the city id, city name and town id; a
     * new province also copies the province and its names. An empty country leaves all area fields
     * alone.
     */
    public void setLocation(RemoteShopVO locationVO) {
        if (!StringUtils.isEmpty(locationVO.getContryId())) {
            if (locationVO.getContryId() != null && !locationVO.getContryId().equals(remoteShopVO.getContryId())) {
                remoteShopVO.setContryId(locationVO.getContryId());
            }
            if (!StringUtils.isEmpty(locationVO.getProvinceId())) {
                if (!locationVO.getProvinceId().equals(remoteShopVO.getProvinceId())) {
                    remoteShopVO.setProvinceId(locationVO.getProvinceId());
                    remoteShopVO.setProvinceName(locationVO.getProvinceName());
                    remoteShopVO.setCityId(locationVO.getCityId());
                    remoteShopVO.setCityName(locationVO.getCityName());
                    remoteShopVO.setTownId(locationVO.getTownId());

                } else {
                    if (!StringUtils.isEmpty(locationVO.getCityId())) {
                        if (!locationVO.getCityId().equals(remoteShopVO.getCityId())) {
                            remoteShopVO.setCityId(locationVO.getCityId());
                            remoteShopVO.setCityName(locationVO.getCityName());
                            remoteShopVO.setTownId(locationVO.getTownId());

                        } else {
                            if (!StringUtils.isEmpty(locationVO.getTownId())) {
                                remoteShopVO.setTownId(locationVO.getTownId());

                            }
                        }
                    }
                }
            }
        }

        // Coordinates are copied in every case, even when the location carried no country, and
        // they become the new map center.
        remoteShopVO.setLatitude(locationVO.getLatitude());

        remoteShopVO.setLongtitude(locationVO.getLongtitude());
        latitude = remoteShopVO.getLatitude();
        longitude = remoteShopVO.getLongtitude();

        remoteShopVO.setMapPoint(String.format(context.getString(R.string.lbs_shop_pos_info),
                remoteShopVO.getLongtitude(), remoteShopVO.getLatitude()));

        // This new text is what makes transModel write the coordinates on save; refreshAreas then
        // checks the merged ids against the cached maps.
        lsMap.setNewText(String.format(context.getString(R.string.lbs_shop_pos_info),
                remoteShopVO.getLongtitude(), remoteShopVO.getLatitude()));
        refreshAreas();
    }

    /**
     * 判断该视图是否发生过改变.
     */
    private Boolean isChange() {
        // Every check runs without stopping early, so each edited tag list gets its changed flag
        // even when an earlier check already found a change.
        Boolean ischange = false;
        if (isChanged()) {
            ischange = true;
        }
        if (isEdit("FOOD_STYLE", lsFoodStyle.getItems() == null ? null : lsFoodStyle.getItems())) {
            lsFoodStyle.setChanged(true);
            ischange = true;
        }
        if (isEdit("MAIN_BUSINESS", lsMainBusiness.getItems() == null ? null : lsMainBusiness.getItems())) {
            lsMainBusiness.setChanged(true);
            ischange = true;
        }
        if (isEdit("FEATURE_SERVICE", lsFeatureService.getItems() == null ? null : lsFeatureService.getItems())) {
            lsFeatureService.setChanged(true);
            ischange = true;
        }
        return ischange;
    }

    /**
     * 设置保存按钮的显示
     */
    private void saveFlagShow(boolean isChange) {
        // Enables the OK button and shows the unsaved indicator together, so both follow the same
        // flag.
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * A changed auto-location switch writes its new value into remoteShopVO as a short; every
     * field change then recomputes the save state.
     */
    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj,
                                     boolean ischange) {
        if (view.getId() == R.id.rdoAutoLocation && ischange) {
            remoteShopVO.setIsAuto(ConvertUtils.toShort(rdoAutoLocation.getOnNewText()));
        }
        saveFlagShow(isChange());
    }

    /**
     * The base class's initial load hook starts the shop detail request.
     */
    @Override
    protected void loadInitdata() {
        loadData();
    }

    /**
     * Text fields report edits through onInputShowItemClick, pickers and the OK button through
     * onClick, and the tag lists through onSampleItemClick.
     */
    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);

        //基础信息
        txtAddress.setOnInputShowItemClickListener(this);
        lsMap.setOnClickListener(this);
        txtPhone.setOnInputShowItemClickListener(this);
        txtIntroduce.setOnInputShowItemClickListener(this);
        //店铺图集
        lsShopPic.setOnClickListener(this);

        //经营信息
        txtBusinessTime.setOnInputShowItemClickListener(this);
        lsPerSpend.setOnClickListener(this);
        lsFoodStyle.setSampleItemClickListener(this);
        lsMainBusiness.setSampleItemClickListener(this);
        lsFeatureService.setSampleItemClickListener(this);

        rdoAutoLocation.setOnInputShowItemClickListener(this);
        lsContry.setOnClickListener(this);
        lsProvince.setOnClickListener(this);
        lsCity.setOnClickListener(this);
        lsTown.setOnClickListener(this);

        btnOk.setOnClickListener(this);
    }

    /**
     * Matches the kind field, so the base class and the right-pane lookups share one key.
     */
    @Override
    protected String getKindType() {
        return "kabawShop";
    }

    /**
     * The form lives in main_left, leaving main_right free for the pickers, maps and file list.
     */
    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

}
