/*
 * Edits the two cash-rounding settings of the "ZERO_CONFIG" kind, the DEAL_ZERO mode and the
 * PRECISE option, shown in two ItemEditList rows. loadInitdata asks settingService.listConfig for
 * that kind, and on success the parsed ConfigVO list comes back through remoteFinish into
 * loadData, which fills the rows and disables saving. Tapping a row opens or reloads a shared
 * SingleCheckView_New in main_right, and its choice returns as a SingleChangeByTypeEvent on the
 * bus, which is subscribed only between onResume and onPause. The choice is written into the row,
 * and isChange then recomputes the dirty marks. Saving validates, packs "id|value" strings, and on
 * success copies the choices back into the ConfigVO objects and hides the fragment.
 */
package com.elnolin.app.rest.ui.setting.cashset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.item.comp.ItemEditList;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.rest.ui.othernew.ConfigItemRender;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.setting.vo.ConfigVO;
import com.elnolin.eatery.system.bo.ConfigItemOption;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 取零处理编辑
 */
public class ZeroDealEditFragment extends AbstractCenterMainFragment implements RemoteCallBack, INetReConnectLisener,
		View.OnClickListener, OnSampleItemClickListener {

	private ItemEditList lsZeroName;// 取零方式
	private ItemEditList lsZeroPrecise;// 取零精度
	private Button btnOk;
	private Button btnCancel;
	private Context context;
	private RestApplication restApplication;
	/**
	 * DEAL_ZERO setting from the last load, or null when the server returned none; its val is the
	 * baseline that isChange compares the row against.
	 */
	private ConfigVO zeroConfig;
	/**
	 * PRECISE setting from the last load; it is kept even when its row is hidden, so valid and
	 * transModel still include it.
	 */
	private ConfigVO preciseConfig;

	/**
	 * Filled by Guice injection; nothing in this class assigns it.
	 */
	@Inject
	private ISettingService settingService;
	private List<ConfigVO> configList;
	/**
	 * Row highlighted by the last tap; it is unselected when another row is tapped.
	 */
	private IViewPart currentView;

	/**
	 * 获取实例
	 * 
	 * @return 返回实例
	 */
	public static ZeroDealEditFragment getInstance() {
		ZeroDealEditFragment fragment = new ZeroDealEditFragment();
		// init must run before the fragment is shown, since it supplies the title, layout and
		// button bar to the base class.
		fragment.init();
		return fragment;
	}

	/**
	 * 初始化
	 */
	private void init() {
		super.initFragment(R.string.title_zero_info, R.layout.zero_deal_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
	}

	/**
	 * 重新加载数据
	 */
	public void reloadData() {
		// ZeroDealListManage calls this when it reuses an existing instance; it fetches the
		// settings from the server again.
		this.loadInitdata();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		restApplication = RestApplication.getInstance();
		// The base class inflates the layout given in initFragment, so the views can only be
		// looked up after this call.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();

		lsZeroName = (ItemEditList) view.findViewById(R.id.lsZeroName);
		lsZeroPrecise = (ItemEditList) view.findViewById(R.id.lsZeroPrecise);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Bus subscriptions, including selectZeroItemValue, are live only while resumed.
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	/**
	 * 加载数据
	 * 
	 * @param configList
	 *            配置项列表
	 */
	public void loadData(List<ConfigVO> configList) {
		this.configList = configList;

		// Rows now match the server values, so saving is disabled and the change marks are
		// cleared.
		this.fillModel();
		saveFlagShow(false);
		changeInit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {// 保存
			this.save();
		} else if (v.getId() == R.id.btnCancel) {
			// Cancel hides the pane without touching zeroConfig or preciseConfig, so the next load
			// refills the rows from the saved values.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
			BusProvider.post(new SettingFunctionListEvent(true));
		}
	}

	/**
	 * 填充模型
	 */
	public void fillModel() {
		// Settings are looked up by the keys DEAL_ZERO and PRECISE; a missing one hides its row
		// with INVISIBLE, which keeps its layout space.
		HashMap<String, ConfigVO> configMap = ConfigItemRender.getConfigMap(configList);
		zeroConfig = configMap.get("DEAL_ZERO");
		if (zeroConfig != null) {
			lsZeroName.setData(ConfigItemRender.getOptionName(zeroConfig), zeroConfig.getVal());
		} else {
			lsZeroName.setVisibility(View.INVISIBLE);
		}
		preciseConfig = configMap.get("PRECISE");
		// Precision is shown only when the mode value is non-null and not "1". For example, val
		// "1" hides it and val "2" shows it with its saved value.
		if (zeroConfig != null && zeroConfig.getVal() != null && !zeroConfig.getVal().equals("1")) {
			if (preciseConfig != null) {
				lsZeroPrecise.setData(ConfigItemRender.getOptionName(preciseConfig), preciseConfig.getVal());
			} else {
				lsZeroPrecise.setVisibility(View.INVISIBLE);
			}
		} else {
			lsZeroPrecise.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 基本数据验证
	 * 
	 * @return 是否通过验证
	 */
	public Boolean valid() {
		// Checks mode before precision, so at most one message is shown per call. Precision is
		// checked whenever preciseConfig exists, even if its row is hidden.
		Boolean ret = true;

		if (zeroConfig != null && lsZeroName.getObj() == null) {
			ret = false;
			UIHelper.showInfo(context, context.getString(R.string.valid_zero_name_is_null), UIHelper.OK_BTN_SHOW_TRUE)
					.show();
		} else if (preciseConfig != null && lsZeroPrecise.getObj() == null) {
			ret = false;
			UIHelper.showInfo(context, context.getString(R.string.valid_zero_precise_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
		}
		return ret;
	}


	/**
	 * 转换模型，生成"配置项ID|值"数组
	 * 
	 * @return 字符串数组
	 */
	public Object transModel() {
		// Assumes valid has passed, so getObj is non-null for each loaded setting. For example, id
		// "c1" with selection "2" yields "c1|2".
		List<String> idList = new ArrayList<>();
		String[] ids;
		if (zeroConfig != null) {
			idList.add(String.format("%s|%s", zeroConfig.getId(), lsZeroName.getObj().toString()));
		}
		if (preciseConfig != null) {
			idList.add(String.format("%s|%s", preciseConfig.getId(), lsZeroPrecise.getObj().toString()));
		}
		// Empty when neither setting was loaded; save then shows valid_config_set_no_config
		// instead of calling the server.
		ids = idList.toArray(new String[idList.size()]);

		return ids;
	}


	/**
	 * 保存取零配置
	 */
	public void save() {
		if (this.valid()) {
			String[] ids = (String[]) this.transModel();
			if (ids != null && ids.length != 0) {
				// Progress is shown and the buttons are hidden and disabled until onFinish
				// restores them, so the request cannot be resubmitted while it is pending.
				setNetProcess(true);
				setBtnVisible(false);
				saveFlagShow(false);
				try {
					// The handler gets a null callback, so the result is handled only in onFinish
					// below.
					settingService.saveConfigItem(restApplication, context, ids,
							new RestHttpResponseHandler(null, context, true) {

								@Override
								public void onFinish() {
									super.onFinish();
									setBtnVisible(true);
									setNetProcess(false);
									// On failure the save button is re-enabled for a retry. On
									// success restore makes the current choices the new baseline
									// before the pane closes.
									if (!this.isSuccess()) {
										saveFlagShow(true);
									} else {
										restore();
										ViewUtil.hideFragment(getFragmentManager(), R.id.main_right,
												"setting");
										BusProvider.post(new SettingFunctionListEvent(true));
										changeInit();
									}
								}
							});
				} catch (JsonProcessingException e) {
					// Raised when building the request; it is only printed.
					e.printStackTrace();
				}
			} else {
				UIHelper.showInfo(context, context.getString(R.string.valid_config_set_no_config),
						UIHelper.OK_BTN_SHOW_TRUE).show();
			}
		}
	}

	/**
	 * 加载配置项
	 * 
	 * @param kindCode
	 *            配置类别
	 */
	private void loadConfig(final String kindCode) {
		setNetProcess(true);
		setBtnVisible(false);
		settingService.listConfig(restApplication, getActivity(), kindCode, new RestHttpResponseHandler(this,
				getActivity()) {

			@Override
			public void onFinish() {
				super.onFinish();
				setBtnVisible(true);
				// On failure this fragment is registered for reconnect under "ZERO_DEAL_EDIT", and
				// reConnect repeats the fetch.
				if (!this.isSuccess()) {
					setReLoadNetConnectLisener(ZeroDealEditFragment.this, "ZERO_DEAL_EDIT",
							GlobalRender.getErrorMessage(ZeroDealEditFragment.this.context, getMessage()));
				} else {
					setNetProcess(false);
					System.out.println(getResult());
					// Reads the "configs" array from the response. A null array becomes an empty
					// list, and fillModel then hides both rows.
					ConfigVO[] configs = ZeroDealEditFragment.this.restApplication.fromJSON("configs", getResult(),
							ConfigVO[].class);
					List<ConfigVO> configList = new ArrayList<ConfigVO>();
					if (configs != null) {
						configList = ArrayUtils.arrayToList(configs);
					}
					// Goes to the callback passed to the handler above, this fragment.
					// remoteFinish ignores the event type and uses objects[0] as the list.
					getRemoteCallBack().remoteFinish("CONFIG_ITEM_MANAGER", configList, kindCode);
				}
			}
		});
	}

	/*
	 * 将当前选择写回配置项
	 */
	private void restore() {
		// Copies the selections into the ConfigVO objects so that isChange treats them as saved.
		if (zeroConfig != null) {
			zeroConfig.setVal(lsZeroName.getObj().toString());
		}
		if (preciseConfig != null) {
			preciseConfig.setVal(lsZeroPrecise.getObj().toString());
		}
	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		if(currentView != null) {
			currentView.setSelectStatus(false);
		}
		currentView = ((IViewPart) view);
		currentView.setSelectStatus(true);
		if (view.getId() == R.id.lsZeroName) {
			// getPos gives the index of the current value among the setting's options, and
			// getSelectValue turns that index into the item id to preselect in the picker.
			int i = ConfigItemRender.getPos(zeroConfig, lsZeroName.getObj() == null ? "" : lsZeroName.getObj().toString());

			List<INameItem> itemList = GlobalRender.trans(ConfigItemRender.getParasList(zeroConfig));
			String selectValue = getSelectValue(i, itemList);
			SingleCheckView_New singleCheck = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
					.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
			// Reuses a SingleCheckView_New already registered under the "setting" tag, or creates
			// one. The key "SELECT_ZERO_NAME" comes back in the event that selectZeroItemValue
			// handles.
			if (singleCheck == null) {
				singleCheck = SingleCheckView_New.getInstance(R.string.title_select_zero_mode, itemList, getClass()
						.getSimpleName(), "SELECT_ZERO_NAME", selectValue, "setting", R.id.main_right,
						false);
			} else {
				singleCheck.reloadData(R.string.title_select_zero_mode, itemList, getClass().getSimpleName(),
						"SELECT_ZERO_NAME", selectValue, "setting", R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheck, R.id.main_right, "setting");
		} else if (view.getId() == R.id.lsZeroPrecise) {// 精度
			// Same flow as the mode row, using preciseConfig and the key "SELECT_ZERO_PRECISE".
			int i = ConfigItemRender.getPos(preciseConfig, lsZeroPrecise.getObj() == null ? "" : lsZeroPrecise.getObj().toString());
			List<INameItem> itemList = GlobalRender.trans(ConfigItemRender.getParasList(preciseConfig));
			String selectValue = getSelectValue(i, itemList);
			SingleCheckView_New singleCheck = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
					.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
			if (singleCheck == null) {
				singleCheck = SingleCheckView_New.getInstance(R.string.title_select_zero_precise, itemList, getClass()
						.getSimpleName(), "SELECT_ZERO_PRECISE", selectValue, "setting",
						R.id.main_right, false);
			} else {
				singleCheck.reloadData(R.string.title_select_zero_precise, itemList, getClass().getSimpleName(),
						"SELECT_ZERO_PRECISE", selectValue, "setting", R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheck, R.id.main_right, "setting");

		}
	}

	private String getSelectValue(int i, List<INameItem> itemList) {
		String selectValue = "";
		// An out-of-range index gives "". For example, i=-1 or i=3 with three items returns "",
		// and i=1 returns the second item's id.
		if (itemList != null && i < itemList.size() && i >= 0) {
			selectValue = itemList.get(i).getItemId();
		}
		return selectValue;
	}

	/**
	 * 单选事件处理
	 * 
	 * @param event
	 *            单选事件
	 */
	@Subscribe
	public void selectZeroItemValue(SingleChangeByTypeEvent event) {
		// The keys match those given to the picker above; events with any other key are ignored.
		if ("SELECT_ZERO_NAME".equals(event.getKey())) {
			this.setZeroName((NameItemVO) event.getSelectItem());
		} else if ("SELECT_ZERO_PRECISE".equals(event.getKey())) {
			this.setZeroPrecise((NameItemVO) event.getSelectItem());
		}
	}

	/**
	 * 设置取零方式
	 * 
	 * @param zeroName
	 *            选中的取零方式
	 */
	public void setZeroName(NameItemVO zeroName) {
		lsZeroName.setData(zeroName.getItemName(), zeroName.getId());

		// True when the id is null or "1". For example, id "1" hides precision and id "2" shows
		// it.
		Boolean isHidePrecise = !(zeroName.getId() != null && !zeroName.getId().equals("1"));
		lsZeroPrecise.setVisibility(isHidePrecise || preciseConfig == null ? View.INVISIBLE : View.VISIBLE);
		if (isHidePrecise || preciseConfig == null) {
			// With precision hidden or missing, only the dirty state is refreshed. The precision
			// row keeps its old value, which transModel still submits while preciseConfig exists.
			saveFlagShow(isChange());
			saveFlagShow(isChange());
			saveFlagShow(isChange());
			return;
		}
		List<ConfigItemOption> list = preciseConfig.getOptions();

		// With no options the method returns before the save flag is refreshed.
		if (list == null || list.isEmpty()) {
			return;
		}
		ConfigItemOption temp = null;

		// 默认选中值为"1"的精度选项，没有则取第一个
		for (ConfigItemOption configItemOption : list) {
			if (configItemOption.getValue().equals("1")) {
				temp = configItemOption;
				break;
			}
		}

		if (temp == null) {
			temp = list.get(0);
		}

		// The option memo is shown as the label, and its value is what isChange and transModel
		// read.
		lsZeroPrecise.setData(temp.getMemo(), temp.getValue());
		saveFlagShow(isChange());
	}

	/**
	 * 设置精度
	 * 
	 * @param zeroPrecise
	 *            选中的精度
	 */
	public void setZeroPrecise(NameItemVO zeroPrecise) {
		lsZeroPrecise.setData(zeroPrecise.getItemName(), zeroPrecise.getId());
		saveFlagShow(isChange());
	}

	/**
	 * 获取取零方式配置项
	 * 
	 * @return 配置项
	 */
	public ConfigVO getZeroConfig() {
		return zeroConfig;
	}

	/**
	 * 获取取零精度的配置项
	 * 
	 * @return 配置项
	 */
	public ConfigVO getPreciseConfig() {
		return preciseConfig;
	}

	/**
	 * The save button and the unsaved indicator are always switched together.
	 */
	private void saveFlagShow(boolean isChange) {
		btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	/**
	 * 判断是否有维护的数据
	 * 
	 * @return true 有变化
	 */
	private boolean isChange() {
		// Marks are cleared first and then set per row. A null baseline counts as "0" and an empty
		// selection as "": val null with selection "0" is unchanged, while val "2" with selection
		// "1" is changed.
		changeInit();
		boolean isChange = false;
		String val;
		String val2;
		boolean result;
		if (zeroConfig != null) {
			if (zeroConfig.getVal() == null) {
				val = "0";
			} else {
				val = zeroConfig.getVal();
			}

			if (lsZeroName.getObj() == null) {
				val2 = "";
			} else {
				val2 = lsZeroName.getObj().toString();
			}
			result = !StringUtils.isEquals(val, val2);
			lsZeroName.setChanged(result);
			if (result) {
				isChange = true;
			}
		}
		if (preciseConfig != null) {
			if (preciseConfig.getVal() == null) {
				val = "0";
			} else {
				val = preciseConfig.getVal();
			}

			if (lsZeroPrecise.getObj() == null) {
				val2 = "";
			} else {
				val2 = lsZeroPrecise.getObj().toString();
			}

			result = !StringUtils.isEquals(val, val2);
			lsZeroPrecise.setChanged(result);
			if (result) {
				isChange = true;
			}
		}
		return isChange;
	}


	private void changeInit() {
		lsZeroPrecise.setChanged(false);
		lsZeroName.setChanged(false);
	}

	@Override
	protected void loadInitdata() {
		this.loadConfig("ZERO_CONFIG");

	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		// Row taps go to onSampleItemClick, and the OK and cancel buttons go to onClick.
		lsZeroName.setSampleItemClickListener(this);
		lsZeroPrecise.setSampleItemClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// objects[0] must be a List<ConfigVO>; the cast is unchecked.
		this.loadData((List<ConfigVO>) objects[0]);
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	public void reConnect(String eventType, List params) {
		// Repeats the initial fetch; the event type and params are not used.
		this.loadConfig("ZERO_CONFIG");
	}

	@Override
	protected int getViewId() {
		// The edit pane lives in main_right, beside the menu list in main_left.
		return R.id.main_right;
	}

}
