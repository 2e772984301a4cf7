package com.garmevex.sdklib.auth.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(DefaultPresenter outer) {
        super();
        owner = outer;
    }

    @Override
    public void onClick(final View v) {
        owner.onBack();
    }

    final DefaultPresenter owner;
}
