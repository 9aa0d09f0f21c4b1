package com.google.android.gms.cast.framework.media.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.f;

/**
 * Click handler that opens the tracks chooser dialog for the current session, replacing any copy
 * of it already showing.
 */
final class j implements View.OnClickListener {
    private b_2 a;

    j(b_2 host) {
        this.a = host;
    }

    @Override
    public final void onClick(View view) {
        f session = this.a.d();
        // Only a FragmentActivity host has a support fragment manager to show the dialog with, so
        // other hosts do nothing.
        if (session != null && session.q() && (this.a.b instanceof android.support.v4.app.FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity)this.a.b;
            FragmentTransaction transaction = activity.getSupportFragmentManager().a();
            // Looks up an earlier dialog by the same tag that show() uses below, so at most one
            // stays attached.
            Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("TRACKS_CHOOSER_DIALOG_TAG");
            if (previous != null) {
                transaction.a(previous);
            }
            transaction.a();
            // The factory may return null, in which case nothing is shown.
            TracksChooserDialogFragment dialog = TracksChooserDialogFragment.a(session.h(), session.g().h);
            if (dialog != null) {
                dialog.show(transaction, "TRACKS_CHOOSER_DIALOG_TAG");
            }
        }
    }
}
