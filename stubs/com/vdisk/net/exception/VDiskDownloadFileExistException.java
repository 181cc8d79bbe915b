package com.vdisk.net.exception;

/**
 * Stand-in for the cloud-disk SDK's exception for a download target that is already there, written from its callers. Not the
 * SDK's own source.
 */
public class VDiskDownloadFileExistException extends VDiskException {

    private static final long serialVersionUID = 1L;

    public VDiskDownloadFileExistException(String message) {
        super(message);
    }
}
