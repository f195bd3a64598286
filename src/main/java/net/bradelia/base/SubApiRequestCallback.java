package net.bradelia.base;

import com.lordera.http.client.AbsApiResponse;

/**
 * 接口回调的子类型，行为与 ApiRequestCallback 相同
 */
public abstract class SubApiRequestCallback<T extends AbsApiResponse> extends ApiRequestCallback<T> {
}
