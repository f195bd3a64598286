/*
 * Lets the user pick one or more expected job positions from a three-level position tree, capped
 * at mMaxCount, or pick a single one through a search suggestion, a recommendation or the "other"
 * page, and returns the choice as an activity result. onCreate reads the launch extras, builds the
 * views and then loads the level-1 list, either from local data on a background thread delivered
 * to the main handler, or through a request whose callback reorders local levels by server-ranked
 * codes. The tree, the count label and the horizontal selection strip all render the shared
 * selectedPositionItems list and are refreshed together whenever it changes. Multi-select results
 * leave through submitResult, while single-path results leave through finishWithSelection, which
 * empties the multi list first.
 */
package com.mitera.bradelia.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.adapter.ThreeLevelSelectionAdapter;
import com.mitera.bradelia.module.my.activity.ExpectPositionOtherActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.JobIntentSearchMatchView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.threelevel.PositionLevelTreeView;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CheckBlueCollarJobRequest;
import net.bradelia.api.CheckBlueCollarJobResponse;
import net.bradelia.api.CustomIndustryRequest;
import net.bradelia.api.CustomIndustryResponse;
import net.bradelia.api.GetAppPositionListRequest;
import net.bradelia.api.GetAppPositionListRsponse;
import net.bradelia.api.bean.ServerJobSuggestBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleCallback;

/**
 * @Description: 三级职位选择页面，支持多选
 */
public class ThreeLevelPositionPickForMultiExpectActivity extends BaseActivity2 {
    /**
     * Result extra written by finishWithSelection, telling the caller whether the single pick came
     * from a recommended suggestion.
     */
    public static final String EXTRA_IS_NLP_RECOMMEND = AppConstants.PACKAGE_NAME + ".IS_NLP_RECOMMEND";
    /**
     * Result extra carrying the search box text at the moment a single pick is returned.
     */
    public static final String EXTRA_MATCH_INPUT = AppConstants.PACKAGE_NAME + "MATCH_INPUT";
    /**
     * Launch extra read in initViews to prefill the search box.
     */
    public static final String EXTRA_INPUT_STRING = AppConstants.PACKAGE_NAME + ".KEY_INPUT_STRING";

    public static boolean isAlive;

    private JobIntentSearchMatchView searchMatchView;
    private ConstraintLayout selectionPanel;
    private MTextView countText;
    private ListView searchListView;
    private PositionLevelTreeView levelTreeView;
    private ThreeLevelRecommendForMultiExpectLayout recommendLayout;
    private ThreeLevelSelectionAdapter selectionAdapter;
    private TipBar tipBar;
    private ProgressBar progressBar;

    /**
     * Parent levels kept while the "other" page is open, because only the third level is sent
     * there; onActivityResult reads them back.
     */
    private LevelBean selectedLevel1;
    private LevelBean selectedLevel2;

    /**
     * Stays -1 when the launch intent has no reset type, and is forwarded unchanged to the
     * recommend layout.
     */
    private int changeType = -1;
    private boolean mIgnoreBlueExpectCheck;
    private boolean mFromWorkExpCompletion;
    /**
     * Selection cap computed in readIntentExtras; isSelectionFull compares the selection size
     * against it.
     */
    private int mMaxCount;
    private boolean mIsDataLocal;

    /**
     * Level-1 list bound to the tree; both load paths fill it, and refreshTreeView reorders it in
     * place before each bind.
     */
    private final List<LevelBean> data = new ArrayList<LevelBean>();
    /**
     * Single source of truth for the current picks, shared by the tree, the count label, the
     * selection strip and every result intent.
     */
    private final ArrayList<LevelBean> selectedPositionItems = new ArrayList<LevelBean>();
    /**
     * Main-thread handler; message 100 is posted by loadLocalPositionList with the loaded list in
     * obj.
     */
    private Handler mHandler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    progressBar.setVisibility(View.GONE);
                    List<LevelBean> beanList = (List<LevelBean>) message.obj;
                    // A null or empty list leaves nothing to pick, so the page shows an error
                    // toast and closes.
                    if (LList.isEmpty(beanList)) {
                        ToastUtils.showText(R.string.string_data_error);
                        finish();
                    } else {
                        // Appends to data rather than replacing it; refreshTreeView then binds the
                        // result.
                        data.addAll(beanList);

                        if (!mIsDataLocal) {
                            moveLastWorkExpToTop();
                        }

                        refreshTreeView();
                    }
                    return true;
            }
            return false;
        }
    });

    private static void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    /**
     * 选择状态点击回调
     */
    private PositionLevelTreeView.PositionLevelSelectListener treeSelectListener = new PositionLevelTreeView.PositionLevelSelectListener() {
        @Override
        public void onPositionLevelSelected(LevelBean level1, LevelBean level2, LevelBean level3) {
            // Taps that do not resolve all three levels are ignored.
            if (level1 == null || level2 == null || level3 == null) {
                return;
            }

            // Tapping an already checked third level acts as a toggle and deselects it, without a
            // cap check or server call.
            if (level3.isChecked()) {
                removeSelectedItem(level3);
                return;
            }

            // The cap is checked only when adding, so deselecting still works while the selection
            // is full.
            if (isSelectionFull()) {
                ToastUtils.showText("");
                return;
            }

            if (level2.name.contains("") || level3.name.contains("")) {
                openOtherExpectPage(level1, level2, level3);
                return;
            }

            // The item is added before the check request is built, so buildPositionCodes already
            // includes the new pick.
            addSelectedItem(level3);

            // Set only through launchWithParams; when true, picks are accepted locally with no
            // server slot check.
            if (mIgnoreBlueExpectCheck) {
                return;
            }

            // 坑位检查
            CheckBlueCollarJobRequest request = new CheckBlueCollarJobRequest(new SimpleCallback<CheckBlueCollarJobResponse>() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onSuccess(RequestExtras<CheckBlueCollarJobResponse> res) {
                    CheckBlueCollarJobResponse resp = res.value;
                    if (resp != null) {
                        // When the server reports no room for more expectations, the selection is
                        // returned at once instead of letting the user keep picking.
                        if (!resp.canAddMultipleExpect) {
                            // 没有额外坑位，直接返回此单个选项
                            submitResult();
                        }
                    }
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    // On failure only the reason is shown; the item just added stays selected.
                    ToastUtils.showText(error.getErrorReason());
                }
            });
            request.positionCode = buildPositionCodes();
            request.type = 1;
            request.execute();
        }
    };

    private JobIntentSearchMatchView.MatchCallBack matchCallBack = new JobIntentSearchMatchView.MatchCallBack() {
        @Override
        public void onSearchModeChanged(boolean inSearchMode) {
            if (inSearchMode) {
                showTreeView();
            } else {
                showSearchList();
            }
        }

        @Override
        public void onSearchCleared() {

        }

        @Override
        public void onSuggestSelected(ServerJobSuggestBean bean, boolean isRecommend) {
            // A suggestion carries its own three levels; if any of them is missing the tap does
            // nothing.
            final LevelBean jiTypeTree = bean.config;
            final LevelBean localPostionLevel = bean.parentConfig;
            final LevelBean grandparent = bean.gParentConfig;
            if (jiTypeTree == null || localPostionLevel == null || grandparent == null) return;
            // Reports the typed text when it differs from the matched position name.
            saveCustomIndustry(jiTypeTree, bean.suggestName);
            // Marks the origin of the pick: 2 for a recommended suggestion, 3 otherwise; the
            // "other" page path uses 1.
            jiTypeTree.setType(isRecommend ? 2 : 3);
            // A suggestion always ends the page with this single triple, discarding earlier multi
            // picks.
            selectedPositionItems.clear();
            finishWithSelection(grandparent, localPostionLevel, jiTypeTree, bean.highlightItem != null ? bean.highlightItem.name : "", 0, isRecommend);
        }

        @Override
        public void onSuggestVisibilityChanged(boolean show) {
            // The "no exact match" tip is shown together with the suggestions, and the tree is
            // brought forward so the user can browse categories instead.
            tipBar.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                showTreeView();
            }
        }

    };

    private void readIntentExtras() {
        Intent intent = getIntent();
        // In the registration flow the cap is always 3, ignoring existing expectations.
        boolean isRegister = intent.getBooleanExtra("com.mitera.bradelia.IS_REGISTER", false);
        if (isRegister) {
            mMaxCount = 3;
        } else {
            // Otherwise the cap is what is left of 3; for example, 1 existing expectation gives 2,
            // while 3 existing gives 0, which the next line turns back into 3.
            mMaxCount = 3 - JobIntentManager.getExpectCount();
            mMaxCount = mMaxCount > 0 ? mMaxCount : 3;
        }

        // Decides which load path loadPositionList takes.
        mIsDataLocal = UserManager.useLocalPositionData();
        changeType = intent.getIntExtra("BUNDLE_RESET_TYPE", -1);
        mFromWorkExpCompletion = intent.getBooleanExtra("BUNDLE_FROM_WORK_EXP_COMPLETION", false);
        mIgnoreBlueExpectCheck = intent.getBooleanExtra("com.mitera.bradelia.IGNORE_BLUE_EXPECT_CHECK", false);
        Serializable serializable = intent.getSerializableExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM");
        if (serializable instanceof ArrayList) {
            ArrayList list1 = (ArrayList) serializable;
            // A preselection is copied only when the passed list has at least two items; a null,
            // empty or one-item list leaves the selection empty.
            if (!LList.isEmpty(list1) && LList.getCount(list1) > 1) {
                selectedPositionItems.addAll(list1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews, which reads changeType and
        // mFromWorkExpCompletion, and initViews before loadPositionList, which uses progressBar
        // and the views refreshTreeView updates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_level_position_pick_for_multi_expect);
        readIntentExtras();
        initViews();
        loadPositionList();
    }

    private void initViews() {
        final AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener();
        titleView.setDividerInvisible();
        titleView.getTvBtnAction().setTextColor(ContextCompat.getColor(this, R.color.app_green_dark));
        // Save returns the current multi selection; submitResult refuses to return an empty one.
        titleView.setActionButton(R.string.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });

        countText = (MTextView) findViewById(R.id.tv_select_count);
        // The count label only makes sense with multiple picks, so it is hidden in single-choice
        // mode.
        countText.setVisibility(isSingleChoiceMode() ? View.GONE : View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        searchMatchView = (JobIntentSearchMatchView) findViewById(R.id.rl_search);
        searchListView = (ListView) findViewById(R.id.lv_search0);
        // The search view drives this list; matchCallBack decides whether it or the tree is
        // visible.
        searchMatchView.setSearchListView(searchListView);
        searchMatchView.setInputString(getIntent().getStringExtra(EXTRA_INPUT_STRING));
        searchMatchView.setNewSearchBoxStyle(true);
        levelTreeView = (PositionLevelTreeView) findViewById(R.id.mLevelView);
        tipBar = (TipBar) findViewById(R.id.tip_bar);// 搜索提示
        // The tip text is set once here but kept hidden until onSuggestVisibilityChanged reports
        // visible suggestions.
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = "暂无精准匹配职位，请在下方的类别中选择添加";
        tipBar.showTip(tip);
        tipBar.setVisibility(View.GONE);

        recommendLayout = (ThreeLevelRecommendForMultiExpectLayout) findViewById(R.id.mRecommendView);
        recommendLayout.setFromWorkExpCompletion(mFromWorkExpCompletion);
        recommendLayout.setChangeType(changeType);
        // A recommendation is a single bean, so it is passed as all three levels and ends the page
        // immediately.
        recommendLayout.setOnRecommendItemClickListener(new ThreeLevelRecommendForMultiExpectLayout.OnRecommendItemClickListener() {
            @Override
            public void onRecommendItemClick(LevelBean config) {
                finishWithSelection(config, config, config, "", 0, false);
            }
        });
        recommendLayout.loadRecommend();
        // Suggestion visibility from the search view also toggles the recommend layout.
        searchMatchView.setOnSuggestCallback((show) -> setRecommendVisible(show));
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> onAppBarOffsetChanged(appBarLayout1, verticalOffset));


        selectionPanel = (ConstraintLayout) findViewById(R.id.cl_selection_panel);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_selections);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectionAdapter = new ThreeLevelSelectionAdapter();
        // Tapping a chip in the selection strip removes that pick, the same as tapping a checked
        // tree item.
        selectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LevelBean item = (LevelBean) adapter.getItem(position);
                if (item != null) {
                    removeSelectedItem(item);
                }
            }
        });
        recyclerView.setAdapter(selectionAdapter);
    }

    private void setRecommendVisible(boolean b) {
        recommendLayout.updateVisibility(b);
    }

    /**
     * Read from the intent on each call rather than cached; it is set only by launchSingleChoice.
     */
    private boolean isSingleChoiceMode() {
        return getIntent().getBooleanExtra("com.mitera.bradelia.IN_SINGLE_CHOICE_MODE", false);
    }

    /**
     * The progress bar is hidden again by the handler on the local path or by onComplete on the
     * remote path.
     */
    private void loadPositionList() {
        progressBar.setVisibility(View.VISIBLE);
        if (mIsDataLocal) {
            loadLocalPositionList();
        } else {
            GetAppPositionListRequest request = new GetAppPositionListRequest(new ApiRequestCallback<GetAppPositionListRsponse>() {
                // Lookup from code to local level, rebuilt for each response and emptied as codes
                // are consumed.
                private final ArrayMap<Long, LevelBean> localPositionMap = new ArrayMap<>();

                @Override
                public void handleInChildThread(RequestExtras<GetAppPositionListRsponse> res) {
                    super.handleInChildThread(res);
                    List<LevelBean> positionLevels = BaseDataManager.getInstance().getPositionLevels();
                    localPositionMap.clear();
                    for (LevelBean levelBean : positionLevels) {
                        localPositionMap.put(levelBean.code, levelBean);
                    }
                    data.clear();
                    List<LevelBean> serviceList = new ArrayList<LevelBean>();
                    GetAppPositionListRsponse response = res.value;
                    List<Long> positionCodes = response.positionCodes;
                    // With no server codes the local order is used unchanged.
                    if (LList.hasElement(positionCodes)) {
                        for (Long item : positionCodes) {
                            LevelBean levelBean = localPositionMap.get(item);
                            localPositionMap.remove(item);
                            if (levelBean == null) {
                                continue;
                            }
                            serviceList.add(levelBean);
                        }
                        if (localPositionMap.size() > 0) {
                            serviceList.addAll(localPositionMap.values());
                        }
                        data.addAll(serviceList);
                    } else {
                        data.addAll(positionLevels);
                    }
                }

                @Override
                public void onSuccess(RequestExtras<GetAppPositionListRsponse> res) {

                }

                @Override
                public void onFailed(HttpError error) {

                }

                @Override
                public void onComplete() {
                    // The tree is rebound here once the request completes, with whatever data the
                    // callback left.
                    refreshTreeView();
                    progressBar.setVisibility(View.GONE);
                }
            });
            // Comes from the launch extra; launch() passes city code 0, which arrives as "0".
            request.city = getUserCity();
            request.execute();
        }
    }

    private void loadLocalPositionList() {
        ThreadHelper.newNamedThread(new Runnable() {
            @Override
            public void run() {
                List<LevelBean> list = mIsDataLocal
                        ? BaseDataManager.getInstance().getIndustryConfig2List()
                        : BaseDataManager.getInstance().getPositionLevels();
                mHandler.obtainMessage(100, list)
                        .sendToTarget();
            }
        }).start();
    }

    /**
     * Null when the page was started without launchWithSelection.
     */
    private String getUserCity() {
        return getIntent().getStringExtra("com.mitera.bradelia.KEY_USER_CITY");
    }

    /**
     * Moves the level-1 entry matching the last work experience's position code to index 0, but
     * only when the static completion flag is set, the code is nonzero and a logged-in user is not
     * in the boss role. Only the first match is moved; with no match, data is left as it was.
     */
    private void moveLastWorkExpToTop() {
        // 最后一个工作经历的一级职位置顶
        if (WorkExpCompletionActivity.isFromCompletion
                && WorkExpCompletionActivity.lastWorkPositionCode != 0
                && UserManager.isLoggedIn()
                && !UserManager.isBossRole(UserManager.getUserRole())) {
            int lastWorkIndex = -1;//最后一个工作经历的第一级职位index
            for (int i = 0; i < data.size(); i++) {
                LevelBean levelBean = LList.getElement(data, i);
                if (levelBean != null) {
                    if (levelBean.code == WorkExpCompletionActivity.lastWorkPositionCode) {
                        lastWorkIndex = i;
                        break;
                    }
                }
            }
            if (lastWorkIndex != -1) {
                LevelBean lastWorkLevelBean = data.remove(lastWorkIndex);
                data.add(0, lastWorkLevelBean);
            }
        }
    }

    /**
     * Puts the user's existing expectations first, then binds data together with the current
     * picks. The match callback is attached here, so search callbacks are handled only after data
     * has been bound.
     */
    private void refreshTreeView() {
        moveExpectsToTop();
        levelTreeView.setData(data, selectedPositionItems, treeSelectListener);
        searchMatchView.setMatchCallBack(matchCallBack);
        updateCountText();
        updateSelectionPanel();
    }

    /**
     * Each change to the selection goes through this method or removeSelectedItem, so the tree
     * checkmarks, count and strip stay in step.
     */
    private void addSelectedItem(LevelBean item) {
        selectedPositionItems.add(item);
        levelTreeView.refreshAdapters();
        updateCountText();
        updateSelectionPanel();
    }

    /**
     * Removal uses equals, so the object passed must match one held in selectedPositionItems.
     */
    private void removeSelectedItem(LevelBean item) {
        selectedPositionItems.remove(item);
        levelTreeView.refreshAdapters();
        updateCountText();
        updateSelectionPanel();
    }

    /**
     * Renders "picked/cap" with only the picked count in dark green; for example, 2 picks with a
     * cap of 3 shows "2/3" with "2" colored.
     */
    private void updateCountText() {
        String leftText = String.valueOf(selectedPositionItems.size());
        String rightText = "/" + mMaxCount;
        String newText = leftText + rightText;
        SpannableStringBuilder builder = new SpannableStringBuilder(newText);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)), 0, leftText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countText.setText(builder);
    }

    /**
     * The strip is hidden when nothing is picked and always hidden in single-choice mode;
     * otherwise the adapter is handed the shared selection list.
     */
    private void updateSelectionPanel() {
        int allCount = selectedPositionItems.size();
        if (allCount <= 0) {
            selectionPanel.setVisibility(View.GONE);
        } else {
            selectionPanel.setVisibility(isSingleChoiceMode() ? View.GONE : View.VISIBLE);
            if (selectionAdapter != null) {
                selectionAdapter.setNewData(selectedPositionItems);
            }
        }
    }

    /**
     * Gathers the level-1 entries whose code matches any existing expectation's positionLv1, in
     * data order, then moves them to the front while keeping that order. For example, with data
     * [A, B, C, D] where B and D match, headList is [B, D]; moving D gives [D, A, B, C], then
     * moving B gives [B, D, A, C].
     */
    private void moveExpectsToTop() {
        ArrayList userExpectList = (ArrayList<JobIntentBean>) getIntent().getSerializableExtra("BUNDLE_USER_EXPECT_LIST");
        if (userExpectList != null && userExpectList.size() > 0) {  // 合并list
            List<LevelBean> headList = new ArrayList<LevelBean>();
            for (LevelBean levelBean : data) {
                for (JobIntentBean expectBean : (ArrayList<JobIntentBean>) userExpectList) {
                    if (expectBean.positionLv1 == levelBean.code) {
                        headList.add(levelBean);
                    }
                }
            }
            int count = headList.size();
            for (int i = count - 1; i >= 0; i--) {
                LevelBean item = headList.get(i);
                data.remove(item);
                data.add(0, item);
            }
        }
    }

    /**
     * The cap is reached when the sizes are equal; for example, with mMaxCount 2 and two picks,
     * the next new tap is refused.
     */
    private boolean isSelectionFull() {
        return mMaxCount == selectedPositionItems.size();
    }

    /**
     * 显示树形选择列表
     */
    private void showTreeView() {
        levelTreeView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
    }

    private void showSearchList() {
        levelTreeView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports free text only when it differs from the chosen position's name; the callbacks are
     * empty, so the outcome never affects this page.
     */
    private void saveCustomIndustry(LevelBean jiTypeTree, String inputStr) {
        // 当输入内容与选择内容不一样的时候上报
        if (!TextUtils.equals(jiTypeTree.name, inputStr)) {
            CustomIndustryRequest customIndustryRequest = new CustomIndustryRequest(new ApiRequestCallback<CustomIndustryResponse>() {
                @Override
                public void onSuccess(RequestExtras<CustomIndustryResponse> res) {
                }

                @Override
                public void onFailed(HttpError error) {
                }

                @Override
                public void onComplete() {
                }
            });
            customIndustryRequest.name = inputStr;
            customIndustryRequest.search = "0";
            HttpLauncher.execute(customIndustryRequest);
        }
    }

    /**
     * Collects the code of each selected item, in selection order, for the slot check request.
     */
    private String buildPositionCodes() {
        List<String> codes = new ArrayList<String>();
        for (LevelBean bean : selectedPositionItems) {
            codes.add(String.valueOf(bean.code));
        }
        return StringUtils2.join("", codes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
    }

    /**
     * 选中后回调
     */
    private void submitResult() {
        // An empty selection is refused with a toast, and the page stays open.
        if (selectedPositionItems.isEmpty()) {
            ToastUtils.showText("请选择一个期望职位");
            return;
        }
        // The launching intent is reused as the result, so the caller also gets back the extras it
        // sent.
        Intent intent = getIntent();
        intent.putExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM", selectedPositionItems);
        setResult(RESULT_OK, intent);
        ActivityUtils.finishActivity(this);
    }

    /**
     * reportedId is nonzero only when passed from the "other" page result; the other single paths
     * pass 0.
     */
    private void finishWithSelection(LevelBean level1, LevelBean level2, LevelBean level3, String suggestName, long reportedId, boolean isNlpRecommend) {
        if (level1 == null || level2 == null || level3 == null) {
            ToastUtils.showText("请选择一个期望职位");
            return;
        }
        // Clearing first means the caller receives an empty multi list and reads the single pick
        // from the three level extras.
        selectedPositionItems.clear();
        Intent intent = getIntent();
        intent.putExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM", selectedPositionItems);
        intent.putExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM", level1);
        intent.putExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM", level2);
        intent.putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", level3);
        intent.putExtra("com.mitera.bradelia.REPORTED_POSITION_ID", reportedId);
        intent.putExtra(EXTRA_IS_NLP_RECOMMEND, isNlpRecommend);
        intent.putExtra("com.mitera.bradelia.SELECTED_NLP_SUGGEST_POSITION", suggestName);
        intent.putExtra(EXTRA_MATCH_INPUT, searchMatchView.getInputString());
        setResult(RESULT_OK, intent);
        ActivityUtils.finishActivity(this);
    }

    /**
     * The parents are stored in fields because the other page receives only level3; request code 1
     * is matched in onActivityResult.
     */
    private void openOtherExpectPage(final LevelBean level1, final LevelBean level2, LevelBean level3) {
        selectedLevel1 = level1;
        selectedLevel2 = level2;
        Intent intent = new Intent(this, ExpectPositionOtherActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, level3);
        ActivityUtils.startActivityForResultWithAnim(this, intent, 1, ActivityUtils.ANIM_EXTEND);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the "other" page is handled; a cancel leaves this page open with
        // its selection unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            long reportedID = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
            LevelBean selectedPositionItem3 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
            // Type 1 marks a pick that came through the "other" page.
            selectedPositionItem3.setType(1);
            selectedPositionItems.add(selectedPositionItem3);
            finishWithSelection(selectedLevel1, selectedLevel2, selectedPositionItem3, "", reportedID, false);
        }
    }

    /**
     * Plain launch with no preselection, not in registration mode, and city code 0.
     */
    public static void launch(Context context, int requestCode) {
        launchWithSelection(context, false, 0, null, requestCode);
    }

    public static void launchWithSelection(Context context, boolean isRegister, int cityCode, ArrayList<LevelBean> selectedList, int requestCode) {
        Intent intent = new Intent(context, ThreeLevelPositionPickForMultiExpectActivity.class);
        intent.putExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM", selectedList);
        intent.putExtra("com.mitera.bradelia.IS_REGISTER", isRegister);
        intent.putExtra("com.mitera.bradelia.KEY_USER_CITY", String.valueOf(cityCode));
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Single-choice launch hides the count and the strip; it sends no preselection and no city.
     */
    public static void launchSingleChoice(Context context, boolean isRegister, int requestCode) {
        Intent intent = new Intent(context, ThreeLevelPositionPickForMultiExpectActivity.class);
        intent.putExtra("com.mitera.bradelia.IS_REGISTER", isRegister);
        intent.putExtra("com.mitera.bradelia.IN_SINGLE_CHOICE_MODE", true);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /**
     * 可选择是否跳过蓝领坑位检查
     */
    public static void launchWithParams(Context context, MultiExpectParams params, int requestCode) {
        // No city extra is set here, so getUserCity returns null for pages started this way.
        Intent intent = new Intent(context, ThreeLevelPositionPickForMultiExpectActivity.class);
        intent.putExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM", params.selectedMultiPositions);
        intent.putExtra("com.mitera.bradelia.IS_REGISTER", params.isRegister);
        intent.putExtra("com.mitera.bradelia.IGNORE_BLUE_EXPECT_CHECK", params.ignoreBlueExpectCheck);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Fluent parameter holder for launchWithParams; its fields are package-visible and read
     * directly there.
     */
    public static class MultiExpectParams extends BaseEntity {
        private static final long serialVersionUID = -2021576221093654878L;

        boolean isRegister;
        ArrayList<LevelBean> selectedMultiPositions;
        boolean ignoreBlueExpectCheck;

        /**
         * The private constructor makes obj() the only way to create an instance.
         */
        private MultiExpectParams() {

        }

        /**
         * Starts a chain such as obj().isRegister(true).ignoreBlueExpectCheck(true); any setter
         * left uncalled keeps the field's default of false or null.
         */
        public static MultiExpectParams obj() {
            return new MultiExpectParams();
        }

        public MultiExpectParams isRegister(boolean isRegister) {
            this.isRegister = isRegister;
            return this;
        }

        public MultiExpectParams selectedMultiPositions(ArrayList<LevelBean> selectedMultiPositions) {
            this.selectedMultiPositions = selectedMultiPositions;
            return this;
        }

        public MultiExpectParams ignoreBlueExpectCheck(boolean ignoreBlueExpectCheck) {
            this.ignoreBlueExpectCheck = ignoreBlueExpectCheck;
            return this;
        }
    }
}
