/*
 * Implements TextViewConsumer by setting a TextView's text from a string resource id.
 */
package com.lanvitra.aerial.item.value

import android.widget.TextView
import androidx.annotation.StringRes

data class StringId(@StringRes val id: Int) : TextViewConsumer {
    override fun invoke(textView: TextView) {
        textView.setText(id)
    }
}
