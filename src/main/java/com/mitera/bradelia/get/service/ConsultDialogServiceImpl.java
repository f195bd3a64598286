/*
 * Shows the consult dialog for a Consult object. Only a BaseActivity context can host it; with any
 * other context the request is silently ignored.
 */
package com.mitera.bradelia.get.service;

import android.content.Context;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.export.GetDialogService;
import com.mitera.bradelia.get.widget.SendConsultDialog;

/**
 * 咨询弹窗服务
 */
public class ConsultDialogServiceImpl implements GetDialogService {

    @Override
    public void showConsultDialog(Context mContext, Consult consult) {
        // SendConsultDialog needs a BaseActivity, so a plain Context or an application context
        // shows nothing and raises no error.
        if (mContext instanceof BaseActivity) {
            SendConsultDialog sendConsultDialog = new SendConsultDialog((BaseActivity) mContext);
            sendConsultDialog.setConsult(consult);
            sendConsultDialog.show();
        }
    }
}
