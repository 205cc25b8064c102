/*
 * Implements TextViewConsumer by assigning a fixed string as a TextView's text.
 */
package com.lanvitra.aerial.item.value

import android.widget.TextView

data class Text(val text: String) : TextViewConsumer {
    override fun invoke(textView: TextView) {
        textView.text = text
    }
}
