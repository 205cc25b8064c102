/*
 * Extension that sets any View's visibility from one Boolean, with true giving VISIBLE.
 */
package com.lanvitra.aerial.util

import android.view.View

fun View.visible(visible: Boolean) {
    // false gives GONE, which frees the view's layout space, unlike INVISIBLE.
    setVisibility(if (visible) View.VISIBLE else View.GONE)
}
