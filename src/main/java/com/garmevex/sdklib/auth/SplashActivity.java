/*
 * Shows the splash image supplied by ConfigHelper full screen for SPLASH_DURATION (2000 ms), then
 * runs a SplashRunnable built on this Activity. If there is no config or no image, nothing is
 * shown and the runnable is posted without delay. splashAfter ends the Activity.
 */
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.garmevex.sdklib.common.bean.CaptchaData;
import com.garmevex.sdklib.common.download.ConfigHelper;

/**
 * 闪屏页：显示 assets 中的 zsdk_splash_image.*，停留一段时间后关闭
 */
public class SplashActivity extends Activity {

    // 闪屏停留时间（毫秒）
    private static final long SPLASH_DURATION = 2000;

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptchaData splashConfig = ConfigHelper.getInstance().getSplashConfig(this);
        // Both the config and its bitmap must be present; either one missing skips the image.
        if (splashConfig != null && splashConfig.getImage() != null) {
            ImageView splashImage = new ImageView(this);
            splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashImage.setImageBitmap(splashConfig.getImage());
            setContentView(splashImage);
            handler.postDelayed(new SplashRunnable(this), SPLASH_DURATION);
        } else {
            // 没有闪屏图片，直接结束
            handler.post(new SplashRunnable(this));
        }
    }

    void splashAfter() {
        finish();
    }
}
