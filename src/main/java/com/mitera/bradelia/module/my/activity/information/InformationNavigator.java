package com.mitera.bradelia.module.my.activity.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;

/**
 * 个人信息编辑入口
 */
public class InformationNavigator {

    /** 编辑 Boss 的职务 */
    public static void openMyTitle(Activity activity) {
        final UserBean user = UserManager.getLoginUser();
        if (user == null || user.bossInfo == null) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setText(user.bossInfo.positionDesc);
        new AlertDialog.Builder(activity)
                .setTitle("我的职务")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(title)) {
                            user.bossInfo.positionDesc = title;
                            UserManager.saveLoginUser(user);
                        }
                    }
                })
                .show();
    }
}
