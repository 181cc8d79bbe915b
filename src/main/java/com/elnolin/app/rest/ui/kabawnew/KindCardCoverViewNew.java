/*
 * Shows a list of card cover images fetched from the kabaw service and lets the user pick one.
 * Picking a cover posts a KindCardCoverChangeEvent carrying the stored action and the chosen
 * cover, then leaves for the fragment named by returnFragment. The caller's parameters enter
 * through getInstance or reloadData and survive recreation through the saved-state bundle.
 * loadInitdata requests the covers and, on success, hands the list to remoteFinish, which fills
 * the adapter built in initEvent together with the shop name, card name and font colour. The
 * define button instead opens a single-check fragment for choosing an image source.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.KindCardCoverChangeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.card.bo.CardSysCover;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class KindCardCoverViewNew extends AbstractCenterMainFragment implements View.OnClickListener,
        RemoteCallBack {

    private Context context;

    private RestApplication restApplication;

    @Inject
    private IKabawService kabawService;

    private ListView listView;

    /*列表适配器*/
    private KindCardCoverAdapt kindCardCoverAdapt = null;

    private Button btnClose;

    private Button btnDefineBg;

    private String shopName;

    private String cardName;

    /**
     * Simple class name of the fragment to go back to, used both by the close button and after a
     * cover is picked.
     */
    private String returnFragment;

    private String fontColor;

    /**
     * Passed unchanged to the single-check fragment as its event key.
     */
    private String eventType;


    /**
     * Forwarded untouched inside the change event so the subscriber can tell what the selection is
     * for. It must be non-null when state is saved, because putShort unboxes it.
     */
    private Short action;

    /**
     * Creates a fresh instance; later reuse of the same fragment goes through reloadData instead.
     */
    public static KindCardCoverViewNew getInstance(String shopName, String cardName, String fontColor, String returnFragment, String eventType, Short action) {
        KindCardCoverViewNew kindCardCoverView = new KindCardCoverViewNew();
        kindCardCoverView.init(shopName, cardName, fontColor, returnFragment, eventType, action);
        return kindCardCoverView;
    }

    private void init(String shopName, String cardName, String fontColor, String returnFragment, String eventType, Short action) {
        super.initFragment(R.string.title_kind_card_cover, R.layout.kind_card_cover_view_new, BtnBar.BAR_DEFINE__CLOSE);
        this.shopName = shopName;
        this.cardName = cardName;
        this.fontColor = fontColor;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.action = action;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Fields are restored only when the "isSaved" marker written by onSaveInstanceState is
        // present, so any other bundle leaves the values from init in place.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
                shopName = savedInstanceState.getString("shopName");
                cardName = savedInstanceState.getString("cardName");
                fontColor = savedInstanceState.getString("fontColor");
                returnFragment = savedInstanceState.getString("returnFragment");
                eventType = savedInstanceState.getString("eventType");
                action = savedInstanceState.getShort("action");
            }
        }

        // Both loadInitdata and remoteFinish use restApplication, and remoteFinish also needs the
        // context captured here.
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        listView = (ListView) view.findViewById(R.id.listView);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnDefineBg = (Button) view.findViewById(R.id.btn_define);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker checked by onCreateView before it trusts the other keys.
        outState.putString("isSaved", "T");
        outState.putString("shopName", shopName);
        outState.putString("cardName", cardName);
        outState.putString("fontColor", fontColor);
        outState.putString("returnFragment", returnFragment);
        outState.putString("eventType", eventType);
        outState.putShort("action", action);
    }

    @Override
    protected void loadInitdata() {
//        加载网络数据
        setNetProcess(true);
        // The buttons are hidden while the request is in flight and shown again in onFinish
        // whatever the outcome; only the success path clears the progress state.
        setBtnVisible(false);
        kabawService.listKindCardCover(restApplication, context,
                new RestHttpResponseHandler(this, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        if (this.isSuccess()) {
                            setNetProcess(false);
                            // Reads the "cardSysCovers" field of the response; a missing array
                            // becomes an empty list, so the adapter never receives null from here.
                            CardSysCover[] coverImgs = restApplication
                                    .fromJSON("cardSysCovers", getResult(),
                                            CardSysCover[].class);
                            List<CardSysCover> cardSysCoverList = new ArrayList<CardSysCover>();
                            if (coverImgs != null) {
                                cardSysCoverList = ArrayUtils.arrayToList(coverImgs);
                            }
                            // The key "list_cover" is ignored by remoteFinish, which always treats
                            // objects[0] as the cover list.
                            getRemoteCallBack().remoteFinish("list_cover", cardSysCoverList);
                        }
                    }
                });
    }

    @Override
    protected void initEvent(View view) {
        listView.setOnItemClickListener(new ItemClickListener());
        // The adapter starts with no data; remoteFinish calls setDatas on this instance, so
        // initEvent must have run before a response arrives.
        kindCardCoverAdapt = new KindCardCoverAdapt(context, null, R.layout.kind_card_cover_item_view_new);
        listView.setAdapter(kindCardCoverAdapt);
        listView.setDividerHeight(10);
        listView.setDivider(null);
        btnDefineBg.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip2);
    }


    @Override
    public void onClick(View v) {
        // Close returns to returnFragment without posting any event, so the subscriber sees no
        // selection.
        if (v.getId() == R.id.btn_close) {
            ViewUtil.goExitsFragment(getFragmentManager(), getViewId(), getKindType(), returnFragment);
        } else if (v.getId() == R.id.btn_define) {
            // An existing single-check fragment, found by class name, kind type and container, is
            // reused through reloadData; otherwise a new one is built with the same arguments.
            // Either way it gets this class name as its return target.
            SingleCheckView_New singleCheck = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
                    .getSimpleName(), getKindType(), getViewId(),
                    getFragmentManager());
            if (singleCheck == null) {
                /**
                 * 图片来源选择
                 * */
                singleCheck = SingleCheckView_New.getInstance(R.string.lbl_kind_card_cover,
                        GlobalRender.trans(GlobalRender.listBaseImageFindMode(getActivity())),
                        getClass().getSimpleName(), eventType, "", getKindType(), getViewId(), false);

            } else {
                singleCheck.reloadData(R.string.lbl_kind_card_cover,
                        GlobalRender.trans(GlobalRender.listBaseImageFindMode(getActivity())),
                        getClass().getSimpleName(), eventType, "", getKindType(), getViewId(), false);
            }
            // Shown in the same right-hand container that this fragment occupies.
            ViewUtil.switchContent(getFragmentManager(), singleCheck, getViewId(), getKindType());
        }
    }


    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Unchecked cast; it relies on the caller passing the list built in loadInitdata as the
        // first argument.
        List<CardSysCover> cardSysCoverList = (List<CardSysCover>) objects[0];
        kindCardCoverAdapt.setDatas(cardSysCoverList, shopName, cardName, fontColor, restApplication);
        // The adapter is set again after its data changes, and the list height is then fitted to
        // its rows.
        listView.setAdapter(kindCardCoverAdapt);
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Reuse path for an existing instance: replaces every parameter and fetches the covers again.
     */
    public void reloadData(String shopName, String cardName, String fontColor, String returnFragment, String eventType, Short action) {
        this.shopName = shopName;
        this.cardName = cardName;
        this.fontColor = fontColor;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.action = action;
        loadInitdata();
    }

    /**
     * A tap takes the CardSysCover at that position, announces it on the bus under
     * "SELECT_KINDCARD_COVER_FINISH", and exits to returnFragment.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            CardSysCover cover = (CardSysCover) listView.getItemAtPosition(position);
            BusProvider.post(new KindCardCoverChangeEvent("SELECT_KINDCARD_COVER_FINISH",action,cover));
            ViewUtil.goExitsFragment(getFragmentManager(), getViewId(), getKindType(), returnFragment);
        }
    }

    /**
     * Kind tag shared with the card-set fragments, so fragment lookups and exits stay within that
     * group.
     */
    @Override
    protected String getKindType() {
        return "kabawKindCardSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

}
