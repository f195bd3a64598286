/*
 * Implements the city-picking screen of the wizard. It embeds a ChooseCityFragment filled with the
 * sorted cities from BaseDataManager. When the user chooses a city, the choice is written to the
 * activity-scoped GeekProfessionCompletionExpectViewModel and the screen navigates back, so the
 * evaluation screen that observes the same view model receives it. The title bar's back button
 * only navigates back.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.expection;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.live.boss.reservation.fragment.ChooseCityFragment;
import com.mitera.bradelia.module.my.activity.boss.location.CitySelectListener;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.viewmodel.GeekProfessionCompletionExpectViewModel;
import com.mitera.bradelia.views.AppTitleView;

public class GeekProfessionCompletionExpectCityFragment extends GeekCompletionWizardBaseFragment {

    /**
     * Nothing is loaded here, because the city list is handed to the child fragment in initView.
     */
    @Override
    protected void setup() {

    }

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_expect_city;
    }

    @Override
    protected void initView(View view) {
        AppTitleView titleView = view.findViewById(GeekResourceIds.IdRes.appTitleView);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        // The city list is fixed when the child fragment is created; later changes in
        // BaseDataManager are not picked up by this instance.
        ChooseCityFragment citySelectFragment = ChooseCityFragment.newInstance(BaseDataManager.getInstance().getSortedCities());
        citySelectFragment.setOnChooseCityListener(new CitySelectListener() {
            @Override
            public void onChooseCity(LevelBean levelBean) {
                // If the fragment is already detached, getActivity returns null, so the choice is
                // dropped and the screen stays open.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The activity scope matters here: the evaluation screen observes this same
                    // instance. A provider scoped to this fragment would create a separate view
                    // model whose value nobody observes.
                    GeekProfessionCompletionExpectViewModel viewModel = ViewModelProviders.of(activity).get(GeekProfessionCompletionExpectViewModel.class);
                    viewModel.levelData.setValue(levelBean);
                    navigateBack();
                }
            }
        });

        // Using replace with the child manager ties the nested picker to this fragment's lifecycle
        // and swaps out any picker already in the container.
        getChildFragmentManager()
                .beginTransaction()
                .replace(GeekResourceIds.IdRes.citySelectFragment, citySelectFragment)
                .commit();
    }

}
