/*
 * Binds a title and an optional subtitle into the item_header row as a Groupie item. The subtitle
 * view is shown only when its text is neither null nor blank, so the default empty string keeps it
 * hidden.
 */
package com.lanvitra.aerial.items

import com.lanvitra.aerial.R
import com.lanvitra.aerial.util.visible
import kotlinx.android.synthetic.main.item_header.view.*

data class HeaderItem(private val titleString: String, private val subtitleString: String? = "") : com.xwray.groupie.kotlinandroidextensions.Item() {
    override fun bind(holder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        holder.itemView.title.text = titleString
        holder.itemView.subtitle.text = subtitleString
        holder.itemView.subtitle.visible(!subtitleString.isNullOrBlank())
    }

    override fun getLayout(): Int = R.layout.item_header
}
