/*
 * Shows the menu module as two panes, an add form in main_left and a list in main_right, both
 * switched in through ViewUtil under the "product" tag. onSaveInstanceState writes an "isSaved"
 * marker. onViewCreated builds the panes with reload only when that marker is absent, and
 * otherwise passes the fragment to ViewUtil.addReStartFragmentMode. doAddView and doEditView look
 * for a left-pane form under its class simple name. They refresh it if found or create one, then
 * switch it into main_left.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.menunew.MenuAddView_New;
import com.elnolin.app.rest.ui.menunew.MenuEditView_New;
import com.elnolin.app.rest.ui.menunew.MenuListView_New;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class MenuModuleNew extends AbstractMenuModule {

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any value would do, because onViewCreated only tests that the key is non-null.
        outState.putString("isSaved", "T");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The marker is present only when this fragment is rebuilt from saved state, so reload is
        // skipped and no new panes are created here.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            ViewUtil.addReStartFragmentMode(MenuModuleNew.this);

        } else {
            reload();
        }
    }

    private void reload() {
        // The first form gets a null kind list, an empty KindMenu and firstMenu false; only this
        // call passes the trailing true flag.
        ViewUtil.switchContent(getFragmentManager(), MenuAddView_New.getInstance(null, new KindMenu(), false), R.id.main_left, "product", true);
        ViewUtil.switchContent(getFragmentManager(), MenuListView_New.getInstance(), R.id.main_right, "product");
    }

    @Override
    public void doAddView(List<KindMenu> kindMenuList, KindMenu currKindMenu, boolean firstMenu) {
        // The lookup key is the same simple name that getAddViewName returns, so both refer to one
        // form.
        MenuAddView_New menuAddView = (MenuAddView_New) ViewUtil.getFragment(MenuAddView_New.class.getSimpleName(), "product", R.id.main_left, getFragmentManager());
        if (menuAddView == null) {
            menuAddView = MenuAddView_New.getInstance(kindMenuList, currKindMenu, firstMenu);
        } else {
            // When a form of this class is already registered, setInitDate replaces its data in
            // place instead of creating another instance.
            menuAddView.setInitDate(kindMenuList, currKindMenu, firstMenu);
        }
        ViewUtil.switchContent(getFragmentManager(), menuAddView, R.id.main_left, "product");
    }

    @Override
    public void doEditView(Menu currMenu, List<KindMenu> kindMenuList, KindMenu currKindMenu) {

        MenuEditView_New menuEditView = (MenuEditView_New) ViewUtil.getFragment(MenuEditView_New.class.getSimpleName(), "product", R.id.main_left, getFragmentManager());
        if (menuEditView == null) {
            menuEditView = MenuEditView_New.getInstance(currMenu, kindMenuList, currKindMenu);
        } else {
            menuEditView.setInitDate(currMenu, kindMenuList, currKindMenu);
        }
        ViewUtil.switchContent(getFragmentManager(), menuEditView, R.id.main_left, "product");
    }

    @Override
    public String getEditViewName() {
        return MenuEditView_New.class.getSimpleName();
    }

    @Override
    public String getAddViewName() {
        return MenuAddView_New.class.getSimpleName();
    }

}
