/*
 * Holds the icon, title and description views of one experience row, looked up once when the row
 * is inflated so the cover view's adapter can fill them on every bind.
 */
package com.mitera.bradelia.module.boss.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

class ExpViewHolder extends RecyclerView.ViewHolder {
        /**
         * The cover view whose adapter created this holder.
         */
        final BossHomepageTitleCoverView3 owner;

        SimpleDraweeView expIconView;
        TextView expTitleText;
        TextView expDescText;

        public ExpViewHolder(BossHomepageTitleCoverView3 owner, @NonNull View itemView) {
            super(itemView);
            this.owner = owner;
            expIconView = itemView.findViewById(R.id.expIcon);
            expTitleText = itemView.findViewById(R.id.expTitle);
            expDescText = itemView.findViewById(R.id.expDesc);
        }
    }
