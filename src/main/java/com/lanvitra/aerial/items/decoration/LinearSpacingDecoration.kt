/*
 * Adds horizontal margins to video items in a horizontal LinearLayoutManager list. The first and
 * last positions get externalSpace on their outer side, and every other side gets half of
 * internalSpace, so neighbouring items end up internalSpace apart. Vertical lists and header rows
 * get no offset.
 */
package com.lanvitra.aerial.items.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.R

/**
 * Add horizontal offset to linear list
 */
internal class LinearSpacingDecoration(private val externalSpace: Int, private val internalSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // Apply offset only to video items
        if (!parent.isVideoItem(view)) return

        (parent.layoutManager as? LinearLayoutManager)?.let {
            val pos = it.getPosition(view)
            if (it.orientation == RecyclerView.HORIZONTAL) {
                outRect.left = if (pos == 0) externalSpace else internalSpace / 2
                // If itemCount is 0, the last index falls back to -1, which no position matches. A
                // list with a single item gives that item externalSpace on both sides.
                outRect.right =
                    if (pos == (parent.layoutManager?.itemCount
                            ?: 0) - 1
                    ) externalSpace else internalSpace / 2
            }
        }
    }

    /**
     * Criteria to check that an item is an asset and not a header item
     */
    private fun RecyclerView.isVideoItem(view: View): Boolean {
        return listOf(
            R.layout.item_asset,
            R.layout.item_selected_video
        ).contains(this.layoutManager?.getItemViewType(view))
    }
}
