/*
 * Binds one job's detail panel from a JobDetailEvent: the header fields, the salary line, a
 * highlighted description and a row of skill tags. renderJobDetail is the single entry point; it
 * calls bindBasicInfo first and then, only for a valid job that has a description,
 * bindDescription, which builds the highlighted text and hands the skills to bindSkills.
 * bindSkills decides whether the skill flexbox is visible, and renderJobDetail then copies that
 * visibility onto the skill title, so that step must run after the description is bound. The close
 * icon asks the shared AudienceViewModel to clear the selected job.
 */
package com.mitera.bradelia.live.geek.audience.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.geek.audience.mvp.event.JobDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.view.JobInfoViews;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.resume.utils.KeywordHighlighter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.ServerWordHighlightBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * 岗位详情页Presenter
 * 负责岗位基本信息、职位描述和技能标签的绑定与展示
 */
public class JobDetailPresenter extends BaseViewHolder2<JobInfoViews, JobDetailEvent> {

    /**
     * Parsed as AARRGGBB, so the alpha byte 0x26 (38 of 255, about 15% opacity) gives a faint tint
     * behind highlighted description keywords.
     */
    private static final int highlightColor = Color.parseColor("#2653CAC3");
    private FragmentActivity activity;
    private AudienceViewModel viewModel;

    public JobDetailPresenter(JobInfoViews view) {
        super(view);
        // The view's context is cast to FragmentActivity, so this presenter can only be built
        // inside a FragmentActivity; the same activity is the key for the shared view model.
        this.activity = (FragmentActivity) view.getView().getContext();
        this.viewModel = AudienceViewModel.getInstance(activity);

        // 设置关闭按钮点击事件
        view.getCloseIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not touch the views directly; it only clears the selection held in
                // the view model.
                viewModel.clearSelectedJob();
            }
        });
    }

    /**
     * 渲染岗位详情
     */
    public void renderJobDetail(JobDetailEvent event) {
        GetJobDetailResponse jobDetail = event.jobDetail;
        // Without base info the method returns before touching any view, so whatever was rendered
        // last stays on screen.
        if (jobDetail.jobBaseInfo == null) return;
        ServerJobBaseInfoBean serverJob = jobDetail.jobBaseInfo;

        // The headhunter info is wrapped together with the base info, but bindBasicInfo reads only
        // the serverJob part.
        JobBasicInfo jobBasicInfo = new JobBasicInfo(jobDetail.jobBaseInfo, jobDetail.headhunterInfo);
        bindBasicInfo(jobBasicInfo);

        // Validity is checked again inside bindBasicInfo for the salary, so both places must agree
        // on the same flag.
        if (serverJob.isJobValid()) {
            view.getDescriptionTitleText().setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(serverJob.jobDesc)) {
                // With no description, the description text and skill views are hidden before
                // returning, while the title stays visible.
                view.getDescriptionText().setVisibility(View.GONE);
                view.getSkillTitleText().setVisibility(View.GONE);
                view.getSkillFlexbox().setVisibility(View.GONE);
                return;
            }
            JobRequiredSkillsInfo skillsInfo = null;
            // Skills info is always built; bindSkills prefers highlight entries, falls back to
            // plain requiredSkills, and hides the flexbox when both are empty.
            skillsInfo = new JobRequiredSkillsInfo(serverJob.requiredSkills, serverJob.requiredSkillsHighlights);
            JobDescriptionInfo descriptionInfo = new JobDescriptionInfo(
                    serverJob.jobDesc, serverJob.jobDescHighlights, skillsInfo);
            bindDescription(descriptionInfo);
            // The skill title mirrors the flexbox, which bindSkills has just shown or hidden;
            // moving this line above bindDescription would copy a stale visibility.
            view.getSkillTitleText().setVisibility(view.getSkillFlexbox().getVisibility());
        } else {
            view.getDescriptionTitleText().setVisibility(View.GONE);
            // For a closed job the description view is reused to show a fixed closed-status
            // message instead of the job text.
            view.getDescriptionText().setText("该职位已关闭");
            view.getSkillTitleText().setVisibility(View.GONE);
            view.getSkillFlexbox().setVisibility(View.GONE);
        }
    }

    /**
     * 绑定基本信息
     */
    private void bindBasicInfo(JobBasicInfo jobBasicInfo) {
        // Only the server bean is read here; every field goes to a view through MTextView's
        // two-argument setText with View.GONE as the second argument.
        ServerJobBaseInfoBean serverJob = jobBasicInfo.serverJob;

        view.getLocationText().setText(serverJob.locationDesc, View.GONE);//工作地点
        view.getWorkExpText().setText(serverJob.experienceName, View.GONE);//经验
        view.getDegreeText().setText(serverJob.degreeName, View.GONE);//学历

        //薪资，如果职位不可用，薪资位置显示职位不可用
        String salaryText;
        // A valid job shows its salary in the dark green color; an invalid one replaces the salary
        // with the offline status string in the grey text_c3 color.
        if (serverJob.isJobValid()) {
            salaryText = serverJob.salaryDesc;
            view.getSalaryText().setTextColor(ContextCompat.getColor(activity, R.color.app_green_dark));
        } else {
            salaryText = activity.getString(R.string.string_job_status_offline);
            view.getSalaryText().setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
        }
        view.getSalaryText().setText(salaryText, View.GONE);

        view.getJobNameText().setText(serverJob.positionName, View.GONE);
    }

    /**
     * 绑定职位描述和技能
     */
    private void bindDescription(JobDescriptionInfo descriptionInfo) {
        // 绑定职位描述
        SpannableStringBuilder descText = buildHighlightedText(
                activity,
                descriptionInfo.desc,
                descriptionInfo.jobDescHighlights
        );
        // The empty check is made on the built SpannableStringBuilder rather than the raw desc, so
        // the text view is hidden whenever the highlighter yields no text.
        if (TextUtils.isEmpty(descText)) {
            view.getDescriptionText().setVisibility(View.GONE);
        } else {
            view.getDescriptionText().setText(descText);
            view.getDescriptionText().setVisibility(View.VISIBLE);
        }
        // 绑定技能标签
        bindSkills(activity, descriptionInfo.skillsInfo);
    }

    /**
     * 构建高亮文本
     */
    private SpannableStringBuilder buildHighlightedText(Activity activity, String text, List<ServerHighlightListBean> highlights) {
        // Highlighting uses the shared translucent color and 4dp converted to pixels for the
        // current screen density.
        return KeywordHighlighter.highlightKeywordsLegacy(text, highlights, highlightColor, Scale.dip2px(activity, 4.0F));
    }

    /**
     * 绑定技能标签
     */
    private void bindSkills(Activity activity, JobRequiredSkillsInfo requiredSkillsInfo) {
        // Highlight entries win over the plain skill list; the plain list is used only when there
        // are no highlight entries, and the flexbox is hidden when both are empty or the info is
        // null.
        if (requiredSkillsInfo != null && !LList.isEmpty(requiredSkillsInfo.requiredSkillsHighlights)) {
            view.getSkillFlexbox().setVisibility(View.VISIBLE);
            // Old tags are removed first so that rendering the same panel again does not append a
            // second set of tags.
            view.getSkillFlexbox().removeAllViews();
            for (ServerWordHighlightBean serverWordHighlightBean : requiredSkillsInfo.requiredSkillsHighlights) {
                // Null entries and entries with empty content are skipped, so the flexbox can end
                // up visible but with no tags if every entry is skipped.
                if (serverWordHighlightBean == null || TextUtils.isEmpty(serverWordHighlightBean.content)) continue;
                boolean highlight = serverWordHighlightBean.highlight;

                MTextView skillText = createSkillTag(activity, serverWordHighlightBean.content, highlight);
                view.getSkillFlexbox().addView(skillText);
            }
        } else if (requiredSkillsInfo != null && !LList.isEmpty(requiredSkillsInfo.requiredSkill)) {
            view.getSkillFlexbox().setVisibility(View.VISIBLE);
            view.getSkillFlexbox().removeAllViews();
            for (String skill : requiredSkillsInfo.requiredSkill) {
                if (TextUtils.isEmpty(skill)) continue;

                // Tags from the plain list are never highlighted, so they always get the grey
                // style.
                MTextView skillText = createSkillTag(activity, skill, false);
                view.getSkillFlexbox().addView(skillText);
            }
        } else {
            view.getSkillFlexbox().setVisibility(View.GONE);
        }
    }

    /**
     * 创建技能标签TextView
     */
    private MTextView createSkillTag(Activity activity, String text, boolean highlight) {
        // Padding is 10dp left and right and 4dp top and bottom, converted to pixels; on a 3x
        // density screen that is 30px by 12px.
        int defaultPaddingH = Scale.dip2px(activity, 10.0F);
        int defaultPaddingV = Scale.dip2px(activity, 4.0F);

        MTextView skillText = new MTextView(activity);
        skillText.setText(text);
        skillText.setPadding(defaultPaddingH, defaultPaddingV, defaultPaddingH, defaultPaddingV);
        skillText.setGravity(Gravity.CENTER);
        skillText.setSingleLine();
        skillText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        // The highlight flag picks the text color and the background as a pair: green on the green
        // match background, or the light grey text on the grey one.
        skillText.setTextColor(ContextCompat.getColor(activity, highlight ? R.color.app_green_dark : R.color.text_c6_light));
        skillText.setBackgroundResource(highlight ? R.drawable.bg_f1_match_word_green : R.drawable.bg_f1_match_word_gray);

        return skillText;
    }
}
