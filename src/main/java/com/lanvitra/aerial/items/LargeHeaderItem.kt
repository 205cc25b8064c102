/*
 * Binds a title and an optional subtitle into the item_large_header row as a Groupie item.
 */
package com.lanvitra.aerial.items

import com.lanvitra.aerial.R
import com.lanvitra.aerial.util.visible
import kotlinx.android.synthetic.main.item_large_header.view.*

data class LargeHeaderItem(private val titleString: String, private val subtitleString: String? = null) : com.xwray.groupie.kotlinandroidextensions.Item() {
    override fun bind(holder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        holder.itemView.title.text = titleString
        holder.itemView.subtitle.text = subtitleString
        // Unlike HeaderItem, only null hides the subtitle, so an empty or blank string keeps the
        // view shown with that text.
        holder.itemView.subtitle.visible(subtitleString != null)
    }

    override fun getLayout(): Int = R.layout.item_large_header
}
