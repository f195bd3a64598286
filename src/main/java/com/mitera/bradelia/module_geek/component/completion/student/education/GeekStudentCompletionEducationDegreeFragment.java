/*
 * Lets a student pick an education level and, for some levels, an education type, then saves both
 * into the shared wizard storage bean and moves to the next step. The selection lives in
 * degreeCode and eduType. onBindData loads them from the bean, and the adapter's select rows
 * report changes through onCodeSelected and onTypeSelected. Each change rebuilds the list via
 * refreshList, which also recomputes whether the next button is enabled. On next, the High and
 * JUNIOR levels clear any stored school and major and go straight to the time-range step, while
 * other levels go to the school step.
 */
package com.mitera.bradelia.module_geek.component.completion.student.education;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekStudentCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionHeaderEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectDegreeEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectEducationTypeEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.CodeSelectListener;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * [学生]完成信息-学历层次选择
 *
 */
public class GeekStudentCompletionEducationDegreeFragment extends GeekCompletionWizardBaseFragment implements CodeSelectListener {

    private BottomCircleButton nextButton;
    private RecyclerView recyclerView;
    private GeekStudentCompletionAdapter adapter;

    // 当前选择的学历层次
    private long degreeCode;

    // 当前选择的学历类型
    private int eduType;



    @Override
    protected int getLayoutId() {
        return GeekResourceIds.layout.geek_fragment_student_completion_education_degree;
    }

    /**
     * Builds the title bar, the list and the next button; the list stays empty until setup calls
     * refreshList, which needs adapter and nextButton from here.
     */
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

        recyclerView = root.findViewById(GeekResourceIds.id.rv_list);
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GeekStudentCompletionAdapter();
        recyclerView.setAdapter(adapter);


        nextButton = root.findViewById(GeekResourceIds.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the chosen level code as p2 before the bean is touched, so the event
                // carries the selection even for levels that skip the school step.
                AnalyticsTracker.create()
                        .setAction("lifecycle-complete-edu-add")
                        .putInt("p", 1)
                        .putLong("p2", degreeCode)
                        .putInt("p14", 3)
                        .send();

                // 该学历无需学校和专业，清空已填写的内容
                if (isJuniorOrHigh(degreeCode)) {
                    // High and JUNIOR skip the school and major steps, so values left from an
                    // earlier pass are reset to 0 and empty strings rather than kept alongside the
                    // new level.
                    storageBean.eduStorageBean.schoolId = 0;
                    storageBean.eduStorageBean.school = "";

                    storageBean.eduStorageBean.majorCode = 0;
                    storageBean.eduStorageBean.majorName = "";
                }


                // Written to the bean and saved with saveTemp before navigating, so the next step
                // reads the current choice.
                storageBean.eduStorageBean.degreeCode = degreeCode;
                storageBean.eduType = eduType;
                saveTemp(storageBean);

                if (isJuniorOrHigh(degreeCode)) {
                    // 跳过学校，直接录入时间范围
                    navigateTo(GeekResourceIds.id.geek_action_geek_geekstudentcompletioneducationdegreefragment_to_geek_geekstudentcompletioneducationtimerangefragment);
                } else {
                    navigateTo(GeekResourceIds.id.geek_action_geek_geekstudentcompletioneducationdegreefragment_to_geek_geekstudentcompletioneducationschoolfragment);
                }
            }
        });
    }

    @Override
    protected void setup() {
        refreshList();
    }

    /**
     * Always adds a header and the level selector, and adds the type selector only when a level is
     * chosen and requiresEducationType returns false. For example, degreeCode 0 gives two rows,
     * and a positive level other than High, TECHNICAL or JUNIOR gives three.
     */
    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> list = new ArrayList<>();

        list.add(new GeekCompletionHeaderEntity(GeekResourceIds.drawable.geek_ic_title_degree));
        list.add(new GeekCompletionSelectDegreeEntity(degreeCode,this));
        if (degreeCode > 0 && !requiresEducationType(degreeCode)) {
            list.add(new GeekCompletionSelectEducationTypeEntity(eduType, this));
        }

        return list;
    }

    private boolean isJuniorOrHigh(long degreeCode) {
        return degreeCode == EducateExpUtil.EducateExperience.High.index
                || degreeCode == EducateExpUtil.EducateExperience.JUNIOR.index;
    }

    /**
     * Returns true for High, TECHNICAL and JUNIOR. For these levels the type row is left out,
     * eduType is reset to 0 and the next button needs no type.
     */
    private boolean requiresEducationType(long degreeCode) {
        return degreeCode == EducateExpUtil.EducateExperience.High.index
                || degreeCode == EducateExpUtil.EducateExperience.TECHNICAL.index
                || degreeCode == EducateExpUtil.EducateExperience.JUNIOR.index;
    }


    /**
     * Every selection change goes through here, so the rows and the button state always reflect
     * the same degreeCode and eduType.
     */
    private void refreshList() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));

        updateNextButton();
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);

        degreeCode = storageBean.eduStorageBean.degreeCode;
        eduType = storageBean.eduType;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        super.onCollectData(storageBean);

        storageBean.eduStorageBean.degreeCode = degreeCode;
        storageBean.eduType = eduType;
    }

    @Override
    public void onCodeSelected(long code) {
        // Choosing TECHNICAL resets eduType like High and JUNIOR, but unlike them it still leads
        // to the school step on next.
        degreeCode = code;
        if (requiresEducationType(degreeCode)) {
            // 该学历不选择学历类型，重置该选项
            eduType = 0;
        }
        refreshList();

        // After the rebuild the last row may be the newly added type selector, so scrolling to it
        // brings the next required choice into view.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onTypeSelected(int type) {
        eduType = type;
        refreshList();
    }

    /**
     * Enabled only when degreeCode is positive and either the level needs no type or eduType is
     * positive. For example, TECHNICAL with eduType 0 is enabled, while any other positive level
     * with eduType 0 is disabled.
     */
    private void updateNextButton() {
        if (degreeCode > 0) {
            if (requiresEducationType(degreeCode)) {
                // 无需选择学历类型
                nextButton.setEnable(true);
            } else {
                // 需要先选择学历类型
                if (eduType > 0) {
                    nextButton.setEnable(true);
                } else {
                    nextButton.setEnable(false);
                }
            }
        } else {
            nextButton.setEnable(false);
        }
    }
}
