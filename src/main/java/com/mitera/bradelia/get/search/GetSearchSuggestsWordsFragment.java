/*
 * Shows input suggestions for the search box: requestSuggests asks the server for words matching
 * the typed text and loads the result into a SearchMatchListView. The fragment registers itself as
 * that list's ShotDescListener, so a tapped suggestion comes back through onShotDesc. onShotDesc
 * first calls onClearAll on the SearchHistoryListener and then reports the chosen word.
 */
package com.mitera.bradelia.get.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.request.GetSearchSuggestWordsRequest;
import com.mitera.bradelia.get.net.request.GetSearchSuggestWordsResponse;
import com.mitera.bradelia.get.search.callback.SearchHistoryListener;
import com.mitera.bradelia.module.commend.interfaces.ShotDescListener;
import com.mitera.bradelia.views.SearchMatchListView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 搜索输入建议
 */
public class GetSearchSuggestsWordsFragment extends BaseFragment implements ShotDescListener {
    private SearchMatchListView matchListView;
    private SearchHistoryListener actionListener;

    public void setOnSearchActionClickListener(SearchHistoryListener listener) {
        this.actionListener = listener;
    }

    public static GetSearchSuggestsWordsFragment newInstance() {
        return new GetSearchSuggestsWordsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 输入建议
        View view = inflater.inflate(GetResources.LayoutRes.get_search_suggest_words_fragment, container, false);
        // 输入联想自动补齐
        matchListView = view.findViewById(GetResources.IdRes.lv_matcher);
        // It is registered again in refreshMatchList, so every refresh keeps this fragment as the
        // tap receiver.
        matchListView.setOnMatchWordClickListener(this);
        return view;
    }

    public void requestSuggests(String text) {
        GetSearchSuggestWordsRequest request = new GetSearchSuggestWordsRequest(new ApiRequestCallback<GetSearchSuggestWordsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSearchSuggestWordsResponse> extras) {
                // A null response is ignored, which leaves the previous suggestions in place.
                GetSearchSuggestWordsResponse response = extras.value;
                if (response != null) {
                    matchListView.setData(response.itemList);
                    refreshMatchList();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the error reason as a toast; the list is not cleared.
                T.ss(error.getErrorReason());
            }
        });
        // When LText.empty reports the text as empty, an empty query is sent instead of the raw
        // value.
        request.query = LText.empty(text) ? "" : text;
        HttpLauncher.execute(request);
    }

    public void refreshMatchList() {
        matchListView.setOnMatchWordClickListener(this);
        matchListView.refresh();
    }

    public void onUserInput(String searchText) {
        // Refreshes the list and its listener before handing it the new raw input.
        refreshMatchList();
        matchListView.setUserInput(searchText);
    }

    @Override
    public void onShotDesc(ServerHlShotDescBean bean, int currentSelectedPosition) {
        if (actionListener != null) {
            // onClearAll is called before onItemSelected and runs even when bean is null, in which
            // case nothing is selected.
            actionListener.onClearAll();
            if (bean != null) {
                // 搜索词
                String word = bean.name;
                // -2 takes the place of a tab value, as history chips use -1.
                actionListener.onItemSelected(-2, word);
            }
        }
    }
}
