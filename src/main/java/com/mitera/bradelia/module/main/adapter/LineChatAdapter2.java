/*
 * Shows a row of chart points from the item_chart_point2 layout, one RecyclerView item for each
 * ServerChartItemBean, with a date label below each point. setItems stores the data and works out
 * a value range shared by all items and a per-item size from the screen width. Each bound item
 * gets that range, its previous and next neighbours and the current selection, so each cell can
 * draw its own part of the chart. Tapping an unselected point makes it the selection, rebinds
 * every item and then tells the OnChartItemSelectListener2.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.ChartItemView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bradelia.api.bean.ServerChartItemBean;

public class LineChatAdapter2 extends RecyclerView.Adapter {
    private List<ServerChartItemBean> items = new ArrayList<>();
    private Context context;
    private OnChartItemSelectListener2 listener;
    /**
     * The selection is matched by its index field, not by reference, so an equal-index bean from
     * another list still counts as selected.
     */
    private ServerChartItemBean selectedItem;
    private int minValue;
    private int maxValue;
    private int itemWidth;
    private int itemHeight;

    public LineChatAdapter2(Context context) {
        this.context = context;
    }

    public void setListener(OnChartItemSelectListener2 listener) {
        this.listener = listener;
    }

    /**
     * Only the data and the values derived from it are replaced; the adapter is not notified here.
     * This must run before holders are created, because each holder fixes its size when it is
     * created.
     */
    public void setItems(List<ServerChartItemBean> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
        // The count and referenceCount of every non-null item go into one sorted list, so all
        // cells share one scale. For example, counts 4 and 9 with reference counts 6 and 1 give
        // [1, 4, 6, 9], so the min is 1 and the max is 9. With no values, min and max keep their
        // previous values.
        List<Integer> counts = new ArrayList<>();
        for (ServerChartItemBean item : this.items) {
            if (item == null) {
                continue;
            }
            counts.add(item.count);
            counts.add(item.referenceCount);
        }
        Collections.sort(counts);
        if (!LList.isEmpty(counts)) {
            minValue = counts.get(0);
            maxValue = counts.get(counts.size() - 1);
        }
        if (!this.items.isEmpty()) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int paddings = Scale.dip2px(context, 40);
            // The screen width minus 40dp of padding is split evenly, and the height is 2.4 times
            // the width. For example, on a 1080px screen where 40dp is 120px, 12 items are 960 /
            // 12 = 80px wide and 192px tall. The emptiness check above keeps the divisor above
            // zero.
            itemWidth = (dm.widthPixels - paddings) / this.items.size();
            itemHeight = (int) (itemWidth * 2.4f);
        }
    }

    public void setSelectedItem(ServerChartItemBean selectedItem) {
        this.selectedItem = selectedItem;
    }

    public LineChartViewHolder createLineChartViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chart_point2, parent, false);
        return new LineChartViewHolder(view, itemWidth, itemHeight);
    }

    public void bindLineChartViewHolder(LineChartViewHolder holder, int position) {
        final ServerChartItemBean item = getItem(position);
        // setItems keeps null entries, and such a position binds nothing.
        if (item == null) {
            return;
        }
        holder.chartView.setMinValue(minValue);
        holder.chartView.setMaxValue(maxValue);

        // The first item has no left neighbour and the last has no right one, so for them the line
        // flag is off and no neighbour is passed.
        if (position == 0) {
            holder.chartView.setDrawLeftLine(false);
        } else {
            holder.chartView.setDrawLeftLine(true);
            holder.chartView.setLastValue(items.get(position - 1));
        }
        holder.chartView.setCurrentValue(items.get(position));
        holder.chartView.setSelectedValue(selectedItem);
        if (position == getItemCount() - 1) {
            holder.chartView.setDrawRightLine(false);
        } else {
            holder.chartView.setDrawRightLine(true);
            holder.chartView.setNextValue(items.get(position + 1));
        }

        holder.dateView.setText(item.date);

        boolean selected = isSelected(item);
        TextPaint paint = holder.dateView.getPaint();
        if (selected) {
            holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            paint.setFakeBoldText(true);
        } else {
            holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            paint.setFakeBoldText(false);
        }

        // A click on the current selection is ignored. Otherwise the selection changes before
        // notifyDataSetChanged, so every rebound item sees it, and only then is the listener told.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected(item)) {
                    return;
                }
                selectedItem = item;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChartItemSelect(item);
                }
            }
        });
    }

    private boolean isSelected(ServerChartItemBean item) {
        return selectedItem != null && selectedItem.index == item.index;
    }

    private ServerChartItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLineChartViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLineChartViewHolder((LineChartViewHolder) holder, position);
    }

    public interface OnChartItemSelectListener2 {
        void onChartItemSelect(ServerChartItemBean item);
    }

    static class LineChartViewHolder extends RecyclerView.ViewHolder {
        ChartItemView chartView;
        TextView dateView;

        LineChartViewHolder(View itemView, int width, int height) {
            super(itemView);

            chartView = itemView.findViewById(R.id.chart_item_view);
            // The chart view's layout params are resized in place, so its parent must be a
            // ConstraintLayout for this cast to hold.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    chartView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            chartView.setLayoutParams(layoutParams);

            dateView = itemView.findViewById(R.id.tv_date);
        }
    }
}
