/*
 * Binds a Groupie row with a title, an optional subtitle and a switch that appears only when a
 * toggle callback is given. On each bind, the old switch listener is cleared before isChecked is
 * set and the new one is attached, so restoring the state of a recycled view never fires the
 * callback. The switch and the whole row report through the same callback.
 */
package com.lanvitra.aerial.items

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.item.value.ItemActionParameter
import com.lanvitra.aerial.item.value.TextViewConsumer
import com.lanvitra.aerial.util.visible
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Displays a title, an optional subtitle and an optional switch
 */
internal data class ToggleItem(
    private val titleValue: TextViewConsumer,
    private val subtitleValue: TextViewConsumer? = null,
    private val isToggled: Boolean = false,
    private val onToggled: ItemActionParameter<Boolean>? = null
) :
    Item<GroupieViewHolder>() {

    /**
     * The id comes from the data-class hashCode, so changing any constructor value, including
     * isToggled, gives a new id and the list treats it as a different row.
     */
    override fun getId() = hashCode().toLong()

    override fun getLayout() = R.layout.item_toggle_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.apply {
            // Title
            findViewById<TextView>(ViewIds.title).apply {
                titleValue.invoke(this)
            }

            // Subtitle
            findViewById<TextView>(ViewIds.subtitle).apply {
                visible(subtitleValue != null)
                subtitleValue?.invoke(this)
            }

            // Switch
            findViewById<SwitchCompat>(ViewIds.switcher).apply {
                setOnCheckedChangeListener(null)
                isChecked = isToggled
                visible(onToggled != null)
                onToggled?.let {
                    setOnCheckedChangeListener { _, isChecked ->
                        it.actionCallback.invoke(isChecked)
                    }
                }
            }

            // Clickable row shortcut: reports the inverse of the current switch state
            setOnClickListener(null)
            onToggled?.let { toggle ->
                setOnClickListener {
                    // Reads the switch when the click happens rather than using isToggled, so with
                    // the switch on the callback receives false; the switch itself is left
                    // unchanged here.
                    toggle.actionCallback.invoke(!findViewById<SwitchCompat>(ViewIds.switcher).isChecked)
                }
            }
        }
    }
}
