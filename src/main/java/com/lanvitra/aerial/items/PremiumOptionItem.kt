/*
 * Renders a premium button whose label, background colour and click action come from the
 * constructor. The type picks a yellow background for PrimaryType and white for SecondaryType,
 * while the text colour is grey_800 for both.
 */
package com.lanvitra.aerial.items

import android.view.View
import androidx.core.content.ContextCompat
import com.lanvitra.aerial.R
import com.lanvitra.aerial.items.PremiumOptionItem.PremiumOptionType.PrimaryType
import com.lanvitra.aerial.items.PremiumOptionItem.PremiumOptionType.SecondaryType
import kotlinx.android.synthetic.main.item_premium_option.view.*

data class PremiumOptionItem(
    private val title: String,
    private val type: PremiumOptionType = PrimaryType,
    private val function: () -> Unit
) : com.xwray.groupie.kotlinandroidextensions.Item() {
    override fun bind(holder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        // The safe call skips all binding when the layout has no premiumButton view.
        holder.itemView.premiumButton?.run {
            text = title
            setTextColor(ContextCompat.getColor(context, R.color.grey_800))
            setBackgroundColor(ContextCompat.getColor(context, when (type) {
                PrimaryType -> R.color.yellow_500
                SecondaryType -> R.color.white
            })
            )
            // Each bind replaces the listener, so a recycled button runs this item's function.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    function()
                }
            })
        }
    }

    // The id uses the title hash only, so two options with the same title get equal ids.
    override fun getId(): Long = title.hashCode().toLong()

    override fun getLayout(): Int = R.layout.item_premium_option

    sealed class PremiumOptionType {
        object PrimaryType : PremiumOptionType()
        object SecondaryType : PremiumOptionType()
    }
}
