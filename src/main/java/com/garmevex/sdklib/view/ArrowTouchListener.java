/*
 * Turns touches on the floating window into drags or taps. Down expands the view, cancels the
 * pending auto-collapse and records the raw press point. Move, once past touchSlop, hides the
 * panel and centres the window on the finger. Up treats a short move as a tap that toggles the
 * panel and a longer one as a drag that snaps to the left edge. In both cases, up then schedules a
 * collapse 2000 ms later.
 */
package com.garmevex.sdklib.view;

import android.view.MotionEvent;
import android.view.View;

import com.garmevex.sdklib.utils.ZLog;

/**
 * 文件名：ArrowTouchListener.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：触摸监听处理和移动位置
 */
class ArrowTouchListener implements View.OnTouchListener {

    final FloatingView owner;


    ArrowTouchListener(FloatingView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a collapse queued by an earlier release from firing in the middle of
                // this gesture.
                owner.handler.removeMessages(1);
                if (!owner.expanded) {
                    owner.slide(true);//展开面板
                }
                // 获取按下时的坐标
                owner.downX = (int) event.getRawX();
                owner.downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取移动时的坐标
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // 判断是否移动超过一定距离，防止误触发拖动操作
                if (Math.abs(moveX - owner.downX) >= owner.touchSlop || Math.abs(moveY - owner.downY) >= owner.touchSlop) {
                    // 拖动时收起已显示的面板
                    if (owner.panelLayout.getVisibility() == View.VISIBLE) {
                        owner.setPanelVisible(false);
                    }
                    // 根据手指的移动更新浮动按钮的位置
                    if (owner.rootLayout != null) {
                        // Centres the window on the finger. For example, rawX 300 with a measured
                        // width of 96 gives x 252.
                        owner.windowX = moveX - owner.rootLayout.getMeasuredWidth() / 2;
                        owner.windowParams.x = owner.windowX;

                        ZLog.e("FloatingView", "floating leftMargin" + (moveX - owner.rootLayout.getMeasuredWidth() / 2));
                        ZLog.e("FloatingView", "floating view move RawX" + moveX);
                        ZLog.e("FloatingView", "floating view move X" + event.getX());


                        // When not full screen, the status bar height is subtracted. For example,
                        // rawY 500, height 96 and a status height of 60 give y = 500 - 48 - 60 =
                        // 392.
                        owner.windowY = moveY - owner.rootLayout.getMeasuredHeight() / 2 - (owner.fullScreen ? 0 : owner.statusHeight);
                        owner.windowParams.y = owner.windowY;

                        // 更新浮动按钮在窗口中的位置
                        owner.windowManager.updateViewLayout(owner.rootLayout, owner.windowParams);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                owner.upX = (int) event.getRawX();
                owner.upY = (int) event.getRawY();
                // A tap needs the total move to stay under touchSlop on both axes.
                if (Math.abs(owner.upX - owner.downX) < owner.touchSlop && Math.abs(owner.upY - owner.downY) < owner.touchSlop) {
                    owner.togglePanel();
                } else {
                    // 拖动结束后回到屏幕左侧
                    owner.snapToEdge();
                }
                // 启动延迟消息处理自动隐藏菜单
                owner.handler.removeMessages(1);
                // Removing before sending leaves exactly one pending collapse, so the 2000 ms
                // count restarts from this release.
                owner.handler.sendEmptyMessageDelayed(1, 2000);
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }
}
