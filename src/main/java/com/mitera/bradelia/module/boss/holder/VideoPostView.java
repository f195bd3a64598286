/*
 * Holds one local video file in the post composer, shows a cover made from that file, and on
 * publish uploads it through the VOD upload SDK. Publishing runs in two stages. First an API
 * request fetches temporary upload credentials, and a thumbnail file is saved onto the same
 * response object. Then onSuccess passes the credentials, the video and the thumbnail to
 * uploadWithVideoAndImg. Progress and errors go to the PostCallback, and on success the video id
 * and image URL go to the host listener, which is taken from the Context on attach.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.boss.contract.MediaPostHandler;
import com.mitera.bradelia.module.boss.contract.MediaPostHost;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.file.FileUtils;

import java.io.File;

import net.bradelia.api.GetVideoAuthResponse;
import net.bradelia.api.GetVideoUploadAuthRequest;
import net.bradelia.base.ApiRequestCallback;

public class VideoPostView extends FrameLayout implements MediaPostHandler {

    private String videoPath;

    private SimpleDraweeView coverView;
    private final VODSVideoUploadClient uploadClient;

    private MediaPostHost.ActionListener listener;

    public String getVideoPath() {
        return videoPath;
    }

    public VideoPostView(Context context) {
        this(context, null);
    }

    public VideoPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_post_video, this, false);
        addView(view);
        coverView = (SimpleDraweeView) findViewById(R.id.postVideoCover);
        // With no video chosen, a tap opens the media chooser; otherwise it previews the chosen
        // path.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String path = getVideoPath();
                    if (TextUtils.isEmpty(path)) {
                        listener.openMediaChooser();
                    } else {
                        listener.previewVideo(path);
                    }
                }
            }
        });
        // Each view creates and initialises its own upload client with the application context,
        // before any upload can start.
        uploadClient = new VODSVideoUploadClientImpl(App.get());
        uploadClient.init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof MediaPostHost.ActionListener) {
            listener = ((MediaPostHost.ActionListener) getContext());
        }
    }

    public void setVideoSource(String videoPath) {
        // The path is kept even when the cover view is missing. A null or empty path clears the
        // cover image; any other path is loaded as a file URI.
        this.videoPath = videoPath;
        if (coverView == null) return;
        if (!TextUtils.isEmpty(videoPath)) {
            coverView.setImageURI(Uri.fromFile(new File(videoPath)));
        } else {
            coverView.setImageURI((Uri) null);
        }
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(videoPath);
    }

    @Override
    public void clear() {
        // Detached views are left as they are, so their chosen video survives.
        if (getParent() == null) return;
        setVideoSource(null);
    }

    @Override
    public void publish(final PostCallback callback) {
        // An empty path is only logged, and the callback is never called, so no progress is shown.
        if (TextUtils.isEmpty(videoPath)) {
            L.d("VideoPostView", "视频路径为空");
        } else {
            GetVideoUploadAuthRequest request = new GetVideoUploadAuthRequest(new ApiRequestCallback<GetVideoAuthResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    callback.showProgress();
                }

                @Override
                public void handleInChildThread(RequestExtras<GetVideoAuthResponse> extras) {
                    super.handleInChildThread(extras);
                    GetVideoAuthResponse response = extras.value;
                    // The thumbnail file is saved onto the response object, and onSuccess reads it
                    // from the same object; a null path is treated there as failure.
                    response.thumbnailPath = FileUtils.saveVideoThumbnail(VideoPostView.this.getContext(), videoPath);
                }

                @Override
                public void onSuccess(RequestExtras<GetVideoAuthResponse> extras) {
                    GetVideoAuthResponse response = extras.value;
                    // When no thumbnail was made, the user is told, progress is hidden and no
                    // upload starts.
                    if (response.thumbnailPath == null) {
                        T.ss("生成视频缩略图失败，请重试");
                        callback.hideProgress();
                    } else {
                        uploadVideo(response, callback);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    callback.hideProgress();
                    T.ss(error.getErrorReason());
                }

                @Override
                public void onComplete() {

                }
            });
            // Only the file name is sent with the credential request, not the full path.
            request.filename = new File(videoPath).getName();
            HttpLauncher.execute(request);
        }
    }

    private void uploadVideo(GetVideoAuthResponse response, final PostCallback callback) {
        // The path is checked again because clear or setVideoSource may have emptied it while the
        // credential request was running.
        if (TextUtils.isEmpty(videoPath)) {
            L.d("VideoPostView", "视频路径为空");
            T.ss("读取视频失败，请重新选择视频");
            callback.hideProgress();
            return;
        }
        // Allows up to 2 retries, with connection and socket timeouts of 15 * 1000 = 15000 ms
        // each.
        VodHttpClientConfig config = new VodHttpClientConfig.Builder().setMaxRetryCount(2).setConnectionTimeout(
                15 * 1000).setSocketTimeout(15 * 1000).build();
        SvideoInfo svideoInfo = new SvideoInfo();
        // The upload title is the file's name, with an empty description.
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);
        // The temporary key pair, security token and expiration all come from the credential
        // response, and transcoding is requested.
        VodSessionCreateInfo info = new VodSessionCreateInfo.Builder()
                .setImagePath(response.thumbnailPath)
                .setVideoPath(videoPath)
                .setAccessKeyId(response.accessId)
                .setAccessKeySecret(response.accessKeySecret)
                .setSecurityToken(response.securityToken)
                .setExpriedTime(response.expiration)
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(config)
                .build();
        if (uploadClient == null) return;
        uploadClient.uploadWithVideoAndImg(info, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                L.d("VideoPostView", "onUploadSucceedvideoId: " + videoId + ", imageUrl: " + imageUrl);
                // Progress is hidden before the host is told, so the host sees a finished state
                // when it handles the ids.
                callback.hideProgress();
                if (listener != null) {
                    listener.onVideoUploaded(videoId, imageUrl);
                }
            }

            @Override
            public void onUploadFailed(String code, String message) {
                L.d("VideoPostView", "onUploadFailed, code: " + code + ", message: " + message);
                notifyUploadFailed(callback);
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // For example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25. Values outside 0 to
                // 100 are not passed on.
                long flag = uploadedSize * 100 / totalSize;
                L.d("VideoPostView", "onUploadProgress: " + flag);
                if (flag >= 0 && flag <= 100) {
                    callback.updateProgress((int)flag);
                }
            }

            @Override
            public void onSTSTokenExpried() {
                // Token expiry is only logged; no new credentials are supplied here.
                L.d("VideoPostView", "onSTSTokenExpried");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                L.d("VideoPostView", "onUploadRetry, code: " + code + ", message: " + message);
                // A retry is reported to the user as a failed upload
                notifyUploadFailed(callback);
            }

            @Override
            public void onUploadRetryResume() {
                L.d("VideoPostView", "onUploadRetryResume");
            }
        });
    }

    /**
     * This is the shared failure path: the user is told to retry, and progress is hidden.
     */
    private void notifyUploadFailed(PostCallback callback) {
        T.ss("上传视频失败，请重试");
        callback.hideProgress();
    }

    @Override
    public int getMediaType() {
        return 2;
    }
}
