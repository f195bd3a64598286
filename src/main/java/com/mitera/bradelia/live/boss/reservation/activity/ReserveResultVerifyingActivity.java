package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.reservation.widget.ReservedView;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.views.AppTitleView;

/**
 * 预约结果页，审核中
 *
 */
public class ReserveResultVerifyingActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_verifying);

        AppTitleView appTitleView = findViewById(LiveResources.IdRes.appTitleView);
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        appTitleView.applyDefaultStyle();

        ReservePreachBean data = (ReservePreachBean) getIntent().getSerializableExtra("key_reserve_bean");
        ReservedView reservedView = findViewById(LiveResources.IdRes.reservedView);
        reservedView.setData(data);

        findViewById(LiveResources.IdRes.iKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling, which would finish
        // without setting a result, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishWithResult() {
        // The result is set before finishing so that it reaches the caller.
        setResult(RESULT_OK);
        ActivityUtils.finishActivity((Context) this);
    }
}
