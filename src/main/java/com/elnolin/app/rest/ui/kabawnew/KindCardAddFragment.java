/*
 * Builds and submits the form for adding one card kind, including a live card preview with shop
 * name, card name, font color and cover image. loadInitdata resets a working KindCard to defaults.
 * Clicks on list items open a picker in the right-hand pane, and the picker answers through bus
 * events whose keys the event handlers match to update the working card and the preview. A cover
 * comes either from an official cover event or from a gallery or camera image: the hosting
 * activity relays the crop results as SelectPicEventNew, and the cropped file is uploaded on a
 * background thread. save validates the inputs, merges the base-class edited copy with the picker
 * choices, normalizes fields by mode and posts the card to the service. The timestamped file
 * fields set by setFromImageMode must be in place before the later crop and upload steps run.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IDicSysItemService;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.Main;
import com.elnolin.app.rest.ui.event.GiftSetChangeEvent;
import com.elnolin.app.rest.ui.event.KindCardCoverChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.kabawnew.module.SelectPicEventNew;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.FileUtil;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.IOUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.UUIDGenerator;
import com.elnolin.bo.Base;
import com.elnolin.card.bo.CardSysCover;
import com.elnolin.card.bo.KindCard;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import roboguice.event.Observes;

/**
 * Form fragment for adding a card kind; it handles its own button and list-item clicks and mirrors
 * the name input onto the preview card.
 */
public class KindCardAddFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {
    /**
     * Existing card kinds passed in at creation; they are the candidates for the upgrade target
     * and are serialized into the saved instance state so they survive recreation.
     */
    private List<KindCard> kindCards;
    /**
     * Working card recreated by loadInitdata; picker events write mode, plan id, upgrade target
     * and font color here, and save reads those values back from this object.
     */
    private KindCard kindCard;
    /**
     * Directory on external storage for camera originals and cropped covers; setFromImageMode
     * creates it when it does not exist.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Elnolin/Rest/Card";
    /**
     * Crop output size in pixels, used by both crop intents and also sent as width and height
     * strings with the upload, so 600 by 376 reaches both the crop and the server.
     */
    private static final int CROP_W = 600;
    private static final int CROP_H = 376;
    /**
     * Camera output location; setFromImageMode sets it together with cameraFile, and
     * startCameraCrop reads it as the crop source.
     */
    private Uri origUri;
    /**
     * Crop output location shared by the gallery crop and the camera crop; it matches cropFile and
     * cropPath.
     */
    private Uri cropUri;
    private File cameraFile;
    private File cropFile;
    /**
     * Official cover chosen in the cover screen; save uses its attachment id only while cover_type
     * is the official type.
     */
    private CardSysCover cover;
    // 本地文件地址
    private String cropPath;
    // 服务器中文件地址
    private String cropUploadPath;

    private InputShowItem txtName;
    private InputShowItem lsMode;
    private InputShowItem txtRatio;
    private InputShowItem rdoIsForce;
    private InputShowItem lsPlan;
    private InputShowItem rdoIsNext;
    private InputShowItem lsNext;
    private InputShowItem txtUpDegree;
    private InputShowItem rdoIsPreFeeDegree;
    private InputShowItem txtExchangeDegree;
    private InputShowItem rdoIsRatioFeeDegree;
    private InputShowItem txtRatioExchangeDegree;
    private InputShowItem lsCover;
    private InputShowItem lsFontColor;
    private ImageView imgCover;
    private ProgressBar process;
    private FrameLayout coverBox;
    private TextView lblCompanyName;
    private TextView lblCardNo;
    private TextView lblCardName;
    /**
     * Id of the chosen discount plan; it preselects the plan picker and is passed to saveKindCard,
     * and save clears it for modes other than discount plan.
     */
    private String selPlan = null;
    /**
     * Cover source: INIT after loadInitdata, OFFICAL once an official cover arrives, and SELF once
     * an own image has been uploaded; save picks which cover field to fill from this.
     */
    private Short cover_type = KindCard.COVER_TYPE_INIT;
    private Button btnOk;
    private Button btnCancel;
    private Context context;
    private RestApplication restApplication;

    @Inject
    private IKabawService kabawService;

    /**
     * Shown by uploadNewPhoto and dismissed by its handler on every message, whatever the upload
     * result.
     */
    private ProgressDialog progressDialog;
    @Inject
    private IDicSysItemService dicSysItemService;
    /**
     * Id of the dictionary item whose value equals the current font color, so the font color
     * picker opens with that item checked; null when nothing matches.
     */
    private String selectFontColor;


    /**
     * Factory that runs init before the fragment is attached, so the title, layout and button bar
     * are set before the base class builds the view.
     */
    public static KindCardAddFragment getInstance(List<KindCard> kindCardList) {
        KindCardAddFragment kindCardAddFragment = new KindCardAddFragment();
        kindCardAddFragment.init(kindCardList);
        return kindCardAddFragment;
    }

    /**
     * Passes the title, layout and a cancel/add button bar to the base template and keeps the list
     * of existing kinds.
     */
    private void init(List<KindCard> kindCardList) {
        super.initFragment(R.string.btn_common_add, R.layout.kind_card_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.kindCards = kindCardList;
    }



    /**
     * Restores the card kind list only when the bundle carries the "isSaved" marker, then binds
     * every form and preview view; the context is taken from the inflated view and is used later
     * for dialogs and strings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The marker is written only by onSaveInstanceState, so on a first creation the list from
        // getInstance is kept.
        if ((savedInstanceState != null) && (savedInstanceState.getString("isSaved") != null)) {
            kindCards = (List<KindCard>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindCards"));
        }

        this.restApplication = RestApplication.getInstance();
        // The base class inflates the layout given to init; all the findViewById calls below
        // depend on that layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.context = view.getContext();
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        lsMode = (InputShowItem) view.findViewById(R.id.lsMode);
        txtRatio = (InputShowItem) view.findViewById(R.id.txtRatio);
        rdoIsForce = (InputShowItem) view.findViewById(R.id.rdoIsForce);
        lsPlan = (InputShowItem) view.findViewById(R.id.lsPlan);
        rdoIsNext = (InputShowItem) view.findViewById(R.id.rdoIsNext);
        lsNext = (InputShowItem) view.findViewById(R.id.lsNext);
        txtUpDegree = (InputShowItem) view.findViewById(R.id.txtUpDegree);
        rdoIsPreFeeDegree = (InputShowItem) view.findViewById(R.id.rdoIsPreFeeDegree);
        txtExchangeDegree = (InputShowItem) view.findViewById(R.id.txtExchangeDegree);
        rdoIsRatioFeeDegree = (InputShowItem) view.findViewById(R.id.rdoIsRatioFeeDegree);
        txtRatioExchangeDegree = (InputShowItem) view.findViewById(R.id.txtRatioExchangeDegree);
        lsCover = (InputShowItem) view.findViewById(R.id.lsCover);

        lsFontColor = (InputShowItem) view.findViewById(R.id.lsFontColor);
        imgCover = (ImageView) view.findViewById(R.id.imgCover);
        process = (ProgressBar) view.findViewById(R.id.process);
        coverBox = (FrameLayout) view.findViewById(R.id.coverBox);

        lblCompanyName = (TextView) view.findViewById(R.id.lblCompanyName);
        lblCardName = (TextView) view.findViewById(R.id.lblCardName);
        lblCardNo = (TextView) view.findViewById(R.id.lblCardNo);

        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        return view;
    }

    /**
     * Saves the card kind list as a byte array plus a "T" marker that onCreateView checks before
     * restoring.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("kindCards", SerializeToFlatByte.serializeToByte(this.kindCards));
    }


    @Override
    protected String getKey() {
        return "KindCard-add";
    }

    /**
     * Registers on the bus only while resumed, so picker answers posted while this fragment is
     * paused do not reach it.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * Routes picker answers by key. Each key is the one this fragment handed to that picker, so
     * one picker instance can be reused for mode, plan, upgrade target, font color and cover
     * source.
     */
    @Subscribe
    public void isFeeMode(SingleChangeByTypeEvent event) {
        if ("SELECT_KINDCARD_MODE_ADD".equals(event.getKey())) {
            // The selected item id is the mode as a string; after the change modeVisibal shows the
            // fields that belong to the new mode.
            kindCard.setMode(ConvertUtils.toInteger(event.getSelectItem().getItemId()));
            lsMode.setNewText(event.getSelectItem().getItemName());
            modeVisibal();
        } else if ("SELECT_KINDCARD_DISCOUNTPLAN_ADD".equals(event.getKey())) {
            // The plan id is kept both in selPlan, for preselection and the save call, and on the
            // working card, which save reads in discount-plan mode.
            selPlan = event.getSelectItem().getItemId();
            kindCard.setPlanId(event.getSelectItem().getItemId());
            lsPlan.setNewText(event.getSelectItem().getItemName());
        } else if ("SELECT_KINDCARD_NEXT_ADD".equals(event.getKey())) {
            kindCard.setUpKindCardId(event.getSelectItem().getItemId());
            lsNext.setNewText(event.getSelectItem().getItemName());
        } else if ("SELECT_CARD_FONT_COLOR_ADD".equals(event.getKey())) {
            // The cast relies on loadDicSysItems having filled this picker with DicSysItem
            // entries; a null selection changes nothing.
            DicSysItem dicSysItem = (DicSysItem) event.getSelectItem();
            if (dicSysItem != null) {
                lsFontColor.setNewText(dicSysItem.getName());
                kindCard.setFontColor(dicSysItem.getVal());
                // The dictionary value is the comma-separated color that resetCardFont parses, and
                // the same string is later written into the saved style.
                resetCardFont(dicSysItem.getVal());
            }
        } else if ("SELECT_KINDCARD_COVER_ADD".equals(event.getKey())) {
            // The cover source item's id selects the path in setFromImageMode: "0" opens the
            // gallery with crop, any other id opens the camera.
            NameItemVO nameItemVO = (NameItemVO) event.getSelectItem();
            setFromImageMode(nameItemVO);
        }

    }

    /**
     * Accepts only the finish event from an add-mode cover screen; it switches the cover type to
     * official and loads the cover image into the preview.
     */
    @Subscribe
    public void isKindCardCoverChange(KindCardCoverChangeEvent event) {
        if ("SELECT_KINDCARD_COVER_FINISH".equals(event.getKey())
                && ActionConstants.ADD == event.getKey2()) {
            cover = event.getCover();
            cover_type = KindCard.COVER_TYPE_OFFICAL;
            loadPic(cover.getFilePath());
        }

    }

    /**
     * Resets the form to a new card: ratio mode at 100 percent with the ratio not forced, no
     * upgrade, a pledge of zero, both fee-degree options off, no plan and no cover, and a white
     * preview font. reloadData also calls it to clear a reused fragment.
     */
    @Override
    protected void loadInitdata() {
        lblCompanyName.setText(restApplication.preferences.get("shopname"));

        kindCard = new KindCard();

        kindCard.setIsApply(Base.FALSE);
        // The ratio-mode constant goes through toString and toInteger so the mode is stored as an
        // Integer.
        kindCard.setMode(ConvertUtils.toInteger(KindCard.MODE_RATIO.toString()));
        kindCard.setModeStr(context.getString(R.string.lbl_default_card_mode));
        kindCard.setRatio(100D);
        kindCard.setIsForceRatio(Base.FALSE);
        kindCard.setIsNext(Base.FALSE);
        modeVisibal();

        // With a null id the whole list comes back, so the first existing card kind becomes the
        // default upgrade target; with no existing kinds the target stays unset.
        List<KindCard> oKinds = transNextKindCard(null);
        if ((oKinds != null) && (oKinds.size() > 0)) {
            kindCard.setUpKindCardName(oKinds.get(0).getName());
            kindCard.setUpKindCardId(oKinds.get(0).getId());
        }
        nextVisibal();

        kindCard.setPledge(0D);
        kindCard.setIsPreFeeDegree(Base.FALSE);
        kindCard.setExchangeDegree(0D);

        kindCard.setIsRatioFeeDegree(Base.FALSE);
        kindCard.setRatioExchangeDegree(0D);

        // Both exchange-degree inputs start hidden because their flags are FALSE; the radio
        // callbacks in initEvent show them again.
        txtExchangeDegree.setVisibility(View.GONE);
        txtRatioExchangeDegree.setVisibility(View.GONE);

        selPlan = null;
        cover = null;
        cover_type = KindCard.COVER_TYPE_INIT;
        cropUploadPath = null;

        // The color string is alpha, red, green, blue: resetCardFont turns "200,255,255,255" into
        // white text with alpha 200 on all three preview labels.
        kindCard.setFontColor("200,255,255,255");
        kindCard.setFontStyle(context.getString(R.string.color_white));
        resetCardFont("200,255,255,255");

        lblCardName.setText(R.string.lbl_default_card_name);
        coverBox.setVisibility(View.GONE);
        process.setVisibility(View.GONE);
        // Hands the working card to the base-class dataloaded; save later reads the edited copy
        // back through getChangedResult.
        dataloaded(kindCard);
        // Enables the Ok button and the unsaved-state buttons of the fresh form.
        saveFlagShow(true);

    }

    private void nextVisibal() {
        // The fields are visible only when the flag is TRUE, and hidden otherwise.
        int val = (kindCard.getIsNext().shortValue() == Base.TRUE) ? View.VISIBLE : View.GONE;
        lsNext.setVisibility(val);
        txtUpDegree.setVisibility(val);
    }

    /**
     * Wires the click listeners and the three yes/no radios. Each radio callback shows its
     * dependent inputs only when the new value is "1", which keeps the visible inputs in line with
     * what valid and save will check.
     */
    @Override
    protected void initEvent(View view) {
        lsMode.setOnClickListener(this);
        lsNext.setOnClickListener(this);
        lsPlan.setOnClickListener(this);
        lsFontColor.setOnClickListener(this);
        lsCover.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        txtName.setOnInputShowItemClickListener(this);
        // Uses the no-clip side panel background for the pane.
        setFramePanelSide(R.drawable.panel_side_noclip);
        rdoIsNext.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                // Same rule as nextVisibal, but driven by the radio's string value instead of the
                // card field.
                if ("1".equals(newValue)) {
                    lsNext.setVisibility(View.VISIBLE);
                    txtUpDegree.setVisibility(View.VISIBLE);
                } else {
                    lsNext.setVisibility(View.GONE);
                    txtUpDegree.setVisibility(View.GONE);
                }
            }
        });
        rdoIsPreFeeDegree.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    txtExchangeDegree.setVisibility(View.VISIBLE);
                } else {
                    txtExchangeDegree.setVisibility(View.GONE);
                }
            }
        });

        rdoIsRatioFeeDegree.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    txtRatioExchangeDegree.setVisibility(View.VISIBLE);
                } else {
                    txtRatioExchangeDegree.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Ok runs save. The list items open a picker or cover screen in the main_right pane under the
     * tag "kabawKindCardSet", reusing an existing instance through reloadData when there is one.
     * Any other click, such as cancel, hides that pane.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.lsMode) {//卡的模式
            // The mode options come from CardRender, and the current mode is passed as a string so
            // the picker opens with it checked.
            List<NameItemVO> modes = CardRender.listMode(this.getActivity());
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, this.getFragmentManager());
            if (singleCheckView_New == null) {
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_card_select_mode, GlobalRender.trans(modes), this.getClass()
                        .getSimpleName(), "SELECT_KINDCARD_MODE_ADD", ConvertUtils.toString(kindCard.getMode()), "kabawKindCardSet", R.id.main_right, false);
            } else {
                singleCheckView_New.reloadData(R.string.title_card_select_mode, GlobalRender.trans(modes), this.getClass()
                        .getSimpleName(), "SELECT_KINDCARD_MODE_ADD", ConvertUtils.toString(kindCard.getMode()), "kabawKindCardSet", R.id.main_right, false);
            }
            ViewUtil.switchContent(this.getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawKindCardSet");

        } else if (v.getId() == R.id.lsNext) {//升级的下张卡
            // A new card has no id to exclude, so every existing kind is offered as the upgrade
            // target.
            List<KindCard> nextKinds = transNextKindCard(null);
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, this.getFragmentManager());
            if (singleCheckView_New == null) {
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_card_select_next_card, GlobalRender.trans(nextKinds), this.getClass()
                        .getSimpleName(), "SELECT_KINDCARD_NEXT_ADD", kindCard.getUpKindCardId(), "kabawKindCardSet", R.id.main_right, false);
            } else {
                singleCheckView_New.reloadData(R.string.title_card_select_next_card, GlobalRender.trans(nextKinds), this.getClass()
                        .getSimpleName(), "SELECT_KINDCARD_NEXT_ADD", kindCard.getUpKindCardId(), "kabawKindCardSet", R.id.main_right, false);
            }
            ViewUtil.switchContent(this.getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawKindCardSet");

        } else if (v.getId() == R.id.lsPlan) {
            // Plans come from the server first, so the plan picker opens only after that request
            // succeeds.
            loadDisCounts();
        } else if (v.getId() == R.id.lsFontColor) {
            // The font colors are dictionary items under the code "CARD_STYLE".
            loadDicSysItems("CARD_STYLE");
        } else if (v.getId() == R.id.lsCover) {
            final String f_shopName = restApplication.preferences.get("shopname");
            final String fontColor;
            // Falls back to "ffffff" only when the card has no font color yet.
            if (kindCard.getFontColor() == null) {
                fontColor = "ffffff";
            } else {
                fontColor = kindCard.getFontColor();
            }

            KindCardCoverViewNew kindCardCoverViewNew = (KindCardCoverViewNew) ViewUtil.getFragment(
                    KindCardCoverViewNew.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, this.getFragmentManager());
            if (kindCardCoverViewNew == null) {
                // The cover screen gets the shop name, the typed card name and the font color for
                // its own preview, and answers with the SELECT_KINDCARD_COVER_ADD key.
                kindCardCoverViewNew = KindCardCoverViewNew.getInstance(f_shopName, txtName.getOnNewText(), fontColor, this.getClass()
                        .getSimpleName(), "SELECT_KINDCARD_COVER_ADD", ActionConstants.ADD);
            } else {
                kindCardCoverViewNew.reloadData(f_shopName, txtName.getOnNewText(), fontColor, this.getClass()
                        .getSimpleName(), "SELECT_KINDCARD_COVER_ADD", ActionConstants.ADD);
            }

            ViewUtil.switchContent(this.getFragmentManager(), kindCardCoverViewNew, R.id.main_right, "kabawKindCardSet");

        } else {
            ViewUtil.goExitsFragmentNullHide(this.getFragmentManager(), R.id.main_right, "kabawKindCardSet", null);
        }
    }

    /**
     * Fetches discount plans asynchronously. On success it parses the "discountPlans" array, using
     * an empty list when it is absent, and opens the plan picker with selPlan preselected. On
     * failure no picker opens from here.
     */
    private void loadDisCounts() {
        kabawService.listDiscountPlans(restApplication, context, new RestHttpResponseHandler(null, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (this.isSuccess()) {
                    DiscountPlan[] discountPlans = restApplication.fromJSON("discountPlans", getResult(), DiscountPlan[].class);
                    List<DiscountPlan> discountPlanList = new ArrayList<DiscountPlan>();
                    if (discountPlans != null) {
                        discountPlanList = ArrayUtils.arrayToList(discountPlans);
                    }
                    SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(
                            SingleCheckView_New.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, KindCardAddFragment.this.getFragmentManager());
                    if (singleCheckView_New == null) {
                        singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_card_select_plan, GlobalRender.trans(discountPlanList), KindCardAddFragment.class.getSimpleName(), "SELECT_KINDCARD_DISCOUNTPLAN_ADD", selPlan, "kabawKindCardSet",
                                R.id.main_right, false);
                    } else {
                        singleCheckView_New.reloadData(R.string.title_card_select_plan, GlobalRender.trans(discountPlanList), KindCardAddFragment.class.getSimpleName(), "SELECT_KINDCARD_DISCOUNTPLAN_ADD", selPlan, "kabawKindCardSet",
                                R.id.main_right, false);
                    }
                    ViewUtil.switchContent(KindCardAddFragment.this.getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawKindCardSet");
                }
            }
        });
    }

    /**
     * Fetches the dictionary items for the given code. On success it finds the item whose value
     * equals the current font color, so that the picker can preselect it, and then opens the
     * picker in the right pane.
     */
    private void loadDicSysItems(String code) {
        dicSysItemService.listDicSysItems(restApplication, getActivity(), code, new RestHttpResponseHandler(null, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (this.isSuccess()) {
                    System.out.println(this.getResult());
                    DicSysItem[] dicSysItems = restApplication.fromJSON("items", getResult(), DicSysItem[].class);
                    List<DicSysItem> itemList = new ArrayList<>();
                    if (dicSysItems != null) {
                        itemList = ArrayUtils.arrayToList(dicSysItems);
                    }
                    selectFontColor = null;

                    if((itemList != null) && (itemList.size() > 0)){
                        for(int i = 0; i<itemList.size(); i++){
                            // The working card's font color must be non-null here; loadInitdata
                            // sets it. When several items share the value, the last one in the
                            // list is the one preselected.
                            if(kindCard.getFontColor().equals(itemList.get(i).getVal())){
                                selectFontColor = itemList.get(i).getId();
                            }
                        }
                    }
                    SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(
                            SingleCheckView_New.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, KindCardAddFragment.this.getFragmentManager());
                    if (singleCheckView_New == null) {
                        singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_card_select_font_color, GlobalRender.trans(itemList), KindCardAddFragment.class.getSimpleName(), "SELECT_CARD_FONT_COLOR_ADD", selectFontColor, "kabawKindCardSet", R.id.main_right, false);
                    } else {
                        singleCheckView_New.reloadData(R.string.title_card_select_font_color, GlobalRender.trans(itemList), KindCardAddFragment.class.getSimpleName(), "SELECT_CARD_FONT_COLOR_ADD", selectFontColor, "kabawKindCardSet", R.id.main_right, false);
                    }
                    ViewUtil.switchContent(KindCardAddFragment.this.getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawKindCardSet");
                }
            }
        });
    }

    /**
     * Shows the ratio and force-ratio inputs only in ratio mode and the plan list only in
     * discount-plan mode; any other mode, such as member price, hides all three.
     */
    private void modeVisibal() {
        Integer mode = kindCard.getMode().intValue();
        if (KindCard.MODE_RATIO.equals(mode)) {
            txtRatio.setVisibility(View.VISIBLE);
            rdoIsForce.setVisibility(View.VISIBLE);
            lsPlan.setVisibility(View.GONE);
        } else if (KindCard.MODE_DISCOUNTPLAN.equals(mode)) {
            txtRatio.setVisibility(View.GONE);
            rdoIsForce.setVisibility(View.GONE);
            lsPlan.setVisibility(View.VISIBLE);
        } else {
            txtRatio.setVisibility(View.GONE);
            rdoIsForce.setVisibility(View.GONE);
            lsPlan.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list of candidate upgrade targets. A null or empty id returns every existing
     * kind; otherwise the kind with that id is left out. For example, kinds A, B and C with id B
     * give A and C. With no existing kinds the list is empty.
     */
    private List<KindCard> transNextKindCard(String kindCardId) {
        List<KindCard> nextKinds = new ArrayList<>();
        if ((kindCards != null) && (!kindCards.isEmpty())) {
            if (StringUtils.isEmpty(kindCardId)) {
                nextKinds.addAll(this.kindCards);
            } else {
                for (KindCard kindCardOld : this.kindCards) {
                    if (!kindCardOld.getId().equals(kindCardId)) {
                        nextKinds.add(kindCardOld);
                    }
                }
            }
        }
        return nextKinds;
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure, showing its message and
     * returning false. The name and mode are required, and a discount plan is required in plan
     * mode. The ratio must lie between 0 and 100 in ratio mode, and each enabled exchange degree
     * must be present and greater than zero.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_card_name_is_empty), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(lsMode.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_card_mode_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (KindCard.MODE_DISCOUNTPLAN.equals(kindCard.getMode()) && StringUtils.isEmpty(lsPlan.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_card_plan_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else {
            if (KindCard.MODE_RATIO.equals(kindCard.getMode())) {
                if (StringUtils.isEmpty(txtRatio.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                } else {
                    // Both bounds are inclusive: 0 and 100 pass, while 120 or -1 are rejected.
                    Integer ratio = ConvertUtils.toInteger(txtRatio.getOnNewText());
                    if (ratio > 100 || ratio < 0) {
                        UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_area), UIHelper.OK_BTN_SHOW_TRUE).show();
                        return false;
                    }
                }
            }
            // The radio text "1" converts to Base.TRUE, so the exchange degree is checked only
            // while that option is on.
            if (Base.TRUE == ConvertUtils.toShort(rdoIsPreFeeDegree.getOnNewText())) {
                if (StringUtils.isEmpty(txtExchangeDegree.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_card_exchange_degree_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                } else {
                    Double degree = Double.valueOf(txtExchangeDegree.getOnNewText());
                    if (degree <= 0) {
                        UIHelper.showInfo(context, context.getString(R.string.valid_card_exchange_degree_gt_0), UIHelper.OK_BTN_SHOW_TRUE).show();
                        return false;
                    }
                }
            }
            if (Base.TRUE == ConvertUtils.toShort(rdoIsRatioFeeDegree.getOnNewText())) {
                if (StringUtils.isEmpty(txtRatioExchangeDegree.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_exchange_degree_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                } else {
                    // This input must also parse as a number before it is converted; for example,
                    // "abc" stops here with the numeric-format message.
                    if(!NumberUtils.isNumber(txtRatioExchangeDegree.getOnNewText())){
                        UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_exchange_degree_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                        return false;
                    }
                    Double degree = Double.valueOf(txtRatioExchangeDegree.getOnNewText());
                    if (degree <= 0) {
                        UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_exchange_degree_gt_0), UIHelper.OK_BTN_SHOW_TRUE).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Saves only after valid passes. It starts from the base-class edited copy, copies over the
     * values the pickers set on the working card, forces fields that the chosen mode or the off
     * options make irrelevant, attaches the cover, and sends the card with the plan id.
     */
    public void save() {
        if (valid()) {
            KindCard kindCardNew = (KindCard) super.getChangedResult();
            kindCardNew.setMode(kindCard.getMode());

            // Member-price mode sets the member-price flag and a fixed ratio of 100 with no plan.
            // Discount-plan mode sends the plan from the working card with ratio 100. Ratio mode
            // keeps the typed ratio and sends no plan.
            if (KindCard.MODE_MEMBERPRICE.equals(kindCard.getMode())) {
                kindCardNew.setIsMemberPrice(Base.TRUE);
                kindCardNew.setIsForceRatio(Base.FALSE);
                kindCardNew.setRatio(100D);
                selPlan = null;
            } else if (KindCard.MODE_DISCOUNTPLAN.equals(kindCard.getMode())) {
                selPlan = kindCard.getPlanId();
                kindCardNew.setIsMemberPrice(Base.FALSE);
                kindCardNew.setRatio(100D);
                kindCardNew.setIsForceRatio(Base.FALSE);
            } else if (KindCard.MODE_RATIO.equals(kindCard.getMode())) {
                selPlan = null;
                kindCardNew.setIsMemberPrice(Base.FALSE);
            }

            // With upgrade off the target is cleared and the degree set to 0; with upgrade on the
            // target comes from the working card, because the picker sets it there and not on the
            // bound input.
            if (Base.FALSE == kindCardNew.getIsNext()) {
                kindCardNew.setUpKindCardId(null);
                kindCardNew.setUpDegree(Double.valueOf("0"));
            } else {
                kindCardNew.setUpKindCardId(kindCard.getUpKindCardId());
            }

            // Zeroes exchange degrees whose option is off, so a value typed before the radio was
            // switched off is not saved.
            if (Base.FALSE == kindCardNew.getIsPreFeeDegree()) {
                kindCardNew.setExchangeDegree(0D);
            }

            if (Base.FALSE == kindCardNew.getIsRatioFeeDegree()) {
                kindCardNew.setRatioExchangeDegree(0D);
            }

            // Every card added here gets these fixed flags, including use across all shops.
            kindCardNew.setIsMoneyRatio(Base.FALSE);
            kindCardNew.setIsRatioPass(Base.FALSE);
            kindCardNew.setIsTotalShop(Base.TRUE);

            // An official cover needs a chosen cover and a self cover needs a finished upload
            // path; with neither, only the cover type is sent, which stays INIT after
            // loadInitdata.
            if (cover_type.equals(KindCard.COVER_TYPE_OFFICAL) && (cover != null)) {
                kindCardNew.setAttachmentId(cover.getAttachmentId());
            } else if (cover_type.equals(KindCard.COVER_TYPE_SELF) && !StringUtils.isEmpty(cropUploadPath)) {
                kindCardNew.setSelfCoverPath(cropUploadPath);
            }
            kindCardNew.setCoverType(cover_type);
            // The style joins the font color and font style with "|", for example the defaults
            // give "200,255,255,255|" followed by the white color label.
            kindCardNew.setStyle(kindCard.getFontColor()+"|"+ kindCardNew.getFontStyle());
            try {
                // Shows the network indicator and disables the buttons during the request;
                // onFinish restores them.
                this.setNetProcess(true);
                this.setBtnVisible(false);
                saveFlagShow(false);
                kabawService.saveKindCard(restApplication, context, selPlan, kindCardNew, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        KindCardAddFragment.this.setNetProcess(false);
                        KindCardAddFragment.this.setBtnVisible(true);

                        // On failure the Ok button is enabled again for a retry; on success a
                        // refresh event tells the list to reload and the pane is closed.
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            BusProvider.post(new GiftSetChangeEvent(true, "KIND_CARD_REFRESH"));
                            ViewUtil.goExitsFragmentNullHide(KindCardAddFragment.this.getFragmentManager(), R.id.main_right, "kabawKindCardSet", null);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * An empty path hides both the spinner and the cover box. Otherwise the image loader shows the
     * spinner while loading and shows the cover box once loading finishes, fails or is cancelled.
     */
    private void loadPic(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            process.setVisibility(View.GONE);
            coverBox.setVisibility(View.GONE);
        } else {
            System.out.println("filepath:" + filePath);
            restApplication.imageLoader.displayImage(filePath,
                    imgCover,
                    restApplication.options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            loadVisbal(true);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            loadVisbal(false);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            loadVisbal(false);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            loadVisbal(false);
                        }
                    });
        }
    }

    /**
     * True shows the spinner and hides the cover box; false does the reverse.
     */
    private void loadVisbal(boolean result) {
        process.setVisibility(result ? View.VISIBLE : View.GONE);
        coverBox.setVisibility(!result ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses an "a,r,g,b" string, each part an integer from 0 to 255, and applies the resulting
     * color to all three preview labels. The string needs at least four comma-separated numbers.
     */
    private void resetCardFont(String val) {
        String[] vals = val.split(",");
        lblCompanyName
                .setTextColor(Color.argb(Integer.valueOf(vals[0]), Integer.valueOf(vals[1]),
                        Integer.valueOf(vals[2]), Integer.valueOf(vals[3])));
        lblCardNo
                .setTextColor(Color.argb(Integer.valueOf(vals[0]), Integer.valueOf(vals[1]),
                        Integer.valueOf(vals[2]), Integer.valueOf(vals[3])));
        lblCardName
                .setTextColor(Color.argb(Integer.valueOf(vals[0]), Integer.valueOf(vals[1]),
                        Integer.valueOf(vals[2]), Integer.valueOf(vals[3])));
    }

    /**
     * Public entry with the same effect as an official cover finish event.
     */
    public void setCover(CardSysCover cover) {
        this.cover = cover;
        cover_type = KindCard.COVER_TYPE_OFFICAL;
        loadPic(cover.getFilePath());
    }

    /**
     * Enables or disables the Ok button together with the base-class unsaved-state buttons.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * Needs mounted external storage, otherwise it only shows a tip. It creates the save directory
     * and sets the original and crop files and URIs with one shared timestamp. Id "0" starts a
     * gallery pick with crop; any other id starts the camera, and a failure there shows a camera
     * tip.
     */
    public void setFromImageMode(NameItemVO nameItemVO) {
        nameItemVO.getId().equals("2");
        String sdCardExist = Environment.getExternalStorageState();
        if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

            // Names have one-second resolution, so a pair looks like card_<stamp>.jpg and
            // card_crop_<stamp>.jpg and a later selection in the same second reuses the names.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            String origFileName = "card_" + timeStamp + ".jpg";
            String cropFileName = "card_crop_" + timeStamp + ".jpg";
            cameraFile = new File(FILE_SAVEPATH, origFileName);
            cropFile = new File(FILE_SAVEPATH, cropFileName);
            cropPath = FILE_SAVEPATH + "/" + cropFileName;
            origUri = Uri.fromFile(cameraFile);
            cropUri = Uri.fromFile(cropFile);
            if (nameItemVO.getId().equals("0")) {
                startActionPickCrop(cropUri);
            } else {
                try {
                    startActionCamera(origUri);
                } catch (Exception e) {
                    UIHelper.showInfo(context, context.getString(R.string.tip_check_camera_error)).show();
                }
            }
        } else {
            UIHelper.showInfo(context, context.getString(R.string.tip_check_sdcard_save_shop)).show();
        }
    }

    /**
     * Handles the activity-result relays by event type. The BACK type is ignored. A finished
     * gallery pick uploads the crop file, but only while the fragment is attached. A finished
     * camera shot starts the crop, and a finished camera crop uploads the crop file.
     */
    public void onSelectPicBack(@Observes SelectPicEventNew event) {
        System.out.println("pic.event:" + event.getEventType());
        if (!"SELECT_SELF_KINDCARD_COVER_BACK_ADD".equals(event.getEventType())) {
            if ("SELECT_SELF_KINDCARD_COVER_ADD".equals(event.getEventType())) {
                if (getActivity() != null) {
                    setLocalImagePath();
                }
            } else if ("SELECT_SELF_KINDCARD_COVER_CUT_ADD".equals(event.getEventType())) {
                startCameraCrop();
            } else if ("SELECT_SELF_KINDCARD_COVER_CUT_FINISH_ADD".equals(event.getEventType())) {
                finishCameraCut();
            }
        }
    }

    /**
     * Opens a gallery chooser that crops to a 16:10 aspect and scales the output to 600 by 376.
     */
    private void startActionPickCrop(Uri output) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("crop", "true"); // 设置可裁剪
        intent.putExtra("aspectX", 16); // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 10);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputX", CROP_W); // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", CROP_H);
        // The result goes to the hosting activity's onActivityResult, not to this fragment.
        // Picking and cropping both write straight into cropUri, so no second crop step follows.
        this.getActivity().startActivityForResult(Intent.createChooser(intent,
                context.getString(R.string.title_select_img)), Main.KINDCARD_COVER_BYSDCARD_ADD);
    }

    /**
     * Needs origUri and cropUri from setFromImageMode; it uses the same 16:10 aspect and 600 by
     * 376 output as the gallery crop.
     */
    public void startCameraCrop() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(origUri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("crop", "true");// 设置可裁剪
        intent.putExtra("aspectX", 16); // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 10);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputX", CROP_W); // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", CROP_H);
        // The crop step after a camera shot reads origUri, the camera output, and writes cropUri.
        this.getActivity().startActivityForResult(intent, Main.KINDCARD_COVER_BYCAMERA_CUT_ADD);
    }

    /**
     * Opens the system camera and passes origUri as the output location for the shot.
     */
    private void startActionCamera(Uri output) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The image is written to origUri and is cropped later by startCameraCrop.
        this.getActivity().startActivityForResult(intent, Main.KINDCARD_COVER_BYCAMERA_ADD);
    }

    /**
     * A gallery pick is already cropped into cropFile, so that file is uploaded.
     */
    public void setLocalImagePath() {
        uploadNewPhoto(cropFile);
    }

    /**
     * Uploads the uncropped camera original.
     */
    public void setCameraImagePath() {
        uploadNewPhoto(cameraFile);
    }

    /**
     * After the camera crop, the cropped file is uploaded.
     */
    public void finishCameraCut() {
        uploadNewPhoto(cropFile);
    }

    /**
     * Shows a progress dialog and uploads on a new thread. The handler gets what 1 with the server
     * path on success and what 1 with a null path on an upload failure. An exception gives what -1
     * with the exception, and a missing file gives what 0, which only closes the dialog.
     */
    private void uploadNewPhoto(final File file) {//上传
        // A Handler built with no Looper binds to the calling thread, so this method must run on
        // the main thread for handleMessage to update the views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                if (msg.what == 1) {
                    if (msg.obj == null) {
                        UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure)).show();
                    } else {
                        final String path = (String) msg.obj;
                        // On success the local crop is shown and the server path is stored for
                        // save.
                        fillCropImg(path);
                    }
                } else if (msg.what == -1 && msg.obj != null) {
                    UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure)).show();
                }
            }
        };

        progressDialog = ProgressDialog.show(context, KindCardAddFragment.this.context.getString(R.string.tip_waitting_title), KindCardAddFragment.this.context.getString(R.string.tip_upload_menu_image_process), true);

        new Thread() {
            @Override
            public void run() {
                if ((file != null) && (file.exists())) {
                    Message msg = new Message();
                    try {
                        // A random UUID keeps each upload at its own server path.
                        String id = UUIDGenerator.randomUUID()
                                .toString();
                        // The server path is "<entity id>/kindcard/<uuid>.png"; the same string is
                        // sent to the server and later saved as the self cover path.
                        String path = KindCardAddFragment.this.restApplication.getPlatform()
                                .getEntityId() + "/kindcard/" + id + ".png";
                        // The crop size goes along as the strings "600" and "376".
                        Boolean res = FileUtil.uploadFile(file, KindCardAddFragment.this.restApplication.getPlatform()
                                .getPostAttachmentUrl(), path, String.valueOf(CROP_W), String.valueOf(CROP_H));
                        if (res) {
                            msg.what = 1;
                            msg.obj = path;
                        } else {
                            // 上传失败：由 handler 提示失败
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
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();

    }


    /**
     * Stores the uploaded path and marks the cover as self, shows the local cropped file from
     * cropPath in the preview, then brings this fragment back into the right pane.
     */
    private void fillCropImg(String cropUploadPath) {
        loadVisbal(false);
        this.cropUploadPath = cropUploadPath;
        cover_type = KindCard.COVER_TYPE_SELF;
        Bitmap bitmap = getLoacalBitmap(cropPath);
        imgCover.setImageBitmap(bitmap);
        ViewUtil.goExitsFragment(this.getFragmentManager(), R.id.main_right, "kabawKindCardSet", this.getClass().getSimpleName());
    }


    /**
     * Decodes a local file into a Bitmap, returning null when the file does not exist; the stream
     * is closed in every case.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis); /// 把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.close(fis);
        }
    }

    /**
     * The kind tag matches the "kabawKindCardSet" tag used for every picker this fragment opens in
     * the same pane.
     */
    @Override
    protected String getKindType() {
        return "kabawKindCardSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    /**
     * Reuses this fragment for a new list of existing kinds and resets the whole form through
     * loadInitdata.
     */
    public void reloadData(List<KindCard> kindCardList) {
        this.kindCards = kindCardList;
        loadInitdata();
    }


    /**
     * Copies the typed card name onto the preview label whenever the name input reports a click.
     */
    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        lblCardName.setText(txtName.getOnNewText());
    }
}
