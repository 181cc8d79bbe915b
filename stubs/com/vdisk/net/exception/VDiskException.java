package com.vdisk.net.exception;

/**
 * Stand-in for the cloud-disk SDK's base exception, written from its callers. Not the SDK's own
 * source.
 */
public class VDiskException extends Exception {

    private static final long serialVersionUID = 1L;

    public VDiskException(String message) {
        super(message);
    }
}
