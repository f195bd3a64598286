/*
 * Drives the audience comment panel from a shared room state. It shows, hides or dims the comment
 * list, feeds it either a page of slide timestamps or queued live comments, and lays the list and
 * input bar out for the current orientation. It also runs the pop-up input panel: soft keyboard,
 * character cap, avatar picker dialog and sending through the audience view model. Visibility
 * changes mostly work by changing the state object and posting it again on viewModel.commentsData.
 * applyConfiguration stores a pending configuration that the next bindState applies once and then
 * clears. initViews runs only when the input panel view exists, and release detaches the avatar
 * observer and resets the shared room state.
 */
package com.mitera.bradelia.live.get.audience.mvp.presenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.get.audience.gift.GiftListDialog;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceCommentModel;
import com.mitera.bradelia.live.get.audience.mvp.view.CommentPanelHolder;
import com.mitera.bradelia.live.get.audience.viewmodel.GetAudienceViewModel;
import com.mitera.bradelia.live.get.comment.LiveRoomState;
import com.mitera.bradelia.live.util.MaxLengthFilter;
import com.mitera.bradelia.live.util.SoftKeyboardWatcher;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.RealNameDialog;
import com.mitera.bradelia.views.SingleClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.bean.user.GetRealNameAnonymityModel;

import zpui.lib.ui.utils.DensityUtils;

public class LiveCommentInputPresenter extends BaseViewHolder2<CommentPanelHolder, LiveRoomState> implements View.OnClickListener {
    private FragmentActivity activity;
    private View rootView;
    private View commentView;
    /**
     * The same object is changed in place by click handlers and posted again, so its flags outlive
     * a single bind.
     */
    private LiveRoomState state;//房间信息
    private RealNameDialog realNameDialog;
    private EditText commentInput;//输入框
    private View bgView;
    private SimpleDraweeView avatarView;
    private ConstraintLayout commentLayout;//输入区布局
    private TextView sendView;
    private GetAudienceViewModel viewModel;
    /**
     * False while the soft keyboard is showing; the keyboard watcher sets it.
     */
    private boolean panelVisible = true;
    /**
     * Set by applyConfiguration and cleared at the end of bindState, so the orientation layout is
     * applied once per change.
     */
    private Configuration configuration;

    public LiveCommentInputPresenter(CommentPanelHolder view, View commentView) {
        super(view);
        this.rootView = view.getRootView();
        if (rootView == null) {
            return;
        }
        this.commentView = commentView;
        // Without an input panel, the holder's comment views are reset and initViews later returns
        // early, so no input listeners are attached.
        if (commentView == null) {
            view.resetCommentViews();
        }
        // The cast requires the root view's context to be a FragmentActivity; the view model is
        // scoped to that activity.
        this.activity = (FragmentActivity) rootView.getContext();
        viewModel = GetAudienceViewModel.create(activity);
        initViews();
    }

    public void bindState(LiveRoomState state) {
        this.state = state;
        // hidden removes the whole comment area, while invisible below only hides the list and
        // keeps its space.
        if (state.hidden) {
            view.setCommentVisible(false);
        } else {
            view.setCommentVisible(true);
            if (state.invisible) {
                view.getCommentDisplay().setVisibility(View.INVISIBLE);
            } else {
                if (view.getCommentDisplay().getVisibility() != View.VISIBLE) {
                    view.getCommentDisplay().setVisibility(View.VISIBLE);
                }

                // Slide timestamps take priority, so queued comments stay in state.comments until
                // a bind with no timestamps pending.
                if (!LList.isEmpty(state.pptTimestamps)) {
                    // Page 1 replaces the list contents; later pages are added to it.
                    boolean reset = state.page == 1;
                    view.getCommentDisplay().showComments(state.hasMore, reset, state.pptTimestamps);
                    // Cleared after display so a later bind of the same state does not show them
                    // twice.
                    state.pptTimestamps.clear();
                    //默认加载更多
                    view.getCommentDisplay().getRvCommentList().setLoadingListener(new XRecyclerView2.LoadingListener() {
                        @Override
                        public void onRefresh() {
                            // Pull-to-refresh asks for the page after the current one, for example
                            // page 2 after page 1.
                            viewModel.loadComments(state.page + 1);
                        }

                        @Override
                        public void onLoadMore() {

                        }
                    });
                } else if (!LList.isEmpty(state.comments)) {
                    // Each queued comment is sent to the list once, the queue is emptied, and
                    // pull-to-refresh is turned off for live comments.
                    for (CommentItemBean comment : state.comments) {
                        view.getCommentDisplay().dispatchMessage(comment);
                    }
                    state.comments.clear();
                    view.getCommentDisplay().setEnableRefresh(false);
                }
            }
        }

        //评论区布局
        if (configuration != null) {
            ConstraintLayout.LayoutParams pl = (ConstraintLayout.LayoutParams) view.getCommentDisplay().getLayoutParams();

            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape width is the shorter screen side; on a 1080 by 2340 screen the list is
                // 1080 pixels wide.
                int w = Math.min(App.get().getDisplayWidth(), App.get().getDisplayHeight());
                pl.width = w;
                pl.bottomMargin = activity.getResources().getDimensionPixelSize(LiveResources.DimenRes.live_comment_list_margin_bottom);
            } else {
                pl.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                // In portrait, the bottom margin depends on whether the input bar shows, that is
                // on room types 1 and 4.
                if (isCommentEnabled()) {
                    pl.bottomMargin = activity.getResources().getDimensionPixelSize(LiveResources.DimenRes.live_comment_view_margin_bottom);
                } else {
                    pl.bottomMargin = activity.getResources().getDimensionPixelSize(LiveResources.DimenRes.live_comment_list_margin_bottom);
                }
            }
        }
        //横屏时显示退出全屏按钮
        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.getFullShrinkIcon().setVisibility(View.VISIBLE);
            } else {
                view.getFullShrinkIcon().setVisibility(View.GONE);
            }
        }

        //消息开关
        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.getMsgSwitchIcon().setVisibility(View.VISIBLE);
                view.getMsgSwitchIcon().setSelected(true);
            } else {
                view.getMsgSwitchIcon().setVisibility(View.GONE);
            }
        }

        //评论区打开关闭
        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, tapping the root toggles the list. Type 2 rooms track this with
                // viewModel.flagData and hide the list directly when it turns off. Other types
                // flip state.hidden and post the state again.
                if (state.type == 2) {
                    view.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewModel.flagData.getValue() != null && viewModel.flagData.getValue()) {
                                viewModel.flagData.postValue(false);
                                view.getCommentDisplay().setVisibility(View.INVISIBLE);
                            } else {
                                viewModel.flagData.postValue(true);
                                viewModel.commentsData.postValue(state);
                            }
                        }
                    });
                } else {
                    view.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            state.hidden = !state.hidden;
                            viewModel.commentsData.postValue(state);
                        }
                    });
                }

                // Gift icon and input bar are shown 200 ms later on the main thread, only for
                // rooms where commenting is enabled.
                if (isCommentEnabled()) {
                    App.get().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.getGiftIcon().setVisibility(View.VISIBLE);
                            view.getCommentInputLayout().setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }

            } else {
                // Portrait drops the root tap handler, so tapping no longer toggles comments.
                view.getRootView().setOnClickListener(null);
            }
        }

        if (configuration != null) {
            ConstraintLayout.LayoutParams inputLayoutParams = (ConstraintLayout.LayoutParams) view.getCommentInputLayout().getLayoutParams();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                inputLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                // Landscape frees the input bar from the left edge and fixes it at 180 dp wide;
                // portrait pins it left with width 0, which a ConstraintLayout stretches between
                // constraints.
                inputLayoutParams.width = DensityUtils.dp2px(view.getRootView().getContext(), 180.0F);
            } else {
                inputLayoutParams.leftToLeft = view.getRootView().getId();
                inputLayoutParams.width = 0;
            }
            view.getCommentInputLayout().setLayoutParams(inputLayoutParams);
            view.getRootView().requestLayout();
            // Clearing here makes the blocks above run only on the first bind after an orientation
            // change.
            this.configuration = null;
        }

        // Room types 2 and 10 reset the holder's comment views after every bind.
        if (state.type == 2 ||
                state.type == 10) {
            view.resetCommentViews();
        }


    }

    public void applyConfiguration(Configuration newConfig) {
        // Before the first bindState there is no state to post, so the change is dropped.
        if (state == null) {
            return;
        }
        this.configuration = newConfig;
        // Both flags are cleared so the comments start visible in the new orientation.
        state.hidden = false;
        state.invisible = false;
        viewModel.commentsData.postValue(state);
    }

    @Override
    public void onClick(View v) {
        if (v == view.getCommentInputText()) {
            if (commentView != null) {
                commentView.setVisibility(View.VISIBLE);
            }
            // Tapping the placeholder text opens the full input panel and focuses its EditText
            // with the keyboard.
            ActivityUtils.showSoftInput(activity, commentInput);
        } else if (v == bgView) {
            ActivityUtils.hideSoftInput(activity, commentInput);
            if (panelVisible) {
                if (view.getCommentDisplay() != null) {
                    view.getCommentDisplay().setStatus(0);
                    view.getCommentDisplay().scrollToBottom();
                    // Runs 300 ms after the hide request. It closes the input panel and brings
                    // back the gift icon and input bar when commenting is enabled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (commentView != null) {
                                commentView.setVisibility(View.GONE);
                                if (isCommentEnabled()) {
                                    view.getGiftIcon().setVisibility(View.VISIBLE);
                                    view.getCommentInputLayout().setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 300);
                }
            } else {
                if (view.getCommentDisplay() != null) {
                    view.getCommentDisplay().setStatus(0);
                    view.getCommentDisplay().scrollToBottom();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (commentView != null) {
                                commentView.setVisibility(View.GONE);
                                if (isCommentEnabled()) {
                                    view.getGiftIcon().setVisibility(View.VISIBLE);
                                    view.getCommentInputLayout().setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 300);
                }
            }
        } else if (v == view.getGiftIcon()) {
            GiftListDialog giftListDialog = new GiftListDialog(activity);
            giftListDialog.release();
        } else if (v == view.getFullShrinkIcon()) {
            //全屏切换竖屏
            if (activity != null) {
                // The exit-fullscreen icon forces sensor portrait, which leads to a configuration
                // change.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else if (v == view.getMsgSwitchIcon()) {
            if (state == null) {
                return;
            }
            // The switch's selected look mirrors comment visibility; it starts selected in
            // initViews.
            state.invisible = !state.invisible;
            viewModel.commentsData.postValue(state);
            view.setMsgSwitchSelected(!state.invisible);
        }
    }

    /**
     * Does nothing without an input panel; otherwise it restores the bar for enabled rooms and
     * scrolls the list to its newest item.
     */
    public void restoreInputPanel() {
        if (commentView == null) {
            return;
        }

        if (isCommentEnabled()) {
            view.getCommentInputLayout().setVisibility(View.VISIBLE);
            view.getGiftIcon().setVisibility(View.VISIBLE);
        }

        if (view.getCommentDisplay() != null) {
            view.getCommentDisplay().setStatus(0);
            view.getCommentDisplay().scrollToBottom();
        }
    }

    /**
     * Commenting is enabled only for room types 1 and 4, and only when the holder has an input
     * bar.
     */
    private boolean isCommentEnabled() {
        if (state == null) return false;
        if (view.getCommentInputLayout() == null) return false;

        return state.type == 1 ||
                state.type == 4;
    }

    public void release() {
        if (view.getCommentDisplay() != null) {
            view.getCommentDisplay().release();
        }
        // The avatar observer is bound to the activity, so it is removed with this view.
        if (viewModel != null) {
            viewModel.userInfoData.removeObservers(activity);
        }
        // Resets the shared room state instance, which other users of LiveRoomState also see.
        LiveRoomState.getInstance().reset();
    }

    private void initViews() {
        if (commentView == null) return;
        // These lookups assume the input panel layout contains every id; initViews returns early
        // when commentView is null.
        bgView = commentView.findViewById(LiveResources.IdRes.view_bg_comment_input);
        commentInput = commentView.findViewById(LiveResources.IdRes.et_comment_input);
        avatarView = commentView.findViewById(LiveResources.IdRes.iv_view_comment_input_avatar);
        commentLayout = commentView.findViewById(LiveResources.IdRes.cl_comment_input);
        sendView = commentView.findViewById(LiveResources.IdRes.tv_send);

        bgView.setOnClickListener(this);
        view.getCommentInputText().setOnClickListener(this);
        view.getGiftIcon().setOnClickListener(this);
        view.getFullShrinkIcon().setOnClickListener(this);
        view.getMsgSwitchIcon().setSelected(true);
        view.getMsgSwitchIcon().setOnClickListener(this);

        // MaxLengthFilter caps the input at 120, while the toast speaks of 60 characters.
        // StringUtils2.getCharLength measures the same 120 limit, so the toast shows once the cap
        // is reached.
        commentInput.setFilters(new InputFilter[]{new MaxLengthFilter(120)});
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                String trimmed = s.toString().trim();
                int length = StringUtils2.getCharLength(trimmed);
                // The toast fires only when the trimmed length equals exactly 120, not when it
                // goes above it.
                if (length == 120) {
                    ToastUtils.showText(activity, "最多输入60个字");
                }
            }
        });

        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Done and Next close the keyboard and consume the action; other actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    ActivityUtils.hideSoftInput(activity, commentInput);
                    return true;
                }
                return false;
            }
        });

        // Keeps both avatar views in step with userInfoData, including picks made in the real-name
        // dialog.
        viewModel.userInfoData.observe(activity, new Observer() {
            @Override
            public void onChanged(Object o) {
                GetRealNameAnonymityModel userInfoModel = (GetRealNameAnonymityModel) o;

                if (userInfoModel != null) {
                    view.getCommentInputAvatar().setImageURI(userInfoModel.getCurAvatar());
                    avatarView.setImageURI(userInfoModel.getCurAvatar());
                }
            }
        });
        view.getCommentInputAvatar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRealNameAnonymityModel userInfoModel = viewModel.userInfoData.getValue();

                if (userInfoModel == null || activity == null) return;
                // In landscape the bar avatar goes in as relativeView2, so the dialog opens with
                // no anchor. In portrait it goes in as centerView, so the dialog is anchored
                // there.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showRealNameDialog(null, view.getCommentInputLayout(), null, userInfoModel);
                } else {
                    showRealNameDialog(null, null, view.getCommentInputLayout(), userInfoModel);
                }
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GetRealNameAnonymityModel userInfoModel = viewModel.userInfoData.getValue();

                if (userInfoModel == null || activity == null) return;
                // In landscape the panel avatar opens the dialog with no anchor; in portrait it
                // anchors the dialog to the input layout.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showRealNameDialog(null, commentLayout, null, userInfoModel);
                } else {
                    showRealNameDialog(commentLayout, null, null, userInfoModel);
                }
            }
        });

        sendView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendComment();
            }
        });

        SoftKeyboardWatcher.watchSoftKeyboard(activity, new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // While the keyboard is up, the bar and gift icon stay hidden and panelVisible is
                // false, which the background tap handler reads.
                view.getGiftIcon().setVisibility(View.GONE);
                view.getCommentInputLayout().setVisibility(View.GONE);
                panelVisible = false;
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                panelVisible = true;
                if (view.getCommentDisplay() != null) {
                    view.getCommentDisplay().setStatus(0);
                    view.getCommentDisplay().scrollToBottom();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (commentView != null) {
                                commentView.setVisibility(View.GONE);
                                if (isCommentEnabled()) {
                                    view.getGiftIcon().setVisibility(View.VISIBLE);
                                    view.getCommentInputLayout().setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 300);
                }
                // Hiding the keyboard also closes an open real-name dialog.
                if (realNameDialog != null && realNameDialog.isShowing()) {
                    realNameDialog.dismiss();
                }
            }
        });
    }

    private void sendComment() {
        if (commentInput == null) {
            return;
        }
        // Blank or whitespace-only input is not sent.
        String message = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The record id and room id come from recordData, so it must hold a value before sending.
        AudienceCommentModel model = viewModel.recordData.getValue();
        String avatarUrl = "";
        String user_name = "";
        // Without user info, the name and avatar go out as empty strings.
        if (viewModel.userInfoData.getValue() != null) {
            avatarUrl = viewModel.userInfoData.getValue().getCurAvatar();
            user_name = viewModel.userInfoData.getValue().getCurName();
        }
        view.getCommentDisplay().setStatus(0);

        viewModel.sendGiftMessage(model.roomInfo.getRecordId(), model.roomInfo.liveRoomId, 0, message, avatarUrl, user_name, new GetAudienceViewModel.SendGiftCallback() {
            @Override
            public void onSuccess() {
                // On success the text is cleared, the keyboard and panel close, and the list
                // scrolls to the newest item.
                commentInput.setText("");
                ActivityUtils.hideSoftInput(activity, commentInput);
                T.ss("发送成功");
                view.getCommentDisplay().scrollToBottom();
                if (commentView != null) {
                    commentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Code 200010 also clears the input and shows a fixed prohibited-content toast;
                // other failures show the server's message.
                if (code == 200010) {
                    commentInput.setText("");
                    T.ss("内容包含违禁字符，请修改后重试");
                } else {
                    T.ss(message);
                }
            }
        });
    }

    /**
     * Replaces any earlier dialog reference, so the keyboard watcher can dismiss only the latest
     * one.
     */
    private void showRealNameDialog(View relativeView, View relativeView2, View centerView, GetRealNameAnonymityModel userInfoModel) {
        realNameDialog = new RealNameDialog(activity);
        realNameDialog.setListener(new RealNameDialog.RealNameDialogListener() {
            @Override
            public void onShow(boolean isCheck) {

            }

            @Override
            public void onModelSelected(GetRealNameAnonymityModel anonymityModel) {
                if (anonymityModel != null) {
                    // Set synchronously, so the userInfoData observer updates both avatars right
                    // away.
                    viewModel.userInfoData.setValue(anonymityModel);
                }
            }

            @Override
            public void onDismiss(boolean isCheck) {

            }
        });
        // Precedence is relativeView2, then relativeView, then centerView. relativeView2 opens
        // with a null anchor, and if all three are null no dialog is shown.
        if (relativeView2 != null) {
            realNameDialog.show(null, (ViewGroup) rootView, userInfoModel);
        } else if (relativeView != null) {
            realNameDialog.show(relativeView, (ViewGroup) rootView, userInfoModel);
        } else if (centerView != null) {
            realNameDialog.show(centerView, (ViewGroup) rootView, userInfoModel);
        }
    }
}
