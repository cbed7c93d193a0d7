package com.branelin.sdk.api.request;

/**
 * The player's real-name status.
 */
public class RealnameQueryRequest {
    public static final String PATH = "/realname/query";
}
