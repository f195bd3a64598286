/*
 * Lets the user type a company name and hands it back as an activity result. start() passes the
 * current name under DATA_STRING, onCreate prefills the field with it, and the title bar's save
 * action checks the input, sets RESULT_OK with the trimmed name plus a brand id of 0, and
 * finishes.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.widget.T;

/**
 * 填写公司名称：保存时以 DATA_STRING 带回名称，DATA_LONG 带回品牌 id（手填时为 0）
 */
public class BossInputCompanyActivity extends BaseActivity {

    private MEditText inputView;

    public static void start(Context context, String company, int requestCode) {
        Intent intent = new Intent(context, BossInputCompanyActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, company);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_input_company);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("公司名称");
        titleView.setBackClickListener();
        // The listener reads inputView only when tapped, so looking the field up after this call
        // is fine.
        titleView.setActionButton(R.string.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String company = inputView.getText().toString().trim();
                // Whitespace-only input trims to empty and gets a toast; no result is set, so
                // backing out leaves the caller with the default canceled result.
                if (TextUtils.isEmpty(company)) {
                    T.ss("请填写公司名称");
                    return;
                }
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_STRING, company);
                // Always 0 because the name was typed by hand, not picked from a brand.
                data.putExtra(AppConstants.DATA_LONG, 0L);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(BossInputCompanyActivity.this);
            }
        });
        inputView = findViewById(R.id.et_input);
        String company = getIntent().getStringExtra(AppConstants.DATA_STRING);
        if (!TextUtils.isEmpty(company)) {
            inputView.setText(company);
            // Cursor goes after the last character, e.g. offset 4 for a four-character name, so
            // typing appends.
            inputView.setSelection(company.length());
        }
    }
}
