package com.promo.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the cross-promotion SDK's dialog: lists the loaded promos (a tap opens one) with a
 * close button that calls {@link OnCloseListener#onClose()}.
 */
public class PromoDialog {
    public OnCloseListener closeListener;
    private final Activity activity;

    public PromoDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final String[] names = new String[PromoAdLoader.served.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = PromoAdLoader.served.get(i).packageName;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new PromoAdLoader(activity).openAd(names[which]);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                    }
                })
                .show();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
