/*
 * Form screen that sends a customer-service lead. It reads four fields, checks the two required
 * ones, and fires a CustomerClueSubmitRequest that shows a progress dialog while it runs. On
 * success it shows a toast and closes. On failure it shows the server's reason and stays open with
 * the input kept, so the user can submit again.
 */
package com.mitera.bradelia.module.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.CustomerClueSubmitRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 客服消息"留下联系方式"：填写姓名、公司、手机号与备注，提交为一条客服线索
 */
public class InputGeekInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit, companyEdit, phoneEdit, remarkEdit;

    public static void startActivity(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, InputGeekInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_geek_info);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("留下联系方式");
        titleView.showBackButton();
        nameEdit = findViewById(R.id.et_name);
        companyEdit = findViewById(R.id.et_company);
        phoneEdit = findViewById(R.id.et_phone);
        remarkEdit = findViewById(R.id.et_remark);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Name and phone are checked after trimming, so whitespace-only entries are rejected
        // before any request is made.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            T.ss("请填写姓名和手机号");
            return;
        }
        CustomerClueSubmitRequest request = new CustomerClueSubmitRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown here and dismissed in onComplete, which ties it to the
                // request's lifetime.
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                T.ss("提交成功");
                ActivityUtils.finishActivity(InputGeekInfoActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        // All fields are read at click time, after validation, and trimmed before they are set on
        // the request.
        request.clueUserName = name;
        request.mobilePhone = phone;
        // Company and remark are optional and may be sent as empty strings.
        request.company = companyEdit.getText().toString().trim();
        request.remark = remarkEdit.getText().toString().trim();
        request.execute();
    }
}
