/*
 * Offers a bottom sheet with two ways to add a video resume, recording from a template or picking
 * an existing video file, plus a cancel action. show() builds and displays the sheet, and each
 * option dismisses it and logs an analytics event whose "p" value tells which option was chosen (1
 * for the template, 2 for the file). The file option gives the photo picker a result callback.
 * That callback reads the first returned path, measures the video's duration, and then either
 * opens the upload screen or shows a dialog about the length limit.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.common.ActivityResultHelper;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.interact.AnnexResumeNavigator;
import com.mitera.bradelia.module.my.activity.geek.resume.util.VideoDurationReader;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

public class UploadChoiceDialog implements View.OnClickListener {
    private final BaseActivity activity;
    /**
     * Set only by show(), so it stays null when show() was never called or returned early, and
     * dismiss() guards against that.
     */
    private BottomViewDialog dialog;

    public UploadChoiceDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the bottom sheet, wires its three actions and shows it. Returns early when the activity is
     * finishing, so no dialog is created for a dying window.
     */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }

        // Inflated with no parent because the BottomViewDialog built below takes the view as its
        // content.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_upload_video_resume_dialog, null);

        MTextView recordViaTemplate = inflate.findViewById(R.id.recordViaTemplate);
        MTextView uploadVideoFile = inflate.findViewById(R.id.uploadVideoFile);

        // SingleClickListener is used for both options so that repeated taps do not start the
        // template screen or the picker more than once.
        recordViaTemplate.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AnnexResumeNavigator.openRecordTemplate(activity);
                dismiss();
                AnalyticsTracker.create().setAction("lifecycle-resume-video-addchoose").putInt("p", 1).send();
            }
        });
        uploadVideoFile.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The callback runs later, when the picker returns to the activity, by which time
                // the sheet has already been dismissed below.
                PhotoPicker.pickVideoWithCallback(activity, new ActivityResultHelper.ResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // A cancelled pick, a non-OK result or a null intent falls through with no
                        // message to the user.
                        if (resultCode == Activity.RESULT_OK) {
                            if (data != null) {
                                List<String> list = Matisse.obtainPathResult(data);
                                // Only the first selected path is used, and LList.getElement
                                // supplies the element at index 0 of the picked list.
                                String path = LList.getElement(list, 0);
                                // A null or empty path is dropped silently, so no File is built
                                // from it.
                                boolean canProcess = path != null && !"".equals(path);
                                if (canProcess) {
                                    File file = new File(path);
                                    long duration = VideoDurationReader.getDuration(activity, file);
                                    // only videos of 10 to 60 seconds are accepted
                                    if (duration < 10 * 1000 || duration > 60 * 1000) {
                                        new DialogUtils.DialogBuilder(activity).setSingleButton()
                                            .setDesc("视频简历时长限制在10~60秒内，请调整时长之后再尝试吧~")
                                            .setSingleButtonText("我知道了")
                                            .build().show();
                                    } else {
                                        // Reached only for readings from 10000 to 60000 inclusive.
                                        // For example, 60000 is uploaded, while 60001 or 9999
                                        // shows the limit dialog instead. The 2 is passed to
                                        // AnnexResumeNavigator.openUpload with the path.
                                        AnnexResumeNavigator.openUpload(activity, path, 2);
                                        AnalyticsTracker.create().setAction("lifecycle-resume-video-upload").putInt("p", 2).send();
                                    }
                                }
                            }
                        }
                    }
                });
                // Dismissed right after the picker is launched, not after a video is picked.
                dismiss();
                AnalyticsTracker.create().setAction("lifecycle-resume-video-addchoose").putInt("p", 2).send();
            }
        });
        // Cancel goes through this class's onClick, which dismisses the sheet only for that view
        // id.
        inflate.findViewById(R.id.cancel).setOnClickListener(this);

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, inflate);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // Cancelable, so the sheet can also be closed without choosing an option.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Safe to call more than once, and it does nothing before show() has built the dialog.
     */
    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
