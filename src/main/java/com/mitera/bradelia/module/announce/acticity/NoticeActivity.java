/*
 * Opens the notice page and shows a centered placeholder text when created.
 */
package com.mitera.bradelia.module.announce.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;

/**
 * 通知页（系统通知入口）；bundle 里的 DATA_FROM 标明从哪里进入
 */
public class NoticeActivity extends BaseActivity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, NoticeActivity.class);
        // A null bundle starts the page with no extras instead of failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is a single TextView built in code, with no layout resource.
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无通知");
        setContentView(empty);
    }
}
