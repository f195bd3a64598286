/*
 * Hosts YesterdayContactFragment in a plain fragment container and closes itself when onAction is
 * called. onAction comes from the ContactActionListener interface this activity implements.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.contacts.ContactActionListener;
import com.mitera.bradelia.module.contacts.fragment.YesterdayContactFragment;

/**
 * 昨日联系人批量打招呼：承载 YesterdayContactFragment，发送后关闭
 */
public class YesterdayContactActivity extends BaseActivity implements ContactActionListener {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, YesterdayContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views_fragment_host);
        // After recreation the FragmentManager restores the fragment itself, so adding it only on
        // a fresh start avoids stacking a second copy in the host.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.views_fragment_host, new YesterdayContactFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onAction() {
        // Closes through ActivityUtils, like the other screens here, rather than calling finish
        // directly.
        ActivityUtils.finishActivity(this);
    }
}
