/*
 * Displays a single list of interview rows with group-header rows mixed in. The caller passes one
 * list in which InterViewItemBean entries become interview rows and String entries become header
 * titles. getItemViewType maps each entry to type 1 or 2, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder fills the holder from the same position. Any other entry, or
 * a position that resolves to null, gets the default type and an empty placeholder view. Tapping
 * an interview row opens InterviewDetailActivity with that interview's ids.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.interviews.interfaces.InterviewDetailActivity;
import com.mitera.bradelia.module.interview.entity.InterViewItemBean;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部面试列表
 *
 */

public class InterviewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed backing list in display order. Its element types decide the view types, so headers and
     * rows must already be interleaved by the caller.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * Used only as the context for starting the detail screen on a row click. Inflation uses the
     * application context instead.
     */
    private Activity activity;

    /**
     * Placeholder holder for entries that are neither an interview bean nor a String. It wraps a
     * bare View and is never bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for an interview row. The views are looked up once here so that binding a recycled
     * row skips findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView; // 头像
        private SimpleDraweeView headhunterLabelView; // 猎头/派遣标签
        private TextView nameView;
        private TextView infoView;
        private TextView dateView;
        private TextView statusView;

        public ItemViewHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            headhunterLabelView = (SimpleDraweeView) view.findViewById(R.id.iv_headhunter_label);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            infoView = (TextView) view.findViewById(R.id.tv_info);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            statusView = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    /**
     * Holder for a header row. It reuses the tv_name id inside the group layout.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private MTextView groupTextView;

        public GroupViewHolder(View view) {
            super(view);
            groupTextView = (MTextView) view.findViewById(R.id.tv_name);
        }
    }

    public InterviewAllAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the contents in place rather than swapping the list reference, so a null or empty
     * argument leaves an empty list. No change notification is sent here, so the view reflects it
     * on the next notify or layout pass.
     */
    public void setItems(final List<Object> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    /**
     * Type is chosen by the runtime class. For example, ["Today", bean, bean] gives types 2, 1, 1.
     * Anything else falls back to the RecyclerView default of 0, which onCreateViewHolder turns
     * into a placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        final Object item = LList.getElement(items, position);
        if (item != null) {
            if (item instanceof InterViewItemBean) {
                return 1;
            } else if (item instanceof String) {
                return 2;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The case numbers must stay in step with the values returned by getItemViewType.
        switch (viewType) {
            case 1: { // item
                final View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_interview_all, null);
                return new ItemViewHolder(view);
            }
            case 2: { // group
                final View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_all_interview_group, null);
                return new GroupViewHolder(view);
            }
            default: {
                return new ViewHolder(new View(App.getAppContext()));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the type and the element are re-read for the position. The instanceof checks below
        // then guard against a holder and element that do not match, and in that case nothing is
        // bound.
        final Object item = LList.getElement(items, position);
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 1: {
                if (item instanceof InterViewItemBean && holder instanceof ItemViewHolder) {
                    final InterViewItemBean bean = (InterViewItemBean) item;
                    final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                    itemViewHolder.avatarView.setImageURI(StringUtils2.toUri(bean.avatar));

                    // Every branch sets visibility explicitly because holders are recycled.
                    // Without the GONE branch, a row reused from a labelled item would keep
                    // showing the old label.
                    if (bean.proxyType == 1) { // 猎头标签
                        itemViewHolder.headhunterLabelView.setImageResource(R.drawable.headhunter_with_green_bg_icon);
                        itemViewHolder.headhunterLabelView.setVisibility(View.VISIBLE);
                    } else if (bean.proxyType == 3) { // 派遣标签
                        itemViewHolder.headhunterLabelView.setImageResource(R.mipmap.paiqian_with_green_bg_icon);
                        itemViewHolder.headhunterLabelView.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.headhunterLabelView.setVisibility(View.GONE);
                    }

                    itemViewHolder.nameView.setText(bean.name);
                    itemViewHolder.infoView.setText(bean.interviewInfo);
                    itemViewHolder.dateView.setText(bean.interviewTime);
                    itemViewHolder.statusView.setText(bean.statusDesc);
                    // The bean is captured per bind, so each recycled row opens the interview
                    // currently shown in it. The from and apiFrom values are fixed for every row
                    // in this list.
                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InterviewParams interviewParams = new InterviewParams();
                            interviewParams.interviewId = bean.interviewId;
                            interviewParams.securityId = bean.securityId;
                            interviewParams.from = 1;
                            interviewParams.apiFrom = "2";
                            InterviewDetailActivity.start(activity, interviewParams);
                        }
                    });
                }
                break;
            }
            case 2: {
                // A header row only needs its title text.
                if (holder instanceof GroupViewHolder && item instanceof String) {
                    GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                    String title = (String) item;
                    groupViewHolder.groupTextView.setText(title);
                }
                break;
            }
            default: {

                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Count comes from the mixed list, so headers count as positions too.
        return LList.getCount(items);
    }
}
