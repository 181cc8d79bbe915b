/*
 * Hosts the pad's navigation shell: a column of buttons, each shown only if its permission key is
 * in application.getUserActions(), that swaps the fragment shown in main_contain_view. Two button
 * columns share the screen: mainMenuBox holds the main modules, and subMenuBox holds the Kabaw
 * group, which is entered through btnKabaw and left through btnKabawReturn. onCreate first runs
 * initActions, which hides unpermitted buttons, picks firstButton and kabawfirstButton, and on a
 * fresh start opens the first permitted module; clicks then flow from onClick to swichModule to
 * setCurrentShow. The activity goes back to Login after an idle timeout, a confirmed re-login
 * prompt or a session-timeout bus event. It also turns image-picker results into events on the
 * Roboguice EventManager.
 */
package com.elnolin.app.rest.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.comp.GlobalBackGroundImage;
import com.elnolin.app.rest.dialog.InputContentDialog2;
import com.elnolin.app.rest.ui.kabaw.module.weixin.KabawWeixinSubModule;
import com.elnolin.app.rest.ui.kabawnew.module.GiftManagerSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.KabawBellSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.KabawMenuSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.KindCardSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.MoneyRuleSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.OutSaleSetSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.ReserveSetSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.SelectPicEventNew;
import com.elnolin.app.rest.ui.kabawnew.module.ShopManagerSubModuleNew;
import com.elnolin.app.rest.ui.othernew.ChangeBgEvent;
import com.elnolin.app.rest.ui.settingnew.SelectShopLogoEvent;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.HandlerBack;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.layout.TimeOutFrameLayout;
import com.elnolin.core.utils.DisplayMetricsUtil;
import com.elnolin.rerp.util.DateUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.bus.ErrDialogEvent;
import com.elnolin.ui.widget.bus.SessionTimeOutEvent;
import com.elnolin.ui.widget.event.FastDoubleClickEvent;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.UiUtils;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.Date;

import roboguice.activity.RoboFragmentActivity;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

/**
 * Implements IDialogConfirmCallBack for the re-login prompt, HandlerBack for the idle timer in
 * timeOutFrameLayout, and RemoteCallBack, whose remoteFinish is empty here.
 */
@SuppressLint("NewApi")
public class Main extends RoboFragmentActivity implements View.OnClickListener, IDialogConfirmCallBack, RemoteCallBack,
        HandlerBack {

    /**
     * Main按钮
     */
    @InjectView(R.id.btnNavSuitMenu)
    Button btnSuitMenu;

    @InjectView(R.id.btnNavWorker)
    Button btnStaff;

    @InjectView(R.id.btnNavOther)
    Button btnMore;

    @InjectView(R.id.btnNavSeat)
    Button btnSeat;

    @InjectView(R.id.btnNavMenuTime)
    Button btnMenuTime;

    @InjectView(R.id.btnNavHitMenu)
    Button btnHitMenu;

    @InjectView(R.id.btnNavSetting)
    Button btnSetting;

    @InjectView(R.id.btnUser)
    Button btnUser;

    @InjectView(R.id.btnNavMenu)
    Button btnMenu;

    private RestApplication application;

    public InputContentDialog2 inputContentDialog = null;

    // 总的面板
    @InjectView(R.id.main_contain_view)
    FrameLayout mainPanel;

    /**
     * Root layout holding the idle timer; onCreate registers this activity as its HandlerBack, and
     * doHandleMessage is the method that sends the user back to Login.
     */
    @InjectView(R.id.main)
    TimeOutFrameLayout timeOutFrameLayout;

    @InjectView(R.id.globalBackGroundImage)
    GlobalBackGroundImage globalBackGroundImage;

    @InjectView(R.id.btnNavPrint)
    Button btnTrans;

    @InjectView(R.id.btnNavKabaw)
    Button btnKabaw;
    @InjectView(R.id.shopLine)
    ImageView shopLine;
    @InjectView(R.id.btnNavShop)
    Button btnShop;
    @InjectView(R.id.kabawMenuLine)
    ImageView kabawMenuLine;
    @InjectView(R.id.btnNavKabawMenu)
    Button btnKabawMenu;
    @InjectView(R.id.reserveLine)
    ImageView reserveLine;
    @InjectView(R.id.btnNavReserve)
    Button btnReserve;
    @InjectView(R.id.takeOutLine)
    ImageView takeOutLine;
    @InjectView(R.id.btnNavTakeOut)
    Button btnTakeout;
    @InjectView(R.id.kabawCardLine)
    ImageView kabawCardLine;
    @InjectView(R.id.btnNavKabawCard)
    Button btnKabawCard;
    @InjectView(R.id.navChangeDiscountLine)
    ImageView navChangeDiscountLine;
    @InjectView(R.id.btnNavChangeDiscount)
    Button btnNavChangeDiscount;
    @InjectView(R.id.degreeExchangeLine)
    ImageView degreeExchangeLine;
    @InjectView(R.id.btnNavDegreeExchange)
    Button btnNavDegreeExchange;
    @InjectView(R.id.kabawReturnLine)
    ImageView kabawReturnLine;
    @InjectView(R.id.btnKabawReturn)
    Button btnKabawReturn;
    @InjectView(R.id.kabawLine)
    ImageView kabawLine;
    /**
     * Column of main-module buttons; showSubMenu keeps exactly one of this box and subMenuBox
     * visible at a time.
     */
    @InjectView(R.id.mainMenuBox)
    LinearLayout mainMenuBox;
    /**
     * Second column, shown instead of mainMenuBox while a Kabaw-group module is open.
     */
    @InjectView(R.id.subMenuBox)
    LinearLayout subMenuBox;

    @InjectView(R.id.menuTimeLine)
    ImageView menuTimeLine;
    @InjectView(R.id.hitMenuLine)
    ImageView hitMenuLine;
    @InjectView(R.id.suitLine)
    ImageView suitLine;
    @InjectView(R.id.workerLine)
    ImageView workerLine;
    @InjectView(R.id.seatLine)
    ImageView seatLine;
    @InjectView(R.id.menuLine)
    ImageView menuLine;
    @InjectView(R.id.transLine)
    ImageView transLine;
    @InjectView(R.id.otherLine)
    ImageView otherLine;
    @InjectView(R.id.settingLine)
    ImageView settingLine;

    @InjectView(R.id.btnNavKabawBell)
    Button btnKabawBell;
    @InjectView(R.id.kabawBellLine)
    ImageView bellLine;

    @InjectView(R.id.kabawWeinxinLine)
    ImageView kabawWeinxinLine;
    @InjectView(R.id.btnNavWeinxin)
    Button btnKabawWeinxin;

    @Inject
    protected EventManager eventManager;

    /**
     * Button carrying the navbtn_current background; setCurrentShow compares against it to avoid
     * reopening the module already shown, and onSaveInstanceState stores its id.
     */
    private Button currentBtn;

    /**
     * Target of btnKabawReturn: the first visible main-group button found by setModuleVisibal, or
     * btnSetting if none claims the slot.
     */
    private Button firstButton;
    /**
     * Target of btnKabaw: the first Kabaw button, in kabawActions order, that the user has
     * permission for, as chosen by getKabawVisibal.
     */
    private Button kabawfirstButton;

    /**
     * Id of the button that was current before the activity was saved; it is read only while
     * loadAllFlag is false.
     */
    private int currentselectID;

    /**
     * Latch set by the first visible button in setModuleVisibal, so that no later button can claim
     * firstButton or open a module.
     */
    private boolean isShow = false;

    /**
     * True on a fresh start. It is false when restoring from a bundle, so setModuleVisibal marks
     * the saved button instead of opening a module.
     */
    private boolean loadAllFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (RestApplication) getApplication();
        setContentView(R.layout.main);
        inputContentDialog = new InputContentDialog2(Main.this);
        // Shows the logged-in user's name on btnUser, which also opens the re-login prompt; a null
        // name becomes empty text.
        String userName = StringUtils.nullToEmpty(application.getPlatform().getUserName());
        btnUser.setText(userName);

        // The callback target is set before the timer starts, so the timeout always has an
        // activity to call back.
        timeOutFrameLayout.setHandlerBack(this);
        timeOutFrameLayout.sendEmptyMessageDelayed();

        globalBackGroundImage.init(application);

        // Only onSaveInstanceState writes the "isSaved" marker, so its presence separates a
        // restore from a fresh start; the saved id then guides setModuleVisibal.
        if (savedInstanceState != null && null != savedInstanceState.getString("isSaved")) {
            loadAllFlag = false;
            currentselectID = savedInstanceState.getInt("currentselect");

        } else {
            loadAllFlag = true;

        }

        // initActions must run before the currentBtn check below, because on a restore it is what
        // sets currentBtn. On a fresh start it opens the first permitted module through
        // swichModule.
        initActions();
        initMainEvent();
        // On restore, currentBtn is the saved button. If that button belongs to the Kabaw group,
        // the sub menu is shown again instead of the main menu.
        if (currentBtn == null) {
            showSubMenu(false);
        } else {
            showSubMenu(getShowSubMenu(currentBtn.getId()));
        }
    }

    /**
     * True when the id belongs to one of the nine Kabaw-group buttons. btnKabaw and btnKabawReturn
     * are not in the list, so this returns false for them.
     */
    private boolean getShowSubMenu(int selectID) {
        boolean flag = false;
        flag = (selectID == btnShop.getId() || selectID == btnKabawMenu.getId() || selectID == btnReserve.getId()
                || selectID == btnTakeout.getId() || selectID == btnKabawCard.getId()
                || selectID == btnNavChangeDiscount.getId() || selectID == btnNavDegreeExchange.getId()
                || selectID == btnKabawBell.getId() || selectID == btnKabawWeinxin.getId());
        return flag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker that onCreate checks to detect a restore.
        outState.putString("isSaved", "T");
        // Reads currentBtn, so it relies on a module having been selected or restored before the
        // activity is saved.
        outState.putInt("currentselect", currentBtn.getId());

    }

    private void initMainEvent() {

        DisplayMetricsUtil.init(this);
        // Every navigation button routes to onClick. btnKabaw and btnKabawReturn also go there,
        // but they only swap columns and forward to another button.
        btnUser.setOnClickListener(this);
        btnMenu.setOnClickListener(this);

        btnSetting.setOnClickListener(this);
        btnSuitMenu.setOnClickListener(this);
        btnStaff.setOnClickListener(this);
        btnSeat.setOnClickListener(this);

        btnKabaw.setOnClickListener(this);

        btnMenuTime.setOnClickListener(this);
        btnTrans.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnHitMenu.setOnClickListener(this);

        btnKabawReturn.setOnClickListener(this);
        btnShop.setOnClickListener(this);
        btnKabawMenu.setOnClickListener(this);
        btnReserve.setOnClickListener(this);
        btnTakeout.setOnClickListener(this);
        btnKabawCard.setOnClickListener(this);
        btnNavChangeDiscount.setOnClickListener(this);
        btnNavDegreeExchange.setOnClickListener(this);
        btnKabawBell.setOnClickListener(this);
        btnKabawWeinxin.setOnClickListener(this);

    }

    /**
     * Shows exactly one column: true shows the Kabaw sub menu, false the main menu.
     */
    private void showSubMenu(boolean show) {
        mainMenuBox.setVisibility(show ? View.GONE : View.VISIBLE);
        subMenuBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initActions() {
        // Defaults kept when no button claims the slot; setModuleVisibal and getKabawVisibal may
        // overwrite them below.
        firstButton = btnSetting;
        kabawfirstButton = btnShop;
        // Call order matters: on a fresh start, the first visible button in this sequence opens
        // its module. Example: with no settingActions key and only PAD_SEAT and PAD_MENU_HIT
        // granted, the setting, menu, suit and staff buttons hide, and btnSeat opens the seat
        // module and becomes firstButton.
        setModuleVisibal(getSettingVisibal(), btnSetting, settingLine, 0);
        setModuleVisibal(application.getUserActions().containsKey("PAD_MENU"), btnMenu, menuLine, 1);
        setModuleVisibal(application.getUserActions().containsKey("PAD_SUIT_MENU"), btnSuitMenu, suitLine, 2);
        setModuleVisibal(application.getUserActions().containsKey("PAD_EMPLOYEE"), btnStaff, workerLine, 3);
        setModuleVisibal(application.getUserActions().containsKey("PAD_SEAT"), btnSeat, seatLine, 4);

        setModuleVisibal(application.getUserActions().containsKey("PAD_PRODUCE_PLAN"), btnTrans, transLine, 6);

        setModuleVisibal(application.getUserActions().containsKey("PAD_MENU_TIME"), btnMenuTime, menuTimeLine, 8);
        setModuleVisibal(application.getUserActions().containsKey("PAD_MENU_HIT"), btnHitMenu, hitMenuLine, 9);
        // Always visible, with no permission key. It comes after the eight main buttons above, so
        // it opens when none of them is permitted. It also means that no Kabaw button or sub
        // button below can become firstButton.
        setModuleVisibal(true, btnMore, otherLine, 0);
        // getKabawVisibal runs here, before the Kabaw sub buttons below, and it also fixes
        // kabawfirstButton.
        setModuleVisibal(getKabawVisibal(), btnKabaw, kabawLine, 5);
        // The Kabaw sub buttons use the same keys as kabawActions, in the same order, so
        // kabawfirstButton is always the first of them that turns visible.
        setModuleVisibal(application.getUserActions().containsKey("PAD_CARD_SHOPINFO"), btnShop, shopLine, 51);
        setModuleVisibal(application.getUserActions().containsKey("PAD_RESERVER_MENU"), btnKabawMenu, kabawMenuLine,
                52);
        setModuleVisibal(application.getUserActions().containsKey("PAD_RESERVE_SETTING"), btnReserve, reserveLine, 53);
        setModuleVisibal(application.getUserActions().containsKey("PAD_TAKEOUT_SETTING"), btnTakeout, takeOutLine, 54);
        setModuleVisibal(application.getUserActions().containsKey("PAD_KIND_CARD"), btnKabawCard, kabawCardLine, 55);
        setModuleVisibal(application.getUserActions().containsKey("PAD_CHARGE_DISCOUNT"), btnNavChangeDiscount,
                navChangeDiscountLine, 56);
        setModuleVisibal(application.getUserActions().containsKey("PAD_DEGREE_EXCHANGE"), btnNavDegreeExchange,
                degreeExchangeLine, 57);

        setModuleVisibal(application.getUserActions().containsKey("PAD_CARD_SERVICE"), btnKabawBell, bellLine, 58);

        setModuleVisibal(application.getUserActions().containsKey("PAD_WEIDIAN"), btnKabawWeinxin, kabawWeinxinLine ,59);
    }

    /**
     * Applies one permission result in one of two modes. On a fresh start (loadAllFlag true), the
     * first visible button in call order opens its module and becomes firstButton; isShow blocks
     * every later button. On a restore, no fragment is created here. The button whose id matches
     * the saved currentselect is marked current, and the first visible main button becomes
     * firstButton. In both modes the button
     * and its divider line are then shown or hidden.
     */
    private void setModuleVisibal(boolean isVisible, Button btn, ImageView line, int module) {
        if (loadAllFlag == true) {
            if (isVisible && !isShow) {
                swichModule(btn);
                firstButton = btn;
                isShow = true;
            }
        } else {
            // On restore, getShowSubMenu keeps Kabaw sub buttons out of firstButton, so
            // btnKabawReturn, which swaps to the main column, always opens a main-group module.
            if (isVisible && !isShow && !getShowSubMenu(btn.getId())) {
                firstButton = btn;
                isShow = true;
            }
            // Only a visible button is restored as current. If the saved module's permission is
            // gone, currentBtn stays null and onCreate shows the main menu.
            if (isVisible && btn.getId() == currentselectID) {
                currentBtn = btn;
                btn.setBackgroundResource(R.drawable.navbtn_current);
            }
        }
        btn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * True if the user holds any settingActions key; the loop stops at the first match, and an
     * empty action map gives false.
     */
    private boolean getSettingVisibal() {
        boolean flag = false;
        for (int i = 0, len = settingActions.length; i < len; i++) {
            if (application.getUserActions().containsKey(settingActions[i])) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * The same any-match test over kabawActions, except the first match in array order also picks
     * kabawfirstButton. Example: with PAD_KIND_CARD and PAD_WEIDIAN granted and no earlier key,
     * the loop stops at PAD_KIND_CARD, so btnKabaw will open btnKabawCard's module.
     */
    private boolean getKabawVisibal() {
        boolean flag = false;
        for (int i = 0, len = kabawActions.length; i < len; i++) {
            if (application.getUserActions().containsKey(kabawActions[i])) {

                flag = true;

                if (kabawActions[i].equals("PAD_CARD_SHOPINFO")) {
                    kabawfirstButton = btnShop;
                } else if (kabawActions[i].equals("PAD_RESERVER_MENU")) {
                    kabawfirstButton = btnKabawMenu;
                } else if (kabawActions[i].equals("PAD_RESERVE_SETTING")) {
                    kabawfirstButton = btnReserve;
                } else if (kabawActions[i].equals("PAD_TAKEOUT_SETTING")) {
                    kabawfirstButton = btnTakeout;
                } else if (kabawActions[i].equals("PAD_KIND_CARD")) {
                    kabawfirstButton = btnKabawCard;
                } else if (kabawActions[i].equals("PAD_CHARGE_DISCOUNT")) {
                    kabawfirstButton = btnNavChangeDiscount;
                } else if (kabawActions[i].equals("PAD_DEGREE_EXCHANGE")) {
                    kabawfirstButton = btnNavDegreeExchange;
                } else if (kabawActions[i].equals("PAD_CARD_SERVICE")) {
                    kabawfirstButton = btnKabawBell;
                } else if (kabawActions[i].equals("PAD_WEIDIAN")) {
                    kabawfirstButton = btnKabawWeinxin;
                }

                // The break keeps the earliest granted key as kabawfirstButton, not the last one.
                break;
            }
        }
        return flag;
    }

    /**
     * Permission keys that each unlock the settings button on their own; the trailing comma adds
     * no element.
     */
    public static final String[] settingActions = new String[]{"PAD_SETTING", "PAD_SPECIAL_OPERATE",
            "PAD_CASH_OUTPUT", "PAD_BILL_TEMPLATE", "PAD_TIME_ARRANGE", "PAD_OPEN_TIME", "PAD_TABLE_ITEM",
            "PAD_DISCOUNT_PLAN", "PAD_SHOPINFO", "PAD_ZERO_PARA", "PAD_SIGN_PERSON", "PAD_KIND_PAY", "PAD_FEE_PLAN",
            "PAD_CANCEL_BIND", "PAD_DATA_CLEAR", "PAD_CASH_PARA", "PAD_ZM_SMS", "PAD_QUEUE_SEAT", "PAD_CHANGE_QUEUE",
            "MARKET_EMENU_STYLE",};
    /**
     * The order here decides which Kabaw sub module btnKabaw opens first; it matches the order of
     * the Kabaw calls in initActions.
     */
    public static final String[] kabawActions = new String[]{"PAD_CARD_SHOPINFO", "PAD_RESERVER_MENU",
            "PAD_RESERVE_SETTING", "PAD_TAKEOUT_SETTING", "PAD_KIND_CARD", "PAD_CHARGE_DISCOUNT",
            "PAD_DEGREE_EXCHANGE", "PAD_CARD_SERVICE", "PAD_WEIDIAN"};

    @Override
    public void onClick(View v) {
        // btnUser asks for confirmation first. The alert gets this activity as its
        // IDialogConfirmCallBack, whose dialogCallBack opens Login.
        if (v.getId() == R.id.btnUser) {
            UIHelper.alert(Main.this, getString(R.string.tip_re_login), Main.this).show();
        } else {
            System.out.println(v.getId());
            // Any other Button goes to swichModule; an id it does not list passes through with no
            // effect.
            if (v instanceof Button) {

                swichModule((Button) v);
            }
        }
    }

    /**
     * Maps a button id to a module number stored in the application and to a newly built fragment.
     * btnKabaw and btnKabawReturn open no fragment themselves: they swap columns and recurse once
     * into kabawfirstButton or firstButton. Neither of those can be btnKabaw or btnKabawReturn, so
     * the recursion always ends after one step.
     */
    private void swichModule(Button btnSelected) {
        if (btnSelected.getId() == R.id.btnNavSetting) {
            application.setCurrentModule(0);
            setCurrentShow(btnSelected, new SettingModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavMenu) {
            application.setCurrentModule(1);
            setCurrentShow(btnMenu, new MenuModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavSuitMenu) {
            application.setCurrentModule(2);
            setCurrentShow(btnSelected, new SuitMenuModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavWorker) {
            application.setCurrentModule(3);
            setCurrentShow(btnSelected, new WorkerModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavSeat) {
            application.setCurrentModule(4);
            setCurrentShow(btnSelected, new SeatModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavPrint) {
            application.setCurrentModule(6);
            setCurrentShow(btnSelected, new TransModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavOther) {
            application.setCurrentModule(7);
            setCurrentShow(btnSelected, new OtherModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavMenuTime) {
            application.setCurrentModule(8);
            setCurrentShow(btnSelected, new MenuTimeModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavHitMenu) {
            application.setCurrentModule(9);
            setCurrentShow(btnSelected, new HitMenuModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavKabaw) {
            showSubMenu(true);
            swichModule(kabawfirstButton);
        } else if (btnSelected.getId() == R.id.btnKabawReturn) {
            showSubMenu(false);
            swichModule(firstButton);
        } else if (btnSelected.getId() == R.id.btnNavShop) {
            application.setCurrentModule(51);
            setCurrentShow(btnSelected, new ShopManagerSubModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavKabawMenu) {
            application.setCurrentModule(52);
            setCurrentShow(btnSelected, new KabawMenuSubModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavReserve) {
            application.setCurrentModule(53);
            setCurrentShow(btnSelected, new ReserveSetSubModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavTakeOut) {
            application.setCurrentModule(54);
            setCurrentShow(btnSelected, new OutSaleSetSubModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavKabawCard) {
            application.setCurrentModule(55);
            setCurrentShow(btnSelected, new KindCardSubModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavChangeDiscount) {
            application.setCurrentModule(56);
            setCurrentShow(btnSelected, new MoneyRuleSubModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavDegreeExchange) {
            application.setCurrentModule(57);
            setCurrentShow(btnSelected, new GiftManagerSubModuleNew());
        } else if (btnSelected.getId() == R.id.btnNavKabawBell) {
            application.setCurrentModule(58);
            setCurrentShow(btnSelected, new KabawBellSubModuleNew());
        }  else if (btnSelected.getId() == R.id.btnNavWeinxin) {
            application.setCurrentModule(59);
            setCurrentShow(btnSelected, new KabawWeixinSubModule());
        }
    }

    // 弹出登录页面
    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        // eventType is ignored, so any confirmation from the re-login prompt opens Login and
        // finishes this activity.
        Intent loginUI = new Intent(this, Login.class);
        startActivity(loginUI);
        Main.this.finish();
        // Cancelling the pending timeout message keeps the timer from later calling
        // doHandleMessage and starting Login a second time.
        timeOutFrameLayout.removeEmptyMessageDelayed();

    }

    /**
     * Delivered by the Roboguice event system rather than BusProvider; it applies the background
     * at the event's position.
     */
    public void onChangeBg(@Observes ChangeBgEvent event) {
        int pos = event.getPos();
        globalBackGroundImage.setImgBg(pos, null);
    }

    /**
     * Request codes decoded by onActivityResult. For shop and menu pictures and the shop logo, the
     * SDCARD code forwards data.getData() and the CAMERA code forwards null; the KINDCARD codes
     * forward null in every case and differ only in the event name.
     */
    public static final int SHOP_BYSDCARD = 0;
    public static final int SHOP_BYCAMERA = 1;
    public static final int MENU_BYSDCARD = 2;
    public static final int MENU_BYCAMERA = 3;
    public static final int SHOP_LOGO_BYSDCARD = 4;
    public static final int SHOP_LOGO_BYCAMERA = 5;
    public static final int KINDCARD_COVER_BYSDCARD = 6;
    public static final int KINDCARD_COVER_BYCAMERA = 7;
    public static final int KINDCARD_COVER_BYCAMERA_CUT = 8;
    public static final int KINDCARD_COVER_BYSDCARD_ADD = 9;
    public static final int KINDCARD_COVER_BYCAMERA_ADD = 10;
    public static final int KINDCARD_COVER_BYCAMERA_CUT_ADD = 11;

    /**
     * On RESULT_OK, each code fires one event named for its target; any other result code fires
     * the matching _BACK event instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SHOP_BYSDCARD:
                    eventManager.fire(new SelectPicEventNew("SELECT_SHOP_PIC_DIR", data.getData()));
                    break;
                case SHOP_BYCAMERA:
                    eventManager.fire(new SelectPicEventNew("SELECT_SHOP_PIC_DIR", null));
                    break;
                case MENU_BYSDCARD:
                    eventManager.fire(new SelectPicEventNew("SELECT_MENU_PIC_DIR", data.getData()));
                    break;
                case MENU_BYCAMERA:
                    eventManager.fire(new SelectPicEventNew("SELECT_MENU_PIC_DIR", null));
                    break;
                case SHOP_LOGO_BYSDCARD:
                    eventManager.fire(new SelectShopLogoEvent("SELECT_SHOP_LOGO_DIR", data.getData()));
                    break;
                case SHOP_LOGO_BYCAMERA:
                    eventManager.fire(new SelectShopLogoEvent("SELECT_SHOP_LOGO_DIR", null));
                    break;
                case KINDCARD_COVER_BYSDCARD:
                    eventManager.fire(new SelectPicEventNew("SELECT_SELF_KINDCARD_COVER", null));
                    break;
                case KINDCARD_COVER_BYCAMERA:
                    eventManager.fire(new SelectPicEventNew("SELECT_SELF_KINDCARD_COVER_CUT", null));
                    break;
                case KINDCARD_COVER_BYCAMERA_CUT:
                    eventManager.fire(new SelectPicEventNew("SELECT_SELF_KINDCARD_COVER_CUT_FINISH", null));
                    break;

                case KINDCARD_COVER_BYSDCARD_ADD:
                    eventManager.fire(new SelectPicEventNew("SELECT_SELF_KINDCARD_COVER_ADD", null));
                    break;
                case KINDCARD_COVER_BYCAMERA_ADD:
                    eventManager.fire(new SelectPicEventNew("SELECT_SELF_KINDCARD_COVER_CUT_ADD", null));
                    break;
                case KINDCARD_COVER_BYCAMERA_CUT_ADD:
                    eventManager.fire(new SelectPicEventNew("SELECT_SELF_KINDCARD_COVER_CUT_FINISH_ADD", null));
                    break;
            }
        } else {
            // Non-OK results share one _BACK event per target. KINDCARD_COVER_BYCAMERA_CUT and
            // KINDCARD_COVER_BYCAMERA_CUT_ADD have no case here, so a non-OK crop fires nothing,
            // and unknown codes are ignored in both branches.
            switch (requestCode) {
                case SHOP_BYSDCARD:
                case SHOP_BYCAMERA:
                    eventManager.fire(new SelectPicEventNew("SELECT_SHOP_PIC_DIR_BACK", null));
                    break;
                case MENU_BYSDCARD:
                case MENU_BYCAMERA:
                    eventManager.fire(new SelectPicEventNew("SELECT_MENU_PIC_DIR_BACK", null));
                    break;
                case SHOP_LOGO_BYSDCARD:
                case SHOP_LOGO_BYCAMERA:
                    eventManager.fire(new SelectShopLogoEvent("SELECT_SHOP_LOGO_DIR_BACK", null));
                    break;
                case KINDCARD_COVER_BYSDCARD:
                case KINDCARD_COVER_BYCAMERA:
                    eventManager.fire(new SelectPicEventNew("SELECT_SELF_KINDCARD_COVER_BACK", null));
                    break;
                case KINDCARD_COVER_BYSDCARD_ADD:
                case KINDCARD_COVER_BYCAMERA_ADD:
                    eventManager.fire(new SelectPicEventNew("SELECT_SELF_KINDCARD_COVER_BACK_ADD", null));
                    break;
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits the Otto @Subscribe handlers below
        // to the time the activity is in the foreground; MobclickAgent is paired the same way for
        // session tracking.
        BusProvider.register(this);
        MobclickAgent.onResume(this);
        System.out.println("cy-sysout------------:Main==onResume" + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.unregister(this);
        MobclickAgent.onPause(this);
        System.out.println("cy-sysout------------:Main==onPause" + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the idle timer, so it cannot call back into a destroyed activity.
        timeOutFrameLayout.removeEmptyMessageDelayed();
    }

    /**
     * Does nothing when UiUtils.isFastDoubleClick reports a fast repeat, or when btn is already
     * currentBtn, so re-tapping the open module keeps the existing fragment. Otherwise the old
     * button loses its highlight, btn gains it, and the fragment replaces whatever
     * main_contain_view holds.
     */
    private void setCurrentShow(final Button btn, final Fragment fragment) {
        if (UiUtils.isFastDoubleClick()) {
            System.out.println("isFastDoubleClick===速度太快");
            return;
        }

        if (currentBtn != btn && !UiUtils.isFastDoubleClick()) {
            if (currentBtn != null) {
                currentBtn.setBackgroundDrawable(null);
            }
            btn.setBackgroundResource(R.drawable.navbtn_current);
            currentBtn = btn;
            ViewUtil.doRePlace(R.id.main_contain_view, fragment, getSupportFragmentManager(), true);
        }
    }

    @Subscribe
    public void OnSessionTimeOutLinster(final SessionTimeOutEvent sessionTimeOutEvent) {
        // Only the GOTO_LOGIN_ACTIVITY key acts; any other session-timeout key is ignored.
        if (sessionTimeOutEvent.getKey().equals("GOTO_LOGIN_ACTIVITY")) {
            Intent loginUI = new Intent(this, Login.class);
            startActivity(loginUI);
            Main.this.finish();
            timeOutFrameLayout.removeEmptyMessageDelayed();
            System.out.println("cy-sysout------------:Main==OnSessionTimeOutLinster"
                    + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Subscribe
    public void OnErrDialogEvent(final ErrDialogEvent errDialogEvent) {
        Log.v("ErrDialogEvent", "key ==" + errDialogEvent.getKey() + "|message ==" + errDialogEvent.getMessage());
        // Falls back to the network-not-connected text when the event carries no message.
        if (!StringUtils.isEmpty(errDialogEvent.getMessage())) {
            UIHelper.showInfo(this, errDialogEvent.getMessage()).show();
        } else {
            UIHelper.showInfo(this, R.string.network_not_connected).show();
        }
    }

    @Subscribe
    public void showFastDoubleClickMessage(final FastDoubleClickEvent event) {
        // Arrives through the Otto bus, so the toast appears only while the activity is resumed.
        Toast.makeText(this, "亲,您不要再点了，反应不过来了！\n怎么也得给个0.5秒时间反应下吧.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    public void doHandleMessage() {

        // Called through HandlerBack when timeOutFrameLayout's idle timer fires; it takes the same
        // route to Login as dialogCallBack.
        Intent loginUI = new Intent(this, Login.class);
        startActivity(loginUI);
        Main.this.finish();
        timeOutFrameLayout.removeEmptyMessageDelayed();
        System.out.println("cy-sysout------------:Main==doHandleMessage"
                + DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

}
