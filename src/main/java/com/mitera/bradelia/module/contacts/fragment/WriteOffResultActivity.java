/*
 * Shows a final screen that can only be left with its confirm button, because the back key is
 * swallowed. Pressing the button finishes the screen and then sets the stored login state to
 * false.
 */
package com.mitera.bradelia.module.contacts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;

/**
 * 销帐结果页面
 */
public class WriteOffResultActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, WriteOffResultActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no existing task to put it in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityUtils.startActivityWithAnim(context, intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_result);

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WriteOffResultActivity.this, 0);
                // The login state is cleared when the button is pressed, after the finish call,
                // not when the screen is created.
                UserManager.setLoginState(App.getAppContext(), false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key means the confirm button is the only exit, so the login state
            // is always cleared on the way out.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
