/*
 * Runs a two-stage check through an external SDK object and turns the outcome into a single string
 * result for a FacePlusCallback. startVerify hands the SDK the context, bizToken, the fixed
 * language "en" and the licence. Only result code 1000 leads on to startDetect, and its success
 * writes the returned bestImg string to a cache file and uploads it, reporting the uploaded URL.
 * Each failure path reports an empty string. The progress flag is raised by the SDK's first
 * callback and lowered where each path ends.
 */
package com.mitera.bradelia.common;

import android.content.Context;

import com.mitera.bradelia.config.ApiUrls;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.file.FileUtils;

import java.io.File;
import java.io.IOException;

import net.bradelia.api.FileUploadRequest;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

public class FacePlusVerifier {
    /**
     * Passed to the SDK and also used to locate the cache directory for the file that is uploaded.
     */
    Context context;
    private FacePlusCallback callback;

    public FacePlusVerifier(Context context, FacePlusCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startVerify(String bizToken, String licence) {
        liveDetector= com.megvii.meglive_sdk.h.a_2.a();
        liveDetector.a(this.context, bizToken, "en", licence, new com.megvii.meglive_sdk.g.b_2() {
            @Override
            public void a() {
                callback.onShowProgress(true);
            }
            @Override
            public void a(String s, int errorCode, String errorMsg) {
                L.d("faceplus", "start ===onPreFinish===" + errorCode + " m:" + errorMsg);
                // Any code other than 1000 ends the flow here with progress hidden and an empty
                // result.
                if (errorCode == 1000) {
                    startDetect();
                } else {
                    callback.onShowProgress(false);
                    callback.onFacePlusResult("");
                }
            }
        });
    }
    /**
     * Set by startVerify; startDetect is reached only from that call's callback and relies on this
     * field already being set.
     */
    com.megvii.meglive_sdk.h.a_2 liveDetector;

    private void startDetect() {
        L.d("faceplus", "=========goDetect===");
        liveDetector.a(0);
        liveDetector.a(new com.megvii.meglive_sdk.g.a_2() {
            @Override
            public void a(String s, int errorCode, String errorMsg, String bestImg) {
                L.d("faceplus", "====goDetect ==onDetectFinish===" + errorCode + " m:" + errorMsg);
                if (errorCode == 1000) {
                    //上传服务端
                    final File file = new File(FileUtils.getCacheDirectory(context).getAbsolutePath(), "faceplus_" + System.currentTimeMillis());
                    try {
                        FileUtils.writeText(file, bestImg);
                        L.d("faceplus", "=========goDetect===file:"+file.getAbsolutePath());
                        FileUploadRequest request = new FileUploadRequest(new ApiRequestCallback<FileUploadResponse>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(RequestExtras<FileUploadResponse> requestExtras) {
                                // On success the result handed back is the URL from the upload
                                // response.
                                callback.onFacePlusResult(requestExtras.value.url);
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                L.d("faceplus", "=========goDetect upload error:"+error.getErrorReason());
                                callback.onFacePlusResult("");
                            }

                            @Override
                            public void onComplete() {
                                L.d("faceplus", "=========goDetect upload onComplete===");
                                // The temporary file is removed when the upload completes, and
                                // only then is progress hidden.
                                file.delete();
                                callback.onShowProgress(false);
                            }
                        }, ApiUrls.uploadSingleApi);
                        request.file = file;
                        request.source = "certify";
                        request.multipartType = "2";
                        HttpLauncher.execute(request);
                    } catch (IOException e) {
                        L.d("faceplus", "=========goDetect===e:"+e.toString());
                        file.delete();
                        e.printStackTrace();
                        callback.onShowProgress(false);
                        callback.onFacePlusResult("");
                    }
                } else {
                    callback.onShowProgress(false);
                    callback.onFacePlusResult("");
                }
            }
        });
    }


    /**
     * onFacePlusResult receives either the uploaded URL or, on any failure, an empty string.
     */
    public interface FacePlusCallback {
        void onShowProgress(boolean isShow);
        void onFacePlusResult(String result);
    }
}
