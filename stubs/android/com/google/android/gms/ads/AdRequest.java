package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest and its builder; it carries nothing, since no ad is
 * ever fetched.
 */
public final class AdRequest {
    public static final class Builder {
        /** Marks a test device; kept for the callers, it changes nothing here. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
