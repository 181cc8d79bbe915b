package com.ralsalor.sdk.api.domain.vo;

import java.io.Serializable;

/**
 * Stand-in for the open-platform SDK's short-url value object, the element type of the vendored
 * response's list. No caller reads a member. Not the SDK's own source.
 */
public class ZwShortUrlVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
