/*
 * Holds a section heading row and sets its title text from ResumeSectionInfo.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;
import com.mitera.bradelia.views.MTextView;

public class GeekSectionTitleViewHolder extends RecyclerView.ViewHolder {

    private MTextView titleView;

    public GeekSectionTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_section_title);
    }

    public void bind(ResumeSectionInfo sectionInfo) {
        // A null section returns without touching the view, so the previously bound title stays
        // visible.
        if(sectionInfo == null) {
            return;
        }
        titleView.setText(sectionInfo.title);
    }

}
