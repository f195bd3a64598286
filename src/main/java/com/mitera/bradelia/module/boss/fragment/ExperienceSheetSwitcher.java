/*
 * Drives one bottom-sheet container that shows either the work-experience form or the education
 * form. The constructor clears the container and builds both forms up front. Only the form
 * matching the experience type gets the data to prefill, and the constructor shows the first form.
 * After that, the forms' listener callbacks either switch between the two or tell the host to hide
 * and reset the sheet.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;

import net.bradelia.api.bean.Experience;

/**
 * 经历弹框 显示工作经历或教育经历的弹框 管理类
 */

public class ExperienceSheetSwitcher implements AddEduExpFragment.OnEduExpListener, AddWorkExpFragment.OnWorkExpListener {

    public interface ExperienceSheetHost {
        BaseActivity getHostActivity();

        void hideSheet();
        void resetSheet();
    }

    /**
     * Supplies the activity whose fragment manager and container are used, and receives the hide
     * and reset requests.
     */
    private final ExperienceSheetHost host;

    /**
     * Both forms live as long as the switcher, so switching back and forth reuses the same
     * instance and whatever it holds.
     */
    private final AddWorkExpFragment workFragment;
    private final AddEduExpFragment eduFragment;

    /**
     * 显示工作经历或教育经历的弹框 管理类
     *
     * @param host           弹框承载体
     * @param experienceData 经历数据,null代表不回显
     *                       <1> 为空，则弹{@link AddWorkExpFragment}
     *                       <2> Experience.type==1，则弹{@link AddWorkExpFragment}
     *                       <3> Experience.type==2，则弹{@link AddEduExpFragment}
     */
    public static ExperienceSheetSwitcher create(ExperienceSheetHost host, Experience experienceData) {
        return new ExperienceSheetSwitcher(host, experienceData);
    }

    private ExperienceSheetSwitcher(ExperienceSheetHost host, final Experience experienceData) {
        this.host = host;

        // 清空容器中已有的视图
        final FrameLayout bottomSheetContainer = this.host.getHostActivity().findViewById(R.id.bottomSheetContainer);
        bottomSheetContainer.removeAllViews();


        // Type 1 prefills the work form; any other type, or null, leaves it empty.
        this.workFragment = AddWorkExpFragment.newInstance(experienceData != null && experienceData.type == 1 ? experienceData : null);
        this.workFragment.setOnWorkExpListener(this);

        this.eduFragment = AddEduExpFragment.newInstance(experienceData != null && experienceData.type == 2 ? experienceData : null);
        this.eduFragment.setOnEduExpListener(this);

        // 显示Sheet
        if (experienceData != null) {
            if (experienceData.type == 1) {
                showWorkFragment();
            } else if (experienceData.type == 2) {
                showEduFragment();
            }
        } else {
            showWorkFragment();
        }

    }

    @Override
    public void onSaveSuccess() {
        closeSheet();
    }

    @Override
    public void onAddEducation() {
        showEduFragment();
    }

    @Override
    public void onSaved() {
        closeSheet();
    }

    @Override
    public void onCancelled() {
        // Cancelling only hides the sheet and does not reset it, unlike the save paths that go
        // through closeSheet.
        this.host.hideSheet();
    }

    private void closeSheet() {
        host.hideSheet();
        this.host.resetSheet();
    }

    @Override
    public void onAddWork() {
        showWorkFragment();
    }

    private void showWorkFragment() {
        // replace swaps whatever form is in the container for this one. The commit runs
        // asynchronously.
        this.host.getHostActivity().getSupportFragmentManager()
                .beginTransaction().replace(R.id.bottomSheetContainer, workFragment)
                .commit();
    }

    private void showEduFragment() {
        this.host.getHostActivity().getSupportFragmentManager()
                .beginTransaction().replace(R.id.bottomSheetContainer, eduFragment)
                .commit();
    }

}
