/*
 * Base callback for API requests. It sorts a parsed response into success, server common error or
 * business error, as the response's own checks decide, and builds an HttpError with a fallback
 * message for each failure. The overridable handleInChildThread and handleErrorInChildThread hooks
 * run synchronously inside dealResponse and dealFail. After them, onSuccess or onFailed, followed
 * by onComplete, is posted to CallbackExecutor. Login errors and verification requests are also
 * announced by broadcast.
 */
package net.bradelia.base;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitera.bradelia.common.httpdns.HttpDnsHelper;
import com.mitera.bradelia.config.AppConstants;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.L;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.RequestExtras;
import com.lordera.http.callback.AbsResponseCallback;
import com.lordera.http.callback.CallbackExecutor;
import com.lordera.http.client.AbsApiResponse;
import com.lordera.http.error.AbsRequestException;
import com.lordera.http.error.HttpError;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.TWLException;
import com.lordera.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Response;

public abstract class ApiRequestCallback<T extends AbsApiResponse> extends AbsResponseCallback<T> {

    @Override
    public RequestExtras<T> parseResponse(Response response) throws IOException, AbsRequestException {
        return super.parseResponse(response);
    }

    @Override
    public void dealResponse(final RequestExtras<T> result) {
        L.d("requestTime", "==========:" + request.requestTime);
        // result.value is dereferenced without a check, so parsing must always supply a response
        // object.
        final T response = result.value;
        if (response.isSuccess()) {
            //默认在子线程处理一些逻辑，如果需要，可重写handleInChildThread()
            handleInChildThread(result);

            // onSuccess and onComplete run in one posted task, so onComplete always follows
            // onSuccess.
            CallbackExecutor.getInstance().execute(() -> {
                //成功后回调
                onSuccess(result);

                //完成回调
                onComplete();
            });
        } else if (response.isServerCommonError()) {
            String errMsg = response.message;
            // An empty server message is replaced by a server-common-error label plus the code, so
            // onFailed never gets a blank message.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "服务器公共异常：" + response.code;
            }
            HttpError error = new HttpError(response.code, errMsg);
            error.setResponse(response);
            dealFail(error);
        } else {
            String errMsg = response.message;
            // Same fallback as above, but labelled as a business error.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "服务器业务异常：" + response.code;
            }
            HttpError error = new HttpError(response.code, errMsg);
            error.setResponse(response);
            dealFail(error);
        }
        {//签名错误上报
            // Code 8 is reported as a signature error after the branch above has already handled
            // the response, so it is both failed and reported.
            if (response.code == 8)
                ErrorReporter.report(new TWLException(11114, new Exception("sig error")));
        }
    }

    @Override
    public void dealFail(final HttpError error) {
        // Only errors carrying an exception are logged and recorded; the network type and HTTP DNS
        // cache are logged only while a connection exists.
        if (error.getException() != null) {
            Exception e = error.getException();
            if (e != null) {
                //仅仅为了对网络类别和url统计
                if (NetworkUtils.isNetworkConnected(LBase.getContext())) {
                    TLog.info("api_error", "Error from ApiRequestCallback:%s||%s||%s",
                            NetworkUtils.getNetworkTypeName(LBase.getContext()),
                            getUrl() == null ? "null" : getUrl(),
                            e.toString());

                    HttpDnsHelper.logCache();
                }
                //此处异常统计
                RequestStatistics.record(getUrl(), "error:" + e.toString());
            }
        }
        // If the hook throws, the finally block still posts onFailed and onComplete, and the
        // return stops them being posted a second time below.
        try {
            //默认在子线程处理一些逻辑，如果需要，可重写handleErrorInChildThread()
            handleErrorInChildThread(error);
        } catch (Throwable throwable) {
            try {
                throwable.printStackTrace();
            } finally {
                CallbackExecutor.getInstance().execute(() -> {
                    //失败后回调
                    onFailed(error);

                    //完成回调
                    onComplete();
                });
            }
            return;
        }

        CallbackExecutor.getInstance().execute(() -> {
            //失败后回调
            onFailed(error);

            //完成回调
            onComplete();
        });
    }

    @Override
    public void onLoginError(String message) {
        // Only onComplete is posted here; onFailed is not called for login errors. The broadcast
        // stays within the app.
        super.onLoginError(message);
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_LOGIN_ERROR_ACTION);
        intent.putExtra(AppConstants.DATA_STRING, message);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        LocalBroadcastManager.getInstance(LBase.getApplication().getContext()).sendBroadcast(intent);

        CallbackExecutor.getInstance().execute(() -> {
            //完成回调
            onComplete();
        });
    }

    @Override
    public void onVerify(int errorCode, String message, long expireTime) {
        // Unlike onLoginError, this uses a global broadcast and also posts onFailed with the error
        // code and an empty message. The posting happens before the broadcast is sent.
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_MACHINE_VERIFY_ACTION);
        intent.putExtra(AppConstants.DATA_STRING, message);
        intent.putExtra(AppConstants.DATA_INT, errorCode);
        intent.putExtra(AppConstants.DATA_LONG, expireTime);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        CallbackExecutor.getInstance().execute(() -> {
            HttpError error = new HttpError(errorCode, "");
            ApiRequestCallback.this.onFailed(error);

            //完成回调
            onComplete();
        });

        LBase.getContext().sendBroadcast(intent);
    }
}
