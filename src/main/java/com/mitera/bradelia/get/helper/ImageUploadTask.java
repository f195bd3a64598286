/*
 * Uploads a batch of local image files in one multi-file request and reports the outcome through
 * UploadCallback. execute turns each path into a File, tags the request with a source value and
 * launches it. The response handler joins the returned non-empty URLs with commas and keeps the
 * first one. A response with no usable URL is reported through onFailed, the same as an HTTP
 * error.
 */
package com.mitera.bradelia.get.helper;

import android.text.TextUtils;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;

import java.io.File;
import java.util.List;

/**
 * 上传发布内容里的本地图片；成功时回调逗号分隔的图片地址与第一张图的地址
 */
public class ImageUploadTask {

    public interface UploadCallback {
        void onSuccess(String urls, String firstUrl);

        void onFailed(String msg);
    }

    /**
     * Local file paths, each sent as one File in list order.
     */
    private final List<String> paths;
    private final UploadCallback callback;

    public ImageUploadTask(List<String> paths, UploadCallback callback) {
        this.paths = paths;
        this.callback = callback;
    }

    public void execute() {
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onSuccess(RequestExtras<MultiFileUploadResponse> extras) {
                // firstUrl is set only while the builder is still empty, so it is the first
                // non-empty URL even when earlier entries are skipped; for example [null, "a", "",
                // "b"] gives urls "a,b" and firstUrl "a".
                StringBuilder urls = new StringBuilder();
                String firstUrl = null;
                List<ImageUrlBean> urlList = extras.value.urlList;
                if (urlList != null) {
                    for (ImageUrlBean bean : urlList) {
                        if (bean == null || TextUtils.isEmpty(bean.url)) continue;
                        if (urls.length() > 0) urls.append(",");
                        else firstUrl = bean.url;
                        urls.append(bean.url);
                    }
                }
                // This keeps onSuccess from ever receiving an empty URL string; a list that is
                // null, empty or all blank ends here.
                if (urls.length() == 0) {
                    callback.onFailed("no image url");
                } else {
                    callback.onSuccess(urls.toString(), firstUrl);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onFailed(error.getErrorReason());
            }
        }, ApiUrls.uploadMultiPhotoApi);
        for (String path : paths) {
            request.file_list.add(new File(path));
        }
        request.source = "get";
        HttpLauncher.execute(request);
    }
}
