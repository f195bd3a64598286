/*
 * Sets the heading of the related-candidates section; the entity's type picks the title string and
 * whether the recommend tag is shown.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeRelativeTitleInfoEntity;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BossViewResumeRelateInfoTitleViewHolder extends RecyclerView.ViewHolder {

    private ZPUIRoundButton recommendTag;
    private MTextView title;

    public BossViewResumeRelateInfoTitleViewHolder(View itemView) {
        super(itemView);
        recommendTag = itemView.findViewById(ResourceIds.BossIdRes.btn_recommend_tag);
        title = itemView.findViewById(ResourceIds.BossIdRes.tv_section_title);
    }

    public void bind(Activity activity,
                     BossViewResumeRelativeTitleInfoEntity entity) {
        // Type 1 shows the recommend tag with the relation title, and type 2 hides it and uses the
        // search-relation title. Any other type leaves both views unchanged.
        if (entity.type == 1) {
            recommendTag.setVisibility(View.VISIBLE);
            title.setText(activity.getString(ResourceIds.BossStringRes.string_geek_relation_info_title));
        } else if (entity.type == 2) {
            recommendTag.setVisibility(View.GONE);
            title.setText(activity.getString(ResourceIds.BossStringRes.string_geek_search_relation_info_title));
        }
    }

}
