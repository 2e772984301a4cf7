/*
 * Button handler for the exit dialog that ExitTask shows; a which value of 2 closes the page, and
 * any other value leaves it open.
 */
package com.garmevex.sdklib.auth.web;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    ExitConfirmListener(ExitTask outer) {
        super();
        owner = outer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case 2: {
                owner.owner.page.closePage();
                break;
            }
        }
    }

    final ExitTask owner;
}
