package com.garmevex.sdklib.auth;

import android.text.Editable;

import com.garmevex.sdklib.common.SimpleTextWatcher;

class NameCursorWatcher extends SimpleTextWatcher {

    final AuthView owner;

    NameCursorWatcher(AuthView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (AuthView.getNameEdit(owner) != null && AuthView.getNameEdit(owner).getText().toString().length() > 0) {
            AuthView.getNameEdit(owner).setSelection(AuthView.getNameEdit(owner).getText().toString().trim().length());
        }
    }

}
