package com.lanvitra.aerial.util

import android.view.View

fun View.visible(it: Boolean) {
    // 0 is View.VISIBLE and 8 is View.GONE. false therefore frees the view's layout space,
    // unlike INVISIBLE.
    setVisibility(if (it) 0 else 8)
}
