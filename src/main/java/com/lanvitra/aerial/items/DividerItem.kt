/*
 * Divider line row whose view opacity is 1.0 when alpha is Outcome.Confirmed.INSTANCE and 0.5 for
 * any other value.
 */
package com.lanvitra.aerial.items

import com.lanvitra.aerial.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

data class DividerItem(
        val alpha: Outcome = Outcome.Confirmed.INSTANCE
) : Item() {
    override fun getId(): Long = hashCode().toLong()
    override fun getLayout(): Int = R.layout.item_line

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.apply {
            this.alpha = when (this@DividerItem.alpha) {
                Outcome.Confirmed.INSTANCE -> 1.0f
                else -> 0.5f
            }
        }
    }
}
