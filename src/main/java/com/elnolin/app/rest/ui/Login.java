/*
 * Login screen that switches among four panels sharing one on-screen keyboard: merchant login,
 * user login, password and server address. With no server path set, merchant login shows first,
 * and finishing it passes the shop to the user panel. A card-number field keeps focus, so a card
 * read ending in Enter logs in by card. Each panel gets this activity at init, and bus error
 * events show as dialogs while resumed.
 */
package com.elnolin.app.rest.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.comp.GlobalBackGroundImage;
import com.elnolin.app.rest.keyboad.KeyboardView;
import com.elnolin.app.rest.service.IDesktopService;
import com.elnolin.app.rest.service.ILoginService;
import com.elnolin.app.rest.service.ISystemService;
import com.elnolin.app.rest.ui.login.LoginPassWordDiv;
import com.elnolin.app.rest.ui.login.LoginSetAddressDiv;
import com.elnolin.app.rest.ui.login.LoginUserDiv;
import com.elnolin.app.rest.ui.login.MerchantLoginDiv;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.bus.ErrDialogEvent;
import com.elnolin.ui.widget.utils.UIHelper;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class Login extends RoboActivity implements View.OnKeyListener {

	private RestApplication restApplication;

	@InjectView(R.id.loginUserDiv)
	LoginUserDiv loginUserDiv;
	@InjectView(R.id.loginPassWordDiv)
	LoginPassWordDiv loginPassWordDiv;
	@InjectView(R.id.loginSetAddressDiv)
	LoginSetAddressDiv loginSetAddressDiv;
	@InjectView(R.id.merchantLoginDiv)
	MerchantLoginDiv merchantLoginDiv;

	@InjectView(R.id.globalBackGroundImage)
	GlobalBackGroundImage globalBackGroundImage;
	@InjectView(R.id.keyboardView)
	KeyboardView keyboardView;
	@InjectView(R.id.txtCardNo)
	EditText txtCardNo;

	@Inject
	ILoginService loginService;
	@Inject
	IDesktopService desktopService;
	@Inject
	ISystemService systemService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		View view = View.inflate(this, R.layout.login, null);
		setContentView(view);

		// Must follow setContentView, because the injected view fields are filled when the content
		// view is set.
		initMainView();
		initUi();

		// The soft keyboard stays closed. The field still takes focus, so a card reader's key
		// events arrive through onKey.
		txtCardNo.setInputType(android.text.InputType.TYPE_NULL);
		txtCardNo.setFocusable(true);
		txtCardNo.setFocusableInTouchMode(true);
		txtCardNo.requestFocus();
		txtCardNo.setOnKeyListener(this);
		
		// Update checks may use mobile data, and a forced update check runs on every creation.
		UpdateConfig.setUpdateOnlyWifi(false);
		UmengUpdateAgent.forceUpdate(Login.this);
	}

	private void initMainView() {
		restApplication = (RestApplication) getApplication();

		// Each panel gets the one shared keyboard; the show methods below rebind it to whichever
		// panel becomes visible.
		loginUserDiv.setKeyboardView(keyboardView);
		loginUserDiv.init(restApplication, loginService, desktopService, this);

		globalBackGroundImage.init(restApplication);

		merchantLoginDiv.setKeyboardView(keyboardView);
		merchantLoginDiv.init(restApplication, systemService, this);

		loginPassWordDiv.setKeyboardView(keyboardView);
		loginPassWordDiv.init(restApplication, this);

		loginSetAddressDiv.setKeyboardView(keyboardView);
		loginSetAddressDiv.init(restApplication, this);
	}

	private void initUi() {
		// An empty server path makes isHide true, which hides user login and shows merchant login.
		boolean isHide = StringUtils.isEmpty(restApplication.getPlatform().getServerPath());
		loginHide(isHide);

		if (!isHide) {						// 显示用户登录
			loginUserDiv.setDefaultValue();
		} else {							// 显示商户登录
			loginUserDiv.setChkPass(false);
		}
	}

	/**
	 * 登录控件隐藏设置
	 * 
	 * @param isHide
	 */
	public void loginHide(boolean isHide) {

		// True shows merchant login and hides user login, and false does the reverse. Showing user
		// login also empties the card field and resets key. Other panels are left as they are.
		merchantLoginDiv.setVisibility(isHide ? View.VISIBLE : View.GONE);
		loginUserDiv.setVisibility(!isHide ? View.VISIBLE : View.GONE);
		
		if(isHide){ 								// 商户登录界面
			merchantLoginDiv.setKeyboardView(keyboardView);
			merchantLoginDiv.clear();
		}else{
			txtCardNo.setText("");
			key = "";
			loginUserDiv.setKeyboardView(keyboardView);
		}
	}

	public void goPassword(boolean flag) {

		// True puts the password panel in place of merchant login, and false brings merchant login
		// back. User login is hidden in both cases.
		merchantLoginDiv.setVisibility(flag ? View.GONE : View.VISIBLE);
		loginUserDiv.setVisibility(View.GONE);
		loginPassWordDiv.setVisibility(flag ? View.VISIBLE : View.GONE);

		if (flag) {
			loginPassWordDiv.setKeyboardView(keyboardView);
			loginPassWordDiv.clear();
		} else {
			merchantLoginDiv.setKeyboardView(keyboardView);
			merchantLoginDiv.clear();
		}

	}

	public void goSetAddress(boolean flag) {
		// True puts the address panel in place of merchant login, and false brings merchant login
		// back. The password panel is hidden either way.
		loginSetAddressDiv.setVisibility(flag ? View.VISIBLE : View.GONE);
		loginPassWordDiv.setVisibility(View.GONE);
		merchantLoginDiv.setVisibility(!flag ? View.VISIBLE : View.GONE);

		if (flag) {
			loginSetAddressDiv.setKeyboardView(keyboardView);
			loginSetAddressDiv.clear();
		} else {
			merchantLoginDiv.setKeyboardView(keyboardView);
			merchantLoginDiv.clear();
		}
	}

	/**
	 * 显示主界面
	 */
	public void showMain() {
		// finish removes the login screen, so Back from the main screen does not return here.
		Intent intent = new Intent(this, Main.class);
		startActivity(intent);
		finish();
	}

	public void finishMerchantLogin(Shop shop) {
		// The user panel gets the shop before loginHide shows it.
		loginUserDiv.setShop(shop);
		
		loginHide(false);
	}

	/**
	 * Text of the last card read; loginHide(false) resets it to empty.
	 */
	private String key = "";
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only an Enter key-down while user login is visible starts a card login.
		if (loginUserDiv.getVisibility() == View.VISIBLE)
			if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
				
				// 去掉上次刷卡残留的卡号
				if(key != null && key.length() > 0){
					String old=txtCardNo.getText().toString();
					int pos = old.indexOf(key);
					if(pos > 0){
						old=old.substring(0,pos);
					}else if(pos==0){
						old=old.substring(key.length());
					}
					txtCardNo.setText(old);
				 }
				key = txtCardNo.getText().toString();
				// loginHide(false) then empties the field and resets key, and returning false
				// leaves the key to the field's default handling.
				loginUserDiv.loginByCard(txtCardNo.getText().toString());
				loginHide(false);

			}
		return false;
	}
	
	@Subscribe
	public void OnErrDialogEvent(ErrDialogEvent errDialogEvent) {
		if (!StringUtils.isEmpty(errDialogEvent.getMessage())) {
			UIHelper.showInfo(this, errDialogEvent.getMessage()).show();
		} else {
			UIHelper.showInfo(this, R.string.network_not_connected).show();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Error dialogs arrive only between this registration and the matching unregister in
		// onPause; the analytics agent gets the same resume and pause calls.
		MobclickAgent.onResume(this);
        BusProvider.register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
        BusProvider.unregister(this);
	}
}
