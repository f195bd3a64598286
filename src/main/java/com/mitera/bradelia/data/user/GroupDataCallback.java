/*
 * Receives a group request's outcome: a result or the HTTP error.
 */
package com.mitera.bradelia.data.user;

import com.lordera.http.error.HttpError;

/**
 * 群数据请求的结果回调（主线程）
 */
public interface GroupDataCallback<T> {
    void onSuccess(T result);

    void onFailed(HttpError error);
}
