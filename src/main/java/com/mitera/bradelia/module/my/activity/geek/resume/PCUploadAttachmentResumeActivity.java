/*
 * Hosts the PC upload fragment in the activity_attachment_resume layout, with the title back
 * button and divider hidden, and passes the caller's integer "type" extra on as the fragment's
 * EDIT_TYPE argument.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.views.AppTitleView;

/**
 * 通过PC添加简历
 */
public class PCUploadAttachmentResumeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attachment_resume);

        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.hideBackButton();
        titleView.hideDivider();

        Bundle bundle = new Bundle();
        // A missing "type" extra becomes 0, which the fragment handles like any value other than
        // 2.
        bundle.putInt(AppConstants.EDIT_TYPE, getIntent().getIntExtra("type", 0));
        PCUploadAttachmentResumeFragment fragment = PCUploadAttachmentResumeFragment.newInstance(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }
}
