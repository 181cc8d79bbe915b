/*
 * Shows the money rules of one card kind in the left panel and opens the add, edit and delete
 * screens for them in the right panel. The first fetch (loadInitdata → initMoneyRules) returns
 * card kinds and rules together and reaches remoteFinish as "MONEY_RULE_CARD_LIST", which calls
 * load(). Picking another kind arrives as a bus event, which triggers loadMoneyRule, and that
 * result comes back as "MONEY_RULE_MANAGER". currKindCard is the shared state these paths depend
 * on, and bus events are received only between onResume and onPause.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.ui.event.MoneyRuleChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.card.bo.KindCard;
import com.elnolin.card.bo.MoneyRule;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own network callback. Each request handler is constructed with this
 * fragment, and the parsed results come back through remoteFinish, keyed by an event-type string.
 */
public class MoneyRuleManagerFragment extends AbstractCenterMainFragment implements View.OnClickListener, RemoteCallBack, INetReConnectLisener, IRefreshable {
    private Context context;
    private RestApplication restApplication;
    @Inject
    private IKabawService kabawService;

    private Button btnClose;
    private InputShowItem lsKindCard;
    private ImageButton btnAdd;
    private ImageButton btnSort;
    private ImageButton btnDel;

    private ListView listView;

    /**
     * Set only in remoteFinish. Before the first successful fetch the list and moneyRuleList are
     * null, and currKindCard stays null until load finds at least one card or a kind is picked.
     */
    private List<KindCard> kindCardList;
    private KindCard currKindCard;
    private List<MoneyRule> moneyRuleList;

    //适配文件
    private SampleListAdapt sampleListAdapt = null;

    /**
     * init must run before the view is created, because the base class takes the title, layout and
     * button bar from it.
     */
    public static MoneyRuleManagerFragment getInstance() {
        MoneyRuleManagerFragment f = new MoneyRuleManagerFragment();
        f.init();
        return f;
    }

    private void init() {
        super.initFragment(R.string.lbl_money_rule_title, R.layout.money_rule_manager_view_new, BtnBar.BAR_CENTER_ALL);
    }

    /**
     * Re-fetches both the card kinds and their rules, not just the rules of the current kind.
     */
    public void reloadData() {
        this.loadInitdata();
    }

    @Override
    public String getKey() {
        return "Money-Rule-Kind-Card";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout given in init, so the findViewById lookups below only
        // work after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.context = view.getContext();
        restApplication = RestApplication.getInstance();

        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        lsKindCard = (InputShowItem) view.findViewById(R.id.lsKindCard);
        listView = (ListView) view.findViewById(R.id.listView);

        listView.setOnItemClickListener(new MoneyRuleManagerFragment.ItemClickListener());

        // Starts with no data; load and remoteFinish fill it once a fetch succeeds.
        sampleListAdapt = new SampleListAdapt(context, null, R.layout.globle_sample_list_item_new);
        listView.setAdapter(sampleListAdapt);
        listView.setDivider(null);

        // Sort and close stay hidden, and their click branches below do nothing.
        btnSort.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Otto delivers events only to registered subscribers, so selections or rule changes
        // posted while paused are not seen here.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch reuses the fragment already found by its class simple name and the
        // "kabawMoenyRuleSet" tag, or creates one, and then switches it into main_right.
        if (v.getId() == R.id.btn_close) {

        } else if (v.getId() == R.id.btn_add) {
            if (currKindCard == null) {
                UIHelper.showInfo(context, context.getString(R.string.valid_money_rule_card_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                MoneyRuleAddFragment mf = (MoneyRuleAddFragment) ViewUtil.getFragment(MoneyRuleAddFragment.class.getSimpleName(), "kabawMoenyRuleSet", R.id.main_right, getFragmentManager());
                if (mf == null) {
                    mf = MoneyRuleAddFragment.getInstance(currKindCard);
                } else {
                    mf.reloadData(currKindCard);
                }
                ViewUtil.switchContent(getFragmentManager(), mf, R.id.main_right, "kabawMoenyRuleSet");
            }
        } else if (v.getId() == R.id.btn_sort) {

        } else if (v.getId() == R.id.btn_delete) {
            if (currKindCard == null) {
                UIHelper.showInfo(context, context.getString(R.string.valid_money_rule_card_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                SampleDelLeftListView_New dellf = (SampleDelLeftListView_New) ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(), "kabawMoenyRuleSet", R.id.main_right, getFragmentManager());
                if (dellf == null) {
                    dellf = SampleDelLeftListView_New.getInstance(R.string.btn_sub_kabaw_change_discount, GlobalRender.trans(moneyRuleList), null, "MONEY_RULE_MANAGER", "kabawMoenyRuleSet", R.id.main_right);
                } else {
                    dellf.reloadData(R.string.btn_sub_kabaw_change_discount, GlobalRender.trans(moneyRuleList), null, "MONEY_RULE_MANAGER", "kabawMoenyRuleSet", R.id.main_right);
                }
                // Set after both creation and reload, so a reused delete screen also gets the
                // current kind's id.
                dellf.setDataKindId(currKindCard.getId());
                ViewUtil.switchContent(getFragmentManager(), dellf, R.id.main_right, "kabawMoenyRuleSet");
            }
        } else if (v.getId() == R.id.lsKindCard) {
            // This check also covers the currKindCard.getId() calls below: a non-empty list means
            // load has already made its first card current.
            if (kindCardList == null || kindCardList.size() == 0) {
                UIHelper.showInfo(context, context.getString(R.string.valid_money_rule_card_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                SingleCheckView_New dialog = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "kabawMoenyRuleSet", R.id.main_right, getFragmentManager());
                if(dialog == null){
                    dialog = SingleCheckView_New.getInstance(R.string.lbl_money_rule_title, GlobalRender.trans(kindCardList), null, "SELECT_MONEY_RULE_KIND_CARD", currKindCard.getId(), "kabawMoenyRuleSet", R.id.main_right, false);
                }else{
                    dialog.reloadData(R.string.lbl_money_rule_title, GlobalRender.trans(kindCardList), null, "SELECT_MONEY_RULE_KIND_CARD", currKindCard.getId(), "kabawMoenyRuleSet", R.id.main_right, false);
                }
                ViewUtil.switchContent(getFragmentManager(), dialog, R.id.main_right, "kabawMoenyRuleSet");
            }
        }
    }

    /**
     * 卡种变更 加载相应的优惠规则
     *
     * @param event
     */
    @Subscribe
    public void kindCardSelected(SingleChangeByTypeEvent event) {
        // The key filters out selection events from other pickers. The card is shown first, and
        // then its rules are fetched asynchronously.
        if ("SELECT_MONEY_RULE_KIND_CARD".equals(event.getKey())) {
            currKindCard = (KindCard) event.getSelectItem();
            this.dataloaded(currKindCard);
            loadMoneyRule(currKindCard.getId());
        }
    }

    /**
     * 优惠规则编辑完毕 重新刷新相应卡种下的优惠规则
     *
     * @param event
     */
    @Subscribe
    public void moneyRuleDelFinish(MoneyRuleChangeEvent event) {
        // reload ignores its argument and re-fetches the rules of currKindCard.
        if ("MONEY_RULE_MANAGER".equals(event.getKey())) {
            reload("MONEY_RULE_MANAGER");
        }
    }

    /**
     * Assumes every adapter item is a MoneyRule. After opening the editor it highlights the
     * clicked row and invalidates the adapter so the rows redraw.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            ListView listView = (ListView) parent;
            INameItem check = (INameItem) listView.getItemAtPosition(position);
            goMoneyRuleEdit((MoneyRule) check);

            sampleListAdapt.setSelectItem(position);
            sampleListAdapt.notifyDataSetInvalidated();
        }
    }

    /**
     * 跳转到优惠规则编辑页面
     *
     * @param moneyRule
     */
    private void goMoneyRuleEdit(MoneyRule moneyRule) {
        // Uses the same reuse-or-create pattern as onClick, always passing the current kind along
        // with the rule.
        MoneyRuleEditFragment mf = (MoneyRuleEditFragment) ViewUtil.getFragment(MoneyRuleEditFragment.class.getSimpleName(), "kabawMoenyRuleSet", R.id.main_right, getFragmentManager());
        if (mf == null) {
            mf = MoneyRuleEditFragment.getInstance(moneyRule, currKindCard);
        } else {
            mf.reloadData(moneyRule, currKindCard);
        }
        ViewUtil.switchContent(getFragmentManager(), mf, R.id.main_right, "kabawMoenyRuleSet");
    }

    /**
     * The first card becomes current, and the list shows the rules that came in the same combined
     * response. With no cards, an empty KindCard is displayed and the list is cleared, while
     * currKindCard keeps its old value.
     */
    public void load() {
        if (kindCardList != null && kindCardList.size() > 0) {
            currKindCard = kindCardList.get(0);
            this.dataloaded(currKindCard);

            sampleListAdapt.setDatas(GlobalRender.trans(moneyRuleList));
            listView.setAdapter(sampleListAdapt);
            setListViewHeightBasedOnChildren(listView);
        } else {
            this.dataloaded(new KindCard());

            sampleListAdapt.setDatas(null);
            listView.setAdapter(sampleListAdapt);
            setListViewHeightBasedOnChildren(listView);
        }
    }

    private void initMoneyRules() {
        // Buttons are hidden while the request runs and shown again in onFinish whether it
        // succeeds or fails. On failure the network indicator is left as it is, and a reconnect
        // listener is registered so reConnect can retry this same request.
        setNetProcess(true);
        setBtnVisible(false);
        kabawService.initMoneyRules(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(MoneyRuleManagerFragment.this, "MONEY_RULE_CARD_LIST", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    System.out.println(getResult());
                    setNetProcess(false);
                    //处理返回的数据信息
                    KindCard[] kindCards = restApplication.fromJSON("kindCards", getResult(), KindCard[].class);
                    List<KindCard> kindCardList = new ArrayList<KindCard>();
                    if (kindCards != null) {
                        kindCardList = ArrayUtils.arrayToList(kindCards);
                    }

                    MoneyRule[] moneyRules = restApplication.fromJSON("moneyRules", getResult(), MoneyRule[].class);
                    List<MoneyRule> moneyRuleList = new ArrayList<MoneyRule>();
                    if (moneyRules != null) {
                        moneyRuleList = ArrayUtils.arrayToList(moneyRules);
                    }

                    // Argument order matters: remoteFinish reads objects[0] as the card kinds and
                    // objects[1] as the rules.
                    getRemoteCallBack().remoteFinish("MONEY_RULE_CARD_LIST", kindCardList, moneyRuleList);
                }
            }
        });
    }


    /**
     * Follows the same sequence as initMoneyRules, but fetches only the rules of one kind id and
     * reports them as "MONEY_RULE_MANAGER".
     */
    private void loadMoneyRule(String kindCardId) {
        setNetProcess(true);
        setBtnVisible(false);
        kabawService.listMoneyRules(restApplication, context, kindCardId, new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(MoneyRuleManagerFragment.this, "MONEY_RULE_MANAGER", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    //处理返回的数据信息
                    MoneyRule[] moneyRules = restApplication.fromJSON("moneyRules", getResult(), MoneyRule[].class);
                    List<MoneyRule> moneyRuleList = new ArrayList<MoneyRule>();
                    if (moneyRules != null) {
                        moneyRuleList = ArrayUtils.arrayToList(moneyRules);
                    }

                    getRemoteCallBack().remoteFinish("MONEY_RULE_MANAGER", moneyRuleList);
                }
            }
        });
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // The casts are unchecked and rely on the argument order used by the two request handlers.
        if ("MONEY_RULE_CARD_LIST".equals(eventType)) {
            kindCardList = (List<KindCard>) objects[0];
            moneyRuleList = (List<MoneyRule>) objects[1];

            load();
        } else if ("MONEY_RULE_MANAGER".equals(eventType)) {
            // Replaces the whole list and rebinds the adapter. currKindCard is not touched here,
            // because the caller already set it.
            moneyRuleList = (List<MoneyRule>) objects[0];

            sampleListAdapt.setDatas(GlobalRender.trans(moneyRuleList));
            listView.setAdapter(sampleListAdapt);
            setListViewHeightBasedOnChildren(listView);
        }
    }

    @Override
    public void reConnect(String eventType, List objects) {
        // Retries the request that failed, matched by the event type stored in
        // setReLoadNetConnectLisener. The rule retry needs currKindCard to be non-null.
        if ("MONEY_RULE_CARD_LIST".equals(eventType)) {
            initMoneyRules();
        } else if ("MONEY_RULE_MANAGER".equals(eventType)) {
            loadMoneyRule(currKindCard.getId());
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {
        // The event type is ignored, and any call re-fetches the rules of currKindCard.
        loadMoneyRule(currKindCard.getId());
    }

    @Override
    protected void loadInitdata() {
        // The entry point for the combined card-kind and rule fetch.
        initMoneyRules();
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);

        // Listeners are attached to the hidden sort and close buttons too, even though they do
        // nothing.
        lsKindCard.setOnClickListener(this);

        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnDel.setOnClickListener(this);
    }

    @Override
    protected String getKindType() {
        // Matches the tag used for every right-panel fragment this class opens.
        return "kabawMoenyRuleSet";
    }

    @Override
    protected int getViewId() {
        // This list lives in the left container, while the screens it opens go to main_right.
        return R.id.main_left;
    }
}
