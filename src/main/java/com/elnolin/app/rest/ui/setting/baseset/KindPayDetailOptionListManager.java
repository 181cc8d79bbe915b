/*
 * Lists the options of one payment-detail record and acts as the hub from which options are added,
 * edited, sorted and deleted. loadKindPayDetail fetches the options through the setting service.
 * Its handler, built with this fragment as callback, parses the JSON array and delivers the list
 * via getRemoteCallBack under the "KIND_PAY_DETAIL_OPTION_MANAGER" event. remoteFinish stores that
 * list and fills the adapter through load. Item clicks and the add, sort and delete buttons each
 * look up an existing fragment of the target class or create one, then switch the right panel to
 * it. Failed loads register reConnect for retry.
 */
package com.elnolin.app.rest.ui.setting.baseset;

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
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.pay.bo.KindPay;
import com.elnolin.eatery.pay.bo.KindPayDetail;
import com.elnolin.eatery.pay.bo.KindPayDetailOption;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class KindPayDetailOptionListManager  extends  AbstractCenterMainFragment  implements RemoteCallBack,View.OnClickListener,INetReConnectLisener ,IRefreshable{

	
	private RestApplication restApplication;
	private KindPay kindPay;
	@Inject
	ISettingService settingService;
	
	private  KindPayDetail kindPayDetail;
	
	
	
	private Button  btnClose;
	private ImageButton  btnAdd;
	private ImageButton  btnDel;
	private ImageButton  btnSort ;
	private Context context;
	private ListView  listView;
	/**
	 * Set only in remoteFinish, so it is null until the first load succeeds; the sort and delete
	 * actions pass it to GlobalRender.trans.
	 */
	private List<KindPayDetailOption> kindPayDetailOptionList;
	private SampleListAdapt sampleListAdapt=null;
	/**
	 * Group tag used with R.id.main_right for every fragment lookup and switch made from this
	 * screen.
	 */
	private String  kind="setting";
	
	/**
	 * Opens the edit fragment for the tapped option, then marks its row as selected;
	 * notifyDataSetInvalidated redraws the list so the highlight shows.
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener { 
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position,
				long id) {
				ListView mListView=(ListView)listView;
				// The adapter holds the items GlobalRender.trans returned, so the cast back to
				// KindPayDetailOption holds only if those items are the option objects themselves.
				INameItem check	=(INameItem)mListView.getItemAtPosition(position);
				goKindPayOptionEdit((KindPayDetailOption)check);
				sampleListAdapt.setSelectItem(position);
				sampleListAdapt.notifyDataSetInvalidated();
		}
	}; 

	
	/**
	 * Factory used when no list fragment exists yet; init passes the title, layout and full button
	 * bar to the base class.
	 */
	public static KindPayDetailOptionListManager getInstance(KindPayDetail kindPayDetail,KindPay kindPay ){
		KindPayDetailOptionListManager fragment = new KindPayDetailOptionListManager();
		fragment.init(kindPayDetail,kindPay);
		return fragment;
	}
	
	private void init(KindPayDetail kindPayDetail,KindPay kindPay){
		super.initFragment(R.string.btn_setting_kind_pay ,R.layout.globle_sample_list_new, BtnBar.BAR_CENTER_ALL);
		this.kindPayDetail=kindPayDetail;
		this.kindPay=kindPay;
	}
	
	/**
	 * Reuse path: it swaps the records and refetches at once, so the views must already exist.
	 */
	public void reloadData(KindPayDetail kindPayDetail,KindPay kindPay){
		this.kindPayDetail=kindPayDetail;
		this.kindPay=kindPay;
		loadInitdata();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores both records when the bundle carries the "isSaved" marker from
		// onSaveInstanceState.
		if (savedInstanceState != null
				&& savedInstanceState.getString("isSaved") != null) {
			kindPayDetail=(KindPayDetail)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindPayDetail"));
			kindPay =(KindPay)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindPay"));
		}
		restApplication = RestApplication.getInstance();
		View view=super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnClose=(Button)view.findViewById(R.id.btn_close);
		btnAdd=(ImageButton)view.findViewById(R.id.btn_add);
		btnDel=(ImageButton)view.findViewById(R.id.btn_delete);
		btnSort=(ImageButton)view.findViewById(R.id.btn_sort);
		listView=(ListView)view.findViewById(R.id.checkList);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setVerticalScrollBarEnabled(false);
		// The adapter starts with no data; load fills it once the fetch returns.
		sampleListAdapt=new SampleListAdapt(context,null, R.layout.globle_sample_list_item_new);
		listView.setAdapter(sampleListAdapt);
		listView.setDivider(null);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("isSaved", "T");
		bundle.putByteArray("kindPayDetail", SerializeToFlatByte.serializeToByte(kindPayDetail));
		bundle.putByteArray("kindPay", SerializeToFlatByte.serializeToByte(kindPay));
	}
	
	@Override
	protected void loadInitdata() {
		// Title joins the two names with a dash, e.g. pay kind "Card" and detail "Visa" give
		// "Card-Visa".
		setTitleName(String.format("%s-%s", kindPay.getName(),kindPayDetail.getName()));
		loadKindPayDetail();
	}
	
	private void loadKindPayDetail(){
			// Progress is shown and buttons hidden before the call. On failure the progress state
			// stays and a reconnect listener is registered with the error text; on success
			// progress is cleared.
			setNetProcess(true);
			setBtnVisible(false);
			settingService.listKindPayDetailOption(restApplication, getActivity(), kindPayDetail.getId(), new RestHttpResponseHandler(this,
					getActivity()) {
				@Override
				public void onFinish() {
					super.onFinish();
					setBtnVisible(true);
					if (!isSuccess()) {
						setReLoadNetConnectLisener(KindPayDetailOptionListManager.this, "KIND_PAY_DETAIL_OPTION_MANAGER", GlobalRender.getErrorMessage(
								context, getMessage()));
					} else {
						setNetProcess(false);
						System.out.println(getResult());
						// Options are read from the "kindPayDetailOptions" key; a null array
						// becomes an empty list, so remoteFinish receives a list either way.
						KindPayDetailOption[] options = restApplication.fromJSON("kindPayDetailOptions", getResult(),
								KindPayDetailOption[].class);
						 
						List<KindPayDetailOption> kindPayDetailOptionList = new ArrayList<KindPayDetailOption>();
						if (options != null) {
							kindPayDetailOptionList = ArrayUtils.arrayToList(options);
						}
						getRemoteCallBack().remoteFinish("KIND_PAY_DETAIL_OPTION_MANAGER", kindPayDetailOptionList);

					}
				}
			});
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			// Close returns to the KindPayEditFragment in the same group.
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right,
					kind,KindPayEditFragment.class.getSimpleName());
		} else if (v.getId() == R.id.btn_add) {
			// The new option is preset with the parent detail's id before the add fragment
			// receives it.
			KindPayDetailOption option=new KindPayDetailOption(); 
			option.setKindPayDetailId(kindPayDetail.getId());
			KindPayDetailOptionAddView  addFragment = (KindPayDetailOptionAddView)	ViewUtil
					.getFragment(KindPayDetailOptionAddView.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
			if (null == addFragment) {
				addFragment=KindPayDetailOptionAddView.getInstance(option, kindPayDetail);
			} else {
				addFragment.reloadData(option, kindPayDetail);
			}
			ViewUtil.switchContent(getFragmentManager(), addFragment, R.id.main_right, kind);
		} else if (v.getId() == R.id.btn_sort) {
			SampleSortListView_New SampleSortView=(SampleSortListView_New)ViewUtil.getFragment(SampleSortListView_New
					.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
			if(null==SampleSortView){
				// The sort view receives the detail name, the options converted by
				// GlobalRender.trans, this class's simple name, the event key and the panel id.
				// The same arguments go to reloadData when the fragment is reused.
				SampleSortView=SampleSortListView_New.getInstance(kindPayDetail.getName(),GlobalRender.trans(kindPayDetailOptionList), getClass().getSimpleName(), "KIND_PAY_DETAIL_OPTION_MANAGER", kind,R.id.main_right);
			}else{
				SampleSortView.reloadData(kindPayDetail.getName(),GlobalRender.trans(kindPayDetailOptionList), getClass().getSimpleName(), "KIND_PAY_DETAIL_OPTION_MANAGER", kind,R.id.main_right);
			}
			ViewUtil.switchContent(getFragmentManager(), SampleSortView, R.id.main_right, kind);
		}else if (v.getId() == R.id.btn_delete) {
			SampleDelLeftListView_New sampleDel=(SampleDelLeftListView_New)ViewUtil.getFragment(SampleDelLeftListView_New
					.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
			if(null==sampleDel){
				sampleDel=SampleDelLeftListView_New.getInstance(kindPayDetail.getName(), GlobalRender.trans(kindPayDetailOptionList), getClass().getSimpleName(), "KIND_PAY_DETAIL_OPTION_MANAGER", kind,R.id.main_right);
			}else{
				sampleDel.reloadData(kindPayDetail.getName(), GlobalRender.trans(kindPayDetailOptionList), getClass().getSimpleName(), "KIND_PAY_DETAIL_OPTION_MANAGER", kind,R.id.main_right);
			}
			// The parent detail id is set after either create or reload, so a reused delete
			// fragment also gets the current id.
			sampleDel.setData(kindPayDetail.getId());
			ViewUtil.switchContent(getFragmentManager(), sampleDel, R.id.main_right, kind);
		}
	}
	 
	/**
	 * Reuses a cached edit fragment when the manager finds one by class name and group; otherwise
	 * it creates one.
	 */
	private void goKindPayOptionEdit(KindPayDetailOption option) {
		KindPayDetailOptionEditView editFragmet=(KindPayDetailOptionEditView)	 ViewUtil.  getFragment(KindPayDetailOptionEditView.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
		if(null==editFragmet){
			editFragmet=    KindPayDetailOptionEditView.getInstance(option, kindPayDetail);
		}else{
			editFragmet.reloadData(option, kindPayDetail);
		}
		ViewUtil.switchContent(getFragmentManager(), editFragmet, R.id.main_right, kind);
		
	}
	
	 /**
	  * sortVisibal is unboxed, so it must not be null. Resetting the adapter after setDatas
	  * rebinds the rows, and the list height is then recomputed from its children.
	  */
	 public void load(List<INameItem> datas,Boolean sortVisibal,boolean closeVisibal){
		sampleListAdapt.setDatas(datas);
	    listView.setAdapter(sampleListAdapt); 
		btnSort.setVisibility(sortVisibal?View.VISIBLE:View.INVISIBLE);
		btnClose.setVisibility(closeVisibal?View.VISIBLE:View.INVISIBLE);
		btnClose.setText(context.getText(R.string.btn_common_close));
		setListViewHeightBasedOnChildren(listView); 
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		btnClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnDel.setOnClickListener(this);
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// eventType is not checked; the first argument is always taken as the option list, and
		// both sort and close are shown.
		kindPayDetailOptionList = (List<KindPayDetailOption>) objects[0];
		  load(GlobalRender.trans(kindPayDetailOptionList), true,true);
	}

	@Override
	public void reConnect(String eventType, List params) {
		// Only the event key used by loadKindPayDetail triggers a retry.
		if ("KIND_PAY_DETAIL_OPTION_MANAGER".equals(eventType)) {
			loadKindPayDetail();
		}
	}

	@Override
	public void reload() {
		 
		
	}

	@Override
	public void reload(String eventType) {
		loadKindPayDetail();
		
	}
 
 

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}
}
