/*
 * Passes each request through unchanged; when proceeding throws an IOException, logs host, route
 * address and error under api_error, then rethrows the same exception.
 */
package net.bradelia.base;

import com.melrotor.lib.tlog.TLog;

import java.io.IOException;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络层拦截器：请求失败时记下所连的主机与地址，便于和 HttpDns 的解析结果对照
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // Null when there is no connection, as in an application interceptor; the log then
            // says no connection.
            Connection connection = chain.connection();
            TLog.info("api_error", "network error %s||%s||%s",
                    request.url().host(),
                    connection == null ? "no connection" : String.valueOf(connection.route().socketAddress()),
                    e.toString());
            throw e;
        }
    }
}
