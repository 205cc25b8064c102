package com.lanvitra.aerial.items

import android.widget.TextView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.item.value.TextViewConsumer
import f.i.a.n.a
import f.i.a.n.b

data class CaptionItem(
        private val title: TextViewConsumer
) : b() {
    /**
     * The id comes from the data class hash, so items with equal titles get equal ids.
     */
    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int {
        return R.layout.item_caption_text
    }

    override fun bind(holder: a, position: Int) {
        title.invoke(holder.itemView.findViewById<TextView>(ViewIds.version_name))
    }
}
