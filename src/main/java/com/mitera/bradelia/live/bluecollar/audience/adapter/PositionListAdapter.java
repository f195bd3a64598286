/*
 * Lists the jobs offered in a blue-collar live room, each as a row with title, salary, description
 * and a post button. setData rebuilds the rows from a room bean and stores the room id, record id
 * and live state that the click handlers later send with analytics events. Tapping a row opens the
 * job's home page through ProtocolHandler; tapping the post button logs an event and asks the
 * AudienceViewModel obtained from the activity to deliver the job.
 */
package com.mitera.bradelia.live.bluecollar.audience.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class PositionListAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    private AudienceViewModel viewModel;
    /**
     * Origin code sent with the post-button event; the row-click event sends a fixed 1 in that
     * slot instead.
     */
    private int source;
    private List<JobItem> items = new ArrayList<>();
    private int liveState;
    private String liveRoomId;
    private String liveRecordId;

    public PositionListAdapter(FragmentActivity activity, int source) {
        this.activity = activity;
        this.source = source;
        this.viewModel = AudienceViewModel.of(activity);
    }

    public void setData(ServerBlueCollarLiveRoomBean liveBean) {
        // Rows are cleared even for a null bean, while the room fields then keep their previous
        // values; this method does not notify the adapter's observers.
        items.clear();
        if (liveBean != null) {
            this.liveRoomId = liveBean.liveRoomId;
            this.liveRecordId = liveBean.liveRecordId;
            this.liveState = liveBean.liveState;
            if (!LList.isEmpty(liveBean.jobList)) {
                for (ServerBlueCollarLiveRoomBean.LiveJobBean job : liveBean.jobList) {
                    // Null jobs are skipped, so row positions need not match jobList indexes: jobs
                    // [a, null, b] give rows a and b.
                    if (job == null) {
                        continue;
                    }
                    // Every row is built with type 1, the job-post type handled by
                    // onCreateViewHolder and onBindViewHolder.
                    items.add(new JobItem(1, job));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater
                    .from(activity)
                    .inflate(LiveResources.LayoutRes.live_item_bluecollar_job_post, parent, false);
            return new JobPostViewHolder(view);
        } else {
            // Any other view type gets a bare View wrapped in EmptyViewHolder, so such rows render
            // as nothing.
            View view = new View(activity);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JobItem item = getItem(position);
        if (item == null) {
            return;
        }

        // Only type 1 rows are bound; rows of other types keep their empty view.
        if (item.type == 1) {
            JobPostViewHolder jobHolder = (JobPostViewHolder) holder;
            final ServerBlueCollarLiveRoomBean.LiveJobBean job = item.job;
            jobHolder.bind(job);
            bindJobClick(jobHolder.itemView, job);
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    private JobItem getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's own type, which is 1 for every row setData builds.
        return getItem(position).type;
    }

    private void bindJobClick(View itemView, final ServerBlueCollarLiveRoomBean.LiveJobBean job) {
        if (job == null) {
            return;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is opened before the event is sent; the event carries the room id
                // stored by setData and the job id.
                new ProtocolHandler(activity, job.jobHomePage).handle();

                AnalyticsTracker.create()
                        .setAction("extension-bluelive-click-positionBar")
                        .put("", liveRoomId)
                        .put("", job.jobId)
                        .putInt("", 1)
                        .send();
            }
        });
    }

    private void bindPostButton(TextView tvPost, boolean isPosted) {
        // Both branches show the button; only the posted state disables it, so taps on an already
        // delivered job do not fire its click listener.
        tvPost.setVisibility(View.GONE);
        tvPost.setEnabled(!isPosted);

        if (isPosted) {
            tvPost.setVisibility(View.VISIBLE);
            tvPost.setText("");
            tvPost.setTextColor(ContextCompat.getColor(activity, LiveResources.Color2.live_job_post_text_selected_color));
            tvPost.setBackgroundResource(LiveResources.DrawableRes.live_bg_job_posted_btn);
        } else {
            tvPost.setVisibility(View.VISIBLE);
            tvPost.setText("");
            tvPost.setTextColor(ContextCompat.getColor(activity, LiveResources.Color2.app_white));
            tvPost.setBackgroundResource(LiveResources.DrawableRes.live_bg_job_post_btn);
        }
    }

    /**
     * One row of the list: a view type and the job it shows.
     */
    public static final class JobItem {
        public int type;
        public ServerBlueCollarLiveRoomBean.LiveJobBean job;

        public JobItem(int type, ServerBlueCollarLiveRoomBean.LiveJobBean job) {
            this.type = type;
            this.job = job;
        }
    }

    private final class JobPostViewHolder extends RecyclerView.ViewHolder {
        private final MTextView tvJobTitle;
        private final MTextView tvSalary;
        private final MTextView tvJobDesc;
        private final MTextView tvPost;

        public JobPostViewHolder(View itemView) {
            super(itemView);

            tvJobTitle = itemView.findViewById(LiveResources.IdRes.tv_job_title);
            tvSalary = itemView.findViewById(LiveResources.IdRes.tv_salary);
            tvJobDesc = itemView.findViewById(LiveResources.IdRes.tv_job_desc);
            tvPost = itemView.findViewById(LiveResources.IdRes.tv_post);
        }

        /**
         * Binding always replaces the post listener, so a recycled holder never delivers the
         * previously bound job.
         */
        public void bind(final ServerBlueCollarLiveRoomBean.LiveJobBean job) {
            tvJobTitle.setText(job.title, View.GONE);
            tvSalary.setText(job.salaryDesc, View.GONE);
            tvJobDesc.setText(job.titleDes(), View.GONE);
            bindPostButton(tvPost, job.delivered);

            tvPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.create()
                            .setAction("extension-bluelive-upload-resume")
                            .put("", liveRoomId)
                            .put("", job.jobId)
                            .putInt("", source)
                            .putInt("", liveState)
                            .send();

                    // Delivery uses the record id from setData plus the job's security id and job
                    // id; the button's look changes only when the row is rebound with delivered
                    // set.
                    viewModel.deliverJob(liveRecordId, job.securityId, job.jobId, null);
                }
            });
        }
    }
}
