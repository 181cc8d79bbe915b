/*
 * Renders one kind block: a check icon, the kind name, an edit button, an add-addition row and a
 * list of the kind's additions. loadData must run before getDatas or any click, because it sets
 * the kind and builds the adapter. A check toggle writes straight into the KindMenu, which the
 * fragment later reads. Edit and add clicks go to the fragment's kindEdit and itemEdit.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.bo.IMultiItem;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.vo.MenuAddition;

import java.util.List;

public class AdditionManageItem extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private View itemView;
    private ImageView imgCheck;
    private Button imgEdit;
    private TextView parentName, btnTextAdd;
    private ListView dataListView;
    private AdditionManageFragment additionManageFragment;
    private RelativeLayout addNewDiv;
    private AdditionManageListAdapter additionManageListAdapter;
    private List<IMultiItem> thisKindAdditions;

    private KindMenu kindAddition;
    private List<IMultiItem> additionList;

    /**
     * Views are inflated and wired in the constructor, so loadData can be called right after it.
     */
    public AdditionManageItem(Context context, AttributeSet attrs, AdditionManageFragment additionManageFragment) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.additionManageFragment = additionManageFragment;
        init();
    }

    public void init() {
        initMainView();
        inintEvent();
    }

    public void loadListData() {
        // Also records on the kind whether it has any additions; additionList must be non-null
        // here.
        kindAddition.setHasChildren(additionList.size() > 0);
        this.additionManageListAdapter = new AdditionManageListAdapter(context, additionList);
        dataListView.setDivider(null);
        dataListView.setAdapter(additionManageListAdapter);
        additionManageListAdapter.setReturnData(this.additionManageFragment);
        // Sizes the list to all its rows at once instead of letting it scroll on its own.
        setListViewHeightBasedOnChildren(dataListView);
    }

    /**
     * 设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        AdditionManageListAdapter listAdapter = (AdditionManageListAdapter) dataListView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            // Measures each row with no constraint, sums the heights, then adds one divider per
            // gap between rows. For example, 3 rows of 40px with divider height 0 give 120.
            for(int i=0;i<listAdapter.getCount();i++){
                View listItem = listAdapter.getView(i,null,listView);
                listItem.measure(0,0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    public void initMainView() {
        // Inflating with this as the root attaches the layout directly into this LinearLayout.
        itemView = inflater.inflate(R.layout.menu_addition_manage_item_new, this);
        imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
        this.parentName = (TextView) itemView.findViewById(R.id.txtLabel);

        imgEdit = (Button) itemView.findViewById(R.id.imgEdit);
        this.dataListView = (ListView) itemView.findViewById(R.id.additionList);

        this.btnTextAdd = (TextView) itemView.findViewById(R.id.btnTextAdd);
        this.addNewDiv = (RelativeLayout) itemView.findViewById(R.id.addNewAddition);
    }

    public void inintEvent() {
        imgCheck.setOnClickListener(this);
        imgEdit.setOnClickListener(this);
        addNewDiv.setOnClickListener(this);
    }

    public void loadData(KindMenu kindAddition, List<IMultiItem> additionList) {
        this.kindAddition = kindAddition;
        this.additionList = additionList;

        parentName.setText(kindAddition.getName());
        imgCheck.setImageResource(kindAddition.getCheckVal() ? R.drawable.linkicon_checkall : R.drawable.linkicon_uncheckall);

        this.loadListData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgCheck) {
            // Flips the kind's own flag so the fragment's getKindChecks and getChecks see the
            // change.
            Boolean checkVal = !kindAddition.getCheckVal();
            kindAddition.setCheckVal(checkVal);
            imgCheck.setImageResource(checkVal ? R.drawable.linkicon_checkall : R.drawable.linkicon_uncheckall);
        } else if (v.getId() == R.id.imgEdit) {
            additionManageFragment.kindEdit(kindAddition, ActionConstants.EDIT);
        } else if (v.getId() == R.id.addNewAddition) {
            // A new addition is prefilled with this kind's id and name and opened in ADD mode.
            MenuAddition adition = new MenuAddition();
            adition.setKindMenuId(kindAddition.getId());
            adition.setKindMenuName(kindAddition.getName());
            additionManageFragment.itemEdit(adition, ActionConstants.ADD);
        }
    }

    /**
     * Returns the adapter's list, which is the list given to loadData.
     */
    public List<IMultiItem> getDatas() {
        return additionManageListAdapter.getDatas();
    }

    public KindMenu getKindData() {
        return kindAddition;
    }

}
