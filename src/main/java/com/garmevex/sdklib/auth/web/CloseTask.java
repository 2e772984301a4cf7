/*
 * UI-thread task that closes the page behind a DownloadJsBridge by calling its closePage.
 */
package com.garmevex.sdklib.auth.web;

class CloseTask implements Runnable {
    CloseTask(DownloadPage.DownloadJsBridge outer) {
        super();
        owner = outer;
    }

    @Override
    public void run() {
        owner.page.closePage();
    }

    final DownloadPage.DownloadJsBridge owner;
}
