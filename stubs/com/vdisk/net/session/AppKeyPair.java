package com.vdisk.net.session;

/**
 * Stand-in for the cloud-disk SDK's app key and secret, written from its callers. Not the SDK's
 * own source.
 */
public class AppKeyPair {

    public AppKeyPair(String key, String secret) {
    }
}
