package com.ralsalor.sdk;

import java.util.Map;

/**
 * Stand-in for the open-platform SDK's request interface: the members the vendored request
 * implements. Not the SDK's own source.
 */
public interface RalsalorRequest<T extends RalsalorResponse> {

    String getApiMethodName();

    Map<String, String> getTextParams();

    String getNameSpace();

    Class<T> getResponseClass();

    void check() throws ApiRuleException;

    RalsalorParams getParams();
}
