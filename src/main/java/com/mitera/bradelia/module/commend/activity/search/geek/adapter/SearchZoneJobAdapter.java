/*
 * Lists search-zone job cards. Each row is an item_position_card view wrapped in a JobCardHolder,
 * and binding hands the ServerJobCardBean at that index to bindSearchItem. onCreateViewHolder and
 * onBindViewHolder only delegate to createJobHolder and bindJobHolder.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.viewholder.JobCardHolder;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

import net.bradelia.api.bean.ServerJobCardBean;

public class SearchZoneJobAdapter extends RecyclerView.Adapter {
    private ArrayList<ServerJobCardBean> jobs;
    private Context context;




    public SearchZoneJobAdapter() {

    }


    public JobHolder createJobHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_position_card, null);
        return new JobHolder(view);
    }


    public void bindJobHolder(JobHolder jobHolder, int position) {
        jobHolder.jobCard.bindSearchItem(jobs.get(position));
    }


    @Override
    public int getItemCount() {
        // Zero rows whenever LList.isEmpty reports jobs empty, so bindJobHolder only runs while
        // the list has entries.
        if (LList.isEmpty(jobs)){
            return 0;
        }
        return jobs.size();
    }

    class JobHolder extends RecyclerView.ViewHolder {
        JobCardHolder jobCard = null;

        public JobHolder(View itemView) {
            super(itemView);
            // One JobCardHolder lives as long as its row holder, and its card mode is set to 1
            // once here rather than on every bind.
            this.jobCard = new JobCardHolder(itemView);
            jobCard.setCardMode(1);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindJobHolder((JobHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createJobHolder(parent, viewType);
    }
}
