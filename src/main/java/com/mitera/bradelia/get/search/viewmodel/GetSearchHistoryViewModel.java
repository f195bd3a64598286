/*
 * Holds the search recommendation response and a separate history word list for the search screen.
 * requestSearchRec loads history from the SearchHistoryStore on the request's child thread and
 * attaches it to the response before onSuccess publishes it. An ACTION_REFRESH_HISTORY broadcast,
 * registered at construction and unregistered in onCleared, makes refreshHistory republish the
 * history held in the current response. setHistoryProvider must be called before requestSearchRec,
 * because the child-thread step reads the store.
 */
package com.mitera.bradelia.get.search.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.get.net.request.GetSearchRecRequest;
import com.mitera.bradelia.get.net.request.GetSearchRecResponse;
import com.mitera.bradelia.get.search.SearchHistoryStore;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.base.ApiRequestCallback;

public class GetSearchHistoryViewModel extends AndroidViewModel {
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<GetSearchRecResponse> searchRecResult = new MutableLiveData<>();
    private MutableLiveData<ArrayList<String>> historyLiveData = new MutableLiveData<>();

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when the intent's action equals the refresh string.
            if (LText.equal("ACTION_REFRESH_HISTORY", intent.getAction())) {
                refreshHistory();
            }
        }
    };

    public GetSearchHistoryViewModel(Application application) {
        super(application);
        // Registered on the application context; onCleared unregisters it with the same context.
        BroadcastUtils.registerReceiver(application, refreshReceiver, "ACTION_REFRESH_HISTORY");
    }

    private SearchHistoryStore historyProvider;

    public void requestSearchRec() {
        HttpLauncher.execute(new GetSearchRecRequest(new ApiRequestCallback<GetSearchRecResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetSearchRecResponse> extras) {
                super.handleInChildThread(extras);
                ArrayList<String> history = historyProvider.loadHistory();
                extras.value.setHistory(history);
                extras.put("historyWords", history);
            }

            @Override
            public void onSuccess(RequestExtras<GetSearchRecResponse> ex) {
                searchRecResult.setValue(ex.value);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        }));
    }

    /**
     * Ensures a non-null response and history list before posting, so historyLiveData never
     * receives null. With no prior response, it posts an empty list. The posted list is the same
     * instance held by the response.
     */
    public void refreshHistory() {
        if (searchRecResult == null)
            return;
        if (searchRecResult.getValue() == null) {
            searchRecResult.setValue(new GetSearchRecResponse());
        }
        if (searchRecResult.getValue().getHistory() == null) {
            searchRecResult.getValue().setHistory(new ArrayList<>());
        }
        historyLiveData.postValue(searchRecResult.getValue().getHistory());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        BroadcastUtils.unregisterReceiver(getApplication(), refreshReceiver);
    }

    public void setHistoryProvider(SearchHistoryStore historyProvider) {
        this.historyProvider = historyProvider;
    }

    public MutableLiveData<GetSearchRecResponse> getSearchRecResult() {
        return searchRecResult;
    }

    public MutableLiveData<ArrayList<String>> getHistoryLiveData() {
        return historyLiveData;
    }
}
