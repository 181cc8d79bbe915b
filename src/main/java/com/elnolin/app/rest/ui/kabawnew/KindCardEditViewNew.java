/*
 * Edits one card kind (KindCard) and keeps a live card preview showing the shop name, the card
 * name, the font color and the cover image. The working copy tempKindCard is set by getInstance or
 * reloadData, then filled by loadInitdata. Pickers for mode, discount plan, next card, font color
 * and cover open as fragments in R.id.main_right under the tag "kabawKindCardSet". They report
 * back through bus events whose keys match the keys passed when each picker was opened; these
 * events only arrive between onResume and onPause. A self-made cover comes back through the
 * activity as SelectPicEventNew and is uploaded on a background thread. update then validates the
 * form and sends the card, with the cover fields chosen by cover_type.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IDicSysItemService;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.Main;
import com.elnolin.app.rest.ui.event.GiftSetChangeEvent;
import com.elnolin.app.rest.ui.event.KindCardCoverChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.kabawnew.module.SelectPicEventNew;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.FileUtil;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.IOUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.UUIDGenerator;
import com.elnolin.bo.Base;
import com.elnolin.card.bo.CardSysCover;
import com.elnolin.card.bo.KindCard;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import roboguice.event.Observes;

/**
 * Description : 显示卡种的基础信息
 */
public class KindCardEditViewNew extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {
	/****属性设置*****/

	private Button btnOk;
	private Button btnCancel;

	private InputShowItem txtName;

	private InputShowItem lsMode;
	private InputShowItem txtRatio;
	private InputShowItem rdoIsForce;

	private InputShowItem rdoIsApply;

	private InputShowItem lsPlan;
	private InputShowItem lsFontColor;

	private InputShowItem rdoIsNext;
	private InputShowItem lsNext;
	private InputShowItem txtUpDegree;

	private InputShowItem rdoIsPreFeeDegree;
	private InputShowItem txtExchangeDegree;

	private InputShowItem rdoIsRatioFeeDegree;
	private InputShowItem txtRatioExchangeDegree;

	private InputShowItem txtPledge;

	private InputShowItem lsCover;
	private InputShowItem txtHelp;

	private RestApplication restApplication;
	/**
	 * Plan id passed to updateKindCard; it is filled from the card, changed by the plan picker,
	 * and cleared by update for the member-price and ratio modes.
	 */
	private String selPlan = null;
	/**
	 * Id of the font-color dictionary item whose val equals the card's font color, used to
	 * preselect that item in the picker.
	 */
	private String selectFontColor;
	private Context context;

	/***************卡片封面图片加载*****************/
	private ImageView imgCover;
	private ProgressBar process;
	private FrameLayout coverBox;
	private CardSysCover cover;

	/**
	 * Directory for the camera shot and the crop output; setFromImageMode creates it when it is
	 * missing.
	 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Elnolin/Rest/Card";
	/**
	 * Camera capture target; startCameraCrop later reads it as the crop input.
	 */
	private Uri origUri;
	/**
	 * Crop output target for both the gallery path and the camera path.
	 */
	private Uri cropUri;
	private File cameraFile;
	private File cropFile;
	/**
	 * Plain path of cropFile, which fillCropImg decodes for the local preview.
	 */
	private String cropPath;
	private String cropUploadPath;//上传到服务器的路径
	/**
	 * Cover source reported by update: INIT after loading, OFFICAL after a built-in cover is
	 * picked, SELF after an upload succeeds.
	 */
	private Short cover_type = 0;
	private ProgressDialog progressDialog;
	private TextView lblCompanyName, lblCardName, lblCardNo;


	/*******参数*********/
	private static final int CROP_W = 600;
	private static final int CROP_H = 376;

	@Inject
	private IDicSysItemService dicSysItemService;
	@Inject
	private IKabawService kabawService;

	/**
	 * Working copy of the edited card; pickers write into it and update reads mode, plan, next
	 * card and font color from it.
	 */
	private KindCard tempKindCard;
	/**
	 * All card kinds, searched for the current next card and offered as next-card candidates.
	 */
	private List<KindCard> kindCards;

	/**
	 * init must run before the fragment is shown, because onCreateView and loadInitdata read
	 * tempKindCard.
	 */
	public static KindCardEditViewNew getInstance(KindCard kindCard, List<KindCard> kindCards) {
		KindCardEditViewNew kindCardEditViewNew = new KindCardEditViewNew();
		kindCardEditViewNew.init(kindCard, kindCards);
		return kindCardEditViewNew;
	}

	/**
	 * Sets the title to the card name, the layout, and the cancel/add button bar, then stores the
	 * card and the list.
	 */
	private void init(KindCard kindCard, List<KindCard> kindCards) {
		super.initFragment(kindCard.getName(), R.layout.kind_card_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
		tempKindCard = kindCard;
		this.kindCards = kindCards;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The "isSaved" marker is written only by onSaveInstanceState, so the card and the list
		// are restored from their byte arrays only after a real save.
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			this.tempKindCard = (KindCard) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("tempKindCard"));
			this.kindCards = (List<KindCard>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindCards"));
		}

		restApplication = RestApplication.getInstance();
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The view's context is kept for dialogs and strings in the service callbacks and in
		// valid.
		context = v.getContext();
		txtName = (InputShowItem) v.findViewById(R.id.lblName);
		rdoIsApply = (InputShowItem) v.findViewById(R.id.rdoIsApply);
		lsMode = (InputShowItem) v.findViewById(R.id.lsMode);
		txtRatio = (InputShowItem) v.findViewById(R.id.txtRatio);
		rdoIsForce = (InputShowItem) v.findViewById(R.id.rdoIsForce);
		lsPlan = (InputShowItem) v.findViewById(R.id.lsPlan);
		rdoIsNext = (InputShowItem) v.findViewById(R.id.rdoIsNext);
		lsNext = (InputShowItem) v.findViewById(R.id.lsNext);
		txtUpDegree = (InputShowItem) v.findViewById(R.id.txtUpDegree);
		txtPledge = (InputShowItem) v.findViewById(R.id.txtPledge);
		rdoIsPreFeeDegree = (InputShowItem) v.findViewById(R.id.rdoIsPreFeeDegree);
		txtExchangeDegree = (InputShowItem) v.findViewById(R.id.txtExchangeDegree);
		rdoIsRatioFeeDegree = (InputShowItem) v.findViewById(R.id.rdoIsRatioFeeDegree);
		txtRatioExchangeDegree = (InputShowItem) v.findViewById(R.id.txtRatioExchangeDegree);
		lsCover = (InputShowItem) v.findViewById(R.id.lsCover);
		lsFontColor = (InputShowItem) v.findViewById(R.id.lsFontColor);
		txtHelp = (InputShowItem) v.findViewById(R.id.txtHelp);
		imgCover = (ImageView) v.findViewById(R.id.imgCover);
		process = (ProgressBar) v.findViewById(R.id.process);
		coverBox = (FrameLayout) v.findViewById(R.id.coverBox);
		lblCompanyName = (TextView) v.findViewById(R.id.lblCompanyName);
		lblCardName = (TextView) v.findViewById(R.id.lblCardName);
		lblCardNo = (TextView) v.findViewById(R.id.lblCardNo);
		btnOk = (Button) v.findViewById(R.id.btn_ok);
		btnCancel = (Button) v.findViewById(R.id.btnCancel);

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker checked in onCreateView; both objects go in as flat byte arrays because they are
		// restored with SerializeToFlatByte.
		outState.putString("isSaved", "T");
		outState.putByteArray("tempKindCard", SerializeToFlatByte.serializeToByte(tempKindCard));
		outState.putByteArray("kindCards", SerializeToFlatByte.serializeToByte(kindCards));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initCard();
	}

	/**
	 * Puts the stored "shopname" preference on the preview; the card name and the color are set
	 * later in loadInitdata.
	 */
	private void initCard() {
		lblCompanyName.setText(restApplication.preferences.get("shopname"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering only while resumed means picker results posted while this fragment is paused
		// are not delivered to it.
		BusProvider.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	/**
	 * Dispatches on the key given to the picker: mode stores the integer id and refreshes the
	 * mode-dependent fields; plan updates both selPlan and planId; font color stores an "a,r,g,b"
	 * val and recolors the preview; a cover choice starts the gallery or camera path.
	 */
	@Subscribe
	public void isFeeMode(SingleChangeByTypeEvent changeEvent) {
		if ("SELECT_KINDCARD_MODE".equals(changeEvent.getKey())) {
			this.tempKindCard.setMode(ConvertUtils.toInteger(changeEvent.getSelectItem().getItemId()));
			lsMode.setNewText(changeEvent.getSelectItem().getItemName());
			modeVisibal();
		} else if ("SELECT_KINDCARD_DISCOUNTPLAN".equals(changeEvent.getKey())) {
			this.selPlan = changeEvent.getSelectItem().getItemId();
			this.tempKindCard.setPlanId(changeEvent.getSelectItem().getItemId());
			lsPlan.setNewText(changeEvent.getSelectItem().getItemName());
		} else if ("SELECT_KINDCARD_NEXT".equals(changeEvent.getKey())) {
			this.tempKindCard.setUpKindCardId(changeEvent.getSelectItem().getItemId());
			lsNext.setNewText(changeEvent.getSelectItem().getItemName());
		} else if ("SELECT_CARD_FONT_COLOR".equals(changeEvent.getKey())) {
			DicSysItem item = (DicSysItem) changeEvent.getSelectItem();
			if (item != null) {
				lsFontColor.setNewText(item.getName());
				this.tempKindCard.setFontColor(item.getVal());
				resetCardFont(item.getVal());
			}
		} else if ("SELECT_KINDCARD_COVER".equals(changeEvent.getKey())) {
			NameItemVO item = (NameItemVO) changeEvent.getSelectItem();
			setFromImageMode(item);
		}
	}

	/**
	 * Handles a built-in cover chosen in KindCardCoverViewNew for an edit: it records the cover,
	 * marks the type OFFICAL, shows the picture and rechecks whether saving is allowed.
	 */
	@Subscribe
	public void isKindCardCoverChange(KindCardCoverChangeEvent event) {
		if ("SELECT_KINDCARD_COVER_FINISH".equals(event.getKey())) {
			if (ActionConstants.EDIT == event.getKey2()) {
				cover = event.getCover();
				cover_type = KindCard.COVER_TYPE_OFFICAL;
				loadPic(cover.getFilePath());
				doChange();
			}
		}
	}

	/**
	 * Resets all cover state first, so a cover chosen for a card shown earlier through reloadData
	 * is not sent with this card.
	 */
	@Override
	protected void loadInitdata() {
		this.selPlan = tempKindCard.getPlanId();
		lblCardName.setText(tempKindCard.getName());
		// Default preview color (alpha 200, white) until the stored style has been parsed below.
		resetCardFont("200,255,255,255");
		loadPic(tempKindCard.getFilePath());
		cover_type = KindCard.COVER_TYPE_INIT;
		cropUploadPath = null;
		cover = null;
		List<NameItemVO> listModes = CardRender.listMode(context);
		String mode = tempKindCard.getMode().toString();
		// The mode's display name is taken from the listMode entry at the position GlobalRender
		// finds for the mode id.
		int pos = GlobalRender.getNameItemPos(listModes, mode);
		tempKindCard.setModeStr(listModes.get(pos).getName());

		// If the stored upKindCardId matches a card in the list, the next-card switch is on;
		// otherwise it is off and the first other card becomes the default choice. Example: with
		// kinds [A, B, C], editing B with no match defaults the next card to A.
		KindCard oKindCard = getNextKindCard(tempKindCard.getUpKindCardId());
		if (oKindCard != null) {
			tempKindCard.setIsNext(Base.TRUE);
			tempKindCard.setUpKindCardName(oKindCard.getName());
		} else {
			tempKindCard.setIsNext(Base.FALSE);
			List<KindCard> oKinds = transNextKindCard(tempKindCard.getId());
			if (oKinds != null && oKinds.size() > 0) {
				tempKindCard.setUpKindCardId(oKinds.get(0).getId());
				tempKindCard.setUpKindCardName(oKinds.get(0).getName());
			}
		}

		// The style is stored as "fontColor|fontStyle", for example "200,255,255,255|x" gives
		// color "200,255,255,255" and style "x"; update rebuilds it in the same order.
		if (StringUtils.isEmpty(tempKindCard.getStyle())) {
			tempKindCard.setFontStyle(context.getString(R.string.color_white));
			tempKindCard.setFontColor("200,255,255,255");
		} else {
			String[] styles = tempKindCard.getStyle().split("\\|", -1);
			if (styles == null) {
				tempKindCard.setFontStyle(context.getString(R.string.color_white));
				tempKindCard.setFontColor("200,255,255,255");
			} else {
				tempKindCard.setFontColor(styles[0]);
				tempKindCard.setFontStyle(styles[1]);
			}
		}

		// A color that is missing or the literal text "null" falls back to the default, because
		// resetCardFont needs four comma-separated numbers.
		resetCardFont(tempKindCard.getFontColor() == null || tempKindCard.getFontColor().equals("null") ? "200,255,255,255" : tempKindCard.getFontColor());
		modeVisibal();
		if (tempKindCard.getMemo() == null) {
			tempKindCard.setMemo("");
		}
		dataloaded(tempKindCard);
		// Saving stays disabled right after loading until doChange sees an edit.
		saveFlagShow(false);
	}

	/**
	 * Every item reports edits to onInputShowItemClick; the list-style items and both buttons also
	 * go to onClick, which opens the pickers.
	 */
	@Override
	protected void initEvent(View v) {
		txtName.setOnInputShowItemClickListener(this);
		rdoIsApply.setOnInputShowItemClickListener(this);
		lsMode.setOnInputShowItemClickListener(this);
		txtRatio.setOnInputShowItemClickListener(this);
		rdoIsForce.setOnInputShowItemClickListener(this);
		rdoIsNext.setOnInputShowItemClickListener(this);
		lsPlan.setOnInputShowItemClickListener(this);
		rdoIsNext.setOnInputShowItemClickListener(this);
		lsNext.setOnInputShowItemClickListener(this);
		txtUpDegree.setOnInputShowItemClickListener(this);
		txtPledge.setOnInputShowItemClickListener(this);
		rdoIsPreFeeDegree.setOnInputShowItemClickListener(this);
		txtExchangeDegree.setOnInputShowItemClickListener(this);
		rdoIsRatioFeeDegree.setOnInputShowItemClickListener(this);
		txtRatioExchangeDegree.setOnInputShowItemClickListener(this);
		lsCover.setOnInputShowItemClickListener(this);
		lsFontColor.setOnInputShowItemClickListener(this);
		txtHelp.setOnInputShowItemClickListener(this);

		lsMode.setOnClickListener(this);
		lsNext.setOnClickListener(this);
		lsPlan.setOnClickListener(this);
		lsFontColor.setOnClickListener(this);
		lsCover.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		setFramePanelSide(R.drawable.panel_side_noclip);
		// A radio value of "1" shows the fields that depend on it; any other value hides them.
		rdoIsNext.setOnChanged(new ItemChangedCallback() {
			@Override
			public void onChanged(String newValue, String oldValue) {
				if ("1".equals(newValue)) {
					lsNext.setVisibility(View.VISIBLE);
					txtUpDegree.setVisibility(View.VISIBLE);
				} else {
					lsNext.setVisibility(View.GONE);
					txtUpDegree.setVisibility(View.GONE);
				}
			}
		});

		rdoIsPreFeeDegree.setOnChanged(new ItemChangedCallback() {
			@Override
			public void onChanged(String newValue, String oldValue) {
				if ("1".equals(newValue)) {
					txtExchangeDegree.setVisibility(View.VISIBLE);
				} else {
					txtExchangeDegree.setVisibility(View.GONE);
				}
			}
		});

		rdoIsRatioFeeDegree.setOnChanged(new ItemChangedCallback() {
			@Override
			public void onChanged(String newValue, String oldValue) {
				if ("1".equals(newValue)) {
					txtRatioExchangeDegree.setVisibility(View.VISIBLE);
				} else {
					txtRatioExchangeDegree.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Each picker reuses a SingleCheckView_New already held under "kabawKindCardSet" through
	 * reloadData, or creates one, and passes the current value so it is preselected.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			update();
		} else if (v.getId() == R.id.lsMode) {
			List<NameItemVO> modes = CardRender.listMode(getActivity());
			SingleCheckView_New view = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, getFragmentManager());
			if (view == null) {
				view = SingleCheckView_New.getInstance(R.string.title_card_select_mode, GlobalRender.trans(modes),
						getClass().getSimpleName(), "SELECT_KINDCARD_MODE", ConvertUtils.toString(this.tempKindCard.getMode()),
						"kabawKindCardSet", R.id.main_right, false);
			} else {
				view.reloadData(R.string.title_card_select_mode, GlobalRender.trans(modes),
						getClass().getSimpleName(), "SELECT_KINDCARD_MODE", ConvertUtils.toString(this.tempKindCard.getMode()),
						"kabawKindCardSet", R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), view, R.id.main_right, "kabawKindCardSet");
		} else if (v.getId() == R.id.lsNext) {
			// The next-card choices leave out the card being edited.
			List<KindCard> listKindCards = transNextKindCard(tempKindCard.getId());
			SingleCheckView_New view = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, getFragmentManager());
			if (view == null) {
				view = SingleCheckView_New.getInstance(R.string.title_card_select_next_card, GlobalRender.trans(listKindCards),
						getClass().getSimpleName(), "SELECT_KINDCARD_NEXT", this.tempKindCard.getUpKindCardId(),
						"kabawKindCardSet", R.id.main_right, false);
			} else {
				view.reloadData(R.string.title_card_select_next_card, GlobalRender.trans(listKindCards),
						getClass().getSimpleName(), "SELECT_KINDCARD_NEXT", this.tempKindCard.getUpKindCardId(),
						"kabawKindCardSet", R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), view, R.id.main_right, "kabawKindCardSet");
		} else if (v.getId() == R.id.lsPlan) {
			// Plans and font colors are fetched from the server first; their pickers open only
			// when the request succeeds.
			loadDisCounts();
		} else if (v.getId() == R.id.lsFontColor) {
			loadDicSysItems("CARD_STYLE");
		} else if (v.getId() == R.id.lsCover) {
			String shopName = restApplication.preferences.get("shopname");
			// A null font color is sent as "ffffff" to the cover picker.
			String fontColor = tempKindCard.getFontColor() == null ? "ffffff" : tempKindCard.getFontColor();
			KindCardCoverViewNew view = (KindCardCoverViewNew) ViewUtil.getFragment(KindCardCoverViewNew.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, getFragmentManager());
			if (view == null) {
				view = KindCardCoverViewNew.getInstance(shopName, txtName.getOnNewText(), fontColor,
						getClass().getSimpleName(), "SELECT_KINDCARD_COVER", ActionConstants.EDIT);
			} else {
				view.reloadData(shopName, txtName.getOnNewText(), fontColor,
						getClass().getSimpleName(), "SELECT_KINDCARD_COVER", ActionConstants.EDIT);
			}
			ViewUtil.switchContent(getFragmentManager(), view, R.id.main_right, "kabawKindCardSet");
		} else if (v.getId() == R.id.btnCancel) {
			// Cancel closes the right-hand panel without saving.
			ViewUtil.goExitsFragmentNullHide(getFragmentManager(), R.id.main_right, "kabawKindCardSet", null);
		}
	}

	/**
	 * Reads the "discountPlans" array from the response, using an empty list when it is absent;
	 * when the request fails no picker is opened.
	 */
	private void loadDisCounts() {
		kabawService.listDiscountPlans(restApplication, context, new RestHttpResponseHandler(null, context) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (isSuccess()) {
							DiscountPlan[] listPlans = restApplication.fromJSON("discountPlans", getResult(), DiscountPlan[].class);
							List<DiscountPlan> plans = new ArrayList<DiscountPlan>();
							if (listPlans != null) {
								plans = ArrayUtils.arrayToList(listPlans);
							}

							SingleCheckView_New view = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, getFragmentManager());
							if (view == null) {
								view = SingleCheckView_New.getInstance(R.string.title_card_select_plan, GlobalRender.trans(plans),
										KindCardEditViewNew.class.getSimpleName(), "SELECT_KINDCARD_DISCOUNTPLAN", selPlan,
										"kabawKindCardSet", R.id.main_right, false);
							} else {
								view.reloadData(R.string.title_card_select_plan, GlobalRender.trans(plans),
										KindCardEditViewNew.class.getSimpleName(), "SELECT_KINDCARD_DISCOUNTPLAN", selPlan,
										"kabawKindCardSet", R.id.main_right, false);
							}
							ViewUtil.switchContent(getFragmentManager(), view, R.id.main_right, "kabawKindCardSet");
						}
					}

				}
		);
	}

	/**
	 * Loads the dictionary items for the given code from the "items" array, then preselects the
	 * item whose val equals the card's font color; if several match, the last one wins.
	 */
	private void loadDicSysItems(String code) {
		dicSysItemService.listDicSysItems(restApplication, getActivity(), code, new RestHttpResponseHandler(null, getActivity()) {
			@Override
			public void onFinish() {
				super.onFinish();
				if (isSuccess()) {
					System.out.println(getResult());
					DicSysItem[] items = restApplication.fromJSON("items", getResult(), DicSysItem[].class);
					List<DicSysItem> listItems = new ArrayList<DicSysItem>();
					if (items != null) {
						listItems = ArrayUtils.arrayToList(items);
					}
					selectFontColor = null;
					if (listItems != null && listItems.size() > 0) {
						for (int i = 0; i < listItems.size(); i++) {
							if (tempKindCard.getFontColor().equals(listItems.get(i).getVal())) {
								selectFontColor = listItems.get(i).getId();
							}
						}
					}

					SingleCheckView_New view = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "kabawKindCardSet", R.id.main_right, getFragmentManager());
					if (view == null) {
						view = SingleCheckView_New.getInstance(R.string.title_card_select_font_color, GlobalRender.trans(listItems),
								KindCardEditViewNew.class.getSimpleName(), "SELECT_CARD_FONT_COLOR", selectFontColor,
								"kabawKindCardSet", R.id.main_right, false);
					} else {
						view.reloadData(R.string.title_card_select_font_color, GlobalRender.trans(listItems),
								KindCardEditViewNew.class.getSimpleName(), "SELECT_CARD_FONT_COLOR", selectFontColor,
								"kabawKindCardSet", R.id.main_right, false);
					}
					ViewUtil.switchContent(getFragmentManager(), view, R.id.main_right, "kabawKindCardSet");
				}
			}

		});
	}

	/**
	 * Ratio mode shows the ratio and force fields; discount-plan mode shows the plan list; any
	 * other mode hides all three.
	 */
	private void modeVisibal() {
		Integer mode = tempKindCard.getMode().intValue();
		if (KindCard.MODE_RATIO .equals( mode)) {
			txtRatio.setVisibility(View.VISIBLE);
			rdoIsForce.setVisibility(View.VISIBLE);
			lsPlan.setVisibility(View.GONE);
		} else if (KindCard.MODE_DISCOUNTPLAN .equals(mode)) {
			txtRatio.setVisibility(View.GONE);
			rdoIsForce.setVisibility(View.GONE);
			lsPlan.setVisibility(View.VISIBLE);
		} else {
			txtRatio.setVisibility(View.GONE);
			rdoIsForce.setVisibility(View.GONE);
			lsPlan.setVisibility(View.GONE);
		}
	}


	/**
	 * Linear search by id; returns null for a null or empty list or when nothing matches.
	 */
	private KindCard getNextKindCard(String upKindCardId) {
		if (kindCards != null && !kindCards.isEmpty()) {
			for (KindCard temp : kindCards) {
				if (temp.getId().equals(upKindCardId)) {
					return temp;
				}
			}
		}
		return null;
	}

	/**
	 * Returns every kind except the one with the given id, or all of them when the id is empty.
	 * Example: [A, B, C] with B's id gives [A, C]; a null or empty list gives an empty list.
	 */
	private List<KindCard> transNextKindCard(String kindCardId) {
		List<KindCard> listKindCard = new ArrayList<KindCard>();
		if (kindCards != null && !kindCards.isEmpty()) {
			if (StringUtils.isEmpty(kindCardId)) {
				listKindCard.addAll(kindCards);
			} else {
				for (KindCard temp : kindCards) {
					if (!temp.getId().equals(kindCardId)) {
						listKindCard.add(temp);
					}
				}
			}
		}
		return listKindCard;
	}

	/**
	 * Checks run in order, and the first failure shows its message and returns false. The ratio
	 * must lie in 0 to 100 inclusive, so 120 is rejected; each enabled gift degree must be above
	 * 0.
	 */
	public Boolean valid() {
		if (StringUtils.isEmpty(txtName.getOnNewText())) {
			UIHelper.showInfo(context, context.getString(R.string.valid_card_name_is_empty), UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		if (StringUtils.isEmpty(lsMode.getOnNewText())) {
			UIHelper.showInfo(context, context.getString(R.string.valid_card_mode_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		if (KindCard.MODE_DISCOUNTPLAN.equals(tempKindCard.getMode())) {
			if (StringUtils.isEmpty(lsPlan.getOnNewText())) {
				UIHelper.showInfo(context, context.getString(R.string.valid_card_plan_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}
		}
		if (KindCard.MODE_RATIO.equals(tempKindCard.getMode())) {//指定折扣
			if (StringUtils.isEmpty(txtRatio.getOnNewText())) {
				UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			} else {
				Integer ratio = ConvertUtils.toInteger(txtRatio.getOnNewText());
				if (ratio > 100 || ratio < 0) {
					UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_area), UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
			}
		}
		if (Base.TRUE == ConvertUtils.toShort(rdoIsPreFeeDegree.getOnNewText())) {//充值赠送
			if(StringUtils.isEmpty(txtExchangeDegree.getOnNewText())){
				UIHelper.showInfo(context, context.getString(R.string.valid_card_exchange_degree_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}else{
				Double degree = Double.valueOf(txtExchangeDegree.getOnNewText());
				if(degree<=0.0){
					UIHelper.showInfo(context, context.getString(R.string.valid_card_exchange_degree_gt_0), UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
			}
		}

		if (Base.TRUE == ConvertUtils.toShort(rdoIsRatioFeeDegree.getOnNewText())) {
			if(StringUtils.isEmpty(txtRatioExchangeDegree.getOnNewText())){
				UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_exchange_degree_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}else if(!NumberUtils.isNumber(txtRatioExchangeDegree.getOnNewText())){
				UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_exchange_degree_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			}else{
				Double degree = Double.valueOf(txtRatioExchangeDegree.getOnNewText());
				if(degree<=0.0){
					UIHelper.showInfo(context, context.getString(R.string.valid_card_ratio_exchange_degree_gt_0), UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * Starts from getChangedResult and overrides fields by mode: member price sets ratio 100, not
	 * forced, with no plan; discount plan sets ratio 100 with the card's plan; ratio mode keeps
	 * the entered ratio. Switched-off options zero their values, and the cover fields follow
	 * cover_type.
	 */
	public void update() {
		if (valid()) {
			KindCard kindCardNew = (KindCard) getChangedResult();
			kindCardNew.setMode(tempKindCard.getMode());
			if (KindCard.MODE_MEMBERPRICE .equals(tempKindCard.getMode())) { //会员价
				kindCardNew.setIsMemberPrice(Base.TRUE);
				kindCardNew.setIsForceRatio(Base.FALSE);
				kindCardNew.setRatio(100.0);
				selPlan = null;
			} else if (KindCard.MODE_DISCOUNTPLAN.equals( tempKindCard.getMode())) {
				selPlan = tempKindCard.getPlanId();
				kindCardNew.setIsMemberPrice(Base.FALSE);
				kindCardNew.setRatio(100.0);
				kindCardNew.setIsForceRatio(Base.FALSE);
			} else if (KindCard.MODE_RATIO.equals( tempKindCard.getMode())) { //指定折扣
				selPlan = null;
				kindCardNew.setIsMemberPrice(Base.FALSE);
			}

			if (Base.FALSE == kindCardNew.getIsNext()) {
				kindCardNew.setUpKindCardId(null);
				kindCardNew.setUpDegree(Double.valueOf("0"));
			} else {
				kindCardNew.setUpKindCardId(tempKindCard.getUpKindCardId());
			}

			if (Base.FALSE == kindCardNew.getIsPreFeeDegree()) {
				kindCardNew.setExchangeDegree(0.0);
			}
			if (Base.FALSE == kindCardNew.getIsRatioFeeDegree()) {
				kindCardNew.setRatioExchangeDegree(0.0);
			}
			kindCardNew.setIsMoneyRatio(Base.FALSE);
			kindCardNew.setIsRatioPass(Base.FALSE);
			kindCardNew.setIsTotalShop(Base.TRUE);
			// An official cover sends its attachment id and a self cover sends the uploaded path;
			// for INIT neither is set, but the type is always sent.
			if (cover_type.equals(KindCard.COVER_TYPE_OFFICAL) && cover != null) {
				kindCardNew.setAttachmentId(cover.getAttachmentId());
			} else if (cover_type.equals(KindCard.COVER_TYPE_SELF) && !StringUtils.isEmpty(cropUploadPath)) {
				kindCardNew.setSelfCoverPath(cropUploadPath);
			}
			kindCardNew.setCoverType(cover_type);
			// Rebuilds the "fontColor|fontStyle" string that loadInitdata splits.
			kindCardNew.setStyle(tempKindCard.getFontColor() + "|" + kindCardNew.getFontStyle());

			try {
				// Buttons and the save flag are turned off during the request; a failure turns
				// saving back on, and a success posts the refresh event and closes the panel.
				setNetProcess(true);
				setBtnVisible(false);
				saveFlagShow(false);
				kabawService.updateKindCard(restApplication, context, selPlan, kindCardNew,
						new RestHttpResponseHandler(null, context, true) {
							@Override
							public void onFinish() {
								super.onFinish();
								setNetProcess(false);
								setBtnVisible(true);
								if (!isSuccess()) {
									saveFlagShow(true);
								} else {
									BusProvider.post(new GiftSetChangeEvent(true, "KIND_CARD_REFRESH"));
									ViewUtil.goExitsFragmentNullHide(getFragmentManager(), R.id.main_right, "kabawKindCardSet", null);
								}
							}
						});
			} catch (JsonProcessingException e1) {
				e1.printStackTrace();
			}
		}
	}


	/**
	 * An empty path hides both the spinner and the cover box; otherwise the image loader toggles
	 * them through loadVisbal as loading starts and ends.
	 */
	private void loadPic(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			process.setVisibility(View.GONE);
			coverBox.setVisibility(View.GONE);
		} else {
			System.out.println("filepath:" + filePath);
			restApplication.imageLoader.displayImage(filePath, imgCover, restApplication.options, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					loadVisbal(true);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
				                            FailReason failReason) {
					loadVisbal(false);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
				                              Bitmap loadedImage) {
					loadVisbal(false);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					loadVisbal(false);
				}
			});
		}
	}

	/**
	 * The spinner and the cover box are never shown together.
	 */
	private void loadVisbal(boolean result) {
		process.setVisibility(result ? View.VISIBLE : View.GONE);
		coverBox.setVisibility(!result ? View.VISIBLE : View.GONE);
	}

	/**
	 * Expects "a,r,g,b" with four parts in 0 to 255; for example "200,255,255,255" gives white at
	 * alpha 200 on all three preview labels.
	 */
	private void resetCardFont(String val) {
		String[] rgb = val.split(",");
		lblCompanyName.setTextColor(Color.argb(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]), Integer.valueOf(rgb[3])));
		lblCardNo.setTextColor(Color.argb(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]), Integer.valueOf(rgb[3])));
		lblCardName.setTextColor(Color.argb(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2]), Integer.valueOf(rgb[3])));
	}

	/**
	 * Does the same as the official-cover event: it records the cover, shows its picture and
	 * rechecks saving.
	 */
	public void setCover(CardSysCover cover) {
		this.cover = cover;
		cover_type = KindCard.COVER_TYPE_OFFICAL;
		loadPic(cover.getFilePath());
		doChange();
	}

	/**
	 * Controls both the OK button and the base class's unsaved indicator.
	 */
	private void saveFlagShow(boolean isChange) {
		btnOk.setEnabled(isChange);
		setUnSaveBtnVisible(isChange);
	}

	/**
	 * The shot and the crop files are named card_<timestamp>.jpg and card_crop_<timestamp>.jpg in
	 * FILE_SAVEPATH. Item id "0" opens the gallery with cropping straight into cropUri; any other
	 * id opens the camera into origUri and crops afterwards. Without mounted external storage only
	 * a message is shown.
	 */
	public void setFromImageMode(NameItemVO item) {
		item.getId().equals("2");
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String origFileName = "card_" + timeStamp + ".jpg";
			String cropFileName = "card_" + "crop_" + timeStamp + ".jpg";
			cameraFile = new File(FILE_SAVEPATH, origFileName);
			cropFile = new File(FILE_SAVEPATH, cropFileName);
			cropPath = FILE_SAVEPATH + "/" + cropFileName;
			origUri = Uri.fromFile(cameraFile);
			cropUri = Uri.fromFile(cropFile);
			if (item.getId().equals("0")) {
				startActionPickCrop(cropUri);
			} else {
				try {
					startActionCamera(origUri);
				} catch (Exception e) {
					UIHelper.showInfo(context, context.getString(R.string.tip_check_camera_error)).show();
				}
			}
		} else {
			UIHelper.showInfo(context, context.getString(R.string.tip_check_sdcard_save_shop)).show();
		}
	}


	/**
	 * Receives the picture steps routed from the activity: a finished gallery crop uploads
	 * cropFile if the fragment is still attached, a finished camera shot starts the crop, and a
	 * finished crop uploads cropFile.
	 */
	public void onSelectPicBack(@Observes SelectPicEventNew picEvent) {
		System.out.println("pic.event:" + picEvent.getEventType());
		if ("SELECT_SELF_KINDCARD_COVER_BACK".equals(picEvent.getEventType())) {
		} else if ("SELECT_SELF_KINDCARD_COVER".equals(picEvent.getEventType())) {//选择手机图片完毕
			if (getActivity() != null) {
				setLocalImagePath();
			}
		} else if ("SELECT_SELF_KINDCARD_COVER_CUT".equals(picEvent.getEventType())) {//拍照完毕开始剪切
			startCameraCrop();
		} else if ("SELECT_SELF_KINDCARD_COVER_CUT_FINISH".equals(picEvent.getEventType())) {//剪切完毕
			finishCameraCut();
		}
	}

	/**
	 * A 16:10 crop at CROP_W by CROP_H, the upload size. The result goes to the activity, not
	 * this fragment.
	 */
	private void startActionPickCrop(Uri output) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra("output", output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 10);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputX", CROP_W);
		intent.putExtra("outputY", CROP_H);
		getActivity().startActivityForResult(Intent.createChooser(intent, context.getString(R.string.title_select_img)), Main.KINDCARD_COVER_BYSDCARD);
	}

	public void startCameraCrop() {
		// This crops the camera capture at origUri into cropUri with the same 16:10, CROP_W by
		// CROP_H settings as the gallery path.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(origUri, "image/*");
		intent.putExtra("output", cropUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 10);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputX", CROP_W);
		intent.putExtra("outputY", CROP_H);
		getActivity().startActivityForResult(intent, Main.KINDCARD_COVER_BYCAMERA_CUT);
	}

	/**
	 * The camera result goes to the activity under KINDCARD_COVER_BYCAMERA, which leads to the CUT
	 * event and startCameraCrop.
	 */
	private void startActionCamera(Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		getActivity().startActivityForResult(intent, Main.KINDCARD_COVER_BYCAMERA);
	}

	/**
	 * Both paths crop into cropFile, so both upload the same file.
	 */
	public void setLocalImagePath() {
		File img = cropFile;
		uploadNewPhoto(img); // 控制手动截屏的  上传
	}

	public void finishCameraCut() {
		File img = cropFile;
		uploadNewPhoto(img); // 控制拍照截屏的 上传
	}

	/**
	 * The Handler is built on the calling thread, so its handleMessage runs on that thread's
	 * Looper and can touch views. Every message dismisses the progress dialog: what 1 with a path
	 * shows the cover, what 1 without one or -1 with an exception shows the failure tip, and 0
	 * (missing file) only closes the dialog.
	 */
	private void uploadNewPhoto(final File img) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				if (msg.what == 1) {
					if (msg.obj == null) {
						UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure)).show();
					} else {
						String path = (String) msg.obj;
						fillCropImg(path);
					}
				} else if (msg.what == -1 && msg.obj != null) {
					UIHelper.showInfo(context, context.getString(R.string.tip_upload_file_failure)).show();
				}
			}
		};
		// The dialog has to exist before the thread starts, since the handler dismisses it
		// unconditionally.
		progressDialog = ProgressDialog.show(context,
				context.getString(R.string.tip_waitting_title),
				context.getString(R.string.tip_upload_menu_image_process), true);
		new Thread() {
			public void run() {
				if (img != null && img.exists()) {
					Message msg = new Message();
					try {
						// The remote name is "<entityId>/kindcard/<uuid>.png". The same name is
						// later saved as selfCoverPath, and the upload is given a size of CROP_W by
						// CROP_H.
						String sID = UUIDGenerator.randomUUID().toString();
						String randomName = restApplication.getPlatform()
								.getEntityId()
								+ "/kindcard/" + sID + ".png";
						Boolean res = FileUtil.uploadFile(img,
								restApplication.getPlatform()
										.getPostAttachmentUrl(), randomName,
								String.valueOf(CROP_W), String.valueOf(CROP_H));
						if (res) {
							msg.what = 1;
							msg.obj = randomName;
						} else {
							// a null result under what == 1 shows the upload failure tip
							msg.what = 1;
							msg.obj = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * Marks the cover as SELF with the uploaded path, which update then sends as selfCoverPath.
	 * The preview is decoded from the local crop file rather than downloaded, then the picker
	 * panel is closed and saving is rechecked.
	 */
	private void fillCropImg(String cropUploadPath) {
		this.cropUploadPath = cropUploadPath;
		cover_type = KindCard.COVER_TYPE_SELF;
		Bitmap bmp = getLoacalBitmap(cropPath);
		imgCover.setImageBitmap(bmp);
		ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "kabawKindCardSet", getClass().getSimpleName());
		doChange();
	}

	/**
	 * Returns null when the file does not exist; the stream is closed in finally on both outcomes.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			return BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			IOUtils.close(fis);
		}
	}

	/**
	 * Tag shared by every panel switch in this fragment.
	 */
	@Override
	protected String getKindType() {
		return "kabawKindCardSet";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	/**
	 * Any item edit refreshes the preview's card name from the name field and rechecks whether
	 * saving is allowed.
	 */
	@Override
	public void onInputShowItemClick(View v, Object oldValue, Object newValue, boolean isChange) {
		lblCardName.setText(txtName.getOnNewText());
		doChange();
	}

	/**
	 * Saving is enabled when the form differs, when a built-in cover differs from the card's
	 * attachment, or when a self cover has been uploaded.
	 */
	private void doChange() {
		if (isChanged() || coverIsChange() || coverSelfChange()) {
			saveFlagShow(true);
		} else {
			saveFlagShow(false);
		}
	}

	/**
	 * False while no built-in cover has been picked since loading.
	 */
	private boolean coverIsChange() {
		return cover != null && !StringUtils.isEquals(cover.getAttachmentId(), tempKindCard.getAttachmentId());
	}

	private boolean coverSelfChange() {
		return !StringUtils.isEmpty(cropUploadPath);
	}


	/**
	 * Lets an existing fragment show another card: it stores card.cloneBind() as the working copy,
	 * renames the title, and reloads, which also resets the cover state.
	 */
	public void reloadData(KindCard card, List<KindCard> kindCards) {
		tempKindCard = (KindCard) card.cloneBind();
		this.kindCards = kindCards;
		setTitleName(card.getName());
		loadInitdata();
	}

}
