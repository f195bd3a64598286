/*
 * Fetches keyword suggestions from the server for the current input and shows them in a
 * SearchMatchListView. The host calls requestSuggestions with the typed text and calls
 * setUserInput as the text changes. When a suggestion is tapped, the list view calls onShotDesc,
 * which passes the chosen word to the SearchHistoryListener as a reset followed by keyword and
 * query callbacks.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.SearchHistoryHelper2;
import com.mitera.bradelia.module.commend.interfaces.SearchHistoryListener;
import com.mitera.bradelia.module.commend.interfaces.ShotDescListener;
import com.mitera.bradelia.views.SearchMatchListView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossSearchSuggestRequest;
import net.bradelia.api.BossSearchSuggestResponse;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

public class BossSearchSuggestFragment extends BaseFragment implements ShotDescListener {

    private SearchMatchListView matchListView;

    private SearchHistoryListener listener;


    public static BossSearchSuggestFragment newInstance() {
        return new BossSearchSuggestFragment();
    }

    public static BossSearchSuggestFragment newInstance(Bundle args) {
        BossSearchSuggestFragment fragment = new BossSearchSuggestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_suggest_word, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        matchListView = view.findViewById(R.id.lv_matcher);
        matchListView.setOnMatchWordClickListener(this);
    }

    public void requestSuggestions(String input) {
        // The callback fills the list only when a response with a non-null item list arrives;
        // otherwise the previous suggestions stay. A failure shows the server's error reason as a
        // toast.
        final BossSearchSuggestRequest request = new BossSearchSuggestRequest(new ApiRequestCallback<BossSearchSuggestResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossSearchSuggestResponse> result) {
                if (result.value != null && result.value.itemList != null) {
                    matchListView.setData(result.value.itemList);
                    refreshMatches();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // A null or empty input is sent as an empty query string.
        request.query = LText.empty(input) ? "" : input;
        HttpLauncher.execute(request);
    }

    public void refreshMatches() {
        // The click listener is registered again before each refresh so it is in place for the
        // rows built from new data.
        matchListView.setOnMatchWordClickListener(this);
        matchListView.refresh();
    }

    public void setUserInput(String text) {
        // The list is refreshed before the new input is handed over.
        refreshMatches();
        matchListView.setUserInput(text);
    }

    @Override
    public void onShotDesc(ServerHlShotDescBean bean, int position) {
        if (listener == null) {
            return;
        }

        // onReset runs whenever a listener is set, even for a null bean. Only a non-null bean
        // yields the keyword, a Query built from its name, and that query passed with the value 3,
        // in the same order BossSearchHistoryFragment uses for a history row.
        listener.onReset();
        if (bean != null) {
            listener.onKeywordSelected(bean.name);
            SearchHistoryHelper2.Query query = new SearchHistoryHelper2.Query(bean.name);
            listener.onQuerySelected(query);
            listener.onQueryAt(3, query);
        }
    }


}
