package com.vdisk.net.exception;

/**
 * Stand-in for the cloud-disk SDK's exception for a download that stopped part way, written from its callers. Not the
 * SDK's own source.
 */
public class VDiskPartialFileException extends VDiskException {

    private static final long serialVersionUID = 1L;

    public VDiskPartialFileException(String message) {
        super(message);
    }
}
