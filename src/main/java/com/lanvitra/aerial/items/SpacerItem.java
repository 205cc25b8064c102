/*
 * Groupie list item that inflates R.layout.item_spacer and binds nothing; bind only checks that
 * the holder is non-null and ignores the position.
 */
package com.lanvitra.aerial.items;

import com.lanvitra.aerial.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class SpacerItem extends com.xwray.groupie.kotlinandroidextensions.Item {
    @Override
    public int getLayout() {
        return R.layout.item_spacer;
    }

    @Override
    public void bind(@NotNull com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
    }
}
