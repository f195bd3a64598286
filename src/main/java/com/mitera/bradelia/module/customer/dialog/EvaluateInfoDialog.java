/*
 * Shows a single-choice rating dialog with a remark field and, on confirm, posts the chosen level
 * to the evaluation endpoint. setData supplies an optional title plus the customer and message
 * ids, and it must come before show for the title to apply. The outcome only produces a toast.
 */
package com.mitera.bradelia.module.customer.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EvaluateInfoResponse;
import net.bradelia.api.PostEvaluateRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 客服会话评价：选一档满意度（starId 5 到 1）并可填备注，提交到评价接口
 */
public class EvaluateInfoDialog {

    private static final String[] LEVELS = {"非常满意", "满意", "一般", "不满意", "非常不满意"};

    private final Context context;
    private EvaluateInfoResponse data;
    /**
     * Index into LEVELS. It starts at the top level and keeps the last choice across show calls on
     * the same instance.
     */
    private int checked = 0;

    public EvaluateInfoDialog(Context context) {
        this.context = context;
    }

    public void setData(EvaluateInfoResponse data) {
        this.data = data;
    }

    public void show() {
        final EditText remarkEdit = new EditText(context);
        remarkEdit.setHint("补充说明（选填）");
        // Falls back to the default prompt when no data or an empty title was given.
        String title = data != null && !TextUtils.isEmpty(data.title) ? data.title : "请评价本次服务";
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(LEVELS, checked, (dialog, which) -> checked = which)
                .setView(remarkEdit)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> submit(remarkEdit.getText().toString().trim()))
                .show();
    }

    private void submit(String remark) {
        PostEvaluateRequest request = new PostEvaluateRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                T.ss("感谢您的评价");
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // Converts the index to a star count: index 0, the first and highest level, gives 5 - 0 =
        // 5, and index 4 gives 1.
        request.starId = LEVELS.length - checked;
        request.options = LEVELS[checked];
        request.remark = remark;
        // Without data, the ids stay unset on the request.
        if (data != null) {
            request.customerUserId = data.customerUserId;
            request.msgId = data.msgId;
        }
        request.execute();
    }
}
