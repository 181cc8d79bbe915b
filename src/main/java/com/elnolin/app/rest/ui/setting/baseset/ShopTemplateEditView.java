/*
 * Edits one shop print template: it shows the template's kind, name, paper width and preview
 * image, lets the user pick a new line width or a new print template, and sends the merged result
 * to the setting service. Choices travel through shared fields. Picking a width or a template
 * opens a SingleCheckView_New in the right panel, and its selection comes back on the bus as a
 * SingleChangeByTypeEvent that is stored in lineWidth or printTemplateVO. The template list is
 * fetched over the network and handed to remoteFinish under SELECT_PRINT_TEMPLATE_EVENT before the
 * picker opens. On save those fields are copied onto the changed result, and success hides this
 * panel and passes the ShopTemplateListView name to ViewUtil.goExitsFragmentRefresh for the left
 * panel.
 */
package com.elnolin.app.rest.ui.setting.baseset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.DownLoadImage;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.produce.bo.ShopTemplate;
import com.elnolin.eatery.produce.vo.PrintTemplateVO;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑配置打印模版
 */
public class ShopTemplateEditView extends AbstractCenterMainFragment
		implements INetReConnectLisener,
		View.OnClickListener, OnInputShowItemClickListener, RemoteCallBack {

	/**
	 * Injected service used both to list print templates and to send the updated shop template.
	 */
	@Inject
	private ISettingService settingService;
	private Button btnOk, btnCancel;
	private InputShowItem lsCurrentTemplate;
	private InputShowItem lsWidth;
	private ImageView imgTemplate;
	/**
	 * Template being edited; loadInitdata fills its display fields, and it is written to and
	 * restored from the saved instance state.
	 */
	private ShopTemplate shopTemplate;
	/**
	 * Width value as used by ShopTemplateRender (for example 42 for the 80mm entry); it starts
	 * from the template and is replaced when the user picks from the width list, and save always
	 * writes it back.
	 */
	private Integer lineWidth;
	/**
	 * Stays null until the user picks a template in the picker; a non-null value tells save to
	 * copy that template's fields.
	 */
	private PrintTemplateVO printTemplateVO;
	private DownLoadImage downLoadImage;
	private RestApplication restApplication;
	private Context context;

	/**
	 * Factory: the fragment is built and bound to its template before it is shown.
	 */
	public static ShopTemplateEditView getInstance(ShopTemplate shopTemplate) {
		ShopTemplateEditView shopTemplateEditView = new ShopTemplateEditView();
		shopTemplateEditView.init(shopTemplate);
		return shopTemplateEditView;

	}

	/**
	 * Sets title, layout and cancel/add button bar, and clears any earlier template choice.
	 */
	private void init(ShopTemplate shopTemplate) {
		super.initFragment(R.string.btn_setting_cash_print_bill,
				R.layout.shop_template_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
		this.shopTemplate = shopTemplate;
		this.lineWidth = shopTemplate.getLineWidth();
		this.printTemplateVO = null;
	}

	/**
	 * Rebinds an existing fragment to another template; clearing printTemplateVO keeps a choice
	 * made for the previous template from being saved onto this one.
	 */
	public void reloadData(ShopTemplate shopTemplate) {
		this.shopTemplate = shopTemplate;
		this.lineWidth = shopTemplate.getLineWidth();
		this.printTemplateVO = null;
		this.loadInitdata();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After recreation, the template is read back only when the "isSaved" marker written by
		// onSaveInstanceState is present.
		if (null != savedInstanceState) {
			if (null != savedInstanceState.getString("isSaved")) {
				this.shopTemplate = (ShopTemplate) SerializeToFlatByte
						.restoreObject(savedInstanceState
								.getByteArray("shopTemplate"));
			}
		}
		this.restApplication = RestApplication.getInstance();
		// The base class inflates the layout named in init, so the view lookups below must come
		// after this call.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		this.context = v.getContext();
		this.lsWidth = (InputShowItem) v.findViewById(R.id.lsWidth);
		this.lsCurrentTemplate = (InputShowItem) v
				.findViewById(R.id.lsCurrentName);
		this.imgTemplate = (ImageView) v.findViewById(R.id.imgTemplate);
		this.btnOk = (Button) v.findViewById(R.id.btn_ok);
		this.btnCancel = (Button) v.findViewById(R.id.btnCancel);
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		// The template is stored as a flat byte array so that onCreateView can rebuild it.
		outState.putByteArray("shopTemplate",
				SerializeToFlatByte.serializeToByte(this.shopTemplate));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Bus registration lasts from onResume to onPause, so picker selections reach
		// onSingleSelected only while this fragment is resumed.
		BusProvider.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Override
	protected String getKindType() {
		return "setting";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			save();
		} else if (v.getId() == R.id.btnCancel) {
			// Cancel hides the right panel and posts SettingFunctionListEvent(true), the opposite
			// of the false that the list posts when it opens this editor.
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right,
					"setting");
			BusProvider.post(new SettingFunctionListEvent(true));
		} else if (v.getId() == R.id.lsWidth) {// 选择模版宽度
			List<INameItem> nameItemVOs = ShopTemplateRender
					.listLineWidths(this.context);
			// An existing picker fragment is reused if found, else one is created; the current
			// width is passed as the selected id, so lineWidth 38 becomes "38" and preselects the
			// 76mm entry.
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil
					.getFragment(SingleCheckView_New.class.getSimpleName(),
							"setting", R.id.main_right,
							getFragmentManager());
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New
						.getInstance(
								R.string.title_shop_template_select_width,
								nameItemVOs, this.getClass().getSimpleName(),
								"SELECT_TEMPLATE_LINE_WIDTH",
								ConvertUtils.toString(this.lineWidth),
								"setting", R.id.main_right,
								false);
			} else {
				singleCheckView.reloadData(
						R.string.title_shop_template_select_width,
						nameItemVOs, this.getClass().getSimpleName(),
						"SELECT_TEMPLATE_LINE_WIDTH",
						ConvertUtils.toString(this.lineWidth),
						"setting", R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView,
					R.id.main_right, "setting");
		} else if (v.getId() == R.id.lsCurrentName) {
			// The template list is loaded first; the picker itself opens in remoteFinish once the
			// data arrives.
			loadPrintTemplateVOs();
		}
	}

	/**
	 * Checks only that a width text is present; on failure it shows a message and save sends
	 * nothing.
	 */
	public Boolean valid() {
		boolean result = true;
		if (lsWidth.getOnNewText() == null) {
			UIHelper.showInfo(this.context,
					this.context.getString(R.string.valid_print_set_width_is_null))
					.show();
			result = false;
		}
		return result;
	}

	/**
	 * 查询模版列表
	 */
	private void loadPrintTemplateVOs() {
		// Shows progress and hides buttons until onFinish restores them.
		this.setNetProcess(true);
		this.setBtnVisible(false);
		settingService.listPrintTemplates(this.restApplication, this.context,
				this.shopTemplate.getTemplateType(),
				ConvertUtils.toString(this.lineWidth),
				new RestHttpResponseHandler(ShopTemplateEditView.this,
						getActivity()) {

					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						// On success the "printTemplates" array is parsed, a null array becomes an
						// empty list, and the list is passed through the handler's callback (this
						// fragment) to remoteFinish.
						if (this.isSuccess()) {
							PrintTemplateVO[] printTemplates = ShopTemplateEditView.this.restApplication
									.fromJSON("printTemplates", this.getResult(),
											PrintTemplateVO[].class);
							List<PrintTemplateVO> printTemplateVOList = new ArrayList<PrintTemplateVO>();
							if (printTemplates != null) {
								printTemplateVOList = ArrayUtils
										.arrayToList(printTemplates);
							}
							this.getRemoteCallBack().remoteFinish(
									"SELECT_PRINT_TEMPLATE_EVENT",
									printTemplateVOList);
						} else {
							// On failure a reconnect listener is set with RELOAD_EVENT_TYPE_1,
							// which reConnect maps back to this method.
							ShopTemplateEditView.this.setReLoadNetConnectLisener(
									ShopTemplateEditView.this,
									"RELOAD_EVENT_TYPE_1",
									this.getMessage());

						}
					}
				});
	}

	public void save() {
		if (valid()) {
			// Starts from the edited result of the base class; lineWidth is always written, picked
			// or not.
			ShopTemplate shopTemplateNew = (ShopTemplate) this
					.getChangedResult();
			shopTemplateNew.setLineWidth(this.lineWidth);
			// Id, name, type, print mode and source are replaced only when the user picked a
			// template in this session.
			if (this.printTemplateVO != null) {
				shopTemplateNew.setPrintTemplateId(this.printTemplateVO.getId());
				shopTemplateNew.setName(this.printTemplateVO.getName());
				shopTemplateNew.setTemplateType(this.printTemplateVO
						.getTemplateType());
				shopTemplateNew.setPrintMode(this.printTemplateVO
						.getPrintMode());
				shopTemplateNew.setTemplateSource(this.printTemplateVO
						.getTemplateSource());
			}
			// OK stays disabled while the request runs, so a second tap cannot send another
			// update; onFinish re-enables it only on failure.
			this.btnOk.setEnabled(false);
			try {
				this.setNetProcess(true);
				this.setBtnVisible(false);
				settingService.updateShopTemplate(
						this.restApplication,
						this.context,
						shopTemplateNew,
						new RestHttpResponseHandler(null, this.context, true) {

							@Override
							public void onFinish() {
								super.onFinish();
								setBtnVisible(true);
								setNetProcess(false);
								if (!this.isSuccess()) {
									btnOk.setEnabled(true);
								} else {
									ViewUtil.goExitsFragmentRefresh(
											getFragmentManager(),
											R.id.main_left,
											"setting",
											ShopTemplateListView.class
													.getSimpleName());
									ViewUtil.hideFragment(getFragmentManager(),
											R.id.main_right,
											"setting");
									BusProvider.post(new SettingFunctionListEvent(
											true));
								}
							}
						});
			} catch (JsonProcessingException e) {
				// A serialization failure from updateShopTemplate is only printed, and no request
				// is made.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void loadInitdata() {
		// OK starts disabled and is enabled by saveFlagShow once the bound values change.
		saveFlagShow(false);
		// Display fields are filled before dataloaded binds them; an empty name, for example, is
		// shown as the lbl_default text.
		this.shopTemplate.setKindName(ShopTemplateRender.getKind(
				this.context, this.shopTemplate.getKind()));
		String name = StringUtils.isEmpty(this.shopTemplate.getName()) ? this.context
				.getString(R.string.lbl_default) : this.shopTemplate.getName();
		this.shopTemplate.setName(name);
		this.shopTemplate.setWidthName(ShopTemplateRender.getPaperWidth(
				this.context, this.shopTemplate.getLineWidth()));
		dataloaded(this.shopTemplate);
		// Loads the preview image from the template's file path into imgTemplate.
		downLoadImage = new DownLoadImage(this.imgTemplate);
		downLoadImage.execute(this.shopTemplate.getFilePath());
	}

	@Override
	protected void initEvent(View v) {
		setFramePanelSide(R.drawable.panel_side_noclip);
		this.lsCurrentTemplate.setOnInputShowItemClickListener(this);
		this.lsWidth.setOnInputShowItemClickListener(this);
		this.btnOk.setOnClickListener(this);
		this.btnCancel.setOnClickListener(this);
		this.lsCurrentTemplate.setOnClickListener(this);
		this.lsWidth.setOnClickListener(this);
	}

	@Override
	public void onInputShowItemClick(View v, Object oldObj, Object newObj,
			boolean ischange) {
		// After each item edit, OK and the unsaved marker follow whether the bound data now
		// differs from the loaded data.
		saveFlagShow(isChanged());
	}

	/**
	 * 控制保存界面按钮状态
	 * 
	 * @param isChange
	 *            是否改变
	 */
	private void saveFlagShow(boolean isChange) {
		this.btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// The preselected id is the template picked in this session, if any, else the one stored
		// on the shop template, so reopening the picker shows the latest choice.
		if (eventType.equals("SELECT_PRINT_TEMPLATE_EVENT")) {// 重新加载模版回调
			List<PrintTemplateVO> temList = (List<PrintTemplateVO>) objects[0];
			String tempid;
			if (this.printTemplateVO == null) {
				tempid = this.shopTemplate.getPrintTemplateId();
			} else {
				tempid = this.printTemplateVO.getId();
			}
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil
					.getFragment(SingleCheckView_New.class.getSimpleName(),
							"setting", R.id.main_right,
							getFragmentManager());
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(
						R.string.title_shop_template_select_current,
						GlobalRender.trans(temList),
						this.getClass().getSimpleName(),
						"SELECT_PRINT_TEMPLATE_EVENT", tempid,
						"setting", R.id.main_right, false);
			} else {
				singleCheckView.reloadData(
						R.string.title_shop_template_select_current,
						GlobalRender.trans(temList),
						this.getClass().getSimpleName(),
						"SELECT_PRINT_TEMPLATE_EVENT", tempid,
						"setting", R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView,
					R.id.main_right, "setting");
			// Progress is cleared only after the picker has been switched in.
			setNetProcess(false);
		}
	}

	@Override
	public void reConnect(String eventType, List params) {
		// Retries the template list load after a network failure reported by loadPrintTemplateVOs.
		if (eventType.equals("RELOAD_EVENT_TYPE_1")) {
			// 查询模版列表
			loadPrintTemplateVOs();
		}
	}

	@Subscribe
	public void onSingleSelected(SingleChangeByTypeEvent event) {
		// Stores the picked template, shows its name and loads its preview image, so save will
		// copy its fields.
		if (event.getKey().equals("SELECT_PRINT_TEMPLATE_EVENT")) {// 选择现行的模版
			PrintTemplateVO printTemplateVO = (PrintTemplateVO) event
					.getSelectItem();
			this.printTemplateVO = printTemplateVO;
			this.lsCurrentTemplate.onTextBack(printTemplateVO.getName());
			downLoadImage = new DownLoadImage(this.imgTemplate);
			downLoadImage.execute(printTemplateVO.getFilePath());

		} else if (event.getKey().equals("SELECT_TEMPLATE_LINE_WIDTH")) {// 模版宽度
			// The item id is parsed back to an Integer, for example "32" becomes 32 and later maps
			// to the 58mm label.
			NameItemVO nameItemVO = (NameItemVO) event.getSelectItem();
			this.lsWidth.onTextBack(nameItemVO.getName());
			this.lineWidth = ConvertUtils.toInteger(nameItemVO.getItemId());
		}
	}
}
