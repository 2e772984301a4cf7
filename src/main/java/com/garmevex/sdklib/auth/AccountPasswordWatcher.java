/*
 * Runs after each password-field edit and empties LoginView.cachedPassword when a 32-character
 * cached value meets text under 16 characters, or when the cache already holds 16 or fewer.
 */
package com.garmevex.sdklib.auth;

import android.text.Editable;

import com.garmevex.sdklib.common.SimpleTextWatcher;
import com.garmevex.sdklib.utils.StringUtils;

class AccountPasswordWatcher extends SimpleTextWatcher {

    final LoginView owner;

    AccountPasswordWatcher(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtils.isEmpty(owner.cachedPassword) && owner.cachedPassword.length() == 32) {
            if (s != null) {
                if (s.length() < 16) {
                    owner.cachedPassword = s.toString();
                }
            }
        }
        // For example, with a 32-character cache and the field cut to 10 characters, the copy
        // above leaves 10 characters in the cache and this block then empties it.
        if (!StringUtils.isEmpty(owner.cachedPassword) && owner.cachedPassword.length() <= 16) {
            owner.cachedPassword = "";
        }
    }

}
