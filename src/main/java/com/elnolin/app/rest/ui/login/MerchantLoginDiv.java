/*
 * Shows a merchant-code entry panel for login: the code is typed through an external on-screen
 * keyboard, and OK sends it to the system service to resolve a server root. When that succeeds,
 * the platform server path is set and a second request looks up the shop, which is handed to the
 * login screen. The host must call init and setKeyboardView before the panel is used, because
 * clear, the keyboard callbacks and both requests read those fields. The two requests run strictly
 * in sequence, chained through remoteFinish, so the shop query always goes to the newly resolved
 * server.
 */
package com.elnolin.app.rest.ui.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.item.comp.LoginEditItem;
import com.elnolin.app.rest.keyboad.KeyboardView;
import com.elnolin.app.rest.keyboad.OnKeyBoardClickListener;
import com.elnolin.app.rest.service.ISystemService;
import com.elnolin.app.rest.ui.Login;
import com.elnolin.app.rest.ui.event.OnEditItemClickListenser;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.ui.widget.utils.UIHelper;

public class MerchantLoginDiv extends LinearLayout implements
		OnEditItemClickListenser, OnKeyBoardClickListener, RemoteCallBack,
		View.OnClickListener, View.OnLongClickListener{

	public RestApplication restApplication;
	private LoginEditItem txtMerchantCode;
	private ISystemService systemService;
	private KeyboardView keyboardView;
	private LoginEditItem currentItem;
	private Context context;
	private Login login;
	private TextView lblVer;
	private Button btnOk;
	private ImageView imageSet;
	private Button btnCancel;

	/**
	 * Event type that routes the assignService response into the matching branch of remoteFinish.
	 */
	private static final String ASSIGNSERVICE = "assignService";

	public void init(RestApplication restApplication,
			ISystemService systemService, Login login) {
		this.restApplication = restApplication;
		this.systemService = systemService;
		this.login = login;

	}

	/**
	 * Selects the code field, empties it and pushes the empty content into the keyboard so its
	 * buffer starts blank; keyboardView must already be set.
	 */
	public void clear() {
		currentItem = txtMerchantCode;
		currentItem.setSelect(true);
		txtMerchantCode.setContent("");
		keyboardView.setInitString(currentItem.getContent());
	}

	public MerchantLoginDiv(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.merchant_login_div, this);
		initMainView();
	}

	public void setKeyboardView(KeyboardView keyboardView) {
		this.keyboardView = keyboardView;
		this.keyboardView.setOnKeyBoardClickListener(this);
	}

	private void initMainView() {
		txtMerchantCode = (LoginEditItem) findViewById(R.id.txtMerchantCode);
		txtMerchantCode.setHit(R.string.shop_email_code);
		txtMerchantCode.showMore(4);
		txtMerchantCode.setOnEditItemClickListenser(this);
		btnOk = (Button) findViewById(R.id.btnOk);
		imageSet = (ImageView) findViewById(R.id.imageSet);
		btnOk.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		lblVer = (TextView) findViewById(R.id.lblVer);
		// A failed version lookup is only printed, so the label keeps whatever text the layout
		// gave it.
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			String version = info.versionName;
			lblVer.setText("v" + version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageSet.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnOk) {
			confirmDo();
		} else if (v.getId() == R.id.btnCancel) {
			this.login.loginHide(false);
		}
	}

	/**
	 * An empty code shows a prompt and sends nothing. For a successful response, code "1" forwards
	 * serverRoot to remoteFinish and any other code shows the server message or a fallback tip; a
	 * failed request adds no handling here.
	 */
	private void confirmDo() {
		String shopCode = String.valueOf(txtMerchantCode.getContent());
		if (StringUtils.isEmpty(shopCode)) {
			UIHelper.showInfo(context,R.string.please_input_shopcode).show();
		} else {
			systemService.assignService(this.restApplication, context,
					shopCode, new RestHttpResponseHandler(this,
							context, true) {
						@Override
						public void onFinish() {
							super.onFinish();
							if (isSuccess()) {
								String result = getResult();
								String code = MerchantLoginDiv.this.restApplication.fromJSON(
										"code", result, String.class);
								if (code.equals("1")) {
									String serverRoot = MerchantLoginDiv.this.restApplication.fromJSON(
											"serverRoot", result, String.class);
									MerchantLoginDiv.this.remoteFinish(ASSIGNSERVICE,
											serverRoot);
								} else {
									String message = MerchantLoginDiv.this.restApplication.fromJSON(
											"message", result, String.class);
									if(StringUtils.isEmpty(message)){
										message = MerchantLoginDiv.this.context.getString(R.string.tip_server_address_is_failure);
									}
									UIHelper.showInfo(MerchantLoginDiv.this.context,
											message).show();
								}
							}

						}
					});

		}
	}

	@Override
	public void clickEditItemEvent(LoginEditItem editItem) {
		// Deselects the previous item so only one stays highlighted, then seeds the keyboard with
		// the new item's text so typing continues from it.
		if (currentItem != null) {
			currentItem.setSelect(false);
		}
		this.currentItem = editItem;
		currentItem.setSelect(true);
		keyboardView.setInitString(currentItem.getContent());
	}

	@Override
	public void clickEditMoreEvent(LoginEditItem editItem) {

	}

	@Override
	public void onKeyBoardClick(String result) {
		// The keyboard delivers its whole buffer, so the selected item's content is replaced, not
		// appended to.
		if (currentItem != null) {
			currentItem.setContent(result);
		}
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// An empty server root shows a failure tip and stops; otherwise the path is set before
		// queryShop so the shop request uses the new server.
		if (eventType.equals(ASSIGNSERVICE)) {
			String serverRoot = (String) objects[0];
			if(StringUtils.isEmpty(serverRoot)){
				UIHelper.showInfo(context,context.getString(R.string.tip_server_address_is_failure)).show();
			}else{
				restApplication.getPlatform().setServerPath(serverRoot);
				queryShop();
			}

		}
	}

	/**
	 * 查询门店
	 */
	private void queryShop() {
		// Rereads the code from the field, so it is the value current when the first response
		// arrived.
		String shopCode = String.valueOf(txtMerchantCode.getContent());
		systemService.queryShop(this.restApplication, context, shopCode,
				new RestHttpResponseHandler(this, this.context, true) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (isSuccess()) {
							String result = getResult();
							Shop shop = MerchantLoginDiv.this.restApplication.fromJSON("shop",
									result, Shop.class);
							// A response without a usable "shop" entry shows a not-found tip
							// instead of finishing login.
							if (shop != null) {
								MerchantLoginDiv.this.login.finishMerchantLogin(shop);
							}else{
								UIHelper.showInfo(MerchantLoginDiv.this.context,MerchantLoginDiv.this.context.getString(R.string.not_find_shop_info_result)).show();
							}
						}
					}

				});
	}

	@Override
	public boolean onLongClick(View v) {
		login.goPassword(true);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
