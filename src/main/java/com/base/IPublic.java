package com.base;

/**
 * Marks the SDK's public surface: every type a game calls implements it.
 */
public interface IPublic {
}
