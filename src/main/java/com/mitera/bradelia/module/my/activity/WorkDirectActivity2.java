/*
 * Shows server-provided work directions as a grouped RecyclerView list and lets the user pick up
 * to eight keyword names, then returns them to the caller or saves them to the server. start puts
 * the expect id, position id, preselected names and save-at-once flag into the intent. onCreate
 * copies the preselected names into both original and selected, builds the list and title bar,
 * then fetches the groups. Keyword clicks toggle names in selected and push that list back into
 * WorkDirectionAdapter. isChanged compares selected with original, and that decides whether back
 * asks for confirmation and whether save does any work.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.adapter.WorkDirectionAdapter;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.decorator.AppDividerDecorator;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGeekDirectionListRequest2;
import net.bradelia.api.GetGeekDirectionListResponse2;
import net.bradelia.api.SaveGeekDirectionListRequest;
import net.bradelia.api.SaveGeekDirectionListResponse;
import net.bradelia.api.bean.ServerWorkDirectionBean;
import net.bradelia.api.bean.ServerWorkDirectionExpectBean;
import net.bradelia.api.bean.ServerWorkDirectionSubItemBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.utils.DensityUtils;

/**
 * 工作方向选择
 */
public class WorkDirectActivity2 extends BaseActivity2 {
    // 参数名
    private static final String expectIdKey = AppConstants.PACKAGE_NAME + ".EXPECT_ID";
    private static final String positionIdKey = AppConstants.PACKAGE_NAME + ".POSITION_ID";
    private static final String defaultSelectKey = AppConstants.PACKAGE_NAME + ".DEFAULT_SELECT";
    private static final String saveAtOnceKey = AppConstants.PACKAGE_NAME + ".SAVE_AT_ONCE";// "立刻保存"，即是否立刻请求服务器进行保存

    // data
    // 工作方向候选项数据
    private WorkDirectionAdapter adapter;
    // 已选中的文字列表
    private final ArrayList<String> selected = new ArrayList<>();
    // 初始化时传入的原始选项数据，用于对比是否有更改
    private final ArrayList<String> original = new ArrayList<>();

    // params
    // 求职意向ID
    private long expectId;
    // 当前职位ID
    private String positionId;
    // 是否需要立刻请求服务器保存
    private boolean saveAtOnce;

    // views
    private AppTitleView titleView;

    /**
     * A result is set only on the non-immediate save path; when saveAtOnce is true the screen
     * closes after the server accepts, without setResult.
     */
    public static void start(Activity activity, long expectId, String positionId, ArrayList<String> selectedKeywords,
                             int requestCode, boolean saveAtOnce) {
        Intent intent = new Intent(activity, WorkDirectActivity2.class);
        intent.putExtra(expectIdKey, expectId);
        intent.putExtra(positionIdKey, positionId);
        intent.putStringArrayListExtra(defaultSelectKey, selectedKeywords);
        intent.putExtra(saveAtOnceKey, saveAtOnce);
        ActivityUtils.startActivityForResultWithAnim(activity, intent, requestCode, ActivityUtils.ANIM_EXTEND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // init data
        ArrayList<String> preSelected = intent.getStringArrayListExtra(defaultSelectKey);
        // Both lists start with the same content, so isChanged stays false until a toggle alters
        // membership or order.
        if (preSelected != null) {
            original.addAll(preSelected);
            selected.addAll(preSelected);
        }

        // init params
        expectId = getIntent().getLongExtra(expectIdKey, 0);
        positionId = getIntent().getStringExtra(positionIdKey);
        saveAtOnce = intent.getBooleanExtra(saveAtOnceKey, false);

        // init view
        setContentView(R.layout.activity_work_direction);
        // setContentView must come before initList, which looks up views, and initList before
        // requestDirections, so adapter exists when the response arrives.
        initList();

        requestDirections();
    }

    private void initList() {
        // list
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A white 28dp divider spaces the list rows.
        AppDividerDecorator decorator = new AppDividerDecorator();
        decorator.setDividerColor(Color.WHITE);
        decorator.setDividerHeight(DensityUtils.dp2px(this, 28));
        recyclerView.addItemDecoration(decorator);
        adapter = new WorkDirectionAdapter();
        // Selection is tracked by name alone: the parent argument is unused, so keywords with
        // equal names under different groups share one entry in selected.
        adapter.setOnWorkDirectionKeywordClickListener((ServerWorkDirectionSubItemBean item, ServerWorkDirectionExpectBean parent) -> {
            // 多选逻辑
            String itemName = item.name;
            if (selected.contains(itemName)) {
                selected.remove(itemName);
            } else {
                // A ninth name is refused, while deselecting is always allowed.
                if (isSelectionFull()) {
                    ToastUtils.showText("");
                    return;
                }
                selected.add(itemName);
            }
            refreshSaveButton();// 刷新"保存"按钮状态
            // The adapter receives the live selected list, then a full refresh redraws every
            // keyword's state.
            adapter.setSelectedWords(selected);
            adapter.notifyDataSetChanged();
        });
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_work_direction_keyword, null);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        // title
        titleView = findViewById(R.id.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(v -> onBackClick(v));
        titleView.setActionTextRes(R.string.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
        // The initial color reflects the preselected names.
        refreshSaveButton();
    }

    private void onBackClick(View v) {
        if (isChanged()) {
            showExitDialog();
        } else {
            ActivityUtils.finishActivity(this, ActivityUtils.ANIM_EXTEND);
        }
    }

    private void requestDirections() {
        GetGeekDirectionListRequest2 request = new GetGeekDirectionListRequest2(new ApiRequestCallback<GetGeekDirectionListResponse2>() {
            @Override
            public void onStart() {
                // The progress dialog is shown from onStart until onComplete.
                showProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetGeekDirectionListResponse2> response) {
                GetGeekDirectionListResponse2 geekDirectionListResponse = response.value;
                if (geekDirectionListResponse != null) {
                    if (adapter != null) {
                        // Selected words are handed over before the new data, so the adapter
                        // already knows the preselected names when the groups are bound.
                        adapter.setSelectedWords(selected);
                        adapter.setNewData(geekDirectionListResponse.employmentDirections);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // The list stays empty but selected keeps the preselected names, which can still
                // be saved; buildDirectionParam would then return an empty string.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.position = positionId;
        request.expectId = expectId;
        HttpLauncher.execute(request);
    }

    private void refreshSaveButton() {
        titleView.getTvBtnAction().setTextColor(ContextCompat.getColor(this,
                        LList.isEmpty(selected) ? R.color.text_c2 : R.color.app_green));
    }

    private void showExitDialog() {
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt).setDesc(R.string.string_dialog_delete_tip).
                setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming exit finishes without a result, so the edits are discarded.
                ActivityUtils.finishActivity(WorkDirectActivity2.this, ActivityUtils.ANIM_EXTEND);
            }
        }).build().show();
    }

    // 是否已达到最大可选数量
    private boolean isSelectionFull() {
        return LList.getCount(selected) >= 8;
    }

    // "保存"按钮的点击事件
    public void onSaveClick() {
        // Copied so the result extra and the save request hold a snapshot that later toggles
        // cannot alter.
        final ArrayList<String> selected = new ArrayList<>(this.selected);
        if (LList.isEmpty(selected)) {
            ToastUtils.showText("至少选择一个标签");
            return;
        }

        // "保存"时，若无任何变化，直接finish
        if (!isChanged()) {
            ActivityUtils.finishActivity(this, ActivityUtils.ANIM_EXTEND);
            return;
        }

        if (saveAtOnce) {
            saveDirections(selected);
        } else {
            Intent intent = getIntent();
            intent.putStringArrayListExtra("com.mitera.bradelia.SELECTED_RESULT", selected);
            // selected_params_string carries the grouped form from buildDirectionParam next to the
            // flat name list.
            intent.putExtra("selected_params_string", buildDirectionParam());
            setResult(Activity.RESULT_OK, intent);
            ActivityUtils.finishActivity(WorkDirectActivity2.this, ActivityUtils.ANIM_EXTEND);
        }
    }

    // 构建已选中的方向参数字符串：每组内选中的名称以逗号分隔，每组以分号结尾
    private String buildDirectionParam() {
        StringBuilder builder = new StringBuilder();
        List<ServerWorkDirectionBean> directions = adapter == null ? null : adapter.getData();
        if (directions != null) {
            for (ServerWorkDirectionBean parent : directions) {
                if (parent == null) {
                    continue;
                }
                // 2 级
                List<ServerWorkDirectionSubItemBean> subItems = parent.directions;
                if (!LList.isEmpty(subItems)) {
                    for (ServerWorkDirectionSubItemBean item : subItems) {
                        if (item != null) {
                            if (!LList.isEmpty(item.subLevelModelList)) {
                                for (ServerWorkDirectionSubItemBean subItem : item.subLevelModelList) {
                                    if (subItem != null) {
                                        if (selected.contains(subItem.name)) {
                                            builder.append(subItem.name).append(",");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only a comma this group just appended can be removed, because earlier groups
                    // leave the builder ending in ';'. Example: group one has A and B selected and
                    // group two none; this yields A,B then A,B; then A,B;; at the end.
                    if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ',') {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                }
                // Each non-null group emits one ';', even with no sub-items or no selected names,
                // so the ';' count equals the number of non-null groups. Null groups emit nothing.
                builder.append(";");
            }
        }
        return builder.toString();
    }

    // 请求服务器保存
    private void saveDirections(final List<String> directions) {
        SaveGeekDirectionListRequest saveRequest = new SaveGeekDirectionListRequest(new ApiRequestCallback<SaveGeekDirectionListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<SaveGeekDirectionListResponse> extras) {
                super.handleInChildThread(extras);
                // Before success handling, every cached job intent whose jobIntentId equals
                // expectId gets its directionList replaced, and UserManager saves the login user
                // again.
                List<JobIntentBean> bossJobs = JobIntentManager.getJobIntentList();
                if (bossJobs != null) {
                    for (JobIntentBean job : bossJobs) {
                        if (job == null) {
                            continue;
                        }
                        if (job.jobIntentId != expectId) {
                            continue;
                        }
                        if (job.directionList == null) {
                            job.directionList = new ArrayList<>();
                        }
                        // onSaveClick rejects an empty list before calling here, so for a matching
                        // job this branch always runs.
                        if (!LList.isEmpty(directions)) {
                            job.directionList.clear();
                            job.directionList.addAll(directions);
                            UserBean user = UserManager.getLoginUser();
                            if (user != null) {
                                UserManager.saveLoginUser(user);
                            }
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(RequestExtras<SaveGeekDirectionListResponse> extras) {
                // Closes without setResult once the server accepts the save.
                ActivityUtils.finishActivity(WorkDirectActivity2.this, ActivityUtils.ANIM_EXTEND);
            }

            @Override
            public void onFailed(HttpError error) {
                // The screen stays open with the selection intact, so save can be retried.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        saveRequest.expectId = expectId;
        // StringUtils2.join merges the names into the single directions field using the separator
        // given here.
        saveRequest.directions = StringUtils2.join("", directions);
        HttpLauncher.execute(saveRequest);
    }

    // 用户是否改变了原始数据
    private boolean isChanged() {
        // Compares the JSON text of the two lists, so order matters. With original [A,B],
        // deselecting and reselecting A gives [B,A], which counts as changed; identical lists
        // count as unchanged, and save then just closes.
        return !TextUtils.equals(GsonUtils.getGson().toJson(original), GsonUtils.getGson().toJson(selected));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed in both branches so the default finish never runs; other
            // keys fall through to the base class.
            if (isChanged()) {
                showExitDialog();
            } else {
                ActivityUtils.finishActivity(WorkDirectActivity2.this, ActivityUtils.ANIM_EXTEND);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
