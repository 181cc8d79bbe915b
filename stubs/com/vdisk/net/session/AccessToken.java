package com.vdisk.net.session;

import java.io.Serializable;

/**
 * Stand-in for the cloud-disk SDK's sign-in token, written from its callers. The stand-in sign-in
 * hands out an empty one. Not the SDK's own source.
 */
public class AccessToken implements Serializable {

    private static final long serialVersionUID = 1L;
}
