package com.mitera.bradelia.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.pub.entity.ROLE;

/**
 * 未登录时的开始页：选择找工作或招人，再去登录
 */
public class GetStartedActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * 用户选择的身份，-1 为未选择
     */
    public static int expectedRole = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started2);
        findViewById(R.id.btn_get_started_geek).setOnClickListener(this);
        findViewById(R.id.btn_get_started_boss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_started_geek) {
            expectedRole = ROLE.GEEK.get();
        } else if (id == R.id.btn_get_started_boss) {
            expectedRole = ROLE.BOSS.get();
        } else {
            return;
        }
        Intent intent = new Intent(this, LoginActivity2.class);
        intent.putExtra("key_expected_role", expectedRole);
        ActivityUtils.startActivity(this, intent);
    }
}
