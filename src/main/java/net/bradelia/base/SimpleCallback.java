package net.bradelia.base;

import com.lordera.http.client.AbsApiResponse;

/**
 * 与 SimpleHttpCallback 相同：只关心成功结果
 */
public abstract class SimpleCallback<T extends AbsApiResponse> extends SimpleHttpCallback<T> {
}
