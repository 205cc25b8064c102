/*
 * Passes a Slider's touches on to the owning SliderItem's callback without consuming them.
 */
package com.lanvitra.aerial.items

import android.view.MotionEvent
import android.view.View
import com.google.android.material.slider.Slider

/** Reports the slider value once the finger is lifted. */
internal class SliderTouchListener(
    private val slider: Slider,
    private val item: SliderItem
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP)
            item.onValueChange.actionCallback.invoke(slider.value)
        // Returning false leaves the event unconsumed, so the slider still handles the drag and
        // moves its thumb.
        return false
    }
}
