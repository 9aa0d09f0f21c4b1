package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's entry class, with the members MyApplication.onCreate uses.
 * It holds the settings it is given and sends nothing.
 */
public final class aj {
    private static a_2 current;

    private aj() {
    }

    /** Starts the settings for a context. */
    public static a_2 b(Context context) {
        current = new a_2();
        return current;
    }

    /** The settings being built. */
    public static a_2 c() {
        return current;
    }

    /** Takes the settings in force; nothing is registered or sent. */
    public static void a(a_2 settings) {
        current = settings;
    }

    /** The settings: in-focus display option, unsubscribe when notifications are off, and h. */
    public static final class a_2 {
        public int i;
        public boolean f;
        public boolean h;
    }

    /** In-focus display options; c shows a notification. */
    public static final class k {
        public static final int c = 2;
    }
}
