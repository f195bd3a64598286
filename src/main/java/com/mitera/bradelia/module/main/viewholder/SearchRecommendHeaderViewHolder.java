/*
 * RecyclerView holder for the search recommendation header; it finds the tips text view once at
 * creation and exposes it for the adapter to set.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class SearchRecommendHeaderViewHolder extends RecyclerView.ViewHolder {

    public MTextView tips;

    public SearchRecommendHeaderViewHolder(View itemView) {
        super(itemView);
        tips = itemView.findViewById(R.id.tv_tips);
    }
}
