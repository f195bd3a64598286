/*
 * A ResponseCallback that ignores both success and failure, for fire-and-forget requests where
 * neither the parsed body nor an error is used.
 */
package com.mitera.apm.common.net;

import java.io.IOException;

import okhttp3.Call;

/**
 * 描述 : 空的网络请求的回调
 */

public class EmptyResponseCallback<Resp extends ApmResponse> implements ResponseCallback<Resp> {

    @Override
    public void onSuccess(Call call, Resp response) {
        // ignore
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // ignore
    }
}
