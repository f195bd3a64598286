/*
 * Lets the signed-in user publish a work-experience post, made of a title and a body, to a brand.
 * The publish button reads both fields and refuses an empty trimmed body with a toast. Otherwise
 * it sends a CompanyWorkExpPublishRequest whose brand id comes from the first brand in the login
 * user's boss info. The callback shows a progress dialog on start, dismisses it on complete, and
 * closes the screen only on success.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CompanyWorkExpPublishRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 发布一条工作感受（标题 + 内容，公开发布到自己所在品牌）
 */
public class CompanyWorkExpAddActivity extends BaseActivity {

    /**
     * Stores the caller's source value in the intent under the key "source" before launching
     * through ActivityUtils.
     */
    public static void start(Context context, int source) {
        Intent intent = new Intent(context, CompanyWorkExpAddActivity.class);
        intent.putExtra("source", source);
        ActivityUtils.startActivity(context, intent);
    }

    private EditText titleEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_work_exp_add);
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    /**
     * Only the body is required; the title is sent trimmed and may be empty. A body of only spaces
     * trims to an empty string, so it is refused before any request is built.
     */
    private void publish() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            T.ss("请填写工作感受");
            return;
        }
        // The failure path only shows the server's error reason, so the screen stays open with the
        // typed text in place for another try.
        CompanyWorkExpPublishRequest request = new CompanyWorkExpPublishRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("发布中…");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                T.ss("发布成功");
                finish();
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
        request.brandId = getBrandId();
        request.title = titleEdit.getText().toString().trim();
        request.content = content;
        request.status = 1;
        HttpLauncher.execute(request);
    }

    /**
     * Returns the brandId at index 0 of the login user's boss brand list. If there is no login
     * user, no boss info, or LList.getElement yields null for index 0, it falls back to 0, and
     * that 0 is still put on the request.
     */
    private long getBrandId() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            BrandInfoBean infoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (infoBean != null) {
                return infoBean.brandId;
            }
        }
        return 0;
    }
}
