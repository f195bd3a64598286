/*
 * Lets the user type a custom position name for the 「其他」 category and returns it as a third-level
 * LevelBean that reuses the code of the LevelBean passed in under AppConstants.DATA_ENTITY. The
 * button handler trims and checks the text, then packs the item, a zero reported id and the name
 * into the result Intent.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.widget.T;

/**
 * 「其他」职类：填写具体职位名称，作为三级职类（code 沿用「其他」项）返回
 */
public class ExpectPositionOtherActivity extends BaseActivity {
    /** 填写的职位名称 */
    public static final String EXTRA_POSITION_NAME = "com.mitera.bradelia.REPORTED_POSITION_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the caller passes no entity; the item built below then falls back to code 0.
        final LevelBean other = (LevelBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        LinearLayout content = PageViews.page(this, "填写期望职位");
        final EditText input = new EditText(this);
        input.setHint("请输入职位名称");
        content.addView(input);
        PageViews.button(this, content, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = input.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    T.ss("请输入职位名称");
                    return;
                }
                // Example: with other.code 1000 and input "  运营专员 ", the item becomes (1000,
                // "运营专员"), since the name was already trimmed.
                LevelBean item = new LevelBean(other != null ? other.code : 0, name);
                Intent data = new Intent();
                data.putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", item);
                // The reported id is fixed at 0L for every typed name.
                data.putExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
                data.putExtra(EXTRA_POSITION_NAME, name);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(ExpectPositionOtherActivity.this);
            }
        });
    }
}
