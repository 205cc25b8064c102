/*
 * Renders the status row. It either invites the user to apply the wallpaper or, when an asset is
 * given, shows that asset as now playing. With no asset, the row shows the apply texts, passes
 * false to visible for the preview frame and uses the fixed gradient1 colour. With an asset, Glide
 * loads the thumbnail as a bitmap, and a custom target recolours the background, title and
 * gradient from a Palette swatch, falling back to the fixed gradient when there is no swatch. Both
 * paths end by wiring the change button to the supplied listener.
 */
package com.lanvitra.aerial.items

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.google.android.material.button.MaterialButton
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.model.VideoAsset
import com.lanvitra.aerial.util.visible

data class StatusItem(
    private val context: Context,
    private val asset: VideoAsset?,
    private val clickListener: View.OnClickListener
) : com.xwray.groupie.kotlinandroidextensions.Item() {

    /**
     * The id is fixed, so Groupie treats every StatusItem as the same row and sees a swapped asset
     * as a content change of that row.
     */
    override fun getId(): Long = 123L
    override fun getLayout() = R.layout.item_status

    /**
     * Fades from the given colour at the left edge to fully transparent at the right.
     */
    private fun gradientFromColor(color: Int): GradientDrawable {
        val colors = intArrayOf(color, Color.TRANSPARENT)
        return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
    }

    /**
     * Tries dark vibrant first, then dark muted, then dominant. It returns null only when the
     * palette has none of the three.
     */
    private fun preferredSwatch(palette: Palette): Palette.Swatch? =
        palette.darkVibrantSwatch ?: palette.darkMutedSwatch ?: palette.dominantSwatch

    override fun bind(holder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        // All four labels are resolved up front, and each branch uses two of them.
        val nowPlaying = context.getString(R.string.now_playing)
        val shuffle = context.getString(R.string.shuffle_change)
        val apply = context.getString(R.string.apply_wallpaper)
        val applyNow = context.getString(R.string.apply_wallpaper_now)

        if (asset == null) {
            holder.itemView.apply {
                findViewById<TextView>(ViewIds.title).text = apply
                findViewById<MaterialButton>(ViewIds.button_change).text = applyNow
                findViewById<FrameLayout>(ViewIds.image_layout).visible(false)
                findViewById<LinearLayout>(ViewIds.layout).setBackgroundResource(R.drawable.background_gradient)
                findViewById<ImageView>(ViewIds.gradient).setImageDrawable(
                    gradientFromColor(
                        ContextCompat.getColor(
                            this@StatusItem.context,
                            R.color.gradient1
                        )
                    )
                )
            }
        } else {
            holder.itemView.apply {
                findViewById<TextView>(ViewIds.title).text = nowPlaying
                findViewById<MaterialButton>(ViewIds.button_change).text = shuffle
                findViewById<FrameLayout>(ViewIds.image_layout).visible(true)

                context.let {
                    Glide.with(context)
                        .asBitmap()
                        .load(asset.thumbPath)
                        .into(
                            object : ImageViewTarget<Bitmap>(findViewById(ViewIds.image_preview)) {
                                // Glide also calls this with null when a load starts or is
                                // cleared. In that case the view is emptied and the palette work
                                // is skipped.
                                override fun setResource(resource: Bitmap?) {
                                    view.setImageBitmap(resource)
                                    if (resource == null) return
                                    // The Palette is generated synchronously, on the main thread
                                    // where Glide delivers the bitmap.
                                    val palette = Palette.from(resource).generate()
                                    val swatch = preferredSwatch(palette)
                                    if (swatch != null) {
                                        findViewById<LinearLayout>(ViewIds.layout).setBackgroundColor(
                                            swatch.rgb
                                        )
                                        findViewById<TextView>(ViewIds.title).setTextColor(swatch.titleTextColor)

                                        findViewById<ImageView>(ViewIds.gradient).setImageDrawable(
                                            gradientFromColor(
                                                swatch.rgb
                                            )
                                        )
                                    } else {
                                        // With no usable swatch, the row gets the same background
                                        // and gradient as the no-asset case, so it still looks
                                        // filled.
                                        findViewById<LinearLayout>(ViewIds.layout).setBackgroundResource(
                                            R.drawable.background_gradient
                                        )
                                        findViewById<ImageView>(ViewIds.gradient).setImageDrawable(
                                            gradientFromColor(
                                                ContextCompat.getColor(
                                                    this@StatusItem.context,
                                                    R.color.gradient1
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                        )
                }
            }

        }
        // Set after both branches, so the button gets the listener whether or not an asset is
        // given.
        holder.itemView.findViewById<MaterialButton>(ViewIds.button_change).setOnClickListener(clickListener)
    }
}
