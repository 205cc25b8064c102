// Stand-in for Groupie (not served by any registry here): a RecyclerView adapter over a list of groups, flattened into their items.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The holder type really comes from each item's createViewHolder, so one adapter may mix items
 * with different holder classes; VH is only trusted as far as its bound, GroupieViewHolder.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Group> groups = new ArrayList<>();
    private final Map<Integer, Item<?>> itemsByViewType = new HashMap<>();
    private int spanCount = 1;

    private final GroupDataObserver groupObserver = new GroupDataObserver() {
        @Override
        public void onChanged(Group group) {
            // Any change redraws every row; Groupie's adapter passes on finer item-range
            // notifications from its groups.
            notifyDataSetChanged();
        }
    };

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getItem(position).getSpanSize(spanCount, position);
        }
    };

    /** Appends a group after the existing ones. */
    public void add(Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(groupObserver);
        groups.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    /** Replaces every group with the given ones. */
    public void update(Collection<? extends Group> newGroups) {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(groupObserver);
        }
        groups.clear();
        for (Group group : newGroups) {
            group.registerGroupDataObserver(groupObserver);
            groups.add(group);
        }
        // Always a full refresh here; Groupie's update computes the changes with DiffUtil and
        // notifies only those.
        notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /** Asks the item at each position for its span, out of this adapter's span count. */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    public Item<?> getItem(int position) {
        int index = position;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (index < count) {
                return group.getItem(index);
            }
            index -= count;
        }
        throw new IndexOutOfBoundsException("Adapter has " + getItemCount() + " items, asked for " + position);
    }

    @Override
    public int getItemViewType(int position) {
        Item<?> item = getItem(position);
        int viewType = item.getViewType();
        itemsByViewType.put(viewType, item);
        return viewType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item<?> item = itemsByViewType.get(viewType);
        if (item == null) {
            throw new IllegalStateException("No item reported view type " + viewType);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(VH holder, int position) {
        Item item = getItem(position);
        holder.bind(item);
        // Raw on purpose: the holder was made by this item's own createViewHolder.
        item.bind(holder, position);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onViewRecycled(VH holder) {
        Item item = holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }
}
