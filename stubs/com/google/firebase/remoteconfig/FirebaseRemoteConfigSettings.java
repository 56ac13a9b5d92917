// Stand-in for the Firebase class FirebaseRemoteConfigSettings (kept, but nothing is ever fetched).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        /**
         * 0 by default; Firebase's Builder defaults to 43200 seconds (12 hours).
         */
        private long minimumFetchIntervalInSeconds;

        public Builder() {
        }

        /** @throws IllegalArgumentException if the interval is negative */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum fetch interval must be >= 0: " + seconds);
            }
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
