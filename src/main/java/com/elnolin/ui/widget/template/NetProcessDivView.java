/*
 * Overlay view that inflates its own layout and switches between two states: a progress bar, or an
 * error message with a retry button. error stores the event type and parameters it is given. A
 * retry click returns to the progress state and then hands those values back to the registered
 * listener.
 */
package com.elnolin.ui.widget.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elnolin.background.widget.utils.R;

/**
 * 网络请求时的进度层,出错时显示错误信息和重试按钮
 */
public class NetProcessDivView extends FrameLayout implements View.OnClickListener {

    private ProgressBar progressBar;
    private View errorBox;
    private TextView txtError;
    private INetReConnectLisener netReConnectLisener;
    private String eventType;
    /**
     * Starts empty, so a retry before any error passes an empty list rather than null.
     */
    private List params = new ArrayList();

    public NetProcessDivView(Context context) {
        super(context);
        initContext(context);
    }

    public NetProcessDivView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    private void initContext(Context context) {
        // Inflates into this view itself. The retry button is the only child wired to onClick.
        LayoutInflater.from(context).inflate(R.layout.net_process_div, this, true);
        progressBar = (ProgressBar) findViewById(R.id.net_process_bar);
        errorBox = findViewById(R.id.net_error_box);
        txtError = (TextView) findViewById(R.id.net_error_message);
        Button btnRetry = (Button) findViewById(R.id.net_btn_retry);
        btnRetry.setOnClickListener(this);
    }

    public void setNetReConnectLisener(INetReConnectLisener netReConnectLisener) {
        this.netReConnectLisener = netReConnectLisener;
    }

    /**
     * 显示进度条
     */
    public void init() {
        progressBar.setVisibility(View.VISIBLE);
        errorBox.setVisibility(View.GONE);
    }

    /**
     * 显示错误信息,重试时把事件类型和参数交回监听者
     */
    public void error(String eventType, String message, Object... params) {
        this.eventType = eventType;
        // Copies the varargs into a new list; a null array gives an empty list.
        this.params = params == null ? new ArrayList() : new ArrayList(Arrays.asList(params));
        // Makes the overlay visible even if it was hidden, so an error is always shown.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        txtError.setText(message);
        errorBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Returns to the progress state first, so a reconnect started by the listener shows
        // progress. The values from the last error call are passed on.
        init();
        if (netReConnectLisener != null) {
            netReConnectLisener.reConnect(eventType, params);
        }
    }
}
