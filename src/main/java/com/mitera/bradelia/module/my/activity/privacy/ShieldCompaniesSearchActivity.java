/*
 * Lets the user search company names, pick which of the matching companies to mask, and submit
 * that choice to the server. Typing sends a name-suggestion request whose results fill the list
 * through ComNameAdapter. Tapping a suggestion or pressing the IME search key sends a company-list
 * request instead. Its result gets a synthetic header row at index 0 and is shown through
 * SuggestCompanyAdapter in the same ListView. Selection lives in the isSelected flags of the
 * shared SuggestCompany objects, which the toggle, the row clicks and the adapter all change and
 * submitMaskCompanies reads. The four show* methods switch which of the screen's five areas are
 * visible.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.module.my.entity.ComName;
import com.mitera.bradelia.module.my.entity.Company;
import com.mitera.bradelia.module.my.entity.Desc;
import com.mitera.bradelia.module.my.entity.SuggestCompany;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.AddMaskCompanyRequest;
import net.bradelia.api.AddMaskCompanyResponse;
import net.bradelia.api.SuggestMaskComNameRequest;
import net.bradelia.api.SuggestMaskComNameResponse;
import net.bradelia.api.SuggestMaskCompanyListRequest;
import net.bradelia.api.SuggestMaskCompanyListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 屏蔽公司管理
 */
public class ShieldCompaniesSearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ShieldCompaniesSearchActivity.class.getSimpleName();
    /**
     * Each show* method sets all five of these areas (including listView), so exactly one screen
     * state is visible at a time.
     */
    private LinearLayout tipsLayout, suggestionLayout, emptyView, bottomLayout;
    private MEditText searchInput;
    private ListView listView;
    private ImageView clearButton;
    /**
     * Assigned only in showSuggestResults, with a new instance for each company search result; it
     * stays set even while listView shows the name-suggestion adapter.
     */
    private SuggestCompanyAdapter adapter;
    private ToggleButton selectorToggle;
    private MTextView addButton;
    /**
     * Name of the last company search that returned a response; sent to analytics and, when the
     * header row is selected, sent as the request name.
     */
    private String currentName;
    private String brandName;
    /**
     * Taken from the DATA_SOUCE_FROM extra and reported to analytics as sourceFrom + 1, so the
     * default 0 is sent as 1.
     */
    private int sourceFrom = 0;
    /**
     * The pending name-suggestion request; it is kept so a newer suggestion or a company search
     * can cancel it before its response arrives.
     */
    private SuggestMaskComNameRequest suggestRequest;
    /**
     * Recomputed in showSuggestResults; the add button is enabled only while this is true and at
     * least something is selected.
     */
    private boolean submitEnabled = true;

    /**
     * Opens the screen with brandName prefilled; when it is non-empty, a company search runs
     * immediately.
     */
    public static void start(Context context, String brandName) {
        Intent intent = new Intent(context, ShieldCompaniesSearchActivity.class);
        intent.putExtra("DATA_BRAND_NAME", brandName);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Same as start but reports back through request code 119; RESULT_OK is set only after a
     * successful add request.
     */
    public static void startForResult(Context context, String brandName, int souceFrom) {
        Intent intent = new Intent(context, ShieldCompaniesSearchActivity.class);
        intent.putExtra("DATA_BRAND_NAME", brandName);
        intent.putExtra("DATA_SOUCE_FROM", souceFrom);
        ActivityUtils.startActivityForResult(context, intent, 119);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield_companies_search);
        // Views are found before listeners are bound, and listeners are bound before
        // loadIntentData writes into the input. That is why loadIntentData has to suppress the
        // text watcher.
        initViews();
        bindListeners();
        showTips();
        loadIntentData();
    }

    /**
     * Fills the input from the extras and starts a company search directly, skipping the
     * name-suggestion step.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            brandName = getIntent().getStringExtra("DATA_BRAND_NAME");
            sourceFrom = getIntent().getIntExtra("DATA_SOUCE_FROM", 0);
            if (!TextUtils.isEmpty(brandName)) {
                // setText fires afterTextChanged once; the flag makes the watcher skip that call,
                // so no suggestion request starts and the tips view stays until the company
                // response arrives.
                ignoreTextChange = true;
                searchInput.setText(brandName);
                // currentName is set now so it holds a value even before the response; the
                // response sets it again.
                requestMaskCompanies(currentName = brandName);
            }
        }
    }

    private void initViews() {
        searchInput = findViewById(R.id.et_input);
        ActivityUtils.showSoftInput(this, searchInput);

        clearButton = findViewById(R.id.iv_clear);
        listView = findViewById(R.id.list_view);
        selectorToggle = findViewById(R.id.tb_selector);
        emptyView = findViewById(R.id.layout_empty_view);
        tipsLayout = findViewById(R.id.layout_tips);
        suggestionLayout = findViewById(R.id.layout_search_suggestion);
        addButton = findViewById(R.id.tv_add_shield_companies);
        bottomLayout = findViewById(R.id.ll_bottom);
    }

    private void bindListeners() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        searchInput.addTextChangedListener(searchTextWatcher);
        searchInput.setOnEditorActionListener(mEditorActionListener);
        searchInput.setOnClickListener(searchClickListener);
        clearButton.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        selectorToggle.setOnCheckedChangeListener(selectorCheckListener);
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Initial and empty-input state: only the tips area is visible.
     */
    private void showTips() {
        tipsLayout.setVisibility(View.VISIBLE);
        suggestionLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Name-suggestion state: the suggestion layout and the list are visible, without the bottom
     * add bar.
     */
    private void showSearchResult() {
        suggestionLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Company-result state: the list plus the bottom bar with the add button.
     */
    private void showSuggestionList() {
        listView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.GONE);
        suggestionLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Shown when a company search returns no rows.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.GONE);
        suggestionLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Untrimmed text, used by the watcher and the field click; the IME search path uses
     * getTrimmedInput, so a query of only spaces is rejected there.
     */
    private String getInputText() {
        return searchInput.getText().toString();
    }

    private String getTrimmedInput() {
        return searchInput.getText().toString().trim();
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // One-shot flag: it is reset here, so only the first change after it is set is
            // ignored.
            if (ignoreTextChange) {
                ignoreTextChange = false;
                return;
            }
            String inputValue = s.toString();
            boolean empty = TextUtils.isEmpty(inputValue);
            clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
            // Clearing the field (also through the clear button) goes back to tips; any other
            // change asks for fresh name suggestions.
            if (empty) {
                showTips();
            } else {
                showSearchResult();
                requestSuggestNames(inputValue);
            }
        }
    };

    /**
     * Tapping the field with text in it goes back to name suggestions for that text, for example
     * after a company list has replaced them.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String inputValue = getInputText();
            if (!LText.empty(inputValue)) {
                showSearchResult();
                requestSuggestNames(inputValue);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener selectorCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 只响应用户手动触发的选中状态修改
            if (buttonView.isPressed()
                    && !LList.isEmpty(adapter.getCompanies())) {
                // selectAll includes the header row at index 0, so the header checkbox follows the
                // toggle.
                adapter.selectAll(isChecked);
                adapter.notifyDataSetChanged();
                addButton.setEnabled(submitEnabled && isChecked);
                SuggestCompany company = LList.getElement(adapter.getCompanies(), 0);
                // The count shown is the header's server totalCount, not the number of rows, and
                // it drops to 0 when unchecked.
                addButton.setText(getString(R.string.string_shield_selected_companies, (company != null && isChecked) ? company.totalCount : 0));
            }
        }
    };

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returns true only when a search was started; for empty input it shows the error and
            // returns false, so the default editor action still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String inputValue = getTrimmedInput();
                if (!LText.empty(inputValue)) {
                    ActivityUtils.hideSoftInput(ShieldCompaniesSearchActivity.this, searchInput);
                    // 一步到位搜索
                    requestMaskCompanies(inputValue);
                    return true;
                } else {
                    // 输入为空
                    ErrorTipUtils.showError(searchInput);
                }
            }
            return false;
        }
    };

    /**
     * 列表内容点击事件，包括搜索联想词(ComName)，全选状态(SuggestCompany)，以及具体的公司(SuggestCompany)
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            // The same listener serves both adapters; the item's type tells which one is active.
            Object item = parent.getItemAtPosition(position);
            if (item == null) {
                return;
            }
            // 搜索联想词
            if (item instanceof ComName) {
                ActivityUtils.hideSoftInput(ShieldCompaniesSearchActivity.this, searchInput);
                String clickValue = ((ComName) item).name;
                searchInput.setText(clickValue);
                // Puts the cursor after the inserted name.
                searchInput.setSelection(clickValue.length());
                requestMaskCompanies(clickValue);
                return;
            }
            // 全选状态，或者建议的公司
            List<SuggestCompany> companies = adapter.getCompanies();
            if (!LList.isEmpty(companies)) {
                SuggestCompany company = LList.getElement(companies, 0);
                // Position 0 is always the synthetic header added in requestMaskCompanies;
                // toggling it selects or clears every row.
                if (position == 0) {
                    if (company != null) {
                        boolean selected = !company.isSelected;
                        company.isSelected = selected;
                        adapter.selectAll(selected);
                        // This programmatic setChecked fires the toggle listener, but isPressed()
                        // is false there, so the rows are not changed a second time.
                        selectorToggle.setChecked(selected);
                        addButton.setEnabled(submitEnabled && selected);
                        addButton.setText(getString(R.string.string_shield_selected_companies, selected ? company.totalCount : 0));
                        TLog.verbose("zl_log","点击 header");
                    }
                } else {
                    TLog.verbose("zl_log","点击 item");
                    SuggestCompany suggestCompany = adapter.getCompany(position);
                    if (suggestCompany != null) {
                        boolean selected = !suggestCompany.isSelected;
                        suggestCompany.isSelected = selected;
                        adapter.notifyDataSetChanged();
                    }

                    // Counts the selected selectable company rows, skipping the header. Any
                    // unselected one clears both the toggle and the header. Example: header plus 3
                    // rows all selected; deselecting one gives a count of 2, clears the header,
                    // and the button shows 2.
                    int selectedCount = 0;
                    for (SuggestCompany company1 : companies) {
                        if (company1 == null) {
                            continue;
                        }
                        if (ShieldCompaniesSearchActivity.isSelectable(company1) && company1.item_type != 1) {
                            if (company1.isSelected()) {
                                selectedCount++;
                            } else {
                                selectorToggle.setChecked(false);
                                adapter.selectHeader(false);
                            }
                        }
                    }
                    // The button shows this row count here, while header selection shows the
                    // server total instead.
                    addButton.setEnabled(submitEnabled && selectedCount > 0);
                    addButton.setText(getString(R.string.string_shield_selected_companies, selectedCount));
                }
            }
        }
    };

    /**
     * Set before a programmatic setText that must not start a suggestion request; the watcher
     * consumes it.
     */
    private boolean ignoreTextChange = false;

    /**
     * 启动搜索联想词request
     *
     * @param query 输入query
     */
    private void requestSuggestNames(String query) {
        // Cancelling the previous request keeps an older, slower response from replacing the list
        // for newer input.
        if (suggestRequest != null) {
            suggestRequest.cancelRequest();
            suggestRequest = null;
        }
        suggestRequest = new SuggestMaskComNameRequest(new ApiRequestCallback<SuggestMaskComNameResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuggestMaskComNameResponse> response) {
                // An empty or missing result leaves the current list unchanged.
                if (response != null && response.value != null && !LList.isEmpty(response.value.itemList)) {
                    // If the field was cleared while the request was pending, the response is
                    // dropped so it does not cover the tips view.
                    if (TextUtils.isEmpty(getInputText())) {
                        return;
                    }
                    // Only the list adapter is swapped; the company adapter field keeps its last
                    // value.
                    suggestionLayout.setVisibility(View.VISIBLE);
                    ComNameAdapter nameAdapter = new ComNameAdapter(response.value.itemList);
                    listView.setAdapter(nameAdapter);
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
        // The query is set after construction and before execute.
        suggestRequest.query = query;
        HttpLauncher.execute(suggestRequest);
    }

    /**
     * 启动搜索屏蔽公司的request
     */
    private void requestMaskCompanies(final String inputText) {
        // A pending suggestion response arriving after this search would otherwise replace the
        // company list with name suggestions.
        if (suggestRequest != null) {
            suggestRequest.cancelRequest();
            suggestRequest = null;
        }
        SuggestMaskCompanyListRequest request = new SuggestMaskCompanyListRequest(new ApiRequestCallback<SuggestMaskCompanyListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is closed in onComplete, not in onSuccess or onFailed.
                showProgressDialog("搜索中...");
            }

            @Override
            public void onSuccess(RequestExtras<SuggestMaskCompanyListResponse> response) {
                SuggestMaskCompanyListResponse suggestMaskCompanyListResponse = response.value;
                if (suggestMaskCompanyListResponse != null) {
                    List<SuggestCompany> companies = suggestMaskCompanyListResponse.suggestList;
                    // currentName changes only when the response body is present, including when
                    // the list turns out empty.
                    currentName = inputText;
                    if (companies != null && companies.size() > 0) {
                        // A synthetic header row (item_type 1) carries the server total and the
                        // header text. It is inserted at index 0 of the server's own list, so
                        // company rows start at position 1.
                        SuggestCompany company = new SuggestCompany();
                        company.item_type = 1;
                        company.totalCount = suggestMaskCompanyListResponse.totalCount;
                        company.headerDesc = getString(R.string.string_suggest_number_of_companies,
                                inputText, suggestMaskCompanyListResponse.totalCount);
                        companies.add(0, company);
                        showSuggestionList();
                        showSuggestResults(inputText, companies, suggestMaskCompanyListResponse.totalCount);
                    } else {
                        showEmptyView();
                    }
                } else {
                    L.e(TAG, "response 为 null");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.name = inputText;
        HttpLauncher.execute(request);
    }

    /**
     * Number of rows in the last result for which isSelectable is false; reset at the start of
     * each showSuggestResults.
     */
    private int maskCount = 0;

    /**
     * 展示公司
     *
     * @param inputText 输入的brandName名称
     * @param companies 服务端返回公司集合
     * @param totalCount 屏蔽标签的总条数
     */
    private void showSuggestResults(String inputText, List<SuggestCompany> companies, int totalCount) {
        // Scans every non-null row, including the header, to find any selectable row and to count
        // the rest.
        boolean showSelectView = false;
        maskCount = 0;
        for (SuggestCompany company : companies) {
            if (company == null) {
                continue;
            }
            if (isSelectable(company)) {
                showSelectView = true;
            } else {
                maskCount++;
            }
        }
        Log.e(TAG, "maskCount: " + maskCount);
        adapter = new SuggestCompanyAdapter();
        adapter.setCompanies(companies);
        listView.setAdapter(adapter);
        // Submit is disabled only when every counted row is already masked and the total is at
        // most 100. Example: totalCount 5 with maskCount 5 disables it, 5 with 3 enables it, and
        // 120 with 120 enables it because 120 > 100.
        submitEnabled = (totalCount != maskCount || totalCount > 100);
        // When any row can be chosen, the result starts fully selected and the button shows the
        // header's totalCount.
        if (showSelectView) {
            selectorToggle.setVisibility(View.VISIBLE);
            // Programmatic, so the toggle listener ignores it (isPressed() is false) and selectAll
            // is called explicitly next.
            selectorToggle.setChecked(true);
            adapter.selectAll(true);
            addButton.setEnabled(submitEnabled);
            if (!LList.isEmpty(companies)) {
                SuggestCompany company = LList.getElement(companies, 0);
                addButton.setText(getString(R.string.string_shield_selected_companies, company != null ? company.totalCount : 0));
            }
        } else {
            // When no row is selectable, the toggle is hidden and the add button's state and text
            // are left as they were.
            selectorToggle.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        // Reports how many returned rows were already masked, and whether the screen was opened
        // with a brand name (1) or without (0).
        AnalyticsTracker.create()
                .setAction("list-mask")
                .put("p", String.valueOf(maskCount))
                .put("p2", TextUtils.isEmpty(brandName) ? "0" : "1")
                .send();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text goes through the watcher, which hides the clear button and
                // shows tips.
                searchInput.getText().clear();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_add_shield_companies:
                List<SuggestCompany> companies = adapter.getCompanies();
                // This count covers every row passed to the adapter, including the header row and
                // already-masked rows.
                int companyCount = LList.getCount(companies);
                AnalyticsTracker.create()
                        .setAction("system-set-privacy-clickadd")
                        .putInt("p", companyCount)
                        .put("p2", currentName)
                        .putInt("p3", sourceFrom + 1)
                        .send();
                // 执行屏蔽公司操作
                submitMaskCompanies(companies);
                break;
            default:
                break;
        }
    }

    /**
     * 添加屏蔽公司的请求
     */
    private void submitMaskCompanies(List<SuggestCompany> companies) {
        // Nothing is sent for a missing or empty list.
        if (companies == null || (companies.size() == 0)) {
            return;
        }
        StringBuilder ids = new StringBuilder();

        SuggestCompany company1;
        // Collects the comId of each selected, selectable row with item_type 0, each with a
        // leading comma. Example: ids 11 and 42 build ",11,42".
        for (int i = 0, len = companies.size(); i < len; i++) {
            company1 = companies.get(i);
            if (company1 != null && company1.item_type != 1 && isSelectable(company1) && company1.isSelected()) {
                if (company1.item_type == 0) {
                    ids.append(",").append(company1.comId);
                }
            }
        }

        // Drops the first comma, so ",11,42" becomes "11,42"; an empty builder is left as is.
        if (!TextUtils.isEmpty(ids.toString())) {
            ids.deleteCharAt(0);
        }
        String comIds = ids.toString();
        int checkAll = 0;
        int totalCount = 0;
        // Index 0 holds the header row. When the header is selected, the request carries checkall
        // 1, the header's totalCount and currentName; otherwise 0, 0 and an empty name.
        company1 = companies.get(0);
        if (company1 != null && company1.item_type == 1 && company1.isSelected()) {
            totalCount = company1.totalCount;
        }
        if (company1 != null && company1.item_type == 1 && company1.isSelected()) {
            checkAll = 1;
        }
        // 如果全选的话，使用全称
        String name = "";
        if (company1 != null && company1.item_type == 1 && company1.isSelected()) {
            if (!TextUtils.isEmpty(currentName)) {
                name = currentName;
            }
        }
        AddMaskCompanyRequest request = new AddMaskCompanyRequest(new ApiRequestCallback<AddMaskCompanyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("屏蔽中...");
            }

            @Override
            public void onSuccess(RequestExtras<AddMaskCompanyResponse> response) {
                // The result is set before finish so a caller started through startForResult
                // receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the screen stays open with its current selection, so the user can
                // retry.
                T.ss(error.getErrorReason());
            }
        });
        request.comIds = comIds;
        request.totalCount = totalCount;
        request.checkall = checkAll;
        request.name = name;
        TLog.verbose("zl_log", "ShieldCompaniesSearchActivity: 搜索request，comIds = %s, totalCount = %s, checkall = %s, name = %s",
                comIds, totalCount, checkAll, name);
        HttpLauncher.execute(request);
    }

    /**
     * 点击空白区域，关闭输入框
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is checked, so the keyboard hides when a tap outside the focused edit
        // field ends. The event is always passed on to super, so the tap still reaches its target.
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            View view = this.getCurrentFocus();
            if (CommonUiUtils.isTouchOutsideEditText(view, ev)) {
                ActivityUtils.hideSoftInput(this, view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    /**
     * mark 0 means the company can be chosen; any other value is shown as already shielded and
     * cannot be clicked.
     */
    private static boolean isSelectable(SuggestCompany company) {
        return company.mark == 0;
    }

    /**
     * Holds the same list object given to setCompanies, so isSelected changes made here are seen
     * by the activity's listeners and by submitMaskCompanies.
     */
    private static class SuggestCompanyAdapter extends BaseAdapter {
        List<SuggestCompany> companies;

        @Override
        public Object getItem(int i) {
            return getCompany(i);
        }

        public List<SuggestCompany> getCompanies() {
            return companies;
        }

        public void setCompanies(List<SuggestCompany> companies) {
            this.companies = companies;
        }

        /**
         * Sets the flag on every non-null row, including the header and non-selectable rows;
         * submitMaskCompanies filters the non-selectable rows out later.
         */
        public void selectAll(boolean selected) {
            if (!LList.isEmpty(companies)) {
                for (SuggestCompany company : companies) {
                    if (company == null) {
                        continue;
                    }
                    company.isSelected = selected;
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Changes only the header row at index 0, used when one company is deselected.
         */
        public void selectHeader(boolean selected) {
            if (!LList.isEmpty(companies)) {
                SuggestCompany suggestCompany = LList.getElement(companies, 0);
                if (suggestCompany != null) {
                    suggestCompany.isSelected = selected;
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getCount() {
            return LList.getCount(companies);
        }

        public SuggestCompany getCompany(int i) {
            return LList.getElement(companies, i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle header and company views separately, so the
            // tag cast in createItemView always matches the holder type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 only for the header (item_type 1); null and company rows use type 0,
            // within the range set by getViewTypeCount.
            return getCompany(position) != null && getCompany(position).item_type == 1 ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // A false result makes the ListView skip clicks on that row, which keeps masked and
            // null rows from being toggled.
            SuggestCompany company = getCompany(position);
            return company == null ? false : ShieldCompaniesSearchActivity.isSelectable(company);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return getItemViewType(i) != 1 ?
                    createItemView(0, i, view, viewGroup) :
                    createItemView(1, i, view, viewGroup);
        }

        /**
         * Inflates a layout and attaches a holder only when there is no view to reuse; a reused
         * view keeps the holder it was given for the same view type.
         */
        private View createItemView(int type, int position, View view, ViewGroup parent) {
            if (type == 1) {
                HeaderHolder headerHolder;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_mask_company_first, parent, false);
                    headerHolder = new HeaderHolder(view);
                    view.setTag(headerHolder);
                } else {
                    headerHolder = (HeaderHolder) view.getTag();
                }
                SuggestCompany company = getCompany(position);
                // A null row returns the view still showing whatever it held before.
                if (null == company) {
                    return view;
                }
                headerHolder.bind(company, position);
            } else {
                CompanyHolder companyHolder;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_mask_company, parent, false);
                    companyHolder = new CompanyHolder(view);
                    view.setTag(companyHolder);
                } else {
                    companyHolder = (CompanyHolder) view.getTag();
                }
                SuggestCompany company = getCompany(position);
                if (null == company) {
                    return view;
                }
                companyHolder.bind(company, position);
            }
            return view;
        }

        /**
         * Caches the header row's title and checkbox views; bind shows the header text and its
         * selected state.
         */
        static class HeaderHolder {
            View itemView;
            MTextView titleView;
            CheckBox checkBox;
            SuggestCompany company;
            int position;

            public HeaderHolder(View itemView) {
                this.itemView = itemView;
                bindViews();
            }

            private void bindViews() {
                titleView = itemView.findViewById(R.id.tv_company_title);
                checkBox = itemView.findViewById(R.id.cb_selector);
            }

            public void bind(SuggestCompany company, int position) {
                this.company = company;
                this.position = position;
                titleView.setText(this.company.headerDesc);
                checkBox.setChecked(this.company.isSelected);
            }
        }

        static class CompanyHolder {
            View itemView;
            MTextView titleView;
            MTextView subtitleView;
            CheckBox checkBox;
            MTextView shieldedView;
            LinearLayout rootLayout;
            SuggestCompany company;
            int position;

            public CompanyHolder(View itemView) {
                this.itemView = itemView;
                bindViews();
            }

            private void bindViews() {
                titleView = itemView.findViewById(R.id.tv_company_title);
                subtitleView = itemView.findViewById(R.id.tv_company_subtitle);
                checkBox = itemView.findViewById(R.id.cb_selector);
                shieldedView = itemView.findViewById(R.id.tv_shielded);
                rootLayout = itemView.findViewById(R.id.ll_root_view);
            }

            public void bind(SuggestCompany suggestCompany, int pos) {
                this.company = suggestCompany;
                this.position = pos;
                bindCompany(this.company);
            }

            /**
             * Enabled titles and visible checkboxes mark rows that can be chosen; masked rows get
             * a dimmed title and the shielded label instead.
             */
            private void bindCompany(SuggestCompany company) {
                int mark = company.mark;
                Company comp = company.company;
                if (comp != null) {
                    String name = comp.name;
                    titleView.setText(name);
                    // The title is set only when a company object is present; otherwise a reused
                    // view keeps its old title.
                    titleView.setEnabled(mark == 0);
                }
                Desc desc = company.desc;
                if (desc != null) {
                    String name = desc.name;
                    if (!TextUtils.isEmpty(name)) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText(highlightName(desc.highlightList, name));
                    } else {
                        subtitleView.setVisibility(View.GONE);
                    }
                } else {
                    subtitleView.setVisibility(View.GONE);
                }
                if (mark == 0) {
                    checkBox.setVisibility(View.VISIBLE);
                    shieldedView.setVisibility(View.GONE);
                    checkBox.setChecked(this.company.isSelected);
                } else {
                    // INVISIBLE rather than GONE keeps the checkbox's space, so titles stay
                    // aligned with selectable rows.
                    checkBox.setVisibility(View.INVISIBLE);
                    shieldedView.setVisibility(View.VISIBLE);
                }
            }

            /**
             * With highlight entries, the spans come from CommonUiUtils in app_green; with none,
             * the plain name is wrapped unchanged.
             */
            private SpannableStringBuilder highlightName(List<AutoCompleteIndexBean> list, String name) {
                SpannableStringBuilder result;
                if (list != null && list.size() > 0) {
                    result = CommonUiUtils.highlightAutoComplete(name, list, ResourcesCompat.getColor(itemView.getResources(), R.color.app_green, null));
                } else {
                    result = new SpannableStringBuilder(name);
                }
                return result;
            }
        }
    }


    /**
     * Shows name suggestions; its ComName items lead onItemClick to start a company search.
     */
    private static class ComNameAdapter extends BaseAdapter {
        private List<ComName> names;

        @Override
        public Object getItem(int i) {
            return getName(i);
        }

        public ComNameAdapter(List<ComName> names) {
            // A null list becomes an empty one, so the adapter shows no rows instead of holding
            // null.
            this.names = names == null ? new ArrayList<ComName>() : names;
        }

        @Override
        public int getCount() {
            return LList.getCount(names);
        }

        public ComName getName(int i) {
            return LList.getElement(names, i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ComNameHolder comNameHolder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_suggest_key, viewGroup, false);
                comNameHolder = new ComNameHolder(view);
                view.setTag(comNameHolder);
            } else {
                comNameHolder = (ComNameHolder) view.getTag();
            }
            ComName comName = getName(i);
            if (null == comName) {
                return view;
            }
            // Highlights the matched parts of the suggested name in the same green as the company
            // rows.
            SpannableStringBuilder roomRemark = highlightName(comNameHolder.nameView.getResources(), comName.highlightList, comName.name);
            comNameHolder.nameView.setText(roomRemark);

            return view;
        }

        private SpannableStringBuilder highlightName(Resources resources, List<AutoCompleteIndexBean> list, String name) {
            SpannableStringBuilder result;
            if (list != null && list.size() > 0) {
                result = CommonUiUtils.highlightAutoComplete(name, list, ResourcesCompat.getColor(resources, R.color.app_green, null));
            } else {
                result = new SpannableStringBuilder(name);
            }
            return result;
        }

        static class ComNameHolder {
            View itemView;
            TextView nameView;

            public ComNameHolder(View itemView) {
                this.itemView = itemView;
                nameView = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
