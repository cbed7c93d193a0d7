package com.branelin.sdk.api.service;

/**
 * Verifies the player's id card and name.
 */
public class VerifyIdCardService {
    public static final String PATH = "/idcard/verify";
}
