/*
 * Constants for the cloud-disk feature: the app credentials and the local cache directory under
 * external storage.
 */
package com.elnolin.app.rest.constants;

/**
 * 云盘常量
 */
public class VDiskContants {

	/**
	 * 云盘应用的 key 与 secret
	 */
	public static final String SINA_APP_KEY = "rest-pad";

	public static final String SINA_APP_SECRET = "rest-pad";

	/**
	 * 云盘文件的本地缓存目录(外部存储根目录下)
	 */
	public static final String VDISK_DATA_DIR = "/rest_temp/vdisk";
}
