/*
 * Shows keyword suggestions in the search screen. loadSuggest fetches matches for the typed text,
 * and the list displays them. Tapping a suggestion hands the word to the listener set through
 * setOnSearchActionClickListener, as a clear followed by an add and a remove of that word, using
 * kind 2 when the host is in brand search and 3 otherwise. The host activity must be a
 * GeekSearchActivity.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.interfaces.GeekSearchHistoryListener;
import com.mitera.bradelia.module.commend.interfaces.ShotDescListener;
import com.mitera.bradelia.module.commend.activity.search.geek.activity.GeekSearchActivity;
import com.mitera.bradelia.views.SearchMatchListView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekSearchSuggestRequest;
import net.bradelia.api.GeekSearchSuggestResponse;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

public class GeekSearchSuggestFragment extends BaseFragment implements ShotDescListener {

    private SearchMatchListView matchListView;
    /**
     * Receives tapped suggestions; while it is unset, taps are ignored.
     */
    private GeekSearchHistoryListener searchActionListener;

    public static GeekSearchSuggestFragment newInstance(Bundle bundle) {
        GeekSearchSuggestFragment fragment = new GeekSearchSuggestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnSearchActionClickListener(GeekSearchHistoryListener listener) {
        searchActionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_suggest_word, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        matchListView = view.findViewById(R.id.lv_matcher);
        // The list reports taps to onShotDesc.
        matchListView.setOnMatchWordClickListener(this);
    }

    public void loadSuggest(String keyword) {
        GeekSearchSuggestRequest request = new GeekSearchSuggestRequest(new ApiRequestCallback<GeekSearchSuggestResponse>() {
            @Override
            public void onComplete() {
                GeekSearchSuggestFragment.this.dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GeekSearchSuggestResponse> requestExtras) {
                GeekSearchSuggestResponse response = requestExtras.value;
                if (response != null) {
                    // A null response leaves the previous suggestions on screen; a failure only
                    // shows the error reason.
                    matchListView.setData(response.itemList);
                    refreshMatchList();
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        // The query is never null: a keyword that LText.empty treats as empty is sent as an empty
        // query.
        request.query = LText.empty(keyword) ? "" : keyword;
        HttpLauncher.execute(request);
    }

    public void refreshMatchList() {
        matchListView.setOnMatchWordClickListener(this);
        matchListView.refresh();
    }

    @Override
    public void onShotDesc(ServerHlShotDescBean desc, int position) {
        if (searchActionListener == null) {
            return;
        }
        // onClearAll runs even when desc is null, before any word is handed over.
        searchActionListener.onClearAll();
        if (desc != null) {
            ((GeekSearchActivity) activity).setSearchSource("x");
            String name = desc.name;
            // The static isBrandSearch flag on GeekSearchActivity picks kind 2 or 3, and the word
            // is added and then removed under that kind.
            if (GeekSearchActivity.isBrandSearch) {
                searchActionListener.onKeywordAdded(2, name);
                searchActionListener.onKeywordRemoved(2, name);
            } else {
                searchActionListener.onKeywordAdded(3, name);
                searchActionListener.onKeywordRemoved(3, name);
            }
        }
    }

    public void updateUserInput(String keyword) {
        // The list is refreshed before the new input is set on it.
        refreshMatchList();
        matchListView.setUserInput(keyword);
    }

    @Override
    public void destroy() {

    }

}
