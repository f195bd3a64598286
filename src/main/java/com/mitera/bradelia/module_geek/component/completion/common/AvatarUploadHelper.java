/*
 * Lets an activity pick an avatar image from the gallery or the camera, upload it, and hand back
 * the resulting URL. showPickerDialog opens the photo dialog, and both picture sources store the
 * file in selectedFile and then call uploadSelectedFile. That method checks the file and uploads
 * it through GroupMediaSender, showing a progress dialog on start and dismissing it on success or
 * failure. On success the URL is passed to the callback from setUrlCallback, so that callback must
 * be set before an upload finishes.
 */
package com.mitera.bradelia.module_geek.component.completion.common;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.SelectPhotoDialog;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.group.chat.GroupMediaSender;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.zalsara.lbase.util.LText;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.File;

import net.bradelia.api.FileUploadResponse;

public final class AvatarUploadHelper {

    private final BaseActivity activity;
    /**
     * Last file picked or taken. The dialog listeners write it and uploadSelectedFile reads it,
     * and each new pick overwrites it.
     */
    private File selectedFile = null;
    /**
     * Receiver of the uploaded URL. If it is null when an upload succeeds, no URL is delivered and
     * the failure toast is shown instead.
     */
    private AvatarUrlCallback urlCallback;

    public void setUrlCallback(AvatarUrlCallback callback) {
        this.urlCallback = callback;
    }

    public interface AvatarUrlCallback {
        void onAvatarUrl(String url);
    }

    public AvatarUploadHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void showPickerDialog() {
        SelectPhotoDialog mAvatarPickDialog = new SelectPhotoDialog(activity);
        mAvatarPickDialog.setShowDefaultOption(true);
        mAvatarPickDialog.setShowUploadTips(true);
        mAvatarPickDialog.setShowDefaultOption(false);
        mAvatarPickDialog.show(new SelectPhotoDialog.SelectPhotoListener() {
            @Override
            public void onGalleryClick() {
                PhotoPicker.pickSinglePhoto(activity, new PhotoPicker.GallerySingleListener() {
                    @Override
                    public void onGalleryListener(File file) {
                        selectedFile = file;
                        uploadSelectedFile();
                    }
                });
            }

            @Override
            public void onCameraClick() {
                // The camera path hands its uncompressed photo to the same store-and-upload step
                // that the gallery path uses.
                PhotoPicker.takePhotoUncompressed(activity, file -> onPhotoTaken(file));
            }

            private void onPhotoTaken(File file) {
                selectedFile = file;
                uploadSelectedFile();
            }

            @Override
            public void onDefaultAvatarSelected(int gender, int vipFeatureId) {

            }
        });
    }

    private void uploadSelectedFile() {
        // A null or deleted file ends here with a toast, and the uploader is never called.
        if (selectedFile == null || !selectedFile.exists()) {
            ToastUtils.showText("文件不存在");
            return;
        }

        GroupMediaSender.uploadAvatar(selectedFile, new GroupMediaSender.UploadCallback() {
            @Override
            public void onUploadSuccess(FileUploadResponse fileUploadResponse) {
                activity.dismissProgressDialog();
                String tinyUrl = fileUploadResponse.tinyUrl;
                String url = fileUploadResponse.url;
                // The upload only counts as successful when at least one of the two URLs is
                // non-empty.
                if (LText.empty(tinyUrl) && LText.empty(url)) {
                    ToastUtils.showText("上传头像失败，请重试");
                } else {
                    // 优先使用url,其次使用tinyUrl
                    String publicUrl = "";
                    // url wins over tinyUrl. For example, url "a" and tinyUrl "b" give "a", while
                    // an empty url and tinyUrl "b" give "b".
                    if (!LText.empty(url)) {
                        publicUrl = url;
                    } else if (!LText.empty(tinyUrl)) {
                        publicUrl = tinyUrl;
                    }
                    if (urlCallback != null && !LText.empty(publicUrl)) {
                        urlCallback.onAvatarUrl(publicUrl);
                        ToastUtils.showText("上传头像成功");
                    } else {
                        ToastUtils.showText("上传头像失败，请重试");
                    }
                }
                // This event is sent after every successful response, whether or not a URL reached
                // the callback.
                AnalyticsTracker.create().setAction("geek-reg-info").put("p", "1").send();
            }

            @Override
            public void onUploadFailed(HttpError httpError) {
                activity.dismissProgressDialog();
                // On failure, the user sees the reason taken from the HTTP error.
                ToastUtils.showText(httpError.getErrorReason());
            }

            @Override
            public void onUploadStart() {
                activity.showProgressDialog("头像上传中，请稍候");
            }
        }, 0, 0);

    }
}
