/*
 * Downloads VDisk thumbnails to external storage, turns them into Drawables, and keeps them in a
 * memory cache of soft references keyed by path. loadDrawable returns a cached drawable directly.
 * Otherwise it returns null and starts a background thread that downloads through
 * loadImageFromUrl. That thread posts the outcome to a Handler, so the ImageCallback runs on the
 * thread that called loadDrawable. The cache map is shared between the caller and the download
 * threads and is touched only inside synchronized blocks.
 */
package com.elnolin.app.rest.sinanew;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.vdisk.android.VDiskAuthSession;
import com.vdisk.net.VDiskAPI;
import com.vdisk.net.exception.VDiskException;
import com.elnolin.app.rest.constants.VDiskContants;
import com.elnolin.app.rest.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class VdiskImageLoader {
    /**
     * Soft references let the garbage collector drop cached drawables under memory pressure; a
     * cleared entry stays in the map, and the next request for it starts a fresh download.
     */
    private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

    public Drawable loadDrawable(final VDiskAPI<VDiskAuthSession> mApi,
                                 final String imageUrl, final ImageCallback imageCallback) {
        synchronized (imageCache) {
            if (imageCache.containsKey(imageUrl)) {
                SoftReference<Drawable> softReference = imageCache.get(imageUrl);
                Drawable drawable = softReference.get();
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // The Handler binds to the calling thread's Looper, so loadDrawable must be called from a
        // thread that has one, such as the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // The value 0 marks a completed download and 1 marks a VDiskException; on failure
                // obj is never set.
                boolean success = message.what == 0;
                imageCallback.imageLoaded((Drawable) message.obj, imageUrl, success);
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                try {
                    Drawable drawable = loadImageFromUrl(imageUrl, mApi);
                    synchronized (imageCache) {
                        imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                    }
                    message.what = 0;
                    message.obj = drawable;
                } catch (VDiskException e) {
                    message.what = 1;
                }
                handler.sendMessage(message);
            }
        }.start();
        return null;
    }

    public static Drawable loadImageFromUrl(String urlStr, VDiskAPI<VDiskAuthSession> mApi)
            throws VDiskException {
        FileOutputStream mFos = null;
        // The file name is the text after the last slash, so "/photos/a.jpg" gives "a.jpg"; with
        // no slash, lastIndexOf returns -1 and the whole string is used. Entries with the same
        // name in different folders therefore share one cache file.
        int ind = urlStr.lastIndexOf('/');
        String filename = urlStr.substring(ind + 1, urlStr.length());
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + VDiskContants.VDISK_DATA_DIR);
        if (!f.exists()) {
            f.mkdirs();
        }
        String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + VDiskContants.VDISK_DATA_DIR + "/" + filename;
        try {
            // The false flag truncates any existing file of the same name before the new thumbnail
            // is written.
            mFos = new FileOutputStream(cachePath, false);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            // If the file cannot be opened, null is returned without throwing, so loadDrawable
            // caches null and reports the code for success.
            return null;
        }
        try {
            // The stream is closed in finally even when getThumbnail throws, and the
            // VDiskException then reaches the catch in loadDrawable.
            mApi.getThumbnail(urlStr, mFos, VDiskAPI.ThumbSize.ICON_640x480, null);
        } finally {
            IOUtils.close(mFos);
        }
        // The image is decoded from the file just written; Drawable.createFromPath returns null
        // when the file cannot be decoded.
        return Drawable.createFromPath(cachePath);
    }

    /**
     * Called through the Handler on the thread that requested the image, with the drawable, the
     * path it was requested for, and whether the download succeeded.
     */
    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable, String imageUrl, boolean success);
    }
}
