/*
 * Binds one selected video asset into a Groupie row. Glide loads the thumbnail into the card
 * image, the two tags follow the asset's uhd and premium flags, and a tap anywhere on the row goes
 * to the supplied listener.
 */
package com.lanvitra.aerial.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.model.VideoAsset
import com.lanvitra.aerial.util.visible

data class SelectedVideoItem(
    private val asset: VideoAsset,
    private val clickAction: View.OnClickListener
) :
    com.xwray.groupie.kotlinandroidextensions.Item() {
    /**
     * The id comes from the asset id alone, so two items built for the same asset share an id even
     * when their click listeners differ.
     */
    override fun getId(): Long = asset.id.hashCode().toLong()
    override fun getLayout(): Int = R.layout.item_selected_video

    override fun bind(holder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        holder.itemView.apply {
            context.let {
                // CenterCrop runs before RoundedCorners, so the corners are cut on the already
                // cropped bitmap and land on the card's edges.
                Glide.with(it)
                    .load(asset.thumbPath)
                    .transform(
                        com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.item_corners))
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(ViewIds.card_image))
            }
            findViewById<TextView>(ViewIds.uhd_tag).visible(asset.uhd)
            findViewById<TextView>(ViewIds.premium).visible(asset.isPremium)
            setOnClickListener(clickAction)
        }
    }
}
