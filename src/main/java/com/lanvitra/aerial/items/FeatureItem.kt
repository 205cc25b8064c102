/*
 * Groupie row with a required title and an optional subtitle, each a TextViewConsumer applied to
 * its own TextView on bind.
 */
package com.lanvitra.aerial.items

import android.widget.TextView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.item.value.TextViewConsumer
import com.lanvitra.aerial.util.visible
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

data class FeatureItem(
        private val title: TextViewConsumer,
        private val subtitle: TextViewConsumer? = null
) : Item() {
    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int {
        return R.layout.item_feature
    }

    override fun bind(holder: GroupieViewHolder, position: Int) {
        holder.itemView.apply {
            title.invoke(findViewById<TextView>(ViewIds.titleView))
            findViewById<TextView>(ViewIds.subtitleView).run {
                // Visibility is set on every bind, so a recycled view that once showed a subtitle
                // hides it when this item has none. The consumer runs only when it is non-null.
                visible(subtitle != null)
                subtitle?.invoke(this)
            }
        }
    }
}
