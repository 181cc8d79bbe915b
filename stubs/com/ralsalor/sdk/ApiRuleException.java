package com.ralsalor.sdk;

/**
 * Stand-in for the open-platform SDK's rule exception, written from its callers (the vendored
 * request's check()). Not the SDK's own source.
 */
public class ApiRuleException extends Exception {

    private static final long serialVersionUID = 1L;
}
