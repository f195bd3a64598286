/*
 * Typed result callback; HttpClient finds Resp from the implementing class's declared generic type
 * argument.
 */
package com.mitera.apm.common.net;

import java.io.IOException;

import okhttp3.Call;

/**
 * 描述 : 网络请求的回调
 */

public interface ResponseCallback<Resp extends ApmResponse> {

    void onSuccess(Call call, Resp response);

    void onFailure(Call call, IOException exception);
}
