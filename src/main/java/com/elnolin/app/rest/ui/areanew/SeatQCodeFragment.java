/*
 * Shows the QR code screen for seats in the right-hand pane. Seat codes and names arrive through
 * getInstance or reloadDatas and survive recreation through the saved bundle. loadInitdata fills
 * the view and, for a single seat, asks the server for a sign key through areaSeatService and
 * draws the resulting address locally with ZXing. Download and mail both send the split seat codes
 * to the server. Download fetches the address of a server-made file and then saves that file into
 * the app's external files directory; mail passes the entered addresses. Both hide the buttons and
 * show the network indicator until their handler finishes.
 */
package com.elnolin.app.rest.ui.areanew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.io.File;

import org.apache.http.Header;

/**
 * 座位二维码. One seat shows its order address (SeatRender.SEAT_QR_CODE with the shop, the seat
 * code and the sign key the server gives) as a QR code. One seat or all of them can be downloaded
 * or mailed as QR code files made by the server. Codes and names of a batch are joined with "|".
 * Whether it was opened from the add form (fromAdd) changes nothing here.
 */
@SuppressLint("ValidFragment")
public class SeatQCodeFragment extends AbstractCenterMainFragment implements View.OnClickListener {

	/**
	 * Set by dependency injection through the Guice Inject annotation, not by this class.
	 */
	@Inject
	private IAreaSeatService areaSeatService;

	/**
	 * Set in loadInitdata, so the request methods depend on loadInitdata having run first.
	 */
	private RestApplication restApplication;

	private Context context;

	private Button btnClose;

	private Button btnDownload;

	private Button btnMail;

	private EditText txtMail;

	private ImageView imgQrCode;

	private TextView txtQrUrl;

	private TextView txtSeatNames;

	// 是否全部座位
	private boolean isBatch;

	/**
	 * Seat codes joined with "|". A single seat has one code, which goes into the QR address
	 * unchanged.
	 */
	private String codes;

	private String names;

	public static SeatQCodeFragment getInstance(boolean isBatch, boolean fromAdd, String codes, String names) {
		SeatQCodeFragment fragment = new SeatQCodeFragment();
		// The values are set on the new instance before it is added, so onCreateView uses them
		// unless a saved bundle overrides them.
		fragment.init(isBatch, codes, names);
		return fragment;
	}

	public void init(boolean isBatch, String codes, String names) {
		super.initFragment(R.string.title_seat_qrcode, R.layout.seat_qcode_view_new, BtnBar.BAR_CENTER_CLOSE);
		this.isBatch = isBatch;
		this.codes = codes;
		this.names = names;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// isSaved marks a bundle written by onSaveInstanceState. A bundle without it keeps the
		// values given to init.
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			isBatch = savedInstanceState.getBoolean("isBatch");
			codes = savedInstanceState.getString("codes");
			names = savedInstanceState.getString("names");
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnDownload = (Button) view.findViewById(R.id.btnDownload);
		btnMail = (Button) view.findViewById(R.id.btnMail);
		txtMail = (EditText) view.findViewById(R.id.txtMail);
		imgQrCode = (ImageView) view.findViewById(R.id.imgQrCode);
		txtQrUrl = (TextView) view.findViewById(R.id.txtQrUrl);
		txtSeatNames = (TextView) view.findViewById(R.id.txtSeatNames);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putBoolean("isBatch", isBatch);
		outState.putString("codes", codes);
		outState.putString("names", names);
	}

	public void reloadDatas(boolean isBatch, boolean fromAdd, String codes, String names) {
		this.isBatch = isBatch;
		this.codes = codes;
		this.names = names;
		// Reuses the same view: the new seats replace the old ones and the screen is filled again.
		loadInitdata();
	}

	@Override
	protected void loadInitdata() {
		restApplication = RestApplication.getInstance();
		// For a single seat the title is its name, and for a batch it is the all-seats title.
		setTitleName(isBatch ? context.getString(R.string.title_seat_qrcode_all) : names);
		// Names are shown with two spaces in place of each separator, e.g. "A1|A2" becomes "A1
		// A2".
		txtSeatNames.setText(names.replace("|", "  "));
		// Clears the previous code and address first, so a reused view does not show the last
		// seat's code while the new sign key loads.
		imgQrCode.setImageBitmap(null);
		txtQrUrl.setText("");
		imgQrCode.setVisibility(isBatch ? View.GONE : View.VISIBLE);
		txtQrUrl.setVisibility(isBatch ? View.GONE : View.VISIBLE);
		// Only a single seat loads a sign key. A batch keeps the image and address hidden and
		// offers only download and mail.
		if (!isBatch) {
			loadSignKey();
		}
	}

	@Override
	protected void initEvent(View view) {
		btnClose.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		btnMail.setOnClickListener(this);
	}

	/**
	 * 取签名，拼出点菜地址并画成二维码
	 */
	private void loadSignKey() {
		setNetProcess(true);
		try {
			// All handling is done in onFinish, which turns the indicator off first and only then
			// checks isSuccess. A failed call leaves the image and address empty.
			areaSeatService.getSignKey(restApplication, context, codes, new RestHttpResponseHandler(null, context, true) {
				@Override
				public void onFinish() {
					super.onFinish();
					setNetProcess(false);
					if (isSuccess()) {
						String signKey = restApplication.fromJSON("signKey", getResult(), String.class);
						// SEAT_QR_CODE is filled in order with the shop's entity id, the seat code
						// and the sign key.
						String url = String.format(SeatRender.SEAT_QR_CODE, restApplication.getPlatform().getEntityId(), codes, signKey);
						txtQrUrl.setText(url);
						// Drawn at 300 by 300 pixels. A failed encoding returns null, which leaves
						// the image empty.
						imgQrCode.setImageBitmap(createQrCode(url, 300));
					}
				}
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	private Bitmap createQrCode(String text, int size) {
		try {
			// The matrix is requested at size by size. Each set cell becomes a black pixel and
			// each clear cell a white one.
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// Row-major layout: pixel (x, y) sits at y * size + x, e.g. x 5 and y 2 at
					// size 300 is index 605.
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			// ARGB_8888 keeps the opaque black and white values exactly as given.
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 服务端生成二维码文件并给出地址，再下载到本机
	 */
	private void downloadQrCode() {
		setNetProcess(true);
		setBtnVisible(false);
		try {
			// Splitting with limit -1 keeps empty pieces, e.g. "A1||A3" gives three codes with an
			// empty one in the middle.
			areaSeatService.downloadQrCode(restApplication, context, codes.split("\\|", -1), new RestHttpResponseHandler(null, context, true) {
				@Override
				public void onFinish() {
					super.onFinish();
					// On failure the indicator and buttons are restored here, because no second
					// request follows.
					if (!isSuccess()) {
						setNetProcess(false);
						setBtnVisible(true);
						return;
					}
					// The file name is the part after the last slash of the returned address, e.g.
					// an address ending in /qr/seats.zip gives seats.zip. An address without a
					// slash is used whole.
					String url = restApplication.fromJSON("url", getResult(), String.class);
					File file = new File(context.getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
					areaSeatService.download(restApplication, context, url, new FileAsyncHttpResponseHandler(file) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, File file) {
							UIHelper.showInfo(context, String.format(context.getString(R.string.tip_seat_qrcode_download), file.getAbsolutePath()), UIHelper.OK_BTN_SHOW_TRUE).show();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
							UIHelper.showInfo(context, context.getString(R.string.error_connect_host), UIHelper.OK_BTN_SHOW_TRUE).show();
						}

						// The indicator and buttons come back only when the file request ends,
						// whether it succeeded or failed.
						@Override
						public void onFinish() {
							setNetProcess(false);
							setBtnVisible(true);
						}
					});
				}
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把二维码发送到邮箱，多个邮箱用逗号或分号分开
	 */
	private void mailQrCode() {
		String mail = txtMail.getText().toString().trim();
		// An empty field stops here with a message, before any request is sent or the buttons
		// change.
		if (StringUtils.isEmpty(mail)) {
			UIHelper.showInfo(context, context.getString(R.string.valid_seat_qrcode_mail_is_empty), UIHelper.OK_BTN_SHOW_TRUE).show();
			return;
		}
		setNetProcess(true);
		setBtnVisible(false);
		try {
			// Addresses are split on runs of ASCII or full-width commas and semicolons, or on
			// whitespace, e.g. "one, two;three" gives three addresses.
			areaSeatService.mailSendQrCode(restApplication, context, codes.split("\\|", -1), mail.split("[,;，；\\s]+"), new RestHttpResponseHandler(null, context, true) {
				@Override
				public void onFinish() {
					super.onFinish();
					setNetProcess(false);
					setBtnVisible(true);
					if (isSuccess()) {
						UIHelper.showInfo(context, context.getString(R.string.tip_seat_qrcode_mail), UIHelper.OK_BTN_SHOW_TRUE).show();
					}
				}
			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			// Close returns the right pane to the seat list, found by its class name and this
			// screen's kind.
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, getKindType(), SeatListFragment.class.getSimpleName());
		} else if (v.getId() == R.id.btnDownload) {
			downloadQrCode();
		} else if (v.getId() == R.id.btnMail) {
			mailQrCode();
		}
	}

	@Override
	protected String getKindType() {
		// Kind key of this screen. It is also passed when closing back to the seat list.
		return "seat";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}
}
