/*
 * Holds the views of one general settings row and fills them. bindTitle and bindTitleAndDesc both
 * delegate to bindAll and pass empty strings for the parts they omit, so every bind call
 * overwrites all three text views.
 */
package com.mitera.bradelia.module.my.adapter.holder;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.ZPUIBadgeUtils;

import zpui.lib.ui.badge.ZPUIBadgeView;

public class GeneralSettingsViewHolder extends RecyclerView.ViewHolder {
    public View dividerView;
    public MTextView titleView;
    public MTextView descView;
    public MTextView subTitleView;
    public ZPUIBadgeView badgeView;
    public GeneralSettingsViewHolder(View view) {
        super(view);
        dividerView = view.findViewById(R.id.view_divider);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        // The badge is created against descView, so it sits relative to the description text. Its
        // gravity is set right after so it sits at the start, centred vertically.
        badgeView = ZPUIBadgeUtils.createBadgeIcon(view.getContext(), descView, true);
        badgeView.setBadgeGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    // true hides the divider
    public void setDividerVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public void bindTitle(String title) {
        bindTitleAndDesc(title, "");
    }

    public void bindTitleAndDesc(String title, String desc) {
        bindAll(title, desc, "");
    }

    public void bindAll(String title, String desc, String subTitle) {
        titleView.setText(title);
        descView.setText(desc);
        subTitleView.setText(subTitle, View.GONE);
    }
}
