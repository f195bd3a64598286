/*
 * Writes a section's title into its header row.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeSectionInfoEntity;

public class BossViewResumeSectionTitleViewHolder extends RecyclerView.ViewHolder {

    private MTextView title;

    public BossViewResumeSectionTitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(ResourceIds.BossIdRes.tv_section_title);
    }

    public void bind(BossViewResumeSectionInfoEntity entity) {
        // A null entity returns early, so the row keeps the title from its previous bind.
        if (entity == null) {
            return;
        }
        title.setText(entity.title);
    }
}
