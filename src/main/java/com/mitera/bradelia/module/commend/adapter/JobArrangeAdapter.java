/*
 * Shows each JobBean as a row with its position name, and in sort mode also a sort icon; tapping a
 * row removes that job from the adapter's data. The quota flag, sort mode and selected id are set
 * by the caller through setters, and getItemView reads them each time it binds a row. Only
 * setSortMode refreshes the list itself, so after setHasQuota or setSelectedId the caller must
 * call notifyDataSetChanged for the rows to change.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

/**
 * 职位卡片适配器
 *
 */
public class JobArrangeAdapter extends LBaseAdapter {

    /**
     * When false, a tap shows a toast and leaves the list unchanged; it starts true, so removal is
     * allowed by default.
     */
    private boolean hasQuota = true;
    private boolean sortMode;
    /**
     * Compared with each job's entityId to colour that row green; every other row uses the text_c2
     * colour.
     */
    private long selectedId;

    private OnJobRemoveListener removeListener;


    @Override
    public View getView(int position, View convertView, Object data, LayoutInflater inflater) {
        return getItemView(position, convertView, (JobBean) data, inflater);
    }


    public void setHasQuota(boolean hasQuota) {
        this.hasQuota = hasQuota;
    }

    /**
     * Rebinds every row at once, because the enabled state and the icon both depend on this flag.
     */
    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
        notifyDataSetChanged();
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Called after a job has left the adapter's data and the list has been refreshed.
     */
    public interface OnJobRemoveListener {
        void onJobRemoved(JobBean jobBean);
    }


    public void setOnJobRemoveListener(OnJobRemoveListener listener) {
        this.removeListener = listener;
    }


    public View getItemView(int position, View convertView, final JobBean jobBean, LayoutInflater inflater) {

        ViewHolder holder;

        // Reuses the holder stored in the tag of a recycled row, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_job_arrange, null);
            holder.jobText = convertView.findViewById(R.id.tv_job);
            holder.statusIcon = convertView.findViewById(R.id.iv_status);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (jobBean != null) {
            holder.jobText.setText(jobBean.positionName);
            // A disabled view does not fire its click listener, so a tap removes a job only in
            // sort mode.
            holder.jobText.setEnabled(sortMode);
            holder.jobText.setTextColor((selectedId == jobBean.entityId ? ContextCompat.getColor(getContext(), R.color.app_green) : ContextCompat.getColor(getContext(), R.color.text_c2)));
            /*排序模式下显示排序图标*/
            int resId = sortMode ? R.mipmap.ic_sort_up : 0;
            // Resource id 0 clears the image, so the icon is blank outside sort mode.
            holder.statusIcon.setImageResource(resId);
            holder.jobText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasQuota) {
                        Toast.makeText(getContext(), "只能添加10个热招职位", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The job is removed first; the refresh and the callback follow only when a
                    // listener is set.
                    if (getData().remove(jobBean) && removeListener != null) {
                        notifyDataSetChanged();
                        removeListener.onJobRemoved(jobBean);
                    }
                }
            });
        }

        return convertView;
    }

    private static class ViewHolder {
        MTextView jobText;
        ImageView statusIcon;
    }
}
