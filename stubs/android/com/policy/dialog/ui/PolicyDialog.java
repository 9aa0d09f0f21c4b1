package com.policy.dialog.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small working replacement for the privacy-policy dialog library: a title, the terms text with
 * {accept} as the accept button's word and its {terms}…{/terms} and {privacy}…{privacy} spans as
 * links to the two addresses, the added lines, and Accept and Decline buttons.
 */
public class PolicyDialog {
    private static final String ACCEPT = "Accept";
    private static final Pattern LINK = Pattern.compile("\\{(terms|privacy)\\}(.*?)\\{/?\\1\\}");

    public OnDeclineListener listener;
    public int titleTextColor = Color.BLACK;
    public int accentColor = Color.BLUE;
    public String title = "";
    public String termsText = "";

    private final Activity activity;
    private final String termsUrl;
    private final String privacyUrl;
    private final ArrayList<String> lines = new ArrayList<>();

    public PolicyDialog(Activity activity, String termsUrl, String privacyUrl) {
        this.activity = activity;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void addLine(String line) {
        lines.add(line);
    }

    /** The terms text with its placeholders replaced and its spans made links. */
    CharSequence terms() {
        String text = termsText.replace("{accept}", ACCEPT);
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher matcher = LINK.matcher(text);
        int last = 0;
        while (matcher.find()) {
            out.append(text, last, matcher.start());
            int start = out.length();
            out.append(matcher.group(2));
            String url = matcher.group(1).equals("terms") ? termsUrl : privacyUrl;
            out.setSpan(new URLSpan(url), start, out.length(), 0);
            last = matcher.end();
        }
        return out.append(text.substring(last));
    }

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(20);
        content.addView(titleView);

        TextView termsView = new TextView(activity);
        termsView.setText(terms());
        termsView.setLinkTextColor(accentColor);
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        content.addView(termsView);

        for (String line : lines) {
            TextView lineView = new TextView(activity);
            lineView.setText(line);
            lineView.setPadding(0, padding / 2, 0, 0);
            content.addView(lineView);
        }

        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(scroll)
                .setCancelable(false)
                .setPositiveButton(ACCEPT, null)
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDecline();
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
    }

    public interface OnDeclineListener {
        void onDecline();
    }
}
