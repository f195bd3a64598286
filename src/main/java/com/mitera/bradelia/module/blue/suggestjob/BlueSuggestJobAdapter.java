/*
 * Shows a mixed list of job cards and banners as plain text rows and reports taps with the row's
 * type and its data object. setData replaces the whole list and redraws it, while addData appends
 * and notifies only the inserted range. Both copy the given elements into the adapter's own list.
 * Every row is one TextView with 16 dp padding; the view type only decides the number passed to
 * the listener.
 */
package com.mitera.bradelia.module.blue.suggestjob;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bradelia.api.bean.BlueJobSuggestCardBean;
import net.bradelia.api.bean.ServerBannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝领推荐职位列表：首项可能是横幅，其余为职位卡片
 * 点击回调的第一个参数是条目类型：0 职位卡片，1 横幅
 */
public class BlueSuggestJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CARD = 0;
    private static final int TYPE_BANNER = 1;

    public interface OnItemClickListener {
        void onItemClicked(int type, Object data);
    }

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private OnItemClickListener listener;

    public BlueSuggestJobAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<?> list) {
        // Null or empty input is a no-op. Otherwise, for example, 5 items plus 3 new ones notify
        // an insert of 3 at position 5.
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a BlueJobSuggestCardBean counts as a banner.
        return items.get(position) instanceof BlueJobSuggestCardBean ? TYPE_CARD : TYPE_BANNER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object data = items.get(position);
        final int type = getItemViewType(position);
        TextView view = (TextView) holder.itemView;
        // Card text has two lines: name and salary, then city, district, experience and degree
        // separated by spaces, each skipped when null. For example, "Cook", "5-6K" and "City" with
        // the rest null give "Cook  5-6K\nCity ".
        if (data instanceof BlueJobSuggestCardBean) {
            BlueJobSuggestCardBean bean = (BlueJobSuggestCardBean) data;
            StringBuilder sb = new StringBuilder();
            sb.append(bean.jobName == null ? "" : bean.jobName);
            if (bean.salaryDesc != null) sb.append("  ").append(bean.salaryDesc);
            sb.append('\n');
            if (bean.cityName != null) sb.append(bean.cityName).append(' ');
            if (bean.businessDistrict != null) sb.append(bean.businessDistrict).append(' ');
            if (bean.jobExperience != null) sb.append(bean.jobExperience).append(' ');
            if (bean.jobDegree != null) sb.append(bean.jobDegree);
            view.setText(sb.toString());
            // The enabled state is set on every bind, so a recycled row never keeps the disabled
            // look of an earlier invalid job.
            view.setEnabled(!bean.isJobInvalid());
        } else if (data instanceof ServerBannerBean) {
            view.setText(((ServerBannerBean) data).title);
        }
        // The listener is read at click time, so one set after binding still gets taps; type and
        // data are those captured at bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(type, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
