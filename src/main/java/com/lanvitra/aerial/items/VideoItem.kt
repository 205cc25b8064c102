/*
 * Builds a grid cell for one VideoAsset. It loads the thumbnail with Glide, cropped to fill and
 * given rounded corners, and cross-fades it in. It shows the 4K and premium labels according to
 * the asset flags and passes clicks to the supplied listener. How many spans the cell takes
 * follows from the column_count integer resource.
 */
package com.lanvitra.aerial.items

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.model.VideoAsset
import com.lanvitra.aerial.util.visible
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Displays a video thumbnail with its 4K and premium labels
 */
data class VideoItem(
    private val context: Context,
    private val asset: VideoAsset,
    private val clickAction: View.OnClickListener
) : Item<GroupieViewHolder>() {

    /**
     * The id depends only on the asset id, so two items for the same asset count as the same row
     * even when their listener or context differs.
     */
    override fun getId() = asset.id.hashCode().toLong()

    override fun getLayout() = R.layout.item_asset

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val corners =
            viewHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.item_corners)
        // Picture
        viewHolder.itemView.run {
            Glide.with(context)
                .load(asset.thumbPath)
                .transform(CenterCrop(), RoundedCorners(corners))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(findViewById<ImageView>(ViewIds.image))
        }

        // Clickable picture
        viewHolder.itemView.rootView.setOnClickListener(clickAction)

        // 4K label
        viewHolder.itemView.findViewById<TextView>(ViewIds.uhd_tag).apply {
            visible(asset.uhd)
        }

        // Premium label
        viewHolder.itemView.findViewById<TextView>(ViewIds.premium).apply {
            visible(asset.isPremium)
        }
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        // Divides the grid's total spans by the column count. For example, 6 spans and 3 columns
        // give each item 2 spans; integer division drops any remainder.
        return spanCount / context.resources.getInteger(R.integer.column_count)
    }
}
