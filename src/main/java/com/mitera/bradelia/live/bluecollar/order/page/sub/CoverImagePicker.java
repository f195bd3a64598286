/*
 * Lets the user pick a cover image from a bottom sheet, gets a file through PhotoPicker, uploads
 * it as a multipart request and passes the returned small and full URLs to an UploadCallback. Both
 * pick routes end in uploadFile. uploadFile checks the file, shows a progress dialog when the
 * request starts and hides it in onComplete. The host activity is shared by inflation, the sheet,
 * PhotoPicker and the progress dialog, and the bottomDialog field holds only the sheet built by
 * the latest showPickerDialog call.
 */
package com.mitera.bradelia.live.bluecollar.order.page.sub;

import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.io.File;

import net.bradelia.api.FileUploadRequest;
import net.bradelia.api.FileUploadResponse;

public class CoverImagePicker {

    /**
     * Host used for inflating the sheet, launching PhotoPicker and showing or hiding the progress
     * dialog.
     */
    private BaseActivity activity;
    /**
     * Set by each showPickerDialog call; the three click handlers dismiss whatever instance it
     * holds.
     */
    private BottomViewDialog bottomDialog;


    /**
     * Receives the upload result, and only when the response body is non-null.
     */
    public interface UploadCallback {
        void onUploaded(String tinyUrl, String url);
    }

    /**
     * May be null, in which case a successful upload reports nothing.
     */
    private UploadCallback callback;

    public CoverImagePicker(BaseActivity activity, UploadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A new content view and dialog are built on every call, so the listeners bound below always
     * belong to the sheet that is shown.
     */
    public void showPickerDialog() {
        View contentView = LayoutInflater.from(activity).inflate(LiveResources.LayoutRes.live_bottom_select_camera_or_photo_view, null);
        contentView.findViewById(LiveResources.IdRes.cancel_tv).setOnClickListener(this::onCancelClick);
        contentView.findViewById(LiveResources.IdRes.photo_tv).setOnClickListener(this::onPhotoClick);
        contentView.findViewById(LiveResources.IdRes.camera_tv).setOnClickListener(this::onCameraClick);

        // Dismissing the earlier sheet first stops two sheets from stacking when this is called
        // twice in a row.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    /**
     * The handlers read bottomDialog without a null check; they are attached only to a view that
     * is shown inside that dialog.
     */
    private void onCancelClick(View view) {
        bottomDialog.dismiss();
    }

    /**
     * The photo row dismisses the sheet first, then starts takePhoto, which goes through
     * PhotoPicker.pickSinglePhoto.
     */
    private void onPhotoClick(View view) {
        bottomDialog.dismiss();
        takePhoto();
    }

    /**
     * The camera row runs pickFromAlbum, which goes through PhotoPicker.takePhotoUncompressed.
     */
    private void onCameraClick(View view) {
        bottomDialog.dismiss();
        pickFromAlbum();
    }

    /**
     * Public, so callers can start this route without the sheet; the file it returns is uploaded
     * as is.
     */
    public void pickFromAlbum() {
        PhotoPicker.takePhotoUncompressed(activity, file -> {
            onPhotoPicked(file);
        });
    }

    private void onPhotoPicked(File file) {
        uploadFile(file);
    }

    public void takePhoto() {
        PhotoPicker.pickSinglePhoto(activity, file -> {
            onPhotoCaptured(file);
        });
    }

    private void onPhotoCaptured(File file) {
        uploadFile(file);
    }

    /**
     * Public entry shared by both pick routes; the file is sent unchanged under the
     * "blue_live_cover" source tag.
     */
    public void uploadFile(File uploadFile) {
        // A null or missing file shows a toast and sends no request, and the callback is not
        // called; the progress dialog is dismissed in case a caller had already shown it.
        if (uploadFile == null || !uploadFile.exists()) {
            T.ss("文件不存在");
            activity.dismissProgressDialog();
            return;
        }
        FileUploadRequest resumeRequest = new FileUploadRequest(new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("图片上传中...");
            }

            @Override
            public void onSuccess(RequestExtras<FileUploadResponse> resp) {
                FileUploadResponse response = resp.value;
                // An empty body returns without calling back; hiding the progress dialog is left
                // to onComplete.
                if (response == null) {
                    return;
                }
                if (callback != null) {
                    callback.onUploaded(response.tinyUrl, response.url);
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss("文件不存在");
            }
        }, ApiUrls.uploadSingleApi);
        // These fields are set after construction and before execute, so the request carries them
        // when it is sent.
        resumeRequest.multipartType = "0";
        resumeRequest.file = uploadFile;
        resumeRequest.source = "blue_live_cover";
        HttpLauncher.execute(resumeRequest);
    }
}
