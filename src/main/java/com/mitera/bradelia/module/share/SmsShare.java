/*
 * Opens an SMS app with a prefilled body and no recipient, so the user picks who to send to;
 * setSmsBody must be called before sendSms or the body extra is null.
 */
package com.mitera.bradelia.module.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalsara.lbase.widget.T;

public class SmsShare {
    private Context context;
    private String smsBody;

    public SmsShare(Context context2) {
        this.context = context2;
    }

    public void setSmsBody(String smsBody2) {
        this.smsBody = smsBody2;
    }

    public void sendSms() {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
        intent.putExtra("sms_body", this.smsBody);
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            T.ss("没有找到可用的短信");
        }
    }
}
