/*
 * Provides the form for adding a money rule (a money amount and a gift) to a KindCard, shown in
 * the right-hand pane. getInstance sets the title, layout and button bar and stores the card.
 * onCreateView restores the card after recreation and looks up the inputs. loadInitdata builds a
 * default rule with fillMode and passes it to dataloaded. save checks both inputs, sends the
 * form's changed result through kabawService.saveMoneyRule and, on success, switches the right
 * pane and refreshes the MoneyRuleManagerFragment in the left pane. The kindCard and rule fields
 * carry state between these steps.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.card.bo.KindCard;
import com.elnolin.card.bo.MoneyRule;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered both as the button click listener and as the listener for the two input items, in
 * initEvent.
 */
public class MoneyRuleAddFragment extends AbstractCenterMainFragment implements View.OnClickListener,
        OnInputShowItemClickListener {
    private RestApplication             restApplication;
    @Inject
    private IKabawService               kabawService;

    private KindCard                    kindCard;
    private MoneyRule                   rule;

    private InputShowItem               txtMoney;
    private InputShowItem               txtGift;
    private Button                      btnOk;
    private Button                      btnCancel;
    private Context                     context;

    /**
     * Use this factory rather than the constructor alone: init has to run so the base class gets
     * its title, layout and bar, and kindCard is set before fillMode reads it.
     */
    public static MoneyRuleAddFragment getInstance(KindCard kindCard) {
        MoneyRuleAddFragment fragement = new MoneyRuleAddFragment();
        fragement.init(kindCard);
        return fragement;
    }

    private void init(KindCard kindCard) {
        super.initFragment(R.string.btn_common_add,
                           R.layout.money_rule_add_view_new,
                           BtnBar.BAR_CENTER_CANCEL_ADD);
        this.kindCard = kindCard;
    }

    /**
     * Points the open form at another card and rebuilds the default rule for it. Any values
     * already typed are replaced by fillMode's zeros.
     */
    public void reloadData(KindCard kindCard) {
        this.kindCard = kindCard;
        loadInitdata();
    }

    @Override
    public String getKey() {
        return "Money-Rule-Add";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The "isSaved" marker is only present in bundles written by onSaveInstanceState below.
        // Its presence shows that the "kindCard" bytes are there to restore, and the card must be
        // restored before the base view is created.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
                kindCard = (KindCard) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindCard"));
            }
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        context = rootView.getContext();
        restApplication = RestApplication.getInstance();
        txtMoney = (InputShowItem) rootView.findViewById(R.id.txtMoney);
        txtGift = (InputShowItem) rootView.findViewById(R.id.txtGift);
        btnOk = (Button) rootView.findViewById(R.id.btn_ok);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The marker is written alongside the card so onCreateView can tell this bundle apart from
        // one without saved fields.
        outState.putString("isSaved", "T");
        outState.putByteArray("kindCard", SerializeToFlatByte.serializeToByte(kindCard));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel hides the fragment tagged "kabawMoenyRuleSet" in the right pane. getKindType
            // returns the same tag.
            ViewUtil.hideFragment(this.getFragmentManager(),
                                  R.id.main_right,
                                  "kabawMoenyRuleSet");
        }
    }

    /**
     * Reuses the existing rule object if there is one, but resets it on every call. For example,
     * after reloadData(cardB), the rule has condition 0, rule 0, and cardB's id and name, whatever
     * was there before.
     */
    public void fillMode() {
        if (rule == null) {
            rule = new MoneyRule();
        }
        rule.setCondition(0d);
        rule.setRule(0d);
        rule.setKindCardId(kindCard.getId());
        rule.setKindCardName(kindCard.getName());

    }

    /**
     * The checks are chained with else-if, so at most one message appears. If both inputs are
     * empty, only the money message is shown.
     */
    public Boolean valid() {
        Boolean isValid = true;
        if (StringUtils.isEmpty(txtMoney.getOnNewText())) {
            isValid = false;
            UIHelper.showInfo(context,
                              context.getString(R.string.valid_money_rule_money_is_empty),
                              UIHelper.OK_BTN_SHOW_TRUE).show();
        } else if (StringUtils.isEmpty(txtGift.getOnNewText())) {
            isValid = false;
            UIHelper.showInfo(context,
                              context.getString(R.string.valid_money_rule_rule_is_empty),
                              UIHelper.OK_BTN_SHOW_TRUE).show();
        }
        return isValid;
    }

    public void save() {
        if (valid()) {
            // This local variable shadows the field. It takes the form's edited values from the
            // base class, not the default rule built by fillMode.
            MoneyRule rule = (MoneyRule) getChangedResult();
            try {
                // OK is disabled, progress is shown and the bar buttons are hidden before the
                // request, which blocks a second submit while the first is in flight.
                saveFlagShow(false);
                setNetProcess(true);
                setBtnVisible(false);
                kabawService.saveMoneyRule(restApplication,
                                           context,
                                           rule,
                                           new RestHttpResponseHandler(null, context, true) {
                                               @Override
                                               public void onFinish() {
                                                   // The buttons and progress are restored on every
                                                   // outcome before success is checked.
                                                   MoneyRuleAddFragment.this.setBtnVisible(true);
                                                   MoneyRuleAddFragment.this.setNetProcess(false);
                                                   super.onFinish();
                                                   if (isSuccess()) {
                                                       // 返回
                                                       ViewUtil.switchContent(MoneyRuleAddFragment.this.getFragmentManager(),
                                                                              null,
                                                                              R.id.main_right,
                                                                              "kabawMoenyRuleSet");

                                                       ViewUtil.goExitsFragmentRefresh(MoneyRuleAddFragment.this.getFragmentManager(),
                                                                                       R.id.main_left,
                                                                                       "kabawMoenyRuleSet",
                                                                                       MoneyRuleManagerFragment.class.getSimpleName());

                                                   } else {
                                                       // On failure, OK is enabled again so the user can
                                                       // retry with the same input.
                                                       MoneyRuleAddFragment.this.saveFlagShow(true);
                                                   }
                                               }
                                           });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ties the OK button's enabled state and the unsaved-changes button's visibility to the same
     * flag.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void loadInitdata() {
        fillMode();
        dataloaded(rule);
        // A new rule can be saved straight away, so OK starts enabled here. The edit form instead
        // starts disabled until a change is made.
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View rootView) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        txtMoney.setOnInputShowItemClickListener(this);
        txtGift.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View v, Object oldObject, Object newObject,
            boolean isTextChange) {

    }

    /**
     * Same tag as the one used when hiding and switching this pane, which ties the fragment to the
     * money-rule screen.
     */
    @Override
    protected String getKindType() {
        return "kabawMoenyRuleSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
