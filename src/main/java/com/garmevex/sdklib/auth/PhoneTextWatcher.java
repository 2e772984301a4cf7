/*
 * Drops LoginView's cached password as the watched field is edited, depending on the cache length
 * and the field length.
 */
package com.garmevex.sdklib.auth;

import android.text.Editable;

import com.garmevex.sdklib.common.SimpleTextWatcher;
import com.garmevex.sdklib.utils.StringUtils;

class PhoneTextWatcher extends SimpleTextWatcher {

    final LoginView owner;

    PhoneTextWatcher(LoginView outer) {
        super();
        this.owner = outer;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A 32-character cache is swapped for the field text when the field holds fewer than 16
        // characters. The next check then clears it, so a 32-character cache with field text abc
        // ends as an empty string.
        if (!StringUtils.isEmpty(owner.cachedPassword) && owner.cachedPassword.length() == 32) {
            if (s != null && s.length() < 16) {
                owner.cachedPassword = s.toString();
            }
        }
        // Any cache of 1 to 16 characters is cleared; longer caches are kept unless the case above
        // applied.
        if (!StringUtils.isEmpty(owner.cachedPassword) && owner.cachedPassword.length() <= 16) {
            owner.cachedPassword = "";
        }
    }
}
