package com.branelin.sdk.api.service;

/**
 * Whether the player may pay the amount asked; NetworkClient adds it.
 */
public class FetchPaidAmountService {
    public static final String PATH = "/realname/paid_amount";
}
