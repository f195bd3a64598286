/*
 * Draws a vertical progress timeline of contact link records using the same row layout as the gray
 * remark timeline. The row at position 0 gets colored icons and a darker title, and later rows are
 * gray. The connector line is hidden above the first row and below the last. The contact time is
 * shown exactly as the record supplies it, with no formatting.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.ServerLinkRecordBean;

public class MyContactAdapter extends BaseQuickAdapter<ServerLinkRecordBean, BaseViewHolder> {

    public MyContactAdapter(List<ServerLinkRecordBean> data) {
        super(R.layout.view_my_contact_progress_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerLinkRecordBean item) {
        bindContact(helper, item);
    }

    protected void bindContact(BaseViewHolder viewHolder, ServerLinkRecordBean item) {
        // Position decides the highlight, the divider ends and the icon variant, so rows must be
        // re-bound when their position changes.
        final int position = viewHolder.getAdapterPosition();

        View mStartDivider = viewHolder.getView(R.id.mStartDivider);
        ImageView mIcon = viewHolder.getView(R.id.mIcon);
        View mEndDivider = viewHolder.getView(R.id.mEndDivider);

        MTextView mTitleText = viewHolder.getView(R.id.mTitleText);
        MTextView mSubText = viewHolder.getView(R.id.mSubText);
        MTextView mDate = viewHolder.getView(R.id.mDate);

        // With a single row, both dividers are hidden, because position 0 is also the last index.
        mStartDivider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        mEndDivider.setVisibility(isLastItem(position) ? View.INVISIBLE : View.VISIBLE);
        mIcon.setImageResource(getIconRes(item.type, position));
        mTitleText.setText(item.title, View.GONE);
        mSubText.setText(item.remark, View.GONE);
        // contactTime is already text and is shown as is. An empty value hides the date view.
        mDate.setText(item.contactTime, View.GONE);

        // Every color is set in both branches so that a recycled holder does not keep the first
        // row's highlight.
        if (position == 0) {
            mTitleText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.text_c1));
            mSubText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.gray6));
            mDate.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.gray6));
        } else {
            mTitleText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.gray6));
            mSubText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.gray6));
            mDate.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.gray6));
        }
    }

    private boolean isLastItem(int currPosition) {
        // True only for the final index; for example, with 3 rows it is true only at position 2.
        return currPosition == getItemCount() - 1;
    }

    /**
     * Types 7, 6 and 3 give colored icons at position 0 and gray icons elsewhere. Any other type
     * falls back to a green or gray small circle drawable.
     */
    private int getIconRes(int type, int position) {
        if (type == 7) {
            return position == 0 ? R.mipmap.ic_complete_bule : R.mipmap.ic_complete_gray;
        } else if (type == 6) {
            return position == 0 ? R.mipmap.ic_interview_green : R.mipmap.ic_interview_gray;
        } else if (type == 3) {
            return position == 0 ? R.mipmap.ic_accept_green : R.mipmap.ic_accept_gray;
        } else {
            return position == 0 ? R.drawable.bg_green_small_circle : R.drawable.bg_gray_small_circle_;
        }
    }
}
