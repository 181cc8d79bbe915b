package com.vdisk.net.exception;

/**
 * Stand-in for the cloud-disk SDK's exception for a call made before sign-in, written from its callers. Not the
 * SDK's own source.
 */
public class VDiskUnlinkedException extends VDiskException {

    private static final long serialVersionUID = 1L;

    public VDiskUnlinkedException(String message) {
        super(message);
    }
}
