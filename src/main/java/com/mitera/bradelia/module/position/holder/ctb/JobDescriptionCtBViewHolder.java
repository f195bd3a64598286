/*
 * Renders the job description card on the candidate-side detail page. bindDescription unpacks
 * JobDescriptionInfo into the protected bind, which subclasses reuse for other info types. bind
 * runs three independent steps: the graduate-job date line, the highlighted description with its
 * click hook, and the required-skill tags built from JobRequiredSkillsInfo.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.resume.utils.KeywordHighlighter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.ServerWordHighlightBean;
import net.bradelia.api.bean.ServerHighlightListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * C端职位详情页 - 职位描述：应届生职位的毕业与截止时间、带高亮的描述、必备技能标签；点击描述交给页面
 */
public class JobDescriptionCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView graduateInfoText;
    private MTextView descriptionText;
    private TagFlowLayout skillsFlowLayout;

    public JobDescriptionCtBViewHolder(View itemView) {
        super(itemView);
        graduateInfoText = itemView.findViewById(R.id.tv_graduate_info);
        descriptionText = itemView.findViewById(R.id.tv_description);
        skillsFlowLayout = itemView.findViewById(R.id.flow_layout);
    }

    public void bindDescription(Activity activity, JobDescriptionInfo info, Runnable onDescriptionClick) {
        bind(activity, info.desc, info.jobDescHighlights, info.skillsInfo, info.jobType, info.graduateTime, info.deadlineTime, onDescriptionClick);
    }

    protected void bind(Activity activity, String desc, List<ServerHighlightListBean> highlights, JobRequiredSkillsInfo skillsInfo,
                        int jobType, String graduateTime, String deadlineTime, final Runnable onDescriptionClick) {
        // 应届生职位展示毕业时间和截止时间
        if (JobBean.isGraduateJob(jobType) && !TextUtils.isEmpty(graduateTime) && !TextUtils.isEmpty(deadlineTime)) {
            // The line shows only for a graduate job type with both dates non-empty. If either
            // date is missing, the whole line is hidden rather than shown half filled.
            graduateInfoText.setVisibility(View.VISIBLE);
            graduateInfoText.setText(activity.getString(R.string.string_job_detail_graduate_info, graduateTime, deadlineTime));
        } else {
            graduateInfoText.setVisibility(View.GONE);
        }
        // Keywords from the server highlight list are drawn in the app_green color by the legacy
        // highlighter.
        int highlightColor = ContextCompat.getColor(activity, R.color.app_green);
        descriptionText.setText(KeywordHighlighter.highlightKeywordsLegacy(desc, highlights, highlightColor, 0), View.GONE);
        // The lambda checks for null at click time, so with a null onDescriptionClick the text
        // stays clickable but does nothing.
        descriptionText.setOnClickListener(v -> {
            if (onDescriptionClick != null) onDescriptionClick.run();
        });

        // allSkills holds every tag to show, and highlightedSkills holds the subset marked
        // highlight. Both start empty on every bind.
        List<String> allSkills = new ArrayList<>();
        List<String> highlightedSkills = new ArrayList<>();
        if (skillsInfo != null) {
            // Highlight beans take priority: when that list is non-empty, the plain requiredSkill
            // list is ignored entirely. Null beans and empty contents are skipped, so a bean with
            // highlight true but empty content adds nothing to either list.
            if (!LList.isEmpty(skillsInfo.requiredSkillsHighlights)) {
                for (ServerWordHighlightBean skill : skillsInfo.requiredSkillsHighlights) {
                    if (skill == null || TextUtils.isEmpty(skill.content)) continue;
                    allSkills.add(skill.content);
                    if (skill.highlight) highlightedSkills.add(skill.content);
                }
            } else if (!LList.isEmpty(skillsInfo.requiredSkill)) {
                // The plain-list fallback carries no highlight information, so highlightedSkills
                // stays empty and every tag gets the same style.
                for (String skill : skillsInfo.requiredSkill) {
                    if (!TextUtils.isEmpty(skill)) allSkills.add(skill);
                }
            }
        }
        // An empty result hides the flow layout instead of setting an empty adapter. This covers a
        // null skillsInfo as well as lists that hold only blank entries.
        if (allSkills.isEmpty()) {
            skillsFlowLayout.setVisibility(View.GONE);
        } else {
            skillsFlowLayout.setVisibility(View.VISIBLE);
            // A fresh adapter is set on each bind, replacing the tags from any earlier job shown
            // in this recycled holder.
            skillsFlowLayout.setAdapter(new StringTagAdapter(activity, allSkills, highlightedSkills));
        }
    }
}
