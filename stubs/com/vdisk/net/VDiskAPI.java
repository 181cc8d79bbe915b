package com.vdisk.net;

import android.os.Environment;

import com.vdisk.net.exception.VDiskException;
import com.vdisk.net.exception.VDiskIOException;
import com.vdisk.net.exception.VDiskServerException;
import com.vdisk.net.exception.VDiskUnlinkedException;
import com.vdisk.net.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the cloud-disk SDK's disk API, written from its callers: a small working disk over
 * a local folder. The folder is named by the system property "vdisk.root" (default: "vdisk" under
 * the external storage). Disk paths start with "/" and are taken below that folder. metadata lists
 * a folder; getFile and getThumbnail copy a file from it (the thumbnail is the file itself). Not
 * the SDK's own source.
 */
public class VDiskAPI<S extends Session> {

    public static final String ROOT_PROPERTY = "vdisk.root";

    private final S session;

    public enum ThumbSize {
        ICON_640x480
    }

    /**
     * Download progress callback; the callers pass none.
     */
    public interface ProgressListener {
    }

    public static class Entry {
        public boolean isDir;
        public String path;
        public List<Entry> contents;
        public boolean thumbExists;

        public String fileName() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    public VDiskAPI(S session) {
        this.session = session;
    }

    public Entry metadata(String path, String hash, boolean list, boolean includeDeleted) throws VDiskException {
        File file = localFile(path);
        Entry entry = entry(path, file);
        if (list && entry.isDir) {
            String[] names = file.list();
            Arrays.sort(names);
            entry.contents = new ArrayList<Entry>();
            String parent = path.endsWith("/") ? path : path + "/";
            for (String name : names) {
                entry.contents.add(entry(parent + name, new File(file, name)));
            }
        }
        return entry;
    }

    public void getFile(String path, String rev, OutputStream os, File targetFile, ProgressListener listener) throws VDiskException {
        copy(localFile(path), os);
    }

    public File createDownloadDirFile(String targetPath) {
        File file = new File(targetPath);
        file.getParentFile().mkdirs();
        return file;
    }

    public void getThumbnail(String path, OutputStream os, ThumbSize size, ProgressListener listener) throws VDiskException {
        copy(localFile(path), os);
    }

    private File localFile(String path) throws VDiskException {
        if (session == null || !session.isLinked()) {
            throw new VDiskUnlinkedException("not linked");
        }
        String root = System.getProperty(ROOT_PROPERTY);
        File dir = root != null ? new File(root) : new File(Environment.getExternalStorageDirectory(), "vdisk");
        File file = new File(dir, path);
        if (!file.exists()) {
            throw new VDiskServerException("not found: " + path);
        }
        return file;
    }

    private Entry entry(String path, File file) {
        Entry entry = new Entry();
        entry.path = path;
        entry.isDir = file.isDirectory();
        String name = file.getName().toLowerCase();
        entry.thumbExists = !entry.isDir && (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".bmp"));
        return entry;
    }

    private void copy(File file, OutputStream os) throws VDiskException {
        if (os == null || file.isDirectory()) {
            throw new VDiskIOException("cannot copy " + file.getName());
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new VDiskIOException(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                os.close();
            } catch (IOException e) {
                // the copy is done or already failed
            }
        }
    }
}
