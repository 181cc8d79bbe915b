package com.vdisk.net.exception;

/**
 * Stand-in for the cloud-disk SDK's exception for a reply that could not be read, written from its callers. Not the
 * SDK's own source.
 */
public class VDiskParseException extends VDiskException {

    private static final long serialVersionUID = 1L;

    public VDiskParseException(String message) {
        super(message);
    }
}
