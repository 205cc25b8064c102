/*
 * Shows a splash screen that plays the logo's animated drawable and slides the name text into
 * place while Remote Config values are fetched and activated, then opens MainActivity and closes
 * itself. The animation-end callback sets animationDone and the fetch listeners set fetchDone, and
 * each then calls handleEnd. handleEnd navigates only when both flags are true, so whichever of
 * the two finishes last triggers the move on.
 */
package com.lanvitra.aerial.activity.splash

import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.activity.main.MainActivity
import org.koin.android.ext.android.inject

class SplashActivity : AppCompatActivity() {

    private val firebaseRemoteConfig: FirebaseRemoteConfig by inject()

    /**
     * Set only in the logo's onAnimationEnd callback, so if the ImageView has no drawable nothing
     * sets it and handleEnd never navigates.
     */
    private var animationDone: Boolean = false
    private var fetchDone: Boolean = false

    private fun animateViews() {
        val logo = findViewById<ImageView>(ViewIds.icon)
        logo.drawable?.apply {
            (this as Animatable).start()
            AnimatedVectorDrawableCompat.registerAnimationCallback(this, object : Animatable2Compat.AnimationCallback() {

                override fun onAnimationEnd(drawable: Drawable?) {
                    super.onAnimationEnd(drawable)
                    animationDone = true
                    handleEnd()
                }
            })
        }

        val name = findViewById<TextView>(ViewIds.name)
        // Shifting the text 50 px down here and then by -50 px in the animation returns it to its
        // layout position over 700 ms while it fades to full opacity.
        name.translationY += 50f
        name
                .animate()
                .alpha(1f)
                .translationYBy(-50f)
                .setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                .setDuration(700)
                .start()

    }

    private fun fetchData() {
        firebaseRemoteConfig
                .fetchAndActivate()
                .addOnCanceledListener {
                    fetchDone = true
                    handleEnd()
                }
                .addOnCompleteListener {
                    fetchDone = true
                    handleEnd()
                }
    }

    private fun handleEnd() {
        if (animationDone && fetchDone) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        animateViews()
        fetchData()
    }
}
