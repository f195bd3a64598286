/*
 * Collects a first job expectation, made of a position, a city and a salary range, and saves it
 * with an update request. The returned expectation is appended to the logged-in user's expectation
 * list. Two intent flags decide the flow. A navigator is fetched only when the page comes from
 * registration without opening main, and it then supplies the title, the button text and the next
 * step. Otherwise the page either opens the main page or simply closes after saving.
 */
package com.mitera.bradelia.module.register.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.register.geek.ab.Navigable;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 牛人注册流程：填写第一个求职期望（职位、城市、薪资）
 */
public class FirstExpectCompletionActivity extends BaseActivity {

    private static final String KEY_FROM_REGISTER = "from_register";
    private static final String KEY_OPEN_MAIN = "open_main";

    private EditText positionView;
    private EditText cityView;
    private EditText lowSalaryView;
    private EditText highSalaryView;
    /** 注册流程中不直接进首页时，由导航决定下一步 */
    private Navigable navigator;

    /**
     * @param openMain 保存后进入首页；否则由完善流程的导航打开下一步
     */
    public static void start(Context context, boolean fromRegister, boolean openMain) {
        Intent intent = new Intent(context, FirstExpectCompletionActivity.class);
        intent.putExtra(KEY_FROM_REGISTER, fromRegister);
        intent.putExtra(KEY_OPEN_MAIN, openMain);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_expect_completion);
        AppTitleView titleView = findViewById(R.id.title_view);
        // navigator stays null unless both conditions hold, and later code treats null as the
        // standalone or open-main case.
        if (getIntent().getBooleanExtra(KEY_FROM_REGISTER, false) && !getIntent().getBooleanExtra(KEY_OPEN_MAIN, false)) {
            navigator = NavigatorController.getNavigator(this);
        }
        // The title comes from the navigator text first, then the registration wording when
        // fromRegister is true, else the plain expectation title. fromRegister true with openMain
        // true takes the middle branch.
        titleView.setTitle(navigator != null ? navigator.getExpectTitleText()
                : getIntent().getBooleanExtra(KEY_FROM_REGISTER, false) ? "你想找什么工作？" : "求职期望");
        positionView = findViewById(R.id.et_expect_position);
        cityView = findViewById(R.id.et_expect_city);
        lowSalaryView = findViewById(R.id.et_low_salary);
        highSalaryView = findViewById(R.id.et_high_salary);
        Button nextButton = findViewById(R.id.btn_next);
        if (navigator != null) nextButton.setText(navigator.getExpectNextText());
        nextButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        String position = positionView.getText().toString().trim();
        String city = cityView.getText().toString().trim();
        // LText.getInt turns the salary fields into ints. The check below treats any result of
        // zero or less as invalid.
        int low = LText.getInt(lowSalaryView.getText().toString().trim());
        int high = LText.getInt(highSalaryView.getText().toString().trim());
        if (LText.empty(position) || LText.empty(city)) {
            T.ss("请填写期望职位和城市");
            return;
        }
        // low must be positive and high must not be below low. For example, 5 and 5 pass, 5 and 4
        // fail, and 0 and 10 fail.
        if (low <= 0 || high < low) {
            T.ss("请填写正确的薪资范围");
            return;
        }
        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GeekUpdateExpectPositionResponse> rsp) {
                // The cached user is updated here. Nothing is saved when the response, its
                // expectInfo, the login user or its geekInfo is missing. Otherwise the parsed
                // expectation is added and the user persisted.
                super.handleInChildThread(rsp);
                UserBean user = UserManager.getLoginUser();
                if (rsp.value == null || rsp.value.expectInfo == null || user == null || user.geekInfo == null) return;
                JobIntentBean jobIntent = new JobIntentBean();
                jobIntent.parseFromServer(rsp.value.expectInfo);
                // The new expectation is appended without replacing existing entries, so the list
                // grows by one per successful save.
                user.geekInfo.jobIntentList.add(jobIntent);
                UserManager.saveLoginUser(user);
            }

            @Override
            public void onStart() {
                showProgressDialog("正在保存求职意向，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateExpectPositionResponse> rsp) {
                // openMain takes precedence over the navigator. With neither, the page just closes
                // after saving.
                if (getIntent().getBooleanExtra(KEY_OPEN_MAIN, false)) {
                    MainActivity.open(FirstExpectCompletionActivity.this);
                } else if (navigator != null) {
                    navigator.onExpectNext();
                }
                ActivityUtils.finishActivity(FirstExpectCompletionActivity.this);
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
        // expectId "0" is sent together with the form values, and the salaries go as decimal
        // strings of the validated ints.
        request.extra_map.put("expectId", "0");
        request.extra_map.put("positionName", position);
        request.extra_map.put("locationName", city);
        request.extra_map.put("lowSalary", String.valueOf(low));
        request.extra_map.put("highSalary", String.valueOf(high));
        HttpLauncher.execute(request);
    }
}
