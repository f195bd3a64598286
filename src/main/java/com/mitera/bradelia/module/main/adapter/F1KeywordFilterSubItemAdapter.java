/*
 * Renders one filter group's keywords as tappable chips and marks those found in the selected list
 * with the selected colour and background. Both lists are copied in by their setters, which
 * F1KeywordFilterAdapter calls before notifyDataSetChanged. A tap only reports the keyword to the
 * FilterActionListener, so a chip's look changes only after the caller supplies a new selection.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.listener.FilterActionListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class F1KeywordFilterSubItemAdapter extends RecyclerView.Adapter {
    public F1KeywordFilterSubItemAdapter(Context context, FilterActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private Context context;
    private FilterActionListener listener;

    /**
     * Both are private copies, so later changes to the caller's lists have no effect here.
     */
    private List<String> keywords = new ArrayList<>();
    private List<String> selectedKeywords = new ArrayList<>();

    public void setKeywords(List<String> keywordList) {
        keywords.clear();
        if (!LList.isEmpty(keywordList)) {
            keywords.addAll(keywordList);
        }
    }

    public void setSelectedKeywords(List<String> keywordList) {
        selectedKeywords.clear();
        if (!LList.isEmpty(keywordList)) {
            selectedKeywords.addAll(keywordList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((F1KeywordFilterSubItemViewHolder) holder, position);
    }

    public F1KeywordFilterSubItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1_filter_sub_view, parent, false);
        return new F1KeywordFilterSubItemViewHolder(view);
    }

    /**
     * An empty or null keyword returns early and leaves the holder untouched, so a recycled chip
     * keeps its previous text, style and listener.
     */
    public void bindItem(F1KeywordFilterSubItemViewHolder holder, int position) {
        String keyword = getKeyword(position);
        if (TextUtils.isEmpty(keyword)) return;

        holder.textView.setText(keyword);

        // Membership is an exact string match against the selection copy.
        if (selectedKeywords.contains(keyword)) {
            holder.textView.setTextColor(Color.parseColor("#12ADA9"));
            holder.textView.setBackgroundResource(R.drawable.bg_keyword_selected_new);
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.text_c1));
            holder.textView.setBackgroundResource(R.drawable.bg_keyword_unselect_new);
        }

        // Replaced on each bind so the tap reports the keyword bound at this position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onKeywordClick(keyword);
                }
            }
        });
    }

    private String getKeyword(int position) {
        return LList.getElement(keywords, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(keywords);
    }

    static class F1KeywordFilterSubItemViewHolder extends RecyclerView.ViewHolder {
        MTextView textView;

        F1KeywordFilterSubItemViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_text);
        }
    }
}
