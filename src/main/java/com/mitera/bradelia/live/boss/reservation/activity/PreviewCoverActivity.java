/*
 * Lets the user preview a live-session cover image and replace it with a new one. The screen shows
 * the picture whose local path arrives in the launching intent, lets the user pick a new photo
 * cropped to 16:9, and uploads it to Alibaba Cloud OSS. The upload runs in two asynchronous
 * stages: uploadFile asks the backend for temporary credentials plus a bucket and object key, then
 * uploadToOss builds an OSS client and puts the file. Only a successful put replaces the ossKey
 * and localPicPath fields, so a failed upload leaves the previous cover in place. Leaving by the
 * title-bar arrow or the back key hands both values back to the caller.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.ActivityResultHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import net.bradelia.api.GetAuthorityTempTokenRequest;
import net.bradelia.api.GetAuthorityTempTokenResponse;
import net.bradelia.base.ApiRequestCallback;

public class PreviewCoverActivity extends BaseActivity2 {

    // Boss端 预约讲 修改 封面图片具体页面。

    private SimpleDraweeView previewImage;
    /**
     * Opens the photo picker; the chosen picture is uploaded at once, with no separate confirm
     * step.
     */
    private MButton changePicButton;

    private AppTitleView titleView;
    /**
     * Storage key of the current cover. It is seeded from the intent, replaced only after a
     * successful upload, and returned by finishWithResult.
     */
    private String ossKey;

    /**
     * Local file path of the current cover. It follows the same lifecycle as ossKey and is updated
     * in the same runnable, so the two always refer to one image.
     */
    private String localPicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_preview_cover_pic);
        initWindowStyle();
        // 虚拟导航栏背景设为黑色。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, hence the version check around it.
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        initTitleBar();
        initViews();
    }

    private void initViews() {
        previewImage = findViewById(LiveResources.IdRes.iv_pic);
        changePicButton = findViewById(LiveResources.IdRes.btn_change_pic);

        // getStringExtra returns null when the extra is absent, so either field can be null here
        // as well as empty; finishWithResult passes that value back unchanged.
        localPicPath = getIntent() != null ? getIntent().getStringExtra("key_live_cover_pic_local_path") : "";
        ossKey = getIntent() != null ? getIntent().getStringExtra("key_live_cover_pic_oss_key") : "";

        // TextUtils.isEmpty treats null and "" alike, so with no path nothing is loaded and the
        // layout's own image state remains.
        if (!TextUtils.isEmpty(localPicPath)) {
            previewImage.setImageURI(Uri.fromFile(new File(localPicPath)));
        }

        changePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromGallery();
            }
        });
    }

    private void initTitleBar() {
        titleView = findViewById(LiveResources.IdRes.title_view);
        titleView.setTitle("预览");
        titleView.setBackStyle(2, 0);

        // The arrow goes through finishWithResult rather than a plain finish, so the caller still
        // receives the cover values.
        titleView.setBackButton(LiveResources.DrawableRes2.ic_action_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    /**
     * Consuming the back key by returning true stops the default finish, which would close the
     * screen without setting a result; every other key passes through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always reports RESULT_OK, even when nothing changed or the last upload failed, so the caller
     * must inspect the extras themselves.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("key_live_cover_pic_local_path", localPicPath);
        intent.putExtra("key_live_cover_pic_oss_key", ossKey);
        setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) this);
    }

    private void chooseFromGallery() {
        // Requests a single photo cropped to a 16:9 aspect ratio; the picker's outcome arrives in
        // this callback.
        PhotoPicker.pickCroppedPhotos(this, 16f, 9f, 1, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<String> imagePaths = Matisse.obtainPathResult(data);

                    // A cancelled pick, missing data or any count other than exactly one path is
                    // ignored without feedback.
                    int count = LList.getCount(imagePaths);
                    if (count == 1) {
                        String filePath = imagePaths.get(0);
                        if (!LText.empty(filePath)) {
                            uploadFile(new File(filePath));
                            TLog.verbose("zl_log", "PreviewCoverActivity, chooseFromGallery: file.getName() = %s, filePath = %s", new File(filePath).getName(), filePath);
                        }
                    }
                }
            }
        });
    }

    /**
     * Guards against a missing file before any network call is made; the toast is the only signal
     * the user gets.
     */
    private void uploadFile(File file) {
        if (file == null || !file.exists()) {
            ToastUtils.showText("文件不存在");
            return;
        }

        // onStart shows the progress dialog and onComplete dismisses it for the token stage. The
        // OSS progress callback shows it again while the file itself is uploading.
        GetAuthorityTempTokenRequest request = new GetAuthorityTempTokenRequest(new ApiRequestCallback<GetAuthorityTempTokenResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetAuthorityTempTokenResponse> requestExtras) {
                uploadToOss(file, requestExtras.value);
                TLog.verbose("zl_log", "获取oss上传临时凭证onSuccess，file.getAbsolutePath(): %s", file.getAbsolutePath());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                TLog.verbose("zl_log", "获取oss上传临时凭证onComplete，file.getAbsolutePath(): %s", file.getAbsolutePath());
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                TLog.verbose("zl_log", "获取oss上传临时凭证onFailed，file.getAbsolutePath(): %s", file.getAbsolutePath());
            }
        });
        // Both values are sent with the token request; fileName is the bare file name, without its
        // directory.
        request.source = "school_live";
        request.fileName = file.getName();
        request.execute();
    }

    /**
     * Any missing credential field aborts with a toast before a client is built; no retry is
     * attempted.
     */
    private void uploadToOss(final File file, GetAuthorityTempTokenResponse response) {
        // 获取临时凭证
        String accessKeyId = response.accessKeyId;
        String accessKeySecret = response.accessKeySecret;
        String securityToken = response.securityToken;
        String endpoint = response.endpoint;

        if (LText.empty(accessKeyId) || LText.empty(accessKeySecret)
                || LText.empty(securityToken) || LText.empty(endpoint)) {
            ToastUtils.showText("内部错误，请重试");
            return;
        }

        // 实例化上传工具类
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Connect and socket timeouts are 15 s each (15 * 1000 ms), with up to 5 concurrent
        // requests and 2 retries on error.
        clientConfiguration.setConnectionTimeout(15 * 1000);
        clientConfiguration.setSocketTimeout(15 * 1000);
        clientConfiguration.setMaxConcurrentRequest(5);
        clientConfiguration.setMaxErrorRetry(2);
        // A new client is built for every upload because each one carries its own short-lived
        // credentials; it uses the application context rather than the activity.
        OSS ossClient = new OSSClient(App.getAppContext(), endpoint, credentialProvider, clientConfiguration);

        // 上传到阿里云OSS服务器
        String objectKey = "";
        String bucketName = response.ossBucket;
        final String key = response.ossKey;

        // Bucket and key come from the same token response, so an incomplete response fails here
        // after the client has already been built.
        if (LText.empty(bucketName) || LText.empty(key)) {
            ToastUtils.showText("内部错误，请重试");
            return;
        }

        // Strips one leading slash because an OSS object key must not begin with "/". For example,
        // "/live/a.jpg" becomes "live/a.jpg", while "live/a.jpg" is used as is.
        if (key.startsWith("/")) {
            objectKey = key.replaceFirst("/", "");
        } else {
            objectKey = key;
        }

        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, file.getAbsolutePath());
        put.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                logProgress((PutObjectRequest) request, currentSize, totalSize);
            }

            public void logProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Floating-point ratio times 100, truncated to an int: 300 of 1200 bytes gives 25.
                // The value is only logged.
                int progress = (int) (currentSize * 1.0f / totalSize * 100);
                TLog.verbose("zl_log", "PreviewCoverActivity: progress = %s, currentSize = %s, totalSize =  %s, file.getAbsolutePath() = %s", progress, currentSize, totalSize, file.getAbsolutePath());

                // Because the dialog touches views, it is posted to the UI thread, and this
                // happens on every progress tick for the rest of the upload.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog();
                    }
                });
            }
        });

        // asyncPutObject returns at once, and its callbacks are not tied to the main thread. That
        // is why each handler below posts its UI work through runOnUiThread.
        ossClient.asyncPutObject(put, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                handleFailure((PutObjectRequest) request, clientException, serviceException);
            }

            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {

                // The preview and both fields change together in one UI-thread runnable.
                // finishWithResult also runs on the UI thread, so it never returns a key and a
                // path from different uploads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        previewImage.setImageURI(Uri.fromFile(file));
                        // Stores the key exactly as the server sent it, including any leading
                        // slash, not the stripped objectKey used for the put.
                        ossKey = key;
                        localPicPath = file.getAbsolutePath();
                    }
                });


                TLog.verbose("zl_log", "ReservePreachActivity: ---- onSuccess，ossKey=%s; file.getAbsolutePath()=%s", key, file.getAbsolutePath());

                // The request id, ETag and status code are only logged; nothing in this screen
                // checks them.
                String requestId = result.getRequestId();
                String eTag = result.getETag();
                int statusCode = result.getStatusCode();
                TLog.verbose("zl_log", "ReservePreachActivity: ---- onSuccess，RequestId=%s, ETag=%s, StatusCode=%s", requestId, eTag, statusCode);

            }

            public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                // On failure the preview and both fields keep their earlier values, so returning
                // still hands back the previous cover.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtils.showText("上传失败");
                    }
                });


                TLog.verbose("zl_log", "ReservePreachActivity: ---- onFailure");
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                // Server-side errors are only logged; the user sees the same generic failure toast
                // as for local errors.
                if (serviceException != null) {
                    // 服务异常。
                    TLog.verbose("zl_log", "ReservePreachActivity: 服务异常，ErrorCode = %s", serviceException.getErrorCode());
                    TLog.verbose("zl_log", "ReservePreachActivity: 服务异常，RequestId = %s", serviceException.getRequestId());
                    TLog.verbose("zl_log", "ReservePreachActivity: 服务异常，HostId = %s", serviceException.getHostId());
                    TLog.verbose("zl_log", "ReservePreachActivity: 服务异常，RawMessage = %s", serviceException.getRawMessage());
                }
            }
        });
    }

}
