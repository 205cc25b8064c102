/*
 * Adds spacing around video cells in a GridLayoutManager grid, while header rows get no offset.
 * Horizontal offsets are split per column so that the outer edges get outSpace and each pair of
 * neighbouring cells is space apart. Top and bottom each get half of space.
 */
package com.lanvitra.aerial.items.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.R

/**
 * Add spacing between items on grid
 */
internal class GridSpacingDecoration(private val space: Int, private val outSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // Apply offset only to video items
        if (!parent.isVideoItem(view)) return

        (view.layoutParams as? GridLayoutManager.LayoutParams)?.let {
            (parent.layoutManager as? GridLayoutManager)?.let { manager ->
                val gridSize = it.spanSize
                // This is the number of columns: for example, 6 spans with items of span size 2
                // gives 3 columns.
                val spanCount = manager.spanCount / gridSize

                val column = it.spanIndex / gridSize

                val freeSpace = outSpace - space
                // With outSpace 24, space 12 and 3 columns, the left/right offsets are 24/0, 12/12
                // and 0/24, so each gap between cells adds up to 12.
                outRect.left = outSpace - column * outSpace / spanCount - freeSpace * column / spanCount
                outRect.right = outSpace * (column + 1) / spanCount - (freeSpace - freeSpace * (column + 1) / spanCount)
            }
        }

        outRect.top = space / 2
        outRect.bottom = space / 2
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
