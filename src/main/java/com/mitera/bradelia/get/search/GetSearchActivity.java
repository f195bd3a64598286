/*
 * Search screen that shows one of three panels at a time. Recommendations and history appear while
 * the box is empty, suggestions appear while typing, and a tabbed result pager appears after a
 * search. Typed text goes through onInput. The keyboard search action and item selections from
 * both fragments (via SearchHistoryListener) go through search. search records the word, writes it
 * into the shared GetSearchTextModel and rebuilds both result fragments. The selecting flag keeps
 * programmatic editor changes from reaching onInput.
 */
package com.mitera.bradelia.get.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.search.adapter.GetSearchPageAdapter;
import com.mitera.bradelia.get.search.callback.SearchHistoryListener;
import com.mitera.bradelia.get.search.viewmodel.GetSearchTextModel;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;

/**
 * 社区搜索（路由 /path/get_find_search，协议 findCompany）：先显示推荐词与最近搜索，输入时显示联想词；
 * 搜索后按知识点、话题两个页签列出结果，推荐词带的 tab（3 知识点，0 话题）决定先看哪一页
 */
public class GetSearchActivity extends BaseActivity2 implements SearchHistoryListener {

    /**
     * Titles are in the same order as the fragments added in search: knowledge first, topic
     * second.
     */
    private static final int[] PAGE_TITLES = {R.string.get_search_know, R.string.get_search_topic};

    /**
     * One instance is passed to both result fragments, so they read the same search word.
     */
    private final GetSearchTextModel textModel = new GetSearchTextModel();
    private final ArrayList<Fragment> resultFragments = new ArrayList<>();
    private SearchHistoryStore historyStore;
    private GetSearchSuggestsWordsFragment suggestFragment;
    private EditText searchEditor;
    private ViewPager resultPager;
    /**
     * True only while this class sets the editor text itself. afterTextChanged then skips onInput,
     * so the result panel is not swapped for suggestions.
     */
    private boolean selecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_search);
        historyStore = SearchHistoryStore.create();
        // History is loaded before the fragment receives the store, so the first display already
        // contains it.
        historyStore.loadHistory();
        GetSearchRecHistoryFragment historyFragment = GetSearchRecHistoryFragment.newInstance();
        historyFragment.setHistoryStore(historyStore);
        historyFragment.setOnSearchActionClickListener(this);
        suggestFragment = GetSearchSuggestsWordsFragment.newInstance();
        suggestFragment.setOnSearchActionClickListener(this);
        // commitNow attaches both fragments synchronously, before any input can call
        // suggestFragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_get_search_history, historyFragment)
                .add(R.id.fl_get_search_suggest, suggestFragment)
                .commitNow();

        resultPager = findViewById(R.id.vp_get_search);
        ((TabLayout) findViewById(R.id.tab_get_search)).setupWithViewPager(resultPager);
        findViewById(R.id.tv_get_search_cancel).setOnClickListener(v -> finish());
        searchEditor = findViewById(R.id.et_get_search);
        searchEditor.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard passes tab -1, which opens the knowledge page.
                search(v.getText().toString().trim(), -1);
                return true;
            }
            return false;
        });
        searchEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!selecting) {
                    onInput(s.toString().trim());
                }
            }
        });
    }

    private void onInput(String text) {
        findViewById(R.id.ll_get_search_result).setVisibility(View.GONE);
        // Empty text shows history and hides suggestions; non-empty text does the opposite. The
        // result panel is hidden in both cases.
        findViewById(R.id.fl_get_search_history).setVisibility(LText.empty(text) ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_get_search_suggest).setVisibility(LText.empty(text) ? View.GONE : View.VISIBLE);
        if (!LText.empty(text)) {
            suggestFragment.onUserInput(text);
            suggestFragment.requestSuggests(text);
        }
    }

    /**
     * 搜索：记入最近搜索，换上新的结果页（各页按新的搜索词重新加载）
     */
    private void search(String text, int tab) {
        // Text that is blank after trimming is ignored and is not added to history.
        if (LText.empty(text)) {
            return;
        }
        textModel.searchText = text;
        historyStore.addWord(text);
        ActivityUtils.hideSoftInput(this);
        findViewById(R.id.fl_get_search_history).setVisibility(View.GONE);
        findViewById(R.id.fl_get_search_suggest).setVisibility(View.GONE);
        findViewById(R.id.ll_get_search_result).setVisibility(View.VISIBLE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Old result fragments are removed synchronously before the new pair is created, so only
        // the fragments for the current word stay attached. Allowing state loss lets this run even
        // after the activity state has been saved.
        for (Fragment fragment : resultFragments) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        resultFragments.clear();
        resultFragments.add(GetSearchKnowFragment.newInstance(textModel));
        resultFragments.add(GetSearchTopicFragment.newInstance(textModel));
        resultPager.setAdapter(new GetSearchPageAdapter(this, getSupportFragmentManager(), PAGE_TITLES, resultFragments));
        // Tab 0 opens the topic page (index 1). Any other value opens the knowledge page (index
        // 0).
        resultPager.setCurrentItem(tab == 0 ? 1 : 0, false);
    }

    @Override
    public void onItemSelected(int position, String value) {
        // Setting the flag around setText keeps afterTextChanged from re-entering onInput. The
        // selected value is then searched with the reported position used as the tab.
        selecting = true;
        searchEditor.setText(value);
        searchEditor.setSelection(searchEditor.length());
        selecting = false;
        search(value, position);
    }

    @Override
    public void onItemDelete(int position) {
    }

    @Override
    public void onClearAll() {
        selecting = true;
        // Clearing the text under the flag leaves the current panels unchanged.
        searchEditor.setText("");
        selecting = false;
    }
}
