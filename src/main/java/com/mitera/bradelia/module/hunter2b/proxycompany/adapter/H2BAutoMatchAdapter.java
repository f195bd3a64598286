/*
 * Shows company suggestions as clickable rows and passes each click, with its item and position,
 * to one listener. Lists are diffed off the main thread on a shared executor. The search keyword
 * set by the fragment decides whether the highlight ranges sent with each item are drawn in the
 * accent color.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module.hunter2b.utils.TextHighlighter;
import com.mitera.bradelia.module.hunter2b.listener.OnMatchWordClickListener;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2BProxyComSuggestBean;
import com.zalsara.lbase.util.LList;

/**
 * HUNTER代招-公司-自动匹配列表适配器
 */
public class H2BAutoMatchAdapter extends ListAdapter<Hunter2BProxyComSuggestBean, H2BAutoMatchViewHolder> {

    private OnMatchWordClickListener matchClickListener;
    private String searchKeyword;

    /**
     * While true, rows go through bindHighlightedText; otherwise only the plain name is bound.
     */
    private boolean useHighlight = true;
    private int highlightColor = Color.parseColor("#37C2BC");


    public H2BAutoMatchAdapter(Context context) {
        // Items match by comId, but contents never count as equal, so every kept row is bound
        // again for each new list and picks up the current keyword.
        super(new AsyncDifferConfig.Builder<Hunter2BProxyComSuggestBean>(new DiffUtil.ItemCallback<Hunter2BProxyComSuggestBean>() {
            @Override
            public boolean areContentsTheSame(@NonNull Hunter2BProxyComSuggestBean oldItem, @NonNull Hunter2BProxyComSuggestBean newItem) {
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull Hunter2BProxyComSuggestBean oldItem, @NonNull Hunter2BProxyComSuggestBean newItem) {
                return oldItem.comId == newItem.comId;
            }
        }).setBackgroundThreadExecutor(ThreadHelper.scheduledExecutor).build());
    }

    @NonNull
    @Override
    public H2BAutoMatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter2b_item_match_word, parent, false);
        return new H2BAutoMatchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull H2BAutoMatchViewHolder holder, int position) {
        // The click listener captures this item and the position it had when bound.
        Hunter2BProxyComSuggestBean item = getItem(position);
        if (item == null) {
            return;
        }
        if (useHighlight) {
            bindHighlightedText(holder, item);
        } else {
            bindPlainText(holder, item);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchClickListener != null) {
                    matchClickListener.onMatchWordClick(item, position);
                }
            }
        });
    }

    public void setOnMatchWordClickListener(OnMatchWordClickListener listener) {
        this.matchClickListener = listener;
    }

    /**
     * Null becomes an empty string, which turns highlighting off for rows bound afterwards.
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword != null ? keyword : "";
    }

    private void bindPlainText(H2BAutoMatchViewHolder holder, Hunter2BProxyComSuggestBean suggestBean) {
        if (suggestBean != null && suggestBean.highlightItem != null) {
            holder.nameText.setText(suggestBean.highlightItem.name);
        }
    }

    /**
     * Falls back to the plain name when the name, the keyword or the highlight list is empty. The
     * keyword only decides whether to highlight; the ranges themselves come from the item's
     * highlightList.
     */
    private void bindHighlightedText(H2BAutoMatchViewHolder holder, Hunter2BProxyComSuggestBean suggestBean) {
        if (suggestBean != null && suggestBean.highlightItem != null) {
            String name = suggestBean.highlightItem.name;
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(searchKeyword)) {
                holder.nameText.setText(name);
                return;
            }

            if (LList.isEmpty(suggestBean.highlightItem.highlightList)) {
                holder.nameText.setText(name);
                return;
            }

            CharSequence highlightedText = TextHighlighter.highlight(name, suggestBean.highlightItem.highlightList, highlightColor);
            holder.nameText.setText(highlightedText);
        }
    }
}
