/*
 * Shows and edits the server-side print configuration entries of kind code PRINT_CONFIG, together
 * with the shop memo and shop logo, in a left panel whose pickers open in the right panel.
 * loadInitdata fetches the config list and remoteFinish passes it to loadData. fillModel then
 * copies each known key into printerVo and hides rows whose key is absent, and showShopDetail adds
 * the memo and pushes printerVo into the widgets through dataloaded. Saving runs valid, builds
 * "id|value" strings in transModel, sends them with the memo, and on success restore writes the
 * saved values into the cached ConfigVO objects before a full reload. Picker choices return over
 * the Otto bus while resumed; logo images return through a RoboGuice SelectShopLogoEvent, are
 * uploaded on a background thread and then saved by path.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.Main;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.othernew.ConfigItemRender;
import com.elnolin.app.rest.ui.settingnew.SelectShopLogoEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.FileUtil;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.ImageUtils;
import com.elnolin.app.rest.utils.ValidateUtil;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.UUIDGenerator;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.setting.vo.ConfigVO;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.eatery.work.vo.PrinterSystemParaVo;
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
import java.util.HashMap;
import java.util.List;

import roboguice.event.Observes;

/**
 * 打印设置界面
 */
public class PrinterParasEditFragment extends AbstractCenterMainFragment implements RemoteCallBack, INetReConnectLisener, View.OnClickListener, OnInputShowItemClickListener {
    /**
     * Model for the form: rebuilt empty on every loadInitdata, filled by fillModel and the shop
     * detail, then handed to dataloaded. It also keeps the selected print-order id, which the sort
     * widget does not hold because it shows only the option name.
     */
    private PrinterSystemParaVo printerVo;

    /**
     * Taken from the created view in onCreateView; every dialog, string lookup and request below
     * uses it, so none of them can run before the view exists.
     */
    private Context context;
    private RestApplication restApplication;
    
    /**
     * Guice-injected service behind the four remote calls this screen makes: listConfig,
     * getShopDetail, savePrintParaConfig and saveShopLogo.
     */
    @Inject
    private ISettingService settingService;

    private InputShowItem rdoIsPrintBell;
    /**
     * List rows such as this one, the two word counts and lsShopLogo open a SingleCheckView_New
     * picker through onClick instead of being edited in place.
     */
    private InputShowItem lsPrinterSort;
    private InputShowItem rdoAccountBill;
    private InputShowItem rdoFinanceCashDrawer;
    private InputShowItem rdoAccountCashDrawer;
    private InputShowItem rdoIsPrintBack;
    private InputShowItem rdoIsPrintGift;
    private InputShowItem rdoIsPrintConsume;
    private InputShowItem rdoIsPrintDraw;
    private InputShowItem onLinePayEnable;
    private InputShowItem rdoIsPrintOrder;
    private InputShowItem rdoIsInvoiceMemo;
    
    /**
     * Not a config entry: its loaded value comes from the shop detail rather than configList, and
     * its text is sent beside the id list in save.
     */
    private InputShowItem txtShopMemo;

    private InputShowItem lsConsumeWordCount;
    private InputShowItem lsDrawWordCount;
    
    /**
     * Validated to at most two characters accepted by ValidateUtil.isNumChar; sent on save even
     * when empty, as long as its config key exists.
     */
    private InputShowItem txtAddPrefix;
    
    /**
     * Shown and required only while the matching print toggle is on; printConsumeVisibal and
     * printDrawVisibal switch them together with the word-count rows.
     */
    private InputShowItem txtConsumePrintIp;
    private InputShowItem txtDrawPrintIp;
    
    private InputShowItem lsShopLogo;
    /**
     * Preview of the current logo, shown only when the shop-detail response carries a non-empty
     * file path.
     */
    private ShopLogoItem shopLogoItem;

    /**
     * One picker fragment shared by all four list rows; each onClick reuses the instance already
     * in main_right if ViewUtil finds one, and the key string passed in tells the subscribers
     * which selection came back.
     */
    private SingleCheckView_New singleCheck;
    private ScrollView scrollView;

    /**
     * Last list received by loadData; fillModel reads it once through
     * ConfigItemRender.getConfigMap.
     */
    private List<ConfigVO> configList;

    /**
     * Each ConfigVO field caches the entry for one config key from the last load, or null when the
     * server did not return that key; null keeps the entry out of transModel and restore and hides
     * its row.
     */
    private ConfigVO isAccountBillConfig;
    private ConfigVO financeCashDrawerConfig;
    private ConfigVO isAccountCashDrawerConfig;
    private ConfigVO isPrintBackConfig;

    private ConfigVO isPrintGiftConfig;

    private ConfigVO printOrderConfig;
    private ConfigVO isPrintbeepConfig;

    private ConfigVO isPrintConsumeConfig;
    private ConfigVO consumePrinterIpConfig;

    private ConfigVO drawPrinterIpConfig;

    private ConfigVO onLinePayEnableConfig;

    private ConfigVO isPrintDrawConfig;

    /**
     * IS_PRINT_ORDER toggle, separate from printOrderConfig, which holds the PRINT_ORDER sort
     * choice.
     */
    private ConfigVO isPrintOrderConfig;
    private ConfigVO isInvoiceMemoConfig;
    
    private ConfigVO consumePrinterCharNumConfig;
    /**
     * Holds the IS_ADD_PREFIX text value; unlike the toggle entries it is never parsed as a Short.
     */
    private ConfigVO isAddPrefixConfig;
    private ConfigVO drawPrinterCharNumConfig;

    /**
     * Both are read from the getShopDetail response; a non-empty filePath is passed to
     * shopLogoItem together with the shop id.
     */
    private ShopDetail shopDetail;
    private String filePath;

    private Button btnOk;
    private Button btnCancel;

    /**
     * Shown before an upload thread starts and dismissed by the handler for every message,
     * including the what 0 sent for a missing file.
     */
    private ProgressDialog progressDialog;

    /**
     * Target of the next capture, set by setFromImageMode for both gallery and camera choices;
     * setCameraImagePath uploads cameraFile when the returned event has no uri.
     */
    private Uri origUri;
    private File cameraFile;

    /**
     * Computed once when the class loads, from the external storage root; setFromImageMode creates
     * the directory on demand.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Elnolin/Rest/ShopDetail";
    /**
     * Only decoded to test that the chosen image can be read, and recycled at once.
     */
    private Bitmap bmp; //导入临时图片

    /**
     * Calls init right after construction so the title, layout and button bar are set before the
     * base class builds the view.
     */
    public static PrinterParasEditFragment getInstance() {
        PrinterParasEditFragment fragment = new PrinterParasEditFragment();
        fragment.init();

        return fragment;
    }

    /**
     * kind tags the picker fragments switched into main_right and equals getKindType; kindCode
     * selects which config group listConfig returns.
     */
    private String kind = "setting";
    private String kindCode = "PRINT_CONFIG";

    private void init() {
        super.initFragment(R.string.title_printer_para_set, R.layout.printer_paras_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    /**
     * Resets the title and refetches everything; loadInitdata replaces printerVo, so unsaved edits
     * are overwritten once the new data arrives.
     */
    public void reloadData() {
        setTitleName(R.string.title_printer_para_set);
        loadInitdata();
    }

    @Override
    public String getKey() {
        return "Printer-Paras";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Otto subscriptions for singleCheckSelect and shopLogoDir exist only between onResume and
        // onPause, so register and unregister must stay paired.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before super.onCreateView so it is available to anything the base class runs while
        // building the view.
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();

        this.rdoIsPrintBell = (InputShowItem) view.findViewById(R.id.rdoIsPrintBell);
        this.lsPrinterSort = (InputShowItem) view.findViewById(R.id.lsPrinterSort);
        this.rdoAccountBill = (InputShowItem) view
                .findViewById(R.id.rdoAccountBill);
        this.rdoFinanceCashDrawer = (InputShowItem) view
                .findViewById(R.id.rdoFinanceCashDrawer);
        this.rdoAccountCashDrawer = (InputShowItem) view
                .findViewById(R.id.rdoAccountCashDrawer);
        this.rdoIsPrintBack = (InputShowItem) view
                .findViewById(R.id.rdoIsPrintBack);

        this.rdoIsPrintGift = (InputShowItem) view
                .findViewById(R.id.rdoIsPrintGift);

        this.rdoIsPrintConsume = (InputShowItem) view
                .findViewById(R.id.rdoIsPrintConsume);
        this.rdoIsPrintDraw = (InputShowItem) view
                .findViewById(R.id.rdoIsPrintDraw);
        this.onLinePayEnable = (InputShowItem) view
                .findViewById(R.id.onLinePayEnable);
        this.txtShopMemo = (InputShowItem) view.findViewById(R.id.txtShopMemo);
        this.txtAddPrefix = (InputShowItem) view.findViewById(R.id.txtAddPrefix);

        this.lsConsumeWordCount = (InputShowItem) view
                .findViewById(R.id.lsConsumeWordCount);
        this.lsDrawWordCount = (InputShowItem) view
                .findViewById(R.id.lsDrawWordCount);
        this.txtConsumePrintIp = (InputShowItem) view.findViewById(R.id.txtConsumePrintIp);
        this.txtDrawPrintIp = (InputShowItem) view.findViewById(R.id.txtDrawPrintIp);
        this.rdoIsPrintOrder = (InputShowItem) view.findViewById(R.id.rdoIsPrintOrder);
        this.rdoIsInvoiceMemo = (InputShowItem) view.findViewById(R.id.rdoIsInvoiceMemo);
        
        this.lsShopLogo = (InputShowItem) view.findViewById(R.id.lsShopLogo);

        this.shopLogoItem = (ShopLogoItem) view.findViewById(R.id.shopLogoItem);

        this.scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        this.btnOk = (Button) view.findViewById(R.id.btn_ok);
        this.btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Cancel is hidden and its onClick branch is empty, so only btn_ok acts among the bar
        // buttons.
        this.btnCancel.setVisibility(View.GONE);


        return view;
    }

    /**
     * 接收查询的数据，进行模版填充
     * @param configList
     */
    public void loadData(List<ConfigVO> configList) {
        // fillModel must run before showShopDetail(0), because the shop-detail callback hands the
        // filled printerVo to dataloaded; the scroll returns the form to its top on every load.
        this.configList = configList;
        this.fillModel();
        this.scrollView.scrollTo(0, 0);
        this.showShopDetail(0);
    }

    /**
     * 查询商家信息
     * @param flag  0:第一次进入 1:保存头像后
     */
    private void showShopDetail(final int flag) {
        // The busy indicator is cleared only on success; on failure the reload listener keeps the
        // flag, which reConnect reads back to retry in the same mode.
        super.setNetProcess(true);
        settingService.getShopDetail(this.restApplication, this.context, new RestHttpResponseHandler(null, this.context) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isSuccess()) {
                    setNetProcess(false);
                    shopDetail = restApplication.fromJSON(
                            "shopDetail", getResult(), ShopDetail.class);

                    filePath = restApplication.fromJSON("filePath", getResult(), String.class);

                    // A null shop detail gives an empty memo rather than null.
                    String shopMemo = shopDetail == null ? "" : StringUtils.nullToEmpty(shopDetail.getMemo());
                    printerVo.setTxtShopMemo(shopMemo);
                    // Only the first load (flag 0) pushes printerVo into the widgets and marks the
                    // form unchanged; after a logo save (flag 1) the widgets keep any unsaved
                    // edits and only the logo preview refreshes. The visibility calls follow
                    // dataloaded so they read the loaded toggle values.
                    if(flag == 0){
                        dataloaded(printerVo);
                        printConsumeVisibal();
                        printDrawVisibal();
                        saveFlagShow(false);
                    }

                    if (StringUtils.isEmpty(filePath)) {
                        shopLogoItem.setVisibility(View.GONE);
                    }else {
                        shopLogoItem.setVisibility(View.VISIBLE);
                        shopLogoItem.loadData(filePath, shopDetail.getId(), restApplication, PrinterParasEditFragment.this);
                    }
                } else {
                    setReLoadNetConnectLisener(PrinterParasEditFragment.this,
                            "SHOP_DETAIL_EDIT", GlobalRender.getErrorMessage(context, getMessage()), flag);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {

        } else if (v.getId() == R.id.lsPrinterSort) {
            // Each picker branch looks for a SingleCheckView_New already attached to main_right
            // under kind; a found one is reloaded with new options and key, otherwise a new one is
            // built, and either way it is then switched in.
            this.singleCheck = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), kind,
                    R.id.main_right, getFragmentManager());
            if (this.singleCheck == null) {
                // The sort picker preselects the id stored in printerVo, since the widget text is
                // only the display name.
                this.singleCheck = SingleCheckView_New.getInstance(
                        R.string.title_print_set_sort,
                        GlobalRender.trans(ConfigItemRender
                                .getParasList(getPrintOrderConfig())), null,
                        "SELECT_PRINT_SORT", printerVo
                        .getLsPrinterSort(), kind, R.id.main_right, true);
            } else {
                this.singleCheck.reloadData(R.string.title_print_set_sort,
                        GlobalRender.trans(ConfigItemRender
                                .getParasList(getPrintOrderConfig())), null,
                        "SELECT_PRINT_SORT", printerVo
                        .getLsPrinterSort(), kind, R.id.main_right, true);
            }
            ViewUtil.switchContent(getFragmentManager(), this.singleCheck,
                    R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(false));
        } else if (v.getId() == R.id.lsConsumeWordCount) {
            this.singleCheck = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), kind,
                    R.id.main_right, getFragmentManager());
            if (this.singleCheck == null) {
                // The char-count pickers preselect the widget's current text, which holds the
                // option value set by loading or by singleCheckSelect.
                this.singleCheck = SingleCheckView_New.getInstance(
                        R.string.title_print_set_consume_char,
                        GlobalRender.trans(ConfigItemRender
                                .getParasList(getConsumePrinterCharNumConfig())),
                        null, "SELECT_CONSUME_COUNT",
                        lsConsumeWordCount.getOnNewText(),
                        kind, R.id.main_right, true);
            } else {
                this.singleCheck.reloadData(
                        R.string.title_print_set_consume_char,
                        GlobalRender.trans(ConfigItemRender
                                .getParasList(getConsumePrinterCharNumConfig())),
                        null, "SELECT_CONSUME_COUNT",
                        lsConsumeWordCount.getOnNewText(),
                        kind, R.id.main_right, true);
            }
            ViewUtil.switchContent(getFragmentManager(), this.singleCheck,
                    R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(false));
        } else if (v.getId() == R.id.lsDrawWordCount) {
            this.singleCheck = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), kind,
                    R.id.main_right, getFragmentManager());
            if (this.singleCheck == null) {
                this.singleCheck = SingleCheckView_New.getInstance(
                        R.string.title_print_set_draw_char,
                        GlobalRender.trans(ConfigItemRender
                                .getParasList(getDrawPrinterCharNumConfig())),
                        null, "SELECT_DRAW_COUNT",
                        lsDrawWordCount.getOnNewText(),
                        kind, R.id.main_right, true);
            } else {
                this.singleCheck.reloadData(
                        R.string.title_print_set_draw_char,
                        GlobalRender.trans(ConfigItemRender
                                .getParasList(getDrawPrinterCharNumConfig())),
                        null, "SELECT_DRAW_COUNT",
                        lsDrawWordCount.getOnNewText(), kind, R.id.main_right, true);
            }
            ViewUtil.switchContent(getFragmentManager(), this.singleCheck,
                    R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(false));
        } else if (v.getId() == R.id.lsShopLogo) {
            this.singleCheck = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), kind,
                    R.id.main_right, getFragmentManager());
            if (this.singleCheck == null) {
                // Options come from GlobalRender.listBaseImageFindMode, nothing is preselected,
                // and the pick arrives in shopLogoDir under SELECT_SHOP_LOGO_DIR.
                this.singleCheck = SingleCheckView_New.getInstance(
                        R.string.title_shop_logo_upload,
                        GlobalRender.trans(GlobalRender.listBaseImageFindMode(getActivity())),
                        null, "SELECT_SHOP_LOGO_DIR", "",
                        kind, R.id.main_right, true);
            } else {
                this.singleCheck
                        .reloadData(
                                R.string.title_shop_logo_upload,
                                GlobalRender.trans(GlobalRender.listBaseImageFindMode(getActivity())),
                                null, "SELECT_SHOP_LOGO_DIR",
                                "", kind, R.id.main_right, true);
            }
            ViewUtil.switchContent(getFragmentManager(), this.singleCheck,
                    R.id.main_right, kind);
            BusProvider.post(new SettingFunctionListEvent(false));
        }
    }

    /**
     * A present key copies its val into printerVo, toggles through Short.valueOf. A val that is
     * null or not a short integer therefore throws NumberFormatException here, uncaught. An absent
     * key stores Base.FALSE or an empty string and makes the row INVISIBLE, keeping its space.
     * Example: an ACCOUNT_BILL val "1" becomes the short 1 in printerVo.
     */
    public void fillModel() {
        HashMap<String, ConfigVO> configMap = ConfigItemRender
                .getConfigMap(this.configList);

        this.isAccountBillConfig = configMap.get("ACCOUNT_BILL");
        if(this.isAccountBillConfig != null) {
            Short val = Short.valueOf(this.isAccountBillConfig.getVal());
            this.printerVo.setRdoAccountBill(val);
        } else {
            this.printerVo.setRdoAccountBill(Base.FALSE);
            this.rdoAccountBill.setVisibility(View.INVISIBLE);
        }

        this.financeCashDrawerConfig = configMap.get("FINANCE_CASH_DRAWER");
        if(this.financeCashDrawerConfig != null) {
            Short val = Short.valueOf(this.financeCashDrawerConfig.getVal());
            this.printerVo.setRdoFinanceCashDrawer(val);
        } else {
            this.printerVo.setRdoFinanceCashDrawer(Base.FALSE);
            this.rdoFinanceCashDrawer.setVisibility(View.INVISIBLE);
        }

        this.isAccountCashDrawerConfig = configMap.get("ACCOUNT_CASH_DRAWER");
        if(this.isAccountCashDrawerConfig != null) {
            Short val = Short.valueOf(this.isAccountCashDrawerConfig.getVal());
            this.printerVo.setRdoAccountCashDrawer(val);
        } else {
            this.printerVo.setRdoAccountCashDrawer(Base.FALSE);
            this.rdoAccountCashDrawer.setVisibility(View.INVISIBLE);
        }

        this.isPrintBackConfig = configMap.get("IS_PRINT_BACK");
        if(this.isPrintBackConfig != null) {
            Short val = Short.valueOf(this.isPrintBackConfig.getVal());
            this.printerVo.setRdoIsPrintBack(val);
        } else {
            this.printerVo.setRdoIsPrintBack(Base.FALSE);
            this.rdoIsPrintBack.setVisibility(View.INVISIBLE);
        }

        this.isPrintGiftConfig = configMap.get("IS_PRINT_GIFT");
        if(this.isPrintGiftConfig != null) {
            Short val = Short.valueOf(this.isPrintGiftConfig.getVal());
            this.printerVo.setRdoIsPrintGift(val);
        } else {
            this.printerVo.setRdoIsPrintGift(Base.FALSE);
            this.rdoIsPrintGift.setVisibility(View.INVISIBLE);
        }

        this.printOrderConfig = configMap.get("PRINT_ORDER");
        if(this.printOrderConfig != null) {
            // Keeps the option id for saving and, separately, its display name from
            // ConfigItemRender.getOptionName for the widget.
            this.printerVo.setLsPrinterSort(this.printOrderConfig.getVal());
            this.printerVo.setLsPrinterSortName(ConfigItemRender.getOptionName(this.printOrderConfig));
        } else {
            this.printerVo.setLsPrinterSort("");
            this.lsPrinterSort.setVisibility(View.INVISIBLE);
        }

        this.isPrintbeepConfig = configMap.get("IS_PRINT_BELL");
        if(this.isPrintbeepConfig != null) {
            Short val = Short.valueOf(this.isPrintbeepConfig.getVal());
            this.printerVo.setRdoIsPrintBell(val);
        } else {
            this.printerVo.setRdoIsPrintBell(Base.FALSE);
            this.rdoIsPrintBell.setVisibility(View.INVISIBLE);
        }

        this.isPrintConsumeConfig = configMap.get("IS_PRINT_CONSUME");
        if(this.isPrintConsumeConfig != null) {
            Short val = Short.valueOf(this.isPrintConsumeConfig.getVal());
            this.printerVo.setRdoIsPrintConsume(val);
        } else {
            this.printerVo.setRdoIsPrintConsume(Base.FALSE);
            this.rdoIsPrintConsume.setVisibility(View.INVISIBLE);
        }
        // IP and char-count values are kept as plain text with no format check at load time.
        this.consumePrinterIpConfig = configMap.get("CONSUME_PRINTER_IP");
        if(consumePrinterIpConfig != null) {
            this.printerVo.setTxtConsumePrintIp(this.consumePrinterIpConfig.getVal());
        } else {
            this.printerVo.setTxtConsumePrintIp("");
            this.txtConsumePrintIp.setVisibility(View.INVISIBLE);
        }
        
        isAddPrefixConfig = configMap.get("IS_ADD_PREFIX");
        if (isAddPrefixConfig != null) {
        	// A null IS_ADD_PREFIX val becomes an empty string; the toggle entries have no such
        	// guard.
        	this.printerVo.setTxtAddPrefix(isAddPrefixConfig.getVal() == null ? "" : isAddPrefixConfig.getVal());
        } else {
        	this.printerVo.setTxtAddPrefix("");
            this.txtAddPrefix.setVisibility(View.INVISIBLE);
        }

        this.isPrintDrawConfig = configMap.get("IS_PRINT_DRAW");
        if(this.isPrintDrawConfig != null) {
            Short val = Short.valueOf(this.isPrintDrawConfig.getVal());
            this.printerVo.setRdoIsPrintDraw(val);
        } else {
            this.printerVo.setRdoIsPrintDraw(Base.FALSE);
            this.rdoIsPrintDraw.setVisibility(View.INVISIBLE);
        }
        
        this.onLinePayEnableConfig = configMap.get("ONLINEPAY_ENABLE");
        if(this.onLinePayEnableConfig != null) {
            Short val = Short.valueOf(this.onLinePayEnableConfig.getVal());
            this.printerVo.setOnLinePayEnable(val);
        } else {
            this.printerVo.setOnLinePayEnable(Base.FALSE);
            this.onLinePayEnable.setVisibility(View.INVISIBLE);
        }

        this.isPrintOrderConfig = configMap.get("IS_PRINT_ORDER");
        if(this.isPrintOrderConfig != null) {
            Short val = Short.valueOf(this.isPrintOrderConfig.getVal());
            this.printerVo.setRdoIsPrintOrder(val);
        } else {
            this.printerVo.setRdoIsPrintOrder(Base.FALSE);
            this.rdoIsPrintOrder.setVisibility(View.INVISIBLE);
        }
        
        this.isInvoiceMemoConfig = configMap.get("IS_INVOICE_MEMO");
        if(this.isInvoiceMemoConfig != null) {
            Short val = Short.valueOf(this.isInvoiceMemoConfig.getVal());
            this.printerVo.setRdoIsInvoiceMemo(val);
        } else {
            this.printerVo.setRdoIsInvoiceMemo(Base.FALSE);
            this.rdoIsInvoiceMemo.setVisibility(View.INVISIBLE);
        }

        this.drawPrinterIpConfig = configMap.get("DRAW_PRINTER_IP");
        if(drawPrinterIpConfig != null) {
            this.printerVo.setTxtDrawPrintIp(this.drawPrinterIpConfig.getVal());
        } else {
            this.printerVo.setTxtDrawPrintIp("");
            this.txtDrawPrintIp.setVisibility(View.INVISIBLE);
        }

        this.consumePrinterCharNumConfig = configMap.get("CONSUME_PRINTER_CHAR_NUM");
        if(consumePrinterCharNumConfig != null) {
            this.printerVo.setLsConsumeWordCount(this.consumePrinterCharNumConfig.getVal());
        } else {
            this.printerVo.setLsConsumeWordCount("");
            this.lsConsumeWordCount.setVisibility(View.INVISIBLE);
        }

        this.drawPrinterCharNumConfig = configMap.get("DRAW_PRINTER_CHAR_NUM");
        if(drawPrinterCharNumConfig != null) {
            this.printerVo.setLsDrawWordCount(drawPrinterCharNumConfig.getVal());
        } else {
            this.printerVo.setLsDrawWordCount("");
            this.lsDrawWordCount.setVisibility(View.INVISIBLE);
        }
        
        // These run before dataloaded, so they read what the widgets held before this load. They
        // set the IP and word-count rows to VISIBLE or GONE, replacing the INVISIBLE set above for
        // missing keys; showShopDetail(0) calls them again once the widgets are filled.
        printConsumeVisibal();
        printDrawVisibal();
    }

    /**
     * Stops at the first failing rule and shows its message. Example: consume printing on with an
     * empty consume IP fails at the second check, while the same empty IP with consume off passes,
     * because the IP and count rules apply only under their toggles.
     */
    public Boolean valid() {
        Boolean valid = true;
        // Only null fails here; the IP checks below use StringUtils.isEmpty instead.
        if(lsPrinterSort.getOnNewText() == null) {
            UIHelper.showInfo(context, context.getString(R.string.valid_print_set_sort_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        // ConvertUtils.toShort turns the toggle's text into a Short so it can be compared with
        // Base.TRUE.
        if(Base.TRUE.equals(ConvertUtils.toShort(rdoIsPrintConsume.getOnNewText()))) {
            if(StringUtils.isEmpty(txtConsumePrintIp.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_print_set_consume_ip_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if(lsConsumeWordCount.getOnNewText() == null) {
                UIHelper.showInfo(context, context.getString(R.string.valid_print_set_consume_char_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }

        if(Base.TRUE.equals(ConvertUtils.toShort(rdoIsPrintDraw.getOnNewText()))) {
            if(StringUtils.isEmpty(txtDrawPrintIp.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_print_set_draw_ip_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if(lsDrawWordCount.getOnNewText() == null) {
                UIHelper.showInfo(context, context.getString(R.string.valid_print_set_draw_char_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        
        // Prefix example: "A1" passes the length check and goes on to isNumChar, "ABC" fails at
        // length 3, and an empty prefix skips both checks.
        if (!StringUtils.isEmpty(txtAddPrefix.getOnNewText())) {
	        if (txtAddPrefix.getOnNewText().length() > 2){
	        	 UIHelper.showInfo(context, context.getString(R.string.valid_print_add_prefix_len), UIHelper.OK_BTN_SHOW_TRUE).show();
	        	 return false;
	         }
	    
	    	if (!ValidateUtil.isNumChar(txtAddPrefix.getOnNewText())) {
	    		 UIHelper.showInfo(context, context.getString(R.string.valid_print_add_prefix_is_numchar), UIHelper.OK_BTN_SHOW_TRUE).show();
	             return false;
	    	}
        }
        // Reached only when every rule passed, so the result here is always true.
        return valid;
    }

    public Object transModel() {
        // Builds one "id|value" string per config entry to save, in a fixed order, from
        // getChangedResult cast to PrinterSystemParaVo. Example: an IS_PRINT_BACK entry with id c7
        // and toggle value 1 yields "c7|1".
        PrinterSystemParaVo printerVoNew = (PrinterSystemParaVo) this.getChangedResult();
        List<String> idList = new ArrayList<String>();

        if(isAccountBillConfig != null) {
            idList.add(String.format("%s|%s", isAccountBillConfig.getId(), printerVoNew.getRdoAccountBill()));
        }

        if(financeCashDrawerConfig != null) {
            idList.add(String.format("%s|%s", financeCashDrawerConfig.getId(), printerVoNew.getRdoFinanceCashDrawer()));
        }

        if(isAccountCashDrawerConfig != null) {
            idList.add(String.format("%s|%s", isAccountCashDrawerConfig.getId(), printerVoNew.getRdoAccountCashDrawer()));
        }

        if(isPrintBackConfig != null) {
            idList.add(String.format("%s|%s", isPrintBackConfig.getId(), printerVoNew.getRdoIsPrintBack()));
        }

        if(isPrintGiftConfig != null) {
            idList.add(String.format("%s|%s", isPrintGiftConfig.getId(), printerVoNew.getRdoIsPrintGift()));
        }

        // The sort value comes from printerVo, not printerVoNew, because singleCheckSelect stores
        // the chosen id only there; the entry is skipped while the widget text is null.
        if(this.printOrderConfig != null && lsPrinterSort.getOnNewText() != null) {
            idList.add(String.format("%s|%s", printOrderConfig.getId(), printerVo.getLsPrinterSort()));
        }
        
        if(onLinePayEnableConfig != null) {
            idList.add(String.format("%s|%s", onLinePayEnableConfig.getId(), printerVoNew.getOnLinePayEnable()));
        }

        // Read once and reused: they gate the IP and char-count entries, and the toggles' own
        // entries are written as Base.TRUE or Base.FALSE, so any value other than TRUE is saved as
        // FALSE.
        boolean isConsume = Base.TRUE.equals(printerVoNew.getRdoIsPrintConsume());
        boolean isDraw = Base.TRUE.equals(printerVoNew.getRdoIsPrintDraw());


        if(this.isPrintbeepConfig != null) {
            idList.add(String.format("%s|%s", isPrintbeepConfig.getId(), printerVoNew.getRdoIsPrintBell()));
        }

        if(this.isPrintConsumeConfig != null) {
            idList.add(String.format("%s|%s", this.isPrintConsumeConfig.getId(), (isConsume ? Base.TRUE : Base.FALSE)));
        }


        if(this.isPrintDrawConfig != null) {
            idList.add(String.format("%s|%s", isPrintDrawConfig.getId(), (isDraw ? Base.TRUE : Base.FALSE)));
        }

        if(this.isPrintOrderConfig != null) {
            idList.add(String.format("%s|%s", isPrintOrderConfig.getId(), printerVoNew.getRdoIsPrintOrder()));
        }
        
        if(this.isInvoiceMemoConfig != null) {
            idList.add(String.format("%s|%s", isInvoiceMemoConfig.getId(), printerVoNew.getRdoIsInvoiceMemo()));
        }

        // IP and char-count entries are added only while their print toggle is on; with the toggle
        // off no entry is sent for them.
        if(isConsume && this.consumePrinterIpConfig != null) {
            idList.add(String.format("%s|%s", consumePrinterIpConfig.getId(), printerVoNew.getTxtConsumePrintIp()));
        }

        // Sent whenever the key exists, even with an empty value.
        if(this.isAddPrefixConfig !=null) {
        	idList.add(String.format("%s|%s", isAddPrefixConfig.getId(), printerVoNew.getTxtAddPrefix()));
        }

        if(isConsume && this.consumePrinterCharNumConfig != null && lsConsumeWordCount.getOnNewText() != null) {
            idList.add(String.format("%s|%s", consumePrinterCharNumConfig.getId(), printerVoNew.getLsConsumeWordCount()));
        }

        if(isDraw && drawPrinterIpConfig != null) {
            idList.add(String.format("%s|%s", drawPrinterIpConfig.getId(), printerVoNew.getTxtDrawPrintIp()));
        }

        if(isDraw && drawPrinterCharNumConfig != null && lsDrawWordCount.getOnNewText() != null) {
            idList.add(String.format("%s|%s", drawPrinterCharNumConfig.getId(), printerVoNew.getLsDrawWordCount()));
        }

        // Never null; an empty array means no config key was loaded, which save reports to the
        // user.
        return idList.toArray(new String[idList.size()]);
    }

    public void save() {
        // The save button is disabled while the request runs and re-enabled only if it fails; on
        // success restore updates the cached entries and loadInitdata reloads the whole form.
        if(valid()) {
            String[] ids = (String[]) transModel();
            if (ids == null || ids.length == 0) {
                UIHelper.showInfo(context, context.getString(R.string.valid_config_set_no_config), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                // The memo travels beside the ids, with null turned into an empty string.
                String shopMemo = StringUtils.nullToEmpty(txtShopMemo.getOnNewText());
                try {
                    super.setNetProcess(true);
                    saveFlagShow(false);

                    settingService.savePrintParaConfig(this.restApplication,
                            this.context, ids, shopMemo, new RestHttpResponseHandler(null, this.context, true) {
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    setNetProcess(false);
                                    if (isSuccess()) {
                                        restore();
                                        saveFlagShow(false);
                                        loadInitdata();
                                    } else {
                                        saveFlagShow(true);
                                    }
                                }

                            });
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the saved widget values into the cached ConfigVO objects. Unlike transModel it also
     * copies the IP and char-count values while their toggle is off, and it reads the toggles from
     * widget text rather than from getChangedResult.
     */
    private void restore() {
        if(isAccountBillConfig != null) {
            isAccountBillConfig.setVal(rdoAccountBill.getOnNewText());
        }

        if(financeCashDrawerConfig != null) {
            financeCashDrawerConfig.setVal(rdoFinanceCashDrawer.getOnNewText());
        }

        if(isAccountCashDrawerConfig != null) {
            isAccountCashDrawerConfig.setVal(rdoAccountCashDrawer.getOnNewText());
        }

        if(isPrintBackConfig != null) {
            isPrintBackConfig.setVal(rdoIsPrintBack.getOnNewText());
        }

        if(isPrintGiftConfig != null) {
            isPrintGiftConfig.setVal(rdoIsPrintGift.getOnNewText());
        }

        if(printOrderConfig != null) {
            printOrderConfig.setVal(printerVo.getLsPrinterSort());
        }

        if (isPrintbeepConfig != null) {
            isPrintbeepConfig.setVal(rdoIsPrintBell.getOnNewText());
        }
        if (this.isPrintOrderConfig != null) {
            isPrintOrderConfig.setVal(rdoIsPrintOrder.getOnNewText());
        }
        
        if (this.isInvoiceMemoConfig != null) {
        	isInvoiceMemoConfig.setVal(rdoIsInvoiceMemo.getOnNewText());
        }

        // Print toggles are stored as the string form of Base.TRUE or Base.FALSE, matching what
        // transModel sent.
        boolean isConsume = Base.TRUE.equals(ConvertUtils.toShort(rdoIsPrintConsume.getOnNewText()));
        boolean isDraw = Base.TRUE.equals(ConvertUtils.toShort(rdoIsPrintDraw.getOnNewText()));

        if(isPrintConsumeConfig != null) {
            isPrintConsumeConfig.setVal(isConsume ? Base.TRUE.toString() : Base.FALSE.toString());
        }

        if(isPrintDrawConfig != null) {
            isPrintDrawConfig.setVal(isDraw ? Base.TRUE.toString() : Base.FALSE.toString());
        }

        if(consumePrinterIpConfig != null) {
            consumePrinterIpConfig.setVal(txtConsumePrintIp.getOnNewText());
        }

        if(consumePrinterCharNumConfig != null) {
            consumePrinterCharNumConfig.setVal(lsConsumeWordCount.getOnNewText());
        }

        if(drawPrinterIpConfig != null) {
            drawPrinterIpConfig.setVal(txtDrawPrintIp.getOnNewText());
        }

        if(drawPrinterCharNumConfig != null) {
            drawPrinterCharNumConfig.setVal(lsDrawWordCount.getOnNewText());
        }

        // isConsume is reused here for the online-pay toggle, normalised to TRUE or FALSE the same
        // way.
        isConsume = Base.TRUE.equals(ConvertUtils.toShort(onLinePayEnable.getOnNewText()));
        if(onLinePayEnableConfig != null) {
            onLinePayEnableConfig.setVal(isConsume ? Base.TRUE.toString() : Base.FALSE.toString());
        }
        
        if (this.isAddPrefixConfig !=null) {
        	isAddPrefixConfig.setVal(txtAddPrefix.getOnNewText());
        }
    }

    /**
     * Both this method and shopLogoDir receive every SingleChangeByTypeEvent, and each acts only
     * on its own keys. Only the sort stores its id in printerVo; the char counts keep the option
     * value in the widget, as loading does.
     */
    @Subscribe
    public void singleCheckSelect(SingleChangeByTypeEvent event) {
        if("SELECT_PRINT_SORT".equals(event.getKey())) {
            NameItemVO printSortItem = (NameItemVO) event.getSelectItem();
            this.lsPrinterSort.setNewText(printSortItem.getItemName());
            printerVo.setLsPrinterSort(printSortItem.getItemId());
            // Each branch re-evaluates the save button and unsaved marker from the base class
            // isChanged after updating the widget.
            saveFlagShow(super.isChanged());
        } else if("SELECT_CONSUME_COUNT".equals(event.getKey())){
            NameItemVO cousumeCountItem = (NameItemVO) event.getSelectItem();
            this.lsConsumeWordCount.setNewText(cousumeCountItem.getItemId());
            saveFlagShow(super.isChanged());
        } else if("SELECT_DRAW_COUNT".equals(event.getKey())){
            NameItemVO drawCountItem = (NameItemVO) event.getSelectItem();
            this.lsDrawWordCount.setNewText(drawCountItem.getItemId());
            saveFlagShow(super.isChanged());
        }
    }

    @Subscribe
    public void shopLogoDir(
            SingleChangeByTypeEvent event) {
        if ("SELECT_SHOP_LOGO_DIR"
                .equals(event.getKey())) {
            NameItemVO nameItemVO = (NameItemVO) event.getSelectItem();
            // Selections with id "2" or "3" return without action; setFromImageMode sends id "0"
            // to the gallery and any other id to the camera.
            if(nameItemVO.getId().equals("2") || nameItemVO.getId().equals("3"))
                return;
            setFromImageMode(nameItemVO);
        }
    }

    private void printConsumeVisibal() {
        // Reads the widget, not printerVo, so it follows the current toggle; on shows the consume
        // IP and word-count rows, off removes them with GONE so they take no space.
        boolean isConsume = Base.TRUE.equals(ConvertUtils.toShort(rdoIsPrintConsume.getOnNewText()));
        int i = isConsume ? View.VISIBLE : View.GONE;
        this.txtConsumePrintIp.setVisibility(i);
        this.lsConsumeWordCount.setVisibility(i);
    }

    private void printDrawVisibal() {
        // Same rule for the draw IP and word-count rows.
        boolean isDraw = Base.TRUE.equals(ConvertUtils.toShort(rdoIsPrintDraw.getOnNewText()));
        int i = isDraw ? View.VISIBLE : View.GONE;
        this.txtDrawPrintIp.setVisibility(i);
        this.lsDrawWordCount.setVisibility(i);
    }

    public ConfigVO getPrintOrderConfig() {
        return printOrderConfig;
    }

    public void setPrintOrder(NameItemVO nameItemVO) {
        // Ignores a null item and sets the widget to the item's getName; unlike singleCheckSelect
        // it leaves printerVo's sort id unchanged.
        if(nameItemVO != null) {
            lsPrinterSort.setNewText(nameItemVO.getName());
            saveFlagShow(super.isChanged());
        }
    }

    public void setConsumeCharCount(NameItemVO nameItemVO) {
        // Null items are ignored; otherwise the widget gets the item's name and the save state is
        // re-evaluated.
        if(nameItemVO != null) {
            lsConsumeWordCount.setNewText(nameItemVO.getName());
            saveFlagShow(super.isChanged());
        }
    }

    public void setDrawCharCount(NameItemVO nameItemVO) {
        if(nameItemVO != null) {
            lsDrawWordCount.setNewText(nameItemVO.getName());
            saveFlagShow(super.isChanged());
        }
    }

    public ConfigVO getConsumePrinterCharNumConfig() {
        return consumePrinterCharNumConfig;
    }

    public ConfigVO getDrawPrinterCharNumConfig() {
        return drawPrinterCharNumConfig;
    }

    private void saveFlagShow(boolean isChange) {
        // Ties the OK button's enabled state to the base class unsaved marker so the two always
        // switch together.
        this.btnOk.setEnabled(isChange);
        super.setUnSaveBtnVisible(isChange);
    }

    public void setFromImageMode(NameItemVO nameItemVO) {
        nameItemVO.getId().equals("2");
        // Needs mounted external storage, otherwise it only shows a message. It creates the save
        // directory if missing and names the target shoplogo_ plus a second-resolution timestamp,
        // so two calls within one second produce the same file name.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            String origFileName = "shoplogo_" + timeStamp + ".jpg";
            cameraFile = new File(FILE_SAVEPATH, origFileName);
            origUri = Uri.fromFile(cameraFile);
            // Id "0" opens the gallery chooser; any other id asks the camera to write into
            // cameraFile, and an exception while starting it shows the camera error message.
            if (nameItemVO.getId().equals("0")) {
                startActionPickCrop();
            } else {
                try {
                    startActionCamera(origUri);
                } catch (Exception e) {
                    UIHelper.showInfo(context, context.getString(R.string.tip_check_camera_error), UIHelper.OK_BTN_SHOW_TRUE).show();
                }
            }
        } else {
            UIHelper.showInfo(context, context.getString(R.string.tip_check_sdcard_save_shop), UIHelper.OK_BTN_SHOW_TRUE).show();
        }

    }

    public void onSelectPicBack(@Observes SelectShopLogoEvent event) {
        // RoboGuice-observed event carrying the logo image. The _BACK type does nothing; for
        // SELECT_SHOP_LOGO_DIR a null uri means the camera wrote cameraFile, and a uri is read
        // only while the fragment is still attached to an activity.
        if ("SELECT_SHOP_LOGO_DIR_BACK".equals(event.getEventType())) {

        } else if ("SELECT_SHOP_LOGO_DIR".equals(event.getEventType())) {
            if (event.getUri() == null) {
                setCameraImagePath();
            } else {
                if(this.getActivity() == null)
                    return;
                setLocalImagePath(event.getUri());
            }
        }
    }

    private void startActionPickCrop() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Started from the activity, so the result goes to the activity's onActivityResult with
        // request code Main.SHOP_LOGO_BYSDCARD rather than to this fragment.
        this.getActivity().startActivityForResult(Intent.createChooser(intent, context.getString(R.string.title_select_img)), Main.SHOP_LOGO_BYSDCARD);
    }

    private void startActionCamera(Uri output) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the key behind MediaStore.EXTRA_OUTPUT, asking the camera app to write the
        // full picture to origUri; the result returns to the activity under
        // Main.SHOP_LOGO_BYCAMERA.
        intent.putExtra("output", output);
        this.getActivity().startActivityForResult(intent, Main.SHOP_LOGO_BYCAMERA);
    }
    
    public void setLocalImagePath(Uri uri) {
    	// Decodes the image only to prove the uri can be opened and read, then recycles it.
    	// BitmapFactory returns null for data it cannot decode, so recycle then throws and the
    	// catch shows the image-not-found message; otherwise ImageUtils resolves the uri to a
    	// file, which is uploaded.
    	ContentResolver cr = this.getActivity().getContentResolver();
    	try {
     		InputStream in = cr.openInputStream(uri);
     		try {
     			bmp = BitmapFactory.decodeStream(in);
     		} finally {
     			if (in != null) in.close();
     		}
     		bmp.recycle();
     	}catch(Exception ex) {
    		ex.printStackTrace();
    		UIHelper.showInfo(getContext(), context.getString(R.string.tip_image_not_exist), UIHelper.OK_BTN_SHOW_TRUE).show();
    		return;
    	}
    	File file = ImageUtils.getAbsoluteImageFile(getActivity(), uri);
    	uploadNewPhoto(file);
    }
    
    private Context getContext() {
    	return context;
    }
    
    public void setCameraImagePath() {
        // Uploads whatever cameraFile the last setFromImageMode call prepared.
        uploadNewPhoto(cameraFile);
    }
    
    public void setVdisk(File file) {
    	uploadNewPhoto(file);
    }
    
    /**
     * The Handler is created on the calling thread and binds to its Looper, so handleMessage runs
     * there and can touch the dialog and views. The upload itself runs on a new thread. what 1
     * carries the stored path and -1 carries the exception. A false result sends what 1 without a
     * path, which shows the failure message.
     */
    private void uploadNewPhoto(final File file) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed first for every message, including what 0, which no branch below
                // handles.
                progressDialog.dismiss();
                if (msg.what == 1) {
                    if (msg.obj == null) {
                        UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure), UIHelper.OK_BTN_SHOW_TRUE).show();
                    } else {
                        String path = (String) msg.obj;
                        saveShopLogo(path);
                    }
                } else if (msg.what == -1) {
                    if (msg.obj != null) {
                        UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure), UIHelper.OK_BTN_SHOW_TRUE).show();
                    }
                }
            }
        };


        // Must be shown before the thread starts, since every message path dismisses it.
        progressDialog = ProgressDialog.show(context, context.getString(R.string.tip_waitting_title),
                context.getString(R.string.tip_upload_shop_image_process), true);
        new Thread() {
            @Override
            public void run() {
                // A null or missing file skips the upload and sends what 0, which only closes the
                // dialog.
                if (file != null && file.exists()) {
                    Message msg = new Message();
                    try {
                        String id = UUIDGenerator.randomUUID().toString();
                        // Remote path is the entity id, /shopdetail/, a random UUID and .png;
                        // example: entity E1 gives E1/shopdetail/ followed by the UUID and .png,
                        // whatever the local file's format.
                        String path = (restApplication.getPlatform().getEntityId() + "/shopdetail/" + id + ".png");
                        Boolean res = FileUtil.uploadFile(file, restApplication.getPlatform().getPostAttachmentUrl() ,
                                path, "300", "200");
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
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }
    
    public void saveShopLogo(final String filePath) {
        // Buttons stay hidden while the request runs; on success showShopDetail(1) refreshes the
        // logo without pushing printerVo back into the form, and a failure shows nothing further
        // here.
        setNetProcess(true);
        setBtnVisible(false);
        settingService.saveShopLogo(restApplication,
                context, filePath,
                new RestHttpResponseHandler(null, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            showShopDetail(1);
                        }
                    }

                });
    }

    @Override
    protected void loadInitdata(){
        // A new printerVo on every load, so no value from the previous load carries over; the save
        // button stays disabled until an edit.
        this.printerVo = new PrinterSystemParaVo();
        this.printerVo.setLsShopLogo("");
        saveFlagShow(false);

        super.setNetProcess(true);
        this.settingService.listConfig(this.restApplication, this.getActivity(), this.kindCode,
                new RestHttpResponseHandler(this, this.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isSuccess()) {
                            setNetProcess(false);
                            System.out.println(getResult());
                            // A missing configs array becomes an empty list, so fillModel hides
                            // every config row and defaults every toggle to Base.FALSE.
                            ConfigVO[] configs = restApplication.fromJSON(
                                    "configs", getResult(), ConfigVO[].class);
                            List<ConfigVO> configList = new ArrayList<ConfigVO>();
                            if (configs != null) {
                                configList = ArrayUtils.arrayToList(configs);
                            }
                            // Passes the list as the first argument to the RemoteCallBack from
                            // getRemoteCallBack(); this fragment, given to the handler's
                            // constructor, implements remoteFinish by casting that argument back
                            // to the list.
                            getRemoteCallBack().remoteFinish("CONFIG_ITEM_MANAGER", configList, "ZERO_CONFIG");
                        } else {
                            // The reload listener is registered under PRINTER_PARAS_MANAGER, which
                            // reConnect maps back to loadInitdata.
                            setReLoadNetConnectLisener(PrinterParasEditFragment.this,
                                    "PRINTER_PARAS_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                        }
                    }

                });
    }

    @Override
    protected void initEvent(View view) {
        this.setFramePanelSide(R.drawable.panel_side_noclip);

        // List rows get plain click listeners handled in onClick; toggles and text rows get
        // input-show listeners handled in onInputShowItemClick.
        this.lsPrinterSort.setOnClickListener(this);
        this.rdoAccountBill.setOnInputShowItemClickListener(this);
        this.rdoFinanceCashDrawer.setOnInputShowItemClickListener(this);
        this.rdoFinanceCashDrawer.setOnInputShowItemClickListener(this);
        this.rdoAccountCashDrawer.setOnInputShowItemClickListener(this);
        this.rdoIsPrintBack.setOnInputShowItemClickListener(this);
        this.rdoIsPrintGift.setOnInputShowItemClickListener(this);
        this.rdoIsPrintOrder.setOnInputShowItemClickListener(this);
        this.rdoIsInvoiceMemo.setOnInputShowItemClickListener(this);

        this.rdoIsPrintConsume.setOnInputShowItemClickListener(this);
        this.rdoIsPrintDraw.setOnInputShowItemClickListener(this);
        this.lsConsumeWordCount.setOnClickListener(this);
        this.lsDrawWordCount.setOnClickListener(this);
        this.txtShopMemo.setOnInputShowItemClickListener(this);
        this.rdoIsPrintBell.setOnInputShowItemClickListener(this);

        this.txtConsumePrintIp.setOnInputShowItemClickListener(this);
        this.txtDrawPrintIp.setOnInputShowItemClickListener(this);
        this.lsShopLogo.setOnClickListener(this);
        this.txtAddPrefix.setOnInputShowItemClickListener(this);
        this.onLinePayEnable.setOnInputShowItemClickListener(this);

        this.btnOk.setOnClickListener(this);
        this.btnCancel.setOnClickListener(this);
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Casts the first argument to the List<ConfigVO> built in loadInitdata; eventType is not
        // checked.
        List<ConfigVO> configVOList = (List<ConfigVO>) objects[0];
        loadData(configVOList);
    }

    @Override
    public void reConnect(String eventType, List params) {
        // SHOP_DETAIL_EDIT retries with the flag stored by showShopDetail as the first param;
        // PRINTER_PARAS_MANAGER restarts the full load; other types are ignored.
        if ("SHOP_DETAIL_EDIT".equals(eventType)) {
            showShopDetail((Integer)params.get(0));
        } else if("PRINTER_PARAS_MANAGER".equals(eventType)) {
            loadInitdata();
        }

    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Only the two print toggles change row visibility; every item change, text edits
        // included, re-evaluates the save state.
        if(view.getId() == R.id.rdoIsPrintConsume) {
            printConsumeVisibal();
        } else if (view.getId() == R.id.rdoIsPrintDraw) {
            printDrawVisibal();
        }
        saveFlagShow(super.isChanged());
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        // The form sits in main_left while the pickers open in main_right.
        return R.id.main_left;
    }
}
