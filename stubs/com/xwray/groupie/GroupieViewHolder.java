// Stand-in for Groupie (not served by any registry here): the RecyclerView holder that remembers which item it shows.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item<?> item;

    public GroupieViewHolder(View itemView) {
        super(itemView);
    }

    /** The item bound to this holder, or null when none is. */
    public Item<?> getItem() {
        return item;
    }

    /**
     * Wires no click listeners here, unlike Groupie's bind.
     */
    void bind(Item<?> item) {
        this.item = item;
    }

    void unbind() {
        this.item = null;
    }
}
