package com.branelin.sdk.api.request;

/**
 * Real-name authentication with id card and name.
 */
public class RealnameAuthenticateRequest {
    public static final String PATH = "/realname/authenticate";
}
