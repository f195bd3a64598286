/*
 * A bottom sheet that offers a video interview or an audio call, with userId, jobId and securityId
 * set beforehand for analytics. The audio button goes straight to the listener's onAudioCall. The
 * video button logs a request event and opens a confirm dialog, and only that dialog's positive
 * button logs a second event and calls onVideoInterview. Every button closes the sheet first.
 */
package com.mitera.bradelia.module.contacts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.BottomViewDialog;

public class GeekCallVideoDialog {

    private Context context;
    private BottomViewDialog dialog;
    private long userId;
    private long jobId;
    /**
     * All three ids are 0 until their setters are called, and they are logged as decimal strings.
     */
    private long securityId;

    public interface VideoInterviewListener {
        void onVideoInterview();

        void onAudioCall();
    }

    private VideoInterviewListener listener;

    public GeekCallVideoDialog(Context context) {
        this.context = context;
    }

    public void setListener(VideoInterviewListener listener) {
        this.listener = listener;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setSecurityId(long securityId) {
        this.securityId = securityId;
    }

    public void show() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_geek_call_video_dialog, null);
        GeekCallVideoDialog self = this;
        contentView.findViewById(R.id.mCancel).setOnClickListener(v -> self.onCancelClick(v));
        contentView.findViewById(R.id.mVideo).setOnClickListener(v -> self.onVideoClick(v));
        contentView.findViewById(R.id.mAudio).setOnClickListener(v -> self.onAudioClick(v));
        // Any sheet from an earlier show() is dismissed first, so only one is held and the buttons
        // act on the current one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Requires show() to have run, since that is where dialog is created.
     */
    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    private void onVideoClick(View view) {
        dialog.dismiss();
        AnalyticsTracker.create()
                .setAction("video-interview-apply")
                .put("", String.valueOf(userId))
                .put("", String.valueOf(jobId))
                .put("", String.valueOf(securityId))
                .save();
        showVideoInterviewConfirm();
    }

    private void onAudioClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onAudioCall();
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. In this code only
     * the positive button calls the listener; the negative button triggers no listener method.
     */
    private void showVideoInterviewConfirm() {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("")
                .setDesc((CharSequence) "主动向BOSS表明意愿,请求对方通过视频面试与自己沟通,更方便快捷")
                .setDoubleButton()
                .setPositiveAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.create()
                                .setAction("video-interview-apply-ok")
                                .put("", String.valueOf(userId))
                                .put("", String.valueOf(jobId))
                                .put("", String.valueOf(securityId))
                                .save();
                        if (listener != null) {
                            listener.onVideoInterview();
                        }
                    }
                })
                .setNegativeAction("")
                .build()
                .show();
    }
}
