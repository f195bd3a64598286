/*
 * Shows a fixed summary screen in the completion flow before the expectation-evaluation step. It
 * builds four overview rows from constant arguments in setup, and its next button logs a click
 * event and navigates on. It neither reads nor writes the shared storage bean, so its content does
 * not depend on earlier answers.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.education;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionOverviewEntity;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

public class GeekProfessionCompletionEducationOverviewFragment extends GeekCompletionWizardBaseFragment {
    private GeekProfessionCompletionAdapter adapter;


    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_education_overview;
    }

    @Override
    protected void initView(View rootView) {
        AppTitleView titleView = rootView.findViewById(GeekResourceIds.IdRes.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(GeekResourceIds.IdRes.rv_list);
        // Unlike the degree and major screens, this list passes an OvershootInterpolator to the
        // fade-in animator.
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator(new OvershootInterpolator()));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new GeekProfessionCompletionAdapter();
        recyclerView.setAdapter(adapter);

        // The button is not kept in a field because nothing here enables or disables it; every
        // click logs the event and then navigates.
        rootView.findViewById(GeekResourceIds.IdRes.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker
                        .create()
                        .setAction("lifecycle-complete-process-click")
                        .putInt("p", 2)
                        .putInt("p14", 0)
                        .send();

                navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletioneducationoverviewfragment_to_geek_geekprofessioncompletionexpectevaluationfragment);
            }
        });
    }

    @Override
    protected void setup() {
        refreshList();
    }

    /**
     * The list is built from constants only, so calling this again builds the same four rows.
     */
    private void refreshList() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));
    }

    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entityList = new ArrayList<>();

        // The rows use three constructor forms with fixed numbers and flags, whose meaning is
        // decided by GeekCompletionOverviewEntity.
        entityList.add(new GeekCompletionOverviewEntity(1, true));
        entityList.add(new GeekCompletionOverviewEntity(2, true, true));
        entityList.add(new GeekCompletionOverviewEntity(3));
        entityList.add(new GeekCompletionOverviewEntity(4));

        return entityList;
    }

}
