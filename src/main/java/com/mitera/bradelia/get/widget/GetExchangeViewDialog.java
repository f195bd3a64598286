/*
 * Dialog that lets the user introduce themselves and list their strengths to the person named by
 * userName, then sends both in a GetSendTalkRequest. Callers set the geek id, security id,
 * identity, name, source and callback through the setters before the dialog is shown. onCreate
 * reads userName for the title, and send() reads the other values when the send button is tapped.
 * A successful reply dismisses the dialog and then notifies the callback. A failure only shows the
 * server's reason and leaves the dialog open for another try.
 */
package com.mitera.bradelia.get.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.request.GetSendTalkRequest;
import com.mitera.bradelia.get.net.request.GetSendTalkResponse;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.zalsara.lbase.util.LText;

import net.bradelia.base.ApiRequestCallback;

/**
 * 向牛人请教（交换看法）的弹窗：写下自我介绍与优势，发给对方（GetSendTalkRequest），请教成功后回调 ModifyResultCallback；
 * 从转行的请教大牛列表（pioneerlist）发的是转行请教（type 3），其余是直联请求（type 0）
 */
public class GetExchangeViewDialog extends Dialog {

    public interface ModifyResultCallback {
        void onModifyResult();
    }

    private long geekId;
    private String geekSId;
    private String identity;
    private String userName;
    /**
     * Source page; only the value "pioneerlist" changes the request type, see send().
     */
    private String from;
    private ModifyResultCallback modifyResultCallback;

    public GetExchangeViewDialog(Activity activity) {
        super(activity);
    }

    public void setGeekID(long geekId) {
        this.geekId = geekId;
    }

    public void setGeekSId(String geekSId) {
        this.geekSId = geekSId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setModifyResultCallback(ModifyResultCallback modifyResultCallback) {
        this.modifyResultCallback = modifyResultCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_dialog_exchange_view);
        ((TextView) findViewById(R.id.tv_exchange_title)).setText("向" + userName + "请教");
        // The send button is the only path into send(), so each tap may start another request.
        findViewById(R.id.tv_exchange_send).setOnClickListener(v -> send());
    }

    private void send() {
        String introduction = ((EditText) findViewById(R.id.et_exchange_introduction)).getText().toString().trim();
        // The introduction is required and checked after trimming, so input that is only spaces
        // gets a toast and no request is made; the advantage text is optional and may be sent
        // empty.
        if (LText.empty(introduction)) {
            ToastUtils.showText("请先介绍一下自己");
            return;
        }
        GetSendTalkRequest request = new GetSendTalkRequest(new ApiRequestCallback<GetSendTalkResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSendTalkResponse> extras) {
                // The dialog is dismissed first, so the callback runs with the dialog already
                // closed.
                dismiss();
                if (modifyResultCallback != null) {
                    modifyResultCallback.onModifyResult();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.geekId = geekId;
        request.securityId = geekSId;
        request.identity = identity;
        // Type 3 only when from is "pioneerlist"; any other source, including null, gives 0, e.g.
        // from "search" gives type 0.
        request.type = LText.equal("pioneerlist", from) ? 3 : 0;
        request.introduction = introduction;
        request.advantage = ((EditText) findViewById(R.id.et_exchange_advantage)).getText().toString().trim();
        HttpLauncher.execute(request);
    }
}
