/*
 * Lays items out in a vertical list and resizes spacer rows after each finished layout pass. When
 * every item is fully visible, the unused height below the last item is split evenly across the
 * spacers; otherwise each spacer is animated back to zero height.
 */
package com.lanvitra.aerial.widget.manager

import android.content.Context
import android.view.View
import android.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.util.animateHeight

class SpacerLayoutManager(
    context: Context
) : LinearLayoutManager(context) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Pre-layout and measuring passes are skipped, so sizes are only adjusted from a completed
        // real layout.
        if (state != null && !state.isPreLayout && !state.isMeasuring) {
            calculate(state)
        }
    }

    private fun calculate(state: RecyclerView.State) {
        val firstVisibleItemPosition = findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = findLastCompletelyVisibleItemPosition()
        if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == state.itemCount - 1) {
            val spacers = getSpacers(state)
            // For example, a 1000-pixel list whose last item's decorated bottom plus bottom margin
            // is 700, with two spacers, adds 150 to each; integer division drops any odd
            // remainder.
            val heightLeft = height - lowestItemPositionIncludingMargin(lastVisibleItemPosition)
            spacers.forEach { spacer ->
                if (heightLeft != 0) {
                    setViewHeight(spacer, spacer.layoutParams.height + heightLeft / spacers.size)
                }
            }
        } else {
            getSpacers(state).forEach { setViewHeight(it, 0) }
        }
    }

    private fun getSpacers(state: RecyclerView.State) = mutableListOf<View>().apply {
        for (i in 0 until state.itemCount) {
            val view = getChildAt(i)
            // A child counts as a spacer only when the lookup for item_flex returns that child
            // itself.
            if (view != null && view.findViewById<Space>(ViewIds.item_flex) == view) {
                add(view)
            }
        }
    }

    private fun lowestItemPositionIncludingMargin(position: Int) = findViewByPosition(position)!!.let {
        getDecoratedBottom(it) + (it.layoutParams as RecyclerView.LayoutParams).bottomMargin
    }

    private fun setViewHeight(view: View, height: Int) {
        if (view.layoutParams.height == height) {
            return
        }

        view.animateHeight(to = height)
    }

}
