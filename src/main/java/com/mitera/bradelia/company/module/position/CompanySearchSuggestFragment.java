/*
 * Shows query suggestions in a vertical list and passes a tapped suggestion to the parent search
 * fragment as a search with source 2. loadSuggestions sends one network request per call and tags
 * it with a sequence number. A successful reply replaces the shared list only if its number is
 * still the latest. Each row colors the matched ranges of the name.
 */
package com.mitera.bradelia.company.module.position;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.position.net.CompanySuggestRequest;
import com.mitera.bradelia.company.module.position.net.CompanySuggestResponse;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class CompanySearchSuggestFragment extends BaseFragment {
    private SuggestAdapter adapter;
    /**
     * Shared by the request callback, which replaces its contents, and the adapter, which reads it
     * for count and binding.
     */
    private List<CompanySuggestResponse.ItemListBean> suggestions = new ArrayList<>();
    /**
     * Counts the requests sent so far; only the reply whose captured number equals this value is
     * applied.
     */
    private int latestRequestSeq;

    public static CompanySearchSuggestFragment newInstance() {
        CompanySearchSuggestFragment fragment = new CompanySearchSuggestFragment();
        return fragment;
    }

    /**
     * Each call starts a new request, and the callback overwrites the list when the reply arrives.
     * Replies can arrive out of order, so replies to all but the latest request are ignored.
     * Failures leave the current list unchanged.
     */
    public void loadSuggestions(String query) {
        // Pre-increment gives the first request 1. If calls 1 and 2 are both pending and reply 1
        // arrives last, it finds 1 != 2 and returns without touching the list.
        final int requestSeq = ++latestRequestSeq;
        CompanySuggestRequest request = new CompanySuggestRequest(new ApiRequestCallback<CompanySuggestResponse>() {
            @Override
            public void onSuccess(RequestExtras<CompanySuggestResponse> response) {
                if (requestSeq != latestRequestSeq) {
                    return;
                }
                // The list is cleared before the null checks, so a reply with no value or no
                // itemList empties it instead of leaving stale rows.
                suggestions.clear();
                if (response.value != null && response.value.itemList != null) {
                    suggestions.addAll(response.value.itemList);
                }
                // A full refresh is used because the whole list is replaced. The adapter is
                // created in initViews, so this path expects the view to exist.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The query is set after the callback is attached and before execute sends the request.
        request.query = query;
        request.execute();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(CompanyResources.layout.company_search_suggest_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    private void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(CompanyResources.id.company_suggest_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new SuggestAdapter();
        recyclerView.setAdapter(adapter);
    }

    public CompanySearchFragment getParentSearchFragment() {
        // Non-null when this fragment is a page of CompanySearchFragment's pager, which uses that
        // fragment's child manager.
        return (CompanySearchFragment) (getParentFragment() instanceof CompanySearchFragment?getParentFragment():null);
    }

    class SuggestHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SuggestHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(CompanyResources.id.company_item_suggest_tv);
        }
    }

    class SuggestAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSuggestHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSuggestHolder((SuggestHolder) holder, position);
        }

        public SuggestHolder createSuggestHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(CompanyResources.layout.company_item_suggest, null, false);
            return new SuggestHolder(itemView);
        }

        public void bindSuggestHolder(SuggestHolder holder, int position) {
            CompanySuggestResponse.ItemListBean suggest = suggestions.get(position);
            // Highlighting is applied only when there is a highlight list and a non-empty name.
            // Otherwise the plain name is shown.
            if (suggest.highlightList != null && !TextUtils.isEmpty(suggest.name)) {
                SpannableString spannableString = new SpannableString(suggest.name);
                for (int i = 0; i < suggest.highlightList.size(); i++) {
                    CompanySuggestResponse.HighlightItem highlightItem = suggest.highlightList.get(i);
                    // A fresh span object is made for each range, because a Spannable holds a
                    // given span object at only one range.
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#12ada9"));
                    // skip highlight ranges that fall outside the name
                    if (highlightItem.startIndex < 0 || highlightItem.endIndex > suggest.name.length()) {
                        continue;
                    }
                    // The end index is exclusive, so start 0 and end 2 on "Java" colors "Ja".
                    spannableString.setSpan(colorSpan, highlightItem.startIndex, highlightItem.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.textView.setText(spannableString);
            } else {
                holder.textView.setText(suggest.name);
            }
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getParentSearchFragment() != null) {
                        // The parent's search writes the name into the box, which also triggers
                        // another suggestion request.
                        getParentSearchFragment().search(suggest.name, 2);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }
    }
}
