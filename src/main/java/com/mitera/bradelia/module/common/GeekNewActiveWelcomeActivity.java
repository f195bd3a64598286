/*
 * Shows a welcome-back screen to a returning job seeker, with their avatar, a greeting and the day
 * count passed in by the caller, and logs an analytics event when it opens and when confirm is
 * tapped. The confirm button opens GeekNewActiveGuideActivity without finishing this screen.
 */
package com.mitera.bradelia.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

public class GeekNewActiveWelcomeActivity extends BaseActivity2 {

    private static final String EXTRA_DAYS = AppConstants.PACKAGE_NAME + ".days";
    /**
     * Despite its key name, this extra holds the certified flag as a boolean.
     */
    private static final String EXTRA_CERT_NAME = AppConstants.PACKAGE_NAME + ".certName";

    private int days;
    private boolean certified;

    public static void start(Context context, int days, boolean certified) {
        Intent intent = new Intent(context, GeekNewActiveWelcomeActivity.class);
        intent.putExtra(EXTRA_DAYS, days);
        intent.putExtra(EXTRA_CERT_NAME, certified);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to 0 days and not certified, so the title still renders,
        // showing 0 days.
        days = getIntent().getIntExtra(EXTRA_DAYS, 0);
        certified = getIntent().getBooleanExtra(EXTRA_CERT_NAME, false);
        setContentView(R.layout.activity_geek_new_active_welcome);
        initViews();
        AnalyticsTracker.create().setAction("welcome-geek").send();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.init();

        SimpleDraweeView ivAvatar = findViewById(R.id.iv_avatar);
        MTextView tvName = findViewById(R.id.tv_name);
        MTextView tvTitle = findViewById(R.id.tv_welcome_title);

        UserBean curUser = UserManager.getLoginUser();
        // With no logged-in user, none of the views are filled in, but the confirm button is still
        // wired below.
        if (curUser != null) {
            ivAvatar.setImageURI(curUser.avatar);
            // Only certified users are greeted by name; everyone else sees the fixed "Hello，"
            // text.
            if (certified) {
                tvName.setText(getString(R.string.string_geek_new_active_greeting, curUser.name));
            } else {
                tvName.setText("Hello，");
            }
            // The day count is formatted into the welcome-back string resource, for example 30
            // gives that string with 30 filled in.
            tvTitle.setText(getString(R.string.string_geek_new_active_greeting_welcome_back, days));
        }

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is logged before the guide screen is started.
                AnalyticsTracker.create().setAction("welcome-geek-click").send();
                GeekNewActiveGuideActivity.start(GeekNewActiveWelcomeActivity.this);
            }
        });
    }
}
