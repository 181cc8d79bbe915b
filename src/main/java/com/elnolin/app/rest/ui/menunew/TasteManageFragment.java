/*
 * Right-pane screen for choosing taste kinds: it fetches all taste kinds and tastes in one
 * request, checks the kinds found in the preselection, and builds one row per kind showing its
 * tastes. Tapping a check icon flips that kind's checkVal in kindTasteList, which getKindChecks
 * and getChecks later read. Add, edit, sort and taste-edit screens open in the same pane under the
 * key kind, reusing an instance found there. They come back through reload(String), which fetches
 * everything again and redraws. The preselection, kind and gokey survive recreation through the
 * saved state.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.ui.suitnew.KindSuitMenuEditView;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.layouts.FlowLayout;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every taste kind with its tastes. Kinds whose id is in menuKindTastes start checked. OK
 * posts the checked kinds on the bus and returns to the kind edit fragment keyed by kind.
 */
public class TasteManageFragment extends AbstractCenterMainFragment implements
        View.OnClickListener, IRefreshable, RemoteCallBack, INetReConnectLisener {
    /**
     * Preselected kinds; every entry is cast to KindTaste when matched, and null means nothing
     * starts checked.
     */
    private List<INameItem> menuKindTastes;
    private Button btnOk, btnCancel;
    private ImageButton btnAdd, btnDel, btnSort;
    private FlowLayout kindlistView;

    private RestApplication restApplication;

    private Context context;
    /**
     * Key under which this screen and the screens it opens are looked up and switched in the right
     * pane.
     */
    private String kind;
    /**
     * Only passed on to the sort screen.
     */
    private String gokey;

    @Inject
    private IMenuService menuService;
    /**
     * Both lists start empty and are replaced after each successful fetch, so getChecks and
     * getKindChecks return empty lists before the first load.
     */
    private List<Taste> listTaste = new ArrayList<>();
    private List<KindTaste> kindTasteList = new ArrayList<>();

    public TasteManageFragment() {
    }

    /**
     * Instances are made here rather than through the bare constructor, which leaves every field
     * unset.
     */
    public static TasteManageFragment getInstance(int titleName, List<INameItem> menuKindTastes, String gokey, String kind) {
        TasteManageFragment fragment = new TasteManageFragment();
        fragment.init(titleName, menuKindTastes, gokey, kind);
        return fragment;
    }

    public void init(int titleName, List<INameItem> menuKindTastes, String gokey, String kind) {
        // Registers the layout and the footer bar with the base class; reloadData only changes the
        // title.
        super.initFragment(titleName, R.layout.kind_menu_taste_manage_view_new, BtnBar.BAR_ADD_SAVE_FOOTER);
        this.menuKindTastes = menuKindTastes;
        this.gokey = gokey;
        this.kind = kind;
    }

    /**
     * Reuses an existing instance with a new preselection and refetches at once.
     */
    public void reloadData(int titleName, List<INameItem> menuKindTastes, String gokey, String kind) {
        this.setTitleName(titleName);
        // The new preselection takes effect when the fetch finishes and showKindTaste recomputes
        // the checks.
        this.menuKindTastes = menuKindTastes;
        this.gokey = gokey;
        this.kind = kind;
        listAllKindAndTaste();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");//初始化保存标志
        outState.putString("gokey", this.gokey);
        outState.putString("kind", this.kind);
        // Only the preselection is saved, not checks toggled since then, so rows rebuilt after
        // recreation start again from menuKindTastes.
        outState.putByteArray("menuKindTastes", SerializeToFlatByte.serializeToByte(menuKindTastes));
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores these values only when the flag written by onSaveInstanceState is present;
            // otherwise the values given to init are kept.
            if (savedInstanceState.getString("isSaved") != null) {
                this.gokey = savedInstanceState.getString("gokey");
                this.kind = savedInstanceState.getString("kind");
                this.menuKindTastes = (List<INameItem>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menuKindTastes"));
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // context comes from the inflated view and is used for the fetch and for inflating rows.
        context = view.getContext();
        btnOk = (Button) view.findViewById(R.id.btnOk);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnSort = (ImageButton) view.findViewById(R.id.btnSort);
        btnAdd = (ImageButton) view.findViewById(R.id.btnAdd);
        btnDel = (ImageButton) view.findViewById(R.id.btnDel);

        kindlistView = (FlowLayout) view.findViewById(R.id.checkList);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so bus events reach this fragment only while it is
        // resumed.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public void onClick(View v) {
        // OK posts its Object array as [checked kinds, count of their tastes]; for example, two
        // checked kinds holding 3 and 2 tastes give a count of 5.
        if (v.getId() == R.id.btnOk) {
            //保存
            //返回主界面left
            BusProvider.post(new MenuSimpleChangeEvent2(
                    "KIND_TASTE_MANAGER", new Object[]{getKindChecks(), getChecks().size()}));
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, getBackKey());

        } else if (v.getId() == R.id.btnCancel) {
            // Cancel returns the same way but posts nothing.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, getBackKey());

        } else if (v.getId() == R.id.btnAdd) {
            //新增口味分类
            kindAdd();
        } else if (v.getId() == R.id.btnSort) {
            // The sort screen gets the kinds converted by GlobalRender.trans, this class's simple
            // name, gokey and kind, whether it is reused or new.
            SampleSortListView_New sampleSortListView = (SampleSortListView_New) ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(), kind, R.id.main_right, this.getFragmentManager());
            if (sampleSortListView == null) {
                sampleSortListView = SampleSortListView_New.getInstance(R.string.lbl_kind_taste, GlobalRender.trans(kindTasteList), this.getClass().getSimpleName(), gokey, kind, R.id.main_right);
            } else {
                sampleSortListView.reloadData(R.string.lbl_kind_taste, GlobalRender.trans(kindTasteList), this.getClass().getSimpleName(), gokey, kind, R.id.main_right);
            }
            ViewUtil.switchContent(this.getFragmentManager(), sampleSortListView, R.id.main_right, kind);
        }
    }

    /**
     * The dish kind and the suit kind edit screens both open this list; it returns to the one
     * under kind.
     */
    private String getBackKey() {
        // KindMenuEditView is chosen when one exists under kind; otherwise the suit edit screen is
        // assumed.
        return ViewUtil.checkFragment(KindMenuEditView.class.getSimpleName(), kind, R.id.main_right, getFragmentManager())
                ? KindMenuEditView.class.getSimpleName() : KindSuitMenuEditView.class.getSimpleName();
    }

    /**
     * Left empty; refreshing goes through reload(String).
     */
    @Override
    public void reload() {
    }

    /**
     * The add, edit, delete and sort screens come back here with a refresh.
     */
    @Override
    public void reload(String eventType) {
        // Every event type leads to the same full refetch.
        listAllKindAndTaste();
    }

    /**
     * The tastes of the checked kinds, in row order.
     */
    public List<IMultiItem> getChecks() {
        List<IMultiItem> datas = new ArrayList<>();
        for (KindTaste kindTaste : kindTasteList) {
            if (kindTaste.getCheckVal()) {
                // getThisKindData also rewrites each taste's kind name as a side effect.
                datas.addAll(getThisKindData(kindTaste));
            }
        }
        return datas;
    }

    /**
     * The checked kinds themselves, in the order of kindTasteList.
     */
    public List<IMultiItem> getKindChecks() {
        List<IMultiItem> multiItems = new ArrayList<>();
        for (KindTaste kindTaste : kindTasteList) {
            if (kindTaste.getCheckVal()) {
                multiItems.add(kindTaste);
            }
        }
        return multiItems;
    }

    @Override
    protected void loadInitdata() {
        // restApplication is first set here; listAllKindAndTaste passes it to the service and uses
        // it to parse the reply.
        restApplication = (RestApplication) this.getActivity().getApplication();
        listAllKindAndTaste();
    }

    @Override
    protected void initEvent(View view) {
        this.setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        // Delete is hidden and gets no listener, and onClick has no branch for it.
        btnDel.setVisibility(View.GONE);
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected String getKindType() {
        return "product";
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Only the full-list event is handled: its first object is kindTasteList, whose checks are
        // reset from the preselection before the rows are rebuilt.
        if ("TASTE_KIND_ALL_LIST".equals(eventType)) {
            List<KindTaste> kindTastes = (List<KindTaste>) objects[0];
            this.initData(showKindTaste(kindTastes));
        }
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Retry for the failure that listAllKindAndTaste registers under the same event name.
        if ("KIND_TASTE_MANAGER".equals(eventType)) {
            this.listAllKindAndTaste();
        }
    }

    public void listAllKindAndTaste() {
        try {
            // Progress shows and the buttons hide while the request runs; onFinish shows the
            // buttons again in both outcomes.
            this.setNetProcess(true);
            this.setBtnVisible(false);
            menuService.lisAllKindAndTaste(restApplication, context, new RestHttpResponseHandler(this, context, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    if (!isSuccess()) {
                        // On failure the progress state stays, and this fragment is registered as
                        // the reconnect listener, so a retry comes back through reConnect.
                        setReLoadNetConnectLisener(TasteManageFragment.this, "KIND_TASTE_MANAGER", GlobalRender.getErrorMessage(TasteManageFragment.this.context, getMessage()));
                    } else {
                        setNetProcess(false);
                        // Both lists are parsed from the same result under the keys kindTastes and
                        // tastes; a missing array becomes an empty list rather than null.
                        KindTaste[] kindTastes = restApplication.fromJSON("kindTastes", getResult(), KindTaste[].class);
                        kindTasteList = kindTastes == null ? new ArrayList<KindTaste>() : ArrayUtils.arrayToList(kindTastes);
                        Taste[] tastes = restApplication.fromJSON("tastes", getResult(), Taste[].class);
                        listTaste = tastes == null ? new ArrayList<Taste>() : ArrayUtils.arrayToList(tastes);
                        // Reports the kind list under TASTE_KIND_ALL_LIST, the one event
                        // remoteFinish acts on.
                        getRemoteCallBack().remoteFinish("TASTE_KIND_ALL_LIST", kindTasteList);
                    }
                }
            });
        } catch (JsonProcessingException e) {
            // A JSON error while building the request is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Checks a kind when its id equals the id of an entry in menuKindTastes (each a KindTaste).
     */
    private List<KindTaste> showKindTaste(List<KindTaste> kindTastes) {
        // Each kind is first unchecked, then checked on the first matching id; for example,
        // preselected ids A and C over kinds A, B and C check A and C only.
        for (KindTaste kindTaste : kindTastes) {
            kindTaste.setCheckVal(false);
            if (menuKindTastes != null) {
                for (INameItem item : menuKindTastes) {
                    // Kind ids must be non-null, since equals is called on them.
                    if (kindTaste.getId().equals(((KindTaste) item).getId())) {
                        kindTaste.setCheckVal(true);
                        break;
                    }
                }
            }
        }
        return kindTastes;
    }

    /**
     * One row per kind: check icon, name, edit button, its tastes and an add-taste area.
     */
    protected void initData(List<KindTaste> kindTastes) {
        // Old rows are removed first, so a refetch replaces the list instead of adding to it.
        kindlistView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final KindTaste kindTaste : kindTastes) {
            List<Taste> tastes = getThisKindData(kindTaste);
            // hasChildren records whether the kind has at least one taste in the current list.
            kindTaste.setHasChildren(tastes.size() > 0);
            View itemView = inflater.inflate(R.layout.taste_manage_item_new, kindlistView, false);
            final ImageView imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
            imgCheck.setImageResource(kindTaste.getCheckVal() ? R.drawable.linkicon_checkall : R.drawable.linkicon_uncheckall);
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the shared KindTaste object, so OK later sees the choice
                    // without any other bookkeeping.
                    kindTaste.setCheckVal(!kindTaste.getCheckVal());
                    imgCheck.setImageResource(kindTaste.getCheckVal() ? R.drawable.linkicon_checkall : R.drawable.linkicon_uncheckall);
                }
            });
            ((TextView) itemView.findViewById(R.id.txtLabel)).setText(kindTaste.getName());
            itemView.findViewById(R.id.imgEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kindEdit(kindTaste);
                }
            });
            LinearLayout tasteListView = (LinearLayout) itemView.findViewById(R.id.tasteList);
            for (final Taste taste : tastes) {
                View tasteView = inflater.inflate(R.layout.globle_sample_list_item_new, tasteListView, false);
                ((TextView) tasteView.findViewById(R.id.txtLabel)).setText(taste.getName());
                tasteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Existing tastes open for EDIT; the add area below opens a new Taste for
                        // ADD.
                        itemEdit(taste, ActionConstants.EDIT);
                    }
                });
                tasteListView.addView(tasteView);
            }
            itemView.findViewById(R.id.addNewTaste).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefilled with this kind so the new taste opens under it.
                    Taste taste = new Taste();
                    taste.setKindTasteId(kindTaste.getId());
                    taste.setKindTasteName(kindTaste.getName());
                    itemEdit(taste, ActionConstants.ADD);
                }
            });
            kindlistView.addView(itemView);
        }
    }

    /**
     * Also writes the kind's name into each of its tastes.
     */
    public List<Taste> getThisKindData(KindTaste kindTaste) {
        List<Taste> thisKindTastes = new ArrayList<>();
        // A taste belongs to the kind when its kindTasteId equals the kind's id; tastes whose kind
        // is absent from the kind list appear in no row.
        for (Taste taste : listTaste) {
            if (kindTaste.getId().equals(taste.getKindTasteId())) {
                // Mutates the shared Taste, so its kindTasteName follows the latest fetched kind
                // name.
                taste.setKindTasteName(kindTaste.getName());
                thisKindTastes.add(taste);
            }
        }
        return thisKindTastes;
    }

    public void kindAdd() {
        // Reuses an add screen already under kind, giving it a fresh empty KindTaste, or else
        // creates one; either way it is then shown in the right pane.
        TasteKindAddFragment kindAdd = (TasteKindAddFragment) ViewUtil.getFragment(TasteKindAddFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (kindAdd == null) {
            kindAdd = TasteKindAddFragment.getInstance(kind, new KindTaste());
        } else {
            kindAdd.reloadData(kind, new KindTaste());
        }
        ViewUtil.switchContent(this.getFragmentManager(), kindAdd, R.id.main_right, kind);
    }

    public void kindEdit(KindTaste kindTaste) {
        // Same reuse pattern as kindAdd, passing the tapped kind object.
        TasteKindUpdateFragment kindUpdate = (TasteKindUpdateFragment) ViewUtil.getFragment(TasteKindUpdateFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (kindUpdate == null) {
            kindUpdate = TasteKindUpdateFragment.getInstance(kind, kindTaste);
        } else {
            kindUpdate.reloadData(kind, kindTaste);
        }
        ViewUtil.switchContent(this.getFragmentManager(), kindUpdate, R.id.main_right, kind);
    }

    public void itemEdit(Taste taste, Short action) {
        // Reuse or create, as above; the editor also gets the whole kind list along with the
        // action, ADD or EDIT.
        TasteEditFragment itemEdit = (TasteEditFragment) ViewUtil.getFragment(TasteEditFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (itemEdit == null) {
            itemEdit = TasteEditFragment.getInstance(action, kind, taste, kindTasteList);
        } else {
            itemEdit.reloadData(action, kind, taste, kindTasteList);
        }
        ViewUtil.switchContent(this.getFragmentManager(), itemEdit, R.id.main_right, kind);
    }

}
