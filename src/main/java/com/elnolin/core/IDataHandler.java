/*
 * Contract for a data holder: dataloaded takes varargs input, isChanged and getChangedResult
 * expose the outcome, and onFailure receives the raw HTTP failure details.
 */
package com.elnolin.core;

import org.apache.http.Header;

public interface IDataHandler {
    //返回数据处理后的返回页面的类
    public Object getChangedResult();

    public void dataloaded(Object... objs);

    /**
     * 表示结果已经加载完成
     * @return
     */
    public boolean isChanged();
   
    
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

   
}
