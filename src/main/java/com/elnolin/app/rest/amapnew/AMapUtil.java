/*
 * Formats times, converts map points, and keeps static in-memory caches of the area dictionary.
 * The two bulid methods fill the caches and the getters read them. Provinces are keyed by country
 * id, then by id or by name. Cities and towns add a middle level: province id for cities, city id
 * for towns. The caches are plain HashMaps shared by the whole process.
 */
package com.elnolin.app.rest.amapnew;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.elnolin.eatery.system.bo.City;
import com.elnolin.eatery.system.bo.Contry;
import com.elnolin.eatery.system.bo.Province;
import com.elnolin.eatery.system.bo.Town;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 地图工具类及区域字典缓存
 * The area dictionaries are cached per country: provinces by id and by name, cities grouped by
 * province id, towns grouped by city id. A level that was never loaded gives null.
 */
public class AMapUtil {

	private static Map<String, Contry> contryMap = new HashMap<String, Contry>();
	private static Map<String, Map<String, Province>> proviceMap = new HashMap<String, Map<String, Province>>();
	private static Map<String, Map<String, Province>> proviceNameMap = new HashMap<String, Map<String, Province>>();
	/**
	 * Provinces by name across all countries. When two countries share a province name, the one
	 * cached last wins.
	 */
	private static Map<String, Province> proviceNameMapAll = new HashMap<String, Province>();
	private static Map<String, Map<String, Map<String, City>>> cityMap = new HashMap<String, Map<String, Map<String, City>>>();
	private static Map<String, Map<String, Map<String, City>>> cityNameMap = new HashMap<String, Map<String, Map<String, City>>>();
	private static Map<String, Map<String, Map<String, Town>>> townMap = new HashMap<String, Map<String, Map<String, Town>>>();
	private static Map<String, Map<String, Map<String, Town>>> townNameMap = new HashMap<String, Map<String, Map<String, Town>>>();

	public static String convertToTime(long time) {
		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe. The time is in epoch milliseconds and is formatted in the device's default
		// time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date(time));
	}

	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	/**
	 * 缓存国家
	 */
	public static void bulidContryMap(Contry[] contries) {
		// A null array leaves the cache unchanged. An id that is already cached is replaced by the
		// new entry.
		if (contries == null) {
			return;
		}
		for (Contry contry : contries) {
			contryMap.put(contry.getId(), contry);
		}
	}

	/**
	 * 缓存某国的省、市、区县. Any of the arrays may be null; the others are merged into what is
	 * already cached for the country.
	 */
	public static void bulidMap2(String contryId, Province[] provinces, City[] cities, Town[] towns) {
		if (provinces != null) {
			// getMap creates the country's map on first use, so later calls add to it instead of
			// replacing it. A name seen twice keeps the later province.
			Map<String, Province> idMap = getMap(proviceMap, contryId);
			Map<String, Province> nameMap = getMap(proviceNameMap, contryId);
			for (Province province : provinces) {
				idMap.put(province.getId(), province);
				nameMap.put(province.getName(), province);
				proviceNameMapAll.put(province.getName(), province);
			}
		}
		if (cities != null) {
			Map<String, Map<String, City>> idMap = getMap(cityMap, contryId);
			Map<String, Map<String, City>> nameMap = getMap(cityNameMap, contryId);
			for (City city : cities) {
				// Cities are grouped under their province id, e.g. a city with provinceId P and id
				// C lands at cityMap[country][P][C] and, by name, at
				// cityNameMap[country][P][name].
				getMap(idMap, city.getProvinceId()).put(city.getId(), city);
				getMap(nameMap, city.getProvinceId()).put(city.getName(), city);
			}
		}
		if (towns != null) {
			Map<String, Map<String, Town>> idMap = getMap(townMap, contryId);
			Map<String, Map<String, Town>> nameMap = getMap(townNameMap, contryId);
			for (Town town : towns) {
				getMap(idMap, town.getCityId()).put(town.getId(), town);
				getMap(nameMap, town.getCityId()).put(town.getName(), town);
			}
		}
	}

	/**
	 * Returns the inner map for key. On first use it creates an empty LinkedHashMap, so entries
	 * keep the order in which they were added.
	 */
	private static <T> Map<String, T> getMap(Map<String, Map<String, T>> maps, String key) {
		Map<String, T> map = maps.get(key);
		if (map == null) {
			map = new LinkedHashMap<String, T>();
			maps.put(key, map);
		}
		return map;
	}

	public static Contry getContryByContryId(String contryId) {
		return contryMap.get(contryId);
	}

	public static Map<String, Province> getProviceMapByContryId(String contryId) {
		return proviceMap.get(contryId);
	}

	public static Map<String, Province> getProviceNameMapByContryId(String contryId) {
		return proviceNameMap.get(contryId);
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public static Map<String, Province> getProviceNameMapAll() {
		return proviceNameMapAll;
	}

	public static Map<String, Map<String, City>> getCityMapByContryId(String contryId) {
		return cityMap.get(contryId);
	}

	public static Map<String, Map<String, City>> getCityNameMapByContryId(String contryId) {
		return cityNameMap.get(contryId);
	}

	public static Map<String, Map<String, Town>> getTownMapByContryId(String contryId) {
		return townMap.get(contryId);
	}

	public static Map<String, Map<String, Town>> getTownNameMapByContryId(String contryId) {
		return townNameMap.get(contryId);
	}
}
