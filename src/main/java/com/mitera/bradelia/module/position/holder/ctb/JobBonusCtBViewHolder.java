/*
 * Shows a single bonus description string in the row's tv_bonus_desc text view. setBonusDesc
 * replaces that text on each bind.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class JobBonusCtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView bonusDescView;

    public JobBonusCtBViewHolder(View itemView) {
        super(itemView);
        bonusDescView = itemView.findViewById(R.id.tv_bonus_desc);
    }

    public void setBonusDesc(String bonusDesc) {
        bonusDescView.setText(bonusDesc);
    }
}
