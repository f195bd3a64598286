/*
 * Adapts an OkHttp response to an HttpCallback. Successful statuses are parsed by the callback and
 * handed back to it, while error statuses and each kind of thrown exception become a failure,
 * login-error or verify notice. Parse results and failures go to the callback on the thread OkHttp
 * uses for the callback. Login and verify notices are posted through the CallbackExecutor
 * singleton instead. The response body is closed before onResponse returns, including when an
 * IOException is rethrown.
 */
package com.lordera.http.callback.download;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.lordera.http.RequestExtras;
import com.lordera.http.callback.CallbackExecutor;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.error.HttpError;
import com.lordera.http.error.LoginException;
import com.lordera.http.error.NeedVerifyException;
import com.lordera.http.error.ParseException;
import com.lordera.http.error.ServerException;
import com.lordera.http.error.UnknownException;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ResponseCallback<T> implements Callback
{
    private HttpCallback<T> callback;

    public ResponseCallback(HttpCallback<T> callback)
    {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        if (callback != null)
        {
            final HttpError error = new HttpError(-99, "网络异常，请检查网络后重试", e);

            notifyFailure(error);
        }

        if (!call.isCanceled())
        {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        // With no callback the body is never read and the finally below never runs, so the body is
        // closed in the else branch.
        if (callback != null)
        {
            try
            {
                if (response.isSuccessful())
                {
                    // parseResponse reads the body, and any exception it throws is sorted by the
                    // catch clauses below.
                    RequestExtras<T> extras = callback.parseResponse(response);

                    dispatchResponse(callback, extras);
                }
                else
                {
                    // Example: a 404 status gives a message ending in " 404" with a
                    // ServerException cause carrying the same code.
                    final HttpError error = new HttpError(-99, "服务端异常，请稍后重试 " + response.code(), new ServerException("http response code is :" + response.code()));
                    notifyFailure(error);
                }
            }
            catch (IOException ioe)
            {
                // I/O errors are passed on to the caller
                throw ioe;
            }
            catch (JsonParseException jpe)
            {
                // Gson parse failures and ParseException are reported as the same -99 error,
                // differing only in the attached cause.
                final HttpError error = new HttpError(-99, "数据解析失败，请稍后重试", jpe);
                notifyFailure(error);
            }
            catch (ParseException pe)
            {
                final HttpError error = new HttpError(-99, "数据解析失败，请稍后重试", pe);
                notifyFailure(error);
            }
            catch (LoginException lle)
            {
                // Login and verify exceptions skip dealFail entirely; the callback gets only the
                // dedicated notice.
                notifyLoginError(lle);
            }
            catch (NeedVerifyException nve)
            {
                notifyVerifyNeeded(nve);
            }
            catch (Exception e)
            {
                // Any other exception is wrapped so that its full stack trace travels as the
                // UnknownException message.
                e.printStackTrace();

                UnknownException ue = new UnknownException(Log.getStackTraceString(e));

                final HttpError error = new HttpError(-99, "未知异常，请稍后重试 :" + e.getMessage(), ue);

                notifyFailure(error);
            }
            finally
            {
                // 无论是否成功，都要释放资源
                if (response.body() != null)
                {
                    response.body().close();
                }
            }
        }
        else if (response.body() != null)
        {
            response.body().close();
        }
    }

    /**
     * Unlike the login and verify notices, dealFail runs directly on the thread that called
     * onResponse or onFailure.
     */
    private void notifyFailure(HttpError error)
    {
        if (callback != null)
        {
            callback.dealFail(error);
        }
    }

    /**
     * Reached only from inside the callback != null branch of onResponse, so callback is not
     * checked again here.
     */
    private void notifyLoginError(final LoginException LLE)
    {
        CallbackExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onLoginError(LLE.msg);
            }
        });
    }

    private void notifyVerifyNeeded(final NeedVerifyException e)
    {
        CallbackExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // callback.request must be set, which the BaseRequest(HttpCallback) constructor
                // does and setCallback does not; requestTime is when that request object was
                // created.
                callback.onVerify(e.code, e.msg, callback.request.requestTime);
            }
        });
    }

    /**
     * Called directly rather than through CallbackExecutor, so dealResponse runs on the OkHttp
     * callback thread.
     */
    private void dispatchResponse(final HttpCallback<T> callback, final RequestExtras<T> extras) {

        callback.dealResponse(extras);

    }

}
