package com.ralsalor.sdk;

import java.util.Map;

/**
 * Stand-in for the open-platform SDK's user-defined request parameters, written from its callers
 * (getUdfParams). Not the SDK's own source.
 */
public class RalsalorParams {

    private Map<String, String> udfParams;

    public Map<String, String> getUdfParams() {
        return udfParams;
    }
}
