/*
 * Builds and binds the rows for single interviews in the arrangement list. isItemSupported claims
 * InterViewItemBean items, createViewHolder inflates the row and caches its child views in
 * MyViewHolder, and bind copies the item's texts. bind then chooses the icon, colours and
 * background from mediaType, isVideo, type and status. Because RecyclerView reuses holders, bind
 * resets colours through applyNormalStyle before any cancelled styling is applied. A tap opens one
 * of two screens, using the Activity given to the constructor.
 */
package com.mitera.bradelia.interviews.viewtype;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.interviews.interfaces.InterviewDetailActivity;
import com.mitera.bradelia.interviews.interfaces.InterviewItemDelegate;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.interview.entity.InterViewItemBean;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.invite.DayProvider;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.MTextView;

public class InterviewItemView implements InterviewItemDelegate {
    /**
     * The Activity is used only by the click handlers to navigate; inflation goes through the
     * application context instead.
     */
    private Activity activity;

    public InterviewItemView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isItemSupported(DayProvider item) {
        return item instanceof InterViewItemBean;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder() {
        return createMyViewHolder();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, DayProvider item) {
        bind((MyViewHolder) holder, position, (InterViewItemBean) item);
    }

    public MyViewHolder createMyViewHolder() {
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.view_interview_arrange_item, null);
        return new MyViewHolder(view);
    }

    public void bind(MyViewHolder holder, int index, InterViewItemBean item) {
        holder.nameText.setText(item.name);
        holder.dateText.setText(item.interviewTime);
        holder.interviewText.setText(item.interviewInfo);
        holder.weekText.setText(item.interviewDate);
        // Reset comes first because a recycled holder may still carry grey text from an earlier
        // cancelled item, and only statuses 2, 3 and 5 below reapply grey.
        applyNormalStyle(holder);
        if (item.isHunter) {
            holder.headhunterLabel.setVisibility(View.VISIBLE);
        } else {
            holder.headhunterLabel.setVisibility(View.GONE);
        }

        // With mediaType 0, the status label is shown and the media icon appears only when isVideo
        // is 1. Any other mediaType takes the else branch, which hides the label and always shows
        // the icon.
        if (item.mediaType == 0) {
            if (item.isVideo == 1) {
                holder.mediaIcon.setVisibility(View.VISIBLE);
                // Statuses 2, 3 and 5 are the same three that get the cancelled style below, so
                // their icon uses the disabled image.
                if ((item.status == 2)
                        || (item.status == 3)
                        || (item.status == 5)) {
                    holder.mediaIcon.setImageResource(R.mipmap.ic_interview_video_disable);
                } else {
                    holder.mediaIcon.setImageResource(R.mipmap.ic_interview_video);
                }
            } else {
                holder.mediaIcon.setVisibility(View.GONE);
            }
            holder.statusText.setVisibility(View.VISIBLE);
            // The type picks the background and status colour; a type outside 1 to 4 keeps
            // whatever the recycled holder had. For example, type 2 with status 5 first gets the
            // other_send background and the second colour, then applyCancelledStyle replaces both
            // with grey and the cancel background.
            if (item.type == 1 || item.type == 3) {
                holder.container.setBackgroundResource(R.drawable.bg_interview_my_send);
                holder.statusText.setTextColor(Color.parseColor("#12ADA9"));
            }
            if (item.type == 2 || item.type == 4) {
                holder.container.setBackgroundResource(R.drawable.bg_interview_other_send);
                holder.statusText.setTextColor(Color.parseColor("#FFAA33"));
            }
            // These checks run after the type colours, so the cancelled style wins for statuses 2,
            // 3 and 5.
            if (item.status == 2) {
                holder.statusText.setText("已拒绝");
                applyCancelledStyle(holder);
            }
            if (item.status == 3) {
                holder.statusText.setText("已取消");
                applyCancelledStyle(holder);
            }
            if (item.status == 5) {
                holder.statusText.setText("已超时");
                applyCancelledStyle(holder);
            }
            holder.statusText.setText(item.statusDesc, View.GONE);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_interview_my_send);
            holder.statusText.setVisibility(View.GONE);
            holder.mediaIcon.setVisibility(View.VISIBLE);
            if ((item.status == 2)
                    || (item.status == 3)
                    || (item.status == 5)) {
                holder.mediaIcon.setImageResource(R.mipmap.ic_interview_video_disable);
            } else {
                holder.mediaIcon.setImageResource(R.mipmap.ic_interview_video);
            }
        }
        // A new listener is set on every bind, replacing the one left by the holder's earlier
        // item, so a tap always acts on the item bound most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a positive mediaType opens BossViewNavigator with the item's ids. Zero or a
                // negative value opens InterviewDetailActivity, so a negative value is drawn by
                // the non-zero branch of bind but navigates like mediaType 0.
                if (item.mediaType > 0) {
                    ParamBean paramBean = new ParamBean();
                    paramBean.expectId = item.expectId;
                    paramBean.jobId = item.jobId;
                    paramBean.userId = item.geekId;
                    paramBean.securityId = item.securityId;
                    paramBean.viewType = 1;
                    paramBean.entrance = 8;
                    BossViewNavigator.openSelf(activity, paramBean);
                } else {
                    InterviewParams params = new InterviewParams();
                    params.interviewId = item.interviewId;
                    params.securityId = item.securityId;
                    params.from = 1;
                    params.apiFrom = "2";
                    InterviewDetailActivity.start(activity, params);
                }
            }
        });
    }

    /**
     * Greys the texts and swaps the container background; weekText and the headhunter label are
     * left as they are.
     */
    private void applyCancelledStyle(MyViewHolder holder) {
        holder.statusText.setTextColor(Color.parseColor("#AAAAAA"));
        holder.nameText.setTextColor(Color.parseColor("#AAAAAA"));
        holder.interviewText.setTextColor(Color.parseColor("#AAAAAA"));
        holder.statusText.setTextColor(Color.parseColor("#AAAAAA"));
        holder.dateText.setTextColor(Color.parseColor("#AAAAAA"));
        holder.container.setBackgroundResource(R.drawable.bg_interview_my_cancel);
    }

    /**
     * Restores only the name, interview and date colours; the status colour and the background are
     * set per branch in bind instead.
     */
    private void applyNormalStyle(MyViewHolder holder) {
        holder.nameText.setTextColor(Color.parseColor("#333333"));
        holder.interviewText.setTextColor(Color.parseColor("#666666"));
        holder.dateText.setTextColor(Color.parseColor("#333333"));
    }


    /**
     * Looks up the row's child views once per holder, so bind does not repeat findViewById each
     * time the holder is reused.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private MTextView nameText;
        private MTextView dateText;
        private MTextView interviewText;
        private MTextView weekText;
        private MTextView statusText;
        private LinearLayout container;
        private ImageView headhunterLabel;
        private ImageView mediaIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            dateText = (MTextView) itemView.findViewById(R.id.tv_date);
            nameText = (MTextView) itemView.findViewById(R.id.tv_name);
            weekText = (MTextView) itemView.findViewById(R.id.tv_week);
            interviewText = (MTextView) itemView.findViewById(R.id.tv_interview);
            statusText = (MTextView) itemView.findViewById(R.id.tv_status);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            headhunterLabel = itemView.findViewById(R.id.iv_headhunter_label);
            mediaIcon = itemView.findViewById(R.id.iv_media_interview);
        }
    }
}
