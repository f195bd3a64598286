/*
 * Requires each user to confirm anonymous posting once before a circle action runs, and stores
 * that confirmation in SP. start runs the action at once when the current uid already has the
 * confirmed flag and alwaysConfirm is false. Otherwise start keeps the action in the static
 * pendingAction and opens this screen. The confirm button stores the flag, takes the pending
 * action out, finishes the screen and then runs the action. If the screen closes without
 * confirming, onDestroy clears pendingAction and the action is dropped.
 */
package com.mitera.bradelia.module.company.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;

/**
 * 公司圈匿名身份确认：用户确认过匿名信息后才可在公司圈发言，确认后执行等待中的操作
 */
public class ConfirmAnonymousInfoActivity extends BaseActivity {

    /**
     * Both SP keys have the current uid appended, so each account keeps its own flag and its own
     * encrypted id.
     */
    private static final String SP_KEY_CONFIRMED = "circle_anonymous_confirmed_";
    private static final String SP_KEY_ENCRYPT_ID = "circle_anonymous_encrypt_id_";

    /**
     * Holds one action at a time. A second start before confirmation replaces the first action,
     * which then never runs.
     */
    private static Runnable pendingAction;

    /** 当前用户在公司圈的匿名加密 id，未下发时为空 */
    public static String getAnonymousEncryptUserId() {
        // Falls back to the empty default when nothing has been stored for this uid.
        return SP.get().getString(SP_KEY_ENCRYPT_ID + UserManager.getUid(), "");
    }

    public static void start(Activity activity, Runnable action) {
        start(activity, action, false);
    }

    /**
     * @param alwaysConfirm 已确认过也再次打开确认页
     */
    public static void start(Activity activity, Runnable action, boolean alwaysConfirm) {
        if (!alwaysConfirm && isConfirmed()) {
            if (action != null) {
                action.run();
            }
            return;
        }
        pendingAction = action;
        ActivityUtils.startActivity(activity, new Intent(activity, ConfirmAnonymousInfoActivity.class));
    }

    private static boolean isConfirmed() {
        return SP.get().getBoolean(SP_KEY_CONFIRMED + UserManager.getUid(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Scale.dip2px(this, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        MTextView tips = new MTextView(this);
        tips.setText("在公司圈中你将以匿名身份发言，公司与他人无法看到你的真实姓名");
        root.addView(tips);
        Button confirm = new Button(this);
        confirm.setText("确认");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SP.get().putBoolean(SP_KEY_CONFIRMED + UserManager.getUid(), true);
                // The field is cleared before finishing, so onDestroy finds nothing to clear and a
                // later start cannot see this action again.
                Runnable action = pendingAction;
                pendingAction = null;
                ActivityUtils.finishActivity(ConfirmAnonymousInfoActivity.this);
                if (action != null) {
                    action.run();
                }
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only when the activity is really finishing, so a recreation such as a rotation
        // keeps the pending action.
        if (isFinishing()) {
            pendingAction = null;
        }
    }
}
