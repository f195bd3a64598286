/*
 * Adds the string from getExtraParam to the params that BaseRequest.getParams has already passed
 * through the pipeline.
 */
package com.lordera.http.client;

import com.lordera.http.config.RequestParams;

public abstract class ExtraParamsRequest<T> extends BaseRequest<T>
{
    public abstract String getExtraParam();

    /**
     * Return params as kv pairs.
     */
    @Override
    public RequestParams getParams()
    {
        RequestParams params = super.getParams();

        params.append(getExtraParam());

        return params;
    }

}
