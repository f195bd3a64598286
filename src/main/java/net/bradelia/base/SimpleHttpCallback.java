/*
 * Callback base with empty onFailed and onComplete, so a subclass only writes the remaining
 * ApiRequestCallback methods.
 */
package net.bradelia.base;

import com.lordera.http.client.AbsApiResponse;
import com.lordera.http.error.HttpError;

/**
 * 只关心成功结果的接口回调：失败与完成默认不做处理
 */
public abstract class SimpleHttpCallback<T extends AbsApiResponse> extends ApiRequestCallback<T> {

    @Override
    public void onFailed(HttpError error) {
    }

    @Override
    public void onComplete() {
    }
}
