/*
 * Plays a frame animation on the loading row: the constructor takes the AnimationDrawable from the
 * loading image, and startLoading starts it if one was found.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;

/**
 * B端职位详情页 - Loading ViewHolder
 */
public class JobLoadingBtBViewHolder extends RecyclerView.ViewHolder {

  private AnimationDrawable loadingAnimation;

  public JobLoadingBtBViewHolder(View itemView) {
    super(itemView);
    // The cast assumes the image's drawable is an AnimationDrawable; a null drawable leaves the
    // field null, which startLoading tolerates.
    loadingAnimation = (AnimationDrawable) ((ImageView) itemView.findViewById(R.id.iv_loading)).getDrawable();
  }

  public void startLoading() {
    if (loadingAnimation != null) {
      loadingAnimation.start();
    }
  }
}
