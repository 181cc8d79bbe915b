/*
 * Turns a picked image Uri into a File by trying three ways in order. A file: Uri is used
 * directly; otherwise the MediaStore data column is read; failing that, the content is copied into
 * the cache directory.
 */
package com.elnolin.app.rest.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具类
 */
public class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * 图库返回的uri对应的文件;没有本地路径时复制到缓存目录
	 */
	public static File getAbsoluteImageFile(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			// A failed query, an empty cursor, or a path whose file does not exist falls through
			// to copying the stream.
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					return new File(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			// The copy is named from the current time in milliseconds, with a .png suffix whatever
			// the real format.
			File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".png");
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// Any read or write failure while copying returns null.
			return null;
		} finally {
			IOUtils.close(in);
			IOUtils.close(out);
		}
	}
}
