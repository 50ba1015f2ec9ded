package com.tapsdk.tapad;

/**
 * Stand-in for the Tap ad SDK's ad request (the SDK is not here): the space id to load.
 */
public class AdRequest {
    final long spaceId;

    private AdRequest(long spaceId) {
        this.spaceId = spaceId;
    }

    public static class Builder {
        private long spaceId;

        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(spaceId);
        }
    }
}
