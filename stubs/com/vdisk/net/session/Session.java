package com.vdisk.net.session;

/**
 * Stand-in for the cloud-disk SDK's session base, written from its callers. Not the SDK's own
 * source.
 */
public abstract class Session {

    public enum AccessType {
        VDISK
    }

    public abstract boolean isLinked();
}
