/*
 * Animates a view's layout height from its measured height to a target. The current animator and
 * its target are kept in view tags so that later calls can detect repeats and cancel a running
 * animation.
 */
package com.lanvitra.aerial.util

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.lanvitra.aerial.R

fun View.animateHeight(to: Int, duration: Long = 300L) {
    val lastAnimator = getTag(R.id.view_animation_ext_height_animation) as ValueAnimator?
    if (lastAnimator != null) {
        // A repeat call with the same target returns early, even when that earlier animation has
        // already ended.
        if (getTag(R.id.view_animation_ext_height_animation_target) == to)
            return
        if (lastAnimator.isRunning)
            lastAnimator.cancel()
    }

    val animator = ValueAnimator.ofInt(measuredHeight, to)
    setTag(R.id.view_animation_ext_height_animation, animator)
    setTag(R.id.view_animation_ext_height_animation_target, to)

    animator.addUpdateListener {
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        layoutParams.height = it.animatedValue as Int
        this@animateHeight.layoutParams = layoutParams
    }

    animator.duration = duration
    animator.start()
}
