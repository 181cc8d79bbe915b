package com.elnolin.ui.widget.template;

import java.util.List;

/**
 * 网络出错后点击重试时回调
 */
public interface INetReConnectLisener {

    /**
     * @param eventType 出错时登记的事件类型
     * @param params    出错时登记的参数
     */
    void reConnect(String eventType, List params);
}
