/*
 * Shows a text status message for a candidate, chosen from geekStatus, and sets the row's
 * guideline offset on each bind.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeStatusInfoEntity;
import com.zalsara.lbase.util.Scale;

public class BossViewResumeStatusInfoViewHolder extends RecyclerView.ViewHolder {

    private Guideline guideline;
    private MTextView statusText;

    public BossViewResumeStatusInfoViewHolder(View itemView) {
        super(itemView);
        guideline = itemView.findViewById(ResourceIds.BossIdRes.guide_line);
        statusText = itemView.findViewById(ResourceIds.BossIdRes.tv_geek_status);
    }

    public void bind(BossViewResumeStatusInfoEntity entity) {
        // 150 dp is converted to pixels for this device's density, so the guideline offset grows
        // on denser screens.
        guideline.setGuidelineBegin(Scale.dip2px(itemView.getContext(), 150));
        // Statuses other than 1, 2 and 3 keep this empty string, so the status view is cleared.
        String status = "";
        switch (entity.geekStatus) {
            // Statuses 1 and 2 share the "resume closed" text, and 3 shows "candidate does not
            // exist".
            case 1:
            case 2:
                status = "简历已关闭";
                break;
            case 3:
                status = "牛人不存在";
                break;
        }
        statusText.setText(status);
    }
}
