/*
 * Password-change panel for one user. It checks two inputs locally, sends the new password to the
 * role-user service, and closes the panel on success. getInstance and init store the user and bind
 * the title, the layout and a cancel/add button bar. onCreateView finds the inputs and buttons,
 * and initEvent wires OK to updatepssword and Cancel to hiding the panel. While a request is in
 * flight, the buttons are hidden and OK is disabled. onFinish shows the buttons again, and it
 * re-enables OK only when the request fails.
 */
package com.elnolin.app.rest.ui.othernew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *修改密码
 */
public class EditPassManagerFragment extends AbstractCenterMainFragment implements View.OnClickListener
{
	private Context               context;
	/**
	 * Supplies the id sent with the new password. reloadData can swap it so the same instance
	 * serves another user.
	 */
	private User user;
	
	private RestApplication       restApplication;
	@Inject
	private IRoleUserService       roleUserService;
	//控件
	private InputShowItem lbl_new_pass;
	private InputShowItem lbl_new_pass_confirm;
	private Button                okBtn;
	private Button                cancelBtn;
	
	public static EditPassManagerFragment getInstance(User user)
	{
		EditPassManagerFragment managerFragment = new EditPassManagerFragment();
		managerFragment.init(user);
		return managerFragment;
	}
	
	public void init(User user)
	{
		super.initFragment(R.string.title_pass_edit, R.layout.user_update_password_new, BtnBar.BAR_CENTER_CANCEL_ADD);
		this.user = user;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		restApplication = RestApplication.getInstance();
		lbl_new_pass = (InputShowItem) view.findViewById(R.id.lbl_new_pass);
		lbl_new_pass_confirm = (InputShowItem) view.findViewById(R.id.lbl_new_pass_confirm) ;
		okBtn = (Button) view.findViewById(R.id.btn_ok);
		cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		return view;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_ok)
		{
			updatepssword();
		}

	}
	
	/**
	 * 
	 * @Title: updatepssword
	 * @Description: 修改密码
	 */
	private void updatepssword()
	{
		if (valid())
		{
			//显示保存中
			setNetProcess(true);
			//隐藏按钮
			setBtnVisible(false);
			
			// Disabling OK here stops a second request from starting before onFinish runs.
			saveFlagShow(false);
			
			// Only the id and the new password are sent. The confirmation field is used only by
			// valid.
			roleUserService.updateUserPass(restApplication, context, user.getId(), 
					lbl_new_pass.getOnNewText(), new RestHttpResponseHandler(null, context, true)
			{
				@Override
				public void onFinish()
				{
					super.onFinish();
					//隐藏保存中
					setNetProcess(false);
					//显示按钮
					setBtnVisible(true);
					//失败
					if(!isSuccess()) {
						saveFlagShow(true);
					}else{
					 UIHelper.showInfo(context,
								context.getString(R.string.tip_edit_pass_success)).show();
						//退出	
						ViewUtil.hideFragment(getFragmentManager(), R.id.main_right,"other");
					}

					
				}
			});
		}
	}
	
	/**
	 * true enables OK and passes true to setUnSaveBtnVisible; false does the opposite.
	 */
	private void saveFlagShow(boolean isChange)
	{
		okBtn.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	
	/**
	 * The checks run in order and stop at the first failure, each with its own message: new
	 * password empty, new password has a disallowed character, confirmation empty, confirmation
	 * has a disallowed character, the two differ. "abc_1" fails the second check; "Abc123" with
	 * "Abc124" passes the character checks but fails the last one.
	 */
	public Boolean valid()
	{
		// 检查新密码是否为空
		if (StringUtils.isEmpty(lbl_new_pass.getOnNewText()))
		{
			UIHelper.showInfo(context,
					context.getString(R.string.valid_newpass_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}else
		{
			// find() succeeds on any character outside ASCII letters and digits. So spaces,
			// symbols and non-ASCII letters are rejected, and only [A-Za-z0-9] passwords pass.
			String str="[^a-zA-Z0-9]+"; 
			Pattern p=Pattern.compile(str);
			Matcher m=p.matcher(lbl_new_pass.getOnNewText());
			if(m.find())
			{
				UIHelper.showInfo(context,
						context.getString(R.string.valid_newpass_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}
		}
		
		if (StringUtils.isEmpty(lbl_new_pass_confirm.getOnNewText()))
		{
			UIHelper.showInfo(context,
					context.getString(R.string.valid_repass_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}else
		{
			String str="[^a-zA-Z0-9]+"; 
			Pattern p=Pattern.compile(str);
			Matcher m=p.matcher(lbl_new_pass_confirm.getOnNewText());
			if(m.find())
			{
				UIHelper.showInfo(context,
						context.getString(R.string.valid_repass_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}
		}
		if (!StringUtils.isEquals(lbl_new_pass.getOnNewText(),lbl_new_pass_confirm.getOnNewText()))
		{
			UIHelper.showInfo(context,
					context.getString(R.string.valid_worker_pass_issame), UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.elnolin.ui.widget.template.AbstractCenterMainFragment#loadInitdata()
	 */
	@Override
	protected void loadInitdata()
	{
		// Each load hands the user to the base class and turns OK back on, so a reused panel
		// starts ready to save.
		dataloaded(user);
		saveFlagShow(true);
	}
	
	public void reloadData(User user)
	{
		this.user = user;
		loadInitdata();
	}

	@Override
	protected void initEvent(View view) {
		// OK and Cancel get their own listeners here, while the fragment's own onClick handles
		// only the btn_ok id.
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updatepssword();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//退出
				ViewUtil.hideFragment(getFragmentManager(),
						R.id.main_right,"other");
			}
		});
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	protected String getKindType() {
		return "other";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}
}
