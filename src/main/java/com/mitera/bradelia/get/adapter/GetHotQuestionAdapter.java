/*
 * Binds questions into HotRankHolder rows. A regular row gets its position, name, answer count and
 * tags, a click handler and an exposure event. The end marker gets only bindEnd. The list passed
 * in is used directly, and lid can be set later to tag exposures from the next bind on.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.adapter.model.GetHotQBean;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.manager.ProtocolHandler;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 热门问题榜：点一行打开问题；answerCount 为 -100 的末尾项显示“没有更多了”
 */
public class GetHotQuestionAdapter extends RecyclerView.Adapter<HotRankHolder> {

    private final Context context;
    private final ArrayList<GetHotQBean> questions;
    private final int type;
    /**
     * Null until setLid is called; exposures then send an empty string for p4.
     */
    private String lid;

    public GetHotQuestionAdapter(Context context, ArrayList<GetHotQBean> questions, int type) {
        this.context = context;
        this.questions = questions;
        this.type = type;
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
        final GetHotQBean question = questions.get(position);
        // The end marker returns early, so it gets no click handler and records no exposure.
        if (question.getAnswerCount() == -100) {
            holder.bindEnd();
            return;
        }
        // e.g. 12 answers show as 12个回答.
        holder.bind(position, question.getName(), question.getAnswerCount() + "个回答", question.getTagList());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProtocolHandler(context, question.getLinkUrl()).handle();
            }
        });
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
        params.put("p", String.valueOf(type));
        // Rank is sent one-based: position 0 reports 1.
        params.put("p2", String.valueOf(position + 1));
        params.put("p4", lid == null ? "" : lid);
        // Called on every bind, so a row scrolled back into view is passed to AnalyticsExposeUtils
        // again.
        AnalyticsExposeUtils.addExpose("get-hot-question-expose", String.valueOf(question.getName()), params);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return questions == null ? 0 : questions.size();
    }
}
