/*
 * Shows a given view in a guidance-styled Dialog for an Activity and dismisses it on request. show
 * does nothing when the view is null or the activity is no longer alive, and it returns this
 * either way for chaining.
 */
package com.mitera.bradelia.views.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.lordera.ui.R;

public class GuideDialog {
  private Activity activity;
  private Dialog dialog;

  public GuideDialog(Activity activity) {
    this.activity = activity;
  }

  public GuideDialog show(
      View view,
      DialogInterface.OnShowListener onShowListener,
      DialogInterface.OnDismissListener onDismissListener) {
    if (view == null) {
      return this;
    }

    if (!ActivityUtils.isActivityAlive(activity)) {
      return this;
    }

    dialog = new Dialog(activity, R.style.twl_ui_common_guidanceDialogStyle);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setContentView(view);
    dialog.setOnShowListener(onShowListener);
    dialog.setOnDismissListener(onDismissListener);
    dialog.show();
    return this;
  }

  /**
   * Only dismisses a dialog that show created and that is still showing.
   */
  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
