package com.ralsalor.sdk;

import java.util.HashMap;

/**
 * Stand-in for the open-platform SDK's parameter map, written from its callers (put, putAll). Not
 * the SDK's own source.
 */
public class RalsalorHashMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;
}
