/*
 * Binds one benefit title into the item_premium_benefit row. Its stable id is the title's hash, so
 * entries with equal titles share an id.
 */
package com.lanvitra.aerial.items

import com.lanvitra.aerial.R
import kotlinx.android.synthetic.main.item_premium_benefit.view.*

data class PremiumBenefitItem(private val title: String) : com.xwray.groupie.kotlinandroidextensions.Item() {
    override fun bind(holder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        holder.itemView.title.text = title
    }

    override fun getId(): Long = title.hashCode().toLong()

    override fun getLayout(): Int = R.layout.item_premium_benefit
}
