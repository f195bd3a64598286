/*
 * Hosts a single WelfareAddFragment in the shared edit container and gives it the launching
 * intent's extras as its arguments.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.completecompany.WelfareAddFragment;

/**
 * 单独补充品牌福利（协议 brandWelfare 打开）：承载 WelfareAddFragment，保存后退出
 */
public class CompleteWelfareActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, CompleteWelfareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_model);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, WelfareAddFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
