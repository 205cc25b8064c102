package com.lanvitra.aerial.items

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import f.i.a.n.a
import f.i.a.n.b

/**
 * Equality includes the onSelection lambda, so two items are equal only if they share the same
 * callback instance.
 */
data class ChipGroupItem(
        val filters: List<String>,
        val onSelection: (String) -> Unit
) : b() {

    private class ChipClickListener(
            private val index: Int,
            private val filter: String,
            private val group: ChipGroup,
            private val item: ChipGroupItem
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            item.onSelection(filter)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_chip_group
    }

    override fun bind(viewHolder: a, position: Int) {
        val recyclerView = viewHolder.c(ViewIds.chip_group) as ChipGroup
        // Clears chips left by an earlier bind of a recycled view before adding new ones.
        recyclerView.removeAllViews()
        for ((index, filter) in filters.withIndex()) {
            val checkbox = Chip(recyclerView.context)
            // Chip ids run from 0 to filters.size - 1 and are unique only within this group.
            checkbox.id = index
            checkbox.text = filter
            checkbox.setOnClickListener(ChipClickListener(index, filter, recyclerView, this))
            recyclerView.addView(checkbox)
        }
    }
}
