/*
 * Shows the comment stream of a live room: it inflates its own layout and routes each incoming
 * CommentItemBean by msgType to the comment list, the gift reward layout, the pinned-announcement
 * bar, the entry notice or the shared AudienceViewModel. Entry notices (type 11) do not go
 * straight to the screen; they wait in a bounded queue that a Timer drains about once a second and
 * hands to a Handler, which calls showEnterRoom. The status field is shared by the touch and
 * scroll listeners, which set it, and by showNewMsgHint and checkMessageLimit, which read or reset
 * it to choose between counting unread messages and scrolling to the bottom. The constructor
 * starts the timer and registers a broadcast receiver for locally selected gifts, and release()
 * stops both, so it should be called when the view is discarded. The context passed in must be a
 * FragmentActivity, since it is cast to one in several places.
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
import com.mitera.bradelia.live.geek.audience.adapter.CommentAdapter;
import com.mitera.bradelia.live.geek.audience.adapter.GiftViewBinder;
import com.mitera.bradelia.live.geek.audience.controller.GiftDoubleHitController;
import com.mitera.bradelia.live.geek.audience.mvp.event.LottieConfig;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailUpdateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TimeEvent;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.util.JobDeliverer;
import com.mitera.bradelia.live.util.LiveTracker;
import com.mitera.bradelia.live.util.ThemeColors;
import com.mitera.bradelia.live.widget.giftwidget.RewardLayout;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView2;
import com.zalsara.lbase.util.LList;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import zpui.lib.ui.animation.DoubleHitView;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class CCommentDisplayView extends LinearLayout {
    /**
     * Obtained last in the constructor, so it is still null while initViews runs; initViews does
     * not use it.
     */
    private AudienceViewModel viewModel;

    private RewardLayout rewardLayout;
    private GiftViewBinder rewardAdapter;

    private ConstraintLayout announceArea;
    private TopMessageTextView announceText;
    /**
     * Posted to the main handler with a 600 ms delay by the pinned-message case; hideAnnounce and
     * the unpin case both remove it so that a pending show cannot reappear after a hide.
     */
    private final Runnable showAnnounceTask = new Runnable() {
        @Override
        public void run() {
            if (announceArea != null)
                announceArea.setVisibility(VISIBLE);
        }
    };

    // 进入房间区域
    private MTextView enterRoomView;
    private final Context context;
    private CommentHandler messageHandler;
    // 留言显示
    private ZPUIRoundButton newMsgButton;
    private XRecyclerView2 commentList;
    private CommentAdapter commentAdapter;
    // 置顶职位
    private ConstraintLayout topJobArea;
    private MTextView jobTitleView, salaryView, subTitleView;
    private ZPUIRoundButton deliverButton;

    private GiftDoubleHitController doubleHitHelper;

    /**
     * Id of the message currently pinned in the announce bar; an unpin message hides the bar only
     * if its msgId matches, so unpinning some other message leaves the bar as it is.
     */
    private long topMessageId;
    // 进入房间消息缓冲队列（防抖动）
    private volatile ArrayBlockingQueue<CommentItemBean> pendingQueue =
            new ArrayBlockingQueue<>(100, true);
    // 列表状态，[0] 为时刻跟随，[1] 为滑动状态
    private int status = 0;
    /**
     * Count shown on newMsgButton; it grows only while status is not 0 and resets when a message
     * arrives in follow mode or the list scrolls near its end.
     */
    private int newMsgCount = 0;
    /**
     * A single background thread started in the constructor; release() cancels it, after which
     * flushTask no longer runs.
     */
    private Timer timer = new Timer();
    /**
     * Runs on the Timer thread about once per second. poll() waits up to one period for an entry,
     * so at most one entry notice is shown per tick. The Handler then moves the work to the thread it
     * was created on.
     */
    private TimerTask flushTask = new TimerTask() {
        @Override
        public void run() {
            try {
                CommentItemBean bean = pendingQueue.poll(1000, TimeUnit.MILLISECONDS);
                // Null means no entry arrived within the second, so this tick shows nothing.
                if (bean == null) return;
                Message message = new Message();
                message.obj = bean;
                messageHandler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public CCommentDisplayView(Context context) {
        this(context, null);
    }

    public CCommentDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCommentDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Order matters: the layout must exist before the handler and timer, and messageHandler
        // must be set before scheduling, because the first flushTask run starts with no delay and
        // uses it.
        initViews();
        messageHandler = new CommentHandler(this);
        timer.schedule(flushTask, 0, 1000);

        BroadcastUtils.registerReceiver(
                context,
                giftReceiver,
                "com.mitera.ACTION_GIFT_SELECTED"
        );
        viewModel = AudienceViewModel.getInstance((FragmentActivity) context);
    }

    /**
     * refreshComplete ends the pull-to-refresh state of the list before pull refresh is enabled or
     * disabled according to the caller's flag.
     */
    public void showComments(boolean pullRefreshEnable, boolean isFirst, List<CommentItemBean> items) {
        this.commentAdapter.setComments(isFirst, items);
        this.commentList.refreshComplete();
        commentList.setPullRefreshEnabled(pullRefreshEnable);
    }

    public void setEnableRefresh(boolean enable) {
        commentList.setPullRefreshEnabled(enable);
    }

    public void showGift(GiftBean giftBean) {
        // Gifts of type 1 play an offer animation through the view model's bulletinData instead of
        // entering the reward layout.
        if (giftBean.giftType == 1) {
            AudienceViewModel.getInstance((FragmentActivity) context)
                    .bulletinData.postValue(LottieConfig.createOffer());
        } else {
            rewardLayout.addGift(giftBean);
        }
    }

    /**
     * 分发留言消息
     *
     * @param bean 留言
     */
    public void dispatchMessage(CommentItemBean bean) {
        if (bean == null) return;

        // Routing by msgType: 0 and 20 are plain comments, 1 is a gift, 11 an entry notice, 12 and
        // 28 are appended and always scrolled into view, 17 replaces an existing comment, 22 pins
        // or unpins, and 25 posts a TimeEvent.
        switch (bean.msgType) {
            // 普通留言等
            case 0:
            case 20:
                checkMessageLimit();
                commentAdapter.addComment(bean);
                showNewMsgHint(bean);
                break;
            // 礼物消息
            case 1:
                GiftBean giftBean;
                // When the message carries no GiftBean, one is rebuilt from the message fields,
                // with msgSpecialType as the gift type and msgSendNum as the count.
                if (bean.giftBean != null) {
                    giftBean = bean.giftBean;
                } else {
                    giftBean = new GiftBean();
                    giftBean.giftId = bean.msgId;
                    giftBean.userId = bean.msgSenderId;
                    giftBean.userName = bean.msgSenderName;
                    giftBean.schoolName = bean.msgSenderSchool;
                    giftBean.name = bean.msg;
                    giftBean.tinyUrl = bean.msgIcon;
                    giftBean.giftType = bean.msgSpecialType;
                    giftBean.giftCount = bean.msgSendNum;
                }

                // Gifts from the current user are not animated here; locally selected gifts
                // already reach rewardLayout through giftReceiver. The gift is still added to the
                // comment list below.
                if (bean.msgSenderId != UserManager.getUid()) {
                    if (bean.msgSpecialType == 1) {
                        AudienceViewModel.getInstance((FragmentActivity) context)
                                .bulletinData.postValue(LottieConfig.createOffer());
                    } else {
                        rewardLayout.addGift(giftBean);
                    }
                }

                // Called before the insert so that a list about to pass 1000 items is switched to
                // follow mode before showNewMsgHint decides whether to scroll.
                checkMessageLimit();
                // 留言区域统一的格式
                CommentItemBean adapt = new CommentItemBean(giftBean);
                commentAdapter.addComment(adapt);
                showNewMsgHint(adapt);
                break;
            case 11:
                // 控制进入房间的日志流速
                enqueueMessage(bean);
                break;
            case 12:
            case 28:
                // Unlike plain comments, these types scroll to the bottom whatever the current
                // status, and no unread count is kept.
                commentAdapter.addComment(bean);
                scrollToBottom();
                break;
            case 17:
                commentAdapter.updateComment(bean);
                break;
            // 置顶留言
            case 22:
                // A message that is no longer pinned, or has empty text, counts as an unpin.
                if (!bean.top || TextUtils.isEmpty(bean.msg)) {
                    if (topMessageId == bean.msgId) {
                        App.get().getMainHandler().removeCallbacks(showAnnounceTask);
                        announceArea.setVisibility(GONE);
                    }
                } else {
                    String content = "  正在回答 " + bean.msg;
                    announceText.setContent(content);
                    // The area is shown after 600 ms, while the text is set at once. Hiding within
                    // that window cancels the delayed show.
                    App.get().getMainHandler().postDelayed(showAnnounceTask, 600);
                    topMessageId = bean.msgId;
                }
                break;
            case 25:
                // Only the msgId is forwarded, wrapped in a TimeEvent, to topApplyJobData;
                // observers of the view model act on it.
                viewModel.topApplyJobData.postValue(new TimeEvent(bean.msgId));
                break;
            default:
                break;
        }
    }

    public void setDoubleHitView(DoubleHitView hitView) {
        this.doubleHitHelper = new GiftDoubleHitController(hitView);
    }

    public void hideAnnounce() {
        App.get().getMainHandler().removeCallbacks(showAnnounceTask);
        if (announceArea != null)
            announceArea.setVisibility(GONE);
    }

    public void hideEnterRoom() {
        if (enterRoomView != null)
            enterRoomView.setVisibility(GONE);
    }

    /**
     * Shows the pinned job card only when jobId is positive and the live state is 1 or 4; for
     * example jobId 0, or jobId 5 with liveState 2, hides the card. If liveRecordData has no
     * detail yet, nothing changes.
     */
    public void updateJobCard(long jobId) {
        RecruitDetailEvent recruitDetailEvent = viewModel.liveRecordData.getValue();
        if (recruitDetailEvent != null && recruitDetailEvent.detail != null) {
            // 找到绑定的 jobid, 为0则代表以前没有绑定

            // 如果还有这个职位，则展示
            if (jobId > 0) {
                int liveState = recruitDetailEvent.detail.liveState;
                if (liveState == 1 || liveState == 4) {
                    showJobCard(jobId);
                    return;
                }
            }
            topJobArea.setVisibility(GONE);
        }
    }


    /**
     * 显示职位布局
     */
    public void showJobCard(long bindJobId) {
        // Looks up bindJobId in the current job list; if no job matches, the card and its
        // listeners keep whatever state they had before.
        RecruitDetailUpdateEvent value = viewModel.jobListData.getValue();
        // 不符合展示条件（本次活动没有绑定、没有展示置顶现简历），只有他们都不为空的情况下展示。
        if (value == null || value.detail == null || LList.isEmpty(value.detail.jobList)) return;

        for (JobInfoBean job : value.detail.jobList) {
            if (bindJobId == job.id) {
                topJobArea.setVisibility(VISIBLE);
                jobTitleView.setText(job.name, View.GONE);
                salaryView.setText(job.salary, View.GONE);
                StringBuilder builder = new StringBuilder();
                // Builds a subtitle such as "address·degree·experience", adding the experience
                // part only when it is not empty.
                builder.append(job.address).append("·").append(job.graduateDegree);
                if (!TextUtils.isEmpty(job.experienceName)) builder.append("·").append(job.experienceName);
                subTitleView.setText(builder.toString(), View.GONE);

                // 判断此场直播是否可以投递简历
                boolean canDeliver = value.detail != null && value.detail.canDeliver;
                // Sets button text and enabled state from the job's delivered flag and the live's
                // canDeliver flag at the time of this call.
                updateDeliverButton(deliverButton, job.delivered, canDeliver);
                RecruitDetailEvent recruitEvent = viewModel.liveRecordData.getValue();
                // Both click listeners capture recordId and job from this call, so they are
                // replaced each time a matching job is shown with a known live record.
                if (recruitEvent != null && recruitEvent.detail != null) {
                    String recordId = recruitEvent.detail.liveRecordId;
                    deliverButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // canDeliver is fixed at bind time, while job.delivered is read on
                            // each click from the captured job object.
                            if (canDeliver && !job.delivered) {
                                JobDeliverer deliverer = new JobDeliverer((FragmentActivity) context, recordId, job);
                                deliverer.deliver(new AudienceViewModel.DeliverCallback() {
                                    @Override
                                    public void onDone() {
                                        // The delivery result can arrive after the activity starts
                                        // finishing; the text update is skipped then.
                                        if (((FragmentActivity) context).isFinishing()) return;
                                        deliverButton.setText("已投递");
                                    }
                                });
                            }
                        }
                    });
                    topJobArea.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewModel.selectJob(job);
                            LiveTracker.track(recordId, recruitEvent.detail.liveState, job.id);
                        }
                    });
                }
                return;
            }
        }
    }

    /**
     * Starts hidden; it becomes a disabled "已投递" button if already delivered, an enabled "投简历"
     * button if delivery is allowed, and otherwise stays hidden.
     */
    private void updateDeliverButton(ZPUIRoundButton deliverButton, boolean isDelivered, boolean canDeliver) {
        deliverButton.setVisibility(GONE);
        // 已经投递，显示已投递且不可点击，可投递，显示投递简历
        if (isDelivered) {
            deliverButton.setVisibility(VISIBLE);
            deliverButton.setText("已投递");
            deliverButton.setEnabled(false);
        } else if (canDeliver) {
            deliverButton.setVisibility(VISIBLE);
            deliverButton.setText("投简历");
            deliverButton.setEnabled(true);
        }
    }

    private void showNewMsgHint(CommentItemBean bean) {
        // 处于滑动状态，且消息不是自己发的
        boolean showNewMsgHint = status != 0 && bean.msgSenderId != UserManager.getUid();
        if (showNewMsgHint) {
            newMsgButton.setText((++newMsgCount) + "条新消息");
            newMsgButton.setVisibility(VISIBLE);
        } else {
            newMsgCount = 0;
            newMsgButton.setVisibility(GONE);
            scrollToBottom();
        }
    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        // Needs more than one item; the 100 ms delay lets the adapter lay out the newly added row,
        // and the item count is read again when the runnable runs, so it targets the last row at
        // that moment.
        if (commentAdapter.getItemCount() > 1) {
            App.get().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) commentList.getLayoutManager())
                            .scrollToPositionWithOffset(commentAdapter.getItemCount() - 1, 0);
                }
            }, 100);
        }
    }

    public void setDoubleHitListener(GiftDoubleHitController.GiftActionListener listener) {
        // doubleHitHelper exists only after setDoubleHitView, so that must be called before this
        // and before showGiftReward or stopDoubleHit.
        doubleHitHelper.setListener(listener);
    }

    // 显示礼物的连击效果
    public void showGiftReward(GiftBean bean) {
        // Full-screen gifts get no combo effect here.
        if (bean.isMaxScreenGift()) return;

        doubleHitHelper.showGift(bean);
    }

    public void stopDoubleHit() {
        doubleHitHelper.slideOut();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void release() {
        // Stops the timer and unregisters giftReceiver; the view cannot show entry notices or
        // local gifts after this.
        if (rewardLayout != null)
            rewardLayout.clear();
        timer.cancel();
        BroadcastUtils.unregisterReceiver(context, new BroadcastReceiver[]{giftReceiver});
    }

    private void showEnterRoom(CommentItemBean bean) {
        if (enterRoomView.getVisibility() != VISIBLE) {
            enterRoomView.setVisibility(VISIBLE);
        }

        // Runs through CommentHandler. For the current user the whole 8-character greeting is
        // coloured; for others only the sender name is coloured, and a null name becomes an empty
        // string so the span has length 0.
        if (UserManager.getUid() == bean.msgSenderId) {
            SpannableStringBuilder builder = new SpannableStringBuilder("欢迎你进入直播间");
            builder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, ThemeColors.getThemeColor())),
                    0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            enterRoomView.setText(builder);
        } else {
            String senderName = bean.msgSenderName == null ? "" : bean.msgSenderName;
            SpannableStringBuilder builder = new SpannableStringBuilder(senderName + " 来了");
            builder.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, ThemeColors.getThemeColor())),
                    0, senderName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            enterRoomView.setText(builder);
        }
    }

    /**
     * Handles gifts the current user selected on this device: it adds them to rewardLayout,
     * creating one if none was inflated, and scrolls the comment list down.
     */
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 本地发送的礼物消息
            if (TextUtils.equals(intent.getAction(), "com.mitera.ACTION_GIFT_SELECTED")) {
                GiftBean gift = (GiftBean) intent.getSerializableExtra("giftBean");
                if (gift == null) return;
                if (rewardLayout == null) {
                    rewardLayout = new RewardLayout(context);
                }
                rewardLayout.addGift(gift);
                scrollToBottom();
            }
        }
    };

    /**
     * 进入房间消息放入缓冲队列，由定时任务逐条取出显示
     *
     * @param bean 进入房间的留言消息
     */
    private void enqueueMessage(CommentItemBean bean) {
        // offer does not block; when 100 entries are already waiting, the new one is dropped and
        // returns false.
        pendingQueue.offer(bean);
    }

    public XRecyclerView2 getRvCommentList() {
        return commentList;
    }

    public void initViews() {
        View view = LayoutInflater.from(this.context)
                .inflate(LiveResources.LayoutRes.live_view_c_comment_display, this);
        announceArea = view.findViewById(LiveResources.IdRes.cl_announce_area);
        rewardLayout = view.findViewById(LiveResources.IdRes.gift_reward_layout);
        enterRoomView = view.findViewById(LiveResources.IdRes.tv_enter_room);
        announceText = view.findViewById(LiveResources.IdRes.stv_announce);
        newMsgButton = view.findViewById(LiveResources.IdRes.btn_new_msg);
        commentList = view.findViewById(LiveResources.IdRes.rv_comment_list);
        topJobArea = view.findViewById(LiveResources.IdRes.cl_top_job_area);
        jobTitleView = view.findViewById(LiveResources.IdRes.tv_job_title);
        salaryView = view.findViewById(LiveResources.IdRes.tv_salary);
        subTitleView = view.findViewById(LiveResources.IdRes.tv_sub_title);
        deliverButton = view.findViewById(LiveResources.IdRes.btn_post);

        rewardAdapter = new GiftViewBinder(context);
        rewardLayout.setAdapter(rewardAdapter);

        commentAdapter = new CommentAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(layoutManager);
        commentList.setLoadingMoreProgressStyle(7);
        commentList.setLoadingMoreEnabled(false);
        commentList.setAdapter(commentAdapter);
        commentList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the finger lifts, the list is in follow mode only if it sits within two
                // items of the end.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isAtBottom(commentList)) {
                        status = 0;
                    } else status = 1;
                }
                return false;
            }
        });
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 当前显示的留言列表中最后一项留言的角标
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 50 items, a last fully visible position of 48 meets 48 >= 48, so
                // follow mode is restored and the unread button hidden.
                boolean needVisible = lastVisibleItem >= layoutManager.getItemCount() - 2;
                if (needVisible) {
                    status = 0;
                    newMsgCount = 0;
                    newMsgButton.setVisibility(GONE);
                }
            }
        });
        newMsgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is not reset here directly; the scroll listener resets it once the list
                // actually reaches the end.
                scrollToBottom();
                newMsgButton.setVisibility(GONE);
            }
        });
    }

    /**
     * True when the last visible position is one of the final two; with 50 items, position 48 or
     * 49 counts. An empty list has no children and returns false.
     */
    private boolean isAtBottom(RecyclerView view) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        int visibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = linearLayoutManager.getItemCount();
        int childCount = linearLayoutManager.getChildCount();

        return childCount > 0 && visibleItemPosition >= (totalItemCount - 2);
    }

    private void checkMessageLimit() {
        // Example: at 1000 items, 1000 + 1 > 1000 switches to follow mode; items are not removed.
        if (commentAdapter.getItemCount() + 1 > 1000) {
            status = 0; // 如果超过1000条消息，改为自动滚动
        }
    }

    /**
     * Holds the view through a WeakReference so that queued messages do not keep it reachable;
     * each message carries one CommentItemBean for showEnterRoom.
     */
    private static class CommentHandler extends Handler {
        private WeakReference<CCommentDisplayView> viewRef;

        public CommentHandler(CCommentDisplayView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            viewRef.get().showEnterRoom((CommentItemBean) msg.obj);
        }
    }
}
