/*
 * Runs a one-field editor for a short self-introduction. The text arrives in the DATA_STRING extra
 * set by start, is edited in an input box with a live character count, and is sent through
 * ResumeInfoRepository when the title-bar save action is tapped. onCreate binds views, then
 * attaches the save action and text watcher, then fills the editor, so the watcher already sees
 * the initial setText calls. The hardware back key, onBackPressed and the title back arrow all go
 * through confirmExit, which compares the trimmed input with the launch text. Public and protected
 * hooks such as getMaxLength, getHintText and shouldConfirmExit let subclasses change the limits
 * and texts.
 */
package com.mitera.bradelia.get.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.homepage.data.repository.ResumeInfoRepository;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.ZPScrollView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ResultResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * @description 编辑个人介绍
 */
public class BossHomePageEditIntroductActivity extends BaseHomeActivity {
    /**
     * 启动页面，text 为要展示的数据
     */
    public static void start(Context context, String text) {
        Intent intent = new Intent(context, BossHomePageEditIntroductActivity.class);
        // The text travels as a String extra under DATA_STRING, and initEditor reads it back into
        // originalText.
        intent.putExtra(AppConstants.DATA_STRING, text);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Alias of this, used inside listeners and utility calls.
     */
    private BossHomePageEditIntroductActivity activity;

    private ZPScrollView scrollView;
    private MEditText editText;
    private RelativeLayout indicatorLayout;
    private MTextView templateText;
    private MTextView countText;
    private InputLimiter countController;
    // 原始的文本
    private String originalText = "";
    // 内容是否有更改（主要是否有任何操作进行输入框内容）
    private boolean contentChanged;
    private boolean saveEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Order matters: initSaveButton attaches the watcher to editText, so bindViews must run
        // first, and initEditor runs last to fill the already watched box.
        bindViews();
        initSaveButton();
        initEditor();
    }

    @Override
    protected String getTitleText() {
        return "个人介绍";
    }

    /**
     * 内容编辑监听（子类实现）
     */
    public void onContentEdited(Editable s) {

    }

    /**
     * 最大输入字数
     */
    public int getMaxLength() {
        // Default limit of 50, read by checkLength and getLimitHint. A value of 0 or less turns
        // the length check off.
        return 50;
    }

    /**
     * 显示模式
     */
    public int getDisplayMode() {
        // Passed unchanged to InputLimiter as its display mode.
        return 0;
    }

    /**
     * 初始加载的内容
     */
    public String getInitialText() {
        return "";
    }

    /**
     * 提示输入内容
     */
    public String getHintText() {
        return "一句话介绍自己";
    }

    /**
     * 初始化输入框
     */
    private void initEditor() {
        // Must exist before the first setText below, because the watcher attached in
        // initSaveButton calls countController.updateCount on every text change.
        countController = new InputLimiter(activity, getDisplayMode(), getMaxLength());
        String text = getInitialText();
        editText.setText(text);
        if (!LText.empty(text)) {
            // Puts the cursor after the initial text. This step is skipped when the text is empty.
            editText.setSelection(text.length());
        }
        editText.setHint(getHintText());
        countController.updateCount(countText, text);
        originalText = getIntent().getStringExtra(AppConstants.DATA_STRING);
        // A launch without this extra leaves originalText null, which isContentModified reads as
        // empty.
        if (!TextUtils.isEmpty(originalText)) {
            // A non-empty launch text replaces the initial text, which runs the watcher again and
            // refreshes the count.
            editText.setText(originalText);
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            // Scroll offset of the edit box at the last ACTION_DOWN.
            int lastScrollY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastScrollY = v.getScrollY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Hides the keyboard once the box has scrolled more than 100 px since the
                        // finger went down. For example, down at scrollY 20 and a move at 130
                        // gives 110, which hides it.
                        if (Math.abs(v.getScrollY() - lastScrollY) > 100) {
                            //关闭软键盘
                            ActivityUtils.hideSoftInput(activity, editText);
                        }
                        break;
                }
                // Returning false leaves the event to the EditText, so cursor placement and
                // scrolling still work.
                return false;
            }
        });
    }

    /**
     * 获取布局 id
     */
    @Override
    protected int getLayoutId() {
        return GetResources.LayoutRes.get_boss_home_page_edit_introduct;
    }

    /**
     * 初始化右上角保存按钮
     */
    private void initSaveButton() {
        setTitleAction(GetResources.StringRes.string_save, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty trimmed input and an empty or missing launch text, the page closes
                // without a request. If the launch text was "abc" and the box is cleared, the
                // empty string is saved instead.
                if (TextUtils.isEmpty(getInputText()) && !isContentModified()) {
                    ActivityUtils.finishActivity(BossHomePageEditIntroductActivity.this);
                    return;
                }
                if (!checkLength()) {
                    return;
                }
                // The keyboard is hidden, then the trimmed input is sent.
                ActivityUtils.hideSoftInput(activity, editText);
                saveIntroduction();
            }
        });
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * 保存个人介绍
     */
    private void saveIntroduction() {
        ResumeInfoRepository.getInstance().saveIntroduce(getInputText(), new ApiRequestCallback<ResultResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<ResultResponse> extras) {
                // Only a non-null response whose result is true broadcasts the base-info refresh
                // and closes the page. A false result leaves the editor open without a message.
                if (extras != null && extras.value != null) {
                    if (extras.value.result) {
                        BossHomeManager.sendRefreshBaseInfoBroadcast();
                        ActivityUtils.finishActivity(BossHomePageEditIntroductActivity.this);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Dismisses the progress dialog shown in onStart.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed, so super never sees it.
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
        confirmExit();
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // The dialog appears only when confirmation is enabled, some text change happened, and the
        // trimmed input is non-empty and differs from the launch text. Clearing the box entirely
        // therefore exits without asking.
        if (shouldConfirmExit() && contentChanged && !LText.empty(getInputText()) && isContentModified()) {
            new DialogUtils.DialogBuilder(activity).setDoubleButton().setDesc(GetResources.StringRes.string_dialog_delete_tip)
                    .setPositiveAction(GetResources.StringRes.string_dialog_exit, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The exit action discards the edit, and the cancel action has no
                            // listener of its own here.
                            finishEditing();
                        }
                    }).setNegativeAction(GetResources.StringRes.string_dialog_cancel)
                    .build().show();
        } else {
            finishEditing();
        }
    }

    /**
     * 内容是否有修改
     */
    private boolean isContentModified() {
        // A missing launch text counts as empty, and the comparison uses trimmed input. So launch
        // text "abc" and box "abc  " count as unmodified.
        return !(originalText == null ? "" : originalText).equals(getInputText());
    }

    protected void finishEditing() {
        // The keyboard is hidden before the activity finishes.
        ActivityUtils.hideSoftInput(activity, editText);
        ActivityUtils.finishActivity(activity);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Set before the null check, so every change marks the content as changed, including
            // the setText calls in initEditor.
            contentChanged = true;
            // Subclass hook, which may receive null.
            onContentEdited(s);
            if (s == null) return;
            String content = s.toString();
            // Recounts the whole text after every edit.
            countController.updateCount(countText, content);
        }
    };

    /**
     * 绑定所有视图
     */
    private void bindViews() {
        // initTitleView runs ahead of the other view lookups.
        initTitleView();
        scrollView = (ZPScrollView) findViewById(GetResources.IdRes.mScrollView);
        editText = (MEditText) findViewById(GetResources.IdRes.et_input);
        indicatorLayout = (RelativeLayout) findViewById(GetResources.IdRes.rl_indicator);
        templateText = (MTextView) findViewById(GetResources.IdRes.tv_template);
        countText = (MTextView) findViewById(GetResources.IdRes.tv_count);
    }

    @Override
    protected void initTitleView() {
        titleView = (AppTitleView) findViewById(GetResources.IdRes.title_view);
        // Layouts without a title view skip the title and back arrow setup.
        if (titleView == null) return;
        titleView.setTitle(getTitleText());
        titleView.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back arrow follows the same confirmation path as the back key.
                confirmExit();
            }
        });
    }

    /**
     * 获取输入内容
     */
    protected String getInputText() {
        // Trimmed, so whitespace-only input counts as empty for every check here.
        return editText.getText().toString().trim();
    }

    /**
     * 是否在退出页面的时候需要确认
     */
    protected boolean shouldConfirmExit() {
        // Subclasses return false to leave without the discard dialog.
        return true;
    }

    /**
     * 提示： 最多不能超出字数
     */
    public String getLimitHint() {
        // With the default limit this reads 最多不能超出50字.
        return "最多不能超出" + getMaxLength() + "字";
    }

    /**
     * 检查输入内容是否超出长度
     */
    protected boolean checkLength() {
        // A limit of 0 or less skips InputLimiter. Otherwise, over-limit input shows getLimitHint
        // as a toast and blocks the save.
        if (getMaxLength() > 0 && countController.isOverLimit(getInputText())) {
            T.ss(getLimitHint());
            return false;
        }
        return true;
    }
}
