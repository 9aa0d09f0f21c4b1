package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's entry class, with the members MyApplication.onCreate uses.
 * It holds the settings it is given and sends nothing.
 */
public final class OneSignal {
    /** The settings taken by the last init(); nothing is registered or sent. */
    public static Builder mInitBuilder;

    private OneSignal() {
    }

    /** Starts the settings for a context. */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** How a notification that arrives while the app is in focus is shown. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    /** The settings being built. */
    public static final class Builder {
        public OSInFocusDisplayOption mDisplayOption;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            mDisplayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            mUnsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        /** Takes these settings; nothing is registered or sent. */
        public void init() {
            mInitBuilder = this;
        }
    }
}
