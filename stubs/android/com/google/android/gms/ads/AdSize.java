package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: only the standard banner, {@code a}.
 */
public final class AdSize {
    public static final AdSize a = new AdSize();
}
