/*
 * Shows the exit_dialog layout and sends both of its buttons to one click handler. The yes button
 * broadcasts ACTION_CLOSE first. Either button then finishes this activity, so the dialog never
 * stays open once a choice is made.
 */
package com.brirotix.photo.photomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Asks whether to leave. Yes sends ACTION_CLOSE, which finishes TapToStartActivity; no returns to
 * it.
 */
public class AdViewExitActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        findViewById(R.id.yes).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yes) {
            sendBroadcast(new Intent("ACTION_CLOSE"));
        }
        finish();
    }
}
