/*
 * Requests the floating menu data and builds the panel's button row; getInstance returns a shared
 * lazily created instance. requestFloatingData sends a token check whose FloatingDataCallback
 * caches the returned buttons on the bridge. bindButtons clears a LinearLayout and fills it with
 * one image button per data entry plus an arrow. The isLeft flag places the arrow on the
 * icon-facing side. Each button tap and the arrow tap are wired to the given ButtonActionCallback.
 */
package com.garmevex.sdklib.view;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.common.api.AccountApi;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.DensityUtils;
import com.garmevex.sdklib.utils.ResourceUtils;
import com.garmevex.sdklib.utils.cache.ImageCacheImpl;
import com.garmevex.sdklib.utils.cache.ImageLoader;

import java.util.List;

/**
 * 文件名：FloatingViewManager.java
 * 包名：com.garmevex.sdklib.view
 * ----------------
 * 描述：悬浮菜单数据请求与按钮布局，左右箭头点击收起
 */
public class FloatingViewManager {

    /**
     * This is created on first use inside the synchronized getInstance, so concurrent first calls
     * share one object.
     */
    private static FloatingViewManager instance;

    final String tag = FloatingViewManager.class.getSimpleName();
    /**
     * These sizes are in dp and are converted to pixels in bindButtons: 36dp buttons, 12dp gaps
     * and a 28dp-tall arrow.
     */
    private int buttonSize = 36;
    private int buttonMargin = 12;
    private int arrowHeight = 28;


    public FloatingViewManager() {
    }

    public void requestFloatingData() {
        AuthAccessToken access = SDKBridge.get().getAccess();
        // No request is sent without an access token, so the button data stays unloaded until the
        // user signs in.
        if (access != null) {
            AccountApi.get().checkToken(access.getLoginToken(), new FloatingDataCallback(this));
        }
    }

    /**
     * 获取单例对象
     *
     * @return FloatingViewManager
     */
    public static synchronized FloatingViewManager getInstance() {
        if (instance == null) {
            instance = new FloatingViewManager();
        }
        return instance;
    }

    public void bindButtons(List<FloatingViewResp.FloatingData.ButtonData> buttonData, LinearLayout buttonView, boolean isLeft, ButtonActionCallback listener) {
        // A null list leaves the existing row untouched. An empty list clears the row and leaves
        // only the arrow.
        if (buttonData == null) {
            return;
        }
        // 48dp of padding goes on the side where the 48dp icon overlaps the panel. That is the
        // left side when isLeft is false, and the right side when it is true.
        buttonView.setPadding(isLeft ? buttonView.getPaddingLeft() : DensityUtils.dp2px(buttonView.getContext(), 48), buttonView.getPaddingTop(), isLeft ? DensityUtils.dp2px(buttonView.getContext(), 48) : buttonView.getPaddingRight(), buttonView.getPaddingBottom());
        // Clearing first stops repeated permission grants from stacking duplicate buttons.
        buttonView.removeAllViews();
        buttonView.setGravity(Gravity.CENTER_VERTICAL);
        ImageView arrowView = new ImageView(buttonView.getContext());
        LinearLayout.LayoutParams arrowViewParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(buttonView.getContext(), 24), DensityUtils.dp2px(buttonView.getContext(), arrowHeight));
        arrowViewParams.leftMargin = DensityUtils.dp2px(buttonView.getContext(), 8);
        arrowViewParams.rightMargin = DensityUtils.dp2px(buttonView.getContext(), 8);
        // When isLeft is true, the right-pointing arrow comes first, followed by the buttons.
        // Otherwise the buttons come first and the left-pointing arrow goes last.
        if (isLeft) {
            arrowView.setLayoutParams(arrowViewParams);
            arrowView.setImageResource(ResourceUtils.getDrawableByName(buttonView.getContext(), "zsdk_ic_floating_arrow_r"));
            buttonView.addView(arrowView);
        }

        int buttonDataSize = buttonData.size();
        for (int i = 0; i < buttonDataSize; i++) {
            ImageView button = new ImageView(buttonView.getContext());
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(buttonView.getContext(), buttonSize), DensityUtils.dp2px(buttonView.getContext(), buttonSize));
            // For example, with 3 buttons and isLeft false, each gets a 12dp left margin. With
            // isLeft true, the first has no left margin and the last also gets a 12dp right
            // margin.
            if (!isLeft || i > 0) {
                buttonParams.leftMargin = DensityUtils.dp2px(buttonView.getContext(), buttonMargin);
            }
            if (isLeft && i == buttonDataSize - 1) {
                buttonParams.rightMargin = DensityUtils.dp2px(buttonView.getContext(), buttonMargin);
            }
            button.setLayoutParams(buttonParams);
            // Each icon URL is loaded into its button through ImageLoader, using an ImageCacheImpl
            // built on the panel's context.
            ImageLoader.get().load(buttonData.get(i).getIcon()).cacheConfig(new ImageCacheImpl(buttonView.getContext())).into(button);
            buttonView.addView(button);
            // Each listener gets its index and the whole list, so a tap reports its position and
            // data to the callback.
            button.setOnClickListener(new FloatingButtonListener(this, listener, i, buttonData));
        }
        if (!isLeft) {
            arrowView.setLayoutParams(arrowViewParams);
            arrowView.setImageResource(ResourceUtils.getDrawableByName(buttonView.getContext(), "zsdk_ic_floating_arrow_l"));
            buttonView.addView(arrowView);
        }
        // A tap on the arrow calls the callback's onHide, and does nothing if the callback is
        // null.
        arrowView.setOnClickListener(new ArrowClickListener(this, listener));
    }

    /**
     * This is implemented by the view's button callback. onHide collapses the view, and
     * onButtonClick receives a tapped button's index and data.
     */
    interface ButtonActionCallback {
        void onHide();

        void onButtonClick(int position, FloatingViewResp.FloatingData.ButtonData buttonData);
    }

}
