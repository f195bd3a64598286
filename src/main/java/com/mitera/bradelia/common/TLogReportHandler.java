/*
 * Uploads log files handed over by the calendar reporter and records each upload's outcome as an
 * APM event. For each existing file it tries to upload a temporary copy, which is deleted once the
 * request completes, and falls back to the original file, which is kept. The upload callback turns
 * the server response or HTTP error into a JSON payload for reportResult.
 */
package com.mitera.bradelia.common;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.config.ApiUrls;
import com.zalsara.lbase.util.L;
import com.tencent.bugly.crashreport.CrashReport;
import com.melrotor.lib.tlog.report.CalendarReporter;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.file.FileUtils;

import java.io.File;

import net.bradelia.api.FileUploadRequest;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * <br>Description: 上传日志文件并将结果上报到APM的一个ReportHandler
 * </p>
 */
public class TLogReportHandler implements CalendarReporter.ReportFactory {

    @Override
    public void uploadFiles(File[] files) {
        if (files == null || files.length == 0) {
            return;
        }
        for (File f : files) {
            if (f == null || !f.exists()) {
                continue;
            }
            File tempFile = null;
            try {
                // Copying first means the upload reads a snapshot of the file. A failed copy is
                // reported to Bugly, and the original is sent instead.
                tempFile = FileUtils.copyToTemp(f);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            if (tempFile != null) {
                uploadInfoFile(tempFile, true);
            } else {
                uploadInfoFile(f, false);
            }
        }

        // Records a caught exception in Bugly once per call with a non-empty array, even when
        // every file was skipped.
        CrashReport.postCatchedException(new Exception("Upload info file!"));

    }

    private void uploadInfoFile(final File file, final boolean deleteAfter) {
        L.info("TwlReportHandler", "TwlReportHandler %s", "upload info file");

        uploadFile(file, new ApiRequestCallback<FileUploadResponse>() {


            @Override
            public void handleInChildThread(RequestExtras<FileUploadResponse> extras) {
                // A missing response, or one whose isSuccess is false, is reported as a failure
                // with the fixed reason "response error".
                if (extras == null || extras.value == null || !extras.value.isSuccess()) {
                    reportResult(false, "", "response error");
                } else {
                    // 上报结果
                    reportResult(true, extras.value.url, "");
                }
            }

            @Override
            public void handleErrorInChildThread(HttpError error) {
                reportResult(false, "", error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Only temporary copies are deleted, and the result of delete is only logged.
                if (deleteAfter) {
                    boolean deleted = file.delete();
                    L.d("TwlReportHandler", "file<" + file.getAbsolutePath() + "> deleted: "
                            + deleted);
                }
            }

            @Override
            public void onSuccess(RequestExtras<FileUploadResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
    }

    public static void uploadFile(File file, ApiRequestCallback<FileUploadResponse> cb) {
        FileUploadRequest request = new FileUploadRequest(cb, ApiUrls.uploadAppLogApi);
        request.file = file;
        HttpLauncher.execute(request);
    }

    /**
     * 上报文件上传结果
     *
     * @param success   上传是否成功
     * @param urls      上传后相应的url地址
     * @param errReason 失败原因
     */
    private void reportResult(boolean success, String urls, String errReason) {
        // For example, a success gives {"log_address":["<url>"],"error_reason":""}. A failure puts
        // an empty string in the array and fills in the error reason.
        JSONObject reportObject = new JSONObject();
        try {
            JSONArray urlArray = new JSONArray();
            urlArray.put(urls);
            reportObject.put("log_address", urlArray);
            reportObject.put("error_reason", errReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event type tells success from failure, and the JSON payload goes in parameter "p2".
        ApmAnalyzer.create()
                .setActionAndType("action_t_log",
                        success ? "t_log_success" : "t_log_failed")
                .addParam("p2", reportObject.toString())
                .save();

    }

}
