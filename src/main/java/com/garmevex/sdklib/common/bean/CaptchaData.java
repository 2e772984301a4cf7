/*
 * Mutable pair of a captcha Bitmap and an int code, with no validation; the code is 0 until set.
 */
package com.garmevex.sdklib.common.bean;

import android.graphics.Bitmap;

public class CaptchaData {

    private Bitmap image;
    private int code;

    public int getCode() {
        return code;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
