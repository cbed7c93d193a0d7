package com.branelin.sdk.api.service;

/**
 * The verified id card's data.
 */
public class FetchIdCardService {
    public static final String PATH = "/idcard/info";
}
