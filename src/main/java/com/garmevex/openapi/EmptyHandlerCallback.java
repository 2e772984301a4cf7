/*
 * Handler callback whose login and register hooks do nothing. It serves callers that must pass an
 * IHandlerCallback but need no reaction.
 */
package com.garmevex.openapi;

import com.garmevex.sdklib.open.IHandlerCallback;

class EmptyHandlerCallback implements IHandlerCallback {
    final HuaweiSdkHelper owner;

    EmptyHandlerCallback(HuaweiSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLogin(boolean isGuest) {

    }

    @Override
    public void onRegister(boolean isAutomatic) {

    }
}
