/*
 * Uploads files concurrently, one request per file, and reports once after every request
 * completes. It returns the collected URLs if none failed, otherwise the failed files. Batch state
 * lives in completedCount and in the lists captured by the callbacks.
 */
package com.mitera.bradelia.module.contacts.quickhandle;

import com.mitera.bradelia.config.ApiUrls;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.FileUploadRequest;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

public class ResumeUploader {
    /**
     * Reset for each batch and shared by all of that batch's callbacks on this instance.
     */
    private int completedCount;

    public void uploadFiles(final List<File> files, final UploadCallback callback) {
        final int count = LList.getCount(files);
        // A null or empty list reports failure immediately, passing that same list.
        if (count == 0) {
            if (callback != null) {
                callback.onUploadFailed(files);
            }
            return;
        }
        completedCount = 0;
        final List<String> uploaded = new ArrayList<>();
        final List<File> failed = new ArrayList<>();
        for (final File file : files) {
            FileUploadRequest request = new FileUploadRequest(new ApiRequestCallback<FileUploadResponse>() {
                @Override
                public void onSuccess(RequestExtras<FileUploadResponse> cx) {
                    // A success with an empty URL adds nothing yet is not counted as failed, so
                    // onUploaded can receive fewer URLs than files.
                    String url = cx.value.url;
                    if (!LText.empty(url)) {
                        uploaded.add(url);
                    }
                }

                @Override
                public void onComplete() {
                    completedCount++;
                    // Reports only when the last completion arrives, e.g. 3 files with one failure
                    // report that single file.
                    if (completedCount == count && callback != null) {
                        if (failed.isEmpty()) {
                            callback.onUploaded(uploaded);
                        } else {
                            callback.onUploadFailed(failed);
                        }
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    failed.add(file);
                }
            }, ApiUrls.uploadSingleApi);
            request.multipartType = "0";
            request.file = file;
            request.source = "report";
            HttpLauncher.execute(request);
        }
    }

    public interface UploadCallback {
        void onUploaded(List<String> urls);

        void onUploadFailed(List<File> files);
    }
}
