/*
 * Restyles the row's single view_divider view into one of several divider looks by rewriting its
 * layout params and background color. Each method reads the current params, sets width to match
 * the parent, picks a height, margins and color, then writes the params back. Every method sets
 * all four of these, so a recycled holder never keeps a look from an earlier bind.
 */
package com.mitera.bradelia.module.position.holder.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.DividerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDividerInfo;
import com.zalsara.lbase.util.Scale;

/**
 * The row layout must hold a view with id view_divider whose parent is a FrameLayout, because
 * every method casts its params to FrameLayout.LayoutParams and would throw ClassCastException
 * otherwise.
 */
public class DividerViewHolder extends RecyclerView.ViewHolder {
    private View dividerView;

    public DividerViewHolder(View itemView) {
        super(itemView);
        dividerView = itemView.findViewById(R.id.view_divider);
    }

    public void bindDividerInfo(Activity activity, DividerInfo dividerInfo) {
        // The params object is changed in place; the setLayoutParams call at the end is what makes
        // the view lay out again with the new size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dividerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A thick stroke is a full-width band built from 8f with no margins in the common
        // background color; otherwise it is a 0.3f hairline inset 24f on the left and right in the
        // divider color.
        if (dividerInfo.isThickStroke) {
            params.height = Scale.dip2px(activity, 8f);
            params.setMargins(0, 0, 0, 0);
            dividerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_common_bg));
        } else {
            params.height = Scale.dip2px(activity, 0.3f);
            params.setMargins(Scale.dip2px(activity, 24f), 0, Scale.dip2px(activity, 24f), 0);
            dividerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_divider));
        }
        dividerView.setLayoutParams(params);
    }

    /**
     * Same styling as bindDividerInfo, driven by the resume entity's isThickStroke flag.
     */
    public void bindResumeDividerInfo(Activity activity, ResumeDividerInfo dividerInfo) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dividerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (dividerInfo.isThickStroke) {
            params.height = Scale.dip2px(activity, 8f);
            params.setMargins(0, 0, 0, 0);
            dividerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_common_bg));
        } else {
            params.height = Scale.dip2px(activity, 0.3f);
            params.setMargins(Scale.dip2px(activity, 24f), 0, Scale.dip2px(activity, 24f), 0);
            dividerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_divider));
        }
        dividerView.setLayoutParams(params);
    }

    public void setDividerTopMargin(Activity activity, boolean hasDefaultMarginTop) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dividerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // This is a thin line in app_divider1 whose 28f inset is also reused as the top margin.
        params.height = Scale.dip2px(activity, 0.5f);
        final int margins = Scale.dip2px(activity, 28f);
        // With true the margins are (28, 28, 28, 0) in dip2px units, and with false they are (28,
        // 0, 28, 0).
        params.setMargins(margins, hasDefaultMarginTop ? margins : 0, margins, 0);
        dividerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_divider1));
        dividerView.setLayoutParams(params);
    }

    public void setDividerSideMargin(Activity activity, int sideMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dividerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = Scale.dip2px(activity, 0.3f);
        // sideMargin goes through dip2px and is applied to both the left and right sides, with
        // zero top and bottom.
        final int margins = Scale.dip2px(activity, sideMargin);
        params.setMargins(margins, 0, margins, 0);
        dividerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_divider));
        dividerView.setLayoutParams(params);
    }
}
