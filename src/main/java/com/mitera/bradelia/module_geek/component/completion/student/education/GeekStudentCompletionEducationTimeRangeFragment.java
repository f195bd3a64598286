/*
 * Student step that chooses the start and end years of schooling and then saves the education
 * record. The single list row shows degree, school and major from the draft and reports wheel
 * moves to onWheelChanged, which writes the years into both the fields and the draft at once.
 * Outside test mode the next button calls viewModel.saveEdu. A response with a positive eduId
 * stores that id and navigates to the education overview, while loadingLiveData and errorLiveData
 * drive the progress dialog and the error toast.
 */
package com.mitera.bradelia.module_geek.component.completion.student.education;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekStudentCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeEduEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.component.completion.util.CompletionDateUtil;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.EduExpUpdateResponse;

/**
 * [学生]完成信息-在校时间：选好起止年份后保存这段教育经历，成功后进入教育经历概览
 */
public class GeekStudentCompletionEducationTimeRangeFragment extends GeekCompletionWizardBaseFragment implements WheelListener {

    private BottomCircleButton nextButton;
    private GeekStudentCompletionAdapter adapter;

    /**
     * These hold years, not full dates; 0 means not chosen. The draft stores them after conversion
     * by toYearStartDate.
     */
    private int startDate;
    private int endDate;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.layout.geek_fragment_student_completion_education_time_range;
    }

    @Override
    protected void initView(View root) {
        AppTitleView titleView = root.findViewById(GeekResourceIds.id.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        RecyclerView listView = root.findViewById(GeekResourceIds.id.rv_list);
        listView.setItemAnimator(new CompletionFadeInUpAnimator());
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GeekStudentCompletionAdapter();
        listView.setAdapter(adapter);

        nextButton = root.findViewById(GeekResourceIds.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the branch, so it fires in both modes and even if the save later
                // fails.
                AnalyticsTracker.create().setAction("lifecycle-complete-edu-add").putInt("p", 4).putInt("p14", 3).send();
                // Test mode skips the request: the draft is saved and the wizard navigates without
                // an eduId.
                if (completionTest) {
                    saveTemp(storageBean);
                    navigateTo(GeekResourceIds.id.geek_action_geek_geekstudentcompletioneducationtimerangefragment_to_geek_geekstudentcompletioneducationoverviewfragment);
                } else {
                    // Nothing is saved locally here; the observer saves the draft only after a
                    // successful response. The dates are already in storageBean from
                    // onWheelChanged.
                    viewModel.saveEdu(storageBean);
                }
            }
        });
    }

    @Override
    protected void setup() {
        viewModel.eduUpdateLiveData.observe(this, new Observer<EduExpUpdateResponse>() {
            @Override
            public void onChanged(EduExpUpdateResponse response) {
                // The dialog is dismissed first. A null response or one with eduId at or below 0
                // goes no further and leaves the user on this step.
                dismissProgressDialog();
                if (response != null && response.eduId > 0) {
                    storageBean.eduStorageBean.eduId = response.eduId;
                    saveTemp(storageBean);
                    navigateTo(GeekResourceIds.id.geek_action_geek_geekstudentcompletioneducationtimerangefragment_to_geek_geekstudentcompletioneducationoverviewfragment);
                }
            }
        });
        viewModel.loadingLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tips) {
                // A null message hides the progress dialog and any other value shows it with an
                // empty text.
                if (tips == null) {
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

        List<GeekCompletionBaseEntity> list = new ArrayList<>();
        // Degree, school and major come from earlier steps through the draft and are passed only
        // for display.
        list.add(new GeekCompletionSelectRangeEduEntity(storageBean.eduStorageBean.degreeCode, startDate, endDate,
                storageBean.eduStorageBean.school, storageBean.eduStorageBean.majorName, this));
        adapter.setNewDiffData(new CompletionItemDiffUtil(list));
        updateNextButton();
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);
        // Each stored int is parsed from its decimal string, and getStartYear's result is kept as
        // the year for both start and end.
        startDate = CompletionDateUtil.getStartYear(String.valueOf(storageBean.eduStorageBean.startDate));
        endDate = CompletionDateUtil.getStartYear(String.valueOf(storageBean.eduStorageBean.endDate));
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        // Converts the years back with the same toYearStartDate call that onWheelChanged uses.
        storageBean.eduStorageBean.startDate = CompletionDateUtil.toYearStartDate(startDate);
        storageBean.eduStorageBean.endDate = CompletionDateUtil.toYearStartDate(endDate);
        super.onCollectData(storageBean);
    }

    private void updateNextButton() {
        // Both years must be positive; clamping in onWheelChanged turns bad values into 0, which
        // keeps the button off.
        nextButton.setEnable(startDate > 0 && endDate > 0);
    }

    @Override
    public void onWheelChanged(int left, int right) {
        // Non-positive values become 0, so a wheel report of (2018, -1) gives startDate 2018 and
        // endDate 0, and the button stays disabled.
        startDate = left > 0 ? left : 0;
        endDate = right > 0 ? right : 0;
        // Written into the draft at once so saveEdu sends the current years even though
        // onCollectData has not run.
        storageBean.eduStorageBean.startDate = CompletionDateUtil.toYearStartDate(startDate);
        storageBean.eduStorageBean.endDate = CompletionDateUtil.toYearStartDate(endDate);
        updateNextButton();
    }
}
