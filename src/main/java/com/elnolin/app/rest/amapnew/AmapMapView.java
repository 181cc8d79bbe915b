/*
 * A map fragment that lets the user pick a point and reports it, with its matching province, city
 * and town ids, as a MenuSimpleChangeEvent2 named "MAP_VIEW_LOCATION" carrying a RemoteShopVO. A
 * point comes from the arguments given to init or reloadData, from a long press, or from a
 * one-shot location fix started by btnCurrPos. Each point is reverse-geocoded, and
 * onRegeocodeSearched passes the names to getRemoteV0ByLocation. That step then goes through
 * getCityRemote and queryTown, fetching city or town lists from systemService whenever AMapUtil
 * has none cached, and ends in postMessage. init must run before the view is created, and
 * initMainView must run before any showMap call, because the map, markers, geocoder and dialog are
 * built there.
 */
package com.elnolin.app.rest.amapnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISystemService;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.vo.RemoteShopVO;
import com.elnolin.eatery.system.bo.City;
import com.elnolin.eatery.system.bo.Province;
import com.elnolin.eatery.system.bo.Town;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import roboguice.event.EventManager;

/**
 * Also serves as the Runnable posted on handler as the 12-second location timeout, so
 * removeCallbacks(this) cancels exactly that timeout.
 */
public class AmapMapView extends AbstractCenterMainBigFragment implements
		RemoteCallBack, View.OnClickListener, AMapLocationListener, Runnable,
		AMap.OnMapLongClickListener, GeocodeSearch.OnGeocodeSearchListener {
	private MapView mapView;
	private Button btnOk;
	private Button btnCurrPos;
	private TextView lblTip;
	private Context context;
	/**
	 * The one handler the timeout runs on; startLocation, onLocationChanged and onDestroy each
	 * remove the pending timeout from it.
	 */
	private Handler handler = new Handler();
	private AMap aMap;
	private RestApplication restApplication;
	private Double longitude;
	private Double latitude;
	/**
	 * Zoom level used by showMap2 and kept for later long presses and location fixes; it stays 18
	 * until init or reloadData replaces it.
	 */
	private int size = 18;
	/**
	 * Country id that queryProvince tries first; queryProvince also resets it to "001" when it is
	 * null.
	 */
	private String contryId = "001";
	private String eventType;
	private ProgressDialog progDialog = null;
	private RemoteShopVO remoteShopVO;
	@Inject
	private ISystemService systemService;
	@Inject
	protected EventManager eventManager;
	private Province province;
	private City city;

	private GeocodeSearch geocoderSearch;
	private String addressName;
	private Marker geoMarker;
	private Marker regeoMarker;
	/**
	 * Last point sent for reverse geocoding; onRegeocodeSearched reads this field rather than the
	 * result for the camera, marker and coordinates, so it uses whatever point the field holds
	 * when the callback runs.
	 */
	private LatLonPoint latLonPoint = new LatLonPoint(30.294656, 120.132589);
	public LocationManagerProxy locationManagerProxy;
	/**
	 * Null means no fix yet: startLocation clears it, onLocationChanged sets it, and run checks it
	 * to decide whether the timeout fired.
	 */
	private AMapLocation aMapLocation;// 用于判断定位超时
	/**
	 * For the provinces filled in by the constructor, onRegeocodeSearched uses the province name
	 * in place of the city name.
	 */
	private Map<String, String> cityMap = new HashMap<String, String>();

	/**
	 * When false, the next postMessage posts nothing and sets it back to true; only a restore with
	 * MAP_VIEW_SHOW_LSMAP sets it false.
	 */
	private Boolean isLsmapBack = true;

	public AmapMapView() {
		cityMap.put("重庆市", "重庆市");
		cityMap.put("上海市", "上海市");
		cityMap.put("北京市", "北京市");
		cityMap.put("天津市", "天津市");
	}

	/**
	 * Builds the fragment and calls init, so the layout and map parameters are set before the
	 * fragment is attached.
	 */
	public static AmapMapView getInstance(Double longitude, Double latitude,
			int size, String contryId, String eventType) {
		AmapMapView amapMapView = new AmapMapView();
		amapMapView.init(longitude, latitude, size, contryId, eventType);
		return amapMapView;
	}

	/**
	 * Only stores values; nothing is drawn until onViewCreated reads them, because the map does
	 * not exist yet.
	 */
	public void init(Double longitude, Double latitude, int size,
			String contryId, String eventType) {
		super.initFragment(R.layout.amap_map_view_new);
		this.longitude = longitude;
		this.latitude = latitude;
		this.size = size;
		this.contryId = contryId;
		this.eventType = eventType;
	}

	/**
	 * Redraws at once, so the view must already be created (aMap and lblTip are used). Setting
	 * isLsmapBack to true makes the geocode it starts post its event.
	 */
	public void reloadData(Double longitude, Double latitude, int size,
			String contryId, String eventType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.size = size;
		this.contryId = contryId;
		this.eventType = eventType;
		isLsmapBack = true;
		if ("MAP_VIEW_SHOW_LSMAP".equals(eventType)) {
			showMap(longitude, latitude, size, contryId);
		} else {
			showMap2(longitude, latitude, size, contryId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Saved values are read before super.onCreateView so a recreated fragment shows the same
		// point. For MAP_VIEW_SHOW_LSMAP isLsmapBack is set false here so postMessage skips exactly
		// one event: the one the replayed reverse geocode produces after a restore.
		if (savedInstanceState != null
				&& savedInstanceState.getString("isSaved") != null) {
			longitude = savedInstanceState.getDouble("longitude");
			latitude = savedInstanceState.getDouble("latitude");
			size = savedInstanceState.getInt("size");
			contryId = savedInstanceState.getString("contryId");
			eventType = savedInstanceState.getString("eventType");
			isLsmapBack = !"MAP_VIEW_SHOW_LSMAP".equals(eventType);
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Kept for the service calls and response handlers in listCitiesByProviceId and
		// listTownsByCityId.
		context = view.getContext();
		restApplication = RestApplication.getInstance();
		mapView = (MapView) view.findViewById(R.id.map);
		btnOk = (Button) view.findViewById(R.id.btnOk);
		btnCurrPos = (Button) view.findViewById(R.id.btnCurrPos);
		lblTip = (TextView) view.findViewById(R.id.lblTip);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// stopLocation nulls the proxy on every pause, so a new one is fetched here or in
		// startLocation.
		if (locationManagerProxy == null) {
			locationManagerProxy = LocationManagerProxy.getInstance(getActivity());
		}
		// MapView needs its lifecycle forwarded (onCreate here, then onResume, onPause, onDestroy
		// and onSaveInstanceState below), and it must be created before initMainView calls getMap.
		mapView.onCreate(savedInstanceState);
		initMainView();
		// MAP_VIEW_SHOW_LSMAP reverse-geocodes the point and posts an event; any other eventType
		// only moves the camera.
		if ("MAP_VIEW_SHOW_LSMAP".equals(eventType)) {
			showMap(longitude, latitude, size, contryId);
		} else {
			showMap2(longitude, latitude, size, contryId);
		}
	}

	/**
	 * geoMarker is moved by forward geocode results and regeoMarker by reverse geocode results; an
	 * anchor of 0.5,0.5 centres each icon on its point. This method also registers this class as
	 * the geocode and long-click listener and creates the dialog used by showDialog.
	 */
	private void initMainView() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// 加标记
		geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory
						.defaultMarker(240.0f)));
		regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory
						.defaultMarker(0.0f)));

		geocoderSearch = new GeocodeSearch(getActivity());
		geocoderSearch.setOnGeocodeSearchListener(this);
		progDialog = new ProgressDialog(getActivity());
		aMap.setOnMapLongClickListener(this);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Buttons are wired here because their views are looked up in onCreateView.
		initButtonEvent();
	}

	private void initButtonEvent() {
		btnOk.setOnClickListener(this);
		btnCurrPos.setOnClickListener(this);
	}

	// 启动定位
	private void startLocation() {
		// Cancelling the previous timeout first keeps repeated taps from stacking timers. Updates
		// are requested from "lbs" at 2000 ms and 10 units, and a 12000 ms timeout is posted after
		// them.
		handler.removeCallbacks(this);
		if (locationManagerProxy == null) {
			locationManagerProxy = LocationManagerProxy
					.getInstance(getActivity());
		}
		aMapLocation = null;
		locationManagerProxy.requestLocationUpdates(
				"lbs", 2000, 10, this);
		showDialog();
		handler.postDelayed(this, 12000);// 设置超过12秒还没有定位到就停止定位
	}

	@Override
	public void onClick(View v) {
		// Hides this fragment by the same tag and container returned by getKindType and getViewId.
		if (v.getId() == R.id.btnOk) {
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right,
					"kabawShop");
		} else if (v.getId() == R.id.btnCurrPos) {
			startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	private void stopLocation() {
		// Removes the listener, destroys the proxy and nulls it; a second call finds null and does
		// nothing more.
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(this);
			locationManagerProxy.destroy();
		}
		locationManagerProxy = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Pausing always ends any location request in progress.
		stopLocation();// 停止定位
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending timeout keeps run from calling getActivity after the fragment is
		// destroyed.
		handler.removeCallbacks(this);
		mapView.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
		// The "isSaved" marker is what onCreateView checks before restoring the values below.
		outState.putString("isSaved", "T");
		outState.putDouble("longitude", longitude);
		outState.putDouble("latitude", latitude);
		outState.putInt("size", size);
		outState.putString("contryId", contryId);
		outState.putString("eventType", eventType);
	}

	/**
	 * Only recentres the camera at zoom level size, for example 18; it moves no marker, runs no
	 * geocode and posts no event.
	 */
	private void showMap2(Double longitude, Double latitude, int size,
			String contryId) {
		this.contryId = contryId;
		this.size = size;
		lblTip.setText(getText(R.string.lbl_baidu_map_tip));
	    LatLng latlng =  new LatLng(latitude,longitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng,size));
	}

	/**
	 * Shows the spinner and reverse-geocodes the point. LatLonPoint takes latitude first, while
	 * this method takes longitude first.
	 */
	private void showMap(Double longitude, Double latitude, int size,
			String contryId) {
		this.contryId = contryId;
		this.size = size;
		lblTip.setText(getText(R.string.lbl_baidu_map_tip));
		showDialog();
		latLonPoint = new LatLonPoint(latitude,longitude);
		getAddress(latLonPoint);// 逆地理编码查询
	}

	/**
	 * Used for long presses and location fixes; contryId is left unchanged, and isLsmapBack is
	 * forced true so the result is always posted.
	 */
	private void showMap(Double longitude, Double latitude, int size) {
		isLsmapBack = true;
		showDialog();
		latLonPoint = new LatLonPoint(latitude,longitude);
		getAddress(latLonPoint);// 逆地理编码查询
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
	}

	@Override
	protected String getKindType() {
		return "kabawShop";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	protected void loadInitdata() {
	}

	@Override
	protected void initEvent(View view) {

	}

	/**
	 * 位置改变更新地图
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null location is ignored, so the timeout will still fire. On a fix, setting
		// aMapLocation tells run that the fix arrived, the details are printed to standard output,
		// the point is reverse-geocoded at the current zoom, and the timeout and updates stop,
		// which gives one fix per button press.
		System.out.println("sys-map:--onLocationChanged(AMapLocation location)------");
		if (amapLocation != null) {
			aMapLocation = amapLocation;// 判断超时机制
			Double geoLat = amapLocation.getLatitude();
			Double geoLng = amapLocation.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle locBundle = amapLocation.getExtras();
			if (locBundle != null) {
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			String str = ("定位成功:(" + geoLng + "," + geoLat + ")"
					+ "\n精    度    :"
					+ amapLocation.getAccuracy()
					+ "米"
					+ "\n定位方式:"
					+ amapLocation.getProvider()
					+ "\n定位时间:"
					+ AMapUtil.convertToTime(amapLocation.getTime())
					+ "\n城市编码:" + cityCode + "\n位置描述getPoiId:"
					+ amapLocation.getPoiId() + desc + "\n省:"
					+ amapLocation.getProvince() + "\n市:"
					+ amapLocation.getCity() + "\n区(县):"
					+ amapLocation.getDistrict() + "\n区域编码:"
					+ amapLocation.getAdCode());
			System.out.println(str);
			showMap(geoLng, geoLat, size);
			handler.removeCallbacks(this);
			stopLocation();// 停止定位
		}
	}
	
	/**
	 * Looks the province name up in the map that covers all countries and returns its contryId, or
	 * null when the map or the name is missing.
	 */
	private String queryContryIdByProvinceName(String provinceName){
		if (AMapUtil.getProviceNameMapAll()!= null && AMapUtil.getProviceNameMapAll().get(provinceName) != null) {
			return AMapUtil.getProviceNameMapAll().get(provinceName).getContryId();
		} 
		return null;
	}

	/**
	 * 地址查询 根据省名查询 省对象
	 */
	private Province queryProvince(String provinceName) {
		if (contryId == null) {
			contryId = "001";
		}
		//定位搜索 需要先采取contryId的方式查询 如果查询不到 就根据省份查找
		
		String selectedContryId = contryId;
		Province p = null;
		if (AMapUtil.getProviceNameMapByContryId(selectedContryId) == null) {
			selectedContryId = queryContryIdByProvinceName(provinceName);
			if (!StringUtils.isEmpty(selectedContryId) && 
					 AMapUtil.getProviceNameMapByContryId(selectedContryId)!=null)
				p = AMapUtil.getProviceNameMapByContryId(selectedContryId).get(provinceName);
		} else {
			p = AMapUtil.getProviceNameMapByContryId(selectedContryId).get(provinceName);
			if (p == null){
				selectedContryId = queryContryIdByProvinceName(provinceName);
				if (!StringUtils.isEmpty(selectedContryId) && 
						 AMapUtil.getProviceNameMapByContryId(selectedContryId)!=null)
					p = AMapUtil.getProviceNameMapByContryId(selectedContryId).get(provinceName);
			}
		}
		return p;
	}

	/**
	 * 查询城市对象
	 */
	private City queryCity(Province province, String cityName) {
		if (AMapUtil.getCityNameMapByContryId(province.getContryId()) == null) {
			System.out.println("城市" + cityName + "数据有问题,或者未初始化");
		} else {
			if (AMapUtil.getCityNameMapByContryId(province.getContryId()).get(
					province.getId()) != null) {
				return AMapUtil.getCityNameMapByContryId(
						province.getContryId()).get(province.getId())
						.get(cityName);
			} else {
				System.out.println("城市" + cityName + "数据有问题,或者未初始化");
			}
		}
		return null;
	}

	/**
	 * 地址查询 根据城市对象查询地区
	 */
	private Town queryTown(String selectedContryId, City city,
			String districtName) {
		if (AMapUtil.getTownNameMapByContryId(selectedContryId) == null) {
			System.out.println("地区" + districtName + "数据有问题,或者未初始化");
		} else {
			if (AMapUtil.getTownNameMapByContryId(selectedContryId).get(
					city.getId()) != null) {
				return AMapUtil.getTownNameMapByContryId(selectedContryId)
						.get(city.getId()).get(districtName);
			} else {
				System.out.println("地区" + districtName + "数据有问题,或者未初始化");
			}
		}
		return null;
	}

	/**
	 * 获取城市字典
	 */
	private void listCitiesByProviceId(final String cityName,
			final String districtName) {
		systemService.listCitiesByProviceId(restApplication, context,
				remoteShopVO.getProvinceId(), new RestHttpResponseHandler(
						this, context) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (isSuccess()) {
							final City[] result = restApplication.fromJSON(
									"cities", getResult(), City[].class);
							AMapUtil.bulidMap2(remoteShopVO.getContryId(),
									null, result, null);
							getCityRemote(cityName, districtName);
						}
					}
				});

	}

	/**
	 * 获取地区字典
	 */
	private void listTownsByCityId(final String districtName) {
		systemService.listTownsByCityId(restApplication, context,
				remoteShopVO.getCityId(), new RestHttpResponseHandler(this,
						context) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (isSuccess()) {
							final Town[] result = restApplication.fromJSON(
									"towns", getResult(), Town[].class);
							AMapUtil.bulidMap2(remoteShopVO.getContryId(),
									null, null, result);
							Town t = queryTown(province.getContryId(), city,
									districtName);
							if (t != null) {
								remoteShopVO.setTownId(t.getId());
							}
							postMessage();
						}
					}
				});

	}

	/**
	 * Starts a new RemoteShopVO for every lookup. When no province matches, the chain stops here
	 * and no event is posted.
	 */
	private void getRemoteV0ByLocation(Double geoLat, Double geoLng,
			String provinceName, String cityName, String districtName) {
		remoteShopVO = new RemoteShopVO();
		remoteShopVO.setLongtitude(geoLng);// 经度
		remoteShopVO.setLatitude(geoLat);// 纬度
		province = queryProvince(provinceName);
		if (province != null) {
			remoteShopVO.setContryId(province.getContryId());
			remoteShopVO.setProvinceId(province.getId());
			remoteShopVO.setProvinceName(province.getName());
			// Uses cached cities for this province when present; otherwise they are fetched first.
			if (AMapUtil.getCityMapByContryId(remoteShopVO.getContryId()) != null
					&& AMapUtil.getCityMapByContryId(
							remoteShopVO.getContryId()).get(
									remoteShopVO.getProvinceId()) != null) {
				getCityRemote(cityName, districtName);
			} else {
				listCitiesByProviceId(cityName, districtName);
			}
		}
	}

	/**
	 * A city match fills in its id and name, then resolves the town from cache or by fetching it;
	 * postMessage runs even if no town matches. With no city match, the event carries only the
	 * province fields.
	 */
	private void getCityRemote(String cityName, String districtName) {
		city = queryCity(province, cityName);
		if (city != null) {
			remoteShopVO.setCityId(city.getId());
			remoteShopVO.setCityName(city.getName());
			if (AMapUtil.getTownMapByContryId(remoteShopVO.getContryId()) != null
					&& AMapUtil.getTownMapByContryId(
							remoteShopVO.getContryId()).get(
									remoteShopVO.getCityId()) != null) {
				Town t = queryTown(province.getContryId(), city, districtName);
				if (t != null) {
					remoteShopVO.setTownId(t.getId());
				}
				postMessage();
			} else {
				listTownsByCityId(districtName);
			}
		} else {
			postMessage();
		}

	}

	/**
	 * Posts the shop built by the lookup chain unless a restore has asked to skip one event.
	 */
	private void postMessage() {
		if (isLsmapBack) {
			BusProvider.post(new MenuSimpleChangeEvent2(
					"MAP_VIEW_LOCATION",
					new Object[]{remoteShopVO}));
		} else {
			isLsmapBack = true;
		}
	}

	/**
	 * 超时处理
	 */
	public void run() {
		if (aMapLocation == null) {
			UIHelper.showInfo(getActivity(),
					getActivity().getString(R.string.lbl_map_location_timeout))
					.show();
			dismissDialog();
			stopLocation();
		}
	}

	/**
	 * 长按事件的点选
	 * @param point
	 */
	@Override
	public void onMapLongClick(LatLng point) {
		System.out.println("sys-map:--onMapLongClick(LatLng point)------");
		System.out.println("tapped, point=" + point);
		// Reverse-geocodes the pressed point at the current zoom.
		showMap(point.longitude,point.latitude,size);
	}
	/**
	 * 地理编码查询回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Forward geocode result: on rCode 0 it moves the camera to the first address at zoom 15
		// and puts geoMarker there. 27 and 32 show the network and key error texts, and any other
		// code is appended to the generic error text.
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory
						.newLatLngZoom(
								AMapUtil.convertToLatLng(address
										.getLatLonPoint()), // 中心点
								15)); // 缩放比例
				geoMarker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));

				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
				ToastUtil.show(getActivity(), addressName);

			} else {
				ToastUtil.show(getActivity(), R.string.no_result);
			}

		} else if (rCode == 27) {
			ToastUtil.show(getActivity(), R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(getActivity(), R.string.error_key);
		} else {
			ToastUtil.show(getActivity(), getString(R.string.error_other) + rCode);
		}
	}

	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The spinner is dismissed first, whatever the outcome. On success the camera moves to
		// latLonPoint at the map's maximum zoom, regeoMarker is placed there, and the province,
		// city and district names continue into getRemoteV0ByLocation.
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress()
						+ "附近";
				aMap.animateCamera(CameraUpdateFactory
						.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint),
								aMap.getMaxZoomLevel()));
				regeoMarker
						.setPosition(AMapUtil.convertToLatLng(latLonPoint));
				Double geoLat= latLonPoint.getLatitude();
				Double geoLng= latLonPoint.getLongitude();
				String proviceName= result.getRegeocodeAddress().getProvince();
				String cityName= result.getRegeocodeAddress().getCity();
				//重庆市 上海 特殊处理
				if(cityMap.get(proviceName)!=null){
					cityName = cityMap.get(proviceName);
				}
				String districtName= result.getRegeocodeAddress().getDistrict();
				getRemoteV0ByLocation(geoLat,geoLng,proviceName,cityName,districtName);
				ToastUtil.show(getActivity(), addressName);
			} else {
				ToastUtil.show(getActivity(), R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(getActivity(), R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(getActivity(), R.string.error_key);
		} else {
			ToastUtil.show(getActivity(), getString(R.string.error_other) + rCode);
		}
	}
	
	/**
	 * 地理编码查询
	 */
	private void getLatlon(String name) {
	// Asynchronous forward geocode; its result arrives in onGeocodeSearched.
	GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
	geocoderSearch.getFromLocationNameAsyn(query);// 设置异步查询												
	}

	/**
	* 逆地理编码查询
	*/
	private void getAddress(LatLonPoint latLonPoint) {
	// Asynchronous reverse geocode with a radius of 200 and AMAP coordinates; its result arrives
	// in onRegeocodeSearched.
	RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
			GeocodeSearch.AMAP);
	geocoderSearch.getFromLocationAsyn(query);
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	/**
	 * Only the AMapLocation overload does anything; this one from Android's LocationListener is
	 * left empty.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}
	
	/**
	 * Requires progDialog from initMainView. btnCurrPos is hidden while a lookup runs, and
	 * dismissDialog shows it again.
	 */
	public void showDialog() {

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在获取地址");
		progDialog.show();
		btnCurrPos.setVisibility(View.INVISIBLE);
	}
	
	public void dismissDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
		btnCurrPos.setVisibility(View.VISIBLE);
	}
}
