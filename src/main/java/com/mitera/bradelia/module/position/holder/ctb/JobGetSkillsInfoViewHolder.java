/*
 * Builds one row per skill label on the candidate-side job detail page. Each row is a platform
 * simple list item whose tap opens that skill's H5 link through JobQaCtBViewHolder.bindH5Jump.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobGetSkillsMapInfo;

import net.bradelia.api.bean.SkillLabelBean;

/**
 * C端职位详情页 - 技能问答：每个技能一行，点击打开它的 H5 页
 */
public class JobGetSkillsInfoViewHolder extends RecyclerView.ViewHolder {

    private final LayoutInflater inflater;
    private LinearLayout skillsLayout;

    public JobGetSkillsInfoViewHolder(View itemView, LayoutInflater inflater) {
        super(itemView);
        this.inflater = inflater;
        skillsLayout = itemView.findViewById(R.id.ll_skills);
    }

    public void bindSkills(Activity activity, JobGetSkillsMapInfo info) {
        // Old rows are removed first because the holder is recycled; without this, each bind would
        // append to the previous job's rows.
        skillsLayout.removeAllViews();
        for (SkillLabelBean skill : info.skillLabelBeans) {
            if (skill == null) continue;
            // Inflated with attachToRoot false so that layout params come from skillsLayout, then
            // added explicitly below. Null labels are skipped and produce no row.
            TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, skillsLayout, false);
            row.setText(skill.text);
            JobQaCtBViewHolder.bindH5Jump(row, skill.url);
            skillsLayout.addView(row);
        }
    }
}
