package com.google.android.gms.cast.framework.media;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the cast framework's tracks chooser: a plain dialog fragment.
 */
public class TracksChooserDialogFragment extends DialogFragment {
    /**
     * Both arguments are ignored here, unlike the real chooser, which lists the media's tracks.
     */
    public static TracksChooserDialogFragment a(Object mediaInfo, long[] activeTrackIds) {
        return new TracksChooserDialogFragment();
    }
}
