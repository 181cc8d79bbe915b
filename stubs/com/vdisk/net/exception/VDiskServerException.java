package com.vdisk.net.exception;

/**
 * Stand-in for the cloud-disk SDK's exception for an error answered by the disk, e.g. a path that is not there, written from its callers. Not the
 * SDK's own source.
 */
public class VDiskServerException extends VDiskException {

    private static final long serialVersionUID = 1L;

    public VDiskServerException(String message) {
        super(message);
    }
}
