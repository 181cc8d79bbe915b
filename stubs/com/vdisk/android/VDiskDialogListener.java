package com.vdisk.android;

import android.os.Bundle;

import com.vdisk.net.exception.VDiskDialogError;
import com.vdisk.net.exception.VDiskException;

/**
 * Stand-in for the cloud-disk SDK's sign-in callback, written from its callers. Not the SDK's own
 * source.
 */
public interface VDiskDialogListener {

    void onComplete(Bundle values);

    void onError(VDiskDialogError error);

    void onVDiskException(VDiskException exception);

    void onCancel();
}
