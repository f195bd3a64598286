/*
 * Download listener that forwards the library's success and fail calls to the abstract onSuccess
 * and onFial. After a failure, and only while the device is connected, it also logs the network
 * type, URL and error, plus the HTTP DNS cache.
 */
package net.bradelia.base;

import com.mitera.bradelia.common.httpdns.HttpDnsHelper;
import com.zalsara.lbase.LBase;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.callback.DownloadListener2;
import com.lordera.http.error.HttpError;
import com.lordera.util.NetworkUtils;

import java.io.File;

public abstract class BaseFileDownloadCallback extends DownloadListener2 {

    @Override
    public abstract void onSuccess(String url, File file);

    @Override
    public abstract void onFial(String url, HttpError error);

    @Override
    public void fail(String url, HttpError error) {
        // onFial runs before the logging and outside the try block, so its exceptions propagate
        // while logging exceptions are swallowed.
        onFial(url, error);
        try {
            if (NetworkUtils.isNetworkConnected(LBase.getContext())) {
                // Used when the error carries no exception.
                String errorInfo = "unkown";
                if (error.getException() != null) {
                    errorInfo = error.getException().toString();
                }

                TLog.info("api_error", "Error from BaseFileDownloadCallback:%s||%s||%s",
                        NetworkUtils.getNetworkTypeName(LBase.getContext()),
                        url,
                        errorInfo);

                HttpDnsHelper.logCache();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void success(String url, File file) {
        onSuccess(url, file);
    }
}
