/*
 * Lets a logged-in boss write a short post with text, pictures and an optional job, then publish
 * it. onCreate wires the text box, emoji panel, picture picker and job chooser, then loads any
 * saved draft on a background thread. Keyboard and emoji-panel switching is shared between
 * inputMode, the panel container's visibility and KeyboardHeightHelper, using short main-handler
 * delays between steps. The job chooser is a fragment placed over the whole content area; it
 * reports back through onJobPicked and is removed by closePositionChooser. Back, whether from the
 * title bar or the key, goes through handleBackPress, which closes the chooser first and otherwise
 * offers to save a draft.
 */
package com.mitera.bradelia.module.company.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.helper.SaveCircleDraftHelper;
import com.mitera.bradelia.module.company.question.view.ImagePickView;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.chat.ChatEmotionView;
import com.mitera.bradelia.views.chat.KeyboardHeightHelper;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

/**
 * @description boss发布动态
 */
public class BossCirclePostActivity extends BaseActivity implements KeywordLinearLayout.OnKeywordStatusCallback {

    /**
     * One tag is used both to add the chooser fragment and to find it again, so
     * closePositionChooser can tell whether the chooser is open.
     */
    private static final String TAG_CHOOSE_POSITION = "fragment_tag_choose_position";

    private AppTitleView titleView;
    private EditText contentEdit;
    private MTextView monitorView;
    private ImageView emojiButton;
    private ChatEmotionView emotionView;
    // 输入状态: 0 表情面板, 1 键盘
    private int inputMode = 1;
    // 选择岗位
    private MTextView choosePositionView;
    private View positionCardView;
    /**
     * Stays 0 until setJob or onJobPicked assigns it. It is passed to the chooser so it can
     * preselect a row, and it goes into every published post.
     */
    private long jobId;
    private LinearLayout container;
    private ImagePickView picView;
    private KeyboardHeightHelper keyboardHelper;
    private NestedScrollView scrollView;

    /**
     * Drives the character counter in monitorView on each edit, and makes publish refuse over-long
     * text.
     */
    private final InputLimiter textLimiter = new InputLimiter(this, 1, 140);

    /**
     * Assigned on the draft-loading thread and null until then, or when no draft exists.
     * handleBackPress compares the current text and pictures against it to decide whether to ask
     * about saving.
     */
    private SaveCircleDraftHelper.DraftBean draft;

    /**
     * Starts the screen for a result, so the caller is answered under requestCode.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, BossCirclePostActivity.class);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    public void onKeywordShowing(boolean isKeywordShowing) {
        // Only the keyboard appearing is acted on. Hiding the panel is posted to the main handler,
        // so it runs on the main thread after this callback returns.
        if (isKeywordShowing) {
            App.get().getMainHandler().post(() -> hideEmojiPanel());
        }
    }

    private void hideEmojiPanel() {
        updateEmojiIcon(true);
        container.setVisibility(View.GONE);
    }

    /**
     * Passes every result on to picView, so image-picker results reach the picture list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (picView != null) {
            picView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_circle_post);
        titleView = findViewById(R.id.atv);
        contentEdit = findViewById(R.id.et_post);
        monitorView = findViewById(R.id.tv_monitor);
        emojiButton = findViewById(R.id.iv_pick_emoji);
        container = findViewById(R.id.ll_boss_circle_post_container);
        picView = findViewById(R.id.ipv_geek_post_pics);
        scrollView = findViewById(R.id.sv_post_parent);
        ((KeywordLinearLayout) findViewById(R.id.parent_view)).setOnKeywordStatusCallback(BossCirclePostActivity.this);
        emotionView = findViewById(R.id.cev_boss_circle_post_emoji);
        emotionView.setInputView(contentEdit);
        emotionView.setCategories(EmotionManager.getInstance().getCategories());
        emotionView.setup();
        // 点击屏幕一次隐藏keyboard
        scrollView.setOnTouchListener(activityTouchListener);
        // The helper treats container as the emoji panel and scrollView as the view it collapses
        // or expands, so later collapseBottomView and expandBottomView calls act on these two
        // views.
        keyboardHelper = new KeyboardHeightHelper(this);
        keyboardHelper.setPanelContainer(container);
        keyboardHelper.setBottomView(scrollView);
        choosePositionView = findViewById(R.id.tv_choose_position);
        positionCardView = findViewById(R.id.i_position_card);
        choosePositionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPositionChooser();
            }
        });
        // The "choose position" entry is shown only when the logged-in user has at least one job.
        int count = LList.getCount(UserManager.getJobList(UserManager.getLoginUser()));
        choosePositionView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        positionCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPositionChooser();
            }
        });
        titleView.setTitle("");
        titleView.applyDefaultStyle();
        // canClick blocks repeat taps: after one tap, further taps are ignored for 1000 ms, so a
        // double tap cannot publish twice.
        titleView.setActionButton("", new OnClickListener() {
            boolean canClick = true;

            @Override
            public void onClick(View v) {
                if (canClick) {
                    canClick = false;
                    onPublishClick();
                    v.postDelayed(() -> enableClick(), 1000);
                }
            }

            private void enableClick() {
                canClick = true;
            }
        });
        titleView.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before inputMode is flipped below, so toggleEmojiPanel sees the mode the
                // user is leaving.
                toggleEmojiPanel();
                // Panel mode (0) to keyboard: hide the panel and show the soft input, then expand
                // the bottom view 100 ms later. Keyboard mode (1) to panel: hide the soft input,
                // show the panel 100 ms later, then expand the bottom view 400 ms after that,
                // letting the keyboard finish closing first.
                if (inputMode == 0) {
                    inputMode = 1;
                    updateEmojiIcon(true);
                    container.setVisibility(View.GONE);
                    ActivityUtils.showSoftInput(BossCirclePostActivity.this, contentEdit);
                    App.get().getMainHandler().postDelayed(() -> hideInputPanelNow(), 100);
                } else {
                    inputMode = 0;
                    updateEmojiIcon(false);
                    ActivityUtils.hideSoftInput(BossCirclePostActivity.this, contentEdit);
                    App.get().getMainHandler().postDelayed(() -> showPanel(), 100);
                }
            }

            private void hideInputPanelNow() {
                hideInputPanel();
            }

            private void showPanel() {
                container.setVisibility(View.VISIBLE);
                App.get().getMainHandler().postDelayed(() -> hidePanelLater(), 400);
            }

            private void hidePanelLater() {
                hideInputPanel();
            }
        });
        contentEdit.setOnTouchListener(touchListener);
        // Called before the watcher is attached, so the publish button starts disabled while the
        // text box is empty.
        refreshPublishState();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // Each edit re-checks whether publish is allowed and refreshes the counter,
                // including the edit made when a draft's text is restored.
                refreshPublishState();
                textLimiter.updateCount(monitorView, s.toString());
            }
        });
        findViewById(R.id.iv_pick_pic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picView.pickImages();
            }
        });

        // Called after the text watcher is attached, so setting the restored draft text also
        // enables publish and updates the counter.
        loadDraft();
    }

    /**
     * Checks run in order. An open chooser is closed and nothing else happens. If there is text or
     * a picture and it matches the loaded draft exactly (for example, the draft "hi" with the same
     * pictures), the screen just finishes. If it differs, a dialog offers to discard, which clears
     * the stored draft, or to save. With no text and no pictures, the draft is cleared and the
     * screen finishes.
     */
    private void handleBackPress() {
        if (closePositionChooser()) {
            return;
        }
        if ((!TextUtils.isEmpty(contentEdit.getText())) || ((picView.getPicList() != null) && (picView.getPicList().size() > 0))) {
            if ((draft != null) && (draft.text != null) && (draft.text.equals(contentEdit.getText().toString())) && picView.getPicList().equals(draft.list)) {
                ActivityUtils.finishActivity(BossCirclePostActivity.this);
            } else {
                new DialogUtils.DialogBuilder(BossCirclePostActivity.this)
                        .setDoubleButton()
                        .setTitle((CharSequence) getString(R.string.circle_edit_save_draft_title))
                        .setNegativeAction(R.string.circle_edit_save_draft_not, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SaveCircleDraftHelper.clearDraft();
                                ActivityUtils.finishActivity(BossCirclePostActivity.this);
                            }
                        })
                        .setPositiveAction(R.string.circle_edit_save_draft, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SaveCircleDraftHelper.saveDraft(contentEdit.getText().toString(), picView.getPicList());
                                ActivityUtils.finishActivity(BossCirclePostActivity.this);
                            }
                        })
                        .build()
                        .show();
            }
        } else {
            SaveCircleDraftHelper.clearDraft();
            ActivityUtils.finishActivity(BossCirclePostActivity.this);
        }
    }

    private void loadDraft() {
        // The draft is read off the main thread. The text box and picture view are then updated
        // through View.post, so setText and setPicList run on the main thread.
        ThreadHelper.newNamedThread(new Runnable() {
            @Override
            public void run() {
                draft = SaveCircleDraftHelper.loadDraft();
                if (draft != null) {
                    if (!TextUtils.isEmpty(draft.text)) {
                        contentEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                contentEdit.setText(draft.text);
                                // Puts the cursor after the restored text, so typing continues at
                                // the end.
                                contentEdit.setSelection(draft.text.length());
                            }
                        });
                    }
                    if ((draft.list != null) && (draft.list.size() > 0)) {
                        picView.post(new Runnable() {
                            @Override
                            public void run() {
                                picView.setPicList(draft.list);
                            }
                        });
                    }
                }
            }
        }).start();

    }

    /**
     * Records only the job id; unlike onJobPicked, it changes no views.
     */
    void setJob(JobBean jobBean) {
        this.jobId = jobBean.id;
    }

    private void refreshPublishState() {
        // The text is trimmed, so whitespace-only input such as three spaces keeps publish
        // disabled.
        boolean emptyContent = LText.empty(contentEdit.getText().toString().trim());
        setPublishEnabled(!emptyContent);
    }

    private void setPublishEnabled(boolean enabled) {
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor((enabled) ? "" : ""));
    }

    private void onPublishClick() {
        publish();
    }

    public void publish() {
        // The limit is checked on trimmed text, the same text that publishPost sends.
        if (textLimiter.isOverLimit(contentEdit.getText().toString().trim())) {
            T.ss("动态最多可输入140字，您已超出");
            return;
        }
        // With pictures, the upload runs first. It shows a progress dialog while running and
        // clears the saved draft on success, and its last callback receives the uploaded pics and
        // mainPic strings and publishes with them. Without pictures, the post is sent at once with
        // null pics.
        if (picView.getPicList().size() != 0) {
            new CirclePostHelper.UploadPicsTask(picView.getPicList(),
                    new CirclePostHelper.UploadCallback() {
                        @Override
                        public void onStart() {
                            showProgressDialog("", false);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess() {
                            SaveCircleDraftHelper.clearDraft();
                        }
                    },
                    (pics, mainPic) -> publishPost(pics, mainPic)).execute();
        } else {
            publishPost(null, null);
        }
    }

    /**
     * The post carries jobId, which is 0 if no job was chosen, and the trimmed text.
     */
    private void publishPost(String pics, String mainPic) {
        CirclePostHelper.sendPost(this,
                CirclePostHelper.Post.newBuilder()
                        .setJobId(jobId)
                        .setContent(contentEdit.getText().toString().trim())
                        .setPics(pics)
                        .setMainPic(mainPic)
                        .build()
        );
    }

    // 打开岗位选择
    public void openPositionChooser() {
        // The keyboard is hidden before the chooser covers android.R.id.content. The current jobId
        // is passed so the chooser can highlight it. commitAllowingStateLoss lets the commit go
        // through even after the activity state has been saved, instead of throwing.
        ActivityUtils.hideSoftInput(this);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.activity_new_enter_up_glide, R.anim.activity_new_exit_up_glide)
                .replace(android.R.id.content, BossOnlinePositionFragment.newInstance(jobId), TAG_CHOOSE_POSITION)
                .commitAllowingStateLoss();
    }

    /**
     * Returns true only when the tagged fragment was found and removed, bringing the keyboard
     * back. It returns false otherwise, so handleBackPress moves on to the draft logic.
     */
    public boolean closePositionChooser() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CHOOSE_POSITION);
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.activity_new_enter_up_glide, R.anim.activity_new_exit_up_glide)
                    .remove(fragment)
                    .commitAllowingStateLoss();
            ActivityUtils.showSoftInput(this, contentEdit);
            return true;
        }
        return false;
    }

    public void onJobPicked(JobBean bean) {
        // Swaps the "choose position" entry for a job card filled from the bean.
        choosePositionView.setVisibility(View.GONE);
        positionCardView.setVisibility(View.VISIBLE);
        BossOnlinePositionFragment.bindJobCard(positionCardView, bean);
        this.jobId = bean.id;
        refreshPublishState();
    }

    @Override
    protected boolean isCustomConfigEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled like the title bar's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On a tap in the text box, an open emoji panel collapses the bottom view, and 300 ms
            // later the bottom view is expanded again. Returning false lets the EditText still
            // take focus and place the cursor.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (container.getVisibility() == View.VISIBLE) {
                    if (keyboardHelper != null) {
                        keyboardHelper.collapseBottomView();
                    }
                }
                App.get().getMainHandler().postDelayed(() -> hidePanelDelayed(), 300);
            }
            return false;
        }

        private void hidePanelDelayed() {
            hideInputPanel();
        }
    };

    private void updateEmojiIcon(boolean isInputMode) {
        emojiButton.setImageResource(isInputMode ? R.mipmap.icon_replay_face : R.mipmap.ic_replay_keyboard);
    }

    /**
     * Does nothing until keyboardHelper exists. It collapses the bottom view while the keyboard is
     * showing or in panel mode, and otherwise expands it.
     */
    private void toggleEmojiPanel() {
        if (keyboardHelper == null) {
            return;
        }
        if (keyboardHelper.isKeyboardShowing()) {
            keyboardHelper.collapseBottomView();
        } else {
            if (inputMode == 0) {
                keyboardHelper.collapseBottomView();
            } else {
                keyboardHelper.expandBottomView();
            }
        }
    }

    /**
     * Expands the bottom view through keyboardHelper; it does nothing if the helper is null.
     */
    private void hideInputPanel() {
        if (keyboardHelper != null) {
            keyboardHelper.expandBottomView();
        }
    }

    /**
     * Set by any ACTION_MOVE between ACTION_DOWN and ACTION_UP, so a scroll counts as a drag.
     */
    private boolean touchMoved = false;

    private View.OnTouchListener activityTouchListener = (v, event) -> onActivityTouch(v, event);

    /**
     * On ACTION_UP, a touch that lands outside the focused EditText, or one that was a drag, hides
     * the keyboard and the panel. Returning false in every case lets the scroll view keep
     * scrolling.
     */
    private boolean onActivityTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchMoved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!touchMoved) {
                touchMoved = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean outside = CommonUiUtils.isTouchOutsideEditText(getCurrentFocus(), event);
            if (outside || touchMoved) {
                hideKeyboardAndPanel();
            }
        }
        return false;
    }

    private void hideKeyboardAndPanel() {
        container.setVisibility(View.GONE);
        ActivityUtils.hideSoftInput(BossCirclePostActivity.this, contentEdit);
        hideInputPanel();
    }
}
