/*
 * Shows a bottom dialog offering two upload choices and reports the one tapped to an
 * OnUploadTypeListener. Tapping the resume tile passes 1 and the works tile passes 2, and either
 * tap then dismisses the dialog, as does the title's close button. One touch listener is shared by
 * both tiles: it zooms a tile in on press and out on release or cancel, so each tap gives visual
 * feedback before its click handler runs.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomViewDialog;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;

public class ResumeUploadChooser {

    private Activity activity;
    private OnUploadTypeListener listener;
    private BottomViewDialog dialog;

    /**
     * The listener may be null; taps then only dismiss the dialog.
     */
    ResumeUploadChooser(Activity activity, OnUploadTypeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // Nothing is built when there is no activity or it is finishing, so no dialog is opened on
        // a closing window.
        if (activity == null || activity.isFinishing())
            return;

        View root = LayoutInflater.from(activity).inflate(R.layout.view_resume_work_choose, null);
        AppTitleView titleView = root.findViewById(R.id.appTitleView);
        titleView.setBackButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView.setTitle("");
        titleView.setDividerInvisible();
        ZPUIFrameLayout uploadResume = root.findViewById(R.id.upload_resume_ll);
        ZPUIFrameLayout uploadWork = root.findViewById(R.id.upload_works_ll);
        uploadResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeSelected(1);
                }
                dismiss();
            }
        });

        uploadWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeSelected(2);
                }
                dismiss();
            }
        });

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, root);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show();
        // Taps outside the sheet dismiss it; this is set after show() returns.
        dialog.setCancelableOutside(true);

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking with ACTION_MASK lets multi-touch action codes match the plain cases.
                // MOVE is ignored, so a tile stays zoomed in while the finger slides.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        playAnimation(v, R.anim.zoom_in_resume);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        playAnimation(v, R.anim.zoom_out_resume);
                        break;
                    case MotionEvent.ACTION_UP:
                        playAnimation(v, R.anim.zoom_out_resume);
                        break;
                }
                // Returning false leaves the event unconsumed, so the tiles' click listeners still
                // fire after the animation starts.
                return false;
            }
        };

        uploadResume.setOnTouchListener(touchListener);
        uploadWork.setOnTouchListener(touchListener);
    }

    /**
     * With fill-after set, the tile keeps the end state of the animation, so a pressed tile stays
     * zoomed in until the zoom-out animation replaces it.
     */
    private synchronized void playAnimation(View view, int animResId) {
        Animation animation = AnimationUtils.loadAnimation(activity, animResId);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }


    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnUploadTypeListener {
        void onTypeSelected(int type);
    }

}
