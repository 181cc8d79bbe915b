/*
 * Fills order id, store id and price into a fixed checkout URL template; null arguments throw
 * NullPointerException.
 */
package com.ralsalor.sdk.utils;

public class TaoddUtils {

    public static String orderCheckout(String cashierorderid, String tbstoreid, String realprice) {
        return "http://tc.taobao.com/q/y2/p{realprice}/l{tbstoreid}/o{cashierorderid}".replace("{cashierorderid}", cashierorderid).replace("{tbstoreid}", tbstoreid).replace("{realprice}", realprice);
    }
}
