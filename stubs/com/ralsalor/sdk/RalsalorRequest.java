package com.ralsalor.sdk;

/**
 * Stand-in for the open-platform SDK's request interface, the type the vendored request
 * implements; nothing calls its members through it. Not the SDK's own source.
 */
public interface RalsalorRequest<T extends RalsalorResponse> {
}
