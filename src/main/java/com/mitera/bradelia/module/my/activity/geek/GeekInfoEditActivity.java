/*
 * Lets a job seeker edit their name on a page built by PageViews. The field is prefilled from the
 * logged-in user. Saving trims the input, rejects a blank value with a toast, writes the name back
 * through UserManager and finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.zalsara.lbase.widget.T;

/**
 * 编辑牛人基本信息（姓名），保存到当前用户
 */
public class GeekInfoEditActivity extends BaseActivity {
    private static final String KEY_FROM_GUIDE = "com.mitera.bradelia.KEY_FROM_GUIDE";

    /**
     * @param fromGuide 从引导流程进入
     * @param source    来源
     */
    public static void start(boolean fromGuide, Context context, int source) {
        // The guide flag and the source number travel as extras, but this class does not read them
        // back itself.
        Intent intent = new Intent(context, GeekInfoEditActivity.class);
        intent.putExtra(KEY_FROM_GUIDE, fromGuide);
        intent.putExtra("com.mitera.bradelia.SOURCE", source);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserBean user = UserManager.getLoginUser();
        LinearLayout content = PageViews.page(this, "基本信息");
        final EditText name = new EditText(this);
        name.setHint("姓名");
        name.setText(user != null ? user.name : "");
        content.addView(name);
        PageViews.button(this, content, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty and is rejected.
                String value = name.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    T.ss("请填写姓名");
                    return;
                }
                // With no logged-in user nothing is stored, yet the page still returns RESULT_OK.
                if (user != null) {
                    user.name = value;
                    UserManager.saveLoginUser(user);
                }
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(GeekInfoEditActivity.this);
            }
        });
    }
}
