/*
 * Follows the same pattern as HideHunterServiceActivity, but with a fixed title and its own four
 * reasons. Picking one returns its text under key_hide_resume_reason and finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;

import java.util.Arrays;
import java.util.List;

/**
 * 选择隐藏简历的原因，以 key_hide_resume_reason 返回
 */
public class HideResumeActivity extends BaseActivity {
    private static final List<String> REASONS = Arrays.asList("已找到工作", "暂时不想找工作", "不想被当前公司看到", "其他原因");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViews.list(this, PageViews.page(this, "隐藏简历原因"), REASONS, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                Intent data = new Intent();
                // The picked index addresses REASONS directly, so reordering the list changes
                // which text each row returns.
                data.putExtra("key_hide_resume_reason", REASONS.get(index));
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(HideResumeActivity.this);
            }
        });
    }
}
