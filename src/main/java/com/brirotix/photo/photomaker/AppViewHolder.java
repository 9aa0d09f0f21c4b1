/*
 * Caches the views of one inflated app list item, looked up once in the constructor, so a
 * RecyclerView adapter can rebind them cheaply.
 */
package com.brirotix.photo.photomaker;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    public ImageView appIcon;
    public TextView appName;
    public RelativeLayout cardLayout,adLayout;

    /**
     * Each lookup yields null if the inflated layout lacks that id.
     */
    public AppViewHolder(View view) {
        super(view);
        appIcon = view.findViewById(R.id.appicon);
        appName = view.findViewById(R.id.appname);
        cardLayout = view.findViewById(R.id.rel_cardList);
        adLayout = view.findViewById(R.id.ll_adl);
    }
}
