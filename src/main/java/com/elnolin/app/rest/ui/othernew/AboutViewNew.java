/*
 * Shows an about panel with the app version and a web row whose visibility follows the server's
 * default-language setting. getInstance builds the fragment and binds its layout through init.
 * onCreateView caches the context, the application and the views. loadInitdata then requests the
 * SYS_CONFIG items, and a successful reply is passed back through the remote callback to
 * remoteFinish, which shows or hides the web row. remoteFinish reads the web field, so it depends
 * on onCreateView having run first.
 */
package com.elnolin.app.rest.ui.othernew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.setting.vo.ConfigVO;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关于我们
 */
public class AboutViewNew extends AbstractCenterMainBigFragment implements RemoteCallBack {

	private Context context;
	private TextView lblVer;
	@Inject
	private ISettingService settingService;
	private RestApplication restApplication;
	
	private LinearLayout web; 

	/**
	 * Instances should come from here, because init registers the layout with the base class
	 * before the fragment is used.
	 */
	public static AboutViewNew getInstance(){
		AboutViewNew view = new AboutViewNew();
		view.init();
		return view;
	}


	public void init() {
		super.initFragment(R.layout.other_about_viewnew);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		restApplication = RestApplication.getInstance();
		lblVer = (TextView) view.findViewById(R.id.lblVer);
		// The version text is set once when the view is created; it is not refreshed by the config
		// request.
		lblVer.setText(GlobalRender.getVer(context));
		web = (LinearLayout) view.findViewById(R.id.web);

		return view;
	}

	@Override
	protected void loadInitdata() {
		// 查询配置项
		settingService.listConfig(restApplication, context, "SYS_CONFIG", new RestHttpResponseHandler(this, context) {

			@Override
			public void onFinish() {
				super.onFinish();
				// A failed reply does nothing, so the web row keeps the visibility the layout
				// gives it.
				if (isSuccess()) {
					System.out.println(getResult());
					// fromJSON may yield null. In that case the empty list built next is passed
					// on, and remoteFinish then finds no language item and shows the web row.
					ConfigVO[] configs = restApplication.fromJSON("configs", getResult(), ConfigVO[].class);
					List<ConfigVO> configList = new ArrayList<ConfigVO>();;
					if (configs != null) {
						configList = ArrayUtils.arrayToList(configs);
					}
					// The handler was built with this fragment as its callback, so this call
					// reaches remoteFinish below, with the list as objects[0].
					getRemoteCallBack().remoteFinish("CONFIG_ITEM_MANAGER", configList, "SYS_CONFIG");
				}
			}
		});
	}


	@Override
	protected void initEvent(View view) {
	}

	@Override
	protected String getKindType() {
		return "other";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// Any other event type is ignored.
		if (eventType.equals("CONFIG_ITEM_MANAGER")) {
			List<ConfigVO> configVOList = (List<ConfigVO>) objects[0];
			HashMap<String, ConfigVO> configVOHashMap = ConfigItemRender.getConfigMap(configVOList);
			ConfigVO languageConfig = configVOHashMap.get("DEFAULT_LANGUAGE");
			// 默认语言为繁体中文时隐藏网址
			if (languageConfig != null) {
				if (languageConfig.getVal().equals("zh_TW")) {
					web.setVisibility(View.INVISIBLE);
				} else {
					web.setVisibility(View.VISIBLE);
				}
			} else {
				web.setVisibility(View.VISIBLE);
			}
		}
	}
}
