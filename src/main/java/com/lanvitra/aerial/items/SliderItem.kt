/*
 * Sets up a Material slider row from the given range, step size and starting value. It then
 * attaches a touch listener that reports the slider's value through onValueChange.
 */
package com.lanvitra.aerial.items

import com.google.android.material.slider.Slider
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.item.value.ItemActionParameter

data class SliderItem(
    private val valueProgress: Float,
    private val steps: Float = 0.1F,
    private val minimum: Float = 0F,
    private val maximum: Float = 100F,
    internal val onValueChange: ItemActionParameter<Float>
) : com.xwray.groupie.kotlinandroidextensions.Item() {

    /**
     * The data-class hash covers every constructor property, so a new starting value, range or
     * callback gives the row a different id.
     */
    override fun getId(): Long = this.hashCode().toLong()
    override fun getLayout(): Int = R.layout.item_slider

    override fun bind(viewHolder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {
        viewHolder.itemView.apply {
            findViewById<Slider>(ViewIds.slider).apply {
                valueFrom = minimum
                valueTo = maximum
                value = valueProgress
                stepSize = steps
                setLabelFormatter(SliderLabelFormatter)
                setOnTouchListener(SliderTouchListener(this, this@SliderItem))
            }
        }
    }
}
