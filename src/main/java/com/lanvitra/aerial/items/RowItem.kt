/*
 * Shows a title row with an optional start icon, written through a caller-supplied consumer. Taps
 * on the title are forwarded to an optional callback through RowClickListener.
 */
package com.lanvitra.aerial.items

import android.view.View
import com.lanvitra.aerial.R
import com.lanvitra.aerial.item.value.ActionCallbackItem
import com.lanvitra.aerial.item.value.TextViewConsumer
import kotlinx.android.synthetic.main.item_row.view.*

data class RowItem(
    private val titleValue: TextViewConsumer,
    private val icon: Int = 0,
    private val onClick: ActionCallbackItem? = null
) : com.xwray.groupie.kotlinandroidextensions.Item() {
    override fun bind(holder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        titleValue(holder.itemView.title)
        // An icon of 0 sets no drawable, so the default gives a plain text row.
        holder.itemView.title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        holder.itemView.title.isClickable = onClick != null

        onClick?.let {
            holder.itemView.title.setOnClickListener(
                RowClickListener(it)
            )
        }
    }

    // The data-class hash covers all three properties, so changing any of them changes the id.
    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int = R.layout.item_row

    class RowClickListener(private val onClick: ActionCallbackItem) : View.OnClickListener {
        override fun onClick(view: View?) {
            onClick.actionCallback()
        }

    }
}
