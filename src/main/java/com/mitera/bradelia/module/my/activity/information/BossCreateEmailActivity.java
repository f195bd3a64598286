/*
 * Lets the user enter the resume-receiving email address and save it to the server. Text changes
 * update a character counter through an InputLimiter. The title-bar save action trims the text,
 * rejects input that is empty or whose getCharLength exceeds 64, and sends it as the resumeEmail
 * parameter. On a successful response the cached login user's bossInfo is updated and persisted in
 * the child-thread callback, and the screen closes. A progress dialog is shown on start and
 * dismissed on completion.
 */
package com.mitera.bradelia.module.my.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.UserUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public class BossCreateEmailActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, BossCreateEmailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Prefills the field with the given address; launch leaves the DATA_STRING extra absent, so
     * the field starts empty.
     */
    public static void launchWithEmail(Context context, String email) {
        Intent intent = new Intent(context, BossCreateEmailActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, email);
        context.startActivity(intent);
    }

    private MEditText emailEdit;
    private InputLimiter inputLimiter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_create_email);

        AppTitleView appTitle = findViewById(R.id.title_view);
        emailEdit = findViewById(R.id.et_input);
        MTextView tvCount = findViewById(R.id.tv_current_number);
        appTitle.applyDefaultStyle();
        appTitle.setBackClickListener();
        appTitle.setActionButton((CharSequence) "保存", saveClickListener);

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    inputLimiter.updateCount(tvCount, s.toString());
                }
            }
        });

        // Created before the setText call below because setText fires the watcher above, which
        // calls updateCount on this limiter; nothing changes the text between adding the watcher
        // and this line.
        inputLimiter = new InputLimiter(this, 0, 64);

        String email = getIntent().getStringExtra(AppConstants.DATA_STRING);
        emailEdit.setText(email);
        emailEdit.requestFocus();
    }

    @Override
    protected boolean isSoftInputAdjustEnabled() {
        return true;
    }

    private View.OnClickListener saveClickListener = v -> onSaveClicked(v);

    private void onSaveClicked(View view) {
        // Because of trimming, a value made only of spaces counts as empty and is rejected.
        String email = emailEdit.getText().toString().trim();
        if (LText.empty(email)) {
            ToastUtils.showText("邮箱不能为空");
            return;
        }

        // Length is measured with StringUtils2.getCharLength rather than String.length, against
        // the same 64 that is passed to the limiter.
        int count = StringUtils2.getCharLength((CharSequence) email);
        if (count > 64) {
            ToastUtils.showText("邮箱地址不能超过64个字");
            return;
        }

        submitEmail(email);
    }

    private void submitEmail(final String email) {
        UserUpdateBaseInfoRequest request = new UserUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                BossCreateEmailActivity.this.showProgressDialog("");
            }

            @Override
            public void handleInChildThread(RequestExtras<UserUpdateBaseInfoResponse> response) {
                // Updates the locally stored login user to match the server only when a user and
                // its bossInfo exist; otherwise the local copy is left unchanged.
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null && userBean.bossInfo != null) {
                    userBean.bossInfo.receiveResumeEmail = email;
                    UserManager.saveLoginUser(userBean);
                }
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> response) {
                // The screen finishes only on success; on failure it stays open and the server's
                // error reason is shown as a toast.
                ActivityUtils.finishActivity((Context) BossCreateEmailActivity.this);
            }

            @Override
            public void onComplete() {
                BossCreateEmailActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError errorReason) {
                ToastUtils.showText(errorReason.getErrorReason());
            }
        });

        // The address is sent under the key resumeEmail in the request's extra map.
        Map<String, String> params = new HashMap<>();
        params.put("resumeEmail", email);
        request.extra_map = params;
        HttpLauncher.execute(request);
    }
}
