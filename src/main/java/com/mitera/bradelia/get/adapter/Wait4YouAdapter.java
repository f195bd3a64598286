/*
 * Lists questions waiting for an answer, each with its text and an answer-count line; an item
 * whose answerCount is -100 is drawn as the end-of-list marker instead. Each normal bind records
 * an exposure event keyed by question id, carrying the source and the question id. The question
 * area and the answer button each open their own link through ProtocolHandler after sending a
 * click event. The list is held by reference, not copied, so the caller's changes show once it
 * notifies the adapter.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.Wait4YouBean;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 等你来答：问题与回答数，点问题看详情，点“回答”去回答；answerCount 为 -100 的一项显示“没有更多了”
 */
public class Wait4YouAdapter extends RecyclerView.Adapter<Wait4YouAdapter.Holder> {

    private final Context context;
    /**
     * The caller's list, kept by reference. It may be null, which getItemCount treats as empty.
     */
    private final ArrayList<Wait4YouBean> items;
    /** 入口来源，随曝光与点击埋点发出 */
    private final String from;

    public Wait4YouAdapter(Context context, ArrayList<Wait4YouBean> items, String from) {
        this.context = context;
        this.items = items;
        this.from = from;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.get_item_wait4you, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Wait4YouBean bean = items.get(position);
        // An answerCount of -100 marks the end item. That row skips the exposure event and all
        // click setup.
        boolean end = bean.getAnswerCount() == -100;
        holder.contentView.setVisibility(end ? View.GONE : View.VISIBLE);
        holder.noMoreView.setVisibility(end ? View.VISIBLE : View.GONE);
        if (end) {
            return;
        }
        // p2 carries the question id. "p" is forced to an empty string when from is null, because
        // ConcurrentHashMap rejects null values.
        AnalyticsExposeUtils.KvData p2 = new AnalyticsExposeUtils.KvData();
        p2.id = bean.getQuestionId();
        ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();
        properties.put("p", from == null ? "" : from);
        properties.put("p2", p2);
        // This is called on every bind of the row, with the question id as a string key.
        AnalyticsExposeUtils.addExpose("get-invite-answer-expose", String.valueOf(bean.getQuestionId()), properties);
        holder.titleView.setText(bean.getContent());
        // A count of zero shows the dedicated no-answers string. Any other count, for example 3,
        // fills the count string's placeholder with "3".
        holder.infoView.setText(bean.getAnswerCount() == 0
                ? context.getString(R.string.get_wait4you_answer_num_null)
                : context.getString(R.string.get_wait4you_answer_num, String.valueOf(bean.getAnswerCount())));
        // Both listeners are reset on every bind because holders are reused.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(bean.getLinkUrl());
            }
        });
        holder.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(bean.getAnswerLinkUrl());
            }
        });
    }

    /**
     * A null or empty url does nothing, not even the click event. Otherwise the click event is
     * sent first and the link is opened after it.
     */
    private void open(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AnalyticsTracker.create().setAction("get-invite-answer-click").put("p", from == null ? "" : from).send();
        new ProtocolHandler(context, url).handle();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View contentView;
        final MTextView titleView;
        final MTextView infoView;
        final View answerButton;
        final View noMoreView;

        Holder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.get_wait4you_content);
            titleView = itemView.findViewById(R.id.get_wait4you_title);
            infoView = itemView.findViewById(R.id.get_wait4you_info);
            answerButton = itemView.findViewById(R.id.get_wait4you_answer);
            noMoreView = itemView.findViewById(R.id.get_wait4you_no_more);
        }
    }
}
