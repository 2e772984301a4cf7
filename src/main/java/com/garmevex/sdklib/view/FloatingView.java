/*
 * Owns a system overlay window that holds a 48dp icon and a hidden button panel. reshow builds the
 * window only when both bridge floating flags are set and there is no access or the user is logged
 * in. It places the window at the left edge, a third of the way down the screen, and wires
 * FloatingTouchListener. slide animates the window's translationX, and FloatingSlideListener then
 * updates the animating flag and the icon alpha. FloatingHandler collapses the view 2000 ms after
 * the last interaction. Showing the panel requests storage permission, and a grant builds its
 * buttons through FloatingViewManager.
 */
package com.garmevex.sdklib.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.ZSDKService;
import com.garmevex.sdklib.permission.base.KPermission;
import com.garmevex.sdklib.utils.DensityUtils;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.ZLog;

/**
 * 文件名：FloatingView.java
 * 包名：com.garmevex.sdklib.view
 */
public class FloatingView {

    private final String tag = "FloatingView";

    // 声明窗口管理器对象、窗口参数对象、布局文件和布局参数对象，以及悬浮按钮的初始位置
    Context context;
    /**
     * This is null until createFloatingWindow runs, and null again after remove or hide. Slides,
     * position updates and touch wiring check it before touching the window.
     */
    RelativeLayout rootLayout;
    LinearLayout panelLayout;
    private ImageView iconView;
    WindowManager.LayoutParams windowParams;
    WindowManager windowManager;
    /**
     * These are pixel offsets from the screen's top-left, because the window uses LEFT|TOP
     * gravity. They are copied into windowParams before each layout update.
     */
    int windowX;
    int windowY;

    //标记对象，标记当前是否是全屏显示（true/无状态栏，false/有状态栏）
    boolean fullScreen = true;
    //标记对象，标记当前是是否正在动画，true为正在执行展开/收缩动画,false为未执行
    boolean animating;
    //定义按钮收缩和展开状态的标记
    boolean expanded;
    //用于处理自动隐藏菜单消息的消息处理器
    @SuppressLint("HandlerLeak")
    Handler handler;
    /**
     * This is passed to the panel buttons so their taps collapse the view and navigate.
     */
    FloatingViewManager.ButtonActionCallback buttonCallback;

    // 定义按钮阈值、默认位置、手按下时的坐标、手抬起时的坐标、悬浮按钮显示时的默认坐标
    int touchSlop = 10;
    private int defaultX = 0;
    private int defaultY = 0;
    /**
     * These are raw screen coordinates of the last press and release. The touch listener writes
     * them and compares them to tell a tap from a drag.
     */
    int downX, downY, upX, upY;
    /**
     * This is filled in by attachTouchListener and subtracted during drags only when fullScreen is
     * false.
     */
    int statusHeight;

    /**
     * 初始化
     */
    public FloatingView(Context context) {
        // expanded starts true, so the first attachTouchListener call schedules an auto-collapse.
        this.expanded = true;
        this.handler = new FloatingHandler(this);
        this.buttonCallback = new FloatingButtonActionListener(this);
        this.context = context;
        init();
    }

    private void init() {


    }

    /**
     * After a collapse ends, animating is true until the next expand animation finishes. As a
     * result, a quick tap on a collapsed view only expands it, and the panel does not open.
     */
    final void togglePanel() {
        if (!animating && panelLayout != null) {//若没有动画，面板隐藏；则显示面板,否则反之
            if (panelLayout.getVisibility() == View.GONE) {
                setPanelVisible(true);
            } else {
                setPanelVisible(false);
            }
        }
    }

    private void createFloatingWindow() {
    /*
     检查欲绑定的Activity是否为全屏显示
     origFlags为当前Activity窗口取消掉状态栏后原来窗口的flags值
     */
        if (context instanceof Activity) {
            int origFlags = ((Activity) context).getWindow().getAttributes().flags;
            // For example, if the host Activity's flags include FLAG_FULLSCREEN, fullScreen
            // becomes true and drags do not subtract the status height. A non-Activity context
            // keeps the current value, which is true by default.
            fullScreen = (origFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;//获取当前设备窗口打开状态，应要在windowManager.addView()方法调用前执行该步骤
        }

        //初始化窗口参数，并生成窗口管理器对象
        windowParams = new WindowManager.LayoutParams();
        // The application context's window manager keeps the overlay independent of the Activity's
        // own window.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);


        //设窗口布局参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both types are overlay window types. Showing them needs the draw-over-other-apps
            // permission.
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        windowParams.format = PixelFormat.RGBA_8888;//window 窗口背景
        //window 窗口行为模式：
        windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH //接收窗口外的触摸事件
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//窗口不获取焦点
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;//布局在窗口的相对位置
        //设置按钮和菜单弹窗的大小
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        //生成圆形按钮视图对象，确定按钮视图在窗口的宽度和高度
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        //生成菜单面板，点击悬浮按钮时显示
        panelLayout = new LinearLayout(context);
        panelLayout.setBackgroundResource(ResourceUtils.getDrawableByName(context, "zsdk_bg_floating_view"));
        // The panel starts GONE, and togglePanel checks for GONE specifically when deciding to
        // show it.
        panelLayout.setVisibility(View.GONE);

        //生成浮动按钮，并配置相关参数
        iconView = new ImageView(context);
        iconView.setImageResource(ResourceUtils.getDrawableByName(context, "zsdk_ic_floating_icon"));

        // The panel is added first so the icon draws on top of it. bindButtons pads the panel 48dp
        // on the icon's side so the buttons start past the icon.
        rootLayout.addView(panelLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 48)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 48), DensityUtils.dp2px(context, 48));
        rootLayout.addView(iconView, params);

        //按钮数据为空时启动服务加载
        startServiceIfNeeded();
        //根据屏幕大小设定浮动窗口显示的初始位置
        defaultY = DensityUtils.getRealScreenH(context) / 3;
        windowY = defaultY;
        defaultX = 0;//默认显示在X轴 最左侧
        windowX = defaultX;
        windowParams.x = windowX;
        windowParams.y = windowY;
        // 添加悬浮框按钮视图至窗口
        windowManager.addView(rootLayout, windowParams);

        // 添加浮动按钮的滑动监听
        attachTouchListener();
    }

    private void startServiceIfNeeded() {
        // The service runs in floating-load mode only while the bridge holds no button list.
        // FloatingDataCallback stores the list once the data arrives.
        if (SDKLibBridge.get().getFloatingButtons() == null) {
            context.startService(new Intent(context, ZSDKService.class).putExtra("intent_service_type", ZSDKService.SERVICE_TYPE_FLOATING_LOAD));
        }
    }

    /**
     * Updates the position of the FloatingView on the screen.
     */
    private void updateWindowPosition() {
        windowParams.x = windowX;
        windowParams.y = windowY;
        // Without a window this only updates windowParams. The new values then apply when the
        // window is shown again.
        if (rootLayout != null) {
            windowManager.updateViewLayout(rootLayout, windowParams);
        }
    }

    /**
     * Moves the FloatingView back to the left edge of the screen.
     */
    final void snapToEdge() {
        // Only x is reset, so the window keeps the vertical position where the drag ended.
        if (rootLayout != null) {
            windowX = 0;
            windowParams.x = windowX;
            windowManager.updateViewLayout(rootLayout, windowParams);
        }
    }


    /**
     * 如果悬浮视图已经存在，则将其删除并重新创建新的悬浮视图
     */
    public void reshow() {
        if (SDKBridge.get().isFloatingShow() && SDKBridge.get().isAppFloatingShow()) {
            if (SDKBridge.get().getAccess() == null || SDKBridge.get().getAccess().isLogged()) {
                // Removing the old window first stops a repeated reshow from leaving two overlays
                // on screen.
                if (windowManager != null && rootLayout != null) {
                    windowManager.removeView(rootLayout);
                }
                createFloatingWindow();
            }
        }
    }


    /**
     * Animates the icon of the FloatingView based on its expanded state.
     *
     * @param isExpanded true if the FloatingView is expanded, false otherwise.
     */
    final void animateIcon(boolean isExpanded) {
        if (rootLayout != null && iconView != null) {
            // An expand fades the icon from 0.5 to 1.0 over 260 ms, and a collapse fades it the
            // other way. fillAfter keeps the final alpha once the animation ends.
            float fromValue = isExpanded ? 0.5f : 1.0f;
            float toValue = isExpanded ? 1.0f : 0.5f;
            AlphaAnimation alphaAnimation = new AlphaAnimation(fromValue, toValue);
            alphaAnimation.setDuration(260);
            alphaAnimation.setFillAfter(true);
            iconView.startAnimation(alphaAnimation);
        }
    }

    final void slide(boolean expand) {
        // The expanded flag and panel hiding are updated even when the window is gone. Only the
        // animation is skipped.
        expanded = expand;
        if (!expanded) {
            setPanelVisible(false);
        }
        if (rootLayout == null) {
            return;
        }
        int slideDistance = DensityUtils.sp2px(context, 24);
        // A collapse animates translationX from 0 to minus the slide distance, shifting the whole
        // window left. An expand animates from that offset back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, "translationX", expanded ? -slideDistance : 0, expanded ? 0 : -slideDistance);
        animator.setDuration(200);
        animator.addListener(new FloatingSlideListener(this));// 动画结束监听
        animator.start();
    }


    /**
     * 监听ImageView移动监听
     */
    public void attachTouchListener() {
        if (SDKBridge.get().isFloatingShow() && SDKBridge.get().isAppFloatingShow()) {//悬浮窗显示
            if (SDKBridge.get().getAccess() == null || SDKBridge.get().getAccess().isLogged()) {//未登录或已登录显示
                if (iconView != null && windowParams != null && rootLayout != null) {

                    // The screen width and height are only logged. statusHeight is the value kept,
                    // for later drags.
                    int screenWidth = DensityUtils.getScreenWidth(context);
                    int screenHeight = DensityUtils.getScreenHeight(context);
                    statusHeight = DensityUtils.getStatusHeight(context);

                    ZLog.e("FloatingView", "mScreenWidth:" + screenWidth);
                    ZLog.e("FloatingView", "mScreenHeight:" + screenHeight);
                    ZLog.e("FloatingView", "mStatusHeight:" + statusHeight);


                    rootLayout.setOnTouchListener(new FloatingTouchListener(this));


                    // The auto-collapse is scheduled only while expanded, so reshowing a collapsed
                    // view does not queue an extra slide.
                    if (expanded) {
                        handler.removeMessages(1); //取消延迟任务
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }
                }
            }
        }

    }

    public void reset() {
        attachTouchListener();
        if (windowParams != null) {
            // The defaults come from the last createFloatingWindow call. Before any window was
            // created, they are both 0.
            windowX = defaultX;
            windowY = defaultY;
            updateWindowPosition();
            handler.removeMessages(1); //取消延迟任务
            handler.sendEmptyMessageDelayed(1, 2000);
            setPanelVisible(false);
        }
    }

    /**
     * Clearing rootLayout makes later slides, position updates and touch wiring skip the window.
     */
    public void remove() {
        // windowManager is kept, so a later reshow only creates a fresh window.
        if (rootLayout != null && windowManager != null) {
            windowManager.removeView(rootLayout);
        }
        rootLayout = null;
    }

    public void hide() {
        // Nothing happens unless both bridge floating flags are set. Unlike remove, this also
        // cancels the pending auto-collapse.
        if (SDKBridge.get().isFloatingShow() && SDKBridge.get().isAppFloatingShow()) {
            if (windowManager != null && rootLayout != null) {
                windowManager.removeView(rootLayout);
            }
            if (handler != null) {
                handler.removeMessages(1);//取消延迟任务
            }
            rootLayout = null;
        }
    }

    /**
     * Sets the visibility of the panel layout.
     *
     * @param showItem true to show the panel layout, false to hide it.
     */
    final void setPanelVisible(boolean showItem) {
        ZLog.e("floating view-:: showItem " + showItem);
        if (panelLayout == null) {
            return;
        }
        // The panel is hidden first, then shown again when requested. Each show requests the
        // permission again, and a grant rebuilds the buttons, so the panel's content is refreshed
        // each time it opens.
        panelLayout.setVisibility(View.GONE);
        if (showItem) {
            panelLayout.setVisibility(View.VISIBLE);
            KPermission.with(context)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .execute(new StoragePermissionAction(this));
        }
    }
}
