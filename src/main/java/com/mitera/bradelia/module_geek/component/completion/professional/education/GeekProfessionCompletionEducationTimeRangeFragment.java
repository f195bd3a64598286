/*
 * Implements the start/end-year step of the education wizard, using one wheel row that also shows
 * the degree, school and major. Wheel changes arrive in onWheelChanged, which updates both the
 * fields and storageBean and enables next only when both years are positive. Next sends an
 * analytics event, then either saves locally and opens the overview (when completionTest is set)
 * or calls viewModel.saveEdu. The observers registered in setup handle that call's loading, error
 * and result. A successful save records the returned eduId, persists it and moves on.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.education;

import android.view.View;

import androidx.lifecycle.Observer;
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
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeEduEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.EduExpUpdateResponse;

public class GeekProfessionCompletionEducationTimeRangeFragment extends GeekCompletionWizardBaseFragment implements WheelListener {
    private BottomCircleButton nextButton;
    private GeekProfessionCompletionAdapter adapter;

    /**
     * eduId holds the saved record's server id. startDate and endDate hold year values, where 0
     * means not yet chosen.
     */
    private long eduId;
    private String schoolName;
    private String majorName;
    private int startDate;
    private int endDate;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_education_time_range;
    }

    private void observeViewModels() {
        // The fragment is the lifecycle owner for these observers. A response counts as success
        // only when eduId is positive. Otherwise the progress dialog closes and the user stays on
        // this step.
        viewModel.eduUpdateLiveData.observe(this, new Observer<EduExpUpdateResponse>() {
            @Override
            public void onChanged(EduExpUpdateResponse response) {
                dismissProgressDialog();

                if (response != null && response.eduId > 0) {
                    eduId = response.eduId;
                    storageBean.eduStorageBean.eduId = response.eduId;
                    saveTemp(storageBean);
                    navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletioneducationtimerangefragment_to_geek_geekprofessioncompletioneducationoverviewfragment);
                }
            }
        });

        viewModel.loadingLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String loadingTips) {

                // Null tips mean loading has finished. Any non-null value shows the dialog, but
                // with empty text instead of the tips.
                if (loadingTips == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("");
                }
            }
        });

        viewModel.errorLiveData.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError error) {
                if (error != null) {
                    ToastUtils.showText(error.getErrorReason());
                }
            }
        });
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

        RecyclerView listView = rootView.findViewById(GeekResourceIds.IdRes.rv_list);
        listView.setItemAnimator(new CompletionFadeInUpAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        this.adapter = new GeekProfessionCompletionAdapter();
        listView.setAdapter(this.adapter);

        nextButton = rootView.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("lifecycle-complete-edu-add").putInt("p", 4).putInt("p14", 0).send();

                // The test flag skips the network save, so navigation to the overview happens
                // without a server eduId.
                if (completionTest) {
                    saveTemp(storageBean);
                    navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletioneducationtimerangefragment_to_geek_geekprofessioncompletioneducationoverviewfragment);
                } else {
                    // The result comes back through eduUpdateLiveData, handled in
                    // observeViewModels.
                    viewModel.saveEdu(storageBean);
                }
            }
        });
    }

    @Override
    protected void setup() {
        // Observers are attached before the list is built. refreshList uses the adapter and
        // nextButton created in initView and sets the button to match the bound years.
        observeViewModels();
        refreshList();
    }

    private void refreshList() {
        List<GeekCompletionBaseEntity> entities = buildEntities();
        this.adapter.setNewDiffData(new CompletionItemDiffUtil(entities));

        updateNextButton();
    }

    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();

        // Passes this fragment as the WheelListener, so changing the range calls onWheelChanged.
        entities.add(new GeekCompletionSelectRangeEduEntity(storageBean.eduStorageBean.degreeCode, startDate, endDate, schoolName, majorName, this));

        return entities;
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);

        // Both stored dates are turned into year values by passing their string form through
        // getStartYear.
        startDate = CompletionDateUtil.getStartYear(String.valueOf(storageBean.eduStorageBean.startDate));
        endDate = CompletionDateUtil.getStartYear(String.valueOf(storageBean.eduStorageBean.endDate));
        schoolName = storageBean.eduStorageBean.school;
        majorName = storageBean.eduStorageBean.majorName;
        eduId = storageBean.eduStorageBean.eduId;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        // The fragment writes its years and eduId back first, then calls the base implementation.
        storageBean.eduStorageBean.startDate = CompletionDateUtil.toYearStartDate(startDate);
        storageBean.eduStorageBean.endDate = CompletionDateUtil.toYearStartDate(endDate);
        storageBean.eduStorageBean.eduId = eduId;

        super.onCollectData(storageBean);
    }

    private void updateNextButton() {
        // Both years must be positive. If either is 0, next stays disabled.
        if (startDate > 0 && endDate > 0) {
            nextButton.setEnable(true);
        } else {
            nextButton.setEnable(false);
        }
    }

    @Override
    public void onWheelChanged(int left, int right) {
        TLog.verbose("NewWheelView", "left-right = " + left + "、" + right);
        // Zero or negative wheel values become 0, so left positive with right -1 leaves endDate at
        // 0 and next disabled. storageBean is updated right away, so saveEdu and saveTemp always
        // see the current selection.
        startDate = (left > 0) ? left : 0;
        endDate = (right > 0) ? right : 0;
        storageBean.eduStorageBean.startDate = CompletionDateUtil.toYearStartDate(startDate);
        storageBean.eduStorageBean.endDate = CompletionDateUtil.toYearStartDate(endDate);
        updateNextButton();
    }
}
