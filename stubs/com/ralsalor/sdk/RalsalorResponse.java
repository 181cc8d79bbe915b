package com.ralsalor.sdk;

import java.io.Serializable;

/**
 * Stand-in for the open-platform SDK's response base class that the vendored response extends.
 * Not the SDK's own source.
 */
public abstract class RalsalorResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
