/*
 * Lets the user pick the end year and month of a work entry on a wheel and carries that choice
 * forward in the completion wizard. When data is bound, the stored end date is split into year and
 * month and shown as a single wheel item in the list. Each wheel move updates those fields, the
 * shared storage bean and whether the next button is enabled. Pressing next checks the end date
 * against the start date before saving and moving on to the label step.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.work;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.util.CompletionDateUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeEndWorkEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GeekProfessionCompletionWorkEndDateFragment extends GeekCompletionWizardBaseFragment implements WheelListener {

    /**
     * endYear and endMonth hold the wheel selection; zero means nothing has been chosen, which
     * keeps next disabled.
     */
    private int endYear;
    private int endMonth;
    /**
     * startDate is the stored start date in the same long form that CompletionDateUtil.toDateLong
     * returns, so the two values can be compared directly.
     */
    private long startDate;

    private BottomCircleButton nextButton;
    private GeekProfessionCompletionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_work_time_range;
    }

    @Override
    protected void setup() {
        refreshDiffData();
    }

    /**
     * Needs adapter and nextButton from initView, and calling it earlier throws a
     * NullPointerException. Rebuilds the list from the current endYear and endMonth so the wheel
     * item opens at the bound selection.
     */
    private void refreshDiffData() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildItems()));
        updateNextButton();
    }


    @Override
    protected void initView(View view) {
        AppTitleView titleView = view.findViewById(GeekResourceIds.IdRes.title_view);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
        RecyclerView rvList = view.findViewById(GeekResourceIds.IdRes.rv_list);
        rvList.setItemAnimator(new CompletionFadeInUpAnimator());
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter  = new GeekProfessionCompletionAdapter();
        rvList.setAdapter(adapter);

        nextButton = view.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the check below fails, a toast is shown and the handler returns, so nothing
                // is saved and the user stays on this step.
                long endDate = CompletionDateUtil.toDateLong(endYear, endMonth);
                // Only a real end date is compared against the start date
                if (endDate >= 19890101 && startDate > endDate) {
                    ToastUtils.showText("离职时间不能早于入职时间");
                    return;
                }
                // The analytics event is sent only after the date check has passed.
                AnalyticsTracker.create().setAction("lifecycle-complete-work-add").putInt("p", 5).send();
                saveTemp(storageBean);
                navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionworkenddatefragment_to_geek_geekprofessioncompletionworklabelfragment);
            }
        });
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        super.onBindData(bean);
        // Year and month are both parsed from the decimal string of the stored end date.
        endYear = CompletionDateUtil.getStartYear(String.valueOf(bean.workStorageBean.endDate));
        endMonth = CompletionDateUtil.getStartMonth(String.valueOf(bean.workStorageBean.endDate));
        startDate = bean.workStorageBean.startDate;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean bean) {
        // Writes the selection back in the same long form that onBindData parses, before the base
        // class collects the rest.
        bean.workStorageBean.endDate = CompletionDateUtil.toDateLong(endYear, endMonth);
        super.onCollectData(bean);
    }

    private List<GeekCompletionBaseEntity> buildItems() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();

        // The entity gets this fragment as its WheelListener, so wheel moves come back through
        // onWheelChanged.
        GeekCompletionSelectRangeEndWorkEntity entity = new GeekCompletionSelectRangeEndWorkEntity(endYear, endMonth, this);
        list.add(entity);

        return list;
    }

    private void updateNextButton() {
        // Both parts must be positive; for example, year 2015 with month 0 leaves the button
        // disabled.
        if (endYear > 0 && endMonth > 0) {
            nextButton.setEnable(true);
        } else {
            nextButton.setEnable(false);
        }
    }

    @Override
    public void onWheelChanged(int leftIndex, int centerIndex) {
        TLog.verbose("NewWheelView", "left-right = " + leftIndex + "、" + centerIndex);
        // Negative indexes are clamped to 0; for example, a left index of -1 gives endYear 0,
        // which then disables next through updateNextButton.
        endYear = Math.max(leftIndex, 0);
        endMonth = Math.max(centerIndex, 0);
        // The storage bean is updated on every wheel move, not only on collect, so the stored end
        // date follows the wheel.
        storageBean.workStorageBean.endDate = CompletionDateUtil.toDateLong(endYear, endMonth);
        updateNextButton();
    }
}
