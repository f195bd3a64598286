/*
 * Shares an image from the web page to WeChat chat or Moments. An image given by URL is
 * downloaded, written as a JPEG into the share directory and shared as a file, while base64 data
 * is decoded to a bitmap and shared directly. Both paths attach the same kind of state listener,
 * which sends start analytics when sharing begins and success analytics only when it succeeds.
 * Share type 0 means WeChat and 1 means Moments; any other type, or a failed download or save,
 * ends with a T.ss message and no share.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.graphics.Bitmap;

import com.mitera.bradelia.common.ImageDownloader;
import com.mitera.bradelia.common.ImageDownloader.ImageDownloadListener;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.util.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 处理原生分享动作
 *
 */
public class ShareJsAction extends BaseJsi {

    /**
     * Serves as the context for the share directory and the share builders.
     */
    private final LActivity activity;

    public ShareJsAction(LActivity activity, WebViewHost host) {
        super(host);

        this.activity = activity;
    }

    @Override
    public void handle(PostMessage data) {
        share(data.params, data.bgaction);
    }

    private void share(PostMessage.Params params, final Map<String, String> bgaction) {
        // Any dataType other than 0 or 1 falls through, and nothing is shared or tracked.
        switch (params.dataType) {
            case 0: // url
                shareImage(params, bgaction);
                break;
            case 1: // base64
                shareData(params, bgaction);
                break;
        }
    }

    private void shareImage(final PostMessage.Params params, final Map<String, String> bgaction) {
        ImageDownloader downloader = new ImageDownloader();
        downloader.setCallback(new ImageDownloadListener() {
            @Override
            public void onDownloadComplete(Bitmap bitmap) {
                // A completed download can still deliver a null bitmap, which is handled the same
                // way as a failed download.
                if (bitmap != null) {
                    File shareDir = FileUtils.getShareDir(activity);
                    if (shareDir == null || !shareDir.exists()) {
                        T.ss("下载图片失败");
                    } else {
                        // The millisecond timestamp gives each shared file its own name, made of
                        // "ct" followed by the current time and ".jpg".
                        File shareImage = new File(shareDir, "ct" + System.currentTimeMillis() + ".jpg");
                        try {
                            FileUtils.saveBitmap(bitmap, shareImage);
                        } catch (IOException e) {
                            T.ss("分享失败");
                            // Returns before a share config is built, so no share starts for an
                            // image that was not saved.
                            return;
                        }
                        ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity);
                        builder.setImageFile(shareImage);
                        builder.setStateListener(createShareListener(bgaction));
                        ShareConfig shareConfig = builder.build();

                        int shareType = params.getShareType();
                        switch (shareType) {
                            case 0:
                                shareConfig.shareToWechat();
                                break;
                            case 1:
                                shareConfig.shareToMoments();
                                break;
                            default:
                                T.ss("内部错误，未知的分享类型：" + shareType);
                                break;
                        }
                    }

                } else {
                    T.ss("分享失败");
                }
            }

            @Override
            public void onDownloadFailed() {
                T.ss("分享失败");
            }
        });
        downloader.downloadImage(params.url);
    }

    private void shareData(PostMessage.Params params, final Map<String, String> bgaction) {
        ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity);
        builder.setStateListener(createShareListener(bgaction));
        ShareConfig config = builder.build();
        int shareType = params.getShareType();
        // decodeBitmap runs before the type check, so the data is decoded even when the share type
        // is unknown.
        Bitmap image = JsShareUtils.decodeBitmap(params.data);

        switch (shareType) {
            case 0:
                config.shareWechatImageWithTitle(image, 0, "");
                break;
            case 1:
                config.shareMomentsImageWithTitle(image, 0, "");
                break;
            default:
                T.ss("内部错误，未知的分享类型：" + shareType);
                break;
        }
    }

    /**
     * Both callbacks capture the same bgaction map. Because trackSuccess removes its action key, a
     * second start on this map reports the default action.
     */
    private ShareCallbacks.ShareStateListener createShareListener(final Map<String, String> bgaction) {
        return new ShareCallbacks.ShareStateListener() {
            @Override
            public void onStart(ShareType type, int code, String msg) {
                JsShareUtils.trackStart(bgaction);
            }

            @Override
            public void onComplete(ShareType type, boolean success, int code, String msg) {
                if (success) {
                    JsShareUtils.trackSuccess(bgaction);
                }
            }
        };
    }
}
