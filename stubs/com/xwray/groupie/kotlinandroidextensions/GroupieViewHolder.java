// Stand-in for Groupie's kotlin-android-extensions module (not served by any registry here): a holder that is a LayoutContainer over its item view.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.NonNull;

import kotlinx.android.extensions.LayoutContainer;

public class GroupieViewHolder extends com.xwray.groupie.GroupieViewHolder implements LayoutContainer {

    public GroupieViewHolder(View itemView) {
        super(itemView);
    }

    /** Never null: it is the item view, so call sites can use it directly. */
    @NonNull
    @Override
    public View getContainerView() {
        return itemView;
    }
}
