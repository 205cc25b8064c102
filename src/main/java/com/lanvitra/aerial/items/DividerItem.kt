package com.lanvitra.aerial.items

import com.lanvitra.aerial.R
import f.i.a.n.a
import f.i.a.n.b

data class DividerItem(
        val alpha: Outcome = Outcome.Confirmed
) : b() {
    override fun getId(): Long = hashCode().toLong()
    override fun getLayout(): Int = R.layout.item_line

    override fun bind(viewHolder: a, position: Int) {
        viewHolder.itemView.apply {
            // Confirmed draws at full opacity and Dismissed at half.
            this.alpha = when (this@DividerItem.alpha) {
                Outcome.Confirmed -> 1.0f
                Outcome.Dismissed -> 0.5f
            }
        }
    }
}
