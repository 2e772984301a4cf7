/*
 * ProgressDialog that on construction sets a loading message from a string resource, shows itself,
 * blocks outside-touch cancel and the back key, and registers under DialogManager.DIALOG_PROGRESS,
 * replacing any earlier progress dialog.
 */
package com.garmevex.sdklib.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.garmevex.sdklib.utils.ResourceUtils;

public class ProgressView extends ProgressDialog {

  public ProgressView(Activity activity) {
    super(activity);
    init();
  }

  private void init() {
    setMessage(getContext().getString(ResourceUtils.getStringByName(getContext(), "zsdk_loading")));
    show();
    setCanceledOnTouchOutside(false);
    setOnKeyListener(new DismissKeyListener(this));
    DialogManager.checkDialog(this, DialogManager.DIALOG_PROGRESS);
  }

  public ProgressView(Context context) {
    super(context);
    init();
  }

}
