/*
 * On click, resets LoginView by emptying the cached password and the inputs, hiding the
 * saved-account list and leaving dropdown mode.
 */
package com.garmevex.sdklib.auth;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {

    final LoginView owner;

    ClearButtonListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cachedPassword = "";
        owner.clearInputs();
        owner.userListRl.setVisibility(View.GONE);
        owner.setDropdownMode(false);
    }
}
