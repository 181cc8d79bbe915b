/*
 * Callback for completion, taking a string key and any number of objects.
 */
package com.elnolin.core.http;

public interface RemoteCallBack {
    /**
     * Called with no objects, objs is an empty array rather than null.
     */
    public void remoteFinish(String key,Object... objs);
}
