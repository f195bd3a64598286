/*
 * Lists keyword suggestions, each row showing a bean's keyword and its tag, and passes a tapped
 * bean to SuggestionClickListener. setSuggestions replaces the list with a copy and does not
 * notify, so the caller refreshes the view afterwards. onCreateViewHolder and onBindViewHolder
 * only forward to the public createItemViewHolder and bindSuggestion.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.F1KeywordSuggestBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class F1KeywordQuerySuggestAdapter extends RecyclerView.Adapter {

    /**
     * Receives the whole bean, so the handler can use both keyword and tag.
     */
    public interface SuggestionClickListener {
        void onSuggestionSelected(F1KeywordSuggestBean bean);
    }

    private Context context;
    private SuggestionClickListener listener;
    /**
     * Cleared and refilled by setSuggestions; a null or empty argument leaves it empty and the
     * list shows no rows.
     */
    private List<F1KeywordSuggestBean> suggestions = new ArrayList<>();

    public F1KeywordQuerySuggestAdapter(Context context, SuggestionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSuggestions(List<F1KeywordSuggestBean> suggestionList) {
        this.suggestions.clear();
        if (!LList.isEmpty(suggestionList)) {
            this.suggestions.addAll(suggestionList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSuggestion((QuerySuggestViewHolder) holder, position);
    }

    public QuerySuggestViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_f1_filter_keyword_suggest, parent, false);
        return new QuerySuggestViewHolder(view);
    }

    /**
     * A null bean at this position leaves the holder as it was. The bean is captured as final, so
     * a click reports the object bound at this time.
     */
    public void bindSuggestion(QuerySuggestViewHolder holder, int position) {
        final F1KeywordSuggestBean suggestion = getSuggestion(position);
        if (suggestion == null) return;

        holder.keywordView.setText(suggestion.keyword);
        holder.descView.setText(suggestion.tag);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSuggestionSelected(suggestion);
                }
            }
        });
    }

    private F1KeywordSuggestBean getSuggestion(int position) {
        return LList.getElement(suggestions, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(suggestions);
    }

    static class QuerySuggestViewHolder extends RecyclerView.ViewHolder {
        MTextView keywordView;
        MTextView descView;

        QuerySuggestViewHolder(View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.tv_keyword_title);
            descView = itemView.findViewById(R.id.tv_keyword_desc);
        }
    }
}
