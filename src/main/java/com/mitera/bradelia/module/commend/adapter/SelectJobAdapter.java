/*
 * Adapter for a list of jobs where each row shows the position name above a line that joins city
 * and salary. setData swaps the list without redrawing, so callers call notifyDataSetChanged
 * afterwards.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

/**
 * 选择职位列表：每行职位名与“城市 · 薪资”
 */
public class SelectJobAdapter extends BaseAdapter {

    private final Context context;
    private List<JobBean> data;

    public SelectJobAdapter(Context context, List<JobBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<JobBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty one.
        return data == null ? 0 : data.size();
    }

    @Override
    public JobBean getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_job, parent, false);
        }
        JobBean job = getItem(position);
        MTextView nameView = convertView.findViewById(R.id.tv_job_name);
        MTextView descView = convertView.findViewById(R.id.tv_job_desc);
        nameView.setText(job.positionName);
        // Joins only the parts that are present. City "A" with salary "B" gives "A · B", salary
        // alone gives "B", and neither gives an empty line.
        StringBuilder desc = new StringBuilder();
        if (job.locationName != null) {
            desc.append(job.locationName);
        }
        if (job.salaryDesc != null) {
            if (desc.length() > 0) {
                desc.append(" · ");
            }
            desc.append(job.salaryDesc);
        }
        descView.setText(desc.toString());
        return convertView;
    }
}
