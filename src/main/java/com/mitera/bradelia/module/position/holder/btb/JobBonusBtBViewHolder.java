/*
 * Holds the single bonus-description text view of a job detail row; the view is found once in the
 * constructor and filled by setBonusDesc.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * B端职位详情页 - 职位奖励 ViewHolder
 */
public class JobBonusBtBViewHolder extends RecyclerView.ViewHolder {

  private MTextView bonusDescText;

  public JobBonusBtBViewHolder(View itemView) {
    super(itemView);
    bonusDescText = itemView.findViewById(R.id.tv_bonus_desc);
  }

  /**
   * Writes the given string as it is, with no empty or null check here.
   */
  public void setBonusDesc(String bonusDesc) {
    bonusDescText.setText(bonusDesc);
  }
}
