package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public class RewardItem {
}
