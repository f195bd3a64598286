/*
 * Binds the job description row: the description text with server-supplied keyword highlights, a
 * graduate-date line for graduate jobs, and a tag flow of required skills. A welfare tip is shown
 * only when no skills are displayed. Each bind rebuilds the skill lists into two reused fields and
 * hands them to a StringTagAdapter. The tip's visibility is read from the skill layout after the
 * skills are bound, so that order must be kept.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.resume.utils.KeywordHighlighter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.ExpandableTextView;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;
import net.bradelia.api.bean.ServerHighlightListBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class JobDescriptionBtBViewHolder extends RecyclerView.ViewHolder {

  private MTextView graduateInfoText;
  private ConstraintLayout welfareTipsLayout;
  private ExpandableTextView descriptionText;
  private TagFlowLayout skillsFlowLayout;
  private ZPUIRoundButton addKeywordsButton;
  /**
   * Both lists are reused across binds and cleared at the start of each skill pass; allSkills
   * holds every skill shown and highlightedSkills the subset marked for highlighting.
   */
  private final List<String> allSkills = new ArrayList<>();
  private final List<String> highlightedSkills = new ArrayList<>();
  private int highlightColor;

  public JobDescriptionBtBViewHolder(View itemView) {
    super(itemView);
    descriptionText = itemView.findViewById(R.id.tv_description);
    graduateInfoText = itemView.findViewById(R.id.tv_graduate_info);
    skillsFlowLayout = itemView.findViewById(R.id.flow_layout);
    welfareTipsLayout = itemView.findViewById(R.id.clBlueCollarWelfareUncompleteTips);
    addKeywordsButton = itemView.findViewById(R.id.tvAddKeywords);
    highlightColor = Color.parseColor("");
  }

  /**
   * Each tap on the add-keywords button runs addKeywordsRunnable, so the runnable must be
   * non-null. The caller's expandableListener receives the description's expand events.
   */
  public void bind(Activity activity, JobDescriptionInfo jobDescriptionInfo, JobRequiredSkillsInfo jobRequiredSkillsInfo, ExpandableTextView.OnTextExpandListener expandableListener, Runnable addKeywordsRunnable) {
    SpannableStringBuilder desc = buildHighlightText(activity, jobDescriptionInfo.desc, jobDescriptionInfo.jobDescHighlights);
    // A null or empty highlighted description hides the description view.
    if (TextUtils.isEmpty(desc)) {
      descriptionText.setVisibility(View.GONE);
    } else {
      // 应届生职位 需展示投递日期
      if (JobBean.isGraduateJob(jobDescriptionInfo.jobType)
          && !TextUtils.isEmpty(jobDescriptionInfo.graduateTime)
          && !TextUtils.isEmpty(jobDescriptionInfo.deadlineTime)) {
        // Shown only for a graduate job when both the graduate time and the deadline time are
        // present; the format string receives them in that order.
        graduateInfoText.setVisibility(View.VISIBLE);
        String graduateInfo = String.format(activity.getString(R.string.string_job_detail_graduate_info), jobDescriptionInfo.graduateTime, jobDescriptionInfo.deadlineTime);
        graduateInfoText.setText(graduateInfo, View.GONE);
      }

      // 职位描述
      descriptionText.setTrimMode(0);
      descriptionText.setTrimCollapsedText("");
      descriptionText.setColorClickableText(ContextCompat.getColor(activity, R.color.app_green_dark));
      descriptionText.setTrimLines(6);
      descriptionText.setText(desc);
      descriptionText.setOnTextExpandListener(expandableListener);
    }

    allSkills.clear();
    highlightedSkills.clear();
    // Hidden first, so it stays hidden when neither skill source has data.
    skillsFlowLayout.setVisibility(View.GONE);
    if (jobRequiredSkillsInfo != null) {
      // 优先用带词高亮的必备技能
      if (!LList.isEmpty(jobRequiredSkillsInfo.requiredSkillsHighlights)) {
        for (ServerWordHighlightBean skillBean : jobRequiredSkillsInfo.requiredSkillsHighlights) {
          if (skillBean == null || TextUtils.isEmpty(skillBean.content)) {
            continue;
          }
          allSkills.add(skillBean.content);
          if (skillBean.highlight) {
            highlightedSkills.add(skillBean.content);
          }
        }

        StringTagAdapter stringTagAdapter = new StringTagAdapter(activity, allSkills, highlightedSkills);
        skillsFlowLayout.setVisibility(View.VISIBLE);
        skillsFlowLayout.setAdapter(stringTagAdapter);
      } else if (!LList.isEmpty(jobRequiredSkillsInfo.requiredSkill)) {
        skillsFlowLayout.setVisibility(View.VISIBLE);
        for (String skill : jobRequiredSkillsInfo.requiredSkill) {
          if (TextUtils.isEmpty(skill)) {
            continue;
          }
          allSkills.add(skill);
        }

        StringTagAdapter stringTagAdapter = new StringTagAdapter(activity, allSkills, highlightedSkills);
        skillsFlowLayout.setAdapter(stringTagAdapter);
      }
    }

    // The tip appears only if no skills are shown and the server flag asks for it, so it relies on
    // the visibility set above.
    welfareTipsLayout.setVisibility(
        skillsFlowLayout.getVisibility() == View.GONE && jobDescriptionInfo.showUncompleteWelfareTips ? View.VISIBLE : View.GONE);
    addKeywordsButton.setOnClickListener((view) -> {
      addKeywordsRunnable.run();
    });
  }

  /**
   * The highlight spacing is 4dp converted to pixels, and the color comes from the holder's
   * highlightColor.
   */
  private SpannableStringBuilder buildHighlightText(final Activity activity, String desc, List<ServerHighlightListBean> jobDescHighlights) {
    final int spacingPx = Scale.dip2px(activity, 4);
    return KeywordHighlighter.highlightKeywordsLegacy(desc, jobDescHighlights, highlightColor, spacingPx);
  }
}
