/*
 * Collects a new password twice in masked fields and, once the length is 6 to 20 and both entries
 * match, sends it in a SetPasswordRequest. The checks run in the click handler, so nothing is sent
 * for invalid input, and only the success callback closes the page with RESULT_OK.
 */
package com.mitera.bradelia.module.my.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.SetPasswordRequest;
import net.bradelia.api.SetPasswordResponse;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 设置登录密码：6-20 位，两次输入一致后提交
 */
public class SetupPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "设置密码");
        final EditText password = passwordInput(content, "请输入6-20位密码");
        final EditText confirm = passwordInput(content, "请再次输入密码");
        PageViews.button(this, content, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p1 = password.getText().toString();
                String p2 = confirm.getText().toString();
                // Length is checked on the raw, untrimmed text, so spaces count; example: "abc12"
                // (5) is refused, while "abc123" goes on to the match check.
                if (p1.length() < 6 || p1.length() > 20) {
                    T.ss("密码需为6-20位");
                } else if (!p1.equals(p2)) {
                    T.ss("两次输入的密码不一致");
                } else {
                    submit(p1);
                }
            }
        });
    }

    private EditText passwordInput(LinearLayout parent, String hint) {
        EditText input = new EditText(this);
        input.setHint(hint);
        // Combining the text class with the password variation hides the characters as they are
        // typed.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        parent.addView(input);
        return input;
    }

    private void submit(String password) {
        SetPasswordRequest request = new SetPasswordRequest(new SimpleHttpCallback<SetPasswordResponse>() {
            @Override
            public void onSuccess(RequestExtras<SetPasswordResponse> extras) {
                T.ss("密码设置成功");
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(SetupPasswordActivity.this);
            }
        });
        request.password = password;
        HttpLauncher.execute(request);
    }
}
