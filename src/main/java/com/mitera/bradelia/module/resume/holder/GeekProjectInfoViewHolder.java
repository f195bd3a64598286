/*
 * Binds one resume project entry into a list row: a "name • role" heading, a formatted date range,
 * an optional link, and two text blocks with server-supplied highlight ranges. bind reads
 * everything from the ProjectBean inside ResumeProjectInfo. When a project URL is present, the
 * heading row opens it in WebViewActivity. Both text blocks go through setHighlightText, which
 * hides a block whose text is empty and paints a translucent background over each valid range.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.resume.entity.ResumeProjectInfo;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

public class GeekProjectInfoViewHolder extends RecyclerView.ViewHolder {

    private int highlightColor;

    private RelativeLayout projectNameLayout;
    private MTextView projectNameView;
    private MTextView timeRangeView;
    private MTextView achievementView;
    private MTextView responsibilityView;

    public GeekProjectInfoViewHolder(View itemView) {
        super(itemView);
        projectNameLayout = itemView.findViewById(R.id.rl_project_name);
        projectNameView = itemView.findViewById(R.id.tv_project_name);
        timeRangeView = itemView.findViewById(R.id.tv_time_range);
        achievementView = itemView.findViewById(R.id.tv_project_achievement);
        responsibilityView = itemView.findViewById(R.id.tv_project_responsibility);

        // Parsed once per holder and shared by every span; in the eight-digit form the first two
        // digits are alpha, so the highlight is translucent.
        highlightColor = Color.parseColor("#2653CAC3");
    }

    public void bind(Activity activity, ResumeProjectInfo projectInfo) {
        final ProjectBean projectBean = projectInfo.bean;

        // Each non-empty part is followed by " • ", so the builder always ends with a separator
        // when anything was appended.
        StringBuilder projectNameAndRole = new StringBuilder();
        if(!TextUtils.isEmpty(projectBean.projectName)) {
            projectNameAndRole.append(projectBean.projectName).append(" • ");
        }
        if(!TextUtils.isEmpty(projectBean.projectRole)) {
            projectNameAndRole.append(projectBean.projectRole).append(" • ");
        }
        // Removes only the last bullet: "App" and "Lead" give "App • Lead • ", and deleting index
        // length-2 leaves "App • Lead" plus two trailing spaces. When both parts are empty the
        // length is 0 and nothing is deleted.
        if(projectNameAndRole.length() > 1) {
            projectNameAndRole.deleteCharAt(projectNameAndRole.length() - 2);
        }
        projectNameView.setText(projectNameAndRole.toString());

        // Both ends go through LText.getInt before LevelDataUtil.formatRange turns them into the
        // displayed range.
        int startTime = LText.getInt(projectBean.startData);
        int endTime = LText.getInt(projectBean.endData);
        timeRangeView.setText(LevelDataUtil.formatRange(startTime, endTime));

        // Holders are recycled, so both branches set the arrow drawable and the click listener;
        // otherwise a row without a URL could keep the arrow and link of an earlier project.
        if(TextUtils.isEmpty(projectBean.projectUrl)) {
            timeRangeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            projectNameLayout.setOnClickListener(null);
        } else {
            timeRangeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_black, 0);
            projectNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    // The web page receives the project URL under the DATA_URL extra key.
                    intent.putExtra("DATA_URL", projectBean.projectUrl);
                    ActivityUtils.startActivity(activity, intent);
                }
            });
        }

        // The highlight offsets count from the raw text, so any prefix shifts them;
        // setHighlightText adds the prefix length to each range.
        String achievementPrefix = "成绩：\n";
        setHighlightText(activity, achievementView, achievementPrefix, projectBean.projectAchievement, projectBean.perfHighlightList);

        String responsibilityPrefix = "";
        // An empty prefix leaves the description offsets unshifted.
        setHighlightText(activity, responsibilityView, responsibilityPrefix, projectBean.projectDescription, projectBean.projDescHighlightList);
    }

    /**
     * Returns early when the text is empty, with the view set GONE; otherwise it shows the view
     * and rebuilds its whole content, so no span from an earlier bind survives.
     */
    private void setHighlightText(Activity activity, MTextView textView, String prefix, String text, List<ServerHighlightListBean> highlightListBeans) {
        if(TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        String content = prefix + text;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int totalLength = content.length();
        if(highlightListBeans != null) {
            int size = highlightListBeans.size();
            for (int i = 0; i < size; i++) {
                ServerHighlightListBean highlightData = highlightListBeans.get(i);
                if(highlightData == null) {
                    continue;
                }
                // Example: with the four-character achievement prefix, a server range of 2 to 5
                // becomes 6 to 9 in the displayed content.
                int startIndex = highlightData.startIndex + prefix.length();
                int endIndex = highlightData.endIndex + prefix.length();
                // End is exclusive, so a range must be non-empty and fit within the content;
                // ranges that fail the check are skipped, because setSpan would throw on
                // out-of-bounds offsets.
                if(startIndex < 0 || endIndex <= startIndex || endIndex > totalLength) {
                    continue;
                }

                BackgroundColorSpan colorSpan = new BackgroundColorSpan(highlightColor);
                // INCLUSIVE_EXCLUSIVE means text inserted at the start of the span is included in
                // it, while text inserted at the end is not.
                builder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(builder);
    }
}
