/*
 * Groupie row that hosts a horizontal nested RecyclerView for carouselAdapter, with start-gravity
 * snapping. bind and unbind pass the first visible position through savedPosition, so the scroll
 * spot survives view recycling.
 */
package com.lanvitra.aerial.items

import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

data class CarouselItem(
        private val carouselDecorations: RecyclerView.ItemDecoration,
        private val carouselAdapter: GroupAdapter<GroupieViewHolder>
) : Item() {
    /**
     * This is kept in the item rather than the view, and outside the data class constructor, so it
     * plays no part in equals.
     */
    private var savedPosition = 0

    override fun getLayout(): Int {
        return R.layout.item_carousel
    }

    private val snapHelper = GravitySnapHelper(Gravity.START)

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val recyclerView = viewHolder.itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        layoutManager.scrollToPosition(savedPosition)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = carouselAdapter
        // Removing the decoration first keeps it from being added twice when the same view is
        // bound again.
        recyclerView.removeItemDecoration(carouselDecorations)
        recyclerView.addItemDecoration(carouselDecorations)
        snapHelper.attachToRecyclerView(recyclerView)
    }

    override fun unbind(holder: GroupieViewHolder) {
        val recyclerView = holder.itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Restore the scroll position on the next bind
        savedPosition = layoutManager.findFirstVisibleItemPosition()
        // Clears the snap helper's fling listener, so the next bind can attach it without finding
        // one already set.
        snapHelper.attachToRecyclerView(null)
        super.unbind(holder)
    }
}
