/*
 * Fragment that lists hit menus and opens the add or edit screens beside them. loadInitdata asks
 * IHitMenuService for the list. On success it parses the "hitMenus" array, converts it with
 * GlobalRender.trans and passes it to load, which fills the adapter. On failure it registers a
 * reconnect listener whose reConnect call repeats the fetch. The add button and row clicks both go
 * through ViewUtil, reusing an existing fragment of the wanted type when one is found. Instances
 * should come from getInstance so that the base fragment receives its title, layout and button
 * bar.
 */
package com.elnolin.app.rest.ui.hitnew;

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
import com.elnolin.app.rest.service.IHitMenuService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.HitMenu;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HitMenuListView extends AbstractCenterMainFragment implements View.OnClickListener,INetReConnectLisener ,IRefreshable{
	private RestApplication restApplication;
    /**
     * 属性区域
     */
	private Context context;
	private ImageButton btnAdd;
    private ImageButton btnDel;
    private ImageButton btnSort;
    private Button btnClose;
    private ListView listView;

    /**
     * Created in onCreateView with no data; load supplies the rows later.
     */
    private HitMenuListViewAdapter hitMenuListViewAdapter = null;

	@Inject
	private IHitMenuService hitMenuService;

	/**
	 * Use this factory rather than the bare constructor, because init registers the title string,
	 * layout and button bar with the base fragment.
	 */
	public static HitMenuListView getInstance(){
		HitMenuListView instance = new HitMenuListView();
		instance.init();
		return instance;
	}
	
	public void init() {
		super.initFragment(R.string.btn_nav_hit_menu,R.layout.hit_menu_list_view_new,BtnBar.BAR_CENTER_ALL);
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		restApplication = RestApplication.getInstance(); 
		context = view.getContext();
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
        btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        listView = (ListView) view.findViewById(R.id.listView);

        listView.setOnItemClickListener(new ItemClickListener());

        hitMenuListViewAdapter = new HitMenuListViewAdapter(context,null,R.layout.hit_menu_list_view_item);   
     	listView.setDivider(null);
		return view;
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Leaves an "isSaved" marker of "T" in the saved bundle alongside the base state.
    	outState.putString("isSaved", "T");
    }


	
	@Override
	protected void loadInitdata(){
		// Shows progress and hides the buttons while the request runs. onFinish restores the
		// buttons for both outcomes but clears progress only on success.
		setNetProcess(true);
		setBtnVisible(false);
		hitMenuService.listHitMenu(restApplication, context, new RestHttpResponseHandler(null,context) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if(!isSuccess()){
                    // On failure this fragment is registered under "HIT_MENU_MANAGER" with a
                    // readable error message, and reConnect then repeats this load.
                    setReLoadNetConnectLisener(HitMenuListView.this, "HIT_MENU_MANAGER", GlobalRender.getErrorMessage(HitMenuListView.this.context, getMessage()));
                }else{
                    setNetProcess(false);
                    HitMenu[] hitMenus = HitMenuListView.this.restApplication.fromJSON("hitMenus", getResult(), HitMenu[].class);
                    List<HitMenu> hitMenuList = new ArrayList<HitMenu>();
                    // A missing array leaves the list empty, so load still runs and clears any old
                    // rows.
                    if(hitMenus!=null){
                        hitMenuList = ArrayUtils.arrayToList(hitMenus);
                    }
                    // The sort and close buttons stay hidden for this list.
                    load(GlobalRender.trans(hitMenuList),false,false);
                }
            }
        });
	}
	/**
	 * 加载列表信息
	 */
	public void load(List<INameItem> datas,Boolean sortVisibal,boolean closeVisibal) {
		
		hitMenuListViewAdapter.setDatas(datas);
        // setDatas does not notify, so attaching the adapter again is what makes the ListView
        // rebuild its rows.
        listView.setAdapter(hitMenuListViewAdapter);
	    // sortVisibal is unboxed here, so passing null throws.
	    btnSort.setVisibility(sortVisibal?View.VISIBLE:View.INVISIBLE);
	    btnClose.setVisibility(closeVisibal?View.VISIBLE:View.INVISIBLE);
	    setListViewHeightBasedOnChildren(listView);
	}
	
	@Override
	protected void initEvent(View view) {
		 btnAdd.setOnClickListener(this);
		 // Only the add button is active; delete, sort and close start out hidden.
		 btnDel.setVisibility(View.INVISIBLE);
		 btnSort.setVisibility(View.INVISIBLE);
		 btnClose.setVisibility(View.INVISIBLE);
		 setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	protected String getKindType() {
		// Kind key that, together with getViewId, lets ViewUtil look up and switch fragments, so
		// the add and edit screens replace each other in the same panel.
		return "hitMenu";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}
	
	@Override
	public void onClick(View v){
	    if(v.getId()==R.id.btn_add){
	        // Reuses an add fragment already registered for this kind and container and reloads
	        // its data; otherwise a new one is created.
	        HitMenuAddView hitMenuAddView = (HitMenuAddView)ViewUtil.getFragment(HitMenuAddView.class.getSimpleName(), getKindType(), getViewId(), getFragmentManager());
	        if(hitMenuAddView==null){
	        	hitMenuAddView = HitMenuAddView.getInstance();
	        }else{
	        	hitMenuAddView.reloadData();
	        }
	        ViewUtil.switchContent(getFragmentManager(),hitMenuAddView,getViewId(),getKindType());
	    }
	}

	@Override
	public void reConnect(String eventType, List params) {
		loadInitdata();	
	}

	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			
			// This cast relies on the items passed to load being HitMenu objects.
			HitMenu hitMenu = (HitMenu)adapterView.getItemAtPosition(position); 
		    HitMenuEditFragment hitMenuEditFragment = (HitMenuEditFragment)ViewUtil.getFragment(HitMenuEditFragment.class.getSimpleName(), getKindType(), getViewId(), getFragmentManager());
		    if(hitMenuEditFragment==null){
		        hitMenuEditFragment = HitMenuEditFragment.getInstance(hitMenu);
		    }else{
		        // An existing edit fragment is refilled with the clicked menu rather than creating
		        // a second one.
		        hitMenuEditFragment.reloadData(hitMenu);
		    }
		    ViewUtil.switchContent(getFragmentManager(),hitMenuEditFragment,getViewId(),getKindType());
		    
		    // Moves the highlight to the clicked row, and invalidating redraws the list so the old
		    // highlight is cleared.
		    hitMenuListViewAdapter.setSelectItem(position);   
		    hitMenuListViewAdapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * The no-argument reload does nothing; only reload(eventType) and reConnect fetch again.
	 */
	@Override
	public void reload() {
	}
	@Override
	public void reload(String eventType) {
		loadInitdata();
	}

}
