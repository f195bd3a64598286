/*
 * Opens a centred, dimmed dialog whose size follows the screen width and whose four child views
 * are moved to scale with it, then reports a tap on the open image through a listener. show()
 * builds and shows the Dialog first, then resizes its window, then rescales the child margins. The
 * close icon and the open image both end in dismiss(), and only the open image notifies the
 * listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

public class EnvelopeDialog {

    private Activity activity;
    private Dialog dialog;
    private OpenEnvelopeListener listener;

    public EnvelopeDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnEnvelopeOpenListener(OpenEnvelopeListener listener) {
        this.listener = listener;
    }

    public void show() {

        // Nothing is shown for a null or finishing activity, and the dialog field stays as it was.
        if (activity == null || activity.isFinishing()) return;

        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_open_envelope_dialog, null);
        dialog = new Dialog(activity, R.style.common_cancelable_dialog);
        dialog.setContentView(rootView);
        // Touches outside the window do not close it; the close icon and the open image are the
        // two views wired to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        int width = App.get().getDisplayWidth() - Scale.dip2px(activity, 40);
        // The height keeps a fixed 1.382 ratio to the width; a width of 960 px would give a height
        // of (int) 1326.72 = 1326 px.
        int height = (int) (width * 1.382);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.dimAmount = 0.6f;
            // getWindow() is read again here, relying on the null check above; FLAG_DIM_BEHIND is
            // what makes the 0.6 dimAmount take effect.
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        MTextView tvName = (MTextView) rootView.findViewById(R.id.tv_name);
        MTextView tvDesc = (MTextView) rootView.findViewById(R.id.tv_desc);
        MTextView tvGreet = (MTextView) rootView.findViewById(R.id.tv_greet);
        ImageView ivOpen = (ImageView) rootView.findViewById(R.id.iv_open);

        // 按601dp的参考宽度等比缩放各控件位置
        float fromScale = width / (float) Scale.dip2px(activity, 601);

        // This cast assumes these views sit in a RelativeLayout; any other parent type would throw
        // a ClassCastException here.
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
        // With a width of 960 px and a 601-dp reference of 1803 px, fromScale is about 0.532, so a
        // 420-px margin becomes (int) 223.6 = 223 px.
        nameParams.topMargin = (int) (Scale.dip2px(activity, 140) * fromScale);
        tvName.setLayoutParams(nameParams);

        RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        descParams.topMargin = (int) (Scale.dip2px(activity, 216) * fromScale);
        tvDesc.setLayoutParams(descParams);

        RelativeLayout.LayoutParams greetParams = (RelativeLayout.LayoutParams) tvGreet.getLayoutParams();
        greetParams.topMargin = (int) (Scale.dip2px(activity, 328) * fromScale);
        tvGreet.setLayoutParams(greetParams);

        RelativeLayout.LayoutParams openParams = (RelativeLayout.LayoutParams) ivOpen.getLayoutParams();
        openParams.topMargin = (int) (Scale.dip2px(activity, 468) * fromScale);
        // The open image is resized as well as moved, so its tap area grows or shrinks with the
        // dialog.
        openParams.width = (int) (Scale.dip2px(activity, 184) * fromScale);
        openParams.height = (int) (Scale.dip2px(activity, 180) * fromScale);
        ivOpen.setLayoutParams(openParams);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before openEnvelope() runs, and dismiss() clears the field,
                // so any later call to it does nothing.
                dismiss();
                if (listener != null) {
                    listener.openEnvelope();
                }
            }
        });
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface OpenEnvelopeListener {
        void openEnvelope();
    }
}
