/*
 * Shows a titled single-choice list of INameItem entries, marks the current selectValue through
 * ISingleChecksAdapter_New, and reports the tapped item on the event bus before closing. A caller
 * builds it with getInstance, which keeps the arguments through init. onCreateView binds the views
 * and restores saved arguments, onViewCreated wires the close button and item clicks, and
 * loadInitdata fills or refills the list. reloadData lets a caller reuse one instance with new
 * arguments. Both ways of closing, an item tap and the close button, hand viewid, kind and
 * returnFragment to ViewUtil.goExitsFragmentNullHide, and postFlag decides whether a
 * SettingFunctionListEvent follows.
 */
package com.elnolin.app.rest.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.bo.INameItem;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class SingleCheckView_New extends AbstractCenterMainFragment implements View.OnClickListener {
    private ListView listView;
    private Button btnClose;
    private String returnFragment;
    private String eventType;
    private String selectValue;
    private String kind;
    private List<INameItem> itemList;
    private ISingleChecksAdapter_New singleChecksAdapter;
    /**
     * Taken from the inflated view in onCreateView; the adapter is built with it, so it is null
     * until the view exists.
     */
    private Context context;
    private int viewid;
    /**
     * When true, both closing paths, the close button and an item tap, also post
     * SettingFunctionListEvent(true).
     */
    private boolean postFlag = false;

    /**
     * Factory for a title given as a string resource id. The arguments are kept in plain fields
     * rather than in a Bundle, which is why onSaveInstanceState writes them out for recreation.
     */
    public static SingleCheckView_New getInstance(int titleName, List<INameItem> itemList,
            String returnFragment, String eventType, String selectValue, String kind,
            int viewid, boolean postFlag) {
        SingleCheckView_New fragment = new SingleCheckView_New();
        fragment.init(titleName, itemList, returnFragment, eventType, selectValue, kind, viewid, postFlag);
        return fragment;
    }

    public static SingleCheckView_New getInstance(String titleName, List<INameItem> itemList,
            String returnFragment, String eventType, String selectValue, String kind,
            int viewid, boolean postFlag) {
        SingleCheckView_New fragment = new SingleCheckView_New();
        fragment.init(titleName, itemList, returnFragment, eventType, selectValue, kind, viewid, postFlag);
        return fragment;
    }

    /**
     * Passes the layout and the centre close bar to the base class and copies the rest into
     * fields; gokey becomes eventType, the key later carried by SingleChangeByTypeEvent.
     */
    public void init(int titleName, List<INameItem> itemList, String returnFragment,
            String gokey, String selectValue, String kind, int viewid, boolean postFlag) {
        super.initFragment(titleName, R.layout.single_check_view_new, BtnBar.BAR_CENTER_CLOSE);
        this.itemList = itemList;
        this.returnFragment = returnFragment;
        this.eventType = gokey;
        this.selectValue = selectValue;
        this.kind = kind;
        this.viewid = viewid;
        this.postFlag = postFlag;
    }

    /**
     * Same as the int form, but the title is given as literal text.
     */
    public void init(String titleName, List<INameItem> itemList, String returnFragment,
            String gokey, String selectValue, String kind, int viewid, boolean postFlag) {
        super.initFragment(titleName, R.layout.single_check_view_new, BtnBar.BAR_CENTER_CLOSE);
        this.itemList = itemList;
        this.returnFragment = returnFragment;
        this.eventType = gokey;
        this.selectValue = selectValue;
        this.kind = kind;
        this.viewid = viewid;
        this.postFlag = postFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Only onSaveInstanceState below writes the isSaved marker, so a bundle without it leaves
        // the values from init untouched. The item list travels as a byte array through
        // SerializeToFlatByte and is cast back to List<INameItem>.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            returnFragment = savedInstanceState.getString("returnFragment");
            eventType = savedInstanceState.getString("eventType");
            selectValue = savedInstanceState.getString("selectValue");
            kind = savedInstanceState.getString("kind");
            postFlag = savedInstanceState.getBoolean("postFlag");
            viewid = savedInstanceState.getInt("viewid");
            itemList = (List<INameItem>) SerializeToFlatByte.restoreObject(savedInstanceState
                    .getByteArray("itemList"));
        }

        // listView and context are assigned only here, so loadInitdata must not run before the
        // view is created.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.checkList);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        context = view.getContext();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putString("returnFragment", returnFragment);
        outState.putString("eventType", eventType);
        outState.putString("selectValue", selectValue);
        outState.putString("kind", kind);
        outState.putInt("viewid", viewid);
        outState.putBoolean("postFlag", postFlag);
        outState.putByteArray("itemList", SerializeToFlatByte.serializeToByte(itemList));
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    protected int getViewId() {
        return viewid;
    }


    /**
     * 物理重载方法
     *
     * @param titleName    标题
     * @param itemList     数据列表
     * @param returnFragment    返回的Fragment
     * @param gokey String  事件类型
     * @param selectValue   选中值
     * @param kind   类型
     * @param viewid   视图id
     */
    public void
    reloadData(int titleName, List<INameItem> itemList, String returnFragment,
            String gokey, String selectValue, String kind, int viewid, boolean postFlag) {
        // Resolves the resource id through Fragment.getString, which needs the fragment to be
        // attached, then delegates to the string form.
        reloadData(getString(titleName), itemList, returnFragment, gokey, selectValue, kind, viewid, postFlag);
    }

    /**
     * 物理重载方法
     *
     * @param titleName    标题
     * @param itemList     数据列表
     * @param returnFragment    返回的Fragment
     * @param gokey String  事件类型
     * @param selectValue   选中值
     * @param kind   类型
     * @param viewid   视图id
     */
    public void
    reloadData(String titleName, List<INameItem> itemList, String returnFragment, String gokey,
            String selectValue, String kind, int viewid, boolean postFlag) {
        // Replaces every argument at once and repopulates the list; an adapter that already exists
        // is reused rather than rebuilt.
        super.setTitleName(titleName);
        this.returnFragment = returnFragment;
        this.eventType = gokey;
        this.selectValue = selectValue;
        this.itemList = itemList;
        this.kind = kind;
        this.viewid = viewid;
        this.postFlag = postFlag;
        loadInitdata();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMainView();
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls, such as those
     * from reloadData, push the new itemList and selectValue into the same adapter. In both
     * branches setListViewHeightBasedOnChildren runs again, so the list height follows the new
     * rows.
     */
    protected void loadInitdata() {
        if (singleChecksAdapter == null) {
            singleChecksAdapter = new ISingleChecksAdapter_New(context, itemList,
                    R.layout.single_check_item_new);
            singleChecksAdapter.initWithData(itemList, selectValue);
            listView.setAdapter(singleChecksAdapter);
            setListViewHeightBasedOnChildren(listView);
            singleChecksAdapter.notifyDataSetChanged();
        } else {
            singleChecksAdapter.initWithData(itemList, selectValue);
            singleChecksAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(listView);
        }

    }

    @Override
    public void onPause() {
        // Registering in onResume and unregistering here keep the fragment on the bus only while
        // it is resumed.
        super.onPause();
        // 从消息总线去掉
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 为消息总线注册
        BusProvider.register(this);
    }

    /**
     * Called from onViewCreated, after onCreateView has bound btnClose and listView.
     */
    private void initMainView() {
        btnClose.setOnClickListener(this);
        // 添加事件Item
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            // Closing this way posts no SingleChangeByTypeEvent; only the optional settings event
            // follows.
            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), viewid, kind, returnFragment);
            if (postFlag) {
                BusProvider.post(new SettingFunctionListEvent(true));
            }
        }
    }

    @Override
    protected void initEvent(View view) {
        // Only the panel background is set here; listeners are wired in initMainView instead.
        setFramePanelSide(R.drawable.panel_side_noclip);
    }


    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adpterView, View view, int position, long id) {
            // The item is whatever the adapter holds at that position. The event carries eventType
            // as its key, the fixed action "Select", the whole list and the chosen item, and it is
            // posted before the fragment exits.
            INameItem dbObj = (INameItem) adpterView.getItemAtPosition(position);
            BusProvider.post(new SingleChangeByTypeEvent(eventType, "Select", itemList, dbObj));
            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), viewid, kind, returnFragment);
            if (postFlag) {
                BusProvider.post(new SettingFunctionListEvent(true));
            }
        }

    }

}
