// Stand-in for Groupie (not served by any registry here): a group made of an optional header followed by child groups.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Has no footer, placeholder or hiding when empty, which Groupie's Section offers.
 */
public class Section implements Group, GroupDataObserver {
    private final Group header;
    private final List<Group> children = new ArrayList<>();
    private final List<GroupDataObserver> observers = new ArrayList<>();

    public Section() {
        this(null, null);
    }

    public Section(Group header) {
        this(header, null);
    }

    public Section(Collection<? extends Group> children) {
        this(null, children);
    }

    private Section(Group header, Collection<? extends Group> children) {
        this.header = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
        if (children != null) {
            for (Group child : children) {
                child.registerGroupDataObserver(this);
                this.children.add(child);
            }
        }
    }

    /** Appends a child group after the existing ones. */
    public void add(Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        // Reports one whole change to every observer, where Groupie's Section reports an insertion
        // of the new child's items at their positions.
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        int count = header == null ? 0 : header.getItemCount();
        for (Group child : children) {
            count += child.getItemCount();
        }
        return count;
    }

    @Override
    public Item<?> getItem(int position) {
        int index = position;
        if (header != null) {
            int headerCount = header.getItemCount();
            if (index < headerCount) {
                return header.getItem(index);
            }
            index -= headerCount;
        }
        for (Group child : children) {
            int childCount = child.getItemCount();
            if (index < childCount) {
                return child.getItem(index);
            }
            index -= childCount;
        }
        throw new IndexOutOfBoundsException("Section has " + getItemCount() + " items, asked for " + position);
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        observers.remove(observer);
    }

    /** A header or child changed, so this section changed too. */
    @Override
    public void onChanged(Group group) {
        notifyChanged();
    }

    private void notifyChanged() {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }
}
