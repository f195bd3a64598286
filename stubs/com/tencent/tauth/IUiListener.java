package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's UI callback: result of a QQ share/sign-in request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
