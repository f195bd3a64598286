/*
 * Collects a boss's name, company and title, prefilled from the user passed in or from the
 * logged-in user, and sends them in a base-info update request. On success the cached user is
 * updated and saved, and the main page is opened. The position publish flow then starts when the
 * user has no jobs, and this page closes. The progress dialog is shown at request start and
 * dismissed in onComplete.
 */
package com.mitera.bradelia.module.register.boss;

import android.os.Bundle;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.JobGuideHelper;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.UserUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * BOSS 注册后完善个人信息（姓名、公司、职务），保存后进入首页；还没有职位时接着发布第一个职位
 */
public class BossCreateInfo2Activity extends BaseActivity {

    private UserBean user;
    private EditText nameView;
    private EditText companyView;
    private EditText titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_create_info);
        user = (UserBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // Falls back to the logged-in user when no entity is passed. user can still be null, in
        // which case prefilling and the local update on success are both skipped.
        if (user == null) user = UserManager.getLoginUser();
        AppTitleView appTitleView = findViewById(R.id.title_view);
        appTitleView.setTitle("完善个人信息");
        nameView = findViewById(R.id.et_name);
        companyView = findViewById(R.id.et_company);
        titleView = findViewById(R.id.et_title);
        if (user != null) {
            nameView.setText(user.name);
            if (user.bossInfo != null) {
                companyView.setText(user.bossInfo.company);
                titleView.setText(user.bossInfo.positionDesc);
            }
        }
        findViewById(R.id.btn_next).setOnClickListener(v -> submit());
    }

    private void submit() {
        final String name = nameView.getText().toString().trim();
        final String company = companyView.getText().toString().trim();
        final String title = titleView.getText().toString().trim();
        // All three fields are trimmed first, so input made only of spaces counts as empty and
        // blocks the request.
        if (LText.empty(name) || LText.empty(company) || LText.empty(title)) {
            T.ss("请填写姓名、公司和职务");
            return;
        }
        UserUpdateBaseInfoRequest request = new UserUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                if (user != null) {
                    user.name = name;
                    // A user without bossInfo gets a fresh BossInfoBean, so the company and title
                    // have somewhere to be stored before saving.
                    if (user.bossInfo == null) user.bossInfo = new BossInfoBean();
                    user.bossInfo.company = company;
                    user.bossInfo.positionDesc = title;
                    UserManager.saveLoginUser(user);
                }
                // MainActivity is started before the publish flow, so it sits beneath the publish
                // page in the task.
                MainActivity.open(BossCreateInfo2Activity.this);
                // 新手引导的下一步：还没有职位的 Boss 发布第一个职位（关掉后回到首页）
                if (UserManager.getJobList(user).isEmpty()) {
                    // The last argument is true only when user and bossInfo both exist and
                    // jobUpdateIn2Phase is set.
                    JobGuideHelper.openPositionPublish(BossCreateInfo2Activity.this, JobExtraParamBean.getSelf(),
                            user != null && user.bossInfo != null && user.bossInfo.jobUpdateIn2Phase);
                }
                // This page finishes after both launches, so neither new page comes back here on
                // back.
                ActivityUtils.finishActivity(BossCreateInfo2Activity.this);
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
        // The three trimmed values go into extra_map under name, company and title before
        // HttpLauncher.execute sends the request.
        request.extra_map.put("name", name);
        request.extra_map.put("company", company);
        request.extra_map.put("title", title);
        HttpLauncher.execute(request);
    }
}
