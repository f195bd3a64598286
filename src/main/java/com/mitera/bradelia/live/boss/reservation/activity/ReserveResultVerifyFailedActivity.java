/*
 * Reads the rejected reservation and the rejection reason from the intent, then shows the reason
 * and the reservation details. A single button reopens the reservation form prefilled with that
 * reservation and then closes this page.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.reservation.widget.ReservedView;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

/**
 * 预约结果页，审核未通过：显示驳回原因与预约信息，可带着原预约重新预约
 */
public class ReserveResultVerifyFailedActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_verify_failed);

        AppTitleView appTitleView = findViewById(LiveResources.IdRes.appTitleView);
        appTitleView.applyDefaultStyle();

        // Null if the extra is missing; it is passed as is both to the view and to the form.
        final ReservePreachBean data = (ReservePreachBean) getIntent().getSerializableExtra("key_reserve_bean");
        MTextView reasonText = findViewById(LiveResources.IdRes.reserveResultTips);
        reasonText.setText(getIntent().getStringExtra("key_reserve_failed_reason"));
        ReservedView reservedView = findViewById(LiveResources.IdRes.reservedView);
        reservedView.setData(data);

        findViewById(LiveResources.IdRes.btn_reserve).setOnClickListener(v -> {
            // Uses the same request code 100 as the list page's new reservation button; because
            // this page finishes right after, returning from the form does not land here.
            LiveRouter.openReservePreachWithRequestCode(this, data, 100);
            ActivityUtils.finishActivity((Context) this);
        });
    }
}
