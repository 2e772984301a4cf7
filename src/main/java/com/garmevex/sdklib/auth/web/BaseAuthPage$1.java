package com.garmevex.sdklib.auth.web;

import android.view.View;

class BaseAuthPage$1 implements View.OnClickListener {
    BaseAuthPage$1(BaseAuthPage outer) {
        super();
        owner = outer;
    }

    @Override
    public void onClick(final View v) {
        owner.closePage();
    }

    final BaseAuthPage owner;
}
