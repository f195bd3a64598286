/*
 * Shows the live-room comment stream for the anchor side. It holds a RecyclerView of comments and
 * gifts, a gift reward layout, a one-line entry banner, a pinned announcement area and a top job
 * card. showComment is the entry point; it routes each CommentItemBean by msgType to the adapter,
 * the gift layout, the entry queue, the announcement area or the view model. Entry messages wait
 * in a bounded queue that a Timer drains once per second through a Handler, so they reach the
 * views on the constructing thread. scrollState and newMsgCount track whether the reader has
 * scrolled away, choosing between auto-scrolling and a new-message button. release cancels the
 * timer and unregisters the gift broadcast receiver.
 */
package com.mitera.bradelia.live.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorStatusInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.LiveEventState;
import com.mitera.bradelia.live.boss.live.viewmodel.AnchorViewModel;
import com.mitera.bradelia.live.geek.audience.adapter.CommentAdapter;
import com.mitera.bradelia.live.geek.audience.adapter.GiftViewBinder;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailUpdateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TimeEvent;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.util.ThemeColors;
import com.mitera.bradelia.live.widget.giftwidget.RewardLayout;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 显示弹幕的view
 */
public class BCommentDisplayView extends LinearLayout {

    private final Context context;
    private ConstraintLayout topJobArea;
    private MTextView jobTitle;
    private MTextView salary;
    private MTextView subTitle;
    private ConstraintLayout announceArea;

    private AnchorViewModel viewModel;
    private RewardLayout giftLayout;
    private MTextView enterRoomText;
    private TopMessageTextView announceView;
    private RecyclerView commentList;
    private CommentAdapter commentAdapter;
    private GiftViewBinder giftAdapter;
    /**
     * Id of the announcement currently pinned; an unpin message hides the area only when its id
     * matches this one.
     */
    private long pinnedMsgId;
    /**
     * announceVisible and jobAreaVisible record what should be showing, so setPanelHidden can
     * restore those areas after the panel was hidden.
     */
    private boolean announceVisible;
    private boolean jobAreaVisible;
    /**
     * While true, the delayed announcement task marks the announcement as visible but leaves its
     * area hidden.
     */
    private boolean panelHidden;
    /**
     * The latest delayed show task, kept so a newer announcement or an unpin can cancel it before
     * it runs.
     */
    private Runnable showAnnounceTask;


    public BCommentDisplayView(Context context) {
        this(context, null);
    }

    public BCommentDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BCommentDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        // The context is cast directly, so this view can only be built with a FragmentActivity
        // context.
        viewModel = AnchorViewModel.obtain((FragmentActivity) context);
        initViews();

        // The handler must exist before the timer is scheduled, because drainTask can send to it
        // on its first tick at delay 0. The queue, timer and task fields are initialized right
        // after super, so they are ready by this point.
        handler = new CommentHandler(this);
        // A one-second period means at most one entry banner is shown per second.
        timer.schedule(drainTask, 0, 1 * 1000);

        BroadcastUtils.registerReceiver(context, giftReceiver, "com.mitera.ACTION_GIFT_SELECTED");

    }

    private CommentHandler handler;

    /**
     * A Handler built without a looper binds to the constructing thread's looper, so banners are
     * drawn there and not on the Timer thread. The view is held weakly so pending messages do not
     * keep it alive.
     */
    private static class CommentHandler extends Handler {
        private WeakReference<BCommentDisplayView> viewRef;

        public CommentHandler(BCommentDisplayView view) {
            viewRef = new WeakReference<>(view);

        }

        @Override
        public void handleMessage(Message msg) {
            viewRef.get().showEnterRoomText((CommentItemBean) msg.obj);
        }
    }

    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.mitera.ACTION_GIFT_SELECTED")) {
                GiftBean giftBean = (GiftBean) intent.getSerializableExtra("giftBean");
                if (giftBean != null) {
                    // If the layout field is null, a new RewardLayout is created before the gift
                    // is added.
                    if (giftLayout == null) giftLayout = new RewardLayout(context);
                    giftLayout.addGift(giftBean);
                    scrollToBottom();   //弹出不走showComment的 需要滚动到底部
                }
            }
        }
    };

    /**
     * Fair, with capacity 100. showComment fills it and the Timer thread drains it, and
     * ArrayBlockingQueue handles that cross-thread access.
     */
    private volatile ArrayBlockingQueue<CommentItemBean>
            pendingQueue = new ArrayBlockingQueue<>(100, true);

    /**
     * 0 means the list follows new messages. 1 means a touch was released away from the bottom, so
     * new messages raise the hint button instead of scrolling.
     */
    private int scrollState = 0; //0 正常 1 滚动
    private int newMsgCount = 0; //记录未读消息条数
    private Timer timer = new Timer();

    private TimerTask drainTask = new TimerTask() {
        @Override
        public void run() {

            try {
                // poll() returns at once when nothing is queued, so at most one entry is
                // shown per tick.
                CommentItemBean msg = pendingQueue.poll(0, TimeUnit.MILLISECONDS);
                if (msg == null) {
                    return;
                }
                // The Timer thread does not touch views; the entry is passed to the handler
                // instead.
                Message subMsg = new Message();
                subMsg.obj = msg;
                handler.sendMessage(subMsg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public void showComment(final CommentItemBean commentItemBean) {

        if (commentItemBean == null) {
            return;
        }

        // Types 0 and 20 append a row and update the new-message hint. 11 goes to the entry queue,
        // 17 updates an existing row and 1 is a gift. 22 pins or unpins an announcement, 12 and 28
        // append and always scroll, and 25 posts a job selection. Any other type is ignored.
        switch (commentItemBean.msgType) {
            case 0:
            case 20:
                trimIfOverflow();
                commentAdapter.addComment(commentItemBean);
                updateNewMsgHint(commentItemBean);
                break;
            case 11:
                //入场消息排队显示
                enqueueComment(commentItemBean);
                break;
            case 17:
                commentAdapter.updateComment(commentItemBean);
                break;
            case 1: {
                GiftBean giftBean;
                // A message without an attached GiftBean is converted field by field, with the
                // message id as gift id and the message text as gift name.
                if (commentItemBean.giftBean != null) {
                    giftBean = commentItemBean.giftBean;
                } else {
                    giftBean = new GiftBean();
                    giftBean.giftId = commentItemBean.msgId;
                    giftBean.userId = commentItemBean.msgSenderId;
                    giftBean.userName = commentItemBean.msgSenderName;
                    giftBean.schoolName = commentItemBean.msgSenderSchool;
                    giftBean.name = commentItemBean.msg;
                    giftBean.tinyUrl = commentItemBean.msgIcon;
                    giftBean.giftType = commentItemBean.msgSpecialType;
                    giftBean.giftCount = commentItemBean.msgSendNum;
                }
                // Special type 1 skips the reward layout and posts a special-gift event to the
                // view model instead; either way a gift row is added to the list.
                if (commentItemBean.msgSpecialType == 1) {
                    AnchorViewModel.obtain((FragmentActivity) context).eventLiveData.postValue(LiveEventState.specialGift());
                } else {
                    giftLayout.addGift(giftBean);
                }
                trimIfOverflow();
                CommentItemBean commentItemBean1 = new CommentItemBean(giftBean);
                commentAdapter.addComment(commentItemBean1);
                updateNewMsgHint(commentItemBean1);
            }
            break;
            case 22: {
                //公告
                if (commentItemBean.top) {
                    String preStr = "  正在回答 ";
                    String content = preStr + commentItemBean.msg;
                    announceView.setContent(content);
                    // The content changes at once, but the area appears 600 ms after the last
                    // announcement of a quick series, because each one cancels the pending task.
                    App.get().getMainHandler().removeCallbacks(showAnnounceTask);
                    showAnnounceTask = new Runnable() {
                        @Override
                        public void run() {
                            if (announceArea != null) {
                                if (!panelHidden) {
                                    announceArea.setVisibility(View.VISIBLE);
                                }
                                announceVisible = true;
                            }
                        }
                    };
                    App.get().getMainHandler().postDelayed(showAnnounceTask, 600);
                    pinnedMsgId = commentItemBean.msgId;
                } else if (pinnedMsgId == commentItemBean.msgId) {
                    //hide the pinned message if applicable
                    App.get().getMainHandler().removeCallbacks(showAnnounceTask);
                    // Removing the pending task first keeps a delayed show from reopening the area
                    // just hidden.
                    announceArea.setVisibility(View.GONE);
                    announceVisible = false;
                }

            }
            break;

            case 12: {

                commentAdapter.addComment(commentItemBean);
                scrollToBottom();

            }
            break;
            case 28: {

                commentAdapter.addComment(commentItemBean);
                scrollToBottom();

            }
            break;
            case 25: {
                //设置职位
                if (context instanceof FragmentActivity) {
                    // The TimeEvent's timestamp field carries the message id; showJobInfo later
                    // matches that value against job ids. postValue works from any thread and
                    // replaces any earlier value.
                    AnchorViewModel viewModel = AnchorViewModel.obtain((FragmentActivity) context);
                    TimeEvent event = viewModel.audienceEventLiveData.getValue();
                    if (event == null) {
                        event = new TimeEvent(commentItemBean.msgId);
                    } else {
                        event.timestamp = commentItemBean.msgId;
                    }
                    viewModel.audienceEventLiveData.postValue(event);
                }
            }
            break;
        }
    }

    /**
     * 自动滚动到底部
     */
    public void scrollToBottom() {
        // With one row or none nothing is scrolled. The 100 ms delay lets the newly added row be
        // laid out before the list scrolls to it.
        if (commentAdapter.getItemCount() > 1) {
            App.get().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) commentList.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(commentAdapter.getItemCount() - 1, 0);
                }
            }, 100);
        }
    }


    public void release() {
        if (giftLayout != null) {
            giftLayout.clear();
        }
        // A cancelled Timer cannot be scheduled again, so entry banners stop for good after
        // release.
        timer.cancel();
        BroadcastUtils.unregisterReceiver(context, new BroadcastReceiver[]{giftReceiver});
    }

    public void showJobInfo(FragmentActivity activity, TimeEvent value) {
        JobInfoBean jobInfo = null;
        // A timestamp of 0 or less selects no job, and the card is left as it was.
        if (value.timestamp > 0) {
            RecruitDetailUpdateEvent jobListEvent = AudienceViewModel.getInstance(activity).jobListData.getValue();
            if (jobListEvent != null && jobListEvent.detail != null) {
                List<JobInfoBean> jobs = jobListEvent.detail.jobList;
                if (!LList.isEmpty(jobs)) {
                    for (JobInfoBean job : jobs) {
                        // Jobs are matched by id against the job list in the audience view model;
                        // if none matches, the card keeps what it showed before.
                        if (job.id == value.timestamp) {
                            jobInfo = job;
                            break;
                        }
                    }
                }
            }
        }

        if (jobInfo != null) {
            topJobArea.setVisibility(View.VISIBLE);
            jobAreaVisible = true;
            jobTitle.setText(jobInfo.name, View.GONE);
            salary.setText(jobInfo.salary, View.GONE);
            // The subtitle reads address·degree, with ·experience added only when present. For
            // example, address A, degree B and no experience give "A·B".
            StringBuilder builder = new StringBuilder();
            builder.append(jobInfo.address);
            builder.append("·");
            builder.append(jobInfo.graduateDegree);
            if (!TextUtils.isEmpty(jobInfo.experienceName)) {
                builder.append("·");
                builder.append(jobInfo.experienceName);
            }
            subTitle.setText(builder.toString(), View.GONE);
        }

    }

    public void hideJobInfo() {
        topJobArea.setVisibility(View.GONE);
        jobAreaVisible = false;
    }

    /**
     * 设置组件是否隐藏，在关闭组件后，需要隐藏所有view
     */
    public void setPanelHidden(boolean hidden) {
        panelHidden = hidden;
        // Hiding also hides the new-message button. Showing does not bring it back; only
        // updateNewMsgHint does.
        if (hidden) {
            commentList.setVisibility(View.GONE);
            announceArea.setVisibility(View.GONE);
            topJobArea.setVisibility(View.GONE);
            newMsgButton.setVisibility(View.GONE);
        } else {
            commentList.setVisibility(View.VISIBLE);
            // Only areas whose flags are still set come back, so an announcement unpinned while
            // hidden stays hidden.
            if (announceVisible) {
                announceArea.setVisibility(View.VISIBLE);
            }
            if (jobAreaVisible) {
                topJobArea.setVisibility(View.VISIBLE);
            }
        }
    }

    private ZPUIRoundButton newMsgButton;

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LiveResources.LayoutRes.live_view_b_comment_display, this);
        announceArea = view.findViewById(LiveResources.IdRes.cl_announce_area);
        topJobArea = view.findViewById(LiveResources.IdRes.cl_top_job_area);
        jobTitle = view.findViewById(LiveResources.IdRes.tv_job_title);
        salary = view.findViewById(LiveResources.IdRes.tv_salary);
        subTitle = view.findViewById(LiveResources.IdRes.tv_sub_title);
        giftLayout = view.findViewById(LiveResources.IdRes.gift_reward_layout);
        enterRoomText = view.findViewById(LiveResources.IdRes.tv_enter_room);
        announceView = view.findViewById(LiveResources.IdRes.stv_announce);
        newMsgButton = view.findViewById(LiveResources.IdRes.btn_new_msg);

        // 评论显示效果
        commentList = view.findViewById(LiveResources.IdRes.rv_comment_list);
        //设置礼物适配器
        giftAdapter = new GiftViewBinder(context);
        giftLayout.setAdapter(giftAdapter);

        //设置评论适配器
        commentAdapter = new CommentAdapter(context);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        commentList.setLayoutManager(layoutManager);
        commentList.setAdapter(commentAdapter);

        commentList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release of a touch updates scrollState: lifting at the bottom sets 0,
                // anywhere else sets 1. Returning false leaves the scroll gesture to the
                // RecyclerView.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isAtBottom(commentList)) {
                        scrollState = 0;
                    } else {
                        scrollState = 1;
                    }
                }
                return false;
            }
        });

        //check if we're scrolling or at the bottom/still
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the last row by any scroll clears the unread count and hides the
                // button.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    scrollState = 0;
                    newMsgCount = 0;
                    newMsgButton.setVisibility(View.GONE);
                }
            }
        });
        newMsgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only scrolls and hides the button; onScrolled clears the count once
                // the last row is fully visible.
                commentList.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
                newMsgButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 这里是显示入场的面板
     */
    private void showEnterRoomText(CommentItemBean commentItemBean) {
        // A sender equal to the current user gets a welcome line instead of the "name 来了" text.
        if (UserManager.getUid() == commentItemBean.msgSenderId) {
            SpannableStringBuilder msg = new SpannableStringBuilder("欢迎你进入直播间");
            // The span 0 to 8 covers the whole eight-character welcome text.
            msg.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ThemeColors.getAccentColorRes())), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            enterRoomText.setText(msg);
        } else {
            String name = commentItemBean.msgSenderName == null ? "" : commentItemBean.msgSenderName;
            SpannableStringBuilder msg = new SpannableStringBuilder(name + " 来了");
            // Only the name is colored; a null name is treated as empty.
            msg.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ThemeColors.getAccentColorRes())), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            enterRoomText.setText(msg);
        }
    }

    /**
     * 入队
     */
    private void enqueueComment(CommentItemBean newComment) {
        // offer returns false without waiting when 100 entries are already queued, so further
        // entries are dropped.
        pendingQueue.offer(newComment);
    }


    private boolean isAtBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // With no rows, lastVisibleItemPosition is RecyclerView.NO_POSITION (-1), which equals 0 -
        // 1. The child count check is what makes an empty list count as not at the bottom.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // Check if the last visible item is the last item in the list
        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1;
    }

    private void trimIfOverflow() {
        // Triggers once the adapter already holds 1000 rows. It changes only scrollState, setting
        // it to 0 so the following updateNewMsgHint scrolls to the bottom.
        if (commentAdapter.getItemCount() + 1 > 1000) {
            scrollState = 0;
        }
    }

    private void updateNewMsgHint(final CommentItemBean newComment) {
        // The user's own messages always scroll to the bottom, even while the reader is scrolled
        // away.
        if (scrollState == 0 || newComment.msgSenderId == UserManager.getUid()) {
            newMsgCount = 0;
            newMsgButton.setVisibility(View.GONE);
            scrollToBottom();
        } else {
            newMsgCount++;
            // The count grows with each message while the reader is away; three messages give
            // "3条新消息". The button is shown only when the live detail's liveState is 1, but the
            // count grows regardless.
            newMsgButton.setText(newMsgCount + "条新消息");
            AnchorStatusInfo info = viewModel.recruitDetailLiveData.getValue();
            if (info != null && info.detail != null && info.detail.liveState == 1) {
                newMsgButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnActionListener(CommentActionListener onActionListener) {
        if (commentAdapter != null) {
            commentAdapter.setOnActionListener(onActionListener);
        }
    }
}
