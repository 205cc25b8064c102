/*
 * Groupie row for a category heading: bind gives the TextView under ViewIds.title to titleString,
 * which fills it.
 */
package com.lanvitra.aerial.items

import android.widget.TextView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.item.value.TextViewConsumer
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

data class CategoryNameItem(
        private val titleString: TextViewConsumer
) : Item() {
    /**
     * The id is the data class hash of titleString, so equal headings share one id.
     */
    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int {
        return R.layout.item_category_name
    }

    override fun bind(holder: GroupieViewHolder, position: Int) {
        titleString.invoke(holder.itemView.findViewById<TextView>(ViewIds.title))
    }
}
