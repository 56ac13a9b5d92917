// Stand-in for the Google Mobile Ads class VideoOptions (no fill, not the real SDK).
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public Builder() {
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
