package com.tapsdk.tapad;

/**
 * Stand-in for the Tap ad SDK's user profile (the SDK is not here). The stand-in SDK uses none of
 * it, so the builder keeps nothing.
 */
public class CustomUser {

    public static class Builder {
        public Builder withRealAge(int age) {
            return this;
        }

        public Builder withRealSex(int sex) {
            return this;
        }

        public Builder withAvatarSex(int sex) {
            return this;
        }

        public Builder withAvatarLevel(int level) {
            return this;
        }

        public Builder withNewUserStatus(int status) {
            return this;
        }

        public Builder withPayedUserStatus(int status) {
            return this;
        }

        public Builder withBeginMissionFinished(int finished) {
            return this;
        }

        public Builder withAvatarPayedToolCnt(int count) {
            return this;
        }

        public CustomUser build() {
            return new CustomUser();
        }
    }
}
