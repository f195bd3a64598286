/*
 * Hosts the advanced search screen: a keyword input, a city option and two fragments stacked in
 * one container, the filter page (SearchAdvancedFragment2 or SearchAdvancedFragment3) and
 * BossSearchSuggestFragment. Text changes go both to the suggestion fragment and to the presenter,
 * which calls back through ViewCallback to toggle the clear button and switch between the filter
 * page and suggestions. An IME search or a picked suggestion launches SearchAdvancedResultActivity
 * through startResult, using the shared searchBean that holds city, position and keyword entries.
 * That screen's result, on request code 100, feeds position and city back in. A position page can
 * be laid over the whole content, and the back key closes it first.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.activity.advanced.helper.FilterConditionManager;
import com.mitera.bradelia.module.commend.activity.advanced.page3.SearchAdvancedFragment3;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.interfaces.NoOpSearchHistoryListener;
import com.mitera.bradelia.module.commend.interfaces.SearchHistoryListener;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

public class SearchAdvancedActivity2 extends BaseActivity implements View.OnClickListener, SearchAdvancedContract.ViewCallback {
    public static final String SOURCE_FROM_PROTOCOL = AppConstants.PACKAGE_NAME + ".SOURCE_FROM_PROTOCOL";
    /**
     * Shared search criteria: cityList and positionList are filled here and sent to the result
     * screen, and startResult rewrites companyNames on each call.
     */
    private final AdvancedSearchBean searchBean = new AdvancedSearchBean();
    SearchAdvancedContract.Presenter searchPresenter;
    MEditText searchInput;
    /**
     * Prefix sent with a keyword search: the text watcher sets it to "q" on each edit and a picked
     * suggestion sets it to "x", so it holds whichever of those ran last when startResult reads
     * it.
     */
    String keyword;
    private int sourceIndex;
    private String sourceFrom;
    private MTextView optionsView;
    private ImageView clearButton;
    private Fragment currentFragment;
    private BossSearchSuggestFragment suggestFragment;
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled. An empty input shows a toast instead of
            // searching, and a typed search clears any position chosen earlier. Returning false
            // leaves the event to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = searchInput.getTextContent();
                if (LText.empty(text)) {
                    T.ss("请输入关键词");
                } else {
                    searchBean.positionList.clear();
                    searchKeyword(text);
                }
            }
            return false;
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The raw, untrimmed text goes to the suggestion fragment on every change.
            if (suggestFragment != null) {
                suggestFragment.setUserInput(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = "";
            if (s != null) {
                text = s.toString().trim();
                // Any edit, including clearing the field, sets the keyword to "q". The presenter
                // then gets the trimmed text, which is empty when the Editable is null.
                keyword = "q";
            }
            searchPresenter.onInputChanged(text);
        }
    };

    /**
     * Only onKeywordSelected is overridden; the other callbacks the suggestion fragment sends go
     * to the implementations in NoOpSearchHistoryListener.
     */
    private SearchHistoryListener historyListener = new ListenerAdapter() {
        @Override
        public void onKeywordSelected(String keyword) {
            // setInputText bypasses the text watcher, so the keyword prefix is not reset to "q"
            // before the search below reads it.
            setInputText(keyword);
            // Set before searchKeyword, so the result for the picked suggestion starts with "x".
            SearchAdvancedActivity2.this.keyword = "x";
            searchKeyword(keyword);
        }
    };

    public static void start(Context context, JobBean jobBean) {
        // Starts with no input, a source index of 0 (sent as 1 once a result is started) and an
        // empty protocol source.
        start(context, jobBean, "", 0, "");
    }

    /**
     * Extras are read back as follows: DATA_ENTITY in initCity, DATA_STRING in initViews, and
     * SOURCE_FROM_PROTOCOL and DATA_FROM in onCreate.
     */
    public static void start(Context context, JobBean jobBean, String input, int sourceIndex, String sourceFrom) {
        Intent intent = new Intent(context, SearchAdvancedActivity2.class);
        intent.putExtra(AppConstants.DATA_ENTITY, jobBean);
        intent.putExtra(AppConstants.DATA_STRING, input);
        intent.putExtra(AppConstants.DATA_FROM, sourceIndex);
        intent.putExtra(SOURCE_FROM_PROTOCOL, sourceFrom);
        ActivityUtils.startActivity(context, intent);
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean isViewActive() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceFrom = getIntent().getStringExtra(SOURCE_FROM_PROTOCOL);
        sourceIndex = getIntent().getIntExtra(AppConstants.DATA_FROM, 0);
        setContentView(R.layout.activity_search_advanced2);

        // Order matters. initViews sets the input text before bindListeners adds the watcher, so
        // that text never reaches the presenter, which is created only after bindListeners.
        // bindListeners also needs the suggestFragment that initFragments sets up.
        initViews();
        initFragments();
        bindListeners();

        searchPresenter = new SearchAdvancedPresenter(this);

        initCity();
    }

    private void initCity() {
        JobBean jobBean = (JobBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // Without a JobBean extra the city list stays empty and the option text is left as laid
        // out; the filter conditions are requested either way.
        if (jobBean != null) {
            LevelBean levelBean = new LevelBean();
            levelBean.code = jobBean.locationIndex;
            levelBean.name = jobBean.locationName;

            searchBean.cityList.add(levelBean);
            optionsView.setText(levelBean.name);
        }

        FilterConditionManager.getInstance().requestFilterCondition();
    }

    private void initViews() {
        optionsView = findViewById(R.id.tv_options);
        searchInput = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.iv_clear);
        String inputText = getIntent().getStringExtra(AppConstants.DATA_STRING);
        if (!TextUtils.isEmpty(inputText)) {
            searchInput.setText(inputText);
            searchInput.setSelection(inputText.length());
        }
    }

    private void initFragments() {
        // After the activity is recreated, the fragment manager already holds the restored
        // fragments, so they are picked up here rather than added again.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BossSearchSuggestFragment) {
                suggestFragment = (BossSearchSuggestFragment) fragment;
            } else if (fragment instanceof SearchAdvancedFragment2 || fragment instanceof SearchAdvancedFragment3) {
                currentFragment = fragment;
            }
        }
        // Both must be found for reuse. Otherwise new filter and suggestion fragments are created,
        // with the feature flag choosing SearchAdvancedFragment3 or SearchAdvancedFragment2, and
        // both are added to the same container.
        if (currentFragment != null && suggestFragment != null) {
            return;
        }
        if (UserGrayFeatureManager.getInstance().isRefinedFeature()) {
            currentFragment = SearchAdvancedFragment3.newInstance();
        } else {
            currentFragment = SearchAdvancedFragment2.newInstance();
        }
        suggestFragment = BossSearchSuggestFragment.newInstance();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, currentFragment)
                .add(R.id.container, suggestFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start returns to the filter page. The keyboard is shown after a 500 ms delay only
        // when no position page is open, with the cursor placed at the end of the text.
        switchPage(1);
        if (findPositionFragment() == null) {
            searchInput.setSelection(searchInput.getTextContent().length());
            searchInput.postDelayed(() -> showKeyboard(), 500);
        }
    }

    private void showKeyboard() {
        ActivityUtils.showSoftInput(this, searchInput);
    }

    private void bindListeners() {
        optionsView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPresenter.search(searchInput.getTextContent());
            }
        });

        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.addTextChangedListener(textWatcher);

        suggestFragment.setListener(historyListener);
    }

    @Override
    public void showClearButton() {
        clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        clearButton.setVisibility(View.GONE);
    }

    private void requestSuggest(String input) {
        switchPage(3);
        if (suggestFragment != null) {
            suggestFragment.requestSuggestions(input);
        }
    }

    public void setInputText(String text) {
        setInputQuietly(text);
    }

    private void switchPage(int pageIndex) {
        // Pages 1 and 2 both show the filter fragment and hide suggestions, page 3 does the
        // reverse, and any other value changes nothing.
        if (pageIndex == 1 || pageIndex == 2) {
            showFragment(currentFragment);
            hideFragment(suggestFragment);
        } else if (pageIndex == 3) {
            hideFragment(currentFragment);
            showFragment(suggestFragment);
        }
    }

    @Override
    public void showPageOne() {
        switchPage(1);
    }

    @Override
    public void showPageTwo() {
        switchPage(2);
    }

    @Override
    public void showSuggestions(String input) {
        requestSuggest(input);
    }

    private void showFragment(Fragment fragment) {
        // Each show or hide is its own transaction committed allowing state loss, so a switch made
        // after state has been saved is not rejected but may be lost on restore.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            searchPresenter.cancel();
        } else if (id == R.id.iv_clear) {
            clearInput();
        } else if (id == R.id.tv_options) {
            CitySelectActivity.start(this, true, true);
        }
    }

    private void clearInput() {
        // Clearing goes through the text watcher, so the suggestions and the presenter see the
        // empty input.
        searchInput.getText().clear();
    }

    @Override
    public void close() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the result screen opened by startResult; 10001 carries a single
        // LevelBean that is applied as the city.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100) {
                // Clearing the input runs the watcher, so keyword becomes "q" again. Only the
                // first position and the first city of the returned bean are taken over, and a
                // null city falls back to the launching city through applyCity.
                searchInput.setText("");
                AdvancedSearchBean searchBean = (AdvancedSearchBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (searchBean != null) {
                    LevelBean levelBean = LList.getElement(searchBean.positionList, 0);
                    setPosition(levelBean);
                    if (currentFragment != null && currentFragment instanceof SearchAdvancedFragment2) {
                        ((SearchAdvancedFragment2) currentFragment).setPositionText(levelBean);
                    }
                    levelBean = LList.getElement(searchBean.cityList, 0);
                    applyCity(levelBean);
                }
                // Any open position page is removed without animation once results return.
                dismissPositionFragment(false);
            } else if (requestCode == 10001) {
                LevelBean levelBean = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (levelBean == null) {
                    T.ss("数据错误");
                } else {
                    applyCity(levelBean);
                }
            }
        }
        // The filter page gets every result, whatever its code or status.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void applyCity(LevelBean levelBean) {
        AdvancedSearchBean searchBean = this.searchBean;
        searchBean.cityList.clear();
        // The list is cleared first. A null city re-runs initCity, which restores the city from
        // the launch JobBean if there is one and requests the filter conditions again.
        if (levelBean != null) {
            searchBean.cityList.add(levelBean);
            optionsView.setText(levelBean.name);
        } else {
            initCity();
        }
    }

    public void searchEmpty() {
        startResult(null, searchBean);
    }

    public void searchKeyword(String keyword) {
        startResult(keyword, searchBean);
    }

    public void startResult(AdvancedSearchBean searchBean) {
        // A null bean is replaced by a new empty one rather than by the activity's searchBean.
        startResult(null, searchBean == null ? new AdvancedSearchBean() : searchBean);
    }

    public void startResult(String query, AdvancedSearchBean searchBean) {
        Intent intent = new Intent(this, SearchAdvancedResultActivity.class);
        // companyNames is cleared on every call, so the bean carries at most one keyword entry,
        // paired with the prefix from getKeyword. An empty or null query sends no keyword extras
        // at all.
        searchBean.companyNames.clear();
        if (!TextUtils.isEmpty(query)) {
            String prefix = getKeyword();
            searchBean.companyNames.add(new AdvancedSearchBean.PQuery(prefix, query));

            intent.putExtra(AppConstants.DATA_QUERY, query);
            intent.putExtra(AppConstants.DATA_PREFIX, prefix);
        }
        intent.putExtra(AppConstants.DATA_ENTITY, searchBean);
        // A non-positive source index is sent as 1 and stored back, so after start(context,
        // jobBean), which passes 0, every search reports source 1.
        if (sourceIndex <= 0) {
            sourceIndex = 1;
        }
        intent.putExtra(AppConstants.DATA_FROM, sourceIndex); // 收集来源
        intent.putExtra(SOURCE_FROM_PROTOCOL, sourceFrom);
        setSourceIndex(sourceIndex);
        intent.putExtra(AppConstants.DATA_BOOLEAN, false);
        // Request code 100 is what onActivityResult matches to read the returned criteria.
        ActivityUtils.startActivityForResult(this, intent, 100);
    }

    public void setPosition(LevelBean level) {
        searchBean.positionList.clear();
        if (level != null) {
            searchBean.positionList.add(level);
        }
    }

    public String getPositionName() {
        LevelBean levelBean = LList.getElement(searchBean.positionList, 0);
        return levelBean != null && levelBean.name != null ? levelBean.name : "";
    }

    private void setInputQuietly(final String text) {
        // The watcher is detached while the text is set, so programmatic input triggers no
        // suggestion update, no presenter call and no keyword reset to "q".
        searchInput.removeTextChangedListener(textWatcher);
        searchInput.setText(text);
        searchInput.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger release outside the edit text the keyboard is hidden; the event is still
        // passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (CommonUiUtils.isTouchOutsideEditText(view, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showPositionPage() {
        // The page replaces the whole content view under the tag that findPositionFragment looks
        // up, so both must use the same tag.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.activity_new_enter_default, R.anim.activity_new_exit_default)
                .replace(android.R.id.content, SearchOnlinePositionFragment.newInstance(), "fragment_tag_position")
                .commit();
    }

    public boolean dismissPositionPage() {
        return dismissPositionFragment(true);
    }

    public boolean dismissPositionFragment(boolean animation) {
        Fragment fragment = findPositionFragment();
        if (fragment != null) {
            // Passing 0 for both animation resources removes the page with no animation. The
            // return value tells whether a page was open.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(animation ? R.anim.activity_new_enter_default : 0, animation ? R.anim.activity_new_exit_default : 0)
                    .remove(fragment)
                    .commit();
            return true;
        }
        return false;
    }

    private Fragment findPositionFragment() {
        return getSupportFragmentManager().findFragmentByTag("fragment_tag_position");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the position page if one is open and otherwise finishes the activity;
            // the key is consumed in both cases.
            if (!dismissPositionPage()) {
                ActivityUtils.finishActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideKeyboard() {
        ActivityUtils.hideSoftInput(this, getCurrentFocus());
        searchInput.clearFocus();
    }

    class ListenerAdapter extends NoOpSearchHistoryListener {
    }
}
