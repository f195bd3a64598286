/*
 * Draws a vertical progress timeline of remarks, with a connector line above and below each icon.
 * The row at position 0 is highlighted with colored icons and a darker title, while later rows are
 * gray. The line above the first row and the line below the last row are hidden, so the line runs
 * only between icons. The time is formatted from epoch milliseconds.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.bean.ServerRemarkBean;

public class GrayMyContactAdapter extends BaseQuickAdapter<ServerRemarkBean, BaseViewHolder> {

    public GrayMyContactAdapter(List<ServerRemarkBean> data) {
        super(R.layout.view_my_contact_progress_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerRemarkBean item) {
        bindContact(helper, item);
    }

    protected void bindContact(BaseViewHolder viewHolder, ServerRemarkBean item) {
        // Position drives the first-row highlight, the divider ends and the icon color.
        final int position = viewHolder.getAdapterPosition();

        View mStartDivider = viewHolder.getView(R.id.mStartDivider);
        ImageView mIcon = viewHolder.getView(R.id.mIcon);
        View mEndDivider = viewHolder.getView(R.id.mEndDivider);
        MTextView mTitleText = viewHolder.getView(R.id.mTitleText);
        MTextView mSubText = viewHolder.getView(R.id.mSubText);
        MTextView mDate = viewHolder.getView(R.id.mDate);

        // A single-row list hides both dividers, because position 0 is also the last index.
        mStartDivider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        mEndDivider.setVisibility(isLastItem(position) ? View.INVISIBLE : View.VISIBLE);
        mIcon.setImageResource(getIconRes(item.type, position));
        mTitleText.setText(item.title, View.GONE);
        mSubText.setText(item.remark, View.GONE);
        mDate.setText(formatDate(item.addTime), View.GONE);

        // Both branches set all three colors because holders are recycled. Without the else
        // branch, a holder reused from the first row would keep its highlighted title on a later
        // row.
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

    private String formatDate(long pTime) {
        // Uses the device's default locale and time zone. A new formatter is created on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(pTime));
    }

    private boolean isLastItem(int currPosition) {
        // Compares against the last index; for example, with 5 rows only position 4 is the last
        // item.
        return currPosition == getItemCount() - 1;
    }

    /**
     * Each known type (7, 6, 3) gets a colored icon at position 0 and a gray icon elsewhere. Any
     * other type falls back to a small circle drawable, green at position 0 and gray elsewhere.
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
