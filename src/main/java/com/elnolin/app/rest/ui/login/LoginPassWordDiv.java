/*
 * Panel with a name field, a password field and OK/Cancel buttons, where all text comes from a
 * shared on-screen keyboard. Tapping a field makes it the current item and gives the keyboard that
 * field's text, and each keyboard result is written back into whichever item is current. OK
 * compares the two fields with fixed constants and, when both match, asks the Login screen to show
 * the address setup. Cancel asks Login to leave password mode. Call init and setKeyboardView
 * before clear or any field tap, because those use login and keyboardView.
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

public class LoginPassWordDiv extends LinearLayout implements
		OnEditItemClickListenser, OnKeyBoardClickListener, OnClickListener {

	private LoginEditItem txtName;
	private LoginEditItem txtPass;
	private KeyboardView keyboardView;
	/**
	 * Item that receives keyboard input. It stays null until clear or a field tap sets it, and
	 * onKeyBoardClick drops input while it is null.
	 */
	private LoginEditItem currentItem;
	private Button btnOk;
	private Button btnCancel;
	private TextView lblVer;
	private Context context;
	private Login login;
	public RestApplication restApplication;
	/**
	 * Fixed values that confirmDo compares with the typed name and password using equals.
	 */
	private final static String LOGIN_NAME = "123";
	private final static String LOGIN_PASSWORD = "123";

	/**
	 * 初始化超级登录信息
	 * 
	 * @param restApplication
	 * @param login
	 */
	public void init(RestApplication restApplication, Login login) {
		this.restApplication = restApplication;
		this.login = login;
	}

	/**
	 * Prepares a fresh entry: selects the name field, empties it and gives the keyboard the
	 * now-empty text. The password field keeps its content, and the previously current item is not
	 * deselected here.
	 */
	public void clear() {
		currentItem = txtName;
		currentItem.setSelect(true);
		txtName.setContent("");
		keyboardView.setInitString(currentItem.getContent());
	}

	public LoginPassWordDiv(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true adds the layout's children to this view, which is why
		// the findViewById calls in initMainView can find them.
		inflater.inflate(R.layout.login_pass_div, this, true);
		initMainView();
	}

	public void setKeyboardView(KeyboardView keyboardView) {
		this.keyboardView = keyboardView;
		this.keyboardView.setOnKeyBoardClickListener(this);
	}

	private void initMainView() {
		this.txtName = (LoginEditItem) this.findViewById(R.id.txtUserName);
		this.txtName.setHit(R.string.login_set_usercode);
		this.txtName.showMore(LoginEditItem.INVISIBLE);
		this.txtName.setOnEditItemClickListenser(this);

		this.txtPass = (LoginEditItem) this.findViewById(R.id.txtPass);
		this.txtPass.setPass(true);
		this.txtPass.setHit(R.string.login_set_pass);
		this.txtPass.showMore(LoginEditItem.INVISIBLE);
		this.txtPass.setOnEditItemClickListenser(this);

		this.btnOk = (Button) this.findViewById(R.id.btnOk);
		this.btnOk.setOnClickListener(this);

		this.btnCancel = (Button) this.findViewById(R.id.btnCancel);
		this.btnCancel.setOnClickListener(this);

		lblVer = (TextView) this.findViewById(R.id.lblVer);
		// If the package lookup fails, the stack trace is printed and the version label keeps its
		// layout text.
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
			login.goPassword(false);
		}
	}

	/**
	 * Checks run in order: empty name, empty password, then each value against its constant. The
	 * first failing check shows a message and returns, so the address setup opens only when all
	 * four pass. A wrong name and a wrong password show the same message.
	 */
	private void confirmDo() {
		String name = this.txtName.getContent();
		String password = this.txtPass.getContent();
		if (StringUtils.isEmpty(name)) {
			UIHelper.showInfo(context,
					R.string.valid_user_name_is_null).show();
			return;
		} else if (StringUtils.isEmpty(password)) {
			UIHelper.showInfo(context, context
					.getString(R.string.valid_user_pass_is_null)).show();
			return;
		} else if (!LoginPassWordDiv.LOGIN_NAME.equals(name)) {
			UIHelper.showInfo(context,
					R.string.err_login_user_or_password).show();
			return;
		} else if (!LoginPassWordDiv.LOGIN_PASSWORD.equals(password)) {
			UIHelper.showInfo(context,
					R.string.err_login_user_or_password).show();
			return;
		} else {
		     System.out.println("进入设置地址");
			login.goSetAddress(true);
		}

	}

	@Override
	public void clickEditItemEvent(LoginEditItem editItem) {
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

	@Override
	public void onKeyBoardClick(String result) {
		if (this.currentItem != null) {
			this.currentItem.setContent(result);
		}
	}

}
