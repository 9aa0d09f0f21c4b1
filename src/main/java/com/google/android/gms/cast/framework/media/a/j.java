/*
 * Click handler that opens a TracksChooserDialogFragment only when the b_2's d() returns a
 * non-null object whose q() is true and whose b is a FragmentActivity. Any other click does
 * nothing. The dialog is built from that object's h() and g().h.
 */
package com.google.android.gms.cast.framework.media.a;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.f;

final class j implements View.OnClickListener {
    private b_2 a;

    j(b_2 host) {
        this.a = host;
    }

    @Override
    public final void onClick(View view) {
        f session = this.a.d();
        if (session != null && session.q() && (this.a.b instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity)this.a.b;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("TRACKS_CHOOSER_DIALOG_TAG");
            // A dialog already under this tag is removed in the same transaction, so a repeat tap
            // replaces the open chooser.
            if (previous != null) {
                transaction.remove(previous);
            }
            transaction.addToBackStack(null);
            TracksChooserDialogFragment dialog = TracksChooserDialogFragment.a(session.h(), session.g().h);
            if (dialog != null) {
                // show adds the dialog and commits the transaction, so the removal and the
                // back-stack entry take effect only when a dialog is built.
                dialog.show(transaction, "TRACKS_CHOOSER_DIALOG_TAG");
            }
        }
    }
}
