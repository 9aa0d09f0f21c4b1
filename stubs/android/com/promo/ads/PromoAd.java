package com.promo.ads;

/**
 * Stand-in for the cross-promotion SDK's ad: an app's icon address and package name.
 */
public class PromoAd {
    public String icon;
    public String packageName;
}
