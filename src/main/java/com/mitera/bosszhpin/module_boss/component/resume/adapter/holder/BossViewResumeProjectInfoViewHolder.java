/*
 * Binds one project entry of a resume into a RecyclerView row: a name-and-role header, a formatted
 * date range, an optional link to the project URL, and two body texts whose highlighted spans can
 * be tapped to start a text selection. The constructor wraps the achievement and responsibility
 * views in selection controllers once. Each bind then builds new HighlightTextBuilders that reuse
 * those same controllers, so the controllers outlive any single bound item. bind sets the link
 * arrow and the header click listener in both branches, so a recycled row keeps no link from its
 * previous item.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.resume.utils.HighlightTextBuilder;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeProjectInfoEntity;
import com.mitera.bosszhpin.module_boss.component.resume.selection.SelectionHighlightHelper;
import com.mitera.bosszhpin.module_boss.component.resume.selection.SelectionMenuController;
import com.zalsara.lbase.util.LText;

import zpui.lib.ui.selection.SelectionManager;

public class BossViewResumeProjectInfoViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout projectNameLayout;
    private MTextView projectName;
    private MTextView timeRange;

    private TextView projectAchievement;            // 项目成果
    private TextView projectResponsibility;         // 项目责任
    private int highlightColor;
    private SelectionMenuController achievementSelection;     // 成果选择
    private SelectionMenuController responsibilitySelection; // 责任选择

    public BossViewResumeProjectInfoViewHolder(View itemView) {
        super(itemView);
        projectNameLayout = itemView.findViewById(ResourceIds.BossIdRes.rl_project_name);
        projectName = itemView.findViewById(ResourceIds.BossIdRes.tv_project_name);
        timeRange = itemView.findViewById(ResourceIds.BossIdRes.tv_time_range);
        projectAchievement = itemView.findViewById(ResourceIds.BossIdRes.tv_project_achievement);
        projectResponsibility = itemView.findViewById(ResourceIds.BossIdRes.tv_project_responsibility);
        // Color.parseColor reads the eight-digit form as AARRGGBB, so the highlight is a
        // translucent fill with alpha 0x26 (about 15 percent) over the text.
        highlightColor = Color.parseColor("#2653CAC3");
        // Each view is wrapped only once per holder; bindHighlights hands these same controllers
        // to the helper on every bind instead of creating new ones.
        achievementSelection = SelectionHighlightHelper.getInstance().wrapView(projectAchievement);
        responsibilitySelection = SelectionHighlightHelper.getInstance().wrapView(projectResponsibility);
    }

    public void bind(final Activity activity, BossViewResumeProjectInfoEntity entity,
                     final ParamBean paramBean) {
        final ProjectBean bean = entity.bean;
        // Each present part is followed by " • ", and the trailing bullet is trimmed below; with
        // neither part present the header becomes an empty string.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(bean.projectName)) {
            info.append(bean.projectName).append(" • ");
        }
        if (!TextUtils.isEmpty(bean.projectRole)) {
            info.append(bean.projectRole).append(" • ");
        }
        // Every append adds at least three characters, so this holds whenever any part was added.
        // length-2 is the final bullet, which is deleted while its spaces stay: "App • Lead • "
        // becomes "App • Lead" followed by two spaces.
        if (info.length() > 1) {
            info.deleteCharAt(info.length() - 2);
        }
        projectName.setText(info.toString());

        // Both ends are converted with LText.getInt into the int form that
        // LevelDataUtil.formatRange takes.
        int startTime = LText.getInt(bean.startData);
        int endTime = LText.getInt(bean.endData);
        timeRange.setText(LevelDataUtil.formatRange(startTime, endTime));

        // With no URL, the arrow drawable and the header click listener are both cleared, so a row
        // recycled from a linked project does not stay clickable.
        if (TextUtils.isEmpty(bean.projectUrl)) {
            timeRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            projectNameLayout.setOnClickListener(null);
        } else {
            timeRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.BossDrawableRes.ic_arrow_black, 0);
            projectNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the bean captured by this bind; the next bind replaces the
                    // listener, so taps always open the URL of the item currently shown.
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("DATA_URL", bean.projectUrl);
                    ActivityUtils.startActivity(activity, intent);
                }
            });
        }

        // Highlights are bound last, after the header and the date range are set.
        bindHighlights(entity, paramBean, bean);
    }

    /**
     * Builds the two body texts the same way except for the target view, the prefix, the text and
     * the highlight list. The highlight manual mode is on only when hightLightManual equals 1.
     */
    private void bindHighlights(final BossViewResumeProjectInfoEntity entity,
                                final ParamBean paramBean,
                                final ProjectBean bean) {
        HighlightTextBuilder achievementBuilder = new HighlightTextBuilder()
                .setManual(entity.hightLightManual == 1)
                .setSecurityId(entity.securityJid)
                .setParam(paramBean)
                .setTextView(projectAchievement)
                .setPrefix("成绩：\n")
                .setText(bean.projectAchievement)
                .setHighlights(bean.perfHighlightList)
                .setColor(highlightColor)
                .setTextColor(ResourceIds.BossColorRes.text_c6_light)
                .setOnHighlightClickListener(new HighlightTextBuilder.OnHighlightClickListener() {
                    // A tapped highlight span is turned into a selection over the same start and
                    // end offsets in the achievement text's selection popup.
                    @Override
                    public void onHighlightClick(View view, int start, int end) {
                        // If the controller or its popup is absent, the tap does nothing instead
                        // of starting a selection.
                        if (achievementSelection != null
                                && achievementSelection.getSelectionPopup() != null) {
                            SelectionManager.getInstance().selectAt(achievementSelection.getSelectionPopup(), start, end);
                        }
                    }
                });
        // The helper pairs the builder with the achievement controller, so the selection menu
        // works on the text this builder produces.
        SelectionHighlightHelper.getInstance().bindSelection(achievementSelection, achievementBuilder);

        // The responsibility view has no prefix, and it shows projectDescription together with
        // projDescHighlightList.
        HighlightTextBuilder responsibilityBuilder = new HighlightTextBuilder()
                .setManual(entity.hightLightManual == 1)
                .setSecurityId(entity.securityJid)
                .setParam(paramBean)
                .setTextView(projectResponsibility)
                .setPrefix("")
                .setText(bean.projectDescription)
                .setHighlights(bean.projDescHighlightList)
                .setColor(highlightColor)
                .setTextColor(ResourceIds.BossColorRes.text_c6_light)
                .setOnHighlightClickListener(new HighlightTextBuilder.OnHighlightClickListener() {
                    @Override
                    public void onHighlightClick(View view, int start, int end) {
                        if (responsibilitySelection != null
                                && responsibilitySelection.getSelectionPopup() != null) {
                            SelectionManager.getInstance().selectAt(responsibilitySelection.getSelectionPopup(), start, end);
                        }
                    }
                });
        SelectionHighlightHelper.getInstance().bindSelection(responsibilitySelection, responsibilityBuilder);
    }
}
