/*
 * Lets the user pick a degree and, for most degrees, an education type, then stores both in the
 * shared completion storage bean and moves to the next wizard step. Selections arrive through the
 * CodeSelectListener callbacks. Each callback updates degreeCode or eduType and rebuilds the list,
 * so the rows shown and the next button state follow those two fields. The degree decides two
 * things: whether the type row appears, and which screen comes next. High and JUNIOR jump to the
 * time-range step with school and major cleared, while every other degree goes to the school step.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.education;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.CodeSelectListener;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionHeaderEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectDegreeEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectEducationTypeEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;

import java.util.ArrayList;
import java.util.List;

public class GeekProfessionCompletionEducationDegreeFragment extends GeekCompletionWizardBaseFragment implements CodeSelectListener {

    private RecyclerView recyclerView;
    private GeekProfessionCompletionAdapter adapter;
    private BottomCircleButton nextButton;

    /**
     * The selected degree. A value that is not above 0 counts as no selection, which hides the
     * type row and disables the next button.
     */
    private long degreeCode;
    /**
     * The selected education type. It only matters when the degree needs a type, and it is reset
     * to 0 when a degree that skips the type is chosen.
     */
    private int eduType;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_profession_completion_education_degree;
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

        recyclerView = rootView.findViewById(GeekResourceIds.IdRes.rv_list);
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));


        nextButton = rootView.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the storage bean is changed, and the current degree
                // is sent with it.
                AnalyticsTracker
                        .create()
                        .setAction("lifecycle-complete-edu-add")
                        .putInt("p", 1)
                        .putLong("p2", degreeCode)
                        .putInt("p14", 0)
                        .send();

                // For High or JUNIOR, the school and major already in storage are blanked, so
                // earlier values are not kept when those steps are skipped. The degree and type
                // are then written and passed to saveTemp before navigating, so the next screen
                // gets the updated bean.
                boolean isShowMajor = isHighOrJuniorDegree(degreeCode);
                if (isShowMajor) {
                    storageBean.eduStorageBean.schoolId = 0;
                    storageBean.eduStorageBean.school = "";
                    storageBean.eduStorageBean.majorName = "";
                    storageBean.eduStorageBean.majorCode = 0;
                }
                storageBean.eduStorageBean.degreeCode = degreeCode;
                storageBean.eduType = eduType;
                saveTemp(storageBean);

                // This is the same split as above: High or JUNIOR go to the time-range step, and
                // any other degree goes to the school step.
                if (isShowMajor) {
                    navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletioneducationdegreefragment_to_geek_geekprofessioncompletioneducationtimerangefragment);
                } else {
                    navigateTo(GeekResourceIds.IdRes.geek_action_geek_geekprofessioncompletioneducationdegreefragment_to_geek_geekprofessioncompletioneducationschoolfragment);

                }
            }
        });

        adapter = new GeekProfessionCompletionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setup() {
        refreshList();
    }

    /**
     * The rows are rebuilt from the two fields on every call. For example, degree JUNIOR gives two
     * rows (header and degree), while a positive degree outside the three skip values gives three
     * rows.
     */
    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entityList = new ArrayList<>();

        entityList.add(new GeekCompletionHeaderEntity(GeekResourceIds.DrawableRes.geek_ic_title_degree));
        entityList.add(new GeekCompletionSelectDegreeEntity(degreeCode, this));
        // The type row appears only once a degree is chosen and that degree is not High, TECHNICAL
        // or JUNIOR.
        if (degreeCode > 0 && !skipsEduType(degreeCode)) {
            entityList.add(new GeekCompletionSelectEducationTypeEntity(eduType, this));
        }

        return entityList;
    }

    // 高中、中专、大专无需选择学历类型
    private boolean skipsEduType(long degreeCode) {
        return degreeCode == EducateExpUtil.EducateExperience.High.index ||
               degreeCode == EducateExpUtil.EducateExperience.TECHNICAL.index ||
               degreeCode == EducateExpUtil.EducateExperience.JUNIOR.index;
    }

    // 高中和大专不需要选择专业信息
    private boolean isHighOrJuniorDegree(long degreeCode) {
        // TECHNICAL is absent here, so a TECHNICAL degree skips the type row but still goes on to
        // the school step.
        return degreeCode == EducateExpUtil.EducateExperience.High.index ||
               degreeCode == EducateExpUtil.EducateExperience.JUNIOR.index;
    }

    /**
     * The list is updated from a diff, and the next button is recomputed in the same pass, so the
     * button and the rows change together.
     */
    private void refreshList() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));

        updateNextButton();
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean storageBean) {
        super.onBindData(storageBean);

        // Copies the saved degree and type into the fields that buildEntities and updateNextButton
        // read.
        this.degreeCode = storageBean.eduStorageBean.degreeCode;
        this.eduType = storageBean.eduType;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean storageBean) {
        super.onCollectData(storageBean);

        // Writes the current selection back, even if the user has not yet pressed the next button.
        storageBean.eduStorageBean.degreeCode = degreeCode;
        storageBean.eduType = eduType;
    }


    @Override
    public void onCodeSelected(long code) {
        this.degreeCode = code;

        // A degree that skips the type clears any earlier type, so that type is not saved with the
        // new degree.
        if (skipsEduType(degreeCode)) {
            this.eduType = 0;
        }

        refreshList();

        // Scrolls to the last row so that a newly added type row comes into view.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onTypeSelected(int type) {
        this.eduType = type;

        refreshList();
    }

    /**
     * The button is enabled when a degree is set and either that degree skips the type or a type
     * above 0 is chosen. For example, a degree outside the skip set with eduType 0 stays disabled
     * until onTypeSelected supplies a positive type.
     */
    private void updateNextButton() {
        if (degreeCode > 0) {
            if (skipsEduType(degreeCode)) {
                nextButton.setEnable(true);
            } else {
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
