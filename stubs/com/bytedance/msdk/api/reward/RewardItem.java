package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the GroMore ad SDK's reward (the SDK is not here); the project reads nothing of it.
 */
public class RewardItem {
}
