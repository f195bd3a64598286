/*
 * Gathers the views of a job detail sheet so a caller can fill them. The title, salary,
 * requirement lines, description and skill-tag container come from the content root, and the
 * action button and collect label come from a separate action bar. Each lookup runs once in the
 * constructor, and the class keeps no other state.
 */
package com.mitera.bradelia.live.geek.audience.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class JobInfoViews implements BaseView {

    private View rootView;
    private ImageView closeIcon;
    private MTextView jobNameText;
    private MTextView salaryText;
    private MTextView descriptionTitleText;
    private MTextView skillTitleText;
    private MTextView locationText;
    private MTextView workExpText;
    private MTextView degreeText;
    private MTextView descriptionText;
    private FlexboxLayout skillFlexbox;
    /**
     * A root separate from rootView; the action button and collect label are looked up inside it,
     * not in the content view.
     */
    private View actionBarView;
    private ZPUIRoundButton actionButton;
    private TextView collectText;

    public JobInfoViews(View rootView, View actionBarView) {
        this.rootView = rootView;
        this.actionBarView = actionBarView;
        // Each lookup below casts to a concrete type, so an id that resolves to another view type
        // fails here with a ClassCastException. An id absent from its root leaves the field null.
        closeIcon = (ImageView) rootView.findViewById(LiveResources.IdRes.iv_close);
        jobNameText = (MTextView)rootView.findViewById(LiveResources.IdRes.tv_job_name);
        salaryText = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_job_salary);
        locationText = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_required_location);
        workExpText = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_required_work_exp);
        degreeText = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_required_degree);
        descriptionTitleText = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_description_title);
        skillTitleText = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_skill_title);
        descriptionText = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_description);
        skillFlexbox = (FlexboxLayout) rootView.findViewById(LiveResources.IdRes.flexboxLayout);
        actionButton = (ZPUIRoundButton) actionBarView.findViewById(LiveResources.IdRes.btn_action);
        collectText = (TextView) actionBarView.findViewById(LiveResources.IdRes.tv_collect);
    }

    @Override
    public View getView() {
        // Only the content root is returned; the action bar is handed out separately through
        // getActionBarView.
        return rootView;
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    public MTextView getJobNameText() {
        return jobNameText;
    }

    public MTextView getSalaryText() {
        return salaryText;
    }

    public MTextView getDescriptionTitleText() {
        return descriptionTitleText;
    }

    public MTextView getSkillTitleText() {
        return skillTitleText;
    }

    public MTextView getLocationText() {
        return locationText;
    }

    public MTextView getWorkExpText() {
        return workExpText;
    }

    public MTextView getDegreeText() {
        return degreeText;
    }

    public MTextView getDescriptionText() {
        return descriptionText;
    }

    public FlexboxLayout getSkillFlexbox() {
        return skillFlexbox;
    }

    public View getActionBarView() {
        return actionBarView;
    }

    public ZPUIRoundButton getActionButton() {
        return actionButton;
    }

    public TextView getCollectText() {
        return collectText;
    }
}
