/*
 * Builds a bottom-sheet tip dialog once, at construction, and wires its confirm button to close
 * it. The caller only needs show() and dismiss(), and the same dialog instance is reused across
 * calls.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

/**
 * 外籍人士提示底部弹窗
 */

public class ExpatriateTipDialog {
    private Activity activity;
    private BottomViewDialog dialog;

    public ExpatriateTipDialog(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(activity).inflate(R.layout.view_expatriate_tip_bottom_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, root);
        dialog.setAnimation(R.style.BottomToTopAnim);

        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        // Showing is skipped once the host activity is finishing, because a window cannot be shown
        // for a finishing activity.
        if (activity != null && !activity.isFinishing()) {
            dialog.show(true);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
