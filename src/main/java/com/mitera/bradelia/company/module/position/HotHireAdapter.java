/*
 * Adapter that shows job cards from a list it owns and opens BossJobActivity when a non-boss user
 * taps a card. setJobs replaces the list and addJobs appends to it; neither notifies the
 * RecyclerView, so callers must do that after changing data. The ParamBean passed on a tap is
 * built from the tapped card plus the source value last given to setFromSource.
 */
package com.mitera.bradelia.company.module.position;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.views.card.JobCardView;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerJobCardBean;

public class HotHireAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Stays 0 until setFromSource is called, and is read when a card is tapped, not when it is
     * bound.
     */
    private int fromSource;
    private final List<ServerJobCardBean> jobs = new ArrayList<>();

    public HotHireAdapter(Activity activity) {
        this.activity = activity;
    }
    public void setFromSource(int source){
        this.fromSource = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHotHireHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHotHireHolder((HotHireJobHolder) holder, position);
    }

    public HotHireJobHolder createHotHireHolder(ViewGroup parent, int viewType) {
        return new HotHireJobHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(CompanyResources.layout.company_item_company_hothiring_job, parent, false)
        );
    }

    public void bindHotHireHolder(HotHireJobHolder holder, int position) {
        // The holder's adapter position is used instead of the position argument. If no job is
        // found there, the holder keeps whatever it showed before.
        int index = holder.getAdapterPosition();
        final ServerJobCardBean job = LList.getElement(getJobs(), index);
        if (job != null) {
            holder.jobCard.setCompanyJob(job);
            // INVISIBLE hides the first row's divider but keeps its space; every other row shows
            // it.
            holder.bottomDivider.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For boss users the click listener is set but does nothing.
                    if (!UserManager.isBoss()) {
                        ParamBean paramBean = new ParamBean();
                        paramBean.jobId = job.jobId;
                        paramBean.userId = job.bossId;
                        paramBean.lid = job.lid;
                        paramBean.from = fromSource;
                        paramBean.jobName = job.jobName;
                        paramBean.degreeName = job.jobDegree;
                        paramBean.experienceName = job.jobExperience;
                        paramBean.securityId = job.securityId;
                        BossJobActivity.start(activity, paramBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return getJobs().size();
    }

    public void addJobs(List<ServerJobCardBean> jobs) {
        // Null or empty input is ignored, and no change notification is sent.
        if (jobs != null && jobs.size() > 0) {
            this.jobs.addAll(jobs);
        }
    }

    public void setJobs(List<ServerJobCardBean> jobs) {
        // Null or empty input leaves the current jobs in place instead of clearing them, so an
        // empty reply cannot blank the list through this method.
        if (jobs != null && jobs.size() > 0) {
            this.jobs.clear();
            addJobs(jobs);
        }
    }

    public List<ServerJobCardBean> getJobs() {
        // Returns the live list, so changes made by callers change what the adapter shows.
        return jobs;
    }

    public class HotHireJobHolder extends RecyclerView.ViewHolder {
        JobCardView jobCard;
        View bottomDivider;

        public HotHireJobHolder(View itemView) {
            super(itemView);
            jobCard = itemView.findViewById(CompanyResources.id.job_card_view);
            // init runs once per holder at creation, not on each bind.
            jobCard.init();
            bottomDivider = itemView.findViewById(CompanyResources.id.v_bottom_divider);
        }
    }

}
