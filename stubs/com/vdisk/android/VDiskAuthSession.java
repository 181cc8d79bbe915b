package com.vdisk.android;

import android.content.Context;
import android.os.Bundle;

import com.vdisk.net.session.AccessToken;
import com.vdisk.net.session.AppKeyPair;
import com.vdisk.net.session.Session;

/**
 * Stand-in for the cloud-disk SDK's sign-in session (a plain stand-in for sign-in), written from
 * its callers. authorize links at once: it answers onComplete with a token under "oauth2_token",
 * and finishAuthorize marks the session linked. Not the SDK's own source.
 */
public class VDiskAuthSession extends Session {

    private static VDiskAuthSession instance;

    private boolean linked;

    private VDiskAuthSession() {
    }

    public static synchronized VDiskAuthSession getInstance(Context context, AppKeyPair appKeyPair, AccessType type) {
        if (instance == null) {
            instance = new VDiskAuthSession();
        }
        return instance;
    }

    @Override
    public boolean isLinked() {
        return linked;
    }

    public void setRedirectUrl(String redirectUrl) {
    }

    public void authorize(Context context, VDiskDialogListener listener) {
        Bundle values = new Bundle();
        values.putSerializable("oauth2_token", new AccessToken());
        listener.onComplete(values);
    }

    public void finishAuthorize(AccessToken token) {
        linked = true;
    }
}
