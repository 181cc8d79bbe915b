/*
 * Downloads one image off the main thread and shows it. doInBackground fetches and decodes the
 * first URL argument, and onPostExecute, which runs on the main thread, sets the bitmap only when
 * decoding produced one.
 */
package com.elnolin.app.rest.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 后台下载图片并显示到ImageView,下载失败时不改变图片
 */
public class DownLoadImage extends AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;

	public DownLoadImage(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only urls[0] is used. A missing or null first URL yields null, so the view keeps its
		// current image.
		if (urls == null || urls.length == 0 || urls[0] == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = new URL(urls[0]).openStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			IOUtils.close(in);
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
