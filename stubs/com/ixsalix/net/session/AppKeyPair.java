package com.ixsalix.net.session;

/**
 * Stand-in for the cloud-disk SDK's app key and secret, written from its callers. Not the SDK's
 * own source.
 */
public class AppKeyPair {

    public final String key;
    public final String secret;

    public AppKeyPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
