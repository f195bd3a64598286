/*
 * Holds the views of one hot-question or hot-topic ranking row and fills them in one of two modes:
 * bindEnd shows only the end marker, and bind shows the normal row. Both modes set the visibility
 * of the row layout and of the end view, so a reused holder switches cleanly between them. Only
 * the first tag of the list is shown, colored from its own color string.
 */
package com.mitera.bradelia.get.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.adapter.model.GetHotTbean;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 热门问题、热门话题榜的一行：名次、标题、数量与第一个标签；末尾占位项只显示“没有更多了”
 */
class HotRankHolder extends RecyclerView.ViewHolder {
    final View itemLayout;
    final TextView indexView;
    final TextView titleView;
    final TextView infoView;
    final TextView tagView;
    final View endView;

    HotRankHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.get_hot_rank_item);
        indexView = itemView.findViewById(R.id.get_hot_rank_index);
        titleView = itemView.findViewById(R.id.get_hot_rank_title);
        infoView = itemView.findViewById(R.id.get_hot_rank_info);
        tagView = itemView.findViewById(R.id.get_hot_rank_tag);
        endView = itemView.findViewById(R.id.get_hot_rank_end);
    }

    /**
     * End-marker mode: the row content is hidden and only the end view is shown.
     */
    void bindEnd() {
        itemLayout.setVisibility(View.GONE);
        endView.setVisibility(View.VISIBLE);
    }

    /**
     * position is zero-based, and the shown rank is position + 1; for example, position 0 shows
     * "1".
     */
    void bind(int position, String title, String info, List<GetHotTbean.TagBean> tags) {
        itemLayout.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        indexView.setText(String.valueOf(position + 1));
        titleView.setText(title);
        infoView.setText(info);
        // No first tag, or a first tag with an empty name, hides the tag view.
        GetHotTbean.TagBean tag = LList.getElement(tags, 0);
        if (tag == null || TextUtils.isEmpty(tag.getTagName())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag.getTagName());
            // Color.parseColor throws an unchecked exception on a null or unreadable color string.
            // The catch falls back to a fixed default color, so one bad tag does not break the
            // row.
            try {
                tagView.setTextColor(Color.parseColor(tag.getColor()));
            } catch (RuntimeException e) {
                tagView.setTextColor(Color.parseColor("#F8A120"));
            }
        }
    }
}
