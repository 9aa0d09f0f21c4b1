package com.promo.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stand-in for the cross-promotion SDK's loader. It serves no promo ads: loadAds hands the
 * listener an empty list, unless a test's own call to {@link #serveForTesting} gave it ads.
 * openAd opens the store page of the promoted app.
 */
public class PromoAdLoader {
    static ArrayList<PromoAd> served = new ArrayList<>();

    public OnAdsLoadedListener listener;
    private final Context context;

    public PromoAdLoader(Context context) {
        this.context = context;
    }

    public static void serveForTesting(ArrayList<PromoAd> ads) {
        served = ads;
    }

    public void loadAds(Context context, String packageName) {
        if (listener != null) {
            listener.onAdsLoaded(new ArrayList<>(served));
        }
    }

    public void openAd(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnAdsLoadedListener {
        void onAdsLoaded(ArrayList<PromoAd> ads);
    }
}
