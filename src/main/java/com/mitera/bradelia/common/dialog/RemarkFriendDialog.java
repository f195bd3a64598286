/*
 * Lets the user type a remark for a contact and saves it to the server. show opens an InputDialog,
 * its confirm callback calls saveNote, and saveNote builds a SaveNoteAndLabelsRequest from the
 * contact's fields plus the source value and launches it. Success and failure are reported only as
 * toasts.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.SaveNoteAndLabelsRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 给联系人写备注：输入框确认后保存到服务端
 */
public class RemarkFriendDialog {

    private final Activity activity;
    private final ContactBean contactBean;
    /**
     * Stays 0 unless setSource is called before the save runs; it is sent as a string, so 0
     * becomes "0".
     */
    private int source;

    public RemarkFriendDialog(Activity activity, ContactBean contactBean) {
        this.activity = activity;
        this.contactBean = contactBean;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || contactBean == null) {
            return;
        }
        // The input starts empty, and 1 and 20 are the limits passed to InputDialog.
        new InputDialog(activity)
                .setTitle("备注")
                .setInput("", 1, 20)
                .setHint("请输入备注")
                .setPositiveButton("保存", new InputDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        saveNote(input);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Runs once per confirm, so confirming twice sends two requests; onComplete does nothing, and
     * the toast text on failure comes from the HttpError.
     */
    private void saveNote(String note) {
        SaveNoteAndLabelsRequest request = new SaveNoteAndLabelsRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> data) {
                ToastUtils.showText("备注已保存");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The numeric friend id is turned into a string, so an id of 42 is sent as "42"; the other
        // contact fields are copied as they are.
        request.friendId = String.valueOf(contactBean.friendId);
        request.friendSource = contactBean.friendSource;
        request.securityId = contactBean.securityId;
        request.source = String.valueOf(source);
        request.note = note;
        HttpLauncher.execute(request);
    }
}
