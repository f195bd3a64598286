/*
 * Collects the expected city and job class for the wizard into storageBean.expectStorageBean. It
 * shows them as a header plus two tappable rows, and the next button is enabled only when both
 * names are set. setup asks the server for attributes based on the client IP, which fill in the
 * city only where nothing is stored yet, and then refreshes the list. Choices made on the city and
 * position screens come back through the activity-scoped view model's levelData and positionData,
 * which are observed from onCreate. The next button saves, moves on to the salary screen and sends
 * an analytics event.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.expection;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionHeaderEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectExpectEntity;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.bean.PositionWrapper;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.viewmodel.GeekProfessionCompletionExpectViewModel;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAttrByIpRequest;
import net.bradelia.api.GetAttrByIpResponse;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

public class GeekProfessionCompletionExpectEvaluationFragment extends GeekCompletionWizardBaseFragment {

    private GeekProfessionCompletionAdapter adapter;
    private BottomCircleButton bottomButton;
    private RecyclerView recyclerView;

    /**
     * Both flags stay true until the matching LiveData delivers a value. They feed the analytics
     * key p2 ("0" means the city came from the IP prefill or storage) and force p4 to 0 while no
     * position was delivered.
     */
    private boolean cityFirstLoad = true, positionFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_expect_evaluation;
    }

    @Override
    protected void initView(final View view) {
        AppTitleView titleView = view.findViewById(GeekResourceIds.IdRes.appTitleView);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        recyclerView = view.findViewById(GeekResourceIds.IdRes.rv_expects);
        CompletionFadeInUpAnimator animator = new CompletionFadeInUpAnimator();
        recyclerView.setItemAnimator(animator);

        adapter = new GeekProfessionCompletionAdapter();
        recyclerView.setAdapter(adapter);

        bottomButton = find(view, GeekResourceIds.IdRes.btn_jump);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveTemp runs before navigateTo, so the values stored so far are handed to the
                // base class before the next screen takes over.
                saveTemp(storageBean);

                navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectsalaryfragment);

                // Source of the chosen position, reported as p4
                int p2 = 0;
                // nlpSuggestPosition takes precedence. For example, with no suggestion name but
                // jobClassName set to a picked class, p2 becomes 2. With neither set it stays 0.
                if (!LText.empty(storageBean.expectStorageBean.nlpSuggestPosition)) {
                    p2 = 1;
                } else if (!LText.empty(storageBean.expectStorageBean.jobClassName)) {
                    p2 = 2;
                }

                // p3 and p5 report the stored codes as they are, so they can be 0 when nothing has
                // been chosen or prefilled.
                AnalyticsTracker.create()
                        .setAction("lifecycle-complete-expect-add")
                        .putInt("p", 1)
                        .put("p2", cityFirstLoad ? "0" : "1")
                        .putLong("p3", storageBean.expectStorageBean.cityCode)
                        .putInt("p4", positionFirstLoad ? 0 : p2)
                        .putLong("p5", storageBean.expectStorageBean.jobClassIndex)
                        .send();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observers use this fragment as lifecycle owner. A value the view model already holds
        // when an observer becomes active is delivered as well, and that also clears the
        // first-load flag.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            GeekProfessionCompletionExpectViewModel viewModel = ViewModelProviders.of(activity).get(GeekProfessionCompletionExpectViewModel.class);
            viewModel.levelData.observe(this, new Observer<LevelBean>() {
                @Override
                public void onChanged(LevelBean levelBean) {
                    // saveCity copies both code and name; the assignment below writes the same
                    // name again.
                    cityFirstLoad = false;
                    saveCity(levelBean);
                    storageBean.expectStorageBean.cityName = levelBean.name;
                    updateNextButton();
                    updateList();
                }
            });

            viewModel.positionData.observe(this, new Observer<PositionWrapper>() {
                @Override
                public void onChanged(PositionWrapper positionWrapper) {
                    // The flag is cleared even for a null wrapper, which changes p4 from 0 to the
                    // computed source value.
                    positionFirstLoad = false;
                    savePosition(positionWrapper);

                    // The button and list are redrawn only when a third-level item exists.
                    // Otherwise savePosition may still have changed customReportId and
                    // nlpSuggestPosition without a redraw.
                    if (positionWrapper != null) {
                        LevelBean thirdItem = positionWrapper.getThirdItem();
                        if (thirdItem != null) {
                            storageBean.expectStorageBean.jobClassName = thirdItem.name;
                            updateNextButton();
                            updateList();
                        }
                    }
                }
            });
        }
    }

    /**
     * A null bean leaves the stored city untouched.
     */
    private void saveCity(LevelBean levelBean) {
        if (levelBean != null) {
            storageBean.expectStorageBean.cityCode = levelBean.code;
            storageBean.expectStorageBean.cityName = levelBean.name;
        }
    }

    /**
     * The reported id and the suggestion name are always overwritten from the wrapper. The job
     * class name and index change only when a third-level item is present, so an earlier choice
     * survives a wrapper without one.
     */
    private void savePosition(PositionWrapper positionWrapper) {
        if (positionWrapper != null) {
            storageBean.expectStorageBean.customReportId = positionWrapper.getReportedPositionId();

            LevelBean thirdItem = positionWrapper.getThirdItem();
            if (thirdItem != null) {
                storageBean.expectStorageBean.jobClassName = thirdItem.name;
                storageBean.expectStorageBean.jobClassIndex = thirdItem.code;
            }

            storageBean.expectStorageBean.nlpSuggestPosition = positionWrapper.getNlpReportName();
        }
    }

    @Override
    protected void setup() {
        // This request is the only place that triggers the first list refresh.
        fetchIpAttributes();
    }

    private void fetchIpAttributes() {
        new GetAttrByIpRequest(new ApiRequestCallback<GetAttrByIpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<GetAttrByIpResponse> response) {
                GetAttrByIpResponse data = response.value;
                // The IP result only fills gaps: a city already chosen or restored is kept. A
                // cityCode of 0 counts as not set.
                if (LText.empty(storageBean.expectStorageBean.cityName)) {
                    storageBean.expectStorageBean.cityName = data.cityName;
                }

                if (storageBean.expectStorageBean.cityCode == 0) {
                    storageBean.expectStorageBean.cityCode = data.cityCode;
                }
            }

            @Override
            public void onComplete() {
                // onComplete dismisses the dialog and schedules the refresh. onFailed does nothing
                // itself, so the list shows whatever storage already holds.
                dismissProgressDialog();
                scheduleRefresh();
            }

            @Override
            public void onFailed(HttpError error) {

            }
        }).execute();
    }

    private void scheduleRefresh() {
        // Posting through the RecyclerView runs refreshData from the main thread's queue after the
        // current work, so the adapter and button are updated on the UI thread.
        recyclerView.post(this::refreshData);
    }

    private void refreshData() {
        updateList();
        updateNextButton();
    }

    private void updateNextButton() {
        // Both names must be non-empty; the codes are not checked.
        bottomButton.setEnable(!LText.empty(storageBean.expectStorageBean.cityName)
                && !LText.empty(storageBean.expectStorageBean.jobClassName));
    }

    /**
     * Builds three items in a fixed order: header, city row, job row. The list is rebuilt from
     * storage on every call and handed to the adapter as a diff, so only changed rows animate.
     */
    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();
        GeekCompletionHeaderEntity headerEntity = new GeekCompletionHeaderEntity(
                "想找什么工作？", "根据过往经历猜你想从事的工作", GeekResourceIds.DrawableRes.geek_ic_title_expect);
        entities.add(headerEntity);
        entities.add(createCityEntity());
        entities.add(createJobEntity());
        return entities;
    }

    private GeekCompletionSelectExpectEntity createCityEntity() {
        // The row shows the current city name, which may be empty, and a tap opens the city
        // picker.
        return new GeekCompletionSelectExpectEntity("去哪里", storageBean.expectStorageBean.cityName, this::openCityPicker);
    }

    private void openCityPicker() {
        // Navigation happens first, then the event is sent with p=1 for the city. openJobPicker
        // sends the same action with p=2.
        navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectcityfragment);

        AnalyticsTracker.create()
                .setAction("lifecycle-complete-expect-sugupdate")
                .putInt("p", 1)
                .send();
    }

    private GeekCompletionSelectExpectEntity createJobEntity() {
        return new GeekCompletionSelectExpectEntity("做什么", storageBean.expectStorageBean.jobClassName, this::openJobPicker);
    }

    private void openJobPicker() {
        navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletionexpectevaluationfragment_to_geek_geekprofessioncompletionexpectpositionfragment);

        AnalyticsTracker.create()
                .setAction("lifecycle-complete-expect-sugupdate")
                .putInt("p", 2)
                .send();
    }

    private void updateList() {
        // A fresh entity list is diffed against the adapter's current data each time, so calling
        // this repeatedly is cheap when nothing changed.
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storage) {
        super.onCollectData(storage);
        // Copies this screen's expectation values into the shared storage after the base class has
        // collected its own.
        storage.expectStorageBean.copy(storageBean.expectStorageBean);
    }

}
