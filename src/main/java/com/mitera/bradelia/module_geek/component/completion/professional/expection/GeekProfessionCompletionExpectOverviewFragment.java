/*
 * Shows a fixed summary list of four overview items with an overshooting fade-in-up animation and
 * moves on to the extra-advantage screen. It reads no stored data: the list is built from
 * constants in setup. The next button sends an analytics event and then navigates.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.expection;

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

public class GeekProfessionCompletionExpectOverviewFragment extends GeekCompletionWizardBaseFragment {

    /**
     * Created in initView and filled in setup, so initView must run before setup.
     */
    private GeekProfessionCompletionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_expect_overview;
    }

    @Override
    protected void initView(View view) {
        AppTitleView titleView = view.findViewById(GeekResourceIds.IdRes.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        RecyclerView recyclerView = view.findViewById(GeekResourceIds.IdRes.rv_list);
        // The OvershootInterpolator makes items slightly pass their end position before settling.
        // The evaluation screen uses the animator's default constructor instead.
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator(new OvershootInterpolator()));
        // activity is a field inherited from the base fragment, not the local getActivity call
        // used elsewhere.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GeekProfessionCompletionAdapter();
        recyclerView.setAdapter(adapter);

        view.findViewById(GeekResourceIds.IdRes.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before navigating, with p=3 and p14=0 as constants.
                AnalyticsTracker.create()
                        .setAction("lifecycle-complete-process-click")
                        .putInt("p", 3)
                        .putInt("p14", 0)
                        .send();
                navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionexpectoverviewfragment_to_geek_geekprofessioncompletionextraadvantagefragment);
            }
        });
    }

    @Override
    protected void setup() {
        // The list is filled once; nothing here refreshes it later.
        updateList();
    }

    private void updateList() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));
    }

    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();
        // The items appear in the order of their numeric argument, 1 to 4. The third item is the
        // only one built with a second true flag, and the fourth has no flags.
        entities.add(new GeekCompletionOverviewEntity(1, true));
        entities.add(new GeekCompletionOverviewEntity(2, true));
        entities.add(new GeekCompletionOverviewEntity(3, true, true));
        entities.add(new GeekCompletionOverviewEntity(4));
        return entities;
    }

}
