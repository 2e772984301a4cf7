package com.garmevex.sdklib.auth;

import android.text.Editable;

import com.garmevex.sdklib.common.SimpleTextWatcher;
import com.garmevex.sdklib.utils.StringUtils;

class AccountPasswordWatcher extends SimpleTextWatcher {

    final AuthView owner;

    AccountPasswordWatcher(AuthView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtils.isEmpty(AuthView.getPassword(owner)) && AuthView.getPassword(owner).length() == 32) {
            if (s != null) {
                if (s.length() < 16) {
                    owner.getResString(s.toString());
                }
            }
        }
        if (!StringUtils.isEmpty(AuthView.getPassword(owner)) && AuthView.getPassword(owner).length() <= 16) {
            owner.getResString("");
        }
    }

}
