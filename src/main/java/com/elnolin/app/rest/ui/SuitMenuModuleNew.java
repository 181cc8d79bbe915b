/*
 * Shows the suit-menu module as an add form in main_left and a list in main_right, both switched
 * through ViewUtil under the "suitMenu" tag using the base class fragmentManager field. An
 * "isSaved" marker written in onSaveInstanceState decides what onViewCreated does. Without it,
 * onViewCreated builds the panes with reload; with it, it calls ViewUtil.addReStartFragmentMode.
 * doAddView and doEditView look for a left-pane form under its class simple name, refresh it with
 * reloadData if found or create one, then switch it in.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.suitnew.SuitMenuAddView;
import com.elnolin.app.rest.ui.suitnew.SuitMenuEditView;
import com.elnolin.app.rest.ui.suitnew.SuitMenuListView;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class SuitMenuModuleNew extends AbstractSuitMenuModule implements View.OnClickListener{

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putString("isSaved", "T");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The marker is present only after a state restore, so reload runs just once per fresh
		// creation and does not add a second pair of panes.
		if(savedInstanceState != null && savedInstanceState.getString("isSaved")!=null){
		    ViewUtil.addReStartFragmentMode(SuitMenuModuleNew.this);
		} else {
		    reload();
		}
	}
	
	private void reload(){
		// The opening form gets a new KindMenu and Menu, a null list and the "MENU_LIST_NULL" tag,
		// in the same argument slot that doAddView fills from its tag parameter.
		ViewUtil.switchContent(fragmentManager, SuitMenuAddView.getInstance(new KindMenu(), new Menu(), null,"MENU_LIST_NULL"), R.id.main_left, "suitMenu", true);
		ViewUtil.switchContent(fragmentManager, SuitMenuListView.getInstance(), R.id.main_right, "suitMenu");
	}
	
	/**
	 * Required by View.OnClickListener; clicks routed to this fragment have no effect.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void doAddView(List<KindMenu> list, KindMenu kindMenu, Menu menu, String tag) {
		// The lookup key is the same simple name that getAddViewName returns, so both refer to one
		// form.
		SuitMenuAddView suitMenuAddView = (SuitMenuAddView) ViewUtil.getFragment(SuitMenuAddView.class.getSimpleName(), "suitMenu", R.id.main_left, fragmentManager);
		if(suitMenuAddView == null) {
			suitMenuAddView = SuitMenuAddView.getInstance(kindMenu, menu, list, tag);
		}else {
			suitMenuAddView.reloadData(kindMenu, menu, list, tag);
		}
		ViewUtil.switchContent(fragmentManager, suitMenuAddView, R.id.main_left, "suitMenu");
	}

	@Override
	public void doEditView(List<KindMenu> list, KindMenu kindMenu, Menu menu) {
		SuitMenuEditView suitMenuEditView = (SuitMenuEditView) ViewUtil.getFragment(SuitMenuEditView.class.getSimpleName(), "suitMenu", R.id.main_left, fragmentManager);
		if(suitMenuEditView == null) {
			suitMenuEditView = SuitMenuEditView.getInstance(kindMenu, menu, list);
		}else {
			suitMenuEditView.reloadData(kindMenu, menu, list);
		}
		ViewUtil.switchContent(fragmentManager, suitMenuEditView, R.id.main_left, "suitMenu");
	}
	@Override
	public String getEditViewName() {
		return SuitMenuEditView.class.getSimpleName();
	}

	@Override
	public String getAddViewName() {
		return SuitMenuAddView.class.getSimpleName();
	}

	
	
	
}
