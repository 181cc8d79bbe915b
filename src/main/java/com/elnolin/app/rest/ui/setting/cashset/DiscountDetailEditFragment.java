/*
 * Edits the ratio of each menu-kind discount detail of a discount plan in a list. getInstance or
 * reloadData stores the items, the plan's ratio string, the event type, the add/edit action and
 * the fragment kind; loadInitdata then fills the list. Tapping a row opens a number wheel from 0
 * to 100, and dialogCallBack writes the result into that detail using the row index saved in pos.
 * OK posts a MenuSimpleChangeEvent and returns to the add-plan or edit-plan fragment chosen by
 * action. Cancel returns to the same fragment without posting anything.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.dialog.InputDialogHelper;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IDialogCallBack;
import com.elnolin.eatery.system.bo.DiscountDetail;
import com.elnolin.rerp.util.NumberUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscountDetailEditFragment extends AbstractCenterMainFragment implements OnClickListener, IDialogCallBack{

	private Button btnOk;
	private Button btnCancel;
	private TextView lblHeadName;
	private TextView lblHeadValue;
	private ListView listView;
	private Context context;
	/**
	 * Created in onCreateView with a null list; it shows nothing until load supplies items.
	 */
	private DiscountDetailEditAdapter sampleListAdapt= null;
	private String radioStr;
	private String itemEventType;
	private Short action;
	private String kind;
	private List<INameValueItem> items;
	/**
	 * Index of the row whose dialog was opened, read by dialogCallBack. It is -1 until a row is
	 * tapped.
	 */
	private int pos = -1;

	/**
	 * Stores the arguments before the view exists; the list is filled later, when loadInitdata
	 * runs.
	 */
	public static DiscountDetailEditFragment getInstance(int titleName, List<INameValueItem> datas,String radioStr,String itemEventType,Short action,String kind) {
		DiscountDetailEditFragment view = new DiscountDetailEditFragment();
		view.init(titleName,datas,radioStr,itemEventType,action,kind);
		return view;
	}

	private void init(int titleName, List<INameValueItem> datas,String radioStr,String itemEventType,Short action,String kind) {
		initFragment(titleName, R.layout.discount_detail_manager_view, BtnBar.BAR_CENTER_CANCEL_ADD);
		this.items = datas;
		this.radioStr = radioStr;
		this.itemEventType = itemEventType;
		this.action = action;
		this.kind = kind;
	}
	
	/**
	 * Reuses an existing instance by replacing all of its state and filling the list at once, so
	 * its view must already be created.
	 */
	public void reloadData(int titleName, List<INameValueItem> datas,String radioStr,String itemEventType,Short action,String kind){
		setTitleName(titleName);
		this.items = datas;
		this.radioStr = radioStr;
		this.itemEventType = itemEventType;
		this.action = action;
		this.kind = kind;
		loadInitdata();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		lblHeadName = (TextView) view.findViewById(R.id.lblHeadName);
		lblHeadValue = (TextView) view.findViewById(R.id.lblHeadValue);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new ItemClickListener());
		sampleListAdapt = new DiscountDetailEditAdapter(context,null,R.layout.discount_detail_manager_item);
		listView.setAdapter(sampleListAdapt);
		listView.setDivider(null);
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The fragment is on the event bus only while it is resumed.
		BusProvider.unregister(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	@Override
	protected void loadInitdata() {
		setColumnHead(getString(R.string.head_discount_detail_kind), getString(R.string.head_discount_detail_ratio));
		load();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_ok) {
			// Without a plan ratio, 100 is the baseline. For example, with radioStr "90" and items
			// valued 90 and 80, only the 80 item goes into the event.
			Double radio = 100d;
			if(!StringUtils.isEmpty(radioStr)){
				radio = Double.valueOf(radioStr);
			}
			List<DiscountDetail> list = new ArrayList<DiscountDetail>();
			
			// keep only the details whose ratio differs from the plan ratio
			for(INameValueItem data:items){
				
				// Each value must parse as a number and each item must be a DiscountDetail, or
				// this line throws. Values are compared exactly as doubles.
				if(Double.valueOf(data.getItemValue()).doubleValue()!=radio.doubleValue()){
					list.add((DiscountDetail)data);
				}
			}
			// Posted before leaving, so subscribers receive the kept details together with
			// itemEventType and action.
			BusProvider.post(new MenuSimpleChangeEvent(list, itemEventType, action));
			// ActionConstants.ADD returns to the add-plan fragment. Any other action, including
			// null, returns to the edit-plan fragment.
			if(ActionConstants.ADD.equals(action)){
				ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, DiscountPlanAddFragment.class.getSimpleName());
			}else{
				ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, DiscountPlanEditFragment.class.getSimpleName());
			}
			
		} else if (view.getId() == R.id.btnCancel) {
			if(ActionConstants.ADD.equals(action)){
				ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, DiscountPlanAddFragment.class.getSimpleName());
			}else{
				ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, DiscountPlanEditFragment.class.getSimpleName());
			}
		}
	}
	
	/**
	 * Setting the adapter again makes the list redraw with items. The ListView is then resized to
	 * the height of its rows.
	 */
	public void load(){
		sampleListAdapt.setDatas(items);
		listView.setAdapter(sampleListAdapt);
		setListViewHeightBasedOnChildren(listView);
	}
	
	public void setColumnHead(String columnHead1, String columnHead2) {
		lblHeadName.setText(columnHead1);
		lblHeadValue.setText(columnHead2);
	}
	
	public List<INameValueItem> getItems(){
		return items;
	}
	
	private final class ItemClickListener implements OnItemClickListener {
		 
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Every item must be a DiscountDetail. The dialog shows the menu kind name and the
			// current ratio, limits input to 0 to 100, and reports back to this fragment.
			DiscountDetail dicount = (DiscountDetail)items.get(pos);
			DiscountDetailEditFragment.this.pos = pos;
			InputDialogHelper.showWheelNumberDialog(context, "ratio", dicount.getMenuKindName(), NumberUtils.doubleToString(dicount.getRatio())
						, 0, 100, DiscountDetailEditFragment.this).show();
			
		}


	}

	@Override
	public void dialogCallBack(String eventType, Object... objects) {
		// A null result counts as 100. The detail at the saved pos is changed in place inside
		// items, so the OK handler sees the new ratio.
		Object o = objects[0];
		String val = (o == null)?"100":o.toString();
		DiscountDetail dicount = (DiscountDetail)items.get(pos);
		dicount.setRatio(Double.valueOf(val));
		
		// Setting the adapter again redraws the rows with the new value.
		sampleListAdapt.setDatas(items);
		listView.setAdapter(sampleListAdapt);
	}

	@Override
	public void dialogCancelCallBack(String eventType, Object... objects) {}
	
	@Override
	protected void initEvent(View view) {
		// Both OK and Cancel route to onClick, which tells them apart by view id.
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

}
