/*
 * Ties a view's visibility to an animation: the view is shown when the animation starts and hidden
 * once it ends, and repeats change nothing.
 */
package com.xh.module_school.activity.restaurant

import android.view.View
import android.view.animation.Animation

class AnimationVisibilityListener(private val view: View) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
