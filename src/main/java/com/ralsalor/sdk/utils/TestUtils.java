/*
 * Supplies fixed test settings: a map from app keys to their secrets, a default key that is one of
 * that map's keys, and a base API URL.
 */
package com.ralsalor.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public class TestUtils {
    // 请用以下key与secret进行测试
    private TestUtils(){}
    public static Map<String, String> getSecretContent(){
        // A fresh HashMap is built on each call, so callers may change it without affecting later
        // calls.
        Map<String, String> keySecretMap = new HashMap<String, String>();
        keySecretMap.put("100001","YOUR_APP_SECRET_1");
        keySecretMap.put("100002","YOUR_APP_SECRET_2");
        keySecretMap.put("100003","YOUR_APP_SECRET_3");
        keySecretMap.put("100004","YOUR_APP_SECRET_4");
        keySecretMap.put("100005","YOUR_APP_SECRET_5");
        keySecretMap.put("100006","YOUR_APP_SECRET_6");
        keySecretMap.put("100007","YOUR_APP_SECRET_7");
        return keySecretMap;
    }

    public static String getDefaultKey(){
        return "100001";
    }

    public static String getApiUrl(){
        return "http://10.1.2.234:8082";
    }
}
