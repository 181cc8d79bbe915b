package com.ixsalix.android;

import android.os.Bundle;

import com.ixsalix.net.exception.VDiskDialogError;
import com.ixsalix.net.exception.VDiskException;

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
