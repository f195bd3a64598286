/*
 * Lets the user upload a company introduction video and hands the upload back to the caller. The
 * VideoUploadView does the picking and uploading. This activity only seeds the view with an
 * earlier upload, shows the guidance text and, on Save, returns the view's UploadedVideoInfo under
 * "key_live_video", the same key it reads on start.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.reservation.activity.upload.VideoUploadView;
import com.mitera.bradelia.live.export.bean.UploadedVideoInfo;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.ToastUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 上传公司介绍视频
 */
public class UploadVideoActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_upload_company_intro_video);

        AppTitleView appTitleView = findViewById(LiveResources.IdRes.appTitleView);
        final VideoUploadView videoUploadView = findViewById(LiveResources.IdRes.videoUploadView);
        Serializable serializable = getIntent().getSerializableExtra("key_live_video");
        // An earlier upload is restored only when it has both its storage key and its local file.
        // onUploadSucceeded then records it and jumps straight to the success view, so Save works
        // without uploading again.
        if (serializable instanceof UploadedVideoInfo) {
            UploadedVideoInfo uploadedVideoInfo = (UploadedVideoInfo) serializable;
            String videoKey = uploadedVideoInfo.uploadedVideoOssKey;
            File videoFile = uploadedVideoInfo.uploadedVideoFile;
            if (videoKey != null && videoFile != null) {
                videoUploadView.onUploadSucceeded(videoFile, videoKey, uploadedVideoInfo.uploadedVideoLength);
            }
        }

        MTextView attentionView = findViewById(LiveResources.IdRes.mattersNeedAttention);

        appTitleView.clearActionButton();
        appTitleView.applyDefaultStyle();
        appTitleView.setActionButton((CharSequence) "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadedVideoInfo uploadedVideoInfo = videoUploadView.getUploadedVideoInfo();
                // Null means no upload has succeeded in this view yet, so the page stays open.
                if (uploadedVideoInfo == null) {
                    ToastUtils.showText("请上传视频");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("key_live_video", uploadedVideoInfo);
                    setResult(RESULT_OK, intent);
                    ActivityUtils.finishActivity((Context) UploadVideoActivity.this);
                }
            }
        });

        appTitleView.getTvBtnAction().setTextColor(Color.parseColor("#12ADA9"));

        // Only the 100M limit is enforced, by the size filter the view applies when picking. The
        // ratio and length are advice to the user.
        attentionView.setText(Html.fromHtml("1.请上传<font color='#12ADA9'>16:9比例</font>的视频，否则影响你的展示效果<br />" +
                "2.建议视频长度<font color='#12ADA9'>不超过5分钟</font><br />" +
                "3.视频大小<font color='#12ADA9'>不超过100M</font><br />"));
    }
}
