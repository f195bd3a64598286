/*
 * Shows a fixed summary step in the student wizard, reached from the salary step. initView wires
 * the back button and builds a RecyclerView with a fade-in-up animator that uses an overshoot
 * interpolator. It also wires a next button that logs a click event and navigates onward. setup
 * fills the adapter with three constant overview entries through refreshItems. refreshItems needs
 * the adapter that initView creates, so initView has to run first. Nothing on this page reads or
 * writes storageBean.
 */
package com.mitera.bradelia.module_geek.component.completion.student.expection;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekStudentCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionOverviewEntity;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

public class GeekStudentCompletionExpectOverviewFragment extends GeekCompletionWizardBaseFragment{

    /**
     * Null until initView creates it, and refreshItems dereferences it.
     */
    private GeekStudentCompletionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.geek_fragment_student_completion_expect_overview;
    }

    @Override
    protected void initView(@NonNull View rootView) {
        AppTitleView appTitleView = rootView.findViewById(R.id.title_view);
        appTitleView.showBackButton();
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        // With the overshoot interpolator, items briefly pass their final position while animating
        // in.
        CompletionFadeInUpAnimator animator = new CompletionFadeInUpAnimator(new OvershootInterpolator());
        rvList.setItemAnimator(animator);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rvList.setLayoutManager(manager);
        adapter = new GeekStudentCompletionAdapter();
        rvList.setAdapter(adapter);

        View btnNext = rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends p=3 and p14=3 before navigating.
                AnalyticsTracker.create()
                        .setAction("lifecycle-complete-process-click")
                        .putInt("p", 3)
                        .putInt("p14", 3)
                        .send();
                navigateTo(R.id.geek_action_geek_geekstudentcompletionexpectoverviewfragment_to_geek_geekstudentcompletionextraadvantagefragment);
            }
        });
    }

    @Override
    protected void setup() {
        // The list is rebuilt from constants each time setup runs, so its content never depends on
        // stored answers.
        refreshItems();
    }

    private void refreshItems() {
        List<GeekCompletionBaseEntity> items = buildOverviewItems();
        // Hands the new list to the adapter wrapped in CompletionItemDiffUtil rather than
        // replacing the data directly.
        adapter.setNewDiffData(new CompletionItemDiffUtil(items));
    }

    /**
     * 构建概览 item 列表
     *
     * @return 返回概览列表
     */
    private List<GeekCompletionBaseEntity> buildOverviewItems() {
        // Three entries in a fixed order, built from literal constructor arguments. Changing the
        // order or the arguments changes what the summary shows.
        List<GeekCompletionBaseEntity> items = new ArrayList<>();

        items.add(new GeekCompletionOverviewEntity(2, true));
        items.add(new GeekCompletionOverviewEntity(3, true, true));
        items.add(new GeekCompletionOverviewEntity(4));

        return items;
    }

}
