/*
 * Static registry that tracks at most one Dialog per string key, shared by every caller in the
 * process. checkDialog registers a dialog, dismissing and dropping whatever was stored under that
 * key first; exitDialog with a key dismisses and removes one entry, and exitDialog with only an
 * activity dismisses all entries and empties the map. ProgressView registers itself under
 * DIALOG_PROGRESS on construction, which is how showProgress and dismissProgress are paired.
 * Entries stay referenced by the map until one of the exit methods removes them.
 */
package com.garmevex.sdklib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.garmevex.sdklib.utils.DensityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DialogManager {

  public static final int HANDLE_REGISTER = 1;
  public static final int HANDLE_VERIFY_PHONE = 2;
  public static final int HANDLE_BACK = 3;
  public static final int HANDLE_TERMS = 4;
  public static final int HANDLE_CHANGE_PWD = 5;
  public static final int HANDLE_VERIFY_CHANGE = 6;

  public static final String DIALOG_PROGRESS = "dialog_progress";

  private static Map<String, Dialog> sDialogMaps = new HashMap<>();


  public static void checkDialog(Dialog dialog, String dialogKey) {
    // A new dialog under an existing key replaces the old one, and the old one is dismissed if
    // still showing, so a second progress dialog closes the first.
    if (sDialogMaps.containsKey(dialogKey)) {
      Dialog existingDialog = sDialogMaps.get(dialogKey);
      if (null != existingDialog && existingDialog.isShowing())
        existingDialog.dismiss();
      sDialogMaps.remove(dialogKey);
    }
    sDialogMaps.put(dialogKey, dialog);
  }

  public static void dismissProgress(Activity activity) {
    exitDialog(activity, DIALOG_PROGRESS);
  }

  public static void exitDialog(Context activity, String key) {
    if (sDialogMaps.containsKey(key)) {
      Dialog dialog = sDialogMaps.get(key);
      if (null != dialog) {
        if (dialog.isShowing()) {
          if (activity instanceof Activity) {
            // On API 17 and later the dismiss is skipped when the activity is finishing or
            // destroyed, yet the entry is still removed below, so the map never keeps a dialog for
            // a dead activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
              Activity mActivity = (Activity) activity;
              if (!mActivity.isFinishing() && !mActivity.isDestroyed())
                dialog.dismiss();
            } else
              dialog.dismiss();
          } else {
            dialog.dismiss();
          }
        }
      }
      sDialogMaps.remove(key);
    }
  }

  /**
   * Same capping rule as the base dialog view but with a 280x300dp box applied to the dialog
   * window; a dialog without a window is left as it is.
   */
  public static void setDialogWindowSize(Context context, Dialog dialog) {
    Window dialogWindow = dialog.getWindow();
    if (null == dialogWindow)
      return;
    WindowManager.LayoutParams p = dialogWindow.getAttributes();
    // 设置宽高
    int screenHeight = DensityUtils.getScreenHeight(context);
    int screenWidth = DensityUtils.getScreenWidth(context);

    int confirmWidth = DensityUtils.dp2px(context, 280);
    int confirmHeight = DensityUtils.dp2px(context, 300);
    confirmHeight = (screenHeight - DensityUtils.dp2px(context, 48) < confirmHeight
        ? (screenHeight - DensityUtils.dp2px(context, 48)) : confirmHeight);
    p.width = (screenWidth - DensityUtils.dp2px(context, 48) < confirmWidth
        ? (screenWidth - DensityUtils.dp2px(context, 48)) : confirmWidth);
    p.height = confirmHeight;
    dialogWindow.setAttributes(p);
  }

  public static void showProgress(Activity activity) {
    // Constructing the view shows and registers it, so no reference needs to be kept here.
    new ProgressView(activity);
  }


  public static void showProgress(Context context) {
    new ProgressView(context);
  }

  public static void exitDialog(Activity activity) {
    Set<Map.Entry<String, Dialog>> entrySet = sDialogMaps.entrySet();
    Iterator<Map.Entry<String, Dialog>> i = entrySet.iterator();
    while (i.hasNext()) {
      Dialog d = i.next().getValue();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (d != null
            && d.isShowing()) {
          // The passed activity's state decides for every stored dialog, whichever context each
          // one was created with.
          if (!activity.isFinishing() && !activity.isDestroyed() )
            d.dismiss();
        }
      } else {
        d.dismiss();
      }
    }
    // The map is emptied even for dialogs that were not dismissed, so later exit calls will not
    // find them.
    sDialogMaps.clear();
  }


}
