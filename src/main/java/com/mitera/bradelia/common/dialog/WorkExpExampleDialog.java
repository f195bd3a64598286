/*
 * Shows a bottom sheet with three example images and a close button, each image sized to the same
 * fixed aspect ratio derived from the screen width. The BottomViewDialog is created inside show(),
 * so dismiss() and setDismissListener() act only after show() has run.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.display.DisplayUtils;

public class WorkExpExampleDialog {

    private Context context;

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    private BottomViewDialog dialog;

    public WorkExpExampleDialog(Context context) {
        this.context = context;
    }

    public void show() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_work_exp_example_dialog, null);
        imageView1 = dialogView.findViewById(R.id.work_exp_iv_1);
        imageView2 = dialogView.findViewById(R.id.work_exp_iv_2);
        imageView3 = dialogView.findViewById(R.id.work_exp_iv_3);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
        // Example: a 1080 px screen at density 3 loses 120 px for 40 dp, giving a width of 960.
        // The height is then 960 * 186 / 335 = 533 after integer division.
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPxWithContext(context, 40);
        layoutParams.height = width * 186 / 335;
        imageView1.setLayoutParams(layoutParams);
        // One params object is shared by all three images, so they take the first image's
        // settings, including this height.
        imageView2.setLayoutParams(layoutParams);
        imageView3.setLayoutParams(layoutParams);

        dialogView.findViewById(R.id.mClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Before show(), the dialog field is null and this call does nothing, so the listener must be
     * set after showing.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null && dialog.getDialog() != null) {
            dialog.getDialog().setOnDismissListener(listener);
        }
    }
}
