/*
 * Collects the name and gender a newly registered user must fill in, pre-filled from the logged-in
 * user. Submitting checks both fields and sends them as the "name" and "gender" extras of an
 * update request. On success it writes them back to the stored login user, sets the registering
 * flag on NavigatorController, asks the current navigator for the next page and closes itself.
 * Later steps only advance while that flag is set, so this is where the flow starts.
 */
package com.mitera.bradelia.module.register.geek;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 牛人注册后完善基础信息（姓名、性别），保存后由完善流程的导航打开下一步
 */
public class GeekBasicInfoCompletionActivity extends BaseActivity {

    private EditText nameView;
    private RadioGroup genderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_basic_info_completion);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("完善基础信息");
        nameView = findViewById(R.id.et_name);
        genderView = findViewById(R.id.rg_gender);
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            nameView.setText(user.name);
            // Stored gender 1 preselects the male button; any value other than 1 or 0 leaves the
            // group unchecked.
            if (user.gender == 1) genderView.check(R.id.rb_male);
            // Gender 0 preselects female only when a name is already stored, so a user with gender
            // 0 and no name starts with neither button checked.
            if (user.gender == 0 && !LText.empty(user.name)) genderView.check(R.id.rb_female);
        }
        findViewById(R.id.btn_next).setOnClickListener(v -> submit());
    }

    private void submit() {
        final String name = nameView.getText().toString().trim();
        int checked = genderView.getCheckedRadioButtonId();
        if (LText.empty(name)) {
            T.ss("请填写姓名");
            return;
        }
        // RadioGroup returns -1 when no button is checked.
        if (checked == -1) {
            T.ss("请选择性别");
            return;
        }
        // Any checked button other than rb_male maps to 0, so rb_female gives gender 0.
        final int gender = checked == R.id.rb_male ? 1 : 0;
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                // Copies the submitted values into the saved login user so later reads of it
                // return them; skipped when no user is logged in.
                UserBean user = UserManager.getLoginUser();
                if (user != null) {
                    user.name = name;
                    user.gender = gender;
                    UserManager.saveLoginUser(user);
                }
                // Must be set before the navigator is used: WorkExpCompletionActivity advances
                // only while this flag is true, and goToMain clears it at the end of the flow.
                NavigatorController.setRegistering(true);
                NavigatorController.getNavigator(GeekBasicInfoCompletionActivity.this).onBasicInfoNext();
                ActivityUtils.finishActivity(GeekBasicInfoCompletionActivity.this);
            }

            @Override
            public void onComplete() {
                // Hides the dialog shown in onStart.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Both fields travel as string extras; gender goes as "1" or "0".
        request.extra_map.put("name", name);
        request.extra_map.put("gender", String.valueOf(gender));
        HttpLauncher.execute(request);
    }
}
