/*
 * Shows the suggested job classes passed in the intent, appends a synthetic view-all entry and
 * returns the user's pick to the caller. onCreate reads the list and position type, gives up early
 * on empty data, then builds a divided RecyclerView whose adapter calls back into
 * onJobClassSelected. That method logs an analytics event for real suggestions only, copies the
 * view-all flag and the bean's three configs onto the launching intent, and finishes with
 * RESULT_OK.
 */
package com.mitera.bradelia.module.position;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.position.adapter.BossJobClassSelectAdapter;
import com.mitera.bradelia.module.position.edit.common.JobTypeFlags;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.List;

import net.bradelia.api.bean.ServerJobClassSuggestBean;

public class BossJobClassSelectActivity extends BaseActivity {
    /**
     * Read from DATA_INT with a default of 0; it is only used here to compute the p14 analytics
     * flag.
     */
    private int positionType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ServerJobClassSuggestBean> dataList = (List<ServerJobClassSuggestBean>) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        positionType = getIntent().getIntExtra(AppConstants.DATA_INT, 0);
        // A null or empty list shows a toast and finishes before setContentView, so no layout or
        // adapter is built.
        if (LList.isEmpty(dataList)) {
            T.ss("数据错误");
            ActivityUtils.finishActivity((Context) this);
            return;
        }

        // The sentinel row is added last, so it is the final item shown after every suggestion.
        ServerJobClassSuggestBean bean = new ServerJobClassSuggestBean();
        bean.isViewAll = true;
        dataList.add(bean);


        setContentView(R.layout.activity_boss_job_class_select);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        titleView.applyDefaultStyle();

        RecyclerView rvList = findViewById(R.id.rv_list);
        AppDividerDecorator decorator = new AppDividerDecorator();
        // The dividers are 0.3dp high and inset by 16dp.
        decorator.setDividerHeight(Scale.dip2px(this, 0.3f));
        decorator.setDividerColor(ContextCompat.getColor(this, R.color.app_divider));
        decorator.setDividerPadding(Scale.dip2px(this, 16f));
        rvList.addItemDecoration(decorator);
        rvList.setAdapter(new BossJobClassSelectAdapter(this, dataList, bean1 -> onJobClassSelected(bean1)));
    }

    private void onJobClassSelected(ServerJobClassSuggestBean bean) {
        if (bean == null)
            return;
        //推荐点击埋点
        if (!bean.isViewAll) {
            AnalyticsTracker.create().setAction("boss-add-job")
                    .put("p", "1")
                    .put("p2", bean.config != null ? String.valueOf(bean.config.code) : "")
                    .put("p3", "2")
                    .put("p4", "1")
                    .put("p14", JobTypeFlags.getJobTypeFlag(positionType))
                    .send();
        }

        // Reusing the launching intent means its original extras, including the list and type, go
        // back to the caller alongside the selection.
        Intent intent = getIntent();
        intent.putExtra(AppConstants.DATA_BOOLEAN, bean.isViewAll);
        intent.putExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM", bean.gParentConfig);
        intent.putExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM", bean.parentConfig);
        intent.putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", bean.config);
        setResult(Activity.RESULT_OK, intent);
        if (bean.isViewAll)
            ActivityUtils.finishActivity(this, 0);
        else
            ActivityUtils.finishActivity((Context) this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
