/*
 * Fills in the screen-specific parts of the shared information editor. The base class supplies the
 * input box, the suggestion list and the validity check, and this class wires the title bar to
 * them. Validity changes toggle the save button, and a tapped suggestion replaces the input.
 * Saving sends the trimmed title to the server, then updates the stored login user and returns.
 */
package com.mitera.bradelia.module.my.activity.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.UserUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.api.bean.ServerBossPositionSuggestBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Boss 的“我的职务”（路由 /boss_edit_position_activity，BossViewNavigator.openEditPositionForResult）：
 * 输入框带入 BossEditPositionTempClass 的默认职务，输入时列出职务联想，保存以 title 更新基本信息，
 * 登录用户的职务随之更新，新职务放在 DATA_STRING 里以 RESULT_OK 返回
 */
public class BossEditMyPositionActivity extends BaseInformationActivity {

    private AppTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after the base setup, the title bar is left
        // unwired.
        if (isFinishing()) {
            return;
        }
        titleView = findViewById(R.id.title_view);
        titleView.setTitle("我的职务");
        titleView.setBackClickListener(v -> onExit());
        titleView.setActionButton("保存", v -> save());
        // Sets the initial button state from the prefilled text; later changes arrive through
        // onValidityChanged.
        titleView.setActionEnabled(isInputValid());
    }

    @Override
    public void onValidityChanged(boolean valid) {
        titleView.setActionEnabled(valid);
    }

    @Override
    public void onSuggestClick(ServerBossPositionSuggestBean bean) {
        inputEditText.setText(bean.suggestName);
        // Moves the cursor to the end of the new text and hides the suggestions so they no longer
        // cover the field.
        inputEditText.setSelection(inputEditText.getText().length());
        searchList.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onExit() {
        ActivityUtils.finishActivity((Context) this);
    }

    private void save() {
        final String title = inputEditText.getText().toString().trim();
        // Checks again at save time, so a blank or invalid title shows a toast even if the button
        // was enabled.
        if (title.isEmpty() || !isInputValid()) {
            T.ss("请填写职务");
            return;
        }
        UserUpdateBaseInfoRequest request = new UserUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("保存中");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                UserBean user = UserManager.getLoginUser();
                // The local copy is updated only for a user with boss info, but the new title is
                // returned either way.
                if (user != null && user.bossInfo != null) {
                    user.bossInfo.positionDesc = title;
                    UserManager.saveLoginUser(user);
                }
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_STRING, title);
                setResult(Activity.RESULT_OK, data);
                ActivityUtils.finishActivity((Context) BossEditMyPositionActivity.this);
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
        // The title goes into the request's extra map under the key title, not into a typed field.
        request.extra_map.put("title", title);
        HttpLauncher.execute(request);
    }
}
