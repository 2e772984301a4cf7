/*
 * Gives all three TextWatcher callbacks empty bodies; being abstract, it is used only through
 * subclasses, which keep the no-op behavior for every callback they do not override.
 */
package com.garmevex.sdklib.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听空实现，子类只需覆写关心的方法
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    public SimpleTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
