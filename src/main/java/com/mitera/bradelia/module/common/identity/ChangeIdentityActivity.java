/*
 * Lets the user switch between job-seeker and Boss roles, and optionally to a hunter Boss role. A
 * button click sends SwitchIdentityRequest. On success the local role is set first, then
 * LoginHelper reloads the user's data, and only after that result does IdentityRouter pick the
 * next page. The progress dialog opened in onStart stays up across both steps. It is dismissed on
 * request failure or in LoginHelper's onFinish.
 */
package com.mitera.bradelia.module.common.identity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.SwitchIdentityRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 切换身份：牛人切到 Boss，Boss 切到牛人；CHANGE_IDENTITY_SHOW_HUNTER 为 1 时另提供猎头身份（Boss 身份带 isHunter）。
 * 切换成功后载入新身份的资料，按资料去向下一页；后台拒绝时提示原因
 */
public class ChangeIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "切换身份");
        // The target is the opposite of the current role, read once when the page is created.
        final ROLE target = UserManager.isBoss() ? ROLE.GEEK : ROLE.BOSS;
        PageViews.button(this, content, target == ROLE.BOSS ? "我是 Boss" : "我要找工作", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchIdentity(target, 0);
            }
        });
        // The hunter option appears only when the extra equals 1; a missing extra defaults to 0
        // and hides it.
        if (getIntent().getIntExtra("com.mitera.bradelia.CHANGE_IDENTITY_SHOW_HUNTER", 0) == 1) {
            PageViews.button(this, content, "我是猎头", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hunter still switches to the BOSS role; isHunter=1 is what sets it apart in
                    // the request.
                    switchIdentity(ROLE.BOSS, 1);
                }
            });
        }
    }

    private void switchIdentity(final ROLE role, int isHunter) {
        SwitchIdentityRequest request = new SwitchIdentityRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在切换");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // The role is stored locally before user info is reloaded, so the reload runs
                // under the new role.
                UserManager.setUserRole(role);
                loadUserInfo();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // onComplete is empty, so the dialog closes here on failure and in loadUserInfo's
                // onFinish on success.
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        });
        // The role's numeric value is sent as a string, so a get() of 1 becomes "1".
        request.identityType = String.valueOf(role.get());
        request.isHunter = isHunter;
        HttpLauncher.execute(request);
    }

    private void loadUserInfo() {
        LoginHelper helper = new LoginHelper();
        helper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String errorMessage) {
                if (success) {
                    T.ss("身份已切换");
                    // Routing waits until the new profile has loaded, so the next page sees the
                    // switched user's data.
                    IdentityRouter.routeAfterIdentityChange(ChangeIdentityActivity.this, true);
                } else {
                    T.ss(errorMessage);
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
        helper.builder();
    }
}
