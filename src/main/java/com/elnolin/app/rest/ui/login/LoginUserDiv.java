/*
 * Staff login panel with a shop field, user name and password fields, a remember-password toggle
 * and a login button, all typed on a shared on-screen keyboard. The shop field is not typed into:
 * tapping it asks the Login screen to hide this panel, and setShop or setDefaultValue fill it,
 * keeping the shop code in the item's tag. Login by button or by card sends the request through
 * ILoginService. On success, the handler copies session, user, entity and employee data into the
 * platform object and calls remoteFinish, which loads the user's actions through IDesktopService
 * and then asks Login to show the main screen. showProcess disables the inputs while a request
 * runs. Call init and setKeyboardView before any of these flows, and setChkPass before the toggle
 * is tapped.
 */
package com.elnolin.app.rest.ui.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.item.comp.LoginEditItem;
import com.elnolin.app.rest.keyboad.KeyboardView;
import com.elnolin.app.rest.keyboad.OnKeyBoardClickListener;
import com.elnolin.app.rest.service.IDesktopService;
import com.elnolin.app.rest.service.ILoginService;
import com.elnolin.app.rest.ui.Login;
import com.elnolin.app.rest.ui.event.OnEditItemClickListenser;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Action;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Entity;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.Hashtable;

public class LoginUserDiv extends LinearLayout implements
		OnEditItemClickListenser, OnKeyBoardClickListener, RemoteCallBack,OnClickListener {
	private LoginEditItem txtShopCode;
	private LoginEditItem txtUserName;
	private LoginEditItem txtUserPass;
	private KeyboardView keyboardView;
	private LoginEditItem currentItem;
	private IDesktopService desktopService;
	private Button btnLogin;
	private ProgressBar progressBar;
	private TextView lblVer;
	private Context context;
	private ILoginService loginService; //登录Service
	/**
	 * Blocks overlapping card logins. It is set before the card request and cleared when that
	 * request fails or in remoteFinish after a success. Button login neither checks nor sets it.
	 */
	private Boolean isLogin = false;
	private ImageView chkPass;
	private LinearLayout tipBox;
	private Login login;
	public RestApplication restApplication;

	public LoginUserDiv(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.login_user_div, this, true);
		initMainView();
	}
	
	/**
	 * 初始化上下文
	 * @param restApplication
	 * @param loginService
	 * @param desktopService
	 * @param login
	 */
	public void init(RestApplication restApplication,ILoginService loginService, IDesktopService desktopService, Login login){
		this.restApplication = restApplication;
		this.loginService = loginService;
		this.desktopService = desktopService;
		this.login = login;
	}
	
	public void setKeyboardView(KeyboardView keyboardView){
		this.keyboardView = keyboardView;
		this.keyboardView.setOnKeyBoardClickListener(this);
	}

	private void initMainView() {
		// The shop item's text is display text only. The shop code that the login requests send is
		// read from its tag.
		this.txtShopCode = (LoginEditItem) this.findViewById(R.id.txtShopCode);
		this.txtShopCode.setAligh(Gravity.CENTER);
		this.txtShopCode.showMore(LoginEditItem.VISIBLE);
		this.txtShopCode.setOnEditItemClickListenser(this);
	
		this.txtUserName = (LoginEditItem) this.findViewById(R.id.txtUserName);
		this.txtUserName.setHit(R.string.employee_username);
		this.txtUserName.showMore(LoginEditItem.VISIBLE);
		this.txtUserName.setOnEditItemClickListenser(this);
		
		this.txtUserPass = (LoginEditItem) this.findViewById(R.id.txtPass);
		this.txtUserPass.setHit(R.string.employee_pass);
		this.txtUserPass.showMore(LoginEditItem.INVISIBLE);
		this.txtUserPass.setPass(true);
		this.txtUserPass.setOnEditItemClickListenser(this);
		

		this.progressBar = (ProgressBar) this.findViewById(R.id.login_progress);
		this.btnLogin = (Button) this.findViewById(R.id.btn_login);
		this.btnLogin.setOnClickListener(new BtnLogin_clickLisener());
		
		this.tipBox = (LinearLayout)this.findViewById(R.id.tipBox);
		this.chkPass = (ImageView)this.findViewById(R.id.chkPass);
		this.tipBox.setOnClickListener(this);

		this.lblVer = (TextView) this.findViewById(R.id.lblVer);
		try {
			PackageManager manager = this.context.getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(this.context.getPackageName(), 0);
			String versionName = info.versionName;
			lblVer.setText("v" + versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts with the progress bar hidden and every input enabled.
		this.showProcess(false);
	}
	
	/**
	 * Card login needs a chosen shop, meaning non-empty text and a tag. It then sends the tagged
	 * shop code and the card number, and does nothing while an earlier card login is still
	 * running.
	 */
	public void loginByCard(final String cardNo){
		if (StringUtils.isEmpty(this.txtShopCode.getContent())
				|| this.txtShopCode.getTag() == null) {
			UIHelper.showInfo(this.context,
					this.context.getString(R.string.valid_shop_code_is_null)).show();
			this.btnLogin.setText(R.string.btn_login);
		} else {
			if(!this.isLogin){
				this.isLogin = true;
				this.showProcess(true);
				String shopcode = this.txtShopCode.getTag().toString();
				this.btnLogin.setText(R.string.btn_login_process);
				loginService.loginByCard(this.restApplication, this.context, shopcode, cardNo, new RestHttpResponseHandler(
						null, context, true){
					@Override
					public void onFinish() {
						if (!this.isSuccess()) {
							// allow a new card login after a failed one
							LoginUserDiv.this.isLogin = false;
							LoginUserDiv.this.showProcess(false);
							LoginUserDiv.this.btnLogin.setText(R.string.btn_login);
						} else {
							
							// Reads the session id with getNodeText and the other values with
							// fromJSON under their keys. It stores them on the platform, then
							// hands the user id to remoteFinish to continue with the action list.
							String result = this.getResult();
							String sessionId = LoginUserDiv.this.restApplication
									.getNodeText("jssessionId", result);
							
							String postAttachmentUrl = LoginUserDiv.this.restApplication
									.fromJSON("postAttachmentUrl", this.getResult(),String.class);
							
							User user = LoginUserDiv.this.restApplication.fromJSON(
									"user", result, User.class); 
							LoginUserDiv.this.restApplication.writePreferences("username", user.getUsername());
							
							LoginUserDiv.this.restApplication.getPlatform().setUserId(
									user == null ? null : user.getId());
							
							LoginUserDiv.this.restApplication.getPlatform().setJsessionId(sessionId);
							LoginUserDiv.this.restApplication.getPlatform().setPostAttachmentUrl(postAttachmentUrl);
							
							Entity entity = LoginUserDiv.this.restApplication.fromJSON("entity", result,Entity.class);
							LoginUserDiv.this.restApplication.getPlatform().setEntityId(entity.getId());
							
							Employee employee = LoginUserDiv.this.restApplication.fromJSON("employee", this.getResult(),Employee.class);
							LoginUserDiv.this.restApplication.getPlatform().setEmployeeName(employee == null ? null : employee.getName());
							LoginUserDiv.this.restApplication.getPlatform().setUserName(user != null ? user.getUsername() : null);
							LoginUserDiv.this.remoteFinish("loginSuccess",user.getId());
						}
						
					}
				});
			}
			
		}
	}

	/**
	 * true shows the progress bar and disables the button and all three items. false hides the bar
	 * with INVISIBLE, so it keeps its layout space, and enables them again.
	 */
	public void showProcess(boolean show) {
		this.progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		this.btnLogin.setEnabled(!show);

		this.txtShopCode.setEnabled(!show);
		this.txtUserName.setEnabled(!show);
		this.txtUserPass.setEnabled(!show);
	}
	
	@Override
	public void clickEditItemEvent(LoginEditItem editItem) {
		if (this.currentItem != null) {
			this.currentItem.setSelect(false);
		}
		this.currentItem = editItem;
		this.currentItem.setSelect(true);
		// The shop is chosen elsewhere, so tapping its item hides this panel through Login instead
		// of giving text to the keyboard.
		if(editItem.getId() == R.id.txtShopCode){
			login.loginHide(true);
		}else{
			this.keyboardView.setInitString(this.currentItem.getContent());
		}
	}

	@Override
	public void clickEditMoreEvent(LoginEditItem editItem) {
	}

	@Override
	public void onKeyBoardClick(String result) {
		// Keyboard results never overwrite the shop item, even when it is current, because its
		// text and tag come only from setShop or setDefaultValue.
		if (this.currentItem != null && this.currentItem.getId() != R.id.txtShopCode) {
			this.currentItem.setContent(result);
		}
	}

	/**
	 * 登陆点击事件
	 * 
	 */
	private class BtnLogin_clickLisener implements OnClickListener {
		
		@Override
		public void onClick(View v) {
			// Checks the shop, then the user name, then the password. The first empty one shows
			// its message, resets the button text and stops the request from being sent.
			if (StringUtils.isEmpty(LoginUserDiv.this.txtShopCode.getContent())
					|| LoginUserDiv.this.txtShopCode.getTag() == null) {
				UIHelper.showInfo(LoginUserDiv.this.context,
						LoginUserDiv.this.context.getString(R.string.valid_shop_code_is_null))
						.show();
				LoginUserDiv.this.btnLogin.setText(R.string.btn_login);
			} else if (StringUtils.isEmpty(LoginUserDiv.this.txtUserName.getContent())) {
				UIHelper.showInfo(LoginUserDiv.this.context,
						LoginUserDiv.this.context.getString(R.string.valid_user_name_is_null))
						.show();
				LoginUserDiv.this.btnLogin.setText(R.string.btn_login);
			} else if (StringUtils.isEmpty(LoginUserDiv.this.txtUserPass.getContent())) {
				UIHelper.showInfo(LoginUserDiv.this.context,
						LoginUserDiv.this.context.getString(R.string.valid_user_pass_is_null))
						.show();
				LoginUserDiv.this.btnLogin.setText(R.string.btn_login);
			} else {
				// Nothing here blocks a second request except the button that showProcess(true)
				// disables.
				LoginUserDiv.this.showProcess(true);
				String shopcode = LoginUserDiv.this.txtShopCode.getTag().toString();
				LoginUserDiv.this.btnLogin.setText(R.string.btn_login_process);
				LoginUserDiv.this.loginService.login(LoginUserDiv.this.restApplication, LoginUserDiv.this.context, 
						shopcode, LoginUserDiv.this.txtUserName.getContent(),
						LoginUserDiv.this.txtUserPass.getContent(), new RestHttpResponseHandler(
								null, LoginUserDiv.this.context, true) {
							@Override
							public void onFinish() {
								if (!this.isSuccess()) {
									LoginUserDiv.this.showProcess(false);
									LoginUserDiv.this.btnLogin.setText(R.string.btn_login);
								} else {
									String result = this.getResult();
									String sessionId = LoginUserDiv.this.restApplication
											.getNodeText("jssessionId", result);
									
									String postAttachmentUrl = LoginUserDiv.this.restApplication
											.fromJSON("postAttachmentUrl", this.getResult(),String.class);
									
									
									User user = LoginUserDiv.this.restApplication.fromJSON(
											"user", result, User.class); 
									LoginUserDiv.this.restApplication.writePreferences("username", user.getUsername());
									LoginUserDiv.this.restApplication.preferences.put("username",user.getUsername());
									// The typed password is saved only when the toggle's tag is
									// true. Otherwise an empty string is stored, which
									// setDefaultValue later reads as the toggle being off.
									Boolean isForget = (Boolean) LoginUserDiv.this.chkPass.getTag();
									String pass = "";
									if(isForget!=null && isForget) pass = LoginUserDiv.this.txtUserPass.getContent();
									
									LoginUserDiv.this.restApplication.preferences.put("userpass",pass);
									LoginUserDiv.this.restApplication.writePreferences("userpass",pass);
									
									
									LoginUserDiv.this.restApplication.getPlatform().setUserId(
											user == null ? null : user.getId());
									
									LoginUserDiv.this.restApplication.getPlatform().setJsessionId(sessionId);
									LoginUserDiv.this.restApplication.getPlatform().setPostAttachmentUrl(postAttachmentUrl);
									
									Entity entity = LoginUserDiv.this.restApplication.fromJSON("entity", result,Entity.class);
									LoginUserDiv.this.restApplication.getPlatform().setEntityId(entity.getId());
									
									
									
									Employee employee = LoginUserDiv.this.restApplication.fromJSON("employee", this.getResult(),Employee.class);
									LoginUserDiv.this.restApplication.getPlatform().setEmployeeName(employee == null ? null : employee.getName());
									LoginUserDiv.this.restApplication.getPlatform().setUserName(user != null ? user.getUsername() : null);
									// The progress state stays on after this point. Only a failed
									// action request turns it off again.
									LoginUserDiv.this.remoteFinish("loginSuccess",user.getId());
								}
							}
						});
			}

		}

	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		if (eventType.equals("loginSuccess")) {
			String userId = objects[0].toString();
			this.loadUserActions(userId);
			this.isLogin = false;
		}
	}

	/**
	 * On failure, enables the panel again. On success, it indexes the action array by code into a
	 * Hashtable, stores it on the application and asks Login to show the main screen. A later
	 * action with the same code replaces an earlier one, and a null array gives an empty table.
	 */
	private void loadUserActions(String userId) {
		this.desktopService.listUserActions(this.restApplication, this.context, userId,
				new RestHttpResponseHandler(null, context, true) {
					@Override
					public void onFinish() {
						if (!this.isSuccess()) {
							LoginUserDiv.this.showProcess(false);
							LoginUserDiv.this.btnLogin.setText(R.string.btn_login);
						} else {
							Action[] actions = LoginUserDiv.this.restApplication
									.fromJSON("actions", this.getResult(),
											Action[].class);

							Hashtable<String, Action> userActions = new Hashtable<String, Action>();
							if (actions != null) {
								int size = actions.length;
								for (int i = 0; i < size; i++) {
									userActions.put(actions[i].getCode(),
											actions[i]);
								}
							}
							LoginUserDiv.this.restApplication.setUserActions(userActions);
							LoginUserDiv.this.login.showMain();
						}
					}
				});
	}
	
	/**
	 * 设置默认餐厅
	 * @param shop
	 */
	public void setShop(Shop shop){
		// Saves the shop code, the shop name and the platform's current server path to both the
		// in-memory map and the written preferences. It shows the shop as name(code), keeps the
		// code in the tag, empties the user name and moves the selection there.
		this.restApplication.preferences.put("shopcode", shop.getCode());
		this.restApplication.preferences.put("shopname", shop.getName());
		this.restApplication.preferences.put("serverpath", this.restApplication.getPlatform().getServerPath());
		
		this.restApplication.writePreferences("shopcode", shop.getCode());
		this.restApplication.writePreferences("shopname", shop.getName());
		this.restApplication.writePreferences("serverpath", this.restApplication.getPlatform().getServerPath());
		
		this.txtShopCode.setContent(String.format("%s(%s)", shop.getName(),shop.getCode()));
		this.txtShopCode.setTag(shop.getCode());
		this.txtUserName.setContent(null);
		
		this.clickEditItemEvent(this.txtUserName);
	}
	
	/**
	 * 设置默认的值
	 */
	public void setDefaultValue(){
		// Refills the fields from the in-memory preferences: the shop shown as name(code) with the
		// code in the tag, plus the saved user name and password. A non-empty saved password turns
		// the remember toggle on. The selection then goes to the user name if it is empty,
		// otherwise to the password.
		String tempCode = this.restApplication.preferences.get("shopcode");
		this.txtShopCode.setContent(String.format("%s(%s)", this.restApplication.preferences.get("shopname"),tempCode));
		this.txtShopCode.setTag(tempCode);
		
		String tempName = this.restApplication.preferences.get("username");
		this.txtUserName.setContent(tempName);
		
		String tempPass = this.restApplication.preferences.get("userpass");
		this.txtUserPass.setContent(tempPass);
		
		boolean isForget=false;
		if(!StringUtils.isEmpty(tempPass)) isForget = true;
		this.setChkPass(isForget);
		
		this.btnLogin.setText(R.string.btn_login);
		
		if(StringUtils.isEmpty(tempName)){
			this.clickEditItemEvent(this.txtUserName);
		}else{
			this.clickEditItemEvent(this.txtUserPass);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tipBox){
			// Flips the remember toggle. Reading the tag as a Boolean relies on setChkPass having
			// stored one there already.
			Boolean isForget = (Boolean)this.chkPass.getTag();
			isForget = !isForget;
			this.setChkPass(isForget);
			
			
		}
		
	}
	
	/**
	 * Shows the checked or unchecked icon and keeps the state in the tag, which both the toggle
	 * tap and a successful button login read.
	 */
	public void setChkPass(boolean result){
		this.chkPass.setImageResource(result?R.drawable.linkicon_check:R.drawable.linkicon_uncheck);
		this.chkPass.setTag(result);
	}
	
}
