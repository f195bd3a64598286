/*
 * Shows a full-screen, non-cancelable dialog whose only content is a remote image scaled to the
 * item's width-to-height ratio. Tapping the image closes the dialog and passes the item's jump URL
 * to ProtocolHandler. Each show() call builds a fresh Dialog and keeps it in a field so that
 * dismiss() can close it. show() returns false and builds nothing when the activity is null or
 * finishing, or when the item is null.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.manager.ProtocolHandler;

import net.bradelia.api.BossGetCeoItemResponse;

public class BossCeoItemDialog {
    private BaseActivity activity;
    private BossGetCeoItemResponse ceoItem;
    private Dialog dialog;

    public BossCeoItemDialog(BaseActivity activity, BossGetCeoItemResponse ceoItem) {
        this.activity = activity;
        this.ceoItem = ceoItem;
    }

    public boolean show() {
        if (!isActivityAlive()) return false;
        if (ceoItem == null) return false;

        dialog = new Dialog(activity, R.style.common_dialog);
        // Back presses and outside touches are both disabled, so the dialog closes only by tapping
        // the image or by calling dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View decoration = LayoutInflater.from(activity).inflate(R.layout.view_boss_ceo_item_dialog, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(decoration,lp);


        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims what lies behind the dialog to 75%; the FLAG_DIM_BEHIND added next is what
            // applies this amount.
            params.dimAmount = 0.75f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        SimpleDraweeView ivBg = decoration.findViewById(R.id.iv_bg);
        // With an empty URL no image is requested, but the view is still sized and clickable.
        if (!TextUtils.isEmpty(ceoItem.imgUrl)) {
            ivBg.setImageURI(ceoItem.imgUrl);
        }
        ConstraintLayout.LayoutParams cp = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();
        // Zero width and height mean match-constraints in ConstraintLayout, so the size comes from
        // the constraints and the ratio set below.
        cp.height = 0;
        cp.width = 0;
        // For example, width 750 and height 1500 give the ratio string "0.5". A height of 0 or
        // less gives "0.0" and avoids dividing by zero.
        cp.dimensionRatio = String.valueOf(ceoItem.height > 0 ? ceoItem.width * 1.0f / ceoItem.height : 0.0f);
        ivBg.setLayoutParams(cp);

        ivBg.setOnClickListener(v -> onBackgroundClick(v));

        dialog.show();
        return true;
    }

    private boolean isActivityAlive() {
        return !(activity == null || activity.isFinishing());
    }

    private void onBackgroundClick(View v) {
        // The dialog is closed before the jump is handled, so it is already gone when any new
        // screen opens.
        dismiss();
        new ProtocolHandler(activity, ceoItem.jumpUrl).handle();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second dismiss() call do nothing.
            dialog = null;
        }
    }
}
