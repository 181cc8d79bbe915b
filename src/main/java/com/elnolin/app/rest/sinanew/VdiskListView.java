/*
 * Lets the user browse a VDisk cloud-disk account and pick an image file from it. When the
 * activity is created, the fragment builds a handler, a list adapter and click listeners, then
 * logs in. A linked session lists the root at once; otherwise the authorize dialog runs and
 * onComplete lists the root. Listing and downloading run on background threads, DiskThread and
 * DownThread, which post results to the shared handler by code: 1 is a listing, -1 a listing
 * failure, 2 a download error text and 3 a downloaded file path. The path field tracks the current
 * directory, and the type field decides which roboguice event a chosen file or the OK button
 * fires.
 */
package com.elnolin.app.rest.sinanew;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.vdisk.android.VDiskAuthSession;
import com.vdisk.android.VDiskDialogListener;
import com.vdisk.net.VDiskAPI;
import com.vdisk.net.exception.VDiskDialogError;
import com.vdisk.net.exception.VDiskDownloadFileExistException;
import com.vdisk.net.exception.VDiskException;
import com.vdisk.net.exception.VDiskIOException;
import com.vdisk.net.exception.VDiskParseException;
import com.vdisk.net.exception.VDiskPartialFileException;
import com.vdisk.net.exception.VDiskServerException;
import com.vdisk.net.exception.VDiskUnlinkedException;
import com.vdisk.net.session.AccessToken;
import com.vdisk.net.session.AppKeyPair;
import com.vdisk.net.session.Session;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.VDiskContants;
import com.elnolin.app.util.StringUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.template.NetProcessDivView;
import com.elnolin.ui.widget.utils.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import roboguice.event.EventManager;

/**
 * 
 * 我的网盘列表文件
 * 
 */
public class VdiskListView extends AbstractCenterMainBigFragment implements VDiskDialogListener, View.OnClickListener {

    public static final String WEIBO_ACCESS_TOKEN = "WEIBO_ACCESS_TOKEN";

    /**
     * 事件处理类
     */
    @Inject
    protected EventManager eventManager;

    /**
     * btnOk fires a close event. btnCancel acts as a go-up button that moves to the parent
     * directory; readDisk hides it at the root.
     */
    Button btnCancel, btnOk;

    /**
     * 显示数据的列表
     */
    ListView listView;

    TextView txtTitle, txtPath;

    /** 加载数据div */
    LinearLayout dataDiv;

    /** 进程div */
    NetProcessDivView processDiv;

    /**
     * 处理回调函数
     */
    private Handler handler;

    /**
     * 首次默认路径
     */
    private static final String VDISK_ROOT = "/";

    /**
     * Handed to the session just before the authorize dialog opens in login.
     */
    private static final String REDIRECT_URL = "http://www.redirect.example";

    /** 当前所在的目录 */
    private String path;

    /**
     * Created once in onActivityCreated and refilled with each listing in load.
     */
    private VdiskAdapter adapter;

    /** 上下文 */
    private Context context;

    /**
     * session
     */
    private VDiskAuthSession session;

    /**
     * 网盘的接口api
     */
    VDiskAPI<VDiskAuthSession> mApi;

    /** 图片展示ID */
    private int viewId;

    /** 图片展示类型 */
    private String kind;

    /** 操作类型 */
    private int type;

    /**
     * The caller must supply type, kind and viewId here, because a plain constructor leaves them
     * unset for onCreateView, login and selectFile.
     */
    public static VdiskListView getInstance(int type, String kind, int viewId) {
        VdiskListView view = new VdiskListView();
        view.init(type, kind, viewId);
        return view;
    }

    /**
     * Passes the layout resource to the base class and stores the three values that
     * onSaveInstanceState persists and that getKindType and getViewId return.
     */
    public void init(int type, String kind, int viewId) {
        initFragment(R.layout.sina_vdisk_view_new);
        this.type = type;
        this.kind = kind;
        this.viewId = viewId;
    }

    /**
     * Lets an existing fragment be reused for another selection. It replaces the stored values and
     * logs in again, which lists the root afresh or opens authorization.
     */
    public void reloadData(int type, String kind, int viewId) {
        this.type = type;
        this.kind = kind;
        this.viewId = viewId;
        login(type);
    }

    /**
     * 初始化事件处理器
     */
    private void initHandle() {
        // Handler() binds to the looper of the creating thread, here the main thread in
        // onActivityCreated. The worker threads can therefore touch views only by posting messages
        // to it.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // 解析网盘数据
                if (msg.what == 1) {
                    @SuppressWarnings("unchecked")
                    List<VDiskAPI.Entry> entrys = (List<VDiskAPI.Entry>) msg.obj;
                    // Formats the directory that readDisk stored before starting the thread into
                    // the net_disk_path string.
                    txtPath.setText(String.format(context.getString(R.string.net_disk_path), path));
                    load(entrys);
                } else if (msg.what == -1) {
                    // Code -1 carries no payload, so a fixed message is shown after the progress
                    // view is hidden.
                    showProcess(false);
                    UIHelper.showInfo(context, context.getString(R.string.MULTI_000011), UIHelper.OK_BTN_SHOW_TRUE).show();
                } else if (msg.what == 2) {
                    // 下载文件错误
                    showProcess(false);
                    // Code 2 carries the message text that DownThread already looked up for the
                    // specific failure.
                    UIHelper.showInfo(context, (String) msg.obj, UIHelper.OK_BTN_SHOW_TRUE).show();
                } else if (msg.what == 3) {
                    // 下载文件完成
                    String filePath = (String) msg.obj;
                    // The payload is DownThread's targetPath, the local cache path the download
                    // was written to.
                    File file = new File(filePath);
                    selectFile(file);
                } 
            }
        };
    }

    /**
     * 选中文件
     * 
     * @param file
     */
    private void selectFile(File file) {
        // Type 1 fires the shop event and every other type the menu event, as the OK button does.
        if (type == 1) {
            eventManager.fire(new VdiskEvent(VdiskEvent.EVENT_SELECT_SHOP, file));
        } else {
            eventManager.fire(new VdiskEvent(VdiskEvent.EVENT_SELECT_MENU, file));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化session
        AppKeyPair appKeyPair = new AppKeyPair(VDiskContants.SINA_APP_KEY, VDiskContants.SINA_APP_SECRET);
        // The session must exist before onActivityCreated calls login, which reads isLinked on it.
        session = VDiskAuthSession.getInstance(getActivity(), appKeyPair, Session.AccessType.VDISK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when the isSaved marker written by onSaveInstanceState is present.
        // Otherwise the values set by init are kept.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            type = savedInstanceState.getInt("type");
            kind = savedInstanceState.getString("kind");
            viewId = savedInstanceState.getInt("viewId");
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Kept for the handler and both threads, which use it to resolve strings and show dialogs.
        context = rootView.getContext();
        txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtPath = (TextView) rootView.findViewById(R.id.txtPath);
        btnOk = (Button) rootView.findViewById(R.id.btnOk);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        // Hidden at first because browsing starts at the root, where there is no parent to go up
        // to.
        btnCancel.setVisibility(View.INVISIBLE);
        listView = (ListView) rootView.findViewById(R.id.listView);
        dataDiv = (LinearLayout) rootView.findViewById(R.id.dataDiv);
        processDiv = (NetProcessDivView) rootView.findViewById(R.id.processDiv);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putInt("type", type);
        outState.putString("kind", kind);
        outState.putInt("viewId", viewId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before login, because login can start a DiskThread that sends to
        // it.
        initHandle();
        adapter = new VdiskAdapter(getActivity(), null, R.layout.vdisk_list_item_new);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new ItemClickListener());
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        login(type);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            if (type == 1) {
                eventManager.fire(new VdiskEvent(VdiskEvent.EVENT_SHOP_CLOSE, null));
            } else {
                eventManager.fire(new VdiskEvent(VdiskEvent.EVENT_MENU_CLOSE, null));
            }
        } else {
            // 点击上层按钮
            if (path == null) {
                UIHelper.showInfo(context, context.getString(R.string.net_disk_path_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                // Cuts the path at its last slash. For example, "/photos/2020" gives "/photos",
                // and "/photos" gives "", which becomes VDISK_ROOT. At "/" the result is again
                // "/", so the root is simply read again.
                int pos = path.lastIndexOf("/");
                path = path.substring(0, pos);
                path = StringUtils.isEmpty(path) ? VDISK_ROOT : path;
                readDisk(path);
            }
        }
    }

    @Override
    protected void loadInitdata() {

    }

    @Override
    protected void initEvent(View parentView) {
    }

    /**
     * 登陆操作
     */
    public void login(int type) {
        // A linked session gets a fresh API and lists the root. Otherwise the authorize dialog
        // opens with this fragment as its listener, and the flow continues in onComplete, onError,
        // onVDiskException or onCancel.
        if (session != null && session.isLinked()) {
            mApi = new VDiskAPI<VDiskAuthSession>(session);
            readDisk(VDISK_ROOT);
        } else {
            // 需要重新登录
            session.setRedirectUrl(REDIRECT_URL);
            session.authorize(getActivity(), this);
        }
    }

    /**
     * 获取磁盘文件目录
     */
    private void readDisk(String path) {
        // The field is set before the thread starts so that the handler's path text and the up
        // button both see the new directory.
        this.path = path;
        btnCancel.setVisibility(!path.equals(VDISK_ROOT) ? View.VISIBLE : View.INVISIBLE);
        showProcess(true);
        new DiskThread(path).start(); 
    }

    class DiskThread extends Thread {

        private String path;

        public DiskThread(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            Message msg = new Message();
            try {
                // Sends the contents of the directory entry as code 1. Any exception becomes code
                // -1 with no payload.
                VDiskAPI.Entry metadata = mApi.metadata(path, null, true, false);
                List<VDiskAPI.Entry> list = metadata.contents;
                msg.obj = list;
                msg.what = 1;
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = -1;
            }
            // A message is sent on both success and failure, so the progress view is always hidden
            // by one of the handler branches.
            handler.sendMessage(msg);
        }

    }

    /**
     * 刷新数据文件
     */
    public void load(List<VDiskAPI.Entry> entrys) {
        // Setting the adapter again after the data swap makes the list rebind to the new entries.
        adapter.setDatas(entrys, mApi);
        listView.setAdapter(adapter);
        showProcess(false);
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            VDiskAPI.Entry entry = (VDiskAPI.Entry) listView.getItemAtPosition(position);
            // Tapping a directory opens it. Files are handled only when type is 1 or 2; for any
            // other type a file tap does nothing.
            if (entry.isDir) {
                readDisk(entry.path);
            } else {
                if (type == 1 || type == 2) {
                    // 如果是图片文件，下载文件至本地,并返回文件
                    int pos = entry.path.lastIndexOf('.');
                    if (pos == -1) {
                        UIHelper.showInfo(context, context.getString(R.string.MULTI_000012), UIHelper.OK_BTN_SHOW_TRUE).show();
                    } else {
                        String fileType = entry.path.substring(pos + 1, entry.path.length()).toLowerCase();
                        if (fileType.equals("jpg") || fileType.equals("png") || fileType.equals("bmp")) {
                            // The local cache mirrors the remote path under the external storage
                            // root plus VDISK_DATA_DIR. If the file is already there, it is
                            // selected without a download.
                            String cachePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(VDiskContants.VDISK_DATA_DIR).append(entry.path).toString();
                            File file = new File(cachePath);
                            if (file.exists()) {
                                selectFile(file);
                            } else {
                                //执行下载操作
                                showProcess(true);
                                new DownThread(entry.path, cachePath).start();
                            }
                        } else {
                            UIHelper.showInfo(context, context.getString(R.string.MULTI_000012), UIHelper.OK_BTN_SHOW_TRUE).show();
                        }
                    }
                }
            }
        }

    }

    /**
     * 下载线程
     */
    class DownThread extends Thread {

        private String path, targetPath;

        public DownThread(String path, String targetPath) {
            this.path = path;
            this.targetPath = targetPath;
        }

        @Override
        public void run() {
            Message msg = new Message();
            // The library supplies the local file object for targetPath, and the download is
            // written into it.
            File file = mApi.createDownloadDirFile(targetPath);
            FileOutputStream mFos;
            try {
                // Opened in append mode. If it cannot be opened, code 2 is sent and the method
                // returns before any download starts.
                mFos = new FileOutputStream(file, true);
            } catch (FileNotFoundException e) {
                msg.obj = context.getString(R.string.MULTI_000013);
                msg.what = 2;
                handler.sendMessage(msg);
                return;
            }
            try {
                // A success stores targetPath with code 3. Each VDisk exception caught below maps
                // to its own message string with code 2; the IO and parse failures share one
                // message.
                mApi.getFile(path, null, mFos, file, null);
                msg.obj = targetPath;
                msg.what = 3;
            } catch (VDiskUnlinkedException e) {
                msg.obj = context.getString(R.string.MULTI_000014);
                msg.what = 2;
            } catch (VDiskPartialFileException e) {
                msg.obj = context.getString(R.string.MULTI_000015);
                msg.what = 2;
            } catch (VDiskServerException e) {
                msg.obj = context.getString(R.string.MULTI_000016);
                msg.what = 2;
            } catch (VDiskIOException e) {
                msg.obj = context.getString(R.string.MULTI_000017);
                msg.what = 2;
            } catch (VDiskDownloadFileExistException e) {
                msg.obj = context.getString(R.string.MULTI_000018);
                msg.what = 2;
            } catch (VDiskParseException e) {
                msg.obj = context.getString(R.string.MULTI_000017);
                msg.what = 2;
            } catch (VDiskException e) {
                msg.obj = context.getString(R.string.MULTI_000019);
                msg.what = 2;
            }
            // On any failure the local file is deleted, so the cache check in onItemClick cannot
            // later treat a partial download as a finished one.
            if (msg.what == 2) {
                file.delete();
            }
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onComplete(Bundle values) {
        // A null bundle skips finishAuthorize, yet the API is still rebuilt from the session and
        // the root is listed.
        if (values != null) {
            // 取得了授权
            AccessToken mToken = (AccessToken) values.getSerializable("oauth2_token");
            session.finishAuthorize(mToken);
        }
        mApi = new VDiskAPI<VDiskAuthSession>(session);
        // 登陆成功后，获取磁盘列表
        readDisk(VDISK_ROOT);
    }

    @Override
    public void onError(VDiskDialogError error) {
        // Authorization failures only show a toast; no listing is started, so the view stays as it
        // was.
        Toast.makeText(getActivity(), "Auth error : " + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVDiskException(VDiskException exception) {
        Toast.makeText(getActivity(), "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(getActivity(), "Auth cancel", Toast.LENGTH_LONG).show();
    }

    /**
     * 初始化进程
     */
    public void initProcess() {
        // Shows the progress view, then lets it initialise itself.
        showProcess(true);
        processDiv.init();
    }

    /**
     * 展示进程div
     * 
     * @param isShow
     */
    public void showProcess(boolean isShow) {
        // The progress view and the data view always take opposite states. INVISIBLE keeps their
        // layout space reserved.
        processDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        dataDiv.setVisibility(!isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected String getKindType() {
        // Returns the kind value from init or reloadData, or the one restored from saved state.
        return kind;
    }

    @Override
    protected int getViewId() {
        // Returns the viewId value from init or reloadData, or the one restored from saved state.
        return viewId;
    }

}
