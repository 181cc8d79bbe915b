/*
 * Edits one menu item: it shows the item's fields, sends the edited menu through
 * updateMenuReserve, and manages the item's pictures. After the form is bound, the picture list is
 * fetched and rebuilt into imgBox. Deleting or adding a picture fetches that list again. Adding a
 * picture runs in steps: setFromImageMode records the source tag and a camera file, and the picker
 * or camera is started on the activity. The result comes back as a bus event while the fragment is
 * resumed. The file is then uploaded on a background thread, and the returned path is attached to
 * the menu with a kind chosen from the tag.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.comp.FlowContainer;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.sinanew.VdiskEvent;
import com.elnolin.app.rest.ui.Main;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.rest.ui.kabawnew.module.SelectPicEventNew;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.FileUtil;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.ImageUtils;
import com.elnolin.app.rest.utils.IOUtils;
import com.elnolin.app.util.UUIDGenerator;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.event.Observes;

/**
 * Acts as the click listener for its own OK button and picture row, as the listener for its input
 * items, and as the reconnect target when the picture list fails to load.
 */
public class KabawMenuEditFragment extends AbstractCenterMainFragment 
		implements View.OnClickListener,OnInputShowItemClickListener,
		INetReConnectLisener{
	public static final String KIND_MAIN_IMAGE="1";
	public static final String KIND_DETAIL_IMAGE="2";
	public static final String KIND_VEDIO="3";
	public static final String KIND_CONTENT="4";
	/**
	 * The menu being edited, replaced by reloadData and restored from saved state; it must carry
	 * an id before saving or picking pictures.
	 */
	private Menu currMenu;
	/**
	 * Pictures last shown in imgBox, replaced on each refreshUI.
	 */
	private List<MenuDetail> menuImgList;
	@Inject
	private IMenuService menuService;
	private RestApplication restApplication;
	private Context context;
	private Button btnOk;
	private ProgressDialog progressDialog;
	private InputShowItem txtName;
	private InputShowItem txtPrice ;
	private InputShowItem txtMemberPrice ;
	private InputShowItem rdoIsReserve ;
	private InputShowItem txtMenuMemo;
	private FlowContainer imgBox;
	private InputShowItem lsMenuPic;//主图预览
	private Bitmap bmp;
	/**
	 * Picture source code set by setFromImageMode or setTag; saveMenuImg derives the image kind
	 * from it.
	 */
	private String tag;
	//图像相关变量
	private Uri origUri;
	/**
	 * Target file for a camera shot, created in setFromImageMode; setCameraImagePath uploads
	 * whatever is there.
	 */
	private File cameraFile;
	private IViewPart currentView;

	/**
	 * Directory on external storage where camera shots are written; setFromImageMode creates it on
	 * demand.
	 */
	private static final String FILE_SAVEPATH=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Elnolin/Rest/Menu";
	/**
	 * currMenu must be non-null, because init reads its name for the title.
	 */
	public static KabawMenuEditFragment getInstance(Menu currMenu){
		KabawMenuEditFragment newFragment=new KabawMenuEditFragment();
		newFragment.init(currMenu);
		return newFragment;
	}
	
	private void init(Menu currMenu){
		this.currMenu=currMenu;
		super.initFragment(this.currMenu.getName(), R.layout.kabaw_menu_edit_view_new, BtnBar.BAR_CENTER_OK);
	}
	//重新装入菜品信息，for单例
	public void reloadData(Menu currMenu){
		// Reuses an existing instance for another menu: the title and form are refreshed and the
		// picture list is fetched again.
		this.currMenu=currMenu;
		setTitleName(this.currMenu.getName());
		loadInitdata();
	}
	
	@Override
	public String getKey() {
		return "Kabaw-Menu-Edit";
	}

	/**
	 * Bus registration follows onResume and onPause, so the picture and Vdisk event handlers run
	 * only while this fragment is resumed.
	 */
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The menu is restored only when the isSaved marker written by onSaveInstanceState is
		// present; otherwise the menu set by getInstance stays.
		if(savedInstanceState!=null&&savedInstanceState.getString("isSaved")!=null)
			this.currMenu=(Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("currMenu"));
		restApplication=RestApplication.getInstance();
		View view =super.onCreateView(inflater, container, savedInstanceState);
		this.context=view.getContext();
		btnOk=(Button) view.findViewById(R.id.btn_ok);
		btnOk.setText(R.string.btn_page_save);
		txtName=(InputShowItem) view.findViewById(R.id.lblName);
		txtPrice =(InputShowItem) view.findViewById(R.id.txtPrice);
		txtMemberPrice =(InputShowItem) view.findViewById(R.id.txtMemberPrice);
		rdoIsReserve =(InputShowItem) view.findViewById(R.id.rdoIsReserve);
		txtMenuMemo=(InputShowItem) view.findViewById(R.id.txtMenuMemo);
		imgBox=(FlowContainer) view.findViewById(R.id.imgBox);
		lsMenuPic =(InputShowItem) view.findViewById(R.id.lsMenuPic);
		return view;
	}
	
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    outState.putString("isSaved", "T");
	    outState.putByteArray("currMenu", SerializeToFlatByte.serializeToByte(this.currMenu));
	}
	
	/**
	 * A missing menu becomes a new empty one, and null name, memo, member price and reserve flag
	 * are replaced with empty, zero or false defaults, so the form binding has values.
	 */
	private void fillModel(){
		if(this.currMenu==null)
			this.currMenu=new Menu();
		this.currMenu.setName((this.currMenu.getName()==null?"":this.currMenu.getName()));
		this.currMenu.setMemberPrice((this.currMenu.getMemberPrice()==null?0.0:this.currMenu.getMemberPrice()));
		this.currMenu.setIsReserve((this.currMenu.getIsReserve()==null?Base.FALSE:this.currMenu.getIsReserve()));
		this.currMenu.setMemo((this.currMenu.getMemo()==null?"":this.currMenu.getMemo()));
	}
	
	private void loadImgs(){
		setNetProcess(true);
		setBtnVisible(false);
		// Buttons stay hidden and progress shows until onFinish. On failure a reconnect hook with
		// event type KABAW_MENU_IMAGE_LIST is set, and reConnect answers it by calling this method
		// again.
		menuService.viewImgs(restApplication, context, this.currMenu.getId(), new RestHttpResponseHandler(null,context) {
			@Override
			public void onFinish() {
				super.onFinish();
				setBtnVisible(true);
				setNetProcess(false);
				if(!isSuccess()){
					setReLoadNetConnectLisener(KabawMenuEditFragment.this, "KABAW_MENU_IMAGE_LIST", GlobalRender.getErrorMessage(context, getMessage()));
				}else{
					MenuDetail[] menuDetails = restApplication.fromJSON("menuDetails", getResult(), MenuDetail[].class);
		    		List<MenuDetail> menuImgList=new ArrayList<MenuDetail>();
					// A null array in the response leaves the list empty, so refreshUI clears
					// imgBox.
					if(menuDetails!=null){
			    		menuImgList = ArrayUtils.arrayToList(menuDetails);
					}
		    		refreshUI(menuImgList);
				}
			}
		});
	}
	private void refreshUI(List<MenuDetail> menuImgList){
		this.menuImgList=menuImgList;
		// Old items are removed first, so repeated loads don't duplicate pictures.
		this.imgBox.removeAllViews();
		if(menuImgList!=null&&menuImgList.size()>0){
			for(MenuDetail menuDetail:menuImgList){
				MenuImgItem item=createItem(menuDetail);
				imgBox.addView(item);
			}
		}
	}
	private MenuImgItem createItem(MenuDetail menuDetail){
		MenuImgItem menuImgItem= new MenuImgItem(context, null);
		// Passing this lets each item call back into delMenuImg.
		menuImgItem.loadData(menuDetail,restApplication,this);
		LinearLayout.LayoutParams paras=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menuImgItem.setLayoutParams(paras);
		return menuImgItem;
	}
	public void delMenuImg(final MenuDetail menuDetail){
		// Maps the picture's kind to the kind sent for removal: kind 3 sends 1, and every other
		// kind sends 2.
		String kind="2";
		if(menuDetail.getKind().toString().equals("3")){
			kind="1";
		}
		try {
			setNetProcess(true);
			setBtnVisible(false);
			menuService.removeMenuImg(restApplication, context, menuDetail.getId(), kind,new RestHttpResponseHandler(null,context,true){
				@Override
				public void onFinish() {
					super.onFinish();
					setBtnVisible(true);
					setNetProcess(false);
					if(isSuccess()){
						// After a successful removal the whole list is fetched again rather than
						// one view being removed; on failure the list stays as it is.
						loadImgs();
					}
				}
			});
		} catch (JsonProcessingException e1) {
			// Only a serialization error raised before the request is sent reaches here.
			UIHelper.showInfo(context, context.getString(R.string.tip_del_menu_image_failure), UIHelper.OK_BTN_SHOW_TRUE).show();
		}
		
	}
	
	@Override
	protected void loadInitdata() {
		// Order matters here. Defaults are filled before dataloaded binds the menu, and OK is
		// disabled afterwards because nothing has changed yet.
		fillModel();
		dataloaded(this.currMenu);
		loadImgs();
		
		saveFlagShow(false);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_ok){
			save();
		}else if(v.getId()==R.id.lsMenuPic){
			// Pictures can only be added to a menu with an id. The select fragment tagged
			// kabawMenu in main_right is reused if present, otherwise a new one is made.
			if(valid()){
				MenuImageSelectFragment selectFragment=(MenuImageSelectFragment) ViewUtil.getFragment(MenuImageSelectFragment.class.getSimpleName(),"kabawMenu",R.id.main_right,getFragmentManager());
				if(selectFragment==null){
					selectFragment=MenuImageSelectFragment.getInstance();
				}
				else
					selectFragment.reloadData();
				ViewUtil.switchContent(getFragmentManager(), selectFragment, R.id.main_right, "kabawMenu");
			}
		}
	}
	
	//设置图片来源模式
	public void setFromImageMode(String tag){
		// Each call picks a fresh camera file named shop_ plus a 14-digit yyyyMMddHHmmss stamp, so
		// two calls within the same second produce the same name.
		this.tag=tag;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			String origFileName="shop_" + timeStamp + ".jpg";
			
			cameraFile = new File(FILE_SAVEPATH, origFileName);
			origUri = Uri.fromFile(cameraFile);
			// Tags 0 and 2 open the image picker; any other tag opens the camera, which writes to
			// origUri.
			if(tag.equals("0") || tag.equals("2")){//本地照片或文件 跳转到文件选择器
				startActionPickCrop();	
			}else{
				try{
					 startActionCamera(origUri);
				}catch(Exception ex){
					UIHelper.showInfo(context, context.getString(R.string.tip_check_camera_error), UIHelper.OK_BTN_SHOW_TRUE).show();
				}
			}
		} else {
	        UIHelper.showInfo(context,context.getString(R.string.tip_check_sdcard_saveMenu), UIHelper.OK_BTN_SHOW_TRUE).show();
		} 
		
	}
	
	//本地照片或文件 跳转到文件选择器
	private void startActionPickCrop()   {

        Intent intent2 = new Intent(Intent.ACTION_PICK,null);

         intent2.setType("image/*");  

        // Started on the activity, so the result goes to the activity, not this fragment.
        getActivity().startActivityForResult(Intent.createChooser(intent2, context.getString(R.string.title_select_img)), Main.MENU_BYSDCARD);
    }
	
	private void startActionCamera(Uri output){		  
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The camera writes into cameraFile through EXTRA_OUTPUT.
        getActivity().startActivityForResult(intent, Main.MENU_BYCAMERA);
    }
	
	
	//接收sina微盘事件
	public void onVdiskEvent(@Observes VdiskEvent event) {
		// Uploads only for EVENT_SELECT_MENU, but goes back to the menu list for any Vdisk event.
		if(event.getEventType()==VdiskEvent.EVENT_SELECT_MENU){
			setVdisk(event.getFile());
		}
		ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "kabawMenu",SelectKabawMenuListView.class.getSimpleName());
	}
	
	//接收SelectPicEvent 事件
	public void onSelectPicBack(@Observes SelectPicEventNew event) {
		// A null Uri is treated as a camera result, so cameraFile from setFromImageMode is
		// uploaded. A picker Uri is checked and resolved to a file first, and only while the
		// fragment is attached to an activity.
		if("SELECT_MENU_PIC_DIR".equals(event.getEventType())){
			if (event.getUri() == null){
				//若为Camera
				setCameraImagePath();
			}else{
				if(getActivity()!=null)
					setLocalImagePath(event.getUri());
			}
		}

	}
	
	public void setLocalImagePath(Uri uri){
		ContentResolver cr=getActivity().getContentResolver();
		InputStream in=null;
		try {
			// Decoding serves as a check. An unreadable stream, or a null bitmap whose recycle
			// call throws, lands in the catch, which shows the not-found message and stops before
			// uploading.
			in=cr.openInputStream(uri);
			bmp = BitmapFactory.decodeStream(in);
			bmp.recycle();
		} catch (Exception ex) {
			ex.printStackTrace();
			UIHelper.showInfo(getActivity(),context.getString(R.string.tip_image_not_exist), UIHelper.OK_BTN_SHOW_TRUE).show();
			return;
		} finally {
			IOUtils.close(in);
		}
		File file =ImageUtils.getAbsoluteImageFile(getActivity(), uri);
		uploadNewPhoto(file);
	}
	
    public void setCameraImagePath() {
    	uploadNewPhoto(cameraFile);
    }
    
    public void setTag(String tag){
    	this.tag=tag;
    }
    
    public void setVdisk(File file){
    	uploadNewPhoto(file);
    }
    
    private void uploadNewPhoto(final File file) {
		// Messages are handled on the thread that created this handler, so the dialog and messages
		// are touched from there rather than from the upload thread. what=1 with a path saves it
		// to the menu, and what=1 with null shows the failure. what=-1 carries the exception and
		// shows the failure, and what=0 only closes the dialog.
		final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 进度条对话框不显示 - 等待框消失
            	progressDialog.dismiss();
                if (msg.what == 1){
                	if (msg.obj == null)
                		UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure), UIHelper.OK_BTN_SHOW_TRUE).show();
                    else{
                    	String path = (String)msg.obj; 
                		saveMenuImg(path);
                    }
                }else {
                	if (msg.obj != null)
                		UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure), UIHelper.OK_BTN_SHOW_TRUE).show();
                }
            }
        };
        // The dialog is shown before the thread starts, and every message path dismisses it.
        progressDialog = ProgressDialog.show(context, context.getString(R.string.tip_waitting_title),context.getString(R.string.tip_upload_menu_image_process), true);
        new Thread() {
            @Override
            public void run() {
            	// A null or missing file only has the dialog dismissed, with nothing shown.
            	if(file==null||!file.exists()){
            		handler.sendEmptyMessage(0);
            		return;
            	}
                Message msg = new Message();
                try {
                	String id = UUIDGenerator.randomUUID().toString();
                	// The server path is the entity id, /menu/, a random UUID and .png; for entity
                	// E1 and id abc it is E1/menu/abc.png.
                	String path = restApplication.getPlatform().getEntityId() 
                			+ "/menu/" 
                    		+ id + ".png"; 
                	// 上传图片 
                	Boolean res = FileUtil.uploadFile(file,restApplication.getPlatform().getPostAttachmentUrl(), 
                    		path,"1280","1280");
                    if(res) {
                    	msg.what = 1;
                    	msg.obj = path;
                    }else{
                    	msg.what = 1;
                    	msg.obj = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = e;
                }
                // 向消息队列发出一条信息
                handler.sendMessage(msg);
            }
        }.start();
	}
	
    private void saveMenuImg(String filePath){
    	// Tags 0, 1 and 4 save the picture as kind 1; any other tag, including null, saves it as
    	// kind 2.
    	String kind="2";
    	if("0".equals(tag)||"1".equals(tag)||"4".equals(tag))
    		kind="1";
    	menuService.saveMenuImg(restApplication, context, currMenu.getId(),kind,filePath, new RestHttpResponseHandler(null,context,true){
			@Override
			public void onFinish() {
				super.onFinish();
				if(isSuccess()){
					// On success the picture list is reloaded and the right panel goes back to the
					// menu list; on failure nothing changes here.
					loadImgs();
					ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "kabawMenu",SelectKabawMenuListView.class.getSimpleName());
				}
			}
		});
    }
	
	/**
	 * Shows the no-menu message itself, so callers simply stop on false.
	 */
	public Boolean valid(){
		Boolean b=true;
		if(this.currMenu==null||this.currMenu.getId()==null){
			b=false;
			UIHelper.showInfo(context, context.getString(R.string.tip_no_select_menu_info), UIHelper.OK_BTN_SHOW_TRUE).show();
		}
		return b;
	}
	
	public void save(){
		if(valid()){
			// The form's changed result is what gets sent. OK is disabled before the request, so
			// it can't be pressed again while the request runs.
			final Menu menu=(Menu) getChangedResult();
			saveFlagShow(false);
			setNetProcess(true);
			setBtnVisible(false);
			try {
				menuService.updateMenuReserve(restApplication,context , menu, new RestHttpResponseHandler(null,context,true){
					@Override
					public void onFinish() {
						setBtnVisible(true);
						setNetProcess(false);
						super.onFinish();
						// A failure re-enables OK so the user can retry. Success makes the saved
						// menu the new baseline and refreshes the list view with
						// REFRESH_MENU_LIST.
						if(!isSuccess()){
							saveFlagShow(true);
						}else{
							dataloaded(menu);
							ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, "kabawMenu",SelectKabawMenuListView.class.getSimpleName(),"REFRESH_MENU_LIST");
						}
					}
				});
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Ties the OK button's enabled state and the unsaved indicator to one flag.
	 */
	private void saveFlagShow(boolean isChange){
		btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}
	
	@Override
	protected void initEvent(View view) {
		// Only member price, reserve flag and memo report edits; name and price get no listener
		// here.
		txtMemberPrice.setOnInputShowItemClickListener(this);
		rdoIsReserve.setOnInputShowItemClickListener(this);
		txtMenuMemo.setOnInputShowItemClickListener(this);
		lsMenuPic.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void reConnect(String eventType, List params) {
		if("KABAW_MENU_IMAGE_LIST".equals(eventType)){
			loadImgs();
		}
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {
		// Uses isChanged() for the whole form rather than the ischange of this one item.
		saveFlagShow(isChanged());
	}

	@Override
	protected String getKindType() {
		// Same string as the tag used for fragment navigation in main_right throughout this class.
		return "kabawMenu";
	}
	
	protected int getViewId() {
		return R.id.main_left;
	}
}
