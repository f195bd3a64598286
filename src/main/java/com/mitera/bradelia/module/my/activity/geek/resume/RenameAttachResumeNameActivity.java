/*
 * Edits the custom name of one attached resume, which is passed in as a serialized bean. The field
 * starts with the current custom name. Saving trims the input and sends it with the resume id.
 * Only when the server accepts it does the page update the bean, return it to the caller and
 * finish.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateResumeNameRequest;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 附件简历重命名：提交 customName，成功后把改名后的 bean 带回（RESULT_OK）
 */
public class RenameAttachResumeNameActivity extends BaseActivity {

    private ServerResumeBean resumeBean;
    private EditText nameInput;

    public static void startForResult(Activity activity, ServerResumeBean bean, int requestCode) {
        Intent intent = new Intent(activity, RenameAttachResumeNameActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, bean);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_attach_resume_name);
        // The bean is null if the activity is started without the extra. The field then starts
        // empty and save sends nothing.
        resumeBean = (ServerResumeBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        nameInput = findViewById(R.id.et_resume_name);
        if (resumeBean != null && resumeBean.customName != null) {
            nameInput.setText(resumeBean.customName);
        }
        findViewById(R.id.btn_resume_name_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed so that a name made only of spaces is rejected as empty.
        final String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            T.ss("简历名称不能为空");
            return;
        }
        // Without a bean there is no resume id to send, so save stops here without a message.
        if (resumeBean == null) {
            return;
        }
        UpdateResumeNameRequest request = new UpdateResumeNameRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // The bean changes only after the server confirms, so a failed request leaves both
                // the bean and the result untouched.
                resumeBean.customName = name;
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_ENTITY, resumeBean);
                setResult(RESULT_OK, data);
                // The page closes only on success; on failure the user stays on it and can retry.
                ActivityUtils.finishActivity((Context) RenameAttachResumeNameActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.customName = name;
        request.resumeId = resumeBean.resumeId;
        HttpLauncher.execute(request);
    }
}
