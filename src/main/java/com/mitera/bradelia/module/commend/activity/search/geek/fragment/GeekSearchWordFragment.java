/*
 * Loads hot search words from the server and shows them, together with the user's search history,
 * as a short list of word groups in a RecyclerView. loadHotWords sends the request.
 * handleInChildThread splits the server list into one scene group (type 4) and one custom group,
 * reads history from historyManager, and passes all three to onSuccess through RequestExtras under
 * string keys. onSuccess rebuilds the shared words list and hands it to the adapter. The adapter
 * reports taps back through GeekSearchListener: level picks set a search source on the host
 * GeekSearchActivity and forward the word to searchActionListener, while addHistoryWord and
 * onReset rewrite only the history group before refreshing.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.commend.SearchHistoryStore;
import com.mitera.bradelia.module.commend.activity.search.geek.activity.GeekSearchActivity;
import com.mitera.bradelia.module.commend.activity.search.geek.adapter.PopWordAdapter2;
import com.mitera.bradelia.module.commend.entity.SearchWordBean;
import com.mitera.bradelia.module.commend.interfaces.GeekSearchHistoryListener;
import com.mitera.bradelia.module.commend.interfaces.GeekSearchListener;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.GeekHotWordSearchRequest;
import net.bradelia.api.GeekHotWordSearchResponse;
import net.bradelia.api.bean.ServerHotWordBean;
import net.bradelia.base.ApiRequestCallback;

public class GeekSearchWordFragment extends BaseFragment implements GeekSearchListener {
    /**
     * Stays null until onViewCreated; refreshAdapter checks for null, so changes to words made
     * before the view exists are held only in words.
     */
    private PopWordAdapter2 adapter;
    /**
     * load, add and clear each return data that SearchWordBean.getHistoryWords turns into a single
     * history group.
     */
    private SearchHistoryStore historyManager = SearchHistoryStore.createDefault();
    /**
     * Ordered groups backing the list: the scene group first (when present and allowed), then
     * history, then recommended words. Both edit paths keep at most one history group.
     */
    private List<SearchWordBean> words = new ArrayList<>();
    private GeekSearchHistoryListener searchActionListener;
    /**
     * When this equals "value_from_company", the scene group is left out; null keeps it.
     */
    private String searchFrom;

    public static GeekSearchWordFragment newInstance(Bundle bundle) {
        GeekSearchWordFragment fragment = new GeekSearchWordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnSearchActionClickListener(GeekSearchHistoryListener listener) {
        searchActionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchFrom = bundle.getString("key_search_from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hot_word, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        // The fragment is passed as the adapter's GeekSearchListener, so level taps come back to
        // onLevelSelected and onLevelDeselected; hot words load only after the adapter exists.
        adapter = new PopWordAdapter2(activity, this);
        rvList.setAdapter(adapter);
        loadHotWords();
    }

    private void loadHotWords() {
        HttpLauncher.execute(new GeekHotWordSearchRequest(new ApiRequestCallback<GeekHotWordSearchResponse>() {
            @Override
            public void onStart() {
                showProgressDialog(activity.getString(R.string.loading));
            }

            @Override
            public void handleInChildThread(RequestExtras<GeekHotWordSearchResponse> extras) {
                GeekHotWordSearchResponse response = extras.value;
                if (response != null) {
                    SearchWordBean sceneWord = null;
                    SearchWordBean customWord = null;
                    // History is read in the same callback as the server parse, so the history
                    // group appears even when hotSearchList is empty, as long as the response is
                    // non-null.
                    SearchWordBean historyWord = SearchWordBean.getHistoryWords(historyManager.load());
                    if (!LList.isEmpty(response.hotSearchList)) {
                        for (ServerHotWordBean bean : response.hotSearchList) {
                            if (bean == null) {
                                continue;
                            }
                            // Each later match overwrites the earlier one, so only the last bean
                            // of each kind is kept; for types [4, 1, 2], scene comes from the
                            // first bean and custom from the third.
                            if (bean.type == 4) {
                                sceneWord = SearchWordBean.getWords(bean, true);
                            } else {
                                customWord = SearchWordBean.getWords(bean);
                            }
                        }
                    }
                    // These keys must match the ones read in onSuccess; for a null response
                    // nothing is put.
                    extras.put("sceneWords", sceneWord);
                    extras.put("historyWords", historyWord);
                    extras.put("recommendWords", customWord);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekHotWordSearchResponse> extras) {
                SearchWordBean sceneWord = (SearchWordBean) extras.get("sceneWords");
                SearchWordBean historyWord = (SearchWordBean) extras.get("historyWords");
                SearchWordBean recommendWord = (SearchWordBean) extras.get("recommendWords");
                // Cleared first so that a reload replaces the groups instead of appending to them.
                words.clear();
                if (sceneWord != null && !TextUtils.equals(searchFrom, "value_from_company")) {
                    words.add(sceneWord);
                }
                if (historyWord != null) {
                    words.add(historyWord);
                }
                if (recommendWord != null) {
                    words.add(recommendWord);
                }
                refreshAdapter();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setWords(words);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQuerySelected(SearchHistoryGeekHelper.Query query) {

    }

    @Override
    public void onLevelSelected(LevelBean filterBean) {
        // The code is truncated to int; code 4 sets source "c" and any other code sets "h", and
        // the same int is passed on as the keyword type.
        if ((int) filterBean.code == 4) {
            ((GeekSearchActivity) activity).setSearchSource("c");
        } else {
            ((GeekSearchActivity) activity).setSearchSource("h");
        }
        notifySearchListener((int) filterBean.code, filterBean.name);
    }

    @Override
    public void onLevelDeselected(LevelBean filterBean) {
        ((GeekSearchActivity) activity).setSearchSource("l");
        // Deselection always reports type 3 with source "l", whatever the bean's code is.
        notifySearchListener(3, filterBean.name);
    }

    /**
     * Without a listener, a level event only changes the activity's search source; with one, the
     * three calls always run in this order for the same type and name.
     */
    private void notifySearchListener(int type, String name) {
        if (searchActionListener == null) return;
        searchActionListener.onClearAll();
        searchActionListener.onKeywordAdded(type, name);
        searchActionListener.onKeywordRemoved(type, name);
    }

    @Override
    public void onReset() {
        // The break stops at the first history group, matching the at-most-one rule on words.
        Iterator<SearchWordBean> iterator = words.iterator();
        while (iterator.hasNext()) {
            SearchWordBean bean = iterator.next();
            if (bean == null) continue;
            if (bean.isHistory) {
                iterator.remove();
                break;
            }
        }

        SearchWordBean.getHistoryWords(historyManager.clear());

        refreshAdapter();
    }

    /**
     * Trace: [scene, history, recommend] loses its history group to become [scene, recommend];
     * index 1 is found, and the new history goes back to position 1. With only [scene], index
     * stays -1 and history is appended. If getHistoryWords returns null, the group is removed and
     * not re-added.
     */
    public void addHistoryWord(String word) {
        Iterator<SearchWordBean> iterator = words.iterator();
        while (iterator.hasNext()) {
            SearchWordBean bean = iterator.next();
            if (bean == null) continue;
            if (bean.isHistory) {
                iterator.remove();
                break;
            }
        }

        // history goes in front of the first entry that is neither history nor scene words
        int index = -1;
        int size = words.size();
        for (int i = 0; i < size; i++) {
            SearchWordBean bean = words.get(i);
            if (bean == null) continue;
            if (!bean.isHistory && !bean.isScene) {
                index = i;
                break;
            }
        }

        SearchWordBean history = SearchWordBean.getHistoryWords(historyManager.add(word));
        if (history != null) {
            if (index < 0) {
                words.add(history);
            } else {
                words.add(index, history);
            }
        }

        refreshAdapter();
    }
}
