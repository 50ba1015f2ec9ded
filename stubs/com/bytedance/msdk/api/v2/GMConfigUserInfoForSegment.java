package com.bytedance.msdk.api.v2;

import java.util.Map;

/**
 * Stand-in for the GroMore ad SDK's user segment (the SDK is not here). The stand-in SDK uses
 * none of it, so the setters keep nothing.
 */
public class GMConfigUserInfoForSegment {
    public void setUserId(String userId) {
    }

    public void setGender(String gender) {
    }

    public void setChannel(String channel) {
    }

    public void setSubChannel(String subChannel) {
    }

    public void setAge(int age) {
    }

    public void setUserValueGroup(String userValueGroup) {
    }

    public void setCustomInfos(Map<String, String> customInfos) {
    }
}
