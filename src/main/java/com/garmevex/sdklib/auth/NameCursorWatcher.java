/*
 * After each edit of LoginView's username field, moves the cursor to the end of the trimmed text,
 * skipping a null or empty field.
 */
package com.garmevex.sdklib.auth;

import android.text.Editable;

import com.garmevex.sdklib.common.SimpleTextWatcher;

class NameCursorWatcher extends SimpleTextWatcher {

    final LoginView owner;

    NameCursorWatcher(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.usernameEt != null && owner.usernameEt.getText().toString().length() > 0) {
            // The trimmed length never exceeds the text length, so the index stays valid.
            owner.usernameEt.setSelection(owner.usernameEt.getText().toString().trim().length());
        }
    }

}
