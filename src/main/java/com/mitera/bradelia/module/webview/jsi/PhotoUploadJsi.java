/*
 * Handles a web page's request to pick or shoot photos or videos, uploads them, and reports the
 * uploaded results back to the page. handle copies the message parameters into a shared
 * PhotoParamsBean and, on the main thread, opens the camera, the gallery or a chooser dialog
 * depending on the album type. Picked files become one compress-and-upload task for all images
 * plus one storage upload per video, all kept in the tasks list. Each task sets its own state,
 * which posts notifyUploadComplete to the main thread. Once no task is pending, the results of the
 * succeeded tasks are joined into one JSON array for the page's script interface.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.dialog.AvatarPickDialog;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.module.webview.PhotoParamsBean;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.bradelia.api.GetAuthorityTempTokenRequest;
import net.bradelia.api.GetAuthorityTempTokenResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadJsi extends BaseJsi {
    /**
     * Reused for every message: applyParams clears it before filling it, and the picker callbacks
     * read it later, so a newer message replaces the settings that an open picker reads.
     */
    private final PhotoParamsBean photoParams = new PhotoParamsBean();
    /**
     * The current batch: each new result clears it first, and notifyUploadComplete and release
     * walk it to judge or stop the batch.
     */
    private final List<UploadTask> tasks = new ArrayList<>();

    public PhotoUploadJsi(WebViewHost host) {
        super(host);
    }

    @Override
    public void handle(PostMessage postMessage) {
        PostMessage.Params params = postMessage.params;

        // A message without params is ignored, and no picker is opened.
        if (params != null) {
            applyParams(params);
        }
    }

    private void applyParams(PostMessage.Params params) {
        // Clearing first keeps crop and minimum-size values from an earlier message out of this
        // one, because the blocks below set them only under conditions.
        photoParams.clear();

        photoParams.pri = params.pri;
        photoParams.uploadPhotoSource = params.source;
        photoParams.albumType = params.type;
        photoParams.cropscale = params.cropscale;
        // Only the value 1 turns video support on; 0, 2 or any other number leaves it off.
        photoParams.supportvideo = params.supportvideo == 1;

        // The crop box is as wide as the display and cropscale times as tall, truncated to int: a
        // 1080-pixel display with cropscale 0.75 gives 1080 by 810.
        if (photoParams.cropscale > 0) {
            photoParams.cutInfo = new CommonUiUtils.ScreenPoint();

            photoParams.cutInfo.first = App.get().getDisplayWidth();
            photoParams.cutInfo.second = (int) (photoParams.cutInfo.first * photoParams.cropscale);
        }

        // The minimum size is taken only when both values are positive; a single positive value
        // leaves both at their cleared defaults.
        if (params.minwidth > 0 && params.minheight > 0) {
            photoParams.minheight = params.minheight;
            photoParams.minwidth = params.minwidth;
        }

        // Posting through the main handler means the dialog and the picker launches run on the
        // main looper, whatever thread delivered the message.
        runOnMainThread(() -> pickPhotos(params));
    }

    private void pickPhotos(PostMessage.Params params) {
        // Only the maximum count is passed on directly; every other setting reaches the picker
        // through photoParams.
        showPhotoChooser(params.maximum); // 展示拍照相册选择框
    }

    private void showPhotoChooser(int maxSelectable) {
        // Camera results: onOneSelectListener hands a single file to the host as it is, while
        // onCompleteListener uploads the final, possibly cropped, file.
        PhotoPicker.PhotoSelectListener selectListener = new PhotoPicker.PhotoSelectListener() {
            @Override
            public void onOneSelectListener(File file) {
                getHost().uploadToWebView(file);
            }

            @Override
            public void onCompleteListener(File cropFile) {
                // A missing or deleted result file ends the flow with no upload and no callback to
                // the page.
                if (cropFile == null || !cropFile.exists()) {
                    return;
                }

                // 压缩并上传
                ImageUploadTask cropTask = new ImageUploadTask(Collections.singletonList(cropFile.getAbsolutePath()), PhotoUploadJsi.this, photoParams.uploadPhotoSource);
                // The crop result replaces any earlier batch, so notifyUploadComplete judges this
                // single task alone.
                tasks.clear();
                tasks.add(cropTask);
                runOnMainThread(cropTask);
            }
        };

        // Gallery results: the one-by-one callback forwards each non-empty path to the host as a
        // File, while the completion callback sends the whole list to uploadSelectedPaths.
        PhotoPicker.PathsResultListener pathsResultListener = new PhotoPicker.PathsResultListener() {
            @Override
            public void onOneSelectPaths(List<String> paths) {
                if (LList.isEmpty(paths)) {
                    return;
                }

                for (String path : paths) {
                    if (LText.empty(path)) {
                        continue;
                    }

                    getHost().uploadToWebView(new File(path));
                }
            }

            @Override
            public void onCompletePaths(List<String> paths) {
                if (LList.isEmpty(paths)) {
                    return;
                }
                uploadSelectedPaths(paths);
            }
        };

        if (photoParams.albumType == 1) { // 1-拍照
            PhotoPicker.takePhotoWithParams(getHostActivity(), photoParams, selectListener);
        } else if (photoParams.albumType == 2) { // 2-相册
            PhotoPicker.pickPhotosWithParams(getHostActivity(), photoParams, maxSelectable, pathsResultListener);
        } else { // 其他：弹框选择拍照或相册
            // The dialog reuses the same two listeners, so its camera and gallery buttons behave
            // exactly like album types 1 and 2.
            AvatarPickDialog dialog = new AvatarPickDialog(getHostActivity());
            dialog.setAlbumType(photoParams.albumType);
            dialog.show(new AvatarPickDialog.AvatarPickListener() {
                @Override
                public void onCameraClickListener() {
                    PhotoPicker.takePhotoWithParams(getHostActivity(), photoParams, selectListener);
                }

                @Override
                public void onGalleryClickListener() {
                    PhotoPicker.pickPhotosWithParams(getHostActivity(), photoParams, maxSelectable, pathsResultListener);
                }

                @Override
                public void onCancelClickListener() {
                    // On cancel the host gets a null value only when onlySelect is set; otherwise
                    // cancelling reports nothing.
                    if (photoParams.onlySelect) {
                        getHost().onReceiveValue(null);
                    }
                }
            });
        }
    }

    /**
     * Sorts the chosen paths by media kind and starts one upload batch: for example, three images
     * and two videos become one ImageUploadTask holding all three images plus two
     * VideoUploadTasks, three tasks in all.
     */
    private void uploadSelectedPaths(List<String> paths) {
        List<String> imagePaths = new ArrayList<>();
        List<String> videoPaths = new ArrayList<>();

        if (!LList.hasElement(paths)) {
            return;
        }

        for (String path : paths) {
            Uri uri = Uri.fromFile(new File(path));

            // A path that matches neither the image nor the video MIME set is dropped without
            // notice.
            if (isMatchingType(getHostActivity(), uri, com.zhihu.matisse.MimeType.ofImage()))
                imagePaths.add(path);

            else if (isMatchingType(getHostActivity(), uri, com.zhihu.matisse.MimeType.ofVideo()))
                videoPaths.add(path);
        }

        // The old batch is replaced only after sorting, and every task is added before any of them
        // runs, so each completion check sees the whole batch.
        tasks.clear();

        if (LList.hasElement(imagePaths))
            tasks.add(new ImageUploadTask(imagePaths, this, photoParams.uploadPhotoSource));

        if (LList.hasElement(videoPaths)) {
            for (String path : videoPaths)
                tasks.add(new VideoUploadTask(path, this));
        }

        if (LList.hasElement(tasks)) {
            // The progress dialog is shown only when at least one task exists;
            // notifyUploadComplete dismisses it once no task is pending.
            getHostActivity().showProgressDialog();

            // Each run only starts asynchronous work, so this loop returns before any upload ends.
            for (UploadTask task : tasks)
                task.run();
        }
    }

    /**
     * Decides whether a file URI belongs to any MIME type in the set. The first test maps the
     * resolver's MIME type to an extension and looks for it among each type's extensions. The
     * fallback compares a second, lowercased string against those extensions by suffix.
     */
    private static boolean isMatchingType(Context context, Uri uri, Set<com.zhihu.matisse.MimeType> set) {
        MimeTypeMap singleton = MimeTypeMap.getSingleton();

        // A null URI matches nothing.
        if (uri == null)
            return false;

        ContentResolver contentResolver = context.getContentResolver();
        String ext = singleton.getExtensionFromMimeType(contentResolver.getType(uri));

        String urlExt = null;
        boolean urlExtChecked = false;

        for (com.zhihu.matisse.MimeType mimeType : set) {
            Set<String> exts = mimeType.getExtensions();

            if (exts.contains(ext)) {
                return true;
            }

            // The second lookup runs at most once per call, on the first MIME type that fails the
            // exact test, and is reused for the rest.
            if (!urlExtChecked) {
                urlExt = com.zhihu.matisse.internal.a.d.b(contentResolver, uri);

                if (!TextUtils.isEmpty(urlExt))
                    urlExt = urlExt.toLowerCase(Locale.US);

                urlExtChecked = true;
            }

            // A suffix match is enough here: any lowercased value ending in one of the type's
            // extensions counts, and a null value never matches.
            for (String extension : exts) {
                if (urlExt != null && urlExt.endsWith(extension))
                    return true;
            }
        }

        return false;
    }

    private void runOnMainThread(Runnable runner) {
        // Posts to the application's main handler, so the runnable runs later on the main looper,
        // even when this is called from the main thread.
        App.get().getMainHandler().post(runner);
    }

    /**
     * Runs after each task changes state and returns quietly while any task is still pending, so
     * the page is answered only when the whole batch has settled.
     */
    private void notifyUploadComplete() {
        // When the activity is finishing or destroyed, all work is skipped, including dismissing
        // the dialog.
        if (getHostActivity().isFinishing() || getHostActivity().isDestroyed())
            return;

        List<UploadTask> doneTasks = new ArrayList<>();

        for (UploadTask task : tasks) {
            // One pending task is enough to wait, so the dialog stays up until the last state
            // change arrives.
            if (task.isPending()) {
                return;
            }

            if (task.isSucceeded()) {
                doneTasks.add(task);
            }
        }

        // The dialog is dismissed even when every task failed, but in that case the page gets no
        // call at all.
        getHostActivity().dismissProgressDialog();

        if (!LList.hasElement(doneTasks)) {
            return;
        }

        // Results are joined in task order and, within a task, in the order they were added.
        JSONArray array = new JSONArray();

        for (UploadTask task : doneTasks) {
            List<JSONObject> results = task.getResults();

            if (LList.hasElement(results)) {
                for (JSONObject o : results) {
                    array.put(o);
                }
            }
        }

        // The first argument is always 0 here; failed tasks add nothing, so a partial success
        // reports only the uploaded items.
        getHost().getJavascriptInterface().loadUploadPicComplete(0, array.toString());
    }

    @Override
    public void release() {
        // Cancels the unfinished tasks and forgets the batch; later notifications then see an
        // empty list and report nothing to the page.
        if (LList.hasElement(tasks)) {
            for (UploadTask task : tasks) {
                if (task.isPending()) {
                    task.cancel();
                }
            }

            tasks.clear();
        }

        super.release();
    }

    /**
     * Sends all of its image paths in one request after compressing them; both the crop path and
     * the gallery path use it.
     */
    public static class ImageUploadTask extends UploadTask {
        private final List<String> paths;
        private final String source;
        private ImageCompressUploadTask compressTask;

        public ImageUploadTask(List<String> paths, PhotoUploadJsi owner, String source) {
            super(owner);

            this.paths = paths;
            this.source = source;
        }

        @Override
        public void run() {
            startCompressUpload();
        }

        private void startCompressUpload() {
            // A new compress task is made on each run, so cancel only reaches the latest one.
            compressTask = new ImageCompressUploadTask(paths, source, this);
            compressTask.execute();
        }

        @Override
        public void cancel() {
            // compressTask is null until run, so cancelling before that reaches only the base
            // no-op.
            if (compressTask != null) {
                compressTask.cancelUpload();
            }

            super.cancel();
        }

        /**
         * Compresses on a background thread, then in onPostExecute on the main thread sends every
         * compressed file in one multi-file request. It reports only through the owner's state and
         * results.
         */
        private static class ImageCompressUploadTask extends AsyncTask<Void, Void, List<File>> {
            private final List<String> paths;
            private final String source;
            private MultiFileUploadRequest uploadRequest;
            private final UploadTask owner;

            ImageCompressUploadTask(List<String> paths, String source, UploadTask owner) {
                this.paths = paths;
                this.source = source;
                this.owner = owner;
            }

            @Override
            protected final List<File> doInBackground(Void... params) {
                List<File> files = null;

                try {
                    // An IOException leaves files null, which onPostExecute treats as failure; on
                    // success the list holds the compressed files, not the original paths.
                    files = top.zibin.luban.Luban.with(App.get()).load(paths).get();
                } catch (IOException e) {
                    L.e(e.getMessage());
                }

                return files;
            }

            @Override
            protected void onPostExecute(List<File> file_list) {
                super.onPostExecute(file_list);

                // No compressed files means state -1, and no request is sent.
                if (file_list == null || file_list.size() == 0) {
                    owner.setState(-1);

                    return;
                }

                // On success each URL bean is turned into a JSONObject through Gson. A bean whose
                // JSON cannot be parsed is skipped, yet the task still ends in state 1 whenever
                // the list was non-empty.
                uploadRequest = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<MultiFileUploadResponse> requestExtras) {
                        List<ImageUrlBean> beans = requestExtras.value.urlList;

                        if (LList.hasElement(beans)) {
                            for (ImageUrlBean bean : beans) {
                                try {
                                    JSONObject json = new JSONObject(new Gson().toJson(bean));

                                    owner.addResult(json);
                                } catch (JSONException ignored) {
                                }
                            }

                            owner.setState(1);
                        } else {
                            owner.setState(-1);
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // A failed request marks the task failed; onComplete adds nothing to
                        // either outcome.
                        owner.setState(-1);
                    }

                    @Override
                    public void onComplete() {
                    }
                }, ApiUrls.uploadMultiPhotoApi);

                uploadRequest.file_list = file_list;
                uploadRequest.source = source;

                HttpLauncher.execute(uploadRequest);
            }

            public void cancelUpload() {
                // The background step is cancelled only while it is queued or running, and the
                // HTTP request exists only after compression finished, so both checks are needed.
                if (getStatus() != Status.FINISHED) {
                    cancel(true);
                }

                if (uploadRequest != null) {
                    uploadRequest.cancelRequest();
                }
            }
        }
    }

    /**
     * Uploads one video in two steps: first a temporary-token request, then an object-storage put
     * using the credentials, endpoint, bucket and key the token response returns.
     */
    public static class VideoUploadTask extends UploadTask {
        private final String filePath;
        private OSSAsyncTask<PutObjectResult> ossTask;

        public VideoUploadTask(String filePath, PhotoUploadJsi owner) {
            super(owner);

            this.filePath = filePath;
        }

        @Override
        public void run() {
            startUpload(filePath);
        }

        private void startUpload(String filePath) {
            requestAuthToken(filePath);
        }

        private void requestAuthToken(String filePath) {
            File file = new File(filePath);
            // A failed token request marks the task failed without a toast, unlike the checks in
            // uploadWithToken.
            GetAuthorityTempTokenRequest request = new GetAuthorityTempTokenRequest(new ApiRequestCallback<GetAuthorityTempTokenResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetAuthorityTempTokenResponse> requestExtras) {
                    GetAuthorityTempTokenResponse data = requestExtras.value;

                    uploadWithToken(data, file);
                }

                @Override
                public void onFailed(HttpError httpError) {
                    setState(-1);
                }

                @Override
                public void onComplete() {
                }
            });

            request.source = "feed_back";
            // The request carries only the file name; the storage key comes back in the response.
            request.fileName = file.getName();

            request.execute();
        }

        private void uploadWithToken(GetAuthorityTempTokenResponse data, File file) {
            String accessKey = data.accessKeyId;
            String accessKeySecret = data.accessKeySecret;
            String accessToken = data.securityToken;
            String endPoint = data.endpoint;

            // Missing credentials or endpoint show a toast and mark the task failed, so the batch
            // can still finish.
            if (LText.empty(accessKey) || LText.empty(accessKeySecret) || LText.empty(accessToken) || LText.empty(endPoint)) {
                ToastUtils.showText("内部错误，请重试");
                setState(-1);
                return;
            }

            // The three credential values from the response feed a session-token provider, which
            // the client uses to sign its put.
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKey, accessKeySecret, accessToken);

            ClientConfiguration conf = new ClientConfiguration();

            // Client limits: 15-second connect and socket timeouts, at most 5 concurrent requests,
            // and 2 retries on error.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);

            OSS oss = new OSSClient(App.getAppContext(), endPoint, credentialProvider, conf);

            String bucketName = data.ossBucket;
            String objectKey = data.ossKey; // 此处上传路径和对应文件的文件名

            if (!LText.empty(bucketName) && !LText.empty(objectKey)) {
                // Only the first leading slash is dropped for the storage key, so "/a/b.mp4"
                // becomes "a/b.mp4"; the result JSON below still uses the key as it was received.
                String uploadKey = objectKey.startsWith("/") ? objectKey.replaceFirst("/", "") : objectKey;

                PutObjectRequest put = new PutObjectRequest(bucketName, uploadKey, file.getAbsolutePath());

                // Progress is only logged; nothing reaches the page until the put completes.
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        L.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });

                // 使用异步上传
                ossTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    // 上传成功
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        L.d("PutObject", "UploadSuccess");
                        L.d("ETag", result.getETag());
                        L.d("RequestId", result.getRequestId());

                        try {
                            // The videoUrl field carries the key exactly as received from the
                            // token response, tagged with type video.
                            JSONObject json = new JSONObject(String.format(Locale.getDefault(), "{\"type\": \"video\", \"videoUrl\": \"%s\"}", objectKey));

                            addResult(json);

                            setState(1);

                            trackUpload(1);
                        } catch (Exception ignored) {
                            setState(-1);

                            trackUpload(0);
                        }
                    }

                    // 上传失败
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常。
                        if (clientExcepion != null) {
                            // 本地异常，如网络异常等。
                            clientExcepion.printStackTrace();
                        }

                        if (serviceException != null) {
                            // 服务异常。
                            L.e("ErrorCode", serviceException.getErrorCode());
                            L.e("RequestId", serviceException.getRequestId());
                            L.e("HostId", serviceException.getHostId());
                            L.e("RawMessage", serviceException.getRawMessage());
                        }

                        // A client error, a service error or both end the task as failed and
                        // record p = 0.
                        setState(-1);

                        trackUpload(0);
                    }

                    // Sends one analytics event, with p set to 1 on success and 0 on failure.
                    private void trackUpload(int p) {
                        AnalyticsTracker.create().setAction("system-feedback-upload-video").putInt("p", p).send();
                    }
                });
            } else {
                // A missing bucket or key also shows a toast and marks the task failed.
                ToastUtils.showText("内部错误，请重试");
                setState(-1);
            }
        }

        @Override
        public void cancel() {
            // ossTask is set only once the put has started, so before that only the base no-op
            // runs.
            super.cancel();

            if (ossTask != null) {
                ossTask.cancel();
            }
        }
    }

    /**
     * Shared state of one batch member: a state code, the JSON results it has gathered, and the
     * owning PhotoUploadJsi it reports to.
     */
    public static abstract class UploadTask implements Runnable {
        private final PhotoUploadJsi owner;
        private int state; // 0：进行中，1：成功，-1：失败
        private final List<JSONObject> results;

        public UploadTask(PhotoUploadJsi owner) {
            state = 0;
            results = new ArrayList<>();
            this.owner = owner;
        }

        public PhotoUploadJsi getOwner() {
            return owner;
        }

        @Override
        public void run() {
        }

        public void cancel() {

        }

        /**
         * Every state change, even to the same value, posts one more completion check to the
         * owner.
         */
        public void setState(int stat) {
            state = stat;

            postFinish();
        }

        public void addResult(JSONObject result) {
            results.add(result);
        }

        /**
         * Returns the live list, not a copy; notifyUploadComplete reads it once the task has left
         * the pending state.
         */
        public List<JSONObject> getResults() {
            return results;
        }

        private void notifyOwnerFinished() {
            getOwner().notifyUploadComplete();
        }

        public void postFinish() {
            // The check goes through the main handler, so notifyUploadComplete and the tasks list
            // are read on the main thread, whichever thread set the state.
            getOwner().runOnMainThread(this::notifyOwnerFinished);
        }

        /**
         * Only state 0 counts as pending: 1 and -1 both count as settled, but only 1 counts as
         * succeeded.
         */
        public boolean isPending() {
            return state == 0;
        }

        public boolean isSucceeded() {
            return state == 1;
        }
    }
}
