/*
 * Runs when FloatingView.slide's animation ends. animating becomes true after a collapse and false
 * after an expand, and the icon fades to full or half alpha to match.
 */
package com.garmevex.sdklib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 文件名：FloatingSlideListener.java
 * 包名：com.garmevex.sdklib.view
 */
class FloatingSlideListener extends AnimatorListenerAdapter {

    final FloatingView owner;

    FloatingSlideListener(FloatingView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animating = !owner.expanded;
        owner.animateIcon(owner.expanded);
    }
}
