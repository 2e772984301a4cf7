/*
 * Click handler that closes its owning page by calling closePage on it when the view is tapped.
 */
package com.garmevex.sdklib.auth.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(BaseAuthPage outer) {
        super();
        owner = outer;
    }

    @Override
    public void onClick(final View v) {
        owner.closePage();
    }

    final BaseAuthPage owner;
}
