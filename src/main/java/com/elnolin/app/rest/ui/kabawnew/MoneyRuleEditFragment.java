/*
 * Provides the form for editing an existing money rule of a KindCard, shown in the right-hand
 * pane. getInstance stores the rule and card. onCreateView restores both after recreation and
 * looks up the inputs. loadInitdata fills missing fields with fillMode, passes the rule to
 * dataloaded and starts with OK disabled. Each input change re-enables OK only if the base class
 * reports the form as changed. save checks both inputs, sends the changed result through
 * kabawService.updateMoneyRule and, on success, switches the right pane and refreshes the
 * MoneyRuleManagerFragment in the left pane.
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

public class MoneyRuleEditFragment extends AbstractCenterMainFragment implements View.OnClickListener,
        OnInputShowItemClickListener {
    private RestApplication              restApplication;
    @Inject
    private IKabawService                kabawService;

    private KindCard                     kindCard;
    private MoneyRule                    rule;

    private InputShowItem                txtMoney;
    private InputShowItem                txtGift;
    private Button                       btnOk;
    private Button                       btnCancel;
    private Context                      context;

    /**
     * The rule passed here must not be null, since fillMode reads its fields directly. init also
     * sets the title, layout and button bar in the base class.
     */
    public static MoneyRuleEditFragment getInstance(MoneyRule rule, KindCard kindCard) {
        MoneyRuleEditFragment fragement = new MoneyRuleEditFragment();
        fragement.init(rule, kindCard);
        return fragement;
    }

    private void init(MoneyRule rule, KindCard kindCard) {
        super.initFragment(R.string.btn_common_edit,
                           R.layout.money_rule_edit_view_new,
                           BtnBar.BAR_CENTER_CANCEL_ADD);
        this.rule = rule;
        this.kindCard = kindCard;
    }

    /**
     * Replaces both the rule and the card, then reloads the form. Edits in progress are discarded
     * and OK is disabled again.
     */
    public void reloadData(MoneyRule rule, KindCard kindCard) {
        this.rule = rule;
        this.kindCard = kindCard;
        loadInitdata();
    }

    @Override
    public String getKey() {
        return "Money-Rule-Edit";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Restores both the rule and the card only when this fragment's own marker is present, and
        // does so before the base view is created, so loadInitdata sees the saved objects.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
                rule = (MoneyRule) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("rule"));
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
        // Both objects are stored as bytes under fixed keys that onCreateView reads back.
        outState.putString("isSaved", "T");
        outState.putByteArray("rule", SerializeToFlatByte.serializeToByte(rule));
        outState.putByteArray("kindCard", SerializeToFlatByte.serializeToByte(kindCard));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel hides the pane tagged "kabawMoenyRuleSet" without sending anything.
            ViewUtil.hideFragment(this.getFragmentManager(),
                                  R.id.main_right,
                                  "kabawMoenyRuleSet");
        }
    }

    /**
     * Unlike the add form, this fills only missing values and keeps the ones already set. For
     * example, a rule with condition 100 and a null rule amount becomes condition 100 and rule 0.
     * The card name is copied only when the rule has none.
     */
    public void fillMode() {
        if (rule.getKindCardName() == null) {
            rule.setKindCardName(kindCard.getName());
        }
        if (rule.getCondition() == null) {
            rule.setCondition(0d);
        }
        if (rule.getRule() == null) {
            rule.setRule(0d);
        }
    }

    /**
     * The money input is checked before the gift input. With else-if, only the first empty input
     * produces a message.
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
            // This local variable shadows the rule field and holds the edited copy returned by the
            // base class. That copy is what gets sent to updateMoneyRule.
            MoneyRule rule = (MoneyRule) getChangedResult();
            try {
                // The form is locked before the request goes out, so OK cannot fire a second
                // update while the first is still running.
                saveFlagShow(false);
                setNetProcess(true);
                setBtnVisible(false);
                kabawService.updateMoneyRule(restApplication,
                                             context,
                                             rule,
                                             new RestHttpResponseHandler(null, context, true) {
                                                 @Override
                                                 public void onFinish() {
                                                     // The buttons and progress are restored whether the
                                                     // update succeeded or failed.
                                                     MoneyRuleEditFragment.this.setBtnVisible(true);
                                                     MoneyRuleEditFragment.this.setNetProcess(false);
                                                     super.onFinish();
                                                     // On success the right pane is switched away and the
                                                     // left-hand rule list is refreshed so it shows the
                                                     // updated values.
                                                     if (isSuccess()) {
                                                         // 返回
                                                         ViewUtil.switchContent(MoneyRuleEditFragment.this.getFragmentManager(),
                                                                                null,
                                                                                R.id.main_right,
                                                                                "kabawMoenyRuleSet");

                                                         ViewUtil.goExitsFragmentRefresh(MoneyRuleEditFragment.this.getFragmentManager(),
                                                                                         R.id.main_left,
                                                                                         "kabawMoenyRuleSet",
                                                                                         MoneyRuleManagerFragment.class.getSimpleName());

                                                     } else {
                                                         // After a failure, OK is enabled again so the same
                                                         // edits can be resubmitted.
                                                         MoneyRuleEditFragment.this.saveFlagShow(true);
                                                     }
                                                 }
                                             });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void loadInitdata() {
        fillMode();
        dataloaded(rule);
        // OK starts disabled because an unmodified rule has nothing to save. onInputShowItemClick
        // enables it once the base class reports a change.
        saveFlagShow(false);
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
        // Runs after every input change. Undoing an edit back to the original values makes
        // isChanged false and disables OK again.
        saveFlagShow(isChanged());
    }

    @Override
    protected String getKindType() {
        return "kabawMoenyRuleSet";
    }

    /**
     * Tells the base class the fragment lives in the right pane, the same container that cancel
     * and success act on.
     */
    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
