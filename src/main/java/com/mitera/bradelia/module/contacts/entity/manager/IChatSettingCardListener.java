/*
 * Result callback for a request yielding an HttpResponse subtype: success, failure code and
 * message, and completion.
 */
package com.mitera.bradelia.module.contacts.entity.manager;

import net.bradelia.base.HttpResponse;

public interface IChatSettingCardListener<T extends HttpResponse> {
    void onSuccess(T response);

    void onFailed(int code, String message);

    void onComplete();
}
