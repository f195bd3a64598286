/*
 * Introduces volunteer experience and offers an add button. The button opens
 * VolunteerExperienceActivity with a null entity, which puts the editor in add mode. This page
 * closes itself only when the editor returns RESULT_OK, which the editor sets after a successful
 * save.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.common.ActivityResultHelper;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;

/**
 * 志愿服务经历介绍页，可从此处添加志愿服务经历
 */
public class VolunteerIntroActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView backView;

    private Button addButton;

    public static Intent createIntent(Context context) {
        return new Intent(context, VolunteerIntroActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_intro);
        initViews();
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(this);

        addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_add) {
            final Intent intent = VolunteerExperienceActivity.createIntent(VolunteerIntroActivity.this, null);
            ActivityResultHelper.of(VolunteerIntroActivity.this).startForResult(intent, 0, (requestCode, resultCode, data) -> onVolunteerResult(requestCode, resultCode, data));
        }
    }

    private void onVolunteerResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including leaving the editor without saving, keeps this page open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected boolean isStatusBarImmersive() {
        return true;
    }
}
