/*
 * Fetches share-picture data from the server, prepares its bitmaps off the main thread, and shows
 * the result in a bottom-sheet fragment. The owning screen sets the position listener, the
 * security id and the position flag first, then calls fetchSharePicture. That method checks that
 * the activity is alive and hands a callback to the static requestSharePicture. The request's
 * worker hook loads avatars and QR codes, then start, success, completion and failure are
 * forwarded to the callback, which drives the progress dialog and, on success, builds the fragment
 * from the fields stored here.
 */
package com.mitera.bradelia.module.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.module.share.image.BitmapLoader;
import com.mitera.bradelia.module.share.position.BottomViewFragment;
import com.mitera.bradelia.module.share.position.TitleChangeListener;
import com.mitera.bradelia.module.share.position.WjdShareCallback;
import com.mitera.bradelia.zxing.encode.QrCodeEncoder;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetWjdSharePictureRequest;
import net.bradelia.api.GetWjdSharePictureResponse;
import net.bradelia.base.ApiRequestCallback;

public class SharePicturePresenter {
    private BaseActivity activity;
    private TitleChangeListener positionData;
    /**
     * Sent as the request's securityId and passed to the fragment; it stays empty unless
     * setSecurityId is called before fetching.
     */
    private String securityId = "";
    /**
     * Passed to the fragment's setShowCopyWriting; false unless setWithPosition is called.
     */
    private boolean withPosition = false;
    private final ShareConfig.ShareBuilder shareParam;

    public SharePicturePresenter(BaseActivity activity, ShareConfig.ShareBuilder shareBuilder) {
        this.activity = activity;
        this.shareParam = shareBuilder;
    }

    public void setPositionData(TitleChangeListener positionData) {
        this.positionData = positionData;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void fetchSharePicture() {
        // Skips the request entirely when there is no live activity, since the callbacks open a
        // dialog and a fragment on it.
        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroy) {
            // Type 0 becomes the request's switchText; the security id is read here, so a later
            // setSecurityId call does not change this request.
            requestSharePicture(0, this.securityId, new WjdShareCallback() {
                @Override
                public void onStart() {
                    SharePicturePresenter.this.activity.showProgressDialog("");
                }

                @Override
                public void onSuccess(RequestExtras<GetWjdSharePictureResponse> response) {
                    super.onSuccess(response);
                    // The response arrives asynchronously and the activity may have closed since
                    // the request started, so the check is repeated and no fragment is shown on a
                    // closing screen.
                    if (SharePicturePresenter.this.activity.isFinishing() || SharePicturePresenter.this.activity.isDestroy) {
                        return;
                    }
                    SharePicturePresenter.this.showBottomView(response.value);
                }

                @Override
                public void onComplete() {
                    SharePicturePresenter.this.activity.dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError errorReason) {
                    super.onFailed(errorReason);
                }
            });
        }
    }

    /**
     * Reads the presenter fields when the response arrives, so setters called after the fetch but
     * before the response still take effect.
     */
    private void showBottomView(GetWjdSharePictureResponse wjdSharePictureResponse) {
        BottomViewFragment bottomViewFragment = BottomViewFragment.newInstance();
        bottomViewFragment.setResponse(wjdSharePictureResponse);
        bottomViewFragment.setPresenter(this.positionData);
        bottomViewFragment.setSecurityId(this.securityId);
        bottomViewFragment.setShowCopyWriting(this.withPosition);
        bottomViewFragment.setShareListener(this.shareParam);
        bottomViewFragment.show(this.activity.getSupportFragmentManager(), "tag_bottom_view");
    }

    /**
     * Static so it can run without a presenter instance; type is sent as switchText and the id as
     * securityId.
     */
    public static void requestSharePicture(int type, String sececurityId, final WjdShareCallback callback) {
        GetWjdSharePictureRequest request = new GetWjdSharePictureRequest(new ApiRequestCallback<GetWjdSharePictureResponse>() {
            // Runs on a worker thread: loads avatars and builds QR code bitmaps before delivery.
            @Override
            public void handleInChildThread(RequestExtras<GetWjdSharePictureResponse> response) {
                super.handleInChildThread(response);
                String avatarUrl = response.value.headImageUrl;
                if (!LText.empty(avatarUrl)) {
                    response.value.avatar = BitmapLoader.loadBitmap(avatarUrl);
                }
                // The mini-program code is downloaded when shareInMini is 1 and a mini QR URL
                // exists; otherwise a code is generated locally from url, and if url is empty
                // url2Qrcode stays unset.
                if (response.value.shareInMini == 1 && !TextUtils.isEmpty(response.value.miniQrcodeUrl)) {
                    String QrcodeUrl = response.value.miniQrcodeUrl;
                    response.value.url2Qrcode = BitmapLoader.loadBitmap(QrcodeUrl);
                } else if (!LText.empty(response.value.url)) {
                    response.value.url2Qrcode = createQrcode(response.value.url);
                }
                // nomalUrlCode is built from url whenever url is present, so in the non-mini case
                // it is a second, separate bitmap of the same link as url2Qrcode.
                if (!LText.empty(response.value.url)) {
                    response.value.nomalUrlCode = createQrcode(response.value.url);
                }
                GetWjdSharePictureResponse.JobPictureShare jobData = response.value.jobPictureShare;
                if (jobData != null) {
                    String jobAvatarUrl = jobData.headImageUrl;
                    if (jobAvatarUrl != null) {
                        jobData.avatar = BitmapLoader.loadBitmap(jobAvatarUrl);
                    }
                    // Job QR priority: reuse the already downloaded mini code, else the job's own
                    // url, else the top-level url; for example shareInMini 0 with an empty job url
                    // yields a code of response.value.url.
                    if (response.value.shareInMini == 1 && !TextUtils.isEmpty(response.value.miniQrcodeUrl)) {
                        jobData.url2Qrcode = response.value.url2Qrcode;
                    } else if (!LText.empty(jobData.url)) {
                        jobData.url2Qrcode = createQrcode(jobData.url);
                    } else if (!LText.empty(response.value.url)) {
                        jobData.url2Qrcode = createQrcode(response.value.url);
                    }
                    // The plain job code uses the same job-url-then-top-level-url fallback but
                    // ignores the mini-program setting.
                    if (!LText.empty(jobData.url)) {
                        jobData.nomalUrlCode = createQrcode(jobData.url);
                    } else if (!LText.empty(response.value.url)) {
                        jobData.nomalUrlCode = createQrcode(response.value.url);
                    }
                }
            }

            // Encodes the url at 80dp converted to pixels for the current screen density; if
            // encoding throws WriterException it returns null, and the target field is left null.
            private Bitmap createQrcode(String url) {
                Bitmap qrcode = null;
                try {
                    qrcode = QrCodeEncoder.createQrCode(url, Scale.dip2px(App.getAppContext(), 80.0f));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                return qrcode;
            }

            @Override
            public void onStart() {
                super.onStart();
                callback.onStart();
            }

            @Override
            public void onSuccess(RequestExtras<GetWjdSharePictureResponse> response) {
                callback.onSuccess(response);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailed(HttpError errorReason) {
                // Runs T.ss with the error reason before forwarding, so this happens for every
                // caller of requestSharePicture regardless of its own onFailed handling.
                T.ss(errorReason.getErrorReason());
                callback.onFailed(errorReason);
            }
        });
        request.securityId = sececurityId;
        request.switchText = type;
        HttpLauncher.execute(request);
    }

    public void setWithPosition(boolean withPosition2) {
        this.withPosition = withPosition2;
    }

}
