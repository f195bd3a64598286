/*
 * Lets the user pick the start year and month for the company entered in the previous step, stores
 * it in the work draft and goes on to the end-date step. The single list row gets the restored
 * year, month and company name and reports wheel moves to onWheelChanged, which keeps startYear,
 * startMonth and the button state in step. CompletionDateUtil converts between these two ints and
 * the draft's long startDate in onBindData, onCollectData and the next button.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.work;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeWorkEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.component.completion.util.CompletionDateUtil;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选在上一步所填公司的入职时间（年、月），存入工作经历草稿后进入离职时间一步
 */
public class GeekProfessionCompletionWorkStartDateFragment extends GeekCompletionWizardBaseFragment implements WheelListener {

    /**
     * Year and month as picked; 0 means not chosen, and both must be positive before the next
     * button is enabled.
     */
    private int startYear;
    private int startMonth;
    /**
     * Company name, used only for display in the row and never written back.
     */
    private String company;

    private BottomCircleButton nextButton;
    private GeekProfessionCompletionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_work_time_range;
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
        adapter = new GeekProfessionCompletionAdapter();
        rvList.setAdapter(adapter);

        nextButton = view.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is written before saveTemp so the saved draft carries it into the
                // end-date step; no request is made here.
                storageBean.workStorageBean.startDate = CompletionDateUtil.toDateLong(startYear, startMonth);
                AnalyticsTracker.create().setAction("lifecycle-complete-work-add").putInt("p", 4).send();
                saveTemp(storageBean);
                navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionworkstartdatefragment_to_geek_geekprofessioncompletionworkenddatefragment);
            }
        });
    }

    @Override
    protected void setup() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();
        // The row is built once; later wheel moves only update the fields and the button and do
        // not rebuild the list.
        list.add(new GeekCompletionSelectRangeWorkEntity(startYear, startMonth, company, this));
        adapter.setNewDiffData(new CompletionItemDiffUtil(list));
        updateNextButton();
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        super.onBindData(bean);
        // The long date is parsed from its decimal string, for example 20190301 becomes "20190301"
        // before the year and month are taken from it.
        startYear = CompletionDateUtil.getStartYear(String.valueOf(bean.workStorageBean.startDate));
        startMonth = CompletionDateUtil.getStartMonth(String.valueOf(bean.workStorageBean.startDate));
        company = bean.workStorageBean.comName;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean bean) {
        // Collects the same conversion as the next button, so the draft keeps the wheel position
        // even without a click.
        bean.workStorageBean.startDate = CompletionDateUtil.toDateLong(startYear, startMonth);
        super.onCollectData(bean);
    }

    private void updateNextButton() {
        // A negative wheel value is clamped to 0 in onWheelChanged, which keeps the button
        // disabled.
        nextButton.setEnable(startYear > 0 && startMonth > 0);
    }

    @Override
    public void onWheelChanged(int year, int month) {
        // Math.max clamps negatives, so a wheel report of (-1, 5) gives startYear 0 and startMonth
        // 5, and the button stays off.
        startYear = Math.max(year, 0);
        startMonth = Math.max(month, 0);
        updateNextButton();
    }
}
