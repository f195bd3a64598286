/*
 * Shows a fixed list of three overview rows for the education part of the wizard, and its next
 * button logs a click event and moves to the expected-position step.
 */
package com.mitera.bradelia.module_geek.component.completion.student.education;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekStudentCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionOverviewEntity;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * [学生]完成信息-学历/专业概览
 *
 */
public class GeekStudentCompletionEducationOverviewFragment extends GeekCompletionWizardBaseFragment {

    private GeekStudentCompletionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.layout.geek_fragment_student_completion_education_overview;
    }

    @Override
    protected void initView(View root) {
        AppTitleView titleViewSchool = root.findViewById(GeekResourceIds.id.title_view);
        titleViewSchool.setBackClickListener();
        titleViewSchool.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        RecyclerView recyclerView = root.findViewById(GeekResourceIds.id.rv_list);
        // Same fade-in animator as the other steps but with an OvershootInterpolator, so rows
        // slightly overshoot as they appear.
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator(new OvershootInterpolator()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GeekStudentCompletionAdapter();
        recyclerView.setAdapter(adapter);


        // The button is only used for this listener, so no field holds it.
        root.findViewById(GeekResourceIds.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent before navigating, using the process-click action rather than the edu-add
                // action the other education steps log.
                AnalyticsTracker.create()
                        .setAction("lifecycle-complete-process-click")
                        .putInt("p", 2)
                        .putInt("p14", 3)
                        .send();
                navigateTo(GeekResourceIds.id.geek_action_geek_geekstudentcompletioneducationoverviewfragment_to_geek_geekstudentcompletionexpectpositionfragment);
            }
        });
    }

    @Override
    protected void setup() {
        refreshList();
    }

    /**
     * Called only from setup, because the rows never depend on fragment state.
     */
    private void refreshList() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));
    }

    /**
     * Builds the same three rows every time; only the first uses the three-argument constructor.
     */
    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();
        list.add(new GeekCompletionOverviewEntity(2, true, true));
        list.add(new GeekCompletionOverviewEntity(3));
        list.add(new GeekCompletionOverviewEntity(4));
        return list;
    }
}
