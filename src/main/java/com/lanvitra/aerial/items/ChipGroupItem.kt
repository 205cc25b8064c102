/*
 * Groupie row that rebuilds a ChipGroup on each bind, with one Chip per filter string. Tapping a
 * chip calls onSelection with that chip's filter.
 */
package com.lanvitra.aerial.items

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

data class ChipGroupItem(
        val filters: List<String>,
        val onSelection: (String) -> Unit
) : Item() {

    /**
     * Per-chip listener that reports its filter string back through the owning item's onSelection.
     */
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

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val chipGroup = viewHolder.itemView.findViewById<ChipGroup>(ViewIds.chip_group)
        // Clears chips left over from a previous bind, so a recycled view does not show
        // duplicates.
        chipGroup.removeAllViews()
        for ((index, filter) in filters.withIndex()) {
            val chip = Chip(chipGroup.context)
            // Chip ids are the filter indices, so the first chip gets id 0.
            chip.id = index
            chip.text = filter
            chip.setOnClickListener(ChipClickListener(index, filter, chipGroup, this))
            chipGroup.addView(chip)
        }
    }
}
