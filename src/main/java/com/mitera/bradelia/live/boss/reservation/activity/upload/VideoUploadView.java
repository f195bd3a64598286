/*
 * A FrameLayout that runs the video upload flow as a small state machine of pick, uploading,
 * success and failed, with each state inflating its own layout into this view. The states call
 * back through UploadHost, and every transition goes through switchState, which releases the old
 * state before attaching the new one. The view keeps the last successful upload for its owner to
 * read. It casts its context to FragmentActivity and BaseActivity2, so it has to sit in an
 * activity of that kind.
 */
package com.mitera.bradelia.live.boss.reservation.activity.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.common.ActivityResultHelper.ResultCallback;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.boss.reservation.activity.upload.filter.FileSizeFilter;
import com.mitera.bradelia.live.export.bean.UploadedVideoInfo;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.zalsara.lbase.util.LList;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

public class VideoUploadView extends FrameLayout implements UploadHost {
    private UploadState mState;
    private UploadedVideoInfo mUploadedVideoInfo;

    public VideoUploadView(Context context) {
        this(context, null);
    }

    public VideoUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starting in the pick state means the view shows its pick button as soon as it is built.
        switchState(new PickVideoState(this));
    }

    public UploadedVideoInfo getUploadedVideoInfo() {
        return mUploadedVideoInfo;
    }

    public void setUploadedVideoInfo(UploadedVideoInfo uploadedVideoInfo) {
        mUploadedVideoInfo = uploadedVideoInfo;
    }

    public void switchState(UploadState state) {
        UploadState current = getState();
        // Releasing first stops an uploading state's token request and put before the new state's
        // layout replaces it.
        if (current != null) {
            current.release();
        }
        mState = state;
        mState.attach();
    }

    @Override
    public void pickVideo() {
        PhotoPicker.pickVideosWithFilter(
                (FragmentActivity) getContext()
                , new FileSizeFilter(100L * 1024 * 1024)
                , new ResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode != Activity.RESULT_OK || data == null) {
                            return;
                        }
                        List<String> mSelected = Matisse.obtainPathResult(data);
                        // Only the first selected path is used. An empty result leaves the current
                        // state unchanged.
                        String path = LList.getElement(mSelected, 0);
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        File videoFile = new File(path);
                        startUpload(videoFile);
                    }
                });
    }

    private void startUpload(File videoFile) {
        switchState(new UploadingState(this, videoFile));
    }

    @Override
    public void reset() {
        switchState(new PickVideoState(this));
    }

    @Override
    public void onUploadSucceeded(File videoFile, String ossKey, long durationMs) {
        // Within this view, only this callback sets the stored info. Reset, failure and repick
        // leave the previous value in place.
        setUploadedVideoInfo(new UploadedVideoInfo(ossKey, durationMs, videoFile));
        switchState(new UploadSuccessState(this, videoFile, ossKey));
    }

    @Override
    public void onUploadFailed() {
        switchState(new UploadFailedState(this));
    }

    @Override
    public void repick() {
        pickVideo();
    }

    @Override
    public void showProgress() {
        ((BaseActivity2) getContext()).showProgressDialog();
    }

    @Override
    public void hideProgress() {
        ((BaseActivity2) getContext()).dismissProgressDialog();
    }

    @Override
    public ViewGroup getViewParent() {
        return this;
    }

    public UploadState getState() {
        return mState;
    }

    @Override
    public void setContent(View view) {
        removeAllViews();
        addView(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing on detach cancels any upload that is still running when the view leaves the
        // window.
        if (getState() != null) {
            getState().release();
        }
        super.onDetachedFromWindow();
    }
}
