/*
 * Base fragment for employee add and edit screens. It inflates a shared layout and joins the event
 * bus only between onResume and onPause. Subclasses name their add and edit views and build them
 * from the role list and a default role. Adding also takes the employee list, and editing takes
 * the employee being edited and a copy list.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.commons.R;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.ui.widget.bus.BusProvider;

import java.util.List;

public abstract class AbstractWorkerModule extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.module_commons_new, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	public abstract String getAddViewName();

	public abstract String getEditViewName();

	public abstract void doAddView(List<Role> roleList, Role defaultRole, List<Employee> employeeList);

	public abstract void doEditView(List<Role> roleList, Role defaultRole, Employee employee, List<Employee> copyList);

}
