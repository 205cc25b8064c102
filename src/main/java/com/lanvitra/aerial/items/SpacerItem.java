package com.lanvitra.aerial.items;

import com.lanvitra.aerial.R;

import org.jetbrains.annotations.NotNull;

import m.t.d.h_2;

/**
 * A layout-only item; bind uses nothing from the holder or the position.
 */
public final class SpacerItem extends f.i.a.n.b {
    @Override
    public int getLayout() {
        return R.layout.item_spacer;
    }

    @Override
    public void bind(@NotNull f.i.a.n.a holder, int position) {
        h_2.b(holder, "holder");
    }
}
