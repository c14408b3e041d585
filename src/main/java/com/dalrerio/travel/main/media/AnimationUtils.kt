/*
 * Builds an endless, constant-speed spin around a view's center.
 */
package com.dalrerio.travel.main.media

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

class AnimationUtils {

    companion object{
        fun getRotateAnim(time:Long): Animation {
            // Each cycle turns 360000 degrees over 1000 × time ms; for time = 10 that is 1000
            // turns in 10 s.
            val animation = RotateAnimation(0f, (360 * 1000).toFloat(),
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF,0.5f)
            animation.duration = 1000 * time
            animation.repeatCount = Animation.INFINITE
            animation.interpolator = LinearInterpolator()
            animation.fillAfter = true

            return animation
        }
    }
}
