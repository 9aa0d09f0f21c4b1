package com.google.android.gms.cast.framework.media.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.framework.media.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The cast tracks button. */
@RunWith(RobolectricTestRunner.class)
public class jTest {
    static final String TAG = "TRACKS_CHOOSER_DIALOG_TAG";

    static Fragment chooser(FragmentActivity host) {
        // Idles the main looper first so the pending fragment transaction is committed before the
        // lookup.
        ShadowLooper.idleMainLooper();
        return host.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    @Test
    public void clickShowsTheTracksChooserOnlyForASessionOnAFragmentActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No media session, so the click must add no chooser.
        new j(new b_2(host, new f(false, "media", new long[] {1}))).onClick(null);
        assertNull(chooser(host));

        j tracks = new j(new b_2(host, new f(true, "media", new long[] {1})));
        tracks.onClick(null);
        Fragment first = chooser(host);
        assertNotNull(first);
        tracks.onClick(null);
        // A second click adds a new fragment under the same tag and removes the first.
        assertNotSame(first, chooser(host));
        assertFalse(first.isAdded());

        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity has no support fragment manager; the test passes as long as this click
        // does not throw.
        new j(new b_2(plain, new f(true, "media", new long[] {1}))).onClick(null);
    }
}
