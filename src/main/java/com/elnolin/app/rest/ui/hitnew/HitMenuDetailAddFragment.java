/*
 * Lets the user pick a spec for one dish being added to a combo group, then hands the updated
 * HitMenuDetail back to SelectHitMenuListFragment. getInstance or reloadData supplies the menu,
 * its spec options and the detail. The spec field opens a SingleCheckView_New in the same
 * main_right panel under the "hitMenu" kind, and the choice comes back over the bus as a
 * SingleChangeByTypeEvent keyed "SELECT_GROUP_MENU_SPEC". The chosen spec is written into menu
 * first and is copied to hitMenuDetail only when OK passes validation; a HitMenuDetailAddEvent is
 * then posted and the panel returns to the list. Cancel returns to the list without posting
 * anything.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.HitMenuDetailAddEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.eatery.menu.bo.HitMenuDetail;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 组合菜品撤销开台 组合菜品详情菜品选择
 */
public class HitMenuDetailAddFragment extends AbstractCenterMainFragment implements View
        .OnClickListener,
        RemoteCallBack, INetReConnectLisener {
    /**
     * Receives the selected spec id and name in onRoleSelected; OK copies them from here into
     * hitMenuDetail.
     */
    private Menu menu;

    private Button cancelBtn;

    private Button okBtn;

    /**
     * Spec options offered to the picker; they are saved and restored with the instance state.
     */
    private List<MenuSpecDetail> menuSpecDetails;

    /**
     * Current spec choice. loadInitdata resets it to an empty MenuSpecDetail, so the picker first
     * opens with that object's id as its preselection.
     */
    private MenuSpecDetail menuSpecDetail;

    /**
     * Shows the chosen spec name; valid() checks its text, not menuSpecDetail.
     */
    private InputShowItem menuSpecItem;

    private Context context;

    /**
     * Detail supplied by the caller and posted back on OK, carrying the chosen spec.
     */
    private HitMenuDetail hitMenuDetail;

    /**
     * Stores the data through init rather than Bundle arguments, so after recreation the data
     * comes back only through onSaveInstanceState.
     */
    public static HitMenuDetailAddFragment getInstance(Menu menu, List<MenuSpecDetail> menuSpecDetails,
                                                       HitMenuDetail hitMenuDetail) {
        HitMenuDetailAddFragment fragment = new HitMenuDetailAddFragment();
        fragment.init(menu, menuSpecDetails, hitMenuDetail);
        return fragment;
    }

    /**
     * Sets the title, layout and cancel/add button bar in the base class before storing the data.
     */
    public void init(Menu menu, List<MenuSpecDetail> menuSpecDetails, HitMenuDetail hitMenuDetail) {
        super.initFragment(R.string.add_hit_menu2, R.layout.hit_menu_detail_add_view, BtnBar
                .BAR_CENTER_CANCEL_ADD);
        this.menu = menu;
        this.menuSpecDetails = menuSpecDetails;
        this.hitMenuDetail = hitMenuDetail;
    }

    /**
     * Lets an existing instance take new data, and resets the spec selection at once by calling
     * loadInitdata.
     */
    public void reloadData(Menu menu, List<MenuSpecDetail> menuSpecDetails,
                           HitMenuDetail hitMenuDetail) {
        this.menu = menu;
        this.menuSpecDetails = menuSpecDetails;
        this.hitMenuDetail = hitMenuDetail;
        loadInitdata();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "isSaved" marker tells onCreateView that the three byte arrays below are present;
        // each object is flattened with SerializeToFlatByte.
        outState.putString("isSaved", "T");
        outState.putByteArray("menu", SerializeToFlatByte.serializeToByte(menu));
        outState.putByteArray("hitMenuDetail", SerializeToFlatByte.serializeToByte(hitMenuDetail));
        outState.putByteArray("menuSpecDetails", SerializeToFlatByte.serializeToByte(menuSpecDetails));
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Restores the fields before calling super.onCreateView, so they already hold the saved
        // data when the base class builds the view.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            menu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menu"));
            menuSpecDetails = (List<MenuSpecDetail>) SerializeToFlatByte
                    .restoreObject(savedInstanceState.getByteArray("menuSpecDetails"));
            hitMenuDetail = (HitMenuDetail) SerializeToFlatByte
                    .restoreObject(savedInstanceState.getByteArray("hitMenuDetail"));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        cancelBtn = (Button) view.findViewById(R.id.btnCancel);
        okBtn = (Button) view.findViewById(R.id.btn_ok);
        menuSpecItem = (InputShowItem) view.findViewById(R.id.menu_spec);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only while resumed, so a spec chosen in the picker is
        // delivered once this fragment is showing again.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Override
    protected void loadInitdata() {
        // Starts with no spec and an empty label, so valid() rejects OK until a spec is picked,
        // even though the OK button is enabled here.
        menuSpecDetail = new MenuSpecDetail();
        dataloaded(menu);
        menuSpecItem.setNewText("");
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View view) {
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        menuSpecItem.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Subscribe
    public void onRoleSelected(SingleChangeByTypeEvent event) {
        // The key must match the one passed to SingleCheckView_New in onClick; events from other
        // pickers are ignored. A null selection leaves the previous choice in place.
        if ("SELECT_GROUP_MENU_SPEC".equals(event.getKey())) {
            menuSpecDetail = (MenuSpecDetail) event.getSelectItem();
            if (menuSpecDetail != null) {
                menu.setSpecId(menuSpecDetail.getSpecItemId());
                menu.setSpecDetailNameArr(menuSpecDetail.getSpecDetailName());
                menuSpecItem.setNewText(menuSpecDetail.getSpecDetailName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            // 回到上一层界面
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "hitMenu", SelectHitMenuListFragment.class.getSimpleName());
        } else if (v.getId() == R.id.btn_ok) {
            // The spec id and name come from menu, where onRoleSelected stored them.
            if (valid()) {
                hitMenuDetail.setSpecDetailId(menu.getSpecId());
                hitMenuDetail.setSpecDetailName(menu.getSpecDetailNameArr());
                // Addressed by the list fragment's simple class name, and posted before the panel
                // switches back to that fragment.
                BusProvider.post(new HitMenuDetailAddEvent(SelectHitMenuListFragment.class.getSimpleName(), hitMenuDetail));
                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "hitMenu", SelectHitMenuListFragment.class.getSimpleName());
            }
        } else if (v.getId() == R.id.menu_spec) {
            // Reuses a picker already attached under "hitMenu" in main_right, reloading it with
            // the current options and preselected id, instead of creating a second one.
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "hitMenu", R.id.main_right, getFragmentManager());
            if (singleCheckView_New == null) {
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.btn_menu_spec, GlobalRender.trans(menuSpecDetails), HitMenuDetailAddFragment.class.getSimpleName(), "SELECT_GROUP_MENU_SPEC", menuSpecDetail
                        .getId(), "hitMenu", R.id.main_right, false);
            } else {
                singleCheckView_New.reloadData(R.string.btn_menu_spec, GlobalRender.trans(menuSpecDetails), HitMenuDetailAddFragment.class.getSimpleName(), "SELECT_GROUP_MENU_SPEC", menuSpecDetail
                        .getId(), "hitMenu", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, R.id.main_right, "hitMenu");
        }
    }

    private boolean valid() {
        boolean valid = true;
        // A blank label means no spec was chosen; an info dialog is shown and OK goes no further.
        if (StringUtils.isBlank(menuSpecItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.suit_menu_spec_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            valid = false;
        }
        return valid;
    }


    private void saveFlagShow(boolean isChange) {
        okBtn.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    public void reConnect(String eventType, List params) {
        loadInitdata();
    }

    /**
     * The kind and view id tie this fragment to the "hitMenu" group in the main_right container
     * that every navigation call above uses.
     */
    @Override
    protected String getKindType() {
        return "hitMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
