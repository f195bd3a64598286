/*
 * Binds topics into HotRankHolder rows. It works like the question board, except for the # prefix,
 * the content-count label, the url used on click and the exposure event name. The end marker,
 * detected by its count, gets only bindEnd.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.adapter.model.GetHotTbean;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.manager.ProtocolHandler;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 热门话题榜：点一行打开话题；contentCount 为 -100 的末尾项显示“没有更多了”
 */
public class GetHotTopicAdapter extends RecyclerView.Adapter<HotRankHolder> {

    private final Context context;
    private final ArrayList<GetHotTbean> topics;
    private final int listType;
    /**
     * Null until setLid is called; exposures then send an empty string for p4.
     */
    private String lid;

    public GetHotTopicAdapter(Context context, ArrayList<GetHotTbean> topics, int listType) {
        this.context = context;
        this.topics = topics;
        this.listType = listType;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    @NonNull
    @Override
    public HotRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotRankHolder(LayoutInflater.from(context).inflate(R.layout.get_item_hot_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotRankHolder holder, int position) {
        final GetHotTbean topic = topics.get(position);
        // Returning here skips both the click handler and the exposure for the end marker.
        if (topic.getContentCount() == -100) {
            holder.bindEnd();
            return;
        }
        // e.g. a topic named 旅行 with 5 items shows #旅行 and 5条内容.
        holder.bind(position, "#" + topic.getName(), topic.getContentCount() + "条内容", topic.getTagList());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProtocolHandler(context, topic.getUrl()).handle();
            }
        });
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
        // The listType given to the constructor is sent as p, so every row in this adapter reports
        // the same list type.
        params.put("p", String.valueOf(listType));
        // One-based rank: position 0 is sent as 1.
        params.put("p2", String.valueOf(position + 1));
        params.put("p4", lid == null ? "" : lid);
        // Recorded on each bind, not once per topic.
        AnalyticsExposeUtils.addExpose("get-hot-topic-expose", String.valueOf(topic.getName()), params);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return topics == null ? 0 : topics.size();
    }
}
