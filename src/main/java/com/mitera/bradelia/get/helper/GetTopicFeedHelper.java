/*
 * Runs a topic feed screen. It reads the topic, scene, sort and source from the host intent and
 * pages the feed with GetFeedListRequest, using an offset that grows with each page. A refresh
 * replaces the list and sets the title and follow state, and may insert a follow card. A load-more
 * appends to the list. When the server reports no more pages, a placeholder stays at the end.
 * Scrolling to the bottom while idle swaps that placeholder for a feedback card, and
 * onPositionChanged swaps it back. The helper also handles follow, share, post entry,
 * keyboard-driven post-entry visibility and exposure analytics.
 */
package com.mitera.bradelia.get.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.model.EmptyFeedModel;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.adapter.model.TopicFeedModel;
import com.mitera.bradelia.get.adapter.model.TopicFollowModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.ExposuredJobInfoBean;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.TopicFollowCardBean;
import com.mitera.bradelia.get.net.request.GetFeedListRequest;
import com.mitera.bradelia.get.net.request.GetFeedListResponse;
import com.mitera.bradelia.get.net.request.GetInterestRequest;
import com.mitera.bradelia.get.net.request.GetShareInfoRequest;
import com.mitera.bradelia.get.net.request.GetShareInfoResponse;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.share.ShareSheet;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.display.DisplayUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.shadow.roundwidget.ShadowBackground;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Registered as the list's pull-refresh listener in setUp. It is the auto-loading listener only
 * while the last bound response said more pages exist.
 */
public class GetTopicFeedHelper extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {

    private MTextView titleView;


    /**
     * One placeholder instance created in initData and reused; indexOf and remove find it by
     * identity, so the same object must be added and removed every time.
     */
    private EmptyFeedModel emptyFeedModel;
    /**
     * Feedback card shown in place of the placeholder once the user settles at the bottom of a
     * fully loaded list; it gets the topic id in setUp.
     */
    private TopicFeedModel topicFeedModel;


    /**
     * Created once in initData; the refresh callback replaces the adapter data and the load-more
     * callback appends to it, both through bindFeeds.
     */
    private ApiRequestCallback<GetFeedListResponse> refreshCallback;
    private ApiRequestCallback<GetFeedListResponse> loadMoreCallback;


    private ImageView shareIcon;
    private ZPUIRoundButton focusButton;
    private ZPUIRoundButton focusTextButton;

    private LinearLayout postEntry;
    private MTextView kpText;
    private MTextView questionText;

    private View emptyView;


    /**
     * Both flags are refreshed on every bound response; the post entry is shown only when either
     * one is set and the keyboard is hidden.
     */
    private boolean bossFlag;
    private boolean superManagerFlag;

    /**
     * Taken from the intent in requestData or from a sort result in onActivityResult; loadFeed
     * changes the request only when this is not 1.
     */
    private int sortType;
    private boolean sortChanged;
    /**
     * True from onStart to onComplete of either feed request; the bottom-of-list listener does
     * nothing while it is set.
     */
    private boolean loading;
    /**
     * Sum of the list sizes bound since the last refresh, sent as the next page's offset; for
     * example, two pages of 20 items make the third request start at 40.
     */
    private int offset;
    /**
     * Set to 0 on pull-refresh and 1 on auto-load; loadFeed sends it only when it is not -1.
     */
    private int pullType;

    private int type;

    /**
     * Mirrors the server's isInterest flag after a refresh and is flipped locally after each
     * successful follow request.
     */
    private boolean followed;
    /**
     * Filled on refresh only when the topic is not followed, then shown through topicFollowModel
     * inside the list.
     */
    private TopicFollowCardBean followCard;
    private TopicFollowModel topicFollowModel;

    private String topicName;


    private String sourceText;
    /**
     * Taken from the last bound response and attached to posts, follow requests and analytics
     * events.
     */
    private String lid;

    public String getLid() {
        return lid;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * Added in setUp. It removes itself after inserting the feedback card, so the card is added
     * once, and onPositionChanged adds it back.
     */
    private RecyclerView.OnScrollListener scrollListener;

    protected GetTopicFeedHelper() {
        super(0, 0);
    }

    /**
     * initData must run before topicFeedModel.setTopicId, because it creates that model; the
     * follow card is built here, before any response can be bound.
     */
    @Override
    public void setUp(TopicFeedHost topicFeedHost) {
        super.setUp(topicFeedHost);
        listView.setOnPullRefreshListener(this);
        titleView = (MTextView) findView(GetResources.IdRes.tv_get_title);
        focusTextButton = (ZPUIRoundButton) findView(GetResources.IdRes.tvFocus);
        emptyView = findView(GetResources.IdRes.fragment_circle_empty);
        setSourceText(intent().getStringExtra("key_source_text"));
        initData();
        topicFeedModel.setTopicId(getTopicId());

        followCard = new TopicFollowCardBean();
        topicFollowModel = new TopicFollowModel(followCard);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Bottom means visible extent plus scroll offset reaches the total range; for
                // example, 800 + 1200 >= 2000 counts as the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtBottom(recyclerView)) {
                    // Ignores the bottom while a page request is in flight, so the card is not
                    // added while the list is still changing.
                    if (loading) {
                        return;
                    }
                    // The placeholder exists only after a response with no more pages, so this
                    // check limits the card to a fully loaded list.
                    int index = feedAdapter.getData().indexOf(emptyFeedModel);
                    if (index < 0) {
                        return;
                    }
                    feedAdapter.removeItem(index);
                    // Auto-loading is turned off so that reaching the card at the end cannot start
                    // another page request.
                    listView.setOnAutoLoadingListener(null);
                    feedAdapter.addItem(topicFeedModel);
                    listView.notifyDataChanged();
                    // Scrolls to the new last item so the feedback card comes into view.
                    listView.getRecyclerView().smoothScrollToPosition(feedAdapter.getItemCount() - 1);
                    // Detaching here stops the card from being added twice; onPositionChanged
                    // re-attaches the listener after the card is removed.
                    listView.getRecyclerView().removeOnScrollListener(this);
                    AnalyticsTracker.create().setAction("get-feedback-show").put("p", "2")
                            .put("p3", getTopicId()).put("p4", getLid()).send();
                }
            }

            private boolean isAtBottom(RecyclerView recyclerView) {
                return recyclerView != null
                        && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        };
        listView.getRecyclerView().addOnScrollListener(scrollListener);

        listView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the soft keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ActivityUtils.hideSoftInput(activityRef.get());
                }
            }
        });
    }

    private void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Binds the header and post-entry views. Both follow buttons share one click path, and the two
     * post entries differ only in the post type they pass.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        focusButton = (ZPUIRoundButton) findView(GetResources.IdRes.zpuirbFocus);
        shareIcon = (ImageView) findView(GetResources.IdRes.ivShare);
        postEntry = (LinearLayout) findView(GetResources.IdRes.llPostEntry);
        kpText = (MTextView) findView(GetResources.IdRes.tvKP);
        questionText = (MTextView) findView(GetResources.IdRes.tvQ);
        focusTextButton = (ZPUIRoundButton) findView(GetResources.IdRes.tvFocus);

        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });

        focusTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });

        kpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens post type 1 for this topic, carrying its name, lid and the page's from
                // type.
                GetRouter.openPost(activityRef.get(), GetRouter.Post.obj().setPostType(1)
                        .setContentId(getTopicId())
                        .setTopicName(getTopicName())
                        .setLid(getLid())
                        .setPostSourceType(2)
                        .setFrom(GetTopicFeedHelper.this.getFromType()));
            }
        });

        questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens post type 2 with the same topic context as the entry above.
                GetRouter.openPost(activityRef.get(), GetRouter.Post.obj().setPostType(2)
                        .setContentId(GetTopicFeedHelper.this.getTopicId())
                        .setTopicName(getTopicName())
                        .setLid(getLid())
                        .setPostSourceType(2)
                        .setFrom(GetTopicFeedHelper.this.getFromType()));
            }
        });

        // Starts watching layout changes so the post entry hides whenever the soft keyboard takes
        // screen space.
        observeKeyboard();
        putTrackingParams();
    }

    private void putTrackingParams() {
        // Adds the topic id under p3 to the shared tracking parameters used by the base helper.
        getTrackParams().put("p3", getTopicId());

    }


    /**
     * The listener runs on every global layout of the content view, so post-entry visibility is
     * recomputed after each resize. There is no removal here, so it stays attached for the view
     * tree's life.
     */
    private void observeKeyboard() {
        final View content = activityRef.get().getWindow().getDecorView().findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKeyboardVisible(content)) {
                    postEntry.setVisibility(View.GONE);
                } else {
                    // Without the keyboard, the entry is visible only to a super manager (from the
                    // response) or a boss user.
                    postEntry.setVisibility((superManagerFlag || bossFlag ? View.VISIBLE : View.GONE));
                }
            }
        });
    }

    /**
     * Renders the follow state on both buttons: the label, plus bold text and a white fill for the
     * large button, and a text colour for the small one. The stroke colour of the small button is
     * picked from the followed field rather than the argument.
     */
    private void setFollowState(boolean follow) {
        focusButton.setText(follow ? "已关注" : "+ 关注");
        focusButton.setTypeface(null, follow ? Typeface.NORMAL : Typeface.BOLD);
        ((ShadowBackground) focusButton.getBackground()).setColor(Color.parseColor(follow ? "#99FFFFFF" : "#FFFFFF"));

        focusTextButton.setText(follow ? "已关注" : "+ 关注");
        focusTextButton.setTextColor(Color.parseColor(follow ? "#AAAAAA" : "#12ADA9"));
        focusTextButton.setGravity(Gravity.CENTER);
        ((ShadowBackground) focusTextButton.getBackground())
                .setStroke(DisplayUtils.dpToPxWithContext(activityRef.get(), 1)
                        , followed ? ShadowBackground.createColorStateList(Color.parseColor("#AAAAAA"), Color.parseColor("#AAAAAA"), Color.parseColor("#AAAAAA")) :
                                ShadowBackground.createColorStateList(Color.parseColor("#12ADA9"), Color.parseColor("#12ADA9"), Color.parseColor("#12ADA9")));
    }

    /**
     * The keyboard counts as visible when the root's bottom sits more than 100 dp below the
     * visible frame's bottom. At density 3 the threshold is 300 px, so a 900 px gap counts as
     * visible.
     */
    private boolean isKeyboardVisible(final View rootView) {
        final Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        final DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        final int heightDiff = rootView.getBottom() - rect.bottom;

        return heightDiff > 100 * metrics.density;
    }

    private void onFollowClick() {
        follow(1);
    }

    /**
     * Sends a toggle request: operateType is 0 when currently followed and 1 otherwise. sourceType
     * is 1 from the buttons and 3 from the in-list follow card.
     */
    private void follow(int sourceType) {
        // The local snapshot keeps the request and the success handler on the state at click time,
        // even though the field is flipped on success.
        final boolean followed = this.followed;

        GetInterestRequest request = new GetInterestRequest(new ApiRequestCallback<HttpResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                activityRef.get().showProgressDialog("关注中…");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                GetTopicFeedHelper.this.followed = !GetTopicFeedHelper.this.followed;
                // !followed is the state after the toggle, so the buttons match the flipped field.
                setFollowState(!followed);
                if (GetTopicFeedHelper.this.followed) {
                    showFollowToast();
                    // After a follow succeeds, the follow card is removed if it is still in the
                    // list.
                    int index = feedAdapter.getData().indexOf(topicFollowModel);
                    if (index >= 0) {
                        removeItem(index);
                    }
                }

            }

            @Override
            public void onComplete() {
                // The dialog is dismissed only while the activity is not marked destroyed.
                if (!activityRef.get().isDestroy) {
                    activityRef.get().dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.contentId = getTopicId();
        request.operateType = followed ? 0 : 1;
        request.sourceType = sourceType;
        request.lid = getLid();
        HttpLauncher.execute(request);
    }

    /**
     * Read from the intent on each call, so every request and event uses the extra the screen was
     * opened with.
     */
    private String getTopicId() {
        return intent().getStringExtra("key_topic_id");
    }

    private String getSceneId() {
        return intent().getStringExtra("key_scene_id");
    }

    /**
     * When collapsed, the toolbar shows "#" plus the topic name, a dark back icon and the dark
     * share icon. The small follow button ends up visible, because the later call wins.
     */
    @Override
    protected void onToolbarCollapsed() {
        super.onToolbarCollapsed();
        titleView.setVisibility(View.GONE);
        focusTextButton.setVisibility(View.GONE);
        toolbar.setTitle(titleView.getText());
        toolbar.setTitle("#" + topicName);
        toolbar.setNavigationIcon(GetResources.DrawableRes.ic_action_back_black);
        focusTextButton.setVisibility(View.VISIBLE);
        shareIcon.setImageResource(GetResources.DrawableRes.get_topic_share_icon);
    }

    /**
     * When expanded, the title view takes over and the toolbar title is cleared; the small follow
     * button ends up hidden and the share icon turns white.
     */
    @Override
    protected void onToolbarExpanded() {
        super.onToolbarExpanded();
        titleView.setVisibility(View.VISIBLE);
        focusTextButton.setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(GetResources.DrawableRes.get_icon_return);
        focusTextButton.setVisibility(View.GONE);
        shareIcon.setImageResource(GetResources.DrawableRes.get_topic_share_icon_white);
    }

    /**
     * First load. The sort comes from the intent (default 1), and the current offset and pullType
     * are sent unchanged.
     */
    @Override
    protected void requestData() {
        setSortType(intent().getIntExtra("key_sort_type", 1));
        loadFeed(refreshCallback);
    }

    /**
     * Builds one page request from the shared paging fields; the callback decides whether the
     * result replaces or extends the list.
     */
    private void loadFeed(ApiRequestCallback<GetFeedListResponse> callback) {
        GetFeedListRequest request = new GetFeedListRequest(callback);
        request.offset = offset;
        if (pullType != -1)
            request.pullType = pullType;
        request.sceneId = getSceneId();
        request.topicId = getTopicId();
        request.sourceType = getSourceType();
        if (sortType != 1) {
            request.sortType = "1";
        }
        HttpLauncher.execute(request);
    }


    /**
     * Lets the base class act first, then submits the feedback comment for the content through
     * PostRequestHelper.
     */
    @Override
    public void confirmAction(String comment, String contentId, Runnable success) {
        super.confirmAction(comment, contentId, success);
        PostRequestHelper.submitFeedback(host, comment, contentId, success);
    }

    /**
     * When the feedback card is at the reported position, it is removed, the placeholder returns
     * after 400 ms and the bottom listener is attached again. Reaching the end again can then show
     * the card again.
     */
    @Override
    public void onPositionChanged(int position) {
        super.onPositionChanged(position);
        FeedItemModel itemModel = feedAdapter.getItem(position);
        if (itemModel instanceof TopicFeedModel) {
            FeedItemModel feedItemModel = feedAdapter.removeItem(position);
            if (feedItemModel != null) {
                listView.getAdapterWrapper().notifyItemRemoved(position);
            }
            listView.postDelayed(this::insertEmptyFeed, 400);
            listView.getRecyclerView().addOnScrollListener(scrollListener);
        }
    }

    /**
     * Appends the placeholder and notifies an insert at the last index, so only that row is
     * animated in.
     */
    private void insertEmptyFeed() {
        feedAdapter.addItem(emptyFeedModel);
        listView.getAdapterWrapper().notifyItemInserted(feedAdapter.getItemCount() - 1);
    }

    /**
     * Clears the exposure records under this page's key so items can be reported again. Paging
     * restarts at offset 0.
     */
    @Override
    public void onRefresh() {
        AnalyticsExposeUtils.clear("get-feed-topic");
        pullType = 0;
        offset = 0;
        loadFeed(refreshCallback);
    }

    /**
     * Keeps the accumulated offset, so the request continues after the items already bound.
     */
    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        pullType = 1;
        loadFeed(loadMoreCallback);
    }


    /**
     * Sends a return event with the last lid and clears this page's exposure records.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsTracker.create().setAction("get-feed-return").put("p", "topicfeed").put("p4", lid).send();
        AnalyticsExposeUtils.clear("get-feed-topic");
    }

    /**
     * Only a result for request code 300 with RESULT_OK and data applies a new sort. It then
     * scrolls to the top and runs a full refresh from offset 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            if (data != null && listView != null) {
                sortChanged = true;
                sortType = data.getIntExtra("key_sort_type", 1);
                listView.getLayoutManager().scrollToPosition(0);
                onRefresh();
            }
        }
    }

    public void onItemAction(String action, int position) {

    }

    /**
     * Only content types 5 and 1 with question info open a link; any exception is caught and
     * logged, so a bad feed item cannot crash the click.
     */
    @Override
    public void onQuestionClick(GetFeed getFeed) {
        try {
            if (getFeed != null && getFeed.getQuestionInfo() != null) {
                if (getFeed.getContentType() == 5 || getFeed.getContentType() == 1) {
                    // The extra parameters are appended with '&', so linkUrl is expected to
                    // already contain a query string.
                    String urlStr = getFeed.getQuestionInfo().linkUrl + "&sourceSymbol=" + getFeed.getSourceSymbol() + "&brandId=" + getFeed.getBrandId();
                    ProtocolHandler handler = new ProtocolHandler(activityRef.get(), urlStr);
                    handler.handle();
                    if (!LText.isEmptyOrNull("topicfeed")) {
                        AnalyticsTracker.create().setAction("get-action-question-click").put("p", "topicfeed").put("p3", getFeed.getContentId()).put("p4", getFeed.getLid()).send();
                    }
                }
            }
        } catch (Exception e) {
            L.d("QuestionQAHelper", e.getMessage());
        }
    }

    @Override
    protected String getPageName() {
        return "topicfeed";
    }

    protected boolean isDefaultType() {
        return type == 1;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    /**
     * Records each exposed item once per key under this page's exposure key. The item type is
     * answer when question info is present, and p3 is "1" if the topic is followed or "2" if not.
     * Missing topic id, lid or source text become empty strings.
     */
    @Override
    public void onItemExposed(GetFeed getFeed) {
        super.onItemExposed(getFeed);
        if (getFeed == null) {
            return;
        }
        String type = "content";
        if (getFeed.getQuestionInfo() != null) {
            type = "answer";
        }
        AnalyticsExposeUtils.KvData itemKv = new AnalyticsExposeUtils.KvData();
        itemKv.id = getFeed.getContentId();
        itemKv.type = type;

        ConcurrentHashMap<String, Object> extKv = new ConcurrentHashMap<>();
        extKv.put("p", LText.isEmptyOrNull(getFeed.getTopicId()) ? "" : getFeed.getTopicId());
        extKv.put("p3", this.followed ? "1" : "2");
        extKv.put("p4", LText.isEmptyOrNull(getFeed.getLid()) ? "" : getFeed.getLid());
        extKv.put("p5", !LText.isEmptyOrNull(getSourceText()) ? getSourceText() : "");
        extKv.put("p6", itemKv);

        AnalyticsExposeUtils.expose("get-feed-topic", getFeed.getContentId(), extKv);
        // A second exposure is recorded only for items that carry job info.
        reportJobExposure(getFeed);
    }

    /**
     * Reports the associated job under its own event key, with the same content or answer typing
     * as the item exposure.
     */
    private void reportJobExposure(GetFeed getFeed) {
        ExposuredJobInfoBean exposuredJobInfo = getFeed.getExposuredJobInfo();
        if (exposuredJobInfo == null) {
            return;
        }
        String type = "content";
        if (getFeed.getQuestionInfo() != null) {
            type = "answer";
        }
        AnalyticsExposeUtils.KvData itemKv = new AnalyticsExposeUtils.KvData();
        itemKv.id = getFeed.getContentId();
        itemKv.type = type;
        itemKv.job = exposuredJobInfo.jobId;

        ConcurrentHashMap<String, Object> extKv = new ConcurrentHashMap<>();
        // p内容源
        extKv.put("p", "topicfeed");
        //卡片内容
        extKv.put("p2", itemKv);
        //lid
        extKv.put("p4", LText.isEmptyOrNull(getFeed.getLid()) ? "" : getFeed.getLid());
        AnalyticsExposeUtils.expose("get-associate-job-expose", getFeed.getContentId(), extKv);
    }

    /**
     * A type containing TopicFollowRenderer marks a click on the in-list follow card. The rest of
     * the string is sent as the content type; for example, TopicFollowRendererX gives X.
     */
    @Override
    public void onLinkClick(String type, int position) {
        if (!TextUtils.isEmpty(type)) {
            if (type.contains("TopicFollowRenderer")) {
                String contentType = type.replace("TopicFollowRenderer", "");
                AnalyticsTracker.create().setAction("extension-get-guidecard-click")
                        .put("p2", contentType).put("p4", getLid()).send();
                // The card is removed right away, before the follow request finishes; any
                // exception from the removal is swallowed.
                follow(3);
                try {
                    removeItem(position);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The toast is built with the application context and shown only while the activity is not
     * destroyed.
     */
    private void showFollowToast() {
        if (!activityRef.get().isDestroy) {
            View view = LayoutInflater.from(activityRef.get()).inflate(GetResources.LayoutRes.get_toast_follow_view, null);
            new ToastUtils.Builder(App.get().getContext()).setCustomView(view).setDuration(2000).build().show();
        }
    }

    /**
     * 列表的占位项、反馈卡片与两个请求回调：刷新换掉整表，加载更多接在后面；没有更多时末尾放占位项
     */
    private void initData() {
        emptyFeedModel = new EmptyFeedModel();
        topicFeedModel = new TopicFeedModel();
        refreshCallback = new ApiRequestCallback<GetFeedListResponse>() {
            @Override
            public void onStart() {
                // Set on start and cleared on complete, so the flag covers success and failure
                // alike.
                loading = true;
            }

            @Override
            public void onSuccess(RequestExtras<GetFeedListResponse> requestExtras) {
                bindFeeds(requestExtras.value, true);
            }

            @Override
            public void onComplete() {
                loading = false;
                // Ends the pull-refresh indicator whether the request succeeded or failed.
                listView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        };
        loadMoreCallback = new ApiRequestCallback<GetFeedListResponse>() {
            @Override
            public void onStart() {
                loading = true;
            }

            @Override
            public void onSuccess(RequestExtras<GetFeedListResponse> requestExtras) {
                bindFeeds(requestExtras.value, false);
            }

            @Override
            public void onComplete() {
                loading = false;
                // Ends the load-more indicator whether the request succeeded or failed.
                listView.finishLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        };
    }

    /**
     * Applies one page: it updates lid, the role flags and the offset, then either replaces the
     * data (refresh) or appends it. Last, it puts the placeholder at the end and sets the
     * auto-load listener from the server's has-more flag.
     */
    private void bindFeeds(GetFeedListResponse response, boolean refresh) {
        lid = response.getLid();
        superManagerFlag = response.superManager == 1;
        bossFlag = UserManager.isBoss();
        // getCount is used on the raw list so the offset advances by the number of items the
        // server sent.
        offset += LList.getCount(response.getList());
        List<FeedItemModel> items = FeedItemModel.fromFeeds(response.getList());
        if (refresh) {
            topicName = response.topicName;
            titleView.setText(LText.empty(topicName) ? "" : "#" + topicName);
            followed = response.isInterest == 1;
            setFollowState(followed);
            // Measured before the follow card is inserted, so a list holding only that card still
            // shows the empty view.
            boolean noFeeds = items.isEmpty();
            if (!followed) {
                followCard.topicId = getTopicId();
                followCard.lid = lid;
                followCard.title = "关注#" + topicName + "，不错过新内容";
                // The card goes third, or at the end if the list is shorter; 5 items put it at
                // index 2, and 1 item at index 1.
                items.add(Math.min(2, items.size()), topicFollowModel);
            }
            emptyView.setVisibility(noFeeds ? View.VISIBLE : View.GONE);
            feedAdapter.setData(items);
        } else {
            // The old placeholder is removed before appending, so at most one placeholder exists
            // and it stays last.
            feedAdapter.getData().remove(emptyFeedModel);
            feedAdapter.appendItems(items);
        }
        if (!response.isHasMore()) {
            feedAdapter.addItem(emptyFeedModel);
        }
        // Auto-loading stays on only while more pages exist, so the end of the list cannot trigger
        // further requests.
        listView.setOnAutoLoadingListener(response.isHasMore() ? this : null);
        listView.notifyDataChanged();
    }

    /**
     * Logs the share click, fetches share info for the topic id, and opens the share sheet on
     * success; the progress dialog covers the request.
     */
    private void onShareClick() {
        AnalyticsTracker.create().setAction("extension-get-share-click").put("p", getTopicId()).put("p3", "topicfeed").put("p4", getLid()).send();
        GetShareInfoRequest request = new GetShareInfoRequest(new ApiRequestCallback<GetShareInfoResponse>() {
            @Override
            public void onStart() {
                activity().showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetShareInfoResponse> requestExtras) {
                GetShareInfoResponse response = requestExtras.value;
                showShare(response);
            }

            @Override
            public void onComplete() {
                activity().dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.shareId = getTopicId();
        request.execute();
    }

    /**
     * Builds the share config from the response's title, subtitle, link and image, with share type
     * 1.
     */
    private void showShare(GetShareInfoResponse response) {
        if (activityRef == null) {
            return;
        }
        ShareConfig.ShareBuilder builder = ShareConfig.ShareBuilder.of(activity());
        builder.setWechatContent(response.title, response.subTitle);
        builder.setSmsTitle(response.title);
        builder.setShareUrl(response.link);
        builder.setAvatarUrl(response.imgUrl);
        builder.setShareType(1);

        builder.setStateListener(new ShareCallbacks.ShareStateListener() {
            @Override
            public void onStart(ShareType type, int position, String title) {
                // Channels map WECHAT to "1", WEMOMENT to "2" and QQ to "3"; any other channel is
                // sent as an empty string.
                String channel = "";
                if (type == ShareType.WECHAT) {
                    channel = "1";
                } else if (type == ShareType.WEMOMENT) {
                    channel = "2";
                } else if (type == ShareType.QQ) {
                    channel = "3";
                }
                AnalyticsTracker.create().setAction("extension-get-share-way").put("p", getTopicId()).put("p2", channel).put("p3", "topicfeed").put("p4", getLid()).send();
            }

            @Override
            public void onComplete(ShareType type, boolean success, int position, String title) {

            }
        });

        ShareSheet shareSheet = new ShareSheet(activity(), builder.build());
        // Hides the link-share option before showing the sheet.
        shareSheet.setLinkShareVisible(false);
        shareSheet.showDialog();
    }
}
