/*
 * Fragment form for adding a HitMenu. Clicks open picker fragments in the main_right container for
 * the menu, its spec detail and new groups, and each picker reports back over the shared bus to a
 * @Subscribe handler that fills the form, the working hitMenu and hitMenuGroupList. The fragment
 * is registered on the bus only between onResume and onPause, so results posted while it is paused
 * are not received here. Saving validates the fields, sends the HitMenu with the collected groups
 * to IHitMenuService, and on success returns the left panel to HitMenuListView.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IHitMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.HitMenuGroupAddEvent;
import com.elnolin.app.rest.ui.event.HitMenuSelectEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.HitMenu;
import com.elnolin.eatery.menu.bo.HitMenuGroup;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增HitMenu的窗口
 */
public class HitMenuAddView extends AbstractCenterMainFragment implements View.OnClickListener, IDialogConfirmCallBack, RemoteCallBack {

    //下拉框
    private InputShowItem discountMenuNameItem;
    private InputShowItem specDetailNameItem;
    private InputShowItem oldPriceItem;
    private LinearLayout addNewHitMenuGroupContainer;
    private LinearLayout hitMenuGroup;

    /**
     * Spec details of the chosen menu; null or empty means the menu has no specs, which hides the
     * spec field and skips its check in isValid.
     */
    private List<MenuSpecDetail> specDetails;
    private List<HitMenuGroup> hitMenuGroupList;
    private Menu menu;
    private Button btnCancel;
    private Button btnOk;
    private RestApplication restApplication;
    /**
     * Working record holding the menu and spec ids picked so far; saveHitMenu copies those ids
     * onto the form result before sending.
     */
    private HitMenu hitMenu;
    //服务
    @Inject
    private IHitMenuService hitMenuService;
    private Context context;
    @Inject
    private LayoutInflater inflater;

    /**
     * Calls init right after construction so the title, layout and button bar are set before the
     * fragment is shown.
     */
    public static HitMenuAddView getInstance() {
        HitMenuAddView hitMenuAddView = new HitMenuAddView();
        hitMenuAddView.init();
        return hitMenuAddView;
    }

    public void init() {
        super.initFragment(R.string.add_new_hit_menu, R.layout.hit_menu_add_view, BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here and kept in fields; initEvent and loadInitdata dereference
        // them, so they must run after this method.
        restApplication = RestApplication.getInstance();
        View root = super.onCreateView(inflater, container, savedInstanceState);
        context = root.getContext();

        btnCancel = (Button) root.findViewById(R.id.btnCancel);
        btnOk = (Button) root.findViewById(R.id.btn_ok);
        discountMenuNameItem = (InputShowItem) root.findViewById(R.id.discountMenuName);
        specDetailNameItem = (InputShowItem) root.findViewById(R.id.specDetailName);
        oldPriceItem = (InputShowItem) root.findViewById(R.id.oldPrice);
        addNewHitMenuGroupContainer = (LinearLayout) root.findViewById(R.id.add_new_hit_menu_group);
        hitMenuGroup = (LinearLayout) root.findViewById(R.id.hit_menu_group);
        return root;
    }

    @Override
    protected void loadInitdata() {
        // Resets the form to an empty state: clears group rows, drops collected groups and specs,
        // and starts a fresh HitMenu that dataloaded binds to the form. reloadData reuses this to
        // clear the form for a new entry, and saveFlagShow(true) then enables OK.
        hitMenuGroup.removeAllViews();
        hitMenuGroupList = new ArrayList<>();
        specDetails = new ArrayList<MenuSpecDetail>();
        hitMenu = new HitMenu();
        dataloaded(hitMenu);
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View root) {
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        discountMenuNameItem.setOnClickListener(this);
        specDetailNameItem.setOnClickListener(this);
        addNewHitMenuGroupContainer.setOnClickListener(this);
        // The spec field starts visible; onItemChangeListener hides it once a menu without specs
        // is chosen.
        specDetailNameItem.setVisibility(View.VISIBLE);

    }

    @Subscribe
    public void onItemChangeListener(HitMenuSelectEvent event) {
        // Only reacts to selections posted with the SelectHitMenuListFragment key. Picking a menu
        // clears any earlier spec choice, so a spec left over from the previous menu is not kept.
        // The spec field is then shown only if the new menu has spec details; e.g. a menu with an
        // empty spec list hides it, and isValid skips the spec check.
        if (event.getKey().equals(SelectHitMenuListFragment.class.getSimpleName())) {
            menu = event.getMenu();
            specDetails = event.getSpecDetails();
            discountMenuNameItem.setNewText(menu.getName());
            oldPriceItem.setNewText(ConvertUtils.toString(menu.getPrice()));
            hitMenu.setMenuId(menu.getId());
            hitMenu.setMenuName(menu.getName());
            specDetailNameItem.setNewText("");
            hitMenu.setSpecDetailId(null);
            hitMenu.setSpecDetailName((null));
            if (specDetails == null || specDetails.size() == 0) {
                //没有规格时隐藏规格选择
                specDetailNameItem.setVisibility(View.GONE);

            } else {
                //有规格时显示规格选择
                specDetailNameItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void specDetailChangeEvent(SingleChangeByTypeEvent event) {
        // Spec picks arrive with the HIT_MENU_MANAGER key, the same key onClick passes to the
        // SingleCheckView_New picker. Both id and name go onto hitMenu, and the name fills the
        // field that isValid checks.
        if ("HIT_MENU_MANAGER".equals(event.getKey())) {
            hitMenu.setSpecDetailId(event.getSelectItem().getItemId());
            hitMenu.setSpecDetailName(event.getSelectItem().getItemName());
            specDetailNameItem.setNewText(event.getSelectItem().getItemName());
        }
    }

    @Subscribe
    public void HitMenuGroupAddEvent(HitMenuGroupAddEvent event) {
        // Each group posted by HitMenuGroupAddView is appended, and the whole row list is rebuilt
        // from scratch.
        if (HitMenuGroupAddView.class.getSimpleName().equals(event.getKey())) {
            hitMenuGroupList.add((HitMenuGroup) event.getObj());
            creatOrderView();
        }
    }

    /**
     * Rebuilds one HitMenuGroupAddItem row per collected group, in list order, handing each row
     * this fragment. Each row's view is added to the container before initWithData fills it.
     */
    private void creatOrderView() {
        //清空当前view
        hitMenuGroup.removeAllViews();
        if (hitMenuGroupList != null && hitMenuGroupList.size() > 0) {
            for (int i = 0; i < hitMenuGroupList.size(); i++) {
                HitMenuGroupAddItem hitMenuGroupAddItem = new HitMenuGroupAddItem(getFragmentManager(), context, inflater, this);
                hitMenuGroup.addView(hitMenuGroupAddItem.getItemView());
                hitMenuGroupAddItem.initWithData(hitMenuGroupList.get(i));
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with register in onResume, so this fragment receives no bus events while paused.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }


    public void reloadData() {
        loadInitdata();
    }

    @Override
    public void dialogCallBack(String eventType, Object... params) {

    }

    @Override
    public void onClick(View v) {
        //关闭窗口
        if (v.getId() == R.id.btnCancel) {
            // Cancel discards the form without saving: the left panel goes back to HitMenuListView
            // and the hitMenu right panel is hidden.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "hitMenu",
                    HitMenuListView.class.getSimpleName());
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "hitMenu"
            );
        }
        //下拉窗
        else if (v.getId() == R.id.discountMenuName) {
            // An existing picker fragment is reloaded and reused, otherwise a new one is created,
            // so repeated clicks share one instance; the chosen menu comes back through
            // onItemChangeListener.
            SelectHitMenuListFragment selectHitMenuListFragment = (SelectHitMenuListFragment) ViewUtil.getFragment(SelectHitMenuListFragment.class.getSimpleName(), "hitMenu", R.id.main_right, getFragmentManager());
            if (selectHitMenuListFragment == null) {
                selectHitMenuListFragment = SelectHitMenuListFragment.getInstance("SELECT_MENU_ADD", new HitMenu(), new HitMenuGroup());
            } else {
                selectHitMenuListFragment.reloadData("SELECT_MENU_ADD", new HitMenu(), new HitMenuGroup());
            }
            ViewUtil.switchContent(getFragmentManager(), selectHitMenuListFragment,
                    R.id.main_right, "hitMenu");
        } else if (v.getId() == R.id.specDetailName) {
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(),
                    "hitMenu", R.id.main_right, getFragmentManager());
            if (singleCheckView_New == null) {
                // The picker gets the current spec options and hitMenu's current spec id, under
                // the HIT_MENU_MANAGER key that specDetailChangeEvent filters on.
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.btn_menu_spec, GlobalRender.trans(specDetails),
                        null, "HIT_MENU_MANAGER", hitMenu.getSpecDetailId(), "hitMenu",
                        R.id.main_right, false);
            } else {
                singleCheckView_New.reloadData(R.string.btn_menu_spec, GlobalRender.trans(specDetails),
                        null, "HIT_MENU_MANAGER", hitMenu.getSpecDetailId(), "hitMenu",
                        R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New,
                    R.id.main_right, "hitMenu");
        }
        //保存
        else if (v.getId() == R.id.btn_ok) {
            saveHitMenu();
        } else if (v.getId() == R.id.add_new_hit_menu_group) {
            HitMenuGroupAddView hitMenuGroupAddView = (HitMenuGroupAddView) ViewUtil.getFragment(HitMenuGroupAddView.class.getSimpleName(), "hitMenu", R.id.main_right, getFragmentManager());
            if (hitMenuGroupAddView == null) {
                // Same reuse-or-create pattern for the group editor; a finished group returns
                // through the HitMenuGroupAddEvent handler.
                hitMenuGroupAddView = HitMenuGroupAddView.getInstance(new HitMenu(), "HIT_MENU_GROUP_ADD", null);
            } else {
                hitMenuGroupAddView.reloadData(new HitMenu(), "HIT_MENU_GROUP_ADD", null);
            }
            ViewUtil.switchContent(getFragmentManager(), hitMenuGroupAddView,
                    R.id.main_right, "hitMenu");
        }
    }

    /**
     * 保存HitMenu的内容
     */
    private void saveHitMenu() {
        // getChangedResult supplies the form values; the menu and spec ids are copied from hitMenu
        // because the pickers set them there rather than in form fields.
        if (isValid()) {
            HitMenu hitMenuNew = (HitMenu) getChangedResult();
            hitMenuNew.setMenuId(hitMenu.getMenuId());
            hitMenuNew.setSpecDetailId(hitMenu.getSpecDetailId());
            try {
                // OK and the unsaved state are switched off and the buttons hidden while the
                // request runs, so the record cannot be resubmitted before a reply.
                setNetProcess(true);
                saveFlagShow(false);
                setBtnVisible(false);
                hitMenuService.saveHitMenu(restApplication, context, hitMenuNew,
                        hitMenuGroupList.toArray(new HitMenuGroup[hitMenuGroupList.size()]), new RestHttpResponseHandler(null, context, true) {

                            @Override
                            public void onFinish() {
                                // onFinish restores the buttons whatever the outcome. A failed
                                // save re-enables OK so the user can retry; a successful one
                                // refreshes HitMenuListView in the left panel and hides the right
                                // panel.
                                super.onFinish();
                                setBtnVisible(true);
                                setNetProcess(false);
                                if (!isSuccess()) {
                                    saveFlagShow(true);
                                } else {
                                    ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "hitMenu", HitMenuListView.class.getSimpleName());
                                    ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "hitMenu");

                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    //数据的验证
    private boolean isValid() {
        // A menu name is required, and a spec is required only when the chosen menu has spec
        // details. At most one dialog shows: with no menu chosen, the spec check is never reached.
        boolean result = true;
        // 数据必填检查
        if (StringUtils.isEmpty(discountMenuNameItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.add_hit_menu_tip), UIHelper.OK_BTN_SHOW_TRUE).show();
            result = false;
        } else if (!(specDetails == null || specDetails.size() <= 0)) {
            //有规格的情况下要选规格
            if (StringUtils.isEmpty(specDetailNameItem.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.add_hit_menu_spec_tip), UIHelper.OK_BTN_SHOW_TRUE).show();
                result = false;
            }
        }
        return result;
    }

    //保存标记位按钮前后切换状态
    private void saveFlagShow(boolean isChange) {
        // true means there are unsaved changes to submit: OK becomes enabled and the
        // unsaved-button state follows.
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    public void remoteFinish(String eventType, Object... params) {
    }

    @Override
    protected String getKindType() {
        // Same group tag passed to every ViewUtil navigation call in this fragment.
        return "hitMenu";
    }

    @Override
    protected int getViewId() {
        // Left container, where HitMenuListView is restored on cancel or save.
        return R.id.main_left;
    }

    /**
     * Matches the group by identity rather than equals, then rebuilds all rows from the updated
     * list.
     */
    public void setCurrentItem(HitMenuGroup hitMenuGroup) {
        if (hitMenuGroupList != null && hitMenuGroupList.size() > 0) {
            for (int i = 0; i < hitMenuGroupList.size(); i++) {
                if (hitMenuGroupList.get(i) == hitMenuGroup) {

                    hitMenuGroupList.remove(i);
                }
            }
        }
        creatOrderView();
    }
}
