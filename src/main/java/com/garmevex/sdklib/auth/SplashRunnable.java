package com.garmevex.sdklib.auth;

/**
 * Wraps a call to SplashActivity.splashAfter so it can be run as a Runnable.
 */
class SplashRunnable implements Runnable {
    final SplashActivity activity;
    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.splashAfter();
    }
}
