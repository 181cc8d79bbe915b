/*
 * Shows the role list in the left panel and opens the add, delete and edit role screens beside it.
 * Roles are fetched through roleUserService.listRoles, read from the "roles" field of the response
 * into roleList, and bound to a new RoleListAdapt. The add, delete and edit paths first look up an
 * existing fragment under the "employUser" tag in R.id.main_left and reload it, creating one only
 * when none is found. returnkeyLeft and returnKeyRight name the fragments that the close button
 * brings back in the left and right panels, and they survive a state save.
 */
package com.elnolin.app.rest.ui.workernew;

import android.annotation.SuppressLint;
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
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.ui.event.RoleListChangeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

/**
 * 角色管理类
 */
@SuppressLint("ValidFragment")
public class RoleListView extends AbstractCenterMainFragment implements View.OnClickListener,
        RemoteCallBack, IRefreshable, INetReConnectLisener {
    /**
     * Taken from the inflated view in onCreateView and used to build each adapter, so it stays
     * null until the view exists.
     */
    private Context context;
    @Inject
    private IRoleUserService roleUserService;
    private ListView listView;
    /**
     * Stays null until a fetch succeeds with a non-null "roles" array; a response without one
     * keeps the previous list. It is also handed, via GlobalRender.trans, to the delete screen.
     */
    private List<Role> roleList;
    /**
     * Replaced by a new adapter on every successful fetch, so any highlighted row is lost on
     * reload.
     */
    private RoleListAdapt roleListAdapt = null;
    private RestApplication restApplication;
    private Button btnClose;
    private ImageButton btnSort;
    private ImageButton btnAdd;
    private ImageButton btnDel;

    /**
     * Fragment keys passed to ViewUtil on close: returnkeyLeft for R.id.main_left, returnKeyRight
     * for R.id.main_right.
     */
    private String returnkeyLeft;
    private String returnKeyRight;

    /**
     * Calls init right after construction, so every instance made here already has its title,
     * layout, button bar and return keys set.
     */
    public static RoleListView getInstance(String returnkeyLeft, String returnKeyRight) {
        RoleListView instance = new RoleListView();
        instance.init(returnkeyLeft, returnKeyRight);
        return instance;
    }

    public void init(String returnkeyLeft, String returnkeyRight) {
        // 左侧列表区域参数：标题，布局，按钮栏
        super.initFragment(R.string.title_role,
                R.layout.role_list_view_new,
                BtnBar.BAR_CENTER_ALL);
        this.returnkeyLeft = returnkeyLeft;
        this.returnKeyRight = returnkeyRight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The "isSaved" marker is written only by onSaveInstanceState, so the keys are restored
        // only from a bundle this class wrote itself.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            // 条件回复存放
            this.returnkeyLeft = savedInstanceState.getString("returnkeyLeft");
            this.returnKeyRight = savedInstanceState.getString("returnKeyRight");
        }
        // Set here because both fetch methods pass restApplication to listRoles and use it to
        // parse the response.
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.context = view.getContext();
        this.listView = (ListView) view.findViewById(R.id.checkList);
        this.btnClose = (Button) view.findViewById(R.id.btn_close);
        this.btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        this.btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        this.btnDel = (ImageButton) view.findViewById(R.id.btn_delete);

        return view;
    }

    /**
     * Writes the marker and both return keys read back at the top of onCreateView.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putString("returnkeyLeft", this.returnkeyLeft);
        outState.putString("returnKeyRight", this.returnKeyRight);
    }

    @Override
    protected void loadInitdata() {
        // The busy state is cleared only on success. On failure this fragment is registered as the
        // reconnect listener under "ROLE_MANAGER", and reConnect reruns this method.
        setNetProcess(true);

        // 角色查询
        roleUserService.listRoles(restApplication, getActivity(),
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!isSuccess()) {
                            // 失败
                            RoleListView.this.setReLoadNetConnectLisener(RoleListView.this, "ROLE_MANAGER",
                                    getMessage());
                        } else {
                            RoleListView.this.setNetProcess(false);
                            // 成功
                            Role[] roles = restApplication.fromJSON("roles", getResult(), Role[].class);
                            if (roles != null) {
                                roleList = ArrayUtils.arrayToList(roles);
                            }
                            loadDatas();
                        }
                    }
                });

    }

    /**
     * Builds a fresh adapter from roleList. If roleList is still null, that null is what setDatas
     * receives.
     */
    protected void loadDatas() {
        roleListAdapt = new RoleListAdapt(context, null, R.layout.globle_sample_list_item_new);
        roleListAdapt.setDatas(roleList);
        listView.setAdapter(roleListAdapt);

        listView.setDivider(null);
    }

    @Override
    protected void initEvent(View view) {
        // 覆盖事件
        listView.setOnItemClickListener(new ItemClickListener());
        btnClose.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        // Sorting is not offered here, so the sort button is hidden while keeping its space in the
        // layout.
        btnSort.setVisibility(View.INVISIBLE);
        //设置左侧边背景
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    public void onClick(View v) {
        // 关闭按钮
        if (v.getId() == R.id.btn_close) {
            // Restores both panels to the fragments saved at creation. The right one also gets the
            // "ROLE_MANAGER_BACK" refresh event.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "employUser", this.returnkeyLeft);
            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, "employUser", this.returnKeyRight, "ROLE_MANAGER_BACK");
            // 增加
        } else if (v.getId() == R.id.btn_add) {
            RoleAddView roleAddView = (RoleAddView) ViewUtil.getFragment(RoleAddView.class.getSimpleName(),
                    "employUser", R.id.main_left, this.getFragmentManager());
            if (roleAddView == null) {
                roleAddView = RoleAddView.getInstance();
            } else {
                roleAddView.reloadData();
            }
            ViewUtil.switchContent(this.getFragmentManager(), roleAddView, R.id.main_left, "employUser");
            // 删除
        } else if (v.getId() == R.id.btn_delete) {
            // The delete screen gets the role list, this class's simple name and the "ROLE_DEL"
            // event type, whether it is created new or reused through reloadData.
            SampleDelLeftListView_New sampleDelLeftListView = (SampleDelLeftListView_New)
                    ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(),
                            "employUser", R.id.main_left, this.getFragmentManager());
            if (sampleDelLeftListView == null) {
                sampleDelLeftListView = SampleDelLeftListView_New.getInstance(R.string.title_role,
                        GlobalRender.trans(roleList), this.getClass().getSimpleName(),
                        "ROLE_DEL", "employUser", R.id.main_left);
            } else {
                sampleDelLeftListView.reloadData(R.string.title_role,
                        GlobalRender.trans(roleList), this.getClass().getSimpleName(),
                        "ROLE_DEL", "employUser", R.id.main_left);
            }
            ViewUtil.switchContent(this.getFragmentManager(), sampleDelLeftListView, R.id.main_left, "employUser");
        }
    }


    /**
     * Opens the clicked role in RoleEditView, reusing a shown instance if one exists, then
     * highlights that row.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            // The adapter item at this position is cast to Role, so the adapter must hold Role
            // objects.
            Role role = (Role) listView.getItemAtPosition(position);
            RoleEditView roleEditView = (RoleEditView) ViewUtil.getFragment(RoleEditView.class.getSimpleName(),
                    "employUser", R.id.main_left, getFragmentManager());
            if (roleEditView == null) {
                roleEditView = RoleEditView.getInstance(role);
            } else {
                roleEditView.reloadData(role);
            }
            ViewUtil.switchContent(RoleListView.this.getFragmentManager(), roleEditView, R.id.main_left, "employUser");
            // 选中
            roleListAdapt.setSelectItem(position);
            // Invalidating the data set redraws every row, so the old highlight goes and the new
            // one shows.
            roleListAdapt.notifyDataSetInvalidated();
        }
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    protected String getKindType() {
        return "employUser";
    }

    public void setEventType(String eventType) {
    }

    /**
     * Replaces the return keys and refetches through loadInitdata, which does not post
     * RoleListChangeEvent.
     */
    public void reloadData(String returnkeyLeft, String returnkeyRight) {
        this.returnkeyLeft = returnkeyLeft;
        this.returnKeyRight = returnkeyRight;
        loadInitdata();
    }

    /**
     * Reached through reload(String). Unlike loadInitdata, it also posts a RoleListChangeEvent
     * after a successful fetch.
     */
    private void reloadData() {
        setNetProcess(true);

        // 角色查询
        roleUserService.listRoles(restApplication, getActivity(),
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!isSuccess()) {
                            // 失败
                            RoleListView.this.setReLoadNetConnectLisener(RoleListView.this, "ROLE_MANAGER",
                                    getMessage());
                        } else {
                            RoleListView.this.setNetProcess(false);
                            // 成功
                            Role[] roles = restApplication.fromJSON("roles", getResult(), Role[].class);
                            if (roles != null) {
                                roleList = ArrayUtils.arrayToList(roles);
                            }

                            roleListAdapt = new RoleListAdapt(context, null, R.layout.globle_sample_list_item_new);
                            roleListAdapt.setDatas(roleList);
                            listView.setAdapter(roleListAdapt);

                            listView.setDivider(null);

                            // The event is skipped when the right panel's return key is
                            // WorkerListViewNew's simple name. Otherwise listeners on BusProvider
                            // receive the new list tagged "WorkerRoleChangeSelect".
                            if (!WorkerListViewNew.class.getSimpleName().equals(returnKeyRight)) {
                                BusProvider.post(new RoleListChangeEvent(roleList, "WorkerRoleChangeSelect"));
                            }
                        }
                    }
                });

    }

    /**
     * Does nothing; refreshes come through reload(String) instead.
     */
    @Override
    public void reload() {

    }

    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    public void reload(String eventType) {
        reloadData();
    }

    /**
     * Called after a failed fetch registered this fragment, whichever method failed, and it always
     * retries through loadInitdata.
     */
    @Override
    public void reConnect(String eventType, List params) {
        loadInitdata();
    }
}
