/*
 * Lets the user pick a reason from a fixed list. The chosen text, not its index, is returned with
 * RESULT_OK under the same key HideResumeActivity uses. The title and subtitle come from the
 * launching intent.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;

import java.util.Arrays;
import java.util.List;

/**
 * 选择隐藏猎头服务的理由，以 key_hide_resume_reason 返回
 */
public class HideHunterServiceActivity extends BaseActivity {
    private static final String KEY_TITLE = "com.mitera.bradelia.KEY_TITLE";
    private static final String KEY_SUB_TITLE = "com.mitera.bradelia.KEY_SUB_TITLE";
    /**
     * Order matters, because the index picked in PageViews.list is used directly as a position in
     * this list.
     */
    private static final List<String> REASONS = Arrays.asList("不需要猎头服务", "猎头打扰太多", "职位不匹配", "其他原因");

    public static void startForResult(Activity activity, String title, String subTitle, int requestCode) {
        Intent intent = new Intent(activity, HideHunterServiceActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SUB_TITLE, subTitle);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both texts are null if the activity is started without the extras that startForResult
        // adds.
        android.widget.LinearLayout content = PageViews.page(this, getIntent().getStringExtra(KEY_TITLE));
        content.addView(PageViews.text(this, getIntent().getStringExtra(KEY_SUB_TITLE)));
        PageViews.list(this, content, REASONS, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                Intent data = new Intent();
                // Picking index 1, for example, returns the second reason string.
                data.putExtra("key_hide_resume_reason", REASONS.get(index));
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(HideHunterServiceActivity.this);
            }
        });
    }
}
