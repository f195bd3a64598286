/*
 * Hosts the search screen and switches one container between three fragments. The word page shows
 * hot words and history while the box is empty, the suggest page shows while typing, and the
 * result page is created on the first search. Typing reaches onInputChanged through the text
 * watcher. Searches come from the IME action, the search button, a launch keyword or the listener
 * callbacks, and all of them go through search(). search() records history and passes keyword,
 * type and source to the result page. The public static flags hold state that other classes can
 * read.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.commend.activity.search.geek.fragment.GeekSearchResultFragment;
import com.mitera.bradelia.module.commend.activity.search.geek.fragment.GeekSearchSuggestFragment;
import com.mitera.bradelia.module.commend.activity.search.geek.fragment.GeekSearchWordFragment;
import com.mitera.bradelia.module.commend.interfaces.GeekSearchHistoryListener;
import com.mitera.bradelia.module.commend.interfaces.SearchActionListener;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.zalsara.lbase.widget.T;

/**
 * 牛人搜索（路由 /path_search）：未输入时显示热词与历史，输入时显示联想词，搜索后显示职位 / 公司结果。
 * 热词、联想词经 GeekSearchHistoryListener 回到这里：onKeywordAdded 填入关键词，onKeywordRemoved 用它发起搜索。
 */
public class GeekSearchActivity extends BaseActivity implements GeekSearchHistoryListener, SearchActionListener {
    /** 当前是否在搜公司 */
    public static boolean isBrandSearch;
    /** 历史记录用新样式（SearchHistoryViewGeek） */
    public static boolean isNewHistoryStyle;
    /** 从公司 Tab 进入 */
    public static boolean fromCompany;

    private EditText searchEdit;
    private GeekSearchWordFragment wordFragment;
    private GeekSearchSuggestFragment suggestFragment;
    private GeekSearchResultFragment resultFragment;
    private JobIntentBean currentExpect;
    private String searchFrom;
    /**
     * Source tag passed to the result page. The box and the button reset it to "s", suggestion
     * cards set "w", and setSearchSource lets outside code change it before the next search.
     */
    private String searchSource = "s";
    /**
     * Type used when a search is not given one: 2 searches companies, 3 searches positions.
     * search() overwrites it with the type of each search it runs.
     */
    private int searchType = 3;
    /**
     * True while setKeyword writes the box, so the watcher ignores that change and does not open
     * the suggest page over a search that is being started.
     */
    private boolean settingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_search);
        Intent intent = getIntent();
        currentExpect = (JobIntentBean) intent.getSerializableExtra("key_current_expect_job");
        searchFrom = intent.getStringExtra("key_search_from");
        // Entering from the company tab makes company search (type 2) the default; any other
        // source, including a null one, defaults to positions (3).
        fromCompany = TextUtils.equals(searchFrom, "value_from_company");
        isBrandSearch = fromCompany;
        searchType = fromCompany ? 2 : 3;

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(GeekSearchActivity.this);
            }
        });
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint(fromCompany ? "搜索公司" : "搜索职位、公司");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText) {
                    onInputChanged(s.toString().trim());
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchSource = "s";
                    search(searchType, searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSource = "s";
                search(searchType, searchEdit.getText().toString());
            }
        });

        Bundle args = new Bundle();
        args.putString("key_search_from", searchFrom);
        // After a restore the fragment manager may already hold the fragments under these tags, so
        // they are looked up first to avoid adding duplicates.
        wordFragment = (GeekSearchWordFragment) getSupportFragmentManager().findFragmentByTag("word");
        suggestFragment = (GeekSearchSuggestFragment) getSupportFragmentManager().findFragmentByTag("suggest");
        resultFragment = (GeekSearchResultFragment) getSupportFragmentManager().findFragmentByTag("result");
        // Both pages are created together, with the suggest page hidden so the word page shows
        // first. commitNow adds them at once, so a launch-keyword search below already finds them
        // added.
        if (wordFragment == null || suggestFragment == null) {
            wordFragment = GeekSearchWordFragment.newInstance(args);
            suggestFragment = GeekSearchSuggestFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, wordFragment, "word")
                    .add(R.id.fl_fragment_container, suggestFragment, "suggest")
                    .hide(suggestFragment)
                    .commitNow();
        }
        // Set outside the creation branch so restored fragments also get this activity as their
        // listener.
        wordFragment.setOnSearchActionClickListener(this);
        suggestFragment.setOnSearchActionClickListener(this);

        // A keyword in the launch Intent is written with the watcher muted, then searched at once
        // with the default type.
        String keyword = intent.getStringExtra("key_keyword");
        if (!TextUtils.isEmpty(keyword)) {
            setKeyword(keyword);
            search(searchType, keyword);
        }
    }

    public void setSearchSource(String source) {
        searchSource = source;
    }

    /**
     * Text that trims to empty brings back the word page; any other text shows the suggest page
     * and asks it for suggestions for that text.
     */
    private void onInputChanged(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            show(wordFragment);
        } else {
            show(suggestFragment);
            suggestFragment.updateUserInput(keyword);
            suggestFragment.loadSuggest(keyword);
        }
    }

    /**
     * Shows one fragment and hides every other added one in a single transaction. resultFragment
     * is null before the first search and is skipped. commitNow applies the change at once.
     */
    private void show(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : new Fragment[]{wordFragment, suggestFragment, resultFragment}) {
            if (f == null || !f.isAdded()) continue;
            if (f == fragment) {
                transaction.show(f);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commitNow();
    }

    /**
     * After writing, the cursor moves to the end. The flag is cleared afterwards so later typing
     * reaches the watcher again.
     */
    private void setKeyword(String keyword) {
        settingText = true;
        searchEdit.setText(keyword);
        searchEdit.setSelection(searchEdit.getText().length());
        settingText = false;
    }

    /**
     * type 2 搜公司，3 搜职位，4 场景词（无公司结果）；空关键词只提示
     */
    private void search(int type, String keyword) {
        // Null becomes empty and the text is trimmed, so "   " only shows the prompt and changes
        // no state.
        keyword = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            T.ss("请输入搜索关键词");
            return;
        }
        // Later searches without their own type reuse this one, and the static flag tracks whether
        // company results are showing.
        searchType = type;
        isBrandSearch = type == 2;
        ActivityUtils.hideSoftInput(this, searchEdit);
        wordFragment.addHistoryWord(keyword);
        // The result page is built once, with the first search's type in its arguments. Later
        // searches reuse it and pass their type through applySearchParams.
        if (resultFragment == null) {
            Bundle args = new Bundle();
            args.putSerializable("intent_cur_job_intent_bean", currentExpect);
            args.putInt("intent_search_type", type);
            resultFragment = GeekSearchResultFragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, resultFragment, "result").commitNow();
        }
        show(resultFragment);
        resultFragment.applySearchParams(keyword, null, type, searchSource, null, true);
    }

    @Override
    public void onClearAll() {
        // Clearing history only hides the keyboard here; the word page handles the list itself.
        ActivityUtils.hideSoftInput(this, searchEdit);
    }

    @Override
    public void onQueryAt(int index, SearchHistoryGeekHelper.Query query) {
        onQuerySelected(query);
    }

    @Override
    public void onKeywordAdded(int index, String keyword) {
        // Here index is taken as the search type, and the keyword is only written to the box; no
        // search starts.
        searchType = index;
        setKeyword(keyword);
    }

    @Override
    public void onQuerySelected(SearchHistoryGeekHelper.Query query) {
        if (query == null) return;
        setKeyword(query.query);
        // A history query searches positions (3) when isJob is set, and companies (2) otherwise.
        search(query.isJob ? 3 : 2, query.query);
    }

    @Override
    public void onKeywordRemoved(int index, String keyword) {
        // index is used directly as the search type for this keyword.
        search(index, keyword);
    }

    @Override
    public void onTabSelected(int checkedId) {
        if (resultFragment != null) {
            resultFragment.switchTab(checkedId);
        }
    }

    @Override
    public void onFilterChanged(String type, String value) {
        // 联想词卡片：type 为点中的词
        setKeyword(type);
        // Source "w" marks a search started from a suggestion card; the current search type is
        // kept.
        searchSource = "w";
        search(searchType, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 商圈选择由本页发起，结果交给结果页
        if (requestCode == 2 && resultFragment != null) {
            // Only request code 2 is passed to the result page, and only once that page exists;
            // other results stop here.
            resultFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
