package com.google.android.gms.cast.framework.media.a;

import android.app.Activity;

import com.google.android.gms.cast.framework.media.f;

/**
 * Stand-in for the cast framework's UI controller: the activity it is bound to (b) and its remote
 * media client (d()).
 */
public class b_2 {
    public final Activity b;
    private final f client;

    public b_2(Activity activity, f client) {
        this.b = activity;
        this.client = client;
    }

    public f d() {
        return client;
    }
}
