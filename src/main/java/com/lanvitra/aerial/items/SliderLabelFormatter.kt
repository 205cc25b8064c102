/*
 * Labels slider values with an x suffix, so 1.5 is shown as "1.5x".
 */
package com.lanvitra.aerial.items

import com.google.android.material.slider.LabelFormatter

internal object SliderLabelFormatter : LabelFormatter {
    override fun getFormattedValue(value: Float): String = "${value}x"
}
