package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore ad SDK's location type (the SDK is not here); the project only returns
 * null for it.
 */
public class GMLocation {
}
