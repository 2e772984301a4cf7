/*
 * After each change in the field it watches, moves the cursor in LoginView's username field to the
 * end of that field's trimmed text, provided the username field is not empty.
 */
package com.garmevex.sdklib.auth;

import android.text.Editable;

import com.garmevex.sdklib.common.SimpleTextWatcher;

class PasswordTextWatcher extends SimpleTextWatcher {

    final LoginView owner;

    PasswordTextWatcher(LoginView outer) {
        super();
        this.owner = outer;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.usernameEt != null && owner.usernameEt.getText().toString().length() > 0) {
            // Uses the trimmed length, so when the username has trailing spaces the cursor lands
            // before them.
            owner.usernameEt.setSelection(owner.usernameEt.getText().toString().trim().length());
        }
    }
}
