// Stand-in for Groupie (not served by any registry here): lets a group tell its parent (a Section or the adapter) that its items changed.
package com.xwray.groupie;

/**
 * Groupie's observer also has item-range callbacks; this one has only onChanged.
 */
public interface GroupDataObserver {
    void onChanged(Group group);
}
