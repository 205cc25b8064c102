/*
 * Shows a row whose title and optional subtitle are written by caller-supplied consumers, and
 * whose value label is the title of one item from dark_mode_menu. When a choice callback is given,
 * tapping the row opens that menu and reports the id of the picked item.
 */
package com.lanvitra.aerial.items

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.lanvitra.aerial.R
import com.lanvitra.aerial.item.value.ItemActionParameter
import com.lanvitra.aerial.item.value.TextViewConsumer
import com.lanvitra.aerial.util.visible
import kotlinx.android.synthetic.main.item_popup.view.*

data class PopupItem(
    private val titleValue: TextViewConsumer,
    private val subtitleValue: TextViewConsumer? = null,
    private val valueIndex: Int = 0,
    private val onChosen: ItemActionParameter<Int>? = null
) : com.xwray.groupie.kotlinandroidextensions.Item() {
    override fun bind(holder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        titleValue(holder.itemView.title)
        holder.itemView.subtitle.visible(subtitleValue != null)
        subtitleValue?.invoke(holder.itemView.subtitle)

        val popup = PopupMenu(holder.itemView.context, holder.itemView.value)
        popup.menuInflater.inflate(R.menu.dark_mode_menu, popup.menu)
        // Clamps the index into the menu, so with three items a valueIndex of 5 picks item 2 and
        // -1 picks item 0.
        holder.itemView.value.text = popup.menu.getItem(Math.max(0, Math.min(valueIndex, popup.menu.size() - 1)))?.title

        // Clears any listener left on a recycled view, so rows without a callback stay inert.
        holder.itemView.setOnClickListener(null)
        if (onChosen != null) {
            holder.itemView.setOnClickListener(PopupClickListener(popup))
        }
    }

    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int = R.layout.item_popup

    inner class PopupClickListener(private val popup: PopupMenu) : View.OnClickListener {
        override fun onClick(view: View?) {
            popup.setOnMenuItemClickListener { item ->
                onChosen!!.actionCallback(item.itemId)
                true
            }

            popup.show()
        }
    }

}
