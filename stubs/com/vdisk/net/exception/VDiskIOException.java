package com.vdisk.net.exception;

/**
 * Stand-in for the cloud-disk SDK's exception for a read or write that failed, written from its callers. Not the
 * SDK's own source.
 */
public class VDiskIOException extends VDiskException {

    private static final long serialVersionUID = 1L;

    public VDiskIOException(String message) {
        super(message);
    }
}
