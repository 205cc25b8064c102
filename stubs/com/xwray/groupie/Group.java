// Stand-in for Groupie (not served by any registry here): a flat run of items (an Item is a group of one, a Section a group of groups).
package com.xwray.groupie;

/**
 * Lacks Groupie's getPosition(Item).
 */
public interface Group {
    int getItemCount();

    Item<?> getItem(int position);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
