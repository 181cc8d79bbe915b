/*
 * Declares one no-argument callback method, doHandleMessage, for implementers to supply.
 */
package com.elnolin.core;

public interface HandlerBack {
    public void doHandleMessage();
}
