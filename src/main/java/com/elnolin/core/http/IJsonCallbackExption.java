/*
 * Adds a no-argument onException hook on top of the JSON success and failure callbacks.
 */
package com.elnolin.core.http;

/**
 * 由于Exception的原因回调的接口
 */
public interface IJsonCallbackExption extends IJsonCallback{
    void onException();
}
