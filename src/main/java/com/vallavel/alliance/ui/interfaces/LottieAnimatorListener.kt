/*
 * Because the empty defaults sit in an interface, a class can implement it while extending another
 * base class, which an abstract adapter class would not allow.
 */
package com.vallavel.alliance.ui.interfaces

import android.animation.Animator

/**
 * An Animator.AnimatorListener whose callbacks all default to doing nothing, so callers override
 * only the ones they need.
 */
interface LottieAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
