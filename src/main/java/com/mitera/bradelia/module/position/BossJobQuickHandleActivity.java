/*
 * Opens the job detail page for one contact: start passes the contact's friendId as a long extra,
 * and onCreate builds a ParamBean that carries only that id as userId. It then uses the page from
 * BossJobActivity.createJobPage as the whole content view.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;

/**
 * 从联系人列表快速查看该招聘者（friendId）的职位详情。
 */
public class BossJobQuickHandleActivity extends BaseActivity {

    public static void start(Context context, long friendId) {
        Intent intent = new Intent(context, BossJobQuickHandleActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, friendId);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which is then passed on as the userId.
        long friendId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
        ParamBean param = new ParamBean();
        param.userId = friendId;
        setContentView(BossJobActivity.createJobPage(this, param));
    }
}
