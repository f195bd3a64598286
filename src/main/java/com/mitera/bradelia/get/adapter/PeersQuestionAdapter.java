/*
 * Shows peer questions in a RecyclerView, using one row layout that switches among a question
 * panel, a no-more footer and an empty-state panel. bindHolder picks the panel from the last
 * item's answer count: -100 selects the footer and -200 the empty state. Any row other than a
 * negative-count last row binds its name and answer count. Tapping a question row logs a click and
 * opens its link through ProtocolHandler, at most once per 1.5 seconds across the whole list.
 * Binding such a row records an exposure event, and setLid and setSourceTag supply the values
 * stamped on these events.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.PeersQuestionBean;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class PeersQuestionAdapter extends RecyclerView.Adapter {

    private Context context;
    LayoutInflater inflater;
    private ArrayList<PeersQuestionBean> items;
    /**
     * Time of the last accepted row tap. It is shared by every row, so the debounce spans the
     * whole list rather than each row separately.
     */
    private long lastClickTime = 0;
    /**
     * Sent only as the p property of exposure events.
     */
    private String sourceTag = "";
    /**
     * Sent as p4 on click, exposure and empty-state events and passed to the post screen; it stays
     * empty until setLid is called.
     */
    private String lid = "";

    /**
     * Holds the three alternative panels of a row, which bindHolder switches between by
     * visibility.
     */
    class HotHolder extends RecyclerView.ViewHolder {
        private MTextView noMoreView;
        private RelativeLayout contentView;
        private TextView iconView;
        private MTextView titleView;
        private MTextView infoView;

        // 空操作 begin
        private View emptyLayout;
        private MTextView emptyView;
        private ZPUIRoundButton emptyButton;
        // 空操作 end

        public HotHolder(View itemView) {
            super(itemView);
            noMoreView = (MTextView) itemView.findViewById(R.id.get_hot_peers_item_no_more_view);
            contentView = (RelativeLayout) itemView.findViewById(R.id.get_hot_peers_item_content_view);
            iconView = (TextView) itemView.findViewById(R.id.get_hot_peers_item_icon);
            titleView = (MTextView) itemView.findViewById(R.id.get_hot_peers_item_title);
            infoView = (MTextView) itemView.findViewById(R.id.get_hot_peers_item_info);
            emptyLayout = itemView.findViewById(R.id.get_fl_empty);
            emptyView = (MTextView) itemView.findViewById(R.id.get_emptyView);
            emptyButton = (ZPUIRoundButton) itemView.findViewById(R.id.get_empty_button);
        }
    }

    public PeersQuestionAdapter(Context context, ArrayList<PeersQuestionBean> items, String sourceTag) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.sourceTag = sourceTag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHotHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HotHolder instances.
        bindHolder((HotHolder) holder, position);
    }

    /**
     * Every row, including the footer and empty-state rows, inflates the same layout whatever
     * viewType is passed.
     */
    public HotHolder createHotHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.get_hot_peers_qa_item, parent, false);
        final HotHolder holder = new HotHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored taps do not move lastClickTime. For example, after a tap accepted at
                // 10000 ms, a tap at 11200 ms is dropped (1200 is not over 1500), and a tap at
                // 11600 ms is accepted.
                if (System.currentTimeMillis() - lastClickTime > 1500) {

                    lastClickTime = System.currentTimeMillis();

                    // NO_POSITION (-1) comes back while the row is being removed or before a
                    // pending layout, so returning here keeps items.get from being called with -1.
                    // The tap has already used up the debounce window at this point.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Sentinel rows are not questions, so taps on them do nothing, at any position
                    // in the list.
                    if (items.get(holder.getAdapterPosition()).getAnswerCount() == -100
                            || items.get(holder.getAdapterPosition()).getAnswerCount() == -200) {
                        // 没有更多
                        // 空状态
                        return;
                    }
                    // Only rows with a form id are treated as questions; this matches bindItem,
                    // which leaves rows without one blank and unlogged.
                    if (!TextUtils.isEmpty(items.get(holder.getAdapterPosition()).getFormId())) {

                        //埋点
                        AnalyticsTracker.create()
                                .setAction("get-peer-ask-click")
                                .put("p2", items.get(holder.getAdapterPosition()).getFormId())
                                .put("p4", lid)
                                .send();

                        ProtocolHandler protocolHandler = new ProtocolHandler(context, items.get(holder.getAdapterPosition()).getLinkUrl());
                        protocolHandler.handle();
                    }
                }
            }
        });

        return holder;
    }

    public void bindHolder(HotHolder holder, int position) {

        // Only the last position is checked for a sentinel. For example, with four items whose
        // last count is -100, positions 0 to 2 show questions and position 3 shows the no-more
        // footer, while a negative count earlier in the list is bound as an ordinary row.
        if (position == items.size() - 1
                && items.get(items.size() - 1).getAnswerCount() < 0) {
            if (items.get(items.size() - 1).getAnswerCount() == -100) {
                holder.contentView.setVisibility(View.GONE);
                holder.noMoreView.setVisibility(View.VISIBLE);
                holder.emptyLayout.setVisibility(View.GONE);
            } else if (items.get(items.size() - 1).getAnswerCount() == -200) {
                holder.contentView.setVisibility(View.GONE);
                holder.noMoreView.setVisibility(View.GONE);
                holder.emptyLayout.setVisibility(View.VISIBLE);
                // The listener is replaced on each bind and reads lid when tapped, so a later
                // setLid call is reflected without rebinding.
                holder.emptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GetRouter.openPost(context, GetRouter.Post.obj().setPostType(2).setLid(lid).setPostSourceType(7).setPostQuestionType("11"));

                        AnalyticsTracker.create()
                                .setAction("get-ask-publish-click")
                                .put("p", "peerask")
                                .put("p4", lid)
                                .send();
                    }
                });
            }
        } else {
            // Holders are recycled, so all three visibilities are reset here; otherwise a holder
            // last used as the footer or empty state would keep its question panel hidden.
            holder.contentView.setVisibility(View.VISIBLE);
            holder.noMoreView.setVisibility(View.GONE);
            holder.emptyLayout.setVisibility(View.GONE);
            bindItem(holder, position);
        }

    }

    private void bindItem(HotHolder holder, int position) {
        PeersQuestionBean item = items.get(position);

        // addExpose is called on every bind of a row with a form id, keyed by that id, with
        // sourceTag, the id wrapped in KvData and lid as properties. It runs again each time the
        // row is rebound.
        if (!TextUtils.isEmpty(items.get(position).getFormId())) {
            ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();
            AnalyticsExposeUtils.KvData p2 = new AnalyticsExposeUtils.KvData();
            p2.id = items.get(position).getFormId();
            properties.put("p", sourceTag);
            properties.put("p2", p2);
            properties.put("p4", lid);
            AnalyticsExposeUtils.addExpose("get-peer-ask-expose", items.get(position).getFormId(), properties);
        }

        // The bean is set as the row's tag before the early return below, so blank rows carry
        // their bean too.
        holder.itemView.setTag(item);

        // Rows without a form id show an empty title and info.
        if (TextUtils.isEmpty(items.get(position).getFormId())) {
            holder.titleView.setText("");
            holder.infoView.setText("");
            return;
        }

        holder.titleView.setText(item.getName());

        // A count of zero uses the separate no-answers string. Any other count fills the format
        // argument of get_wait4you_answer_num, so 3 appears as 3.
        if (item.getAnswerCount() == 0) {
            holder.infoView.setText(context.getString(R.string.get_wait4you_answer_num_null));
        } else {
            holder.infoView.setText(context.getString(R.string.get_wait4you_answer_num, item.getAnswerCount()));
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }
}
