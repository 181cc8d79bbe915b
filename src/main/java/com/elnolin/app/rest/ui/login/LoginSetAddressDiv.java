/*
 * Panel for typing a root address on the shared on-screen keyboard and saving it. The single
 * address item receives keyboard results once clear or a tap has made it current. OK lowercases a
 * non-empty address, stores it under the "culsterRoot" key in the in-memory preferences map and
 * through writePreferences, then asks the Login screen to close the address view. Cancel closes
 * the view without saving. Call init and setKeyboardView before clear, OK or a tap, because those
 * use login, restApplication and keyboardView.
 */
package com.elnolin.app.rest.ui.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.item.comp.LoginEditItem;
import com.elnolin.app.rest.keyboad.KeyboardView;
import com.elnolin.app.rest.keyboad.OnKeyBoardClickListener;
import com.elnolin.app.rest.ui.Login;
import com.elnolin.app.rest.ui.event.OnEditItemClickListenser;
import com.elnolin.app.util.StringUtils;
import com.elnolin.ui.widget.utils.UIHelper;

/**
 * 设置地址功能
 */
public class LoginSetAddressDiv extends LinearLayout implements
		OnEditItemClickListenser, OnKeyBoardClickListener, OnClickListener {

	private LoginEditItem txtAddress;
	private KeyboardView keyboardView;
	private LoginEditItem currentItem;
	private Button btnOk;
	private Button btnCancel;
	private TextView lblVer;
	private Context context;
	private Login login;
	public RestApplication restApplication;

	public void init(RestApplication restApplication, Login login) {
		this.restApplication = restApplication;
		this.login = login;
	}

	/**
	 * Selects the address item, empties it and gives the keyboard the empty text, so the next key
	 * starts a new address.
	 */
	public void clear() {
		currentItem = txtAddress;
		currentItem.setSelect(true);
		txtAddress.setContent("");
		keyboardView.setInitString(currentItem.getContent());
	}

	public LoginSetAddressDiv(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.login_set_address_div, this, true);
		initMainView();
	}

	public void setKeyboardView(KeyboardView keyboardView) {
		this.keyboardView = keyboardView;
		this.keyboardView.setOnKeyBoardClickListener(this);
	}

	private void initMainView() {
		// The address item hides its more marker and reports taps to this panel through
		// clickEditItemEvent.
		this.txtAddress = (LoginEditItem) this.findViewById(R.id.txtAddress);
		this.txtAddress.setHit(R.string.login_set_root_path);
		this.txtAddress.showMore(LoginEditItem.INVISIBLE);
		this.txtAddress.setOnEditItemClickListenser(this);

		this.btnOk = (Button) this.findViewById(R.id.btnOk);
		this.btnOk.setOnClickListener(this);

		this.btnCancel = (Button) this.findViewById(R.id.btnCancel);
		this.btnCancel.setOnClickListener(this);
		
		lblVer = (TextView) this.findViewById(R.id.lblVer);
		try {
			PackageManager manager = this.context.getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(this.context.getPackageName(), 0);
			String versionName = info.versionName;
			lblVer.setText("v" + versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnOk) {
			this.confirmDo();
		} else if (v.getId() == R.id.btnCancel) {
			login.goSetAddress(false);
		}
	}

	/**
	 * An empty address shows a message and keeps the panel open. Otherwise the lowercased value is
	 * put in the in-memory map and written out before the panel closes, so both hold the same
	 * text.
	 */
	private void confirmDo() {
		String address = String.valueOf(this.txtAddress.getContent());
		if (StringUtils.isEmpty(address)) {
			UIHelper.showInfo(context,
					R.string.valid_user_name_is_null).show();
			return;
		} else {
			//将地址转化成小写
			address = toLowerCase(address);
			this.restApplication.preferences.put("culsterRoot", address);
			this.restApplication.writePreferences("culsterRoot", address);
			login.goSetAddress(false);
		}
	}

	
	@Override
	public void clickEditItemEvent(LoginEditItem editItem) {
		// Deselects the previous item, selects the tapped one and gives the keyboard its text, so
		// later keys continue from that text.
		if (this.currentItem != null) {
			this.currentItem.setSelect(false);
		}
		this.currentItem = editItem;
		this.currentItem.setSelect(true);
		this.keyboardView.setInitString(this.currentItem.getContent());
	}

	@Override
	public void clickEditMoreEvent(LoginEditItem editItem) {

	}
	
	/**
     * 将字符串中所有大写字母变为小写字母
     * @param str
     * @return
     */
    private String toLowerCase(String str) {
    	// Copies the string one char at a time, replacing each uppercase char with its lowercase
    	// form and keeping all others. For example, "AbC-9" becomes "abc-9". A null input gives an
    	// empty string.
    	StringBuffer sb = new StringBuffer();
    	 if (str != null) {
    		 for (int i = 0; i < str.length(); i++) {
				 char c = str.charAt(i);
				 if (Character.isUpperCase(c)) {
					sb.append(Character.toLowerCase(c));
				} else {
					sb.append(c);
				}
			}
    	 }
    	 return sb.toString();
    }
    

	@Override
	public void onKeyBoardClick(String result) {
		// The keyboard's whole edited string replaces the current item's content. Input is dropped
		// while no item is current.
		if (this.currentItem != null) {
			this.currentItem.setContent(result);
		}
	}

}
