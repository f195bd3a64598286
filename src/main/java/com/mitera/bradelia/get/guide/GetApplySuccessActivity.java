/*
 * Confirmation screen shown after an application is submitted. Each time it resumes it broadcasts
 * GET_GUIDE_CLOSE_SELF, which guide screens registered for that action use to close themselves;
 * the info form in this package is one of them. The complete button hands off to GetRouter with
 * the logged-in user and then finishes this screen.
 */
package com.mitera.bradelia.get.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.utils.BroadcastUtils;

/**
 * 申请成功
 */
public class GetApplySuccessActivity extends BaseActivity2 {

    private Toolbar toolbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, GetApplySuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_act_apply_success);

        toolbar = this.findViewById(GetResources.IdRes.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(GetResources.DrawableRes.ic_action_back_black);
        // The listener is on the navigation icon, so tapping it
        // closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(GetResources.IdRes.get_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.start(UserManager.getLoginUser(), GetApplySuccessActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, not only the first, so a guide screen still open underneath is
        // closed even if this screen is brought back later.
        Intent intent = new Intent();
        intent.setAction("GET_GUIDE_CLOSE_SELF");
        BroadcastUtils.sendBroadcast(GetApplySuccessActivity.this, intent);
    }
}
