package com.vdisk.net.exception;

/**
 * Stand-in for the cloud-disk SDK's sign-in dialog error, written from its callers. The stand-in
 * sign-in never fails. Not the SDK's own source.
 */
public class VDiskDialogError extends Exception {

    private static final long serialVersionUID = 1L;
}
