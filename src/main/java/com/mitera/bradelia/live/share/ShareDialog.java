/*
 * Shows a bottom sheet of share targets and routes each tap. show() builds a fresh
 * BottomViewDialog, replacing any earlier one. setShareEnabled must be called before show(), while
 * recruitDetail and the finished listener are read at tap time. The WeChat entry shares a mini
 * program when recruitDetail asks for one, downloading its image first and then notifying the
 * ShareFinishedListener. The other entries report the share to the server and hand off to
 * shareTarget callbacks.
 */
package com.mitera.bradelia.live.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.ImageDownloader;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.ShareHelper;
import com.mitera.bradelia.live.net.response.RecruitDetailResponse;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GetWxShareCompleteRequest;
import net.bradelia.api.GetWxShareCompleteResponse;
import net.bradelia.base.ApiRequestCallback;

public class ShareDialog {

    private Activity activity;
    private BottomViewDialog dialog;

    private ShareCallbacks shareTarget;
    /**
     * This is read only in show(), where it decides whether the copy-link entry is visible.
     */
    private boolean shareEnabled = true;

    /**
     * Decides the WeChat path. A mini program is shared when shareClientType is 1 and a mini app
     * config is present; otherwise, including when this is null, shareTarget handles the tap.
     */
    private RecruitDetailResponse recruitDetail;

    private ShareFinishedListener listener;

    public ShareDialog(Activity activity, ShareCallbacks shareTo) {
        this.activity = activity;
        this.shareTarget = shareTo;
    }

    public void setRecruitDetail(RecruitDetailResponse det) {
        recruitDetail = det;
    }

    public void setShareEnabled(boolean enabled) {
        shareEnabled = enabled;
    }

    public void setMiniListener(ShareFinishedListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (activity == null) return;
        // Dismissing and dropping the old dialog first keeps at most one sheet open when show() is
        // called again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.view_share, null);
        MTextView tv1 = (MTextView) dialog_view.findViewById(R.id.tv_share_wechat);
        MTextView tv2 = (MTextView) dialog_view.findViewById(R.id.tv_share_moment);
        MTextView tv3 = (MTextView) dialog_view.findViewById(R.id.tv_share_qq);
        MTextView tv4 = (MTextView) dialog_view.findViewById(R.id.tv_share_link);
        MTextView tv5 = (MTextView) dialog_view.findViewById(R.id.tv_cancel);
        tv3.setVisibility(View.VISIBLE);
        tv4.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
        tv1.setOnClickListener(clickListener);
        tv2.setOnClickListener(clickListener);
        tv3.setOnClickListener(clickListener);
        tv4.setOnClickListener(clickListener);
        tv5.setOnClickListener(clickListener);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, dialog_view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // The sheet is skipped when the Activity is finishing, since adding a window to a
        // finishing Activity can fail; dialog still holds the new instance.
        if (!activity.isFinishing()) dialog.show(true);
    }

    /**
     * This is assigned at field initialisation, before the constructor body runs, so it is ready
     * whenever show() wires it to the five entries.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_share_wechat) {
                if (recruitDetail != null && recruitDetail.shareClientType == 1 && recruitDetail.miniAppShareConfig != null) {
                    // 小程序
                    final String miniAppId = recruitDetail.miniAppShareConfig.miniAppId;
                    final String path = recruitDetail.miniAppShareConfig.path;
                    final String image = recruitDetail.miniAppShareConfig.imageUrl;
                    final String title = recruitDetail.miniAppShareConfig.title;
                    // All four config values are required. If any one is empty, a failure toast is
                    // shown and the method returns before the dismiss at the end, leaving the
                    // sheet open.
                    if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(path) || TextUtils.isEmpty(image) || TextUtils.isEmpty(title)) {
                        ToastUtils.showText("分享失败");
                        return;
                    }
                    ImageDownloader downloader = new ImageDownloader();
                    // This local named listener shadows the field, which is why the callback
                    // reaches the field through ShareDialog.this.
                    ImageDownloader.ImageDownloadListener listener = new ImageDownloader.ImageDownloadListener() {
                        @Override
                        public void onDownloadComplete(Bitmap bitmap) {
                            if (bitmap == null) {
                                ToastUtils.showText("分享失败");
                                return;
                            }
                           ShareHelper.shareMiniProgram(ShareBuilder.create()
                                    .setMiniAppId(miniAppId)
                                    .setPath(path)
                                    .setTitle(title)
                                    .setBitmap(bitmap));
                           // The finished listener fires only after a non-null bitmap arrived and
                           // the share call returned; it does not fire on a download failure or a
                           // null bitmap.
                           if (ShareDialog.this.listener != null) ShareDialog.this.listener.onShareFinished();
                        }

                        @Override
                        public void onDownloadFailed() {
                            ToastUtils.showText("分享失败");
                        }
                    };
                    downloader.setCallback(listener);
                    downloader.downloadImage(image);
                } else {
                    // Every share that is not a mini program reports shareType 1 with an empty
                    // securityId, whichever entry was tapped.
                    reportShare(1, "");
                    shareTarget.onShow();
                }
            } else if (id == R.id.tv_share_moment) {
                reportShare(1, "");
                shareTarget.onDismiss();
            } else if (id == R.id.tv_share_qq) {
                reportShare(1, "");
                shareTarget.onCancel();
            } else if (id == R.id.tv_share_link) {
                ((ShareConfig) shareTarget).copyLink();
            }
            // Every entry reaches this, including tv_cancel, which has no branch of its own and
            // only dismisses. The copy-link branch above casts shareTarget, so that entry needs
            // shareTarget to be a ShareConfig.
            if (dialog != null)dialog.dismiss();
        }
    };

    /**
     * Sends a share-complete request whose callbacks are empty, so the result and any error are
     * ignored. A securityId that LText.empty treats as empty is sent as "".
     */
    public void reportShare(int shareType, String securityId) {
        GetWxShareCompleteRequest request = new GetWxShareCompleteRequest(new ApiRequestCallback<GetWxShareCompleteResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetWxShareCompleteResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.securityId = LText.empty(securityId) ? "" : securityId;
        request.shareType = shareType;
        HttpLauncher.execute(request);
    }

    public interface ShareFinishedListener {
        void onShareFinished();
    }
}
