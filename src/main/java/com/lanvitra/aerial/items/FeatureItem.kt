package com.lanvitra.aerial.items

import android.widget.TextView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.item.value.TextViewConsumer
import com.lanvitra.aerial.util.visible
import f.i.a.n.a
import f.i.a.n.b

data class FeatureItem(
        private val title: TextViewConsumer,
        private val subtitle: TextViewConsumer? = null
) : b() {
    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int {
        return R.layout.item_feature
    }

    override fun bind(holder: a, position: Int) {
        holder.itemView.apply {
            title.invoke(findViewById<TextView>(ViewIds.titleView))
            findViewById<TextView>(ViewIds.subtitleView).run {
                // Visibility is set on every bind, so a recycled view never keeps a stale
                // subtitle.
                visible(this, subtitle != null)
                subtitle?.invoke(this)
            }
        }
    }
}
