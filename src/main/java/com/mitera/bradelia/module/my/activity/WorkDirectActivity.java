/*
 * Lets the user pick up to eight work-direction tags for one job intent, then either returns them
 * to the caller or saves them to the server. start puts the expect id, position id, preselected
 * names and post-to-server flag into the launching intent. onCreate reads those extras, sets up
 * the title bar, then fetches the candidate directions. After loading, options holds the fetched
 * names plus any preselected names not among them, and ends with an empty entry that renderTags
 * draws as the tile for typing a custom tag. Tile clicks and accepted custom tags change selected
 * and the changed flag, and both back paths use that flag to decide whether to ask before closing.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InputDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.KeywordView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGeekDirectionListRequest;
import net.bradelia.api.GetGeekDirectionListResponse;
import net.bradelia.api.SaveGeekDirectionListRequest;
import net.bradelia.api.SaveGeekDirectionListResponse;
import net.bradelia.base.ApiRequestCallback;

public class WorkDirectActivity extends BaseActivity {
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Extra keys are built on AppConfig.KEY_PREFIX; start writes them and readIntent and
     * shouldPostToServer read them, so both sides must use these same constants.
     */
    private static final String expectIdKey = AppConfig.KEY_PREFIX + "EXPECT_ID";
    private static final String positionIdKey = AppConfig.KEY_PREFIX + "POSITION_ID";
    private static final String defaultSelectKey = AppConfig.KEY_PREFIX + "DEFAULT_SELECT";
    private static final String postToServerKey = AppConfig.KEY_PREFIX + "POST_TO_SERVER";

    /**
     * The caller's requestCode only receives a result on the non-posting save path in onSaveClick;
     * the posting path and the exit dialog finish without calling setResult.
     */
    public static void start(
        Activity activity, long expectId, String positionId, ArrayList<String> selectedKeywords,
        int requestCode, boolean postToServer
    ) {
        Intent intent = new Intent(activity, WorkDirectActivity.class);
        intent.putExtra(expectIdKey, expectId);
        intent.putExtra(positionIdKey, positionId);
        intent.putStringArrayListExtra(defaultSelectKey, selectedKeywords);
        intent.putExtra(postToServerKey, postToServer);
        ActivityUtils.startActivityForResultWithAnim(activity, intent,
                requestCode, 3);
    }

    private KeywordView keywordView;
    private AppTitleView titleView;
    /**
     * Candidate tag names in display order: filled once the direction request succeeds, then grown
     * at the front by accepted custom tags, with the empty custom-entry tile kept as the last
     * element.
     */
    private final List<String> options = new ArrayList<>();
    /**
     * Names currently chosen, seeded from the launching intent; isSelectionFull caps additions at
     * eight, and this list is what gets returned or posted on save.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private long expectId;
    private String positionId;
    /**
     * Set on any click of a regular tile and on each accepted custom tag, and never cleared, so
     * back navigation asks for confirmation even if the selection ends up as it started.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_content);

        // readIntent must run before requestDirections, which sends the positionId and expectId
        // read there; initViews must also run first, because renderTags in the response callback
        // uses keywordView.
        readIntent();
        initViews();
        requestDirections();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> preSelected = intent.getStringArrayListExtra(defaultSelectKey);
            if (preSelected != null) {
                selected.addAll(preSelected);
            }
            // A missing expect id falls back to 0 and a missing position id to null, and both are
            // sent unchanged in the direction request.
            expectId = getIntent().getLongExtra(expectIdKey, 0);
            positionId = getIntent().getStringExtra(positionIdKey);
        }
    }

    private void requestDirections() {
        GetGeekDirectionListRequest request = new GetGeekDirectionListRequest(
            new ApiRequestCallback<GetGeekDirectionListResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetGeekDirectionListResponse> response) {
                    GetGeekDirectionListResponse geekDirectionListResponse = response.value;
                    // A null response value leaves options empty and renderTags is not called, so
                    // the screen shows no tiles at all.
                    if (geekDirectionListResponse != null) {
                        doAfterLoadData(geekDirectionListResponse.employmentDirections);
                        renderTags();
                    }
                }

                // Server names come first, then preselected names the server did not list, so a
                // saved custom tag stays visible and selected. The trailing empty string is the
                // custom-input tile. Example: server [A,B] and selected [B,X] give options
                // [A,B,X,""].
                private void doAfterLoadData(List<LevelBean> employmentDirections) {
                    List<String> directionList = getPositionNameList(employmentDirections);
                    if (!LList.isEmpty(directionList)) {
                        options.addAll(directionList);
                    }
                    int size = LList.getCount(selected);
                    for (int i = 0; i < size; i++) {
                        String direction = LList.getElement(selected, i);
                        // Empty preselected names are not added as tiles, though they stay in
                        // selected.
                        if (!LText.empty(direction)) {
                            if (!options.contains(direction)) {
                                options.add(direction);
                            }
                        }
                    }
                    options.add("");
                }

                // Flattens the two-level response by taking only the names of each item's
                // subLevelModeList entries; top-level names are not used. Null items, null
                // sublists, null sub-items and empty names are skipped, but a name repeated across
                // groups is kept twice.
                private List<String> getPositionNameList(
                    List<LevelBean> employmentDirections) {
                    List<String> directionList = new ArrayList<>();
                    if (employmentDirections != null) {
                        for (LevelBean item : employmentDirections) {
                            if (item == null) {
                                continue;
                            }
                            if (item.subLevelModeList == null) {
                                continue;
                            }
                            for (LevelBean subItem : item.subLevelModeList) {
                                if (subItem == null || LText.empty(subItem.name)) {
                                    continue;
                                }
                                directionList.add(subItem.name);
                            }
                        }
                    }
                    return directionList;
                }

                @Override
                public void onFailed(HttpError error) {
                    // Only a toast appears; options stays empty and no tiles are drawn, though the
                    // preselected names can still be saved.
                    T.ss(error.getErrorReason());
                }

                @Override
                public void onComplete() {
                }
            });
        request.position = this.positionId;
        request.expectId = this.expectId;
        HttpLauncher.execute(request);
    }

    private void initViews() {
        keywordView = findViewById(R.id.kv_skill);
        titleView = findViewById(R.id.title);
        titleView.showBackButton();
        titleView.setBackClickListener(this::onBackClick);
        // This action button is the save control. Its text color shows whether anything is
        // selected, but clicks always reach onSaveClick, which enforces the at-least-one rule
        // itself.
        titleView.setActionButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
        // Colors the save button for the preselected list before the fetch returns.
        refreshSaveButton();
    }

    private void onBackClick(View v) {
        // Uses the same rule as onKeyDown for the hardware back key: confirm when changed,
        // otherwise close straight away.
        if (changed) {
            showExitDialog();
        } else {
            ActivityUtils.finishActivity(WorkDirectActivity.this,
                    3);
        }
    }

    /**
     * Grey when nothing is selected and green otherwise; it must be called after every change to
     * selected.
     */
    private void refreshSaveButton() {
        titleView
                .getTvBtnAction()
                .setTextColor(
                        ContextCompat.getColor(
                                this,
                                LList.isEmpty(selected) ? R.color.text_c2 : R.color.app_green
                        )
                );
    }

    /**
     * Confirming finishes without setResult, so the caller gets no OK result and the edits are
     * dropped.
     */
    private void showExitDialog() {
        new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.warm_prompt).setDesc(R.string.string_dialog_delete_tip).setNegativeAction(
                R.string.string_cancel
        ).setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WorkDirectActivity.this,
                        3);
            }
        }).build().show();
    }

    /**
     * Rebuilds every tile from options. It runs after the initial load and after each accepted
     * custom tag, while toggles on existing tiles restyle in place instead.
     */
    private void renderTags() {
        keywordView.removeAllViewsInLayout();

        LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Both params objects are shared by every tile; the weight of 1 and the 12dp right and
        // bottom margins space the tiles inside keywordView.
        TableRow.LayoutParams lParams2 = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1
        );
        lParams2.setMargins(
                0, 0, Scale.dip2px(this, 12), Scale.dip2px(this, 12)
        );
        int size = options.size();
        for (int i = 0; i < size; i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(lParams1);

            MTextView textView = new MTextView(this);
            final String direction = LList.getElement(options, i);
            textView.setText(direction);
            textView.setGravity(Gravity.CENTER);

            // A tile's starting style comes from membership in selected: green outline when
            // chosen, plain otherwise.
            if (selected.contains(direction)) {
                textView.setBackgroundResource(R.drawable.bg_green_empty_corner1);
                textView.setTextColor(ContextCompat.getColor(this, R.color.app_green));
            } else {
                textView.setBackgroundResource(R.drawable.bg_corner_work_direction);
                textView.setTextColor(ContextCompat.getColor(this, R.color.text_c6));
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setPadding(
                    Scale.dip2px(this, 14), Scale.dip2px(this, 9), Scale.dip2px(this, 14),
                    Scale.dip2px(this, 9)
            );
            textView.setLayoutParams(lParams2);

            layout.addView(textView);
            keywordView.addView(layout);

            // Only the final tile, the empty entry appended in doAfterLoadData, opens the
            // custom-input dialog.
            final boolean lastOne = i == size - 1;
            // Clicks go to the wrapping LinearLayout; the captured textView lets onTagClick
            // restyle just this tile without a full re-render.
            layout.setOnClickListener(v -> onTagClick(lastOne, direction, textView, v));
        }
    }

    private void onTagClick(boolean lastOne, String direction, MTextView textView, View v) {
        if (lastOne) {
            //末尾选中后需要弹出自己输入界面
            if (isSelectionFull()) {
                //已达到最大的可选数量
                return;
            }
            // The dialog limits input to 10 characters; addCustomTag then checks again for
            // emptiness, length and the reserved sequence.
            new DialogUtils.InputDialogBuilder(this)
                    .setTitle("自定义标签词")
                    .setMaxLength(10)
                    .setHint("输入标签词,不要超过10个字")
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction("", new InputDialog.InputConfirmListener() {
                        @Override
                        public void onInputConfirm(String content) {
                            addCustomTag(content);
                        }
                    }).build().show();
        } else {
            // Marked changed before the limit check, so a refused ninth pick still counts as a
            // change.
            changed = true;
            // Deselecting is always allowed; selecting stops at eight names, and isSelectionFull
            // shows its own toast, so this branch just returns.
            if (selected.contains(direction)) {
                selected.remove(direction);
                textView.setBackgroundResource(R.drawable.bg_corner_work_direction);
                textView.setTextColor(ContextCompat.getColor(this, R.color.text_c6));
            } else {
                if (isSelectionFull()) {
                    return;
                }
                selected.add(direction);
                textView.setBackgroundResource(R.drawable.bg_green_empty_corner1);
                textView.setTextColor(getResources().getColor(R.color.app_green));
            }
            refreshSaveButton();
        }
    }

    /**
     * Checks run in order: empty, a StringUtils2.getCharLength above 20, then the sequence #&#.
     * Only content that passes all three reaches addTag and the server-side word check.
     */
    private void addCustomTag(String content) {
        if (TextUtils.isEmpty(content)) {
            T.ss("");
            return;
        }
        if (StringUtils2.getCharLength(content) > 20) {
            T.ss("输入的内容不能超过10个字");
            return;
        }
        if (content.contains("#&#")) {
            T.ss("输入的内容不能包含特殊字符");
            return;
        }
        addTag(content);
    }

    /**
     * True at eight or more, with a toast shown as a side effect, so callers only need to return.
     */
    private boolean isSelectionFull() {
        int count = LList.getCount(getSelected());
        if (count >= 8) {
            T.ss("");
            return true;
        }
        return false;
    }

    /**
     * With posting off, the names go back in the launching intent under the SELECTED_RESULT key
     * with RESULT_OK. With posting on, saveDirections sends them and closes only after the server
     * accepts.
     */
    public void onSaveClick() {
        // This local is the same list object as the field, not a copy, so the result extra and the
        // request share it.
        final ArrayList<String> selected = getSelected();
        if (LList.isEmpty(selected)) {
            T.ss("至少选择一个标签");
            return;
        }
        if (shouldPostToServer()) {
            saveDirections(selected);
        } else {
            Intent intent = getIntent();
            intent.putStringArrayListExtra("com.mitera.bradelia.SELECTED_RESULT", selected);
            setResult(Activity.RESULT_OK, intent);
            ActivityUtils.finishActivity(WorkDirectActivity.this,
                    3);
        }
    }

    private void saveDirections(final List<String> directions) {
        SaveGeekDirectionListRequest saveRequest = new SaveGeekDirectionListRequest(
            new ApiRequestCallback<SaveGeekDirectionListResponse>() {
                @Override
                public void handleInChildThread(
                    RequestExtras<SaveGeekDirectionListResponse> extras
                ) {
                    super.handleInChildThread(extras);
                    // Before success handling, the cached job intents are updated: each one whose
                    // jobIntentId equals expectId gets its directionList replaced by directions,
                    // then UserManager saves the login user again.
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
                            // onSaveClick already returns on an empty list, so for a matching job
                            // this branch always runs.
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
                public void onSuccess(RequestExtras<SaveGeekDirectionListResponse> extras) {
                    // Finishes without setResult; the change reaches the rest of the app only
                    // through the server and the updated job intent cache.
                    ActivityUtils.finishActivity(WorkDirectActivity.this,
                            3);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    // On failure the screen stays open with the selection intact, so save can be
                    // tried again.
                    T.ss(error.getErrorReason());
                }
            }
        );
        saveRequest.expectId = expectId;
        // StringUtils2.join combines the names into the single directions field using the
        // separator given here.
        saveRequest.directions = StringUtils2.join("",
                directions);
        HttpLauncher.execute(saveRequest);
    }

    private boolean shouldPostToServer() {
        // Read fresh from the launching intent on each call; if the extra is absent it defaults to
        // false, which selects the return-to-caller path.
        return getIntent().getBooleanExtra(postToServerKey, false);
    }

    private ArrayList<String> getSelected() {
        return selected;
    }

    private void addTag(final String content) {
        // Duplicates are checked against options, which holds both server and custom names. A name
        // already shown as a tile cannot be added again, even when it is unselected.
        if (options.contains(content)) {
            T.ss("标签不能重复添加");
            return;
        }
        requestAddTag(content);
    }

    private void requestAddTag(String content) {
        // SkillWordChecker decides whether the word is accepted; the progress dialog stays up from
        // onCheckStart to onCheckComplete.
        SkillWordChecker.checkSkillWordWithCallback(content, new SkillWordChecker.SkillWordCallback() {
            @Override
            public void onCheckStart() {
                showProgressDialog("");
            }

            @Override
            public void onCheckPassed() {
                // State changes only when the check passes. The new tag goes to the front of
                // options, keeping the custom-entry tile last, and is selected at once; the full
                // redraw then shows it. The limit was already checked before the dialog opened.
                changed = true;
                options.add(0, content);
                selected.add(content);
                renderTags();
                refreshSaveButton();
            }

            @Override
            public void onCheckComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches so the default finish never runs; other keys
        // fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (changed) {
                showExitDialog();
            } else {
                ActivityUtils.finishActivity(WorkDirectActivity.this,
                        3);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
