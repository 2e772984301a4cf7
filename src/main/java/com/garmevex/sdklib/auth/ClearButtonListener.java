package com.garmevex.sdklib.auth;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {

    final AuthView owner;

    ClearButtonListener(AuthView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getResString("");
        AuthView.resetAccount(owner);
        AuthView.getAccountContainer(owner).setVisibility(View.GONE);
        AuthView.setAccountListVisible(owner, false);
    }
}
