package com.lanvitra.aerial.items

import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import f.i.a.d_2
import f.i.a.n.a
import f.i.a.n.b

data class CarouselItem(
        private val carouselDecorations: RecyclerView.ItemDecoration,
        private val carouselAdapter: d_2<a>
) : b() {
    /**
     * This is not a constructor property, so it plays no part in equals or hashCode.
     */
    private var savedPosition = 0

    override fun getLayout(): Int {
        return R.layout.item_carousel
    }

    private val snapHelper = f.f.a.a.a(Gravity.START)

    override fun bind(viewHolder: a, position: Int) {
        val recyclerView = viewHolder.c(ViewIds.recyclerView) as RecyclerView
        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // The position is set before the manager is attached, so the first layout starts at the
        // saved item.
        layoutManager.scrollToPosition(savedPosition)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = carouselAdapter
        // Removing first keeps a recycled view from stacking the same decoration twice.
        recyclerView.removeItemDecoration(carouselDecorations)
        recyclerView.addItemDecoration(carouselDecorations)
        snapHelper.a(recyclerView)
    }

    override fun unbind(holder: a) {
        val recyclerView = holder.c(ViewIds.recyclerView) as RecyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Restore the scroll position on the next bind
        savedPosition = layoutManager.findFirstVisibleItemPosition()
        // Detaches the snap helper so it stops tracking a view that may be rebound elsewhere.
        snapHelper.a(null as RecyclerView?)
        super.unbind(holder)
    }
}
