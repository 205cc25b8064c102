// Stand-in for Groupie (not served by any registry here): one list row, giving its layout, span and how to bind it to a holder.
package com.xwray.groupie;

import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id;

    public Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    public Item(long id) {
        this.id = id;
    }

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    /** Called when the holder is recycled; overrides should call super. */
    public void unbind(VH holder) {
        holder.unbind();
    }

    public long getId() {
        return id;
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public int getViewType() {
        return getLayout();
    }

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item<?> getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Item has one position, asked for " + position);
        }
        return this;
    }

    // A single item never changes its count, so it has nothing to report to observers.
    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
    }

    /**
     * Both observer methods are empty in this stub, unlike Groupie's Item, which keeps the
     * registered observer so that its notifyChanged calls reach the parent group.
     */
    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
    }
}
