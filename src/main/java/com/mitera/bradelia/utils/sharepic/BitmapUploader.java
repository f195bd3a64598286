/*
 * Uploads a bitmap synchronously. It writes the bitmap as a PNG into the app cache, sends it
 * through the HTTP layer, and blocks the calling thread until the request completes or 60 seconds
 * pass. The shared instance has no fields, so every call works only with its own locals.
 */
package com.mitera.bradelia.utils.sharepic;

import android.graphics.Bitmap;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.FileUploadRequest;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 把分享图上传到文件服务，返回图片地址。upload 会阻塞到上传结束，只能在后台线程调用。
 */
public class BitmapUploader {

    private static final BitmapUploader INSTANCE = new BitmapUploader();

    public static BitmapUploader getInstance() {
        return INSTANCE;
    }

    /** 失败时为 null */
    public String upload(Bitmap bitmap) {
        // The file goes in a share subfolder of the cache dir and is named by the current millis;
        // mkdirs creates the folder on first use.
        File file = new File(new File(App.get().getCacheDir(), "share"), "upload_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        // A write failure returns null before any request is sent.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        // The one-element array lets the anonymous callback hand the URL back to this thread.
        final String[] url = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        FileUploadRequest request = new FileUploadRequest(new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onSuccess(RequestExtras<FileUploadResponse> data) {
                url[0] = data.value == null ? null : data.value.url;
            }

            @Override
            public void onComplete() {
                done.countDown();
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }, ApiUrls.uploadSingleApi);
        // 图片上传 multipart 类型为 "0"
        request.multipartType = "0";
        request.file = file;
        request.source = "share";
        HttpLauncher.execute(request);
        try {
            // Waits for onComplete; after a timeout or interrupt it returns whatever URL is set,
            // which is null unless onSuccess already ran, and it restores the interrupt flag.
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // The temp file is deleted once waiting ends, whatever the outcome.
            file.delete();
        }
        return url[0];
    }
}
