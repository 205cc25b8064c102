/*
 * Groupie row for a caption: bind passes the TextView found under ViewIds.version_name to the
 * title consumer, which fills it.
 */
package com.lanvitra.aerial.items

import android.widget.TextView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.item.value.TextViewConsumer
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

data class CaptionItem(
        private val title: TextViewConsumer
) : Item() {
    /**
     * The id is derived from the data class hash of title, so equal items share an id.
     */
    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int {
        return R.layout.item_caption_text
    }

    override fun bind(holder: GroupieViewHolder, position: Int) {
        title.invoke(holder.itemView.findViewById<TextView>(ViewIds.version_name))
    }
}
