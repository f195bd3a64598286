/*
 * Edits a list of personal tags shown as chips in a FlexboxLayout, followed by a + view that opens
 * an input dialog for a new tag and is hidden once six tags are shown. Tags arrive as one
 * DATA_ENTITY string split on "#&#", and setTags builds the chips and snapshots them in
 * originalTags. selectedTags mirrors the chips on screen, and addTagChip, removeTagChip and
 * refreshAddButton keep the list, the chip views and the + view in step. Back and save both
 * compare selectedTags with the snapshot: unchanged lists just close, while changed ones prompt
 * before discarding or are joined and sent through ResumeInfoRepository.
 */
package com.mitera.bradelia.get.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.homepage.data.repository.ResumeInfoRepository;
import com.mitera.bradelia.common.dialog.InputDialog;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.ResultResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 个人标签编辑页
 */
public class BossHomePageEditLableActivity extends BaseHomeActivity {
    private FlexboxLayout tagContainer;
    private MButton saveButton;

    /**
     * 流式布局中的 + 按钮
     */
    private View addTagView;
    /**
     * Tags currently shown as chips, in display order. The + view has no entry here.
     */
    private List<String> selectedTags = new ArrayList<>();
    /**
     * Snapshot taken at the end of setTags, which hasChanges compares against.
     */
    private List<String> originalTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setTags adds chips to tagContainer.
        bindViews();
        bindSaveListener();
        loadTagsFromIntent();
    }

    private void loadTagsFromIntent() {
        List<String> intentTags = null;
        Intent intent = getIntent();
        if (intent != null) {
            String mintentTags = "";
            try {
                mintentTags = intent.getStringExtra(AppConstants.DATA_ENTITY);
                // A missing extra gives null, so split throws and the catch leaves intentTags
                // null; setTags then shows only the + view. For example, "a#&#b" yields [a, b].
                String[] data = mintentTags.split("#&#");
                intentTags = new ArrayList<>(Arrays.asList(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTags(intentTags);
    }

    @Override
    protected int getLayoutId() {
        return GetResources.LayoutRes.get_boss_home_page_edit_lable;
    }

    private void bindSaveListener() {
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTags();
            }
        });
    }

    /**
     * 视图绑定
     */
    private void bindViews() {
        initTitleView();
        tagContainer = (FlexboxLayout) findViewById(GetResources.IdRes.flexboxLayout);
        saveButton = (MButton) findViewById(GetResources.IdRes.btn_save);
    }

    @Override
    protected void initTitleView() {
        titleView = (AppTitleView) findViewById(GetResources.IdRes.title_view);
        if (titleView == null) return;
        titleView.setTitle(getTitleText());
        titleView.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    public void setTags(List<String> tags) {
        // The + view goes in first as the last child, so each chip is inserted in front of it.
        showAddButton();
        selectedTags.clear();
        // The container stays visible on empty input so the + button can still be reached.
        if (LList.isEmpty(tags)) {
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.VISIBLE);
            for (String tag : tags) {
                // Empty pieces are skipped, such as the middle one of "a#&##&#b".
                if (TextUtils.isEmpty(tag)) continue;
                addTagChip(tag);
            }
        }
        // The snapshot follows the chip loop, so loaded tags count as unchanged.
        originalTags.clear();
        originalTags.addAll(selectedTags);
    }

    /**
     * 添加一个标签
     */
    private void addTagChip(String tag) {
        // Index of the last child, which is the + view while it is shown, so the new chip lands
        // just before it.
        int addIndex = tagContainer.getChildCount() - 1;
        selectedTags.add(tag);
        View tagView = createTagButton(tag);
        tagContainer.addView(tagView, addIndex);
        // Hides the + view once the sixth tag is added.
        refreshAddButton();
    }

    /**
     * 移除某个标签
     */
    private void removeTagChip(View view, String tag) {
        // The guard keeps the views and the list in step. List.remove drops only the first equal
        // entry.
        if (selectedTags.contains(tag)) {
            tagContainer.removeView(view);
            selectedTags.remove(tag);
            refreshAddButton();
        }
    }

    /**
     * 刷新添加标签的[+]按钮状态
     * lenght = 6的时候 隐藏，
     * lenght < 6的时候显示
     */
    private void refreshAddButton() {
        // Six or more tags hide the + view. Below that it is re-appended only if it is not
        // attached, so removing one of six tags leaves five and brings it back at the end.
        if (selectedTags.size() >= 6) {
            hideAddButton();
        } else {
            int indexOfChild = tagContainer.indexOfChild(addTagView);
            if (indexOfChild < 0) {
                showAddButton();
            }
        }
    }

    private View showAddButton() {
        // Inflated once and reused, with its click handler opening the add dialog.
        if (addTagView == null) {
            addTagView = LayoutInflater.from(this).inflate(GetResources.LayoutRes.activity_boss_home_page_edit_lable_item2, null);
            addTagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddTagDialog();
                }
            });
        }
        // Removing first moves the view to the end and avoids adding a view that still has a
        // parent, which ViewGroup.addView rejects.
        tagContainer.removeView(addTagView);
        tagContainer.addView(addTagView);
        tagContainer.setVisibility(View.VISIBLE);
        return addTagView;
    }

    /**
     * 隐藏 + 添加按钮
     */
    private void hideAddButton() {
        // Nothing to remove before the first showAddButton call.
        if (addTagView == null) return;
        tagContainer.removeView(addTagView);
    }

    /**
     * 创建标签显示按钮
     */
    private ZPUIRoundButton createTagButton(final String tag) {
        View createRoundBtnTag = LayoutInflater.from(this).inflate(GetResources.LayoutRes.activity_boss_home_page_edit_lable_item, null);
        ZPUIRoundButton tvAnchor = (ZPUIRoundButton) createRoundBtnTag.findViewById(GetResources.IdRes.tv_anchor);
        tvAnchor.setText(tag);
        // Tapping a chip removes it at once, with no confirmation. The captured tag identifies its
        // entry in selectedTags.
        tvAnchor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeTagChip(v, tag);
            }
        });
        return tvAnchor;
    }

    /**
     * 显示新增 tag 对话框
     */
    private void showAddTagDialog() {
        new DialogUtils.InputDialogBuilder(BossHomePageEditLableActivity.this)
                .setTitle("创建个人标签")
                .setMaxLength(8)
                .setNegativeAction(GetResources.StringRes.string_cancel)
                .setPositiveAction(getString(GetResources.StringRes.string_confirm), new InputDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        // Confirmed input becomes a new chip. The dialog's max length is set to 8.
                        addTagChip(input);
                    }
                }).build().show();
    }

    /**
     * 放弃编辑内容的提示
     */
    public void showDiscardDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton().setTitle(GetResources.StringRes.warm_prompt)
                .setDesc(GetResources.StringRes.string_content_has_not_save)
                .setNegativeAction(GetResources.StringRes.string_cancel).setPositiveAction(GetResources.StringRes.string_give_up, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up closes the page without saving.
                ActivityUtils.finishActivity(BossHomePageEditLableActivity.this);
            }
        }).build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through onBackPressed to handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写系统的返回逻辑
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Unsaved differences ask before leaving. Otherwise the page closes at once.
        if (hasChanges()) {
            showDiscardDialog();
        } else {
            ActivityUtils.finishActivity(this);
        }
    }

    private boolean hasChanges() {
        // Order is ignored: original [a, b] and selected [b, a] count as unchanged. Original [a,
        // b] against selected [a, c] differs because c is missing from the original.
        return originalTags.size() != selectedTags.size() || !originalTags.containsAll(selectedTags);
    }

    /**
     * 保存标签
     */
    private void submitTags() {
        // No request is made when nothing changed.
        if (!hasChanges()) {
            ActivityUtils.finishActivity(this);
            return;
        }
        // StringUtils2.join builds the single string passed to saveLabels.
        String tags = StringUtils2.join(selectedTags);
        ResumeInfoRepository.getInstance().saveLabels(tags, new ApiRequestCallback<ResultResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<ResultResponse> extras) {
                // A null response ends silently. A result of true toasts success, broadcasts the
                // base-info refresh and closes the page, while false keeps the page open.
                if (extras == null || extras.value == null) return;
                if (extras.value.result) {
                    T.ss("保存成功");
                    BossHomeManager.sendRefreshBaseInfoBroadcast();
                    ActivityUtils.finishActivity(BossHomePageEditLableActivity.this);
                }
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog opened in onStart.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Shows the error reason as a toast, and the page stays open.
                T.ss(error.getErrorReason());
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "个人标签";
    }
}
