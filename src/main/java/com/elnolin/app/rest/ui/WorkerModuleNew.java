/*
 * Manages the employee module's two panes: an add or edit form on the left and the worker list on
 * the right. A fresh start builds both panes through reload. A restore, marked by the "isSaved"
 * flag that onSaveInstanceState writes, is passed to ViewUtil.addReStartFragmentMode instead.
 * doAddView and doEditView look up an existing form fragment under tag "employUser" in main_left
 * and reload its data, or create one if none is found. The names from getAddViewName and
 * getEditViewName are the simple class names those lookups use.
 */
package com.elnolin.app.rest.ui;

import android.os.Bundle;
import android.view.View;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.workernew.WorkerInfoAddFragment;
import com.elnolin.app.rest.ui.workernew.WorkerInfoEditFragment;
import com.elnolin.app.rest.ui.workernew.WorkerListViewNew;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkerModuleNew extends AbstractWorkerModule {

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("dev-sysout-----------show   WorkerModuleNew====onSaveInstanceState");
        // This marker is what onViewCreated checks to tell a restore from a first open. Without
        // it, every recreation would rebuild the panes through reload.
        outState.putString("isSaved", "T");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //当第一次打开moudle的时候 直接使用onViewCreated 来改变fragment
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            ViewUtil.addReStartFragmentMode(this);
        } else {
            reload();
        }
    }

    /**
     * Puts a blank add form on the left, built from an empty role list, a new Role and null
     * employees, and the worker list on the right. Both use the "employUser" tag.
     */
    public void reload() {
        ViewUtil.switchContent(getFragmentManager(),
                WorkerInfoAddFragment.getInstance(new ArrayList<Role>(), new Role(), null), R.id.main_left,
                "employUser", true);

        ViewUtil.switchContent(getFragmentManager(), WorkerListViewNew.getInstance(), R.id.main_right,
                "employUser");
    }

    @Override
    public void doAddView(List<Role> roleLists, Role bizUserRole, List<Employee> userEmployees) {
        // The lookup key is the simple class name plus the "employUser" tag in main_left. This
        // must match how switchContent registered the fragment, or a second add form would be
        // created.
        WorkerInfoAddFragment addFragment = (WorkerInfoAddFragment) ViewUtil.getFragment(
                WorkerInfoAddFragment.class.getSimpleName(), "employUser", R.id.main_left,
                getFragmentManager());

        if (addFragment == null) {
            addFragment = WorkerInfoAddFragment.getInstance(roleLists, bizUserRole, userEmployees);
        } else {
            // Reusing the found fragment keeps one add form and only swaps its roles, role and
            // employees.
            addFragment.reloadData(roleLists, bizUserRole, userEmployees);
        }

        ViewUtil.switchContent(getFragmentManager(), addFragment, R.id.main_left, "employUser");
    }

    @Override
    public void doEditView(List<Role> roleLists, Role bizUserRole, Employee employee, List<Employee> employeeList) {
        // This mirrors doAddView. The edit form is found by its simple class name and reloaded
        // with the chosen employee, or created if it is absent.
        WorkerInfoEditFragment editFragment = (WorkerInfoEditFragment) ViewUtil
                .getFragment(WorkerInfoEditFragment.class.getSimpleName(), "employUser", R.id.main_left,
                        getFragmentManager());

        if (editFragment == null) {
            editFragment = WorkerInfoEditFragment.getInstance(employee, roleLists, bizUserRole, employeeList);
        } else {
            editFragment.reloadData(employee, roleLists, bizUserRole, employeeList);
        }

        ViewUtil.switchContent(getFragmentManager(), editFragment, R.id.main_left, "employUser");
    }

    @Override
    public String getEditViewName() {
        // Returns the same simple name that doEditView uses as its lookup key, so callers can
        // recognise the edit form.
        return WorkerInfoEditFragment.class.getSimpleName();
    }

    @Override
    public String getAddViewName() {
        return WorkerInfoAddFragment.class.getSimpleName();
    }

}
