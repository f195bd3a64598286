/*
 * RecyclerView holder for one company search result row. It looks up the brand picture, name,
 * address, stage and welfare labels, brand-info flow layout and highlight word once at creation,
 * and exposes them as public fields for the adapter to fill.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;

public class CompanySearchListViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView brandPicture;

    public MTextView brandName;

    public TextView address;

    public MTextView stageLabels;

    public MTextView welfareLabels;

    public FlowLayout brandInfoLayout;

    public MTextView highlightWord;

    /**
     * Every lookup runs once here, so binding a recycled row reuses these references instead of
     * searching the view tree again.
     */
    public CompanySearchListViewHolder(View itemView) {
        super(itemView);
        brandPicture = itemView.findViewById(R.id.iv_brand_picture);
        brandName = itemView.findViewById(R.id.tv_brand_name);
        address = itemView.findViewById(R.id.tv_address);
        stageLabels = itemView.findViewById(R.id.tv_stage_labels);
        welfareLabels = itemView.findViewById(R.id.tv_welfare_labels);
        brandInfoLayout = itemView.findViewById(R.id.fl_brand_info);
        highlightWord = itemView.findViewById(R.id.tv_highlight_word);
    }
}
