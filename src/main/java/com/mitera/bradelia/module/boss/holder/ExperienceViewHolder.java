/*
 * Holds the icon, title and description views of one experience row, looked up once so
 * RecyclerView can reuse them.
 */
package com.mitera.bradelia.module.boss.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

class ExperienceViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView expIcon;
    TextView expTitle;
    TextView expDesc;
    BossHomepageTitleCoverView5 owner;
    SimpleDraweeView logoView;
    TextView titleView;
    TextView descView;

    /**
     * Used by the adapter in BossHomepageTitleCoverView4; fills only the exp fields and leaves
     * owner and the other three views null.
     */
    public ExperienceViewHolder(@NonNull View itemView) {
        super(itemView);
        expIcon = itemView.findViewById(R.id.expIcon);
        expTitle = itemView.findViewById(R.id.expTitle);
        expDesc = itemView.findViewById(R.id.expDesc);
    }

    /**
     * Fills owner, logoView, titleView and descView from the same ids and leaves the exp fields
     * null, so callers must read the set that matches the constructor they used.
     */
    public ExperienceViewHolder(BossHomepageTitleCoverView5 owner, @NonNull View itemView) {
        super(itemView);
        this.owner = owner;
        logoView = itemView.findViewById(R.id.expIcon);
        titleView = itemView.findViewById(R.id.expTitle);
        descView = itemView.findViewById(R.id.expDesc);
    }
}
