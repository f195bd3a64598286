/*
 * Shows a one-button notice after the switch to the working-professional identity. The button
 * opens the resume editor and closes this page.
 */
package com.mitera.bradelia.module.common.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;

/**
 * 切换为职场人身份后，提示补充工作经历与求职期望
 */
public class StudentRecordSwitchManageActivity extends BaseActivity {

    /**
     * A plain launch with no extras and no request code.
     */
    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, StudentRecordSwitchManageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "身份已切换");
        content.addView(PageViews.text(this, "你已切换为职场人身份，完善工作经历可获得更多机会"));
        PageViews.button(this, content, "去完善简历", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyResumeEditActivity.start(StudentRecordSwitchManageActivity.this);
                // Finishing right after starting the editor keeps this notice off the back stack,
                // so going back from the editor skips it.
                ActivityUtils.finishActivity(StudentRecordSwitchManageActivity.this);
            }
        });
    }
}
