/*
 * Shows a tip as a bottom sheet that slides up. The sheet is inflated and built once in the
 * constructor, show displays it only while the activity is alive, and the confirm button closes
 * it.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

public class HunterTipDialog {

    private Activity activity;
    private BottomViewDialog dialog;


    public HunterTipDialog(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_hunter_tip_bottom_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        View confirm = view.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void show() {
        if (activity != null && !activity.isFinishing()) {
            // The dialog field is never cleared, so the same instance can be shown again after
            // dismiss.
            dialog.show(true);
        }

    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
