package com.mitera.bradelia.get.widget;

import android.app.Activity;
import android.app.Dialog;

/**
 * 向牛人请教（交换看法）的弹窗：记下对方的 id、身份与来源，请教成功后回调 ModifyResultCallback
 */
public class GetExchangeViewDialog extends Dialog {

    public interface ModifyResultCallback {
        void onModifyResult();
    }

    private long geekId;
    private String geekSId;
    private String identity;
    private String userName;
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
}
