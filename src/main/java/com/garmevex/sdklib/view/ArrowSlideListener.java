/*
 * Runs when a slide animation ends. It sets animating to the inverse of expanded, then fades the
 * icon to full alpha when expanded or half alpha when collapsed.
 */
package com.garmevex.sdklib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 文件名：ArrowSlideListener.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：滑动动画结束后更新状态并执行图标透明度动画
 */
class ArrowSlideListener extends AnimatorListenerAdapter {

    final FloatingView owner;


    ArrowSlideListener(FloatingView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animating = !owner.expanded;
        owner.animateIcon(owner.expanded);
    }
}
