package com.garmevex.sdklib.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {
	final ProgressView progressView;

	DismissKeyListener(ProgressView view) {
		progressView = view;
	}

	// Consumes the back key while the progress dialog is showing
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		// Key code 4 is the back key; returning true consumes it, so back never cancels the
		// visible dialog.
		return keyCode == KeyEvent.KEYCODE_BACK && progressView.isShowing();
	}
}
