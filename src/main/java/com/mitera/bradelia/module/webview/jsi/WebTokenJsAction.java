/*
 * Refreshes the weak token that UserManager stores. A message named "wt" first saves the value the
 * page passed, then a GetWebTokenRequest fetches a new token that replaces it on success.
 */
package com.mitera.bradelia.module.webview.jsi;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.webview.WebViewHost;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetWebTokenRequest;
import net.bradelia.api.GetWebTokenResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 设置web token
 */

public class WebTokenJsAction extends BaseJsi {
    private final LActivity activity;

    public WebTokenJsAction(LActivity activity, WebViewHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void handle(PostMessage data) {
        // Messages without params, or with any name other than "wt", are ignored before any
        // request is sent.
        if (data.params == null || data.params.name == null || !"wt".equals(data.params.name)) {
            return;
        }
        if (data.params != null && data.params.value != null) {
            UserManager.setWeakToken(data.params.value);
        }

        HttpLauncher.execute(new GetWebTokenRequest(new ApiRequestCallback<GetWebTokenResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetWebTokenResponse> result) {
                GetWebTokenResponse response = result.value;
                if (response != null) {
                    String wt = response.wt;
                    // A null response or an empty wt leaves the page's value in place. So does a
                    // failed request, whose callbacks do nothing.
                    if (!LText.empty(wt)) {
                        UserManager.setWeakToken(wt);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
