package com.brirotix.photo.photomaker;

/**
 * Ad settings every screen reads. MyApplication fills the AdMob ids from the first entry of the ad
 * list; the switches are on unless something turns them off.
 */
public final class AdConfig {
    /**
     * These switches start on. The shown code never turns them off, and the tests do not reset
     * them.
     */
    public static boolean showAds = true;
    public static boolean adsEnabled = true;
    public static boolean enabled = true;
    public static boolean bannerEnabled = true;
    public static boolean admobEnabled = true;
    /**
     * The tests set this back to false before each one, together with the three ids below.
     */
    public static boolean adsLoaded = false;

    /**
     * The ids stay as written here until MyApplication copies them from the first entry of the ad
     * list.
     */
    public static String admobInterstitialId = "";
    public static String admobBannerId = "";
    public static String admobNativeId = "";
    public static String admobAppId = "";

    /** The privacy policy the home screen shows when the ad list gives none. */
    public static String policyUrl = "http://adservice.example/privacy_policy.html";
}
