/*
 * Lets the user pick positions for one job intent from a two-level category tree, refusing new
 * picks once seven are selected, and saves the picked codes to the server. onCreate binds the
 * views and reads the intent id, then a worker thread finds the matching cached job intent and
 * chooses the tree source by role: a student tips request, locally cached intern levels, or a
 * blue-collar position request. Each source that yields data goes through setPositionList,
 * restoreCheckedState and refreshViews, which rebuild selectedPositions from the saved intent.
 * After that, right-list clicks, search suggestions and label clicks change the checked flags,
 * selectedPositions and the label adapter together, and updateSubmitText redraws the counter. On
 * submit, the server's returned list is reordered to the selection order and written into the
 * cached user before the screen finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.analytics.AnalyticsHelper;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.adapter.AllServiceSelectedLabelAdapter2;
import com.mitera.bradelia.module.main.adapter.LeftCategoryAdapter;
import com.mitera.bradelia.module.main.adapter.RightPositionAdapter;
import com.mitera.bradelia.module.main.listener.AllServiceSelectionListener;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity3;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentEditActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.JobIntentSearchMatchView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBlueCollarPositionListRequest;
import net.bradelia.api.GetBlueCollarPositionListResponse;
import net.bradelia.api.JobExpectTpsRequest;
import net.bradelia.api.JobExpectTpsResponse;
import net.bradelia.api.SaveBlueCollarPositionRequest;
import net.bradelia.api.SaveBlueCollarPositionResponse;
import net.bradelia.api.bean.JobExpectTipsBean;
import net.bradelia.api.bean.ServerJobSuggestBean;
import net.bradelia.api.bean.ServerPositionItemBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

public class GStudentPositionSelectActivity extends BaseActivity implements View.OnClickListener, AllServiceSelectionListener {
    /**
     * Intent being edited. It stays an empty bean when no cached intent matches jobIntentId, so
     * positionClassIndex and blueCollarRecommendList then hold that bean's defaults.
     */
    private JobIntentBean jobIntent = new JobIntentBean();
    /**
     * Read from the launch extra, 0 when absent. It is matched against cached intents and sent as
     * expectId on save.
     */
    private long jobIntentId;

    /**
     * Two-level tree. Each top entry is a category shown on the left, and its subList holds the
     * positions shown on the right. Only setPositionList replaces its contents.
     */
    private List<ServerPositionItemBean> levelPositions = new ArrayList<>();
    /**
     * Checked positions in label order, filled with nodes taken from levelPositions, so a changed
     * checked flag shows in both. Its size drives the counter and the seven-item limit.
     */
    private List<ServerPositionItemBean> selectedPositions = new ArrayList<>();

    private LeftCategoryAdapter leftAdapter;
    private RightPositionAdapter rightAdapter;
    private AllServiceSelectedLabelAdapter2 labelAdapter;
    private ZPUIConstraintLayout bottomLayout;
    private JobIntentSearchMatchView searchView;

    private Button submitButton;
    private LinearLayoutManager labelLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_expect_service);

        initViews();
        // Read before the worker thread starts, so loadJobIntent on that thread sees the id.
        jobIntentId = getIntent().getLongExtra(AppConstants.DATA_JOB_EXPECT_ID, 0);
        // The cached-intent lookup and the intern level conversion run off the main thread. Every
        // view update is posted back to the main handler.
        ThreadHelper.newNamedThread(() -> loadPositionData()).start();
    }

    /**
     * 加载职位数据 路线
     * 1.学生，学生服务接口
     * 2.实习，等级接口
     * 3.蓝领，职位目录接口
     */
    private void loadPositionData() {
        // Students and blue-collar users load from the network, so only the request is posted to
        // the main thread. Interns use locally cached levels, so the list is built on this worker
        // thread and applied to the shared lists on the main thread.
        if (UserManager.isStudent()) {
            loadJobIntent();
            App.get().getMainHandler().post(this::loadExpectTips);
        } else if (UserManager.isIntern()) {
            loadJobIntent();
            // Null when no intern levels are cached. setPositionList then keeps the old lists, but
            // restoreCheckedState and refreshViews still run.
            List<ServerPositionItemBean> internLevels = getLevelPositions();
            App.get().getMainHandler().post(() -> {
                setPositionList(internLevels);
                restoreCheckedState();
                refreshViews();
            });
        } else {
            loadJobIntent();
            App.get().getMainHandler().post(this::loadBlueCollarPositions);
        }
    }

    /**
     * Converts cached intern levels to the item type the network sources use. It returns null, not
     * an empty list, when the cache has none.
     */
    private List<ServerPositionItemBean> getLevelPositions() {
        List<LevelBean> internPositions = BaseDataManager.getInstance().getInternPositions();
        if (internPositions != null) {
            return convertLevels(internPositions);
        } else {
            return null;
        }
    }

    /**
     * Mirrors the level tree recursively and skips null entries. A null input yields an empty
     * list, so leaf nodes get an empty subList rather than null.
     */
    private List<ServerPositionItemBean> convertLevels(List<LevelBean> serverLevelList) {
        List<ServerPositionItemBean> result = new ArrayList<>();
        if (serverLevelList != null) {
            for (LevelBean item : serverLevelList) {
                if (item == null) continue;
                ServerPositionItemBean levelBean = new ServerPositionItemBean(item.code, item.name);
                List<ServerPositionItemBean> subList = convertLevels(item.subLevelModeList);
                levelBean.subList = subList;
                result.add(levelBean);
            }
        }
        return result;
    }

    /**
     * Takes the first cached intent whose id equals jobIntentId. If the cache is null or nothing
     * matches, jobIntent keeps its previous value.
     */
    private void loadJobIntent() {
        List<JobIntentBean> jobIntentList = JobIntentManager.getAll();
        if (jobIntentList != null) {
            for (JobIntentBean intentItem : jobIntentList) {
                if (intentItem == null) continue;
                if (intentItem.jobIntentId == jobIntentId) {
                    jobIntent = intentItem;
                    break;
                }
            }
        }
    }

    /**
     * Student source. The tips tree is converted on the request's child thread and handed to
     * onSuccess through the request extras.
     */
    private void loadExpectTips() {
        JobExpectTpsRequest request = new JobExpectTpsRequest(new ApiRequestCallback<JobExpectTpsResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在获取数据");
            }

            @Override
            public void handleInChildThread(RequestExtras<JobExpectTpsResponse> requestExtras) {
                JobExpectTpsResponse response = requestExtras.value;
                List<ServerPositionItemBean> positionList;
                // Missing or empty config falls back to the intern levels, which may themselves be
                // null.
                if (response != null && !LList.isEmpty(response.config)) {
                    positionList = convertTips(response.config);
                } else {
                    positionList = getLevelPositions();
                }
                // This key must match the one read back in onSuccess.
                requestExtras.put("studentData", positionList);
            }

            private List<ServerPositionItemBean> convertTips(List<JobExpectTipsBean> scopeList) {
                List<ServerPositionItemBean> positionList = new ArrayList<>();
                if (scopeList != null) {
                    for (JobExpectTipsBean scopeItem : scopeList) {
                        // An entry with code 0 is dropped together with its whole subtree.
                        if (scopeItem == null || scopeItem.code == 0) continue;

                        ServerPositionItemBean positionParent = new ServerPositionItemBean(scopeItem.code, scopeItem.name);
                        List<ServerPositionItemBean> subList = convertTips(scopeItem.subLevelModelList);
                        positionParent.subList = subList;
                        positionList.add(positionParent);
                    }
                }
                return positionList;
            }

            @Override
            public void onSuccess(RequestExtras<JobExpectTpsResponse> requestExtras) {
                @SuppressWarnings("unchecked")
                List<ServerPositionItemBean> studentData = (List<ServerPositionItemBean>) requestExtras.get("studentData");
                // A null list leaves the previous tree and selection in place, yet the views are
                // still refreshed.
                setPositionList(studentData);
                restoreCheckedState();
                refreshViews();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getMessage());
            }

        });
        HttpLauncher.execute(request);
    }

    /**
     * Blue-collar source. A missing or empty list leaves the screen untouched, because no refresh
     * runs.
     */
    private void loadBlueCollarPositions() {
        GetBlueCollarPositionListRequest request = new GetBlueCollarPositionListRequest(new ApiRequestCallback<GetBlueCollarPositionListResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在获取数据");
            }

            @Override
            public void onSuccess(RequestExtras<GetBlueCollarPositionListResponse> requestExtras) {
                GetBlueCollarPositionListResponse response = requestExtras.value;
                if (response != null) {
                    if (!LList.isEmpty(response.blueCollarPositionList)) {
                        setPositionList(response.blueCollarPositionList);
                        restoreCheckedState();
                        refreshViews();
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getMessage());
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * Null input is ignored. selectedPositions must be cleared here because restoreCheckedState
     * appends to it and would otherwise add duplicates.
     */
    private void setPositionList(List<ServerPositionItemBean> result) {
        if (result == null) {
            return;
        }
        selectedPositions.clear();
        levelPositions.clear();
        levelPositions.addAll(result);
    }

    /**
     * Checks a second-level position when it appears as selected in the intent's saved recommend
     * list or when its code equals positionClassIndex. Top-level categories are never checked.
     * selectedPositions is filled in tree order, and refreshViews reorders it afterwards.
     */
    private void restoreCheckedState() {
        if (jobIntent == null) {
            return;
        }
        for (int i = 0; i < levelPositions.size(); i++) {
            ServerPositionItemBean scopeItem = LList.getElement(levelPositions, i);
            if (scopeItem == null || LList.isEmpty(scopeItem.subList)) {
                continue;
            }
            for (ServerPositionItemBean item : scopeItem.subList) {
                if (item == null) continue;
                boolean isCheck = containsSelected(jobIntent.blueCollarRecommendList, item)
                        || item.code == jobIntent.positionClassIndex;
                if (isCheck) {
                    item.setChecked(true);
                    selectedPositions.add(item);
                }
            }
        }
    }

    private void refreshViews() {
        // Reorders the restored selection to follow the saved recommend list before the labels are
        // built from it.
        sortSelected(jobIntent.blueCollarRecommendList, selectedPositions);
        labelAdapter.moveToTop(selectedPositions, jobIntent.positionClassIndex);
        labelAdapter.updateItems(selectedPositions, jobIntent.positionClassIndex);
        labelAdapter.notifyDataSetChanged();

        // The right list starts on the first category. With an empty tree, the right list keeps
        // its old items.
        leftAdapter.setPositions(levelPositions);
        ServerPositionItemBean entry = LList.getElement(levelPositions, 0);
        if (entry != null) {
            rightAdapter.setItems(levelPositions.get(0).subList, jobIntent.positionClassIndex);
        }
        updateSubmitText();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.hideBackButton();
        titleView.setActionButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(GStudentPositionSelectActivity.this);
            }
        });

        bottomLayout = findViewById(R.id.rl_bottom);
        searchView = findViewById(R.id.rl_search);
        searchView.setShowNlpNoMatchView(true);
        // Only suggestion selection is handled here; the other callbacks do nothing.
        searchView.setMatchCallBack(new JobIntentSearchMatchView.MatchCallback() {
            @Override
            public void onSearchStateChanged(boolean isShowCreateEntry) {
            }

            @Override
            public void onNoMatchStateChanged(boolean isShowCreateEntry) {
            }

            @Override
            public void onSuggestSelected(ServerJobSuggestBean suggestBean, boolean isSelect) {
                selectFromSuggest(suggestBean);
                // The search is cleared whether or not the suggestion was added.
                searchView.clearSearch();
            }

            @Override
            public void onSearchCleared() {
            }
        });

        ListView leftListView = findViewById(R.id.lv_left);
        ListView rightListView = findViewById(R.id.lv_right);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        leftAdapter = new LeftCategoryAdapter(this);
        rightAdapter = new RightPositionAdapter(this);
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

        RecyclerView recyclerLabelView = findViewById(R.id.rv_service_label);
        labelLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerLabelView.setLayoutManager(labelLayoutManager);
        labelAdapter = new AllServiceSelectedLabelAdapter2(this);
        recyclerLabelView.setAdapter(labelAdapter);


        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing the category only swaps the right list's items; the selection stays as
                // it is.
                leftAdapter.setSelectedIndex(position);
                ServerPositionItemBean item = (ServerPositionItemBean) parent.getItemAtPosition(position);
                if (item != null) {
                    rightAdapter.setItems(item.subList, jobIntent.positionClassIndex);
                }
            }
        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServerPositionItemBean item = (ServerPositionItemBean) parent.getItemAtPosition(position);
                if (item == null) return;
                // The intent's primary position cannot be toggled here. Tapping it opens the
                // intent editor instead.
                if (item.code == jobIntent.positionClassIndex) {
                    openJobIntentEditor();
                    return;
                }
                // Adding is refused once seven items are selected. Removing is always allowed.
                if (!item.isChecked() && selectedPositions.size() >= 7) {
                    T.ss("最多只能选择6个");
                    return;
                }
                if (item.isChecked()) {
                    item.setChecked(false);
                    // The label index is looked up by code before selectedPositions.remove, so it
                    // still points at the item being removed.
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        if (item.code == selectedPositions.get(i).code) {
                            labelAdapter.removeItem(item, i);
                            break;
                        }
                    }
                    selectedPositions.remove(item);
                } else {
                    item.setChecked(true);
                    // The new item is inserted one past the index the label adapter reports for
                    // the current selection. The adapter gets the same item through
                    // insertAfterSelected, and the label strip then scrolls back to its start.
                    int moveToIndex = labelAdapter.indexOfSelected(selectedPositions) + 1;
                    selectedPositions.add(moveToIndex, item);
                    labelAdapter.insertAfterSelected(item);
                    labelLayoutManager.scrollToPositionWithOffset(0, 0);
                }
                // Refreshes the counter and redraws the checkmarks in both lists.
                updateSubmitText();
            }
        });
    }

    /**
     * gParentConfig.code picks the category and parentConfig.code picks the position inside it.
     * The limit is checked first, so a full selection rejects even a suggestion that is already
     * added. A category with the right code but no matching child does not end the search. Only
     * the found node is checked, unlike label removal, which syncs every node with the same code.
     */
    private void selectFromSuggest(ServerJobSuggestBean suggestBean) {
        if (selectedPositions.size() >= 7) {
            T.ss("最多只能选择6个");
            return;
        }
        for (ServerPositionItemBean thirdScopeItem : levelPositions) {
            if (thirdScopeItem.code == suggestBean.gParentConfig.code) {
                for (ServerPositionItemBean item : thirdScopeItem.subList) {
                    if (item.code == suggestBean.parentConfig.code) {
                        if (!item.isChecked()) {
                            item.setChecked(true);
                            int moveToIndex = labelAdapter.indexOfSelected(selectedPositions) + 1;
                            selectedPositions.add(moveToIndex, item);
                            labelAdapter.insertAfterSelected(item);
                            labelLayoutManager.scrollToPositionWithOffset(0, 0);
                            updateSubmitText();
                        } else {
                            T.ss("已添加该职位");
                        }
                        return;
                    }
                }
            }
        }
        T.ss("没有匹配职位");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            submitSelection();
        }
    }

    /**
     * Moves the sortList entries whose code appears in templateList to the front, in template
     * order, by swapping each match into slot target. Unmatched entries stay behind them, possibly
     * reshuffled, and template codes missing from sortList are skipped. Example: template [A,B]
     * and sortList [C,B,A]. A is found at index 2 and swapped with slot 0, giving [A,B,C] with
     * target 1. B is already at index 1, so target becomes 2.
     */
    private void sortSelected(List<ServerPositionItemBean> templateList, List<ServerPositionItemBean> sortList) {
        if (LList.isEmpty(sortList)) {
            return;
        }
        int target = 0;
        for (int i = 0; i < templateList.size(); i++) {
            ServerPositionItemBean moveItem = templateList.get(i);
            for (int j = target; j < sortList.size(); j++) {
                ServerPositionItemBean compearItems = sortList.get(j);
                // The match is already in place, so target only advances.
                if (target == j && moveItem.code == compearItems.code) {
                    target++;
                    break;
                }
                if (moveItem.code == compearItems.code) {
                    sortList.set(j, sortList.get(target));
                    sortList.set(target, compearItems);
                    target++;
                    break;
                }
            }
        }
    }

    private void submitSelection() {
        SaveBlueCollarPositionRequest limitRequest = new SaveBlueCollarPositionRequest(new ApiRequestCallback<SaveBlueCollarPositionResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存职位");
            }

            @Override
            public void handleInChildThread(RequestExtras<SaveBlueCollarPositionResponse> requestExtras) {
                // When the response carries a non-empty list, that list is reordered to the local
                // selection order. It is then copied into every cached intent with this id, and
                // the user is saved. The user is saved even if no intent matched, as long as the
                // user has at least one intent.
                SaveBlueCollarPositionResponse response = requestExtras.value;
                if (response != null) {
                    List<ServerPositionItemBean> templateList = selectedPositions;
                    List<ServerPositionItemBean> sortList = response.blueCollarRecommendList;
                    if (!LList.isEmpty(response.blueCollarRecommendList)) {
                        sortSelected(templateList, sortList);
                        UserBean user = UserManager.getUser();
                        if (user != null) {
                            List<JobIntentBean> items = JobIntentManager.getAll(user);
                            if (items != null && items.size() > 0) {
                                for (JobIntentBean expectItem : items) {
                                    if (expectItem == null) continue;
                                    if (expectItem.jobIntentId == jobIntentId) {
                                        expectItem.blueCollarRecommendList.clear();
                                        expectItem.blueCollarRecommendList.addAll(sortList);
                                    }
                                }
                                UserManager.saveUser(user);
                            }
                        }

                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<SaveBlueCollarPositionResponse> requestExtras) {
                T.ss("保存成功");
                Intent intent = new Intent();
                // The whole response is returned to the caller under this key.
                intent.putExtra("key_saved_services", requestExtras.value);
                setResult(RESULT_OK, intent);

                ActivityUtils.finishActivity(GStudentPositionSelectActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getMessage());
            }
        });
        // Codes are sent in the current selection order, the same order the child-thread handler
        // applies to the server's list.
        limitRequest.expectId = jobIntentId;
        List<String> codeList = buildCodeList(selectedPositions);
        limitRequest.positionCodeStr = StringUtils2.join(codeList);
        HttpLauncher.execute(limitRequest);
    }

    @Override
    public void onLabelClick(ServerPositionItemBean item, int position) {
        // The primary position's label opens the editor instead of being removed.
        if (item.code == jobIntent.positionClassIndex) {
            openJobIntentEditor();
            return;
        }
        // The adapter entry is removed by position and the list entry by object. syncCheckState
        // then clears the flag on every tree node with the same code, so the same position listed
        // under other categories is unchecked too.
        labelAdapter.removeItem(item, position);
        item.setChecked(false);
        syncCheckState(item);
        selectedPositions.remove(item);
        updateSubmitText();
    }

    /**
     * Copies the item's checked flag to every second-level node that shares its code. Top-level
     * entries are left as they are.
     */
    private void syncCheckState(ServerPositionItemBean item) {
        for (ServerPositionItemBean position : levelPositions) {
            for (ServerPositionItemBean subService : position.subList) {
                if (subService == null) continue;
                if (item.code == subService.code) {
                    subService.setChecked(item.isChecked());
                }
            }
        }
    }

    private void updateSubmitText() {
        // The count is shown over seven, for example 3/7. Both list adapters then redraw, so the
        // checkmarks follow the flags.
        submitButton.setText(getString(R.string.string_confim_with_start,
                selectedPositions.size() + "/7"));
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Skips null items and logs the codes under the selectCode tag before they are joined for the
     * request.
     */
    private List<String> buildCodeList(List<ServerPositionItemBean> items) {
        List<String> result = new ArrayList<>();
        for (ServerPositionItemBean selectItem : items) {
            if (selectItem == null) continue;
            result.add(String.valueOf(selectItem.code));
        }
        L.d("selectCode", result.toString());
        return result;
    }

    /**
     * True only when a saved item has the same code and its select flag is set; a matching code
     * alone is not enough.
     */
    private boolean containsSelected(List<ServerPositionItemBean> items, ServerPositionItemBean expectItem) {
        for (ServerPositionItemBean item : items) {
            if (item.code == expectItem.code && item.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Students go to the create screen, and everyone else edits the current intent. An analytics
     * event is reported either way.
     */
    public void openJobIntentEditor() {
        if (UserManager.isStudent()) {
            F3JobIntentCreateActivity3.startForResult(this);
        } else {
            F3JobIntentEditActivity.startForResult(this, jobIntent, 1, -1);
        }
        AnalyticsHelper.report();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started screen returns RESULT_OK under either of these request codes, this picker
        // closes too, without setting a result of its own.
        if (resultCode == RESULT_OK && (requestCode == 1001 || requestCode == 2454)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected boolean needsTitleBar() {
        return true;
    }
}
