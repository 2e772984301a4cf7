/*
 * Click handler that resets LoginView's login form: it empties the cached password and both
 * inputs, hides the saved-account list and leaves dropdown mode.
 */
package com.garmevex.sdklib.auth;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

    final LoginView owner;

    ClearInputClickListener(LoginView outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(View v) {
        owner.cachedPassword = "";
        owner.clearInputs();
        owner.userListRl.setVisibility(View.GONE);
        owner.setDropdownMode(false);
    }
}
