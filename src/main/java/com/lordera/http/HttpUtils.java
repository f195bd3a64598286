/*
 * Converts RequestParams into OkHttp request pieces: a query appended to a URL, a url-encoded form
 * body, or a multipart body whose file parts report combined upload progress. Empty keys are
 * skipped, and plain values are turned into strings. For multipart bodies, the file sizes are
 * summed first so each file's progress is scaled against the total of all files.
 */
package com.lordera.http;

import android.net.Uri;
import android.text.TextUtils;

import com.zalsara.lbase.util.L;
import com.lordera.http.callback.CallbackExecutor;
import com.lordera.http.client.listener.RequestProgressListener;
import com.lordera.http.config.RequestParams;
import com.lordera.http.request.ProgressBodyFactory;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtils {

    /**
     * Strings are returned as is, boxed numbers and booleans go through String.valueOf, and any
     * other object goes through its own toString.
     */
    public static String toStringValue(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Integer) {
            return String.valueOf(value);
        } else if (value instanceof Boolean) {
            return String.valueOf(value);
        } else if (value instanceof Long) {
            return String.valueOf(value);
        } else if (value instanceof Float) {
            return String.valueOf(value);
        } else if (value instanceof Short) {
            return String.valueOf(value);
        } else {
            return value.toString();
        }
    }

    public static String appendQueryParams(String url, RequestParams params) {
        // The URL is returned unchanged when it is empty or there are no parameters, so null
        // params are accepted here.
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.getKeys()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String paramValue = toStringValue(params.get(key));
            if (paramValue == null) {
                continue;
            }
            builder.appendQueryParameter(key, paramValue);
        }
        return builder.build().toString();
    }


    /**
     * params must not be null. The builder is returned unbuilt so the caller can add fields before
     * build().
     */
    public static FormBody.Builder toFormBody(RequestParams params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params.isEmpty()) {
            return builder;
        }
        for (String key : params.getKeys()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            builder.add(key, toStringValue(params.get(key)));
        }
        return builder;

    }

    public static MultipartBody.Builder toMultipartBody(RequestParams params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.getKeys()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = params.get(key);
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),RequestBody.create(null, value));
        }
        long totalLength=0;
        long offset=0;
        // The first pass sums the sizes of existing files using the same skip rules as the second
        // pass, so the total matches the parts actually added.
        for (String key : params.getFileKeys()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            File file = params.getFile(key);
            if (file == null || !file.exists()) {
                continue;
            }
            totalLength+=file.length();
        }
        for (String key : params.getFileKeys()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            File file = params.getFile(key);
            if (file == null || !file.exists()) {
                continue;
            }
            // offset is the combined size of the files already added, passed by value so each body
            // keeps its own starting point.
            builder.addFormDataPart(key, file.getName(),
                    createFileRequestBody(file,params.getOnRequestProgressListener(),totalLength,offset));
            offset+=file.length();

        }
        return builder;
    }

    private static RequestBody createFileRequestBody(File file,
                                                     RequestProgressListener listener, long totalLength, long offset) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return ProgressBodyFactory.wrap(requestBody, new ProgressBodyFactory.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten) {
                L.d("Util", "offset =" + offset
                        + ", bytesWritten = " + bytesWritten + ", totalLength = " + totalLength);
                   // Nothing is posted when no listener was set; otherwise the listener call is
                   // handed to CallbackExecutor.
                   if (listener != null) {
                    CallbackExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is overall, not per file. With files of 100 and 300 bytes,
                            // the second body has offset 100 and totalLength 400, so a
                            // bytesWritten of 150 gives (100+150)/400 = 0.625.
                            float progress = (offset + bytesWritten) * 1.0f / totalLength;
                            L.d("Util", "progress = " + progress);
                            listener.onProgress(progress);
                        }
                    });
                }
            }
        });
    }
}
