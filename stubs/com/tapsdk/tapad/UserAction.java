package com.tapsdk.tapad;

/**
 * Stand-in for the Tap ad SDK's user action (the SDK is not here); the stand-in SDK logs it.
 */
public class UserAction {
    private final String text;

    private UserAction(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {
        private int actionType;
        private long actionTime;
        private long amount;
        private int winStatus;

        public Builder withActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder withActionTime(long actionTime) {
            this.actionTime = actionTime;
            return this;
        }

        public Builder withAmount(long amount) {
            this.amount = amount;
            return this;
        }

        public Builder withWinStatus(int winStatus) {
            this.winStatus = winStatus;
            return this;
        }

        public UserAction build() {
            return new UserAction("actionType=" + actionType + " actionTime=" + actionTime
                    + " amount=" + amount + " winStatus=" + winStatus);
        }
    }
}
