/*
 * Shows a list of named setup records of one kind and deletes them, either one at a time or all at
 * once; the eventType string picks the kind. A factory or reloadData stores the list and
 * eventType, and loadInitdata builds the adapter and shows the rows through load. Single deletes
 * go through deleteDataById, which calls the matching service and then refetches through
 * reloadInintData. Each findAll method parses the response and hands it to remoteFinish, which
 * calls load again. The delete-all button gathers every shown id and asks for confirmation, and
 * dialogCallBack then passes the ids to delAllData.
 */
package com.elnolin.app.rest.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.service.IMenuTimeService;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.service.ITransService;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.GiftSetChangeEvent;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.MoneyRuleChangeEvent;
import com.elnolin.app.rest.ui.event.ReserveSetChangeEvent;
import com.elnolin.app.rest.ui.menunew.MenuRender;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.card.bo.Gift;
import com.elnolin.card.bo.KindCard;
import com.elnolin.card.bo.MoneyRule;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.menu.bo.MenuTimePrice;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.eatery.pay.bo.TailDeal;
import com.elnolin.eatery.reserve.bo.ReserveBand;
import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.reserve.bo.Special;
import com.elnolin.eatery.security.bo.LinkMan;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.eatery.security.bo.Sender;
import com.elnolin.eatery.setting.vo.TimeArrangeVO;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.kitchen.bo.BackupPrinter;
import com.elnolin.kitchen.bo.Pantry;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener for the OK and delete-all buttons, its own confirm-dialog
 * callback, its own retry target after a failed fetch, and its own receiver of fetched rows. Each
 * of these entry points branches on a string. A kind only works end to end when its string matches
 * exactly across isAllDeleteCheck, delAllData, deleteDataById, reloadInintData and reConnect, so
 * adding a kind means adding a branch to each of them.
 */
public class SampleDelLeftListView_New extends AbstractCenterMainFragment implements View.OnClickListener, IDialogConfirmCallBack, INetReConnectLisener, RemoteCallBack {
    @Inject
    IAreaSeatService   areaSeatService;
    @Inject
    private IMenuTimeService   menuTimeService;
    @Inject
    private IMenuService       menuService;
    @Inject
    ISettingService    settingService;
    @Inject
    private ITransService      transService;
    @Inject
    private IKabawService      kabawService;
    @Inject
    private IRoleUserService   roleUserService;
    /**
     * Looked up in onCreateView and wired in initEvent. Pressing it leaves the screen without
     * deleting anything.
     */
    private Button     btnOk;
    /**
     * Its visibility is set in loadInitdata. It is INVISIBLE, so it keeps its layout space, for
     * the two kind-menu types, and VISIBLE for all others.
     */
    private Button     btnAllDel;
    /**
     * Returned by getKindType and passed to every exit call. It is saved and restored with the
     * instance state, so it survives recreation of the fragment.
     */
    private String     kind;
    /**
     * Set only through setDataKindId. It is read by findAllMenuTimePrice and findAllMoneyRule as
     * their query key and stays null until the setter runs, because neither init nor reloadData
     * touches it.
     */
    private String     kindId;
    /**
     * Only findAllSpecialReason reads it, as the code passed to listDicItems. Customer memos use a
     * fixed code instead, so this matters for special reasons alone.
     */
    private String     dicCode;                        // 系统字典code
    /**
     * Set through setData. It is used by findAllKindPayDetailOption as the filter for both the
     * detail-option kind and the sign-bill kind, which share that finder.
     */
    private String     parentId;
    /**
     * The context of the inflated view, captured in onCreateView. Alerts, the adapter and
     * error-message lookups all use it, so it is null until the view has been created.
     */
    private Context    context;
    private ListView   listView = null;

    /**
     * Replaced with a new instance on each loadInitdata call and reused by every later load. For
     * this reason load must not run before loadInitdata has created it.
     */
    private DelSampleLeftListAdapt_New delSampleListAdapt = null;

    /**
     * Filled by the delete-all click and read later by dialogCallBack. The confirmation dialog
     * sits between the two steps, so the array holds the ids that were shown when the button was
     * pressed.
     */
    private String[] delIds;

    /**
     * 回源页面
     */
    private String returnFragment;

    /**
     * 事件类型
     */
    private String eventType;

    /**
     * Container id returned by getViewId and used as the target of most exit calls. Some
     * delete-all branches target R.id.main_right or R.id.main_left instead of this value.
     */
    private int viewid;

    /**
     * Fetched in onCreateView. It parses every JSON response through fromJSON and holds the
     * MENUUNIT preference that menu-unit handling edits.
     */
    private RestApplication restApplication;

    /**
     * The list supplied by init or reloadData and shown by loadInitdata. Refetches after a delete
     * replace checks, not this field.
     */
    private List<INameItem> itemList;

    /**
     * Holds every row currently shown. load stores its whole argument here, and the delete-all
     * click takes the ids of all these rows, not only of some selected ones.
     */
    private List<INameItem> checks;

    /**
     * Builds an instance and configures it in one step. init supplies the layout and the button
     * bar to initFragment, so it must run before the fragment's view is created.
     */
    public static SampleDelLeftListView_New getInstance(String titleName, List<INameItem> itemList, String returnFragment, String eventType, String kind,
                                                        int viewid) {
        SampleDelLeftListView_New sampleDelLeftListView = new SampleDelLeftListView_New();
        sampleDelLeftListView.init(titleName, itemList, returnFragment, eventType, kind, viewid);
        return sampleDelLeftListView;
    }

    /**
     * Same as the String overload, except that the title is a string resource id.
     */
    public static SampleDelLeftListView_New getInstance(int titleName, List<INameItem> itemList, String returnFragment, String eventType, String kind,
                                                        int viewid) {
        SampleDelLeftListView_New sampleDelLeftListView = new SampleDelLeftListView_New();
        sampleDelLeftListView.init(titleName, itemList, returnFragment, eventType, kind, viewid);
        return sampleDelLeftListView;
    }

    /**
     * Hands a fixed layout and the centre-delete button bar to initFragment, then stores the list
     * and the routing fields. kindId, dicCode and parentId are not set here and need their own
     * setters.
     */
    public void init(int titleName, List<INameItem> itemList, String returnFragment, String eventType, String kind, int viewid) {
        super.initFragment(titleName, R.layout.globle_sample_list_del_new, BtnBar.BAR_CENTER_DELETE);
        this.itemList = itemList;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
    }

    /**
     * Same as the int overload, with a literal title. Both overloads must keep the same fields in
     * step, because the rest of the class does not know which one ran.
     */
    public void init(String titleName, List<INameItem> itemList, String returnFragment, String eventType, String kind, int viewid) {
        super.initFragment(titleName, R.layout.globle_sample_list_del_new, BtnBar.BAR_CENTER_DELETE);
        this.itemList = itemList;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
    }

    /**
     * Restores state first, then builds the view through the base class and looks up the widgets
     * the rest of the class depends on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restores only when the bundle carries the isSaved marker written by onSaveInstanceState.
        // A bundle without the marker leaves the fields as init set them.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
                this.returnFragment = savedInstanceState.getString("returnFragment");
                this.eventType = savedInstanceState.getString("eventType");
                this.kind = savedInstanceState.getString("kind");
                this.viewid = savedInstanceState.getInt("viewid");
                this.dicCode = savedInstanceState.getString("dicCode");
                this.kindId = savedInstanceState.getString("kindId");
                this.parentId = savedInstanceState.getString("parentId");
                // The lists come back from byte arrays through SerializeToFlatByte. The unchecked
                // casts rely on onSaveInstanceState having stored List<INameItem> values under
                // these same keys.
                this.itemList = (List<INameItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("itemList"));
                this.checks = (List<INameItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("checks"));
            }
        }
        // Fields are restored before this call, so the restored values are already in place while
        // the base class builds the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The ids come from the layout that init handed to initFragment. initEvent registers click
        // listeners on the two buttons, so it relies on these lookups having succeeded.
        listView = (ListView) view.findViewById(R.id.checkList);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnAllDel = (Button) view.findViewById(R.id.btn_delete);
        context = view.getContext();
        // The application singleton is fetched here, not at construction time, so it is available
        // to every network call made after the view exists.
        restApplication = RestApplication.getInstance();
        return view;
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    protected int getViewId() {
        return viewid;
    }

    /**
     * Writes the marker and every field that onCreateView restores. The keys must stay identical
     * on both sides, or the restore reads null or zero for the missing entries.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value only needs to be non-null; onCreateView checks for its presence before
        // trusting the other keys.
        outState.putString("isSaved", "T");
        outState.putString("returnFragment", returnFragment);
        outState.putString("eventType", eventType);
        outState.putString("kind", kind);
        outState.putInt("viewid", viewid);
        outState.putString("dicCode", dicCode);
        outState.putString("kindId", kindId);
        outState.putString("parentId", parentId);
        // Both the starting list and the rows currently shown are kept. onCreateView reads them
        // back under the same two keys.
        outState.putByteArray("itemList", SerializeToFlatByte.serializeToByte(itemList));
        outState.putByteArray("checks", SerializeToFlatByte.serializeToByte(checks));
    }

    /**
     * Resolves the title resource before delegating. getString reads the fragment's resources, so
     * the fragment must be attached when this is called.
     */
    public void reloadData(int titleName, List<INameItem> itemList, String returnFragment, String eventType, String kind,
                           int viewid) {
        reloadData(getString(titleName), itemList, returnFragment, eventType, kind, viewid);
    }

    /**
     * Reuses this instance for a new list or kind. It replaces the title and the routing fields,
     * then loadInitdata rebuilds the adapter and shows the new list. kindId, dicCode and parentId
     * keep their old values unless their setters run again.
     */
    public void reloadData(String titleName, List<INameItem> itemList, String returnFragment, String eventType, String kind,
                           int viewid) {
        setTitleName(titleName);
        this.itemList = itemList;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
        // Rebuilding through loadInitdata also re-evaluates whether the delete-all button is
        // visible for the new eventType.
        loadInitdata();
    }

    /**
     * Handles the two buttons registered in initEvent. OK only leaves the screen, and delete-all
     * only prepares ids and opens a confirmation.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Gift and money-rule screens leave with the null-hide exit, and only gifts also post
            // a GiftSetChangeEvent. Every other kind leaves with a refresh exit into viewid.
            if ("GIFT_MANAGER".equals(eventType)) {
                ViewUtil.goExitsFragmentNullHide(getFragmentManager(), viewid, kind, returnFragment);
                BusProvider.post(new GiftSetChangeEvent(true, GiftSetChangeEvent.class.getSimpleName()));
            } else if ("MONEY_RULE_MANAGER".equals(eventType)) {
                ViewUtil.goExitsFragmentNullHide(getFragmentManager(), viewid, kind, returnFragment);
            } else {
                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid, kind, returnFragment);
            }
        } else if (v.getId() == R.id.btn_delete) {
            // Collects the id of every shown row, in display order. A null or empty list gives an
            // empty array, and the confirmation still opens. Example: rows with ids a, b and c
            // give delIds [a, b, c].
            List<String> ids = new ArrayList<String>();
            if (checks != null && !checks.isEmpty()) {
                for (INameItem check : checks) {
                    ids.add(check.getItemId());
                }
            }
            // The array is sized from the list, so toArray fills it in place without allocating a
            // second array.
            delIds = ids.toArray(new String[ids.size()]);
            // Nothing is deleted yet. Deletion waits until the user confirms and dialogCallBack
            // runs.
            isAllDeleteCheck();
        }

    }

    /**
     * 全部删除前弹出确认框
     */
    public void isAllDeleteCheck() {
        // Each alert is tagged with the event type itself, so the tag that comes back in
        // dialogCallBack is exactly the string delAllData branches on. An unknown type opens no
        // dialog, and the click then has no effect.
        if ("AREA_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "AREA_MANAGER",
                    getString(R.string.confirm_del_all_area),
                    this).show();
        } else if ("KIND_MENU_MANAGER".equals(eventType)) {
            // Kind menus and suit kind menus still have prompts, but loadInitdata hides their
            // delete-all button, and delAllData takes no action for either kind.
            UIHelper.alert(context, "KIND_MENU_MANAGER",
                    getString(R.string.confirm_kind_del_all_kindmenu),
                    this).show();
        } else if ("MENU_TIME_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "MENU_TIME_MANAGER",
                    getString(R.string.confirm_menu_time_del_all_require),
                    this).show();
        } else if ("MENU_TIME_PRICE_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "MENU_TIME_PRICE_MANAGER",
                    getString(R.string.confirm_menu_time_price_del_all_require),
                    this).show();
        } else if ("DISCOUNT_PLAN_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "DISCOUNT_PLAN_MANAGER",
                    getString(R.string.confirm_del_all_discountplan),
                    this).show();
        } else if ("PANTRY_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "PANTRY_MANAGER",
                    getString(R.string.confirm_pantry_del_all),
                    this).show();
        } else if ("CUSTOMER_MEMO_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "CUSTOMER_MEMO_MANAGER",
                    getString(R.string.confirm_del_all_service_memo),
                    this).show();
        } else if ("KIND_PAY_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "KIND_PAY_MANAGER",
                    getString(R.string.confirm_del_all_kindpay),
                    this).show();
        } else if ("FEE_PLAN_DEL".equals(eventType)) {
            // Fee plans, link men, time arranges, special reasons and roles get prompts like the
            // rest. Their delete-all branches later leave the buttons as they are while the
            // request runs.
            UIHelper.alert(context, "FEE_PLAN_DEL",
                    getString(R.string.confirm_del_all_feeplan),
                    this).show();
        } else if ("SMS_LINKMAN_DEL".equals(eventType)) {
            UIHelper.alert(context, "SMS_LINKMAN_DEL",
                    getString(R.string.confirm_del_all_linkman),
                    this).show();
        } else if ("TIME_ARRANGE_DEL".equals(eventType)) {
            UIHelper.alert(context, "TIME_ARRANGE_DEL",
                    getString(R.string.confirm_del_all_timearrange),
                    this).show();
        } else if ("SPECIAL_REASON_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "SPECIAL_REASON_MANAGER",
                    getString(R.string.confirm_del_special_reason),
                    this).show();
        } else if ("ROLE_DEL".equals(eventType)) {
            UIHelper.alert(context, "ROLE_DEL",
                    getString(R.string.confirm_role_del_all),
                    this).show();
        } else if ("MENU_SPEC_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "MENU_SPEC_MANAGER",
                    getString(R.string.confirm_menu_del_all_menu_spec),
                    this).show();
        } else if ("MENU_MAKE_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "MENU_MAKE_MANAGER",
                    getString(R.string.confirm_menu_del_all_make),
                    this).show();
        } else if ("MENU_UNIT_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "MENU_UNIT_MANAGER",
                    getString(R.string.confirm_menu_del_all_menu_unit),
                    this).show();
        } else if ("SUIT_KIND_MENU_DEL".equals(eventType)) {
            UIHelper.alert(context, "SUIT_KIND_MENU_DEL",
                    getString(R.string.confirm_del_all_suit_menu),
                    this).show();
        } else if ("KIND_PAY_DETAIL_OPTION_MANAGER".equals(eventType)) {
            // Detail options and sign-bill persons share both the confirm_del_all_memo prompt and
            // a single removal call in delAllData.
            UIHelper.alert(context, "KIND_PAY_DETAIL_OPTION_MANAGER",
                    getString(R.string.confirm_del_all_memo),
                    this).show();
        } else if ("TAIL_DEAL_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "TAIL_DEAL_MANAGER",
                    getString(R.string.confirm_del_all_tail),
                    this).show();
        } else if ("SIGN_BILL_PERSON_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "SIGN_BILL_PERSON_MANAGER",
                    getString(R.string.confirm_del_all_memo),
                    this).show();
        } else if ("RESERVE_TIME_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "RESERVE_TIME_MANAGER",
                    getString(R.string.confirm_del_all_reserve_times),
                    this).show();
        } else if ("RESERVE_TIME_OUT_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "RESERVE_TIME_OUT_MANAGER",
                    getString(R.string.confirm_del_all_out_times),
                    this).show();
        } else if ("SENDER_MANAGER".equals(eventType)) {
            // The sender prompt is built on getActivity() rather than on the context field
            // captured from the view.
            UIHelper.alert(getActivity(), "SENDER_MANAGER",
                    getString(R.string.confirm_del_all_senders),
                    this).show();
        } else if ("RESERVE_SEAT_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "RESERVE_SEAT_MANAGER",
                    getString(R.string.confirm_del_all_reserve_seats),
                    this).show();
        } else if ("RESERVE_BAND_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "RESERVE_BAND_MANAGER",
                    getString(R.string.confirm_del_all_reserve_bands),
                    this).show();
        } else if ("SPECIAL_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "SPECIAL_MANAGER",
                    getString(R.string.confirm_del_all_specials),
                    this).show();
        } else if ("GIFT_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "GIFT_MANAGER",
                    getString(R.string.confirm_del_gift_all_item),
                    this).show();
        } else if ("MONEY_RULE_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "MONEY_RULE_MANAGER",
                    getString(R.string.confirm_del_all_money_rule),
                    this).show();
        } else if ("KIND_CARD_MANAGER".equals(eventType)) {
            // Kind cards and backup printers use tip_ strings as their prompt text instead of
            // confirm_ strings.
            UIHelper.alert(context, "KIND_CARD_MANAGER",
                    getString(R.string.tip_del_all_kind_card),
                    this).show();
        } else if ("BACKUP_PRINTER_MANAGER".equals(eventType)) {
            UIHelper.alert(context, "BACKUP_PRINTER_MANAGER",
                    getString(R.string.tip_del_all_backup_printer_tip),
                    this).show();
        }
    }

    /**
     * Deletes one row by its item id and, on success, refetches the list for the current kind. The
     * eventType argument chooses the branch, but the later reload follows the eventType field, so
     * the two should agree. An unknown type does nothing.
     */
    public void deleteDataById(String eventType, INameItem check) {
        // The single id is wrapped in a one-element array for the services that take arrays. Area
        // and kind-menu removal take the plain id instead.
        String[] itemId = {check.getItemId()};
        if ("AREA_MANAGER".equals(eventType)) {
            // Progress turns on and the buttons hide while the request runs. onFinish undoes both
            // before checking the result, so they come back even when the delete fails.
            setNetProcess(true);
            setBtnVisible(false);
            // Delete handlers get null as their first argument, unlike fetch handlers, which get
            // this fragment. Here the result is read only through isSuccess.
            areaSeatService.removeArea(restApplication, getActivity(), check.getItemId(), new RestHttpResponseHandler(null, getActivity(), true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    // Only a successful delete triggers reloadInintData, which refetches the whole
                    // list from the server instead of removing the row locally.
                    if (isSuccess()) {
                        reloadInintData();
                    }
                }
            });
        } else if ("KIND_MENU_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            menuService.removeKindMenu(restApplication, getActivity(), check.getItemId(), new RestHttpResponseHandler(null, getActivity(), true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (isSuccess()) {
                        reloadInintData();
                    }
                }
            });
        } else if ("MENU_TIME_MANAGER".equals(eventType)) {
            // The array-taking removal calls declare JsonProcessingException. If it is thrown, the
            // stack trace is printed and onFinish never runs, so the progress state and hidden
            // buttons set just above are not undone here.
            try {
                setNetProcess(true);
                setBtnVisible(false);
                menuTimeService.removeMenuTimes(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("MENU_TIME_PRICE_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // Time prices are removed by id alone. The refetch afterwards lists prices for
                // kindId, so that field must still hold the parent key.
                menuTimeService.removeMenuTimePrices(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("DISCOUNT_PLAN_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.removeDiscountPlan(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("PANTRY_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                transService.removePantry(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("CUSTOMER_MEMO_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // Customer memos are dictionary items, so they are removed with removeDicItem.
                // Special reasons use the same call further down.
                settingService.removeDicItem(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("KIND_PAY_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.removeKindPays(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("FEE_PLAN_DEL".equals(eventType)) {
            try {
                setNetProcess(true);
                // Fee plans, link men, time arranges, special reasons and roles only toggle the
                // progress state. The buttons stay visible during these requests.
                settingService.removeFeePlan(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("SMS_LINKMAN_DEL".equals(eventType)) {
            try {
                setNetProcess(true);
                settingService.removeLinkMans(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("TIME_ARRANGE_DEL".equals(eventType)) {
            try {
                setNetProcess(true);
                settingService.removeTimeArranges(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("SPECIAL_REASON_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                // Special reasons share removeDicItem with customer memos. The two kinds differ
                // only in the code their finder lists: dicCode here, a fixed code for memos.
                settingService.removeDicItem(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("ROLE_DEL".equals(eventType)) {
            try {
                setNetProcess(true);
                roleUserService.removeRole(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("MENU_MAKE_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // For makes, the buttons and progress are restored before super.onFinish instead
                // of after it. isSuccess is read only after both have run.
                menuService.batchRemoveMake(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        setNetProcess(false);
                        super.onFinish();
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("MENU_SPEC_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                menuService.batchRemoveSpec(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("KIND_MENU_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            menuService.removeKindMenu(restApplication, getActivity(), check.getItemId(), new RestHttpResponseHandler(null, getActivity(), true) {

                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (isSuccess()) {
                        reloadInintData();
                    }
                }

            });
        } else if ("MENU_UNIT_MANAGER".equals(eventType)) {
            // Menu units live only in the local MENUUNIT preference. The row is cast to
            // NameItemVO, and delMenuUnit removes its name with no network call, so the row must
            // be a NameItemVO for this kind.
            NameItemVO item = (NameItemVO) check;
            delMenuUnit(item.getName());
        } else if ("SUIT_KIND_MENU_DEL".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            // Suit kind menus are removed through removeKindMenu like plain kind menus. The reload
            // that follows lists suit kind menus because reloadInintData branches on
            // SUIT_KIND_MENU_DEL.
            menuService.removeKindMenu(restApplication, getActivity(), check.getItemId(), new RestHttpResponseHandler(null, getActivity(), true) {

                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (isSuccess()) {
                        reloadInintData();
                    }
                }

            });
        } else if ("KIND_PAY_DETAIL_OPTION_MANAGER".equals(eventType)
                || "SIGN_BILL_PERSON_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                // Detail options and sign-bill persons both go through removeKindPayDetailOptions.
                // The refetch lists them under parentId.
                settingService.removeKindPayDetailOptions(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("TAIL_DEAL_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                settingService.removeTailDeals(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("RESERVE_TIME_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                // Reserve times and out-of-sale times are both removed with removeReserveTimes.
                // Only their finders differ, through the short flag passed to listReserveTime.
                this.kabawService.removeReserveTimes(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("RESERVE_TIME_OUT_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                // Same removal call as reserve times. The reload then goes to findAllOutSaleTime
                // because the eventType field selects it.
                this.kabawService.removeReserveTimes(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("SENDER_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                // Senders are removed through the same service as the reserve kinds. onFinish
                // restores the buttons and progress both before and after super.onFinish.
                this.kabawService.removeSenders(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        setNetProcess(false);
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("RESERVE_SEAT_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                this.kabawService.removeReserveSeats(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("RESERVE_BAND_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                this.kabawService.removeReserveBands(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("SPECIAL_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                this.kabawService.removeSpecials(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("GIFT_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                // After a successful gift delete, a GiftSetChangeEvent is posted before the
                // refetch, so subscribers hear of the change even if the refetch then fails.
                this.kabawService.removeGifts(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            BusProvider.post(new GiftSetChangeEvent(true, GiftSetChangeEvent.class.getSimpleName()));
                            reloadInintData();
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("MONEY_RULE_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                this.kabawService.removeMoneyRules(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            // The money-rule event carries the literal MONEY_RULE_MANAGER tag, the
                            // same value the delete-all branch passes through its eventType
                            // argument.
                            BusProvider.post(new MoneyRuleChangeEvent("MONEY_RULE_MANAGER", true));
                            reloadInintData();
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("KIND_CARD_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                this.kabawService.removeKindCards(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("BACKUP_PRINTER_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                // Backup printers are removed through transService, like pantries, and not through
                // the service that handles the other reserve and card kinds.
                this.transService.removeBackupPrinter(this.restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bulk delete of ids after confirmation. On success most types leave with
     * goExitsFragmentRefresh into viewid. Tail deals, reserve times and seats and bands,
     * out-of-sale times, senders and specials target R.id.main_right instead. Backup
     * printers target R.id.main_left. Gifts and money rules leave with goExitsFragmentNullHide and
     * post a change event. Makes, specs and detail options stay and reload. Menu units are handled
     * locally. On failure the fragment stays and only the progress state is cleared.
     */
    private void delAllData(String eventType, String[] ids) {
        // Each branch sends the whole id array in one request, so one response settles every id.
        if ("AREA_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // On success, areas leave with a refresh exit into viewid instead of refetching
                // the list here.
                areaSeatService.removeAreas(restApplication, getActivity(), ids,
                        new RestHttpResponseHandler(null, getActivity(), true) {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                setBtnVisible(true);
                                setNetProcess(false);
                                if (isSuccess()) {
                                    ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                            kind, returnFragment);
                                }
                            }

                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("KIND_MENU_MANAGER".equals(eventType)) {
            // 菜类不支持全部删除
        } else if ("MENU_TIME_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // Menu times use the same array call for delete-all as for a single delete; only
                // the size of the array differs.
                menuTimeService.removeMenuTimes(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("MENU_TIME_PRICE_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                menuTimeService.removeMenuTimePrices(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("DISCOUNT_PLAN_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // Discount plans, pantries, memos and pay kinds all exit the same way on success,
                // with goExitsFragmentRefresh into viewid.
                settingService.removeDiscountPlan(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("PANTRY_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                transService.removePantry(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("CUSTOMER_MEMO_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.removeDicItem(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("KIND_PAY_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.removeKindPays(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("FEE_PLAN_DEL".equals(eventType)) {
            try {
                setNetProcess(true);
                // As in the single delete, these five kinds leave the buttons alone and only
                // switch progress on and off.
                settingService.removeFeePlan(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("SMS_LINKMAN_DEL".equals(eventType)) {
            try {
                setNetProcess(true);
                settingService.removeLinkMans(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("TIME_ARRANGE_DEL".equals(eventType)) {
            try {
                setNetProcess(true);
                settingService.removeTimeArranges(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("SPECIAL_REASON_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                settingService.removeDicItem(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("ROLE_DEL".equals(eventType)) {
            try {
                setNetProcess(true);
                roleUserService.removeRole(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), viewid,
                                    kind, returnFragment);
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("MENU_MAKE_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                // Makes and specs stay on screen after delete-all and refetch, so the user sees
                // the now shorter list in place.
                menuService.batchRemoveMake(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("MENU_SPEC_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                menuService.batchRemoveSpec(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        } else if ("MENU_UNIT_MANAGER".equals(eventType)) {

            // Delete-all for units does not empty them. It writes the default unit string into
            // both the in-memory preferences map and persistent storage, so only the defaults
            // remain. The ids array is ignored for this kind.
            restApplication.preferences.put("MENUUNIT", getString(R.string.menu_unit_default));
            restApplication.writePreferences("MENUUNIT", getString(R.string.menu_unit_default));
            // The value is read back from the map that was just updated, so the rebuilt list shows
            // exactly the defaults.
            String menuUnits = restApplication.preferences.get("MENUUNIT");
            List<NameItemVO> units = MenuRender.listMenuUnit(menuUnits);
            // The list is rebuilt locally through load, with no network call and no progress
            // toggling.
            load(GlobalRender.trans(units));
        } else if ("KIND_PAY_DETAIL_OPTION_MANAGER".equals(eventType)
                || "SIGN_BILL_PERSON_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.removeKindPayDetailOptions(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            reloadInintData();
                        }
                    }

                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("TAIL_DEAL_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                settingService.removeTailDeals(restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            // Tail deals exit into R.id.main_right, not into viewid.
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    R.id.main_right, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("RESERVE_TIME_OUT_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                // Out-of-sale times use removeReserveTimes like reserve times, and they also exit
                // into R.id.main_right.
                this.kabawService.removeReserveTimes(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    R.id.main_right, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("SENDER_MANAGER".equals(eventType)) {
            setNetProcess(true);
            setBtnVisible(false);
            try {
                this.kabawService.removeSenders(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        // For senders, the buttons and progress are restored before
                        // super.onFinish, and the success check comes after it.
                        setBtnVisible(true);
                        setNetProcess(false);
                        super.onFinish();
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    R.id.main_right, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("RESERVE_TIME_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                this.kabawService.removeReserveTimes(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    R.id.main_right, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("RESERVE_SEAT_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                this.kabawService.removeReserveSeats(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    R.id.main_right, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("RESERVE_BAND_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                this.kabawService.removeReserveBands(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    R.id.main_right, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("SPECIAL_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                this.kabawService.removeSpecials(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    R.id.main_right, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("GIFT_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                this.kabawService.removeGifts(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            // Gifts exit before the change event is posted, in the opposite order
                            // from the OK button, which also exits first and then posts.
                            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), viewid, kind, returnFragment);
                            BusProvider.post(new GiftSetChangeEvent(true, GiftSetChangeEvent.class.getSimpleName()));
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("MONEY_RULE_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                this.kabawService.removeMoneyRules(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), viewid, kind, returnFragment);
                            // The event carries the eventType argument, which in this branch
                            // always equals MONEY_RULE_MANAGER.
                            BusProvider.post(new MoneyRuleChangeEvent(eventType, true));
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("KIND_CARD_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                this.kabawService.removeKindCards(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    viewid, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if ("BACKUP_PRINTER_MANAGER".equals(eventType)) {
            try {
                setNetProcess(true);
                setBtnVisible(false);
                this.transService.removeBackupPrinter(this.restApplication, getActivity(), ids, new RestHttpResponseHandler(null, getActivity(), true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (isSuccess()) {
                            // Backup printers are the only kind that exits into R.id.main_left.
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                    R.id.main_left, kind, returnFragment);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Shows the given rows. It stores them as checks, clears any selection with -1, gives the
     * adapter the rows together with the event type and this fragment, then fits the ListView to
     * its content. Example: deleting b from rows a, b and c refetches [a, c], and this call
     * replaces the three shown rows with those two.
     */
    public void load(List<INameItem> checks) {
        this.checks = checks;
        delSampleListAdapt.setSelectItem(-1);
        delSampleListAdapt.setDatas(checks);
        delSampleListAdapt.setReturnData(eventType, this);
        // The divider is removed on every call, because setAdapter runs again each time and the
        // layout may supply a divider.
        listView.setDivider(null);
        listView.setAdapter(delSampleListAdapt);
        // The height is recomputed on every load, since the number of rows changes after each
        // delete or refetch.
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Returns the list that load stored, the same object the adapter was given.
     */
    public List<INameItem> getChecks() {
        return checks;
    }

    /**
     * eventType is dereferenced directly, so init or reloadData must have set it before this runs.
     * A fresh adapter is built on every call, so rows from an earlier kind do not linger.
     */
    @Override
    protected void loadInitdata() {
        // 菜类与套餐菜类隐藏全部删除按钮
        if (this.eventType.equals("KIND_MENU_MANAGER") || this.eventType
            .equals("SUIT_KIND_MENU_DEL")) {
            btnAllDel.setVisibility(View.INVISIBLE);
        } else {
            btnAllDel.setVisibility(View.VISIBLE);
        }
        // The adapter starts without data; load supplies the rows immediately afterwards.
        delSampleListAdapt = new DelSampleLeftListAdapt_New(context, null, R.layout.globle_sample_list_del_item_new);
        load(this.itemList);
    }

    /**
     * Refetches the current kind's list from the server; each finder delivers its rows to
     * remoteFinish, which calls load. Menu units have no branch, so nothing happens for them here;
     * delMenuUnit rebuilds their list itself.
     */
    public void reloadInintData() {
        if ("AREA_MANAGER".equals(eventType)) {
            findAllArea();
        } else if ("KIND_MENU_MANAGER".equals(eventType)) {
            findAllKindMenu();
        } else if ("MENU_TIME_MANAGER".equals(eventType)) {
            findAllMenuTime();
        } else if ("MENU_TIME_PRICE_MANAGER".equals(eventType)) {
            findAllMenuTimePrice();
        } else if ("DISCOUNT_PLAN_MANAGER".equals(eventType)) {
            findAllDiscountPlan();
        } else if ("PANTRY_MANAGER".equals(eventType)) {
            findAllPantry();
        } else if ("CUSTOMER_MEMO_MANAGER".equals(eventType)) {
            findAllCustomerMemo();
        } else if ("KIND_PAY_MANAGER".equals(eventType)) {
            findAllKindPay();
        } else if ("FEE_PLAN_DEL".equals(eventType)) {
            findAllFeePlan();
        } else if ("SMS_LINKMAN_DEL".equals(eventType)) {
            findAllLinkMan();
        } else if ("TIME_ARRANGE_DEL".equals(eventType)) {
            findAllTimeArrange();
        } else if ("SPECIAL_REASON_MANAGER".equals(eventType)) {
            findAllSpecialReason();
        } else if ("ROLE_DEL".equals(eventType)) {
            findAllRole();
        } else if ("MENU_SPEC_MANAGER".equals(eventType)) {
            findAllSpec();
        } else if ("MENU_MAKE_MANAGER".equals(eventType)) {
            findAllMakes();
        } else if ("SUIT_KIND_MENU_DEL".equals(eventType)) {
            findAllKindSuitMenu();
        } else if ("KIND_PAY_DETAIL_OPTION_MANAGER".equals(eventType)
                || eventType.equals("SIGN_BILL_PERSON_MANAGER")) {
            findAllKindPayDetailOption();
        } else if ("TAIL_DEAL_MANAGER".equals(eventType)) {
            findAllTailDeal();
        } else if ("RESERVE_TIME_MANAGER".equals(eventType)) {
            findAllReserveTime();
        } else if ("RESERVE_TIME_OUT_MANAGER".equals(eventType)) {
            findAllOutSaleTime();
        } else if ("SENDER_MANAGER".equals(eventType)) {
            findAllOutSaleSender();
        } else if ("RESERVE_SEAT_MANAGER".equals(eventType)) {
            findAllReserveSeat();
        } else if ("RESERVE_BAND_MANAGER".equals(eventType)) {
            findAllReserveBand();
        } else if ("SPECIAL_MANAGER".equals(eventType)) {
            findAllSpecial();
        } else if ("GIFT_MANAGER".equals(eventType)) {
            findAllGift();
        } else if ("MONEY_RULE_MANAGER".equals(eventType)) {
            findAllMoneyRule();
        } else if ("KIND_CARD_MANAGER".equals(eventType)) {
            findAllKindCard();
        } else if ("BACKUP_PRINTER_MANAGER".equals(eventType)) {
            findAllBackupPrinter();
        }
    }

    /**
     * Lists pantries and, on success, passes the parsed list on to remoteFinish.
     */
    private void findAllPantry() {
        setNetProcess(true);
        setBtnVisible(false);
        transService.listPantry(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                // On failure, the reconnect listener is registered with the raw response message,
                // not with GlobalRender.getErrorMessage, and the progress state is not cleared
                // here.
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "PANTRY_MANAGER", getMessage());
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    // fromJSON reads the pantrys field into an array. A null result leaves the
                    // empty list in place, so remoteFinish always receives a list.
                    Pantry[] pantrys = restApplication.fromJSON("pantrys", getResult(), Pantry[].class);
                    List<Pantry> pantryList = new ArrayList<Pantry>();
                    if (pantrys != null) {
                        pantryList = ArrayUtils.arrayToList(pantrys);
                    }
                    getRemoteCallBack().remoteFinish("PANTRY_MANAGER", pantryList);
                }
            }
        });
    }

    /**
     * 区域列表
     */
    public void findAllArea() {
        setNetProcess(true);
        setBtnVisible(false);
        // Areas are listed with the false flag. On failure, the registration also passes the
        // current eventType as an extra argument, unlike the other finders.
        areaSeatService.listAreas(restApplication, getActivity(), false, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this,
                            "AREA_MANAGER", GlobalRender.getErrorMessage(context, getMessage()), eventType);
                } else {
                    setNetProcess(false);
                    Area[] areas = restApplication.fromJSON("areas", getResult(), Area[].class);
                    List<Area> areaList = new ArrayList<Area>();
                    if (areas != null) {
                        areaList = ArrayUtils.arrayToList(areas);
                    }
                    getRemoteCallBack().remoteFinish("AREA_MANAGER",
                            areaList);
                }
            }
        });
    }

    public void findAllKindMenu() {
        setNetProcess(true);
        setBtnVisible(false);
        // Kind menus are listed with 0 as the short argument. The handler gets the context and
        // true, the same as in the suit-kind finder.
        menuService.listKindMenus(restApplication, context, 0, new RestHttpResponseHandler(this, context, true) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "KIND_MENU_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    KindMenu[] kindMenus = restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
                    List<TreeNode> treeNodes = new ArrayList<TreeNode>();
                    // 按层级构建菜类树
                    if (kindMenus != null) {
                        // TreeBuilder nests the kind menus by level. convertAllNode then flattens
                        // the tree back into one list for the adapter, and trans turns it into
                        // INameItem rows.
                        treeNodes = TreeBuilder.buildTree(ArrayUtils.arrayToList(kindMenus));
                    }

                    // If convertAllNode throws CloneNotSupportedException, the trace is printed
                    // and load is never reached, so the rows already shown stay on screen.
                    try {
                        getRemoteCallBack().remoteFinish("KIND_MENU_MANAGER", GlobalRender.trans(TreeNodeUtils.convertAllNode(treeNodes)));
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public void findAllMenuTime() {
        setNetProcess(true);
        setBtnVisible(false);
        menuTimeService.listMenuTimes(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "MENU_TIME_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    MenuTime[] menuTimes = restApplication.fromJSON("menuTimes", getResult(), MenuTime[].class);
                    List<MenuTime> menuTimeList = new ArrayList<MenuTime>();
                    if (menuTimes != null) {
                        menuTimeList = ArrayUtils.arrayToList(menuTimes);
                    }
                    getRemoteCallBack().remoteFinish("MENU_TIME_MANAGER", GlobalRender.trans(menuTimeList));
                }
            }
        });
    }

    public void findAllMenuTimePrice() {
        setNetProcess(true);
        setBtnVisible(false);
        // kindId scopes the price query; it comes only from setDataKindId.
        menuTimeService.listMenuTimePrices(kindId, restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "MENU_TIME_PRICE_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    MenuTimePrice[] menuTimePrices = restApplication.fromJSON("menuTimePrices", getResult(), MenuTimePrice[].class);
                    List<MenuTimePrice> menuTimePriceList = new ArrayList<MenuTimePrice>();
                    if (menuTimePrices != null) {
                        menuTimePriceList = ArrayUtils.arrayToList(menuTimePrices);
                    }
                    getRemoteCallBack().remoteFinish("MENU_TIME_PRICE_MANAGER", GlobalRender.trans(menuTimePriceList));
                }
            }
        });
    }

    /**
     * 查询全部折扣方案
     */
    public void findAllDiscountPlan() {
        setNetProcess(true);
        setBtnVisible(false);
        settingService.listDiscountPlan(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "DISCOUNT_PLAN_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    DiscountPlan[] discountPlans = restApplication.fromJSON("discountPlans", getResult(), DiscountPlan[].class);
                    List<DiscountPlan> discountPlanList = new ArrayList<DiscountPlan>();
                    if (discountPlans != null) {
                        discountPlanList = ArrayUtils.arrayToList(discountPlans);
                    }
                    getRemoteCallBack().remoteFinish("DISCOUNT_PLAN_MANAGER", GlobalRender.trans(discountPlanList));
                }
            }
        });
    }

    public void findAllCustomerMemo() {
        setNetProcess(true);
        setBtnVisible(false);
        // Customer memos are dictionary items under the fixed code SERVICE_CUSTOMER, while special
        // reasons are listed by the dicCode field.
        settingService.listDicItems(restApplication, getActivity(), "SERVICE_CUSTOMER", new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this,
                            "CUSTOMER_MEMO_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    DicItem[] dicItems = restApplication.fromJSON("dicItems", getResult(), DicItem[].class);
                    List<DicItem> dicItemList = new ArrayList<DicItem>();
                    if (dicItems != null) {
                        dicItemList = ArrayUtils.arrayToList(dicItems);
                    }
                    getRemoteCallBack().remoteFinish("CUSTOMER_MEMO_MANAGER", GlobalRender.trans(dicItemList));
                }
            }
        });
    }

    public void findAllKindPay() {
        setNetProcess(true);
        setBtnVisible(false);
        settingService.listKindPay(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "KIND_PAY_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    KindPay[] kindPays = restApplication.fromJSON("kindPays", getResult(), KindPay[].class);
                    List<KindPay> kindPayList = new ArrayList<KindPay>();
                    if (kindPays != null) {
                        kindPayList = ArrayUtils.arrayToList(kindPays);
                    }
                    getRemoteCallBack().remoteFinish("KIND_PAY_MANAGER", GlobalRender.trans(kindPayList));
                }
            }
        });
    }

    public void findAllFeePlan() {
        setNetProcess(true);
        // Progress is cleared before the success check, so it goes off for either outcome, and the
        // buttons are not toggled at all. On failure the tag is FEE_PLAN_MANAGER, which reConnect
        // maps back to this finder; on success the tag is FEE_PLAN_DEL.
        settingService.listFeePlans(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setNetProcess(false);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this,
                            "FEE_PLAN_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    System.out.println(getResult());
                    FeePlan[] feePlans = restApplication.fromJSON("feePlans", getResult(), FeePlan[].class);
                    List<FeePlan> feePlanList = new ArrayList<FeePlan>();
                    if (feePlans != null) {
                        feePlanList = ArrayUtils.arrayToList(feePlans);
                    }
                    getRemoteCallBack().remoteFinish("FEE_PLAN_DEL", GlobalRender.trans(feePlanList));
                }
            }
        });
    }

    public void findAllLinkMan() {
        setNetProcess(true);
        // Works like the fee-plan finder. The failure tag is SMS_LINKMAN_MANAGER, which is the
        // string reConnect matches for this finder.
        settingService.listSmsLinkmans(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setNetProcess(false);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this,
                            "SMS_LINKMAN_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    System.out.println(getResult());
                    LinkMan[] linkMans = restApplication.fromJSON("linkMans", getResult(), LinkMan[].class);
                    List<LinkMan> manList = new ArrayList<LinkMan>();
                    if (linkMans != null) {
                        manList = ArrayUtils.arrayToList(linkMans);
                    }
                    getRemoteCallBack().remoteFinish("SMS_LINKMAN_DEL", GlobalRender.trans(manList));
                }
            }
        });
    }

    public void findAllTimeArrange() {
        setNetProcess(true);
        // The failure tag TIME_ARRANGE_MANAGER differs from the event type TIME_ARRANGE_DEL, and
        // reConnect is keyed on the former.
        settingService.listTimeArranges(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setNetProcess(false);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this,
                            "TIME_ARRANGE_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    System.out.println(getResult());
                    TimeArrangeVO[] timeArrangeVOs = restApplication.fromJSON("timeArrangeVOs",
                            getResult(), TimeArrangeVO[].class);
                    List<TimeArrangeVO> timeArrangeVOList = new ArrayList<TimeArrangeVO>();
                    if (timeArrangeVOs != null) {
                        timeArrangeVOList = ArrayUtils.arrayToList(timeArrangeVOs);
                    }
                    getRemoteCallBack().remoteFinish("TIME_ARRANGE_DEL", GlobalRender.trans(timeArrangeVOList));
                }
            }
        });
    }

    public void findAllSpecialReason() {
        setNetProcess(true);
        // dicCode chooses which dictionary is listed. It comes only from setDicCode and is also
        // saved with the instance state.
        settingService.listDicItems(restApplication, getActivity(), dicCode, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setNetProcess(false);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this,
                            "SPECIAL_REASON_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    DicItem[] dicItems = restApplication.fromJSON("dicItems", getResult(), DicItem[].class);
                    List<DicItem> dicItemList = new ArrayList<DicItem>();
                    if (dicItems != null) {
                        dicItemList = ArrayUtils.arrayToList(dicItems);
                    }
                    getRemoteCallBack().remoteFinish("SPECIAL_REASON_MANAGER", GlobalRender.trans(dicItemList));
                }
            }
        });
    }

    /**
     * Role fetch keeps the buttons as they are. On failure the reconnect listener is registered
     * and nothing is parsed.
     */
    public void findAllRole() {
        setNetProcess(true);

        // The buttons are neither hidden nor shown again around this request; only the progress
        // state changes.
        roleUserService.listRoles(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "ROLE_DEL", GlobalRender.getErrorMessage(context, getMessage()));
                    return;
                }
                setNetProcess(false);
                Role[] roles = restApplication.fromJSON("roles", getResult(), Role[].class);
                List<Role> roleList = new ArrayList<Role>();
                if (roles != null) {
                    roleList = ArrayUtils.arrayToList(roles);
                }
                getRemoteCallBack().remoteFinish("ROLE_DEL", GlobalRender.trans(roleList));
            }
        });
    }

    /**
     * Spec fetch registers the reconnect listener on failure and parses nothing.
     */
    public void findAllSpec() {
        setNetProcess(true);
        setBtnVisible(false);
        // On success, progress is cleared only after the buttons have come back, and the parsed
        // specs are loaded as the new rows.
        menuService.listSpecDetails(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {

            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);

                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "MENU_SPEC_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                    return;
                }
                setNetProcess(false);
                SpecDetail[] specDetails = restApplication.fromJSON("specDetails", getResult(), SpecDetail[].class);
                List<SpecDetail> specDetailList = new ArrayList<SpecDetail>();
                if (specDetails != null) {
                    specDetailList = ArrayUtils.arrayToList(specDetails);
                }
                getRemoteCallBack().remoteFinish("MENU_SPEC_MANAGER", GlobalRender.trans(specDetailList));
            }
        });
    }

    /**
     * 做法 list
     */
    public void findAllMakes() {
        setNetProcess(true);
        setBtnVisible(false);
        // listMakes gets the context field, while its handler is built on getActivity().
        menuService.listMakes(restApplication, context, new RestHttpResponseHandler(this, getActivity()) {

            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);

                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "MENU_MAKE_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                    return;
                }
                setNetProcess(false);
                Make[] makes = restApplication.fromJSON("makes", getResult(), Make[].class);
                List<Make> makeList = new ArrayList<Make>();
                if (makes != null) {
                    makeList = ArrayUtils.arrayToList(makes);
                }
                getRemoteCallBack().remoteFinish("MENU_MAKE_MANAGER", GlobalRender.trans(makeList));
            }
        });
    }

    /**
     * 查询全部套餐菜类
     */
    public void findAllKindSuitMenu() {
        setNetProcess(true);
        setBtnVisible(false);
        // Same call as the kind-menu finder, but with Base.TRUE's short value in place of 0, and
        // the result is built into a tree the same way.
        menuService.listKindMenus(restApplication, context, Base.TRUE.shortValue(), new RestHttpResponseHandler(this, context, true) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "SUIT_KIND_MENU_DEL", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    KindMenu[] kindMenus = restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
                    List<TreeNode> treeNodes = new ArrayList<TreeNode>();
                    // 按层级构建菜类树
                    if (kindMenus != null) {
                        treeNodes = TreeBuilder.buildTree(ArrayUtils.arrayToList(kindMenus));
                    }

                    try {
                        getRemoteCallBack().remoteFinish("SUIT_KIND_MENU_DEL", GlobalRender.trans(TreeNodeUtils.convertAllNode(treeNodes)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 结账详细的备注
     */
    private void findAllKindPayDetailOption() {
        setNetProcess(true);
        setBtnVisible(false);
        // parentId scopes the options. It comes only from setData and is saved with the instance
        // state.
        settingService.listKindPayDetailOption(restApplication, getActivity(), parentId, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this,
                            "KIND_PAY_DETAIL_OPTION_MANAGER",
                            GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    KindPayDetailOption[] options =
                            restApplication.fromJSON("kindPayDetailOptions", getResult(), KindPayDetailOption[].class);
                    List<KindPayDetailOption> kindPayDetailOptionList = new ArrayList<KindPayDetailOption>();
                    if (options != null) {
                        kindPayDetailOptionList = ArrayUtils.arrayToList(options);
                    }
                    // Both kinds report under the detail-option tag. remoteFinish ignores the tag,
                    // and the failure tag maps back to this same finder in reConnect.
                    getRemoteCallBack().remoteFinish(
                            "KIND_PAY_DETAIL_OPTION_MANAGER",
                            GlobalRender.trans(kindPayDetailOptionList));
                }
            }
        });
    }

    private void findAllTailDeal() {
        setNetProcess(true);
        setBtnVisible(false);
        settingService.listTailDeal(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "TAIL_DEAL_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    TailDeal[] tailDeals = restApplication.fromJSON("tailDeals",
                            getResult(), TailDeal[].class);
                    List<TailDeal> tailDealList = new ArrayList<TailDeal>();
                    if (tailDeals != null) {
                        tailDealList = ArrayUtils.arrayToList(tailDeals);
                    }
                    getRemoteCallBack().remoteFinish("TAIL_DEAL_MANAGER", GlobalRender.trans(tailDealList));
                }
            }
        });
    }

    private void findAllReserveTime() {
        setNetProcess(true);
        setBtnVisible(false);
        // Reserve times and out-of-sale times share listReserveTime and the reserveTimes2 field.
        // Only the short flag differs: 1 here, 2 in findAllOutSaleTime.
        this.kabawService.listReserveTime(this.restApplication, getActivity(), (short) 1, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "RESERVE_TIME_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    ReserveTime[] reserveTimes = restApplication.fromJSON("reserveTimes2",
                            getResult(), ReserveTime[].class);
                    List<ReserveTime> reserveTimeList = new ArrayList<ReserveTime>();
                    if (reserveTimes != null) {
                        reserveTimeList = ArrayUtils.arrayToList(reserveTimes);
                    }
                    // The fresh list is posted on the bus before load, so subscribers receive the
                    // same rows this screen is about to show.
                    BusProvider.post(new ReserveSetChangeEvent("RESERVE_TIME_REFRESH", reserveTimeList));
                    getRemoteCallBack().remoteFinish("RESERVE_TIME_MANAGER", GlobalRender.trans(reserveTimeList));
                }
            }
        });
    }

    private void findAllOutSaleTime() {
        setNetProcess(true);
        setBtnVisible(false);
        this.kabawService.listReserveTime(this.restApplication, getActivity(), (short) 2, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "RESERVE_TIME_OUT_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    ReserveTime[] reserveTimes = restApplication.fromJSON("reserveTimes2",
                            getResult(), ReserveTime[].class);
                    List<ReserveTime> reserveTimeList = new ArrayList<ReserveTime>();
                    if (reserveTimes != null) {
                        reserveTimeList = ArrayUtils.arrayToList(reserveTimes);
                    }
                    // Out-of-sale times are posted as a MenuSimpleChangeEvent tagged
                    // RESERVE_TIME_OUT_EDIT_BACK, not as a ReserveSetChangeEvent.
                    BusProvider.post(new MenuSimpleChangeEvent(reserveTimeList, "RESERVE_TIME_OUT_EDIT_BACK"));
                    getRemoteCallBack().remoteFinish("RESERVE_TIME_OUT_MANAGER", GlobalRender.trans(reserveTimeList));
                }
            }
        });
    }

    private void findAllOutSaleSender() {
        setNetProcess(true);
        setBtnVisible(false);
        this.kabawService.listSenders(this.restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                // The buttons come back before super.onFinish, and progress is cleared only on
                // success.
                setBtnVisible(true);
                super.onFinish();
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "SENDER_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    Sender[] senders = restApplication.fromJSON("senders", getResult(), Sender[].class);
                    List<Sender> senderList = new ArrayList<Sender>();
                    if (senders != null) {
                        senderList = ArrayUtils.arrayToList(senders);
                    }
                    // Senders are posted under SENDER_EDIT_BACK before the rows are loaded here.
                    BusProvider.post(new MenuSimpleChangeEvent(senderList, "SENDER_EDIT_BACK"));
                    getRemoteCallBack().remoteFinish("SENDER_MANAGER", GlobalRender.trans(senderList));
                }
            }
        });
    }

    private void findAllReserveSeat() {
        setNetProcess(true);
        setBtnVisible(false);
        this.kabawService.listReserveSeat(this.restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "RESERVE_SEAT_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    ReserveSeat[] reserveSeats = restApplication.fromJSON("reserveSeats",
                            getResult(), ReserveSeat[].class);
                    List<ReserveSeat> reserveSeatList = new ArrayList<ReserveSeat>();
                    if (reserveSeats != null) {
                        reserveSeatList = ArrayUtils.arrayToList(reserveSeats);
                    }
                    // Seats are posted under RESERVE_SEAT_REFRESH, alongside the time, band and
                    // special refresh events.
                    BusProvider.post(new ReserveSetChangeEvent("RESERVE_SEAT_REFRESH", reserveSeatList));
                    getRemoteCallBack().remoteFinish("RESERVE_SEAT_MANAGER", GlobalRender.trans(reserveSeatList));
                }
            }
        });
    }

    private void findAllReserveBand() {
        setNetProcess(true);
        setBtnVisible(false);
        this.kabawService.listReserveBand(this.restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "RESERVE_BAND_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    ReserveBand[] reserveBands = restApplication.fromJSON("reserveBands",
                            getResult(), ReserveBand[].class);
                    List<ReserveBand> reserveBandList = new ArrayList<ReserveBand>();
                    if (reserveBands != null) {
                        reserveBandList = ArrayUtils.arrayToList(reserveBands);
                    }
                    BusProvider.post(new ReserveSetChangeEvent("RESERVE_BAND_REFRESH", reserveBandList));
                    // remoteFinish loads objects[0] whatever the tag is, so the rows shown here
                    // are the bands even though the seat tag is passed.
                    getRemoteCallBack().remoteFinish("RESERVE_SEAT_MANAGER", GlobalRender.trans(reserveBandList));
                }
            }
        });
    }

    private void findAllSpecial() {
        setNetProcess(true);
        setBtnVisible(false);
        this.kabawService.listSpecials(this.restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "SPECIAL_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    Special[] specials = restApplication.fromJSON("specials",
                            getResult(), Special[].class);
                    List<Special> specialList = new ArrayList<Special>();
                    if (specials != null) {
                        specialList = ArrayUtils.arrayToList(specials);
                    }
                    // Specials are posted under SPECIAL_REFRESH before load.
                    BusProvider.post(new ReserveSetChangeEvent("SPECIAL_REFRESH", specialList));
                    getRemoteCallBack().remoteFinish("SPECIAL_MANAGER", GlobalRender.trans(specialList));
                }
            }
        });
    }

    private void findAllGift() {
        setNetProcess(true);
        setBtnVisible(false);
        this.kabawService.listGifts(this.restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "GIFT_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    Gift[] gifts = restApplication.fromJSON("gifts",
                            getResult(), Gift[].class);
                    List<Gift> giftList = new ArrayList<Gift>();
                    if (gifts != null) {
                        giftList = ArrayUtils.arrayToList(gifts);
                    }
                    // As with bands, the tag is ignored and the gift list is loaded. Gift change
                    // events are posted only by the delete paths, not by this finder.
                    getRemoteCallBack().remoteFinish("SPECIAL_MANAGER", GlobalRender.trans(giftList));
                }
            }
        });
    }

    private void findAllMoneyRule() {
        setNetProcess(true);
        setBtnVisible(false);
        // Money rules are listed by kindId, the same field that scopes menu-time prices, so
        // setDataKindId serves both kinds.
        this.kabawService.listMoneyRules(this.restApplication, getActivity(), kindId, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "MONEY_RULE_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    MoneyRule[] moneyRules = restApplication.fromJSON("moneyRules",
                            getResult(), MoneyRule[].class);
                    List<MoneyRule> moneyRuleList = new ArrayList<MoneyRule>();
                    if (moneyRules != null) {
                        moneyRuleList = ArrayUtils.arrayToList(moneyRules);
                    }
                    getRemoteCallBack().remoteFinish("MONEY_RULE_MANAGER", GlobalRender.trans(moneyRuleList));
                }
            }
        });
    }

    private void findAllKindCard() {
        setNetProcess(true);
        setBtnVisible(false);
        this.kabawService.listKindCards(this.restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "KIND_CARD_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    KindCard[] kindCards = restApplication.fromJSON("kindCards",
                            getResult(), KindCard[].class);
                    List<KindCard> kindCardList = new ArrayList<KindCard>();
                    if (kindCards != null) {
                        kindCardList = ArrayUtils.arrayToList(kindCards);
                    }
                    getRemoteCallBack().remoteFinish("KIND_CARD_MANAGER", GlobalRender.trans(kindCardList));
                }
            }
        });
    }

    private void findAllBackupPrinter() {
        setNetProcess(true);
        setBtnVisible(false);
        // Backup printers are listed through transService and read from the backupPrinters field.
        this.transService.listBackupPrinter(this.restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(SampleDelLeftListView_New.this, "BACKUP_PRINTER_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(getResult());
                    BackupPrinter[] printers = restApplication.fromJSON("backupPrinters", getResult(), BackupPrinter[].class);
                    List<BackupPrinter> printerList = new ArrayList<>();
                    if (printers != null) {
                        printerList = ArrayUtils.arrayToList(printers);
                    }
                    getRemoteCallBack().remoteFinish("BACKUP_PRINTER_MANAGER", GlobalRender.trans(printerList));
                }
            }
        });
    }

    /**
     * 删除当前选中的单位名称
     */

    private void delMenuUnit(String val) {
        // Removes one user-added unit from the pipe-separated MENUUNIT preference and reloads the
        // list from the result. A null or blank name returns at once; a name in the default set
        // shows a notice and returns before anything is written.
        if (val == null || val.length() == 0) {
            return;
        }
        // Read from the in-memory preferences map, the same map that delAllData and the write
        // below update.
        String menuUnits = restApplication.preferences.get("MENUUNIT");
        if (!StringUtils.isEmpty(menuUnits)) {
            // Splitting with limit -1 keeps trailing empty entries, so a value that ends in a pipe
            // yields an empty last unit instead of dropping it.
            String[] units = menuUnits.split("\\|", -1);
            List<String> unitList = new ArrayList<String>();
            if (units != null && units.length > 0) {
                int len = units.length;
                for (int i = 0; i < len; i++) {
                    unitList.add(units[i]);
                }
            }

            // The defaults come from the same resource string that delete-all restores, split the
            // same way.
            String[] defaults = getString(R.string.menu_unit_default).split("\\|", -1);
            List<String> defaultList = Arrays.asList(defaults);
            // Example: with defaults A|B and stored value A|B|C, deleting A finds position 0 and
            // stops with the notice, while deleting C continues.
            int pos = defaultList.indexOf(val);
            if (pos != -1) {
                UIHelper.showInfo(getActivity(), getString(R.string.tip_menu_del_unit), UIHelper.OK_BTN_SHOW_TRUE).show();
                return;
            }
            // remove(Object) drops only the first match, so a unit stored twice keeps one copy.
            if (unitList.indexOf(val) != -1) {
                unitList.remove(val);
            }

            // Rejoins the list: the first unit starts the string and each later unit is appended
            // after a pipe. Example: [A, B, C] minus C gives A|B.
            menuUnits = "";
            for (String unit : unitList) {
                if (StringUtils.isEmpty(menuUnits)) {
                    menuUnits = unit;
                    continue;
                }
                menuUnits = String.format("%s|%s", menuUnits, unit);
            }
        }
        // The value goes to both the in-memory map and persistent storage, the same pair
        // delAllData uses. If the stored value counted as empty, that value is written back
        // unchanged.
        restApplication.preferences.put("MENUUNIT", menuUnits);
        restApplication.writePreferences("MENUUNIT", menuUnits);
        // The adapter is refilled from the string just written, so the screen shows exactly what
        // was stored.
        List<NameItemVO> units = MenuRender.listMenuUnit(menuUnits);
        load(GlobalRender.trans(units));
    }

    /**
     * Sets the side-panel drawable and registers this fragment for clicks on both buttons. It
     * reads btnOk and btnAllDel, so it depends on onCreateView having looked them up.
     */
    @Override
    protected void initEvent(View view) {
        super.setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        btnAllDel.setOnClickListener(this);

    }

    /**
     * The tag that comes back is the one set in isAllDeleteCheck, equal to the event type. Any
     * extra objects are ignored, and the ids are the ones delIds captured at the click.
     */
    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        delAllData(eventType, delIds);
    }

    /**
     * Every finder ends here. The tag is ignored and objects[0] is loaded as the new rows, so each
     * finder must pass its list as the first argument.
     */
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        load((List<INameItem>) objects[0]);
    }

    /**
     * Maps each tag registered by a failed finder back to that finder; params is unused. Most tags
     * equal the event types, but fee plans, link men and time arranges register FEE_PLAN_MANAGER,
     * SMS_LINKMAN_MANAGER and TIME_ARRANGE_MANAGER, and those are the strings matched here.
     */
    @Override
    public void reConnect(String eventType, List params) {
        if ("AREA_MANAGER".equals(eventType)) {
            findAllArea();
        } else if ("KIND_MENU_MANAGER".equals(eventType)) {
            findAllKindMenu();
        } else if ("MENU_TIME_MANAGER".equals(eventType)) {
            findAllMenuTime();
        } else if ("MENU_TIME_PRICE_MANAGER".equals(eventType)) {
            findAllMenuTimePrice();
        } else if ("DISCOUNT_PLAN_MANAGER".equals(eventType)) {
            findAllDiscountPlan();
        } else if (eventType.equals("PANTRY_MANAGER")) {
            findAllPantry();
        } else if (eventType.equals("CUSTOMER_MEMO_MANAGER")) {
            findAllCustomerMemo();
        } else if (eventType.equals("KIND_PAY_MANAGER")) {
            findAllKindPay();
        } else if (eventType.equals("FEE_PLAN_MANAGER")) {
            findAllFeePlan();
        } else if (eventType.equals("SMS_LINKMAN_MANAGER")) {
            findAllLinkMan();
        } else if (eventType.equals("TIME_ARRANGE_MANAGER")) {
            findAllTimeArrange();
        } else if ("SPECIAL_REASON_MANAGER".equals(eventType)) {
            findAllSpecialReason();
        } else if (eventType.equals("ROLE_DEL")) {
            findAllRole();
        } else if ("MENU_SPEC_MANAGER".equals(eventType)) {
            findAllSpec();
        } else if ("MENU_MAKE_MANAGER".equals(eventType)) {
            findAllMakes();
        } else if ("KIND_MENU_MANAGER".equals(eventType)) {
            findAllKindMenu();
        } else if ("SUIT_KIND_MENU_DEL".equals(eventType)) {
            findAllKindSuitMenu();
        } else if ("KIND_PAY_DETAIL_OPTION_MANAGER".equals(eventType) || eventType
                .equals("SIGN_BILL_PERSON_MANAGER")) {
            findAllKindPayDetailOption();
        } else if ("TAIL_DEAL_MANAGER".equals(eventType)) {
            findAllTailDeal();
        } else if ("RESERVE_TIME_MANAGER".equals(eventType)) {
            findAllReserveTime();
        } else if ("RESERVE_TIME_OUT_MANAGER".equals(eventType)) {
            findAllOutSaleTime();
        } else if ("SENDER_MANAGER".equals(eventType)) {
            findAllOutSaleSender();
        } else if ("RESERVE_SEAT_MANAGER".equals(eventType)) {
            findAllReserveSeat();
        } else if ("RESERVE_BAND_MANAGER".equals(eventType)) {
            findAllReserveBand();
        } else if ("SPECIAL_MANAGER".equals(eventType)) {
            findAllSpecial();
        } else if ("GIFT_MANAGER".equals(eventType)) {
            findAllGift();
        } else if ("MONEY_RULE_MANAGER".equals(eventType)) {
            findAllMoneyRule();
        } else if ("KIND_CARD_MANAGER".equals(eventType)) {
            findAllKindCard();
        } else if ("BACKUP_PRINTER_MANAGER".equals(eventType)) {
            findAllBackupPrinter();
        }
    }

    /**
     * Stores the key used by the menu-time-price and money-rule finders. It starts no fetch by
     * itself, so call it before a reload of those kinds.
     */
    public void setDataKindId(String kindId) {
        this.kindId = kindId;

    }

    /**
     * Stores the dictionary code that findAllSpecialReason lists. Like the other setters, it only
     * takes effect at the next fetch.
     */
    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    /**
     * Stores the parent filter for detail options and sign-bill persons. It is saved with the
     * instance state under parentId.
     */
    public void setData(String parentId) {
        this.parentId = parentId;
    }

}
