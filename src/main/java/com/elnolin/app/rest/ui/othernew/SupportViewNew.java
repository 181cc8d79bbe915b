/*
 * Support panel with a version label and four link rows (FAQ, forum, mail, web), each opened
 * through an ACTION_VIEW intent. onCreateView caches the context and views, and initEvent routes
 * the rows' clicks to onClick. As in AboutViewNew, loadInitdata requests the SYS_CONFIG items, and
 * remoteFinish uses the DEFAULT_LANGUAGE item to show or hide the mail and web rows together with
 * three divider lines.
 */
package com.elnolin.app.rest.ui.othernew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.setting.vo.ConfigVO;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置目录的关于我们,公司,FAQ,论坛,邮件等
 */
public class SupportViewNew extends AbstractCenterMainBigFragment implements View.OnClickListener, RemoteCallBack {

	/**
	 * Set in onCreateView; used to start the link activities and to show the no-browser dialog.
	 */
	private Context context;

    private TextView lblVer;

    @Inject
    private ISettingService settingService;
    private RestApplication restApplication;

    //客户端FAQ
    private RelativeLayout btnFaq;
    //客户端论坛
    private RelativeLayout btnForum;
    //客户端邮件
    private RelativeLayout btnMail;
    //客户端网址
    private RelativeLayout btnWeb;
    //页面线
    private ImageView webDiv_line;
    /**
     * These divider lines are shown and hidden together with the mail and web rows.
     */
    private ImageView mailDiv_line;
    private ImageView end_line;

    public static SupportViewNew getInstance() {
        SupportViewNew view = new SupportViewNew();

        view.init();

        return view;
    }

    public void init() {
        super.initFragment(R.layout.other_support_viewnew);
    }

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();
        restApplication = RestApplication.getInstance();

        //使用指南
        btnFaq = (RelativeLayout) view.findViewById(R.id.faqDiv);
        //论坛
        btnForum = (RelativeLayout) view.findViewById(R.id.forumDiv);
        webDiv_line = (ImageView) view.findViewById(R.id.webDiv_line);
        mailDiv_line = (ImageView) view.findViewById(R.id.mailDiv_line);
        end_line = (ImageView) view.findViewById(R.id.end_line);
        //邮件
        btnMail = (RelativeLayout) view.findViewById(R.id.mailDiv);
        //网址
        btnWeb = (RelativeLayout) view.findViewById(R.id.webDiv);
        lblVer = (TextView) view.findViewById(R.id.lblVer);

        //显示版本
        lblVer.setText(GlobalRender.getVer(context));
        return view;
    }

    @Override
    protected void loadInitdata() {
        // 查询配置项
        settingService.listConfig(restApplication, context, "SYS_CONFIG", new RestHttpResponseHandler(this, context) {

            @Override
            public void onFinish() {
                super.onFinish();
                // On failure, the rows keep the visibility the layout gives them.
                if (isSuccess()) {
                    System.out.println(getResult());
                    ConfigVO[] configs = restApplication.fromJSON("configs", getResult(), ConfigVO[].class);
                    List<ConfigVO> configList = new ArrayList<ConfigVO>();
                    ;
                    if (configs != null) {
                        configList = ArrayUtils.arrayToList(configs);
                    }
                    // objects[0] is the list, which is empty when fromJSON returned null;
                    // remoteFinish does not read the third argument.
                    getRemoteCallBack().remoteFinish("CONFIG_ITEM_MANAGER", configList, "SYS_CONFIG");
                }
            }
        });

    }

    @Override
    protected void initEvent(View view) {
        //使用指南
        btnFaq.setOnClickListener(this);

        //论坛
        btnForum.setOnClickListener(this);

        //邮件
        btnMail.setOnClickListener(this);

        //网址
        btnWeb.setOnClickListener(this);
    }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
    @Override
    public void onClick(View v) {
        // An empty string marks a click from an unrecognised view, and the check below then
        // launches nothing.
        String uriStr = "";

        // The FAQ row and the forum row open the same address.
        if (v.getId() == R.id.faqDiv) {
            uriStr = "http://bbs.vendor.example/forum.php";
        } else if (v.getId() == R.id.forumDiv) {

            uriStr = "http://bbs.vendor.example/forum.php";

        } else if (v.getId() == R.id.mailDiv) {
            // A mailto URI with ACTION_VIEW is handed to whatever app handles that scheme.
            uriStr = "mailto:support@vendor.example";
        } else if (v.getId() == R.id.webDiv) {
            uriStr = "http://www.vendor.example";
        }

        if (!StringUtils.isEmpty(uriStr)) {
            // startActivity throws when no app can handle the URI. Any Throwable from parsing or
            // launching is caught and shown as the no-browser tip instead of crashing.
            try {
                Uri uri = Uri.parse(uriStr);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            } catch (Throwable e) {
                UIHelper.showInfo(context, context.getString(R.string.no_browser_tip), UIHelper.OK_BTN_SHOW_TRUE).show();
            }
        }

    }

    @Override
    protected String getKindType() {
        return "other";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    //配置项查询回调,繁体中文时隐藏邮件与网址
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        if (eventType.equals("CONFIG_ITEM_MANAGER")) {
            // The unchecked cast assumes the list produced by loadInitdata.
            List<ConfigVO> configVOList = (List<ConfigVO>) objects[0];

            HashMap<String, ConfigVO> configVOHashMap = ConfigItemRender.getConfigMap(configVOList);

            ConfigVO languageConfig = configVOHashMap.get("DEFAULT_LANGUAGE");

            // A missing DEFAULT_LANGUAGE item is treated like any language other than zh_TW, so
            // every row and line is visible. INVISIBLE keeps the hidden rows' space in the layout.
            if (languageConfig != null) {
                if (languageConfig.getVal().equals("zh_TW")) {
                    btnMail.setVisibility(View.INVISIBLE);
                    btnWeb.setVisibility(View.INVISIBLE);
                    webDiv_line.setVisibility(View.INVISIBLE);
                    mailDiv_line.setVisibility(View.INVISIBLE);
                    end_line.setVisibility(View.INVISIBLE);
                } else {
                    btnMail.setVisibility(View.VISIBLE);
                    btnWeb.setVisibility(View.VISIBLE);
                    webDiv_line.setVisibility(View.VISIBLE);
                    mailDiv_line.setVisibility(View.VISIBLE);
                    end_line.setVisibility(View.VISIBLE);
                }
            } else {
                btnMail.setVisibility(View.VISIBLE);
                btnWeb.setVisibility(View.VISIBLE);
                webDiv_line.setVisibility(View.VISIBLE);
                mailDiv_line.setVisibility(View.VISIBLE);
                end_line.setVisibility(View.VISIBLE);
            }
        }
    }
}
