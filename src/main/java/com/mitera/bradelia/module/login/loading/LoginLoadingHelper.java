/*
 * Builds one non-cancelable dialog lazily on the first show and reuses it afterwards, updating
 * only its text with the phone number; dismiss closes it only if it is showing.
 */
package com.mitera.bradelia.module.login.loading;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsara.lbase.util.Scale;

/**
 * 登录请求进行中的遮罩：显示正在登录的号码，不可取消，登录结束时关闭
 */
public class LoginLoadingHelper {
    private final Activity activity;
    private Dialog dialog;

    public LoginLoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(String phone) {
        // Nothing is shown once the activity is finishing, and a later dismiss then finds no
        // showing dialog.
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            int padding = Scale.dip2px(activity, 24);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(activity));
            TextView textView = new TextView(activity);
            textView.setTag("text");
            layout.addView(textView);
            dialog = new Dialog(activity);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
        }
        // The text view is looked up again by its tag because only the dialog, not the view, is
        // kept as a field; a null phone shows the plain message.
        TextView textView = dialog.getWindow().getDecorView().findViewWithTag("text");
        textView.setText(phone == null ? "正在登录…" : "正在登录 " + phone + "…");
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
