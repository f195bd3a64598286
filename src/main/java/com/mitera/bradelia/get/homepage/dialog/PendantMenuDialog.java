/*
 * Shows a bottom sheet with three buttons and forwards the two real choices to a
 * PendantMenuListener. setListener returns this, so it can be chained before show. Each show call
 * inflates a fresh view and dialog. Every button dismisses the sheet first, and the two action
 * buttons then call the listener if one is set.
 */
package com.mitera.bradelia.get.homepage.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.views.BottomViewDialog;

/**
 * Boss主页头部的编辑菜单：设置头像挂件、更换背景
 */
public class PendantMenuDialog {

    private final Activity activity;
    /**
     * Optional and read at click time, so a listener set after show still receives the clicks;
     * when it is null, the buttons only close the sheet.
     */
    private PendantMenuListener listener;

    public PendantMenuDialog(Activity activity) {
        this.activity = activity;
    }

    public PendantMenuDialog setListener(PendantMenuListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.get_dialog_pendant_menu, null);
        // The inflated view becomes the sheet's content; the final dialog reference lets each
        // click handler dismiss this particular instance.
        final BottomViewDialog dialog = new BottomViewDialog(activity, GetResources.StyleRes.BottomViewTheme_Defalut, view);
        view.findViewById(R.id.tv_pendant_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPendantSetting();
                }
            }
        });
        view.findViewById(R.id.tv_change_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onBackgroundChange();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The bottom-to-top animation is applied before show so that it takes effect when the
        // sheet appears.
        dialog.setAnimation(GetResources.StyleRes.BottomToTopAnim);
        dialog.show();
    }

    public interface PendantMenuListener {
        void onPendantSetting();

        void onBackgroundChange();
    }
}
