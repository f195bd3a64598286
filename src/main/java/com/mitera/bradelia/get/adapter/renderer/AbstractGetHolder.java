/*
 * Binds one feed item model into a card view: the author info, topic tag, markdown or plain
 * content with collapse and expand, link, like and collect buttons, job cards, operation button
 * and a topic-tips strip. Most choices depend on the adapter's getCurrentPosition value, which the
 * constructor reads once for visibility and listener wiring and bind reads again for each model.
 * Like and collect change the feed object and views at once, then send a request whose response
 * may carry topic tips; those tips are broadcast and, at position 12, revealed in the extend view
 * with an animation. At position 12, scheduleExpose, runPendingExpose and cancelExpose share
 * exposeCheck and pendingExpose to fetch tips for a card still centered after a delay.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.ExposuredJobInfoBean;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.HighLight;
import com.mitera.bradelia.get.net.bean.JobExposureInfoBean;
import com.mitera.bradelia.get.net.bean.KnowledgeContentBean;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.request.GetContentLikeRequest;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.lordera.ui.CollapseTextView2;
import com.mitera.bradelia.get.widget.GetUserInfoView;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.core.b_2;
import io.noties.markwon.core.c;

import java.util.List;

import net.bradelia.api.GetCollectRequest;
import net.bradelia.api.GetCollectResponse;
import net.bradelia.api.GetTopicTipsRequest;
import net.bradelia.api.GetTopicTipsResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.utils.listener.GestureBinder;

/**
 * Subclasses adjust behavior through showAttention, canShowCollect, canShowLike, canShowContent
 * and getSource. The constructor calls the first four before any subclass field is initialized, so
 * overrides must not depend on subclass state.
 */
public abstract class AbstractGetHolder<T extends FeedItemModel> extends AbsHolder<T> {
    /**
     * Used as the log tag when the tips, collect or like request fails.
     */
    private static final String logTag = AbstractGetHolder.class.getSimpleName();
    /**
     * Built once per holder in the constructor with custom quote and link colors, then reused to
     * parse and render every markdown bind.
     */
    private final Markwon markdown;
    /**
     * Package-private; its visibility is set only in the constructor, from showAttention, which
     * returns false unless a subclass overrides it.
     */
    final AppCompatCheckBox attentionBox;
    private final CollapseTextView2 contentView;
    private final MTextView customButton;
    private final SimpleDraweeView customImage;
    private final TextView extendText;
    private final MTextView linkView;
    private final ImageView topIcon;
    private final ImageView visibleIcon;
    private final FrameLayout feedIconFrame;
    private final GetUserInfoView userInfoView;
    private final MTextView topicTag;
    private final TextView positionDesc;
    private final TextView positionAction;
    private final RelativeLayout positionLayout;
    private final LinearLayout topicLayout;
    private final MTextView likeView;
    /**
     * Acts as the collect button as well as its animation; bind sets progress 1 for a collected
     * feed and 0 otherwise.
     */
    private final LottieAnimationView collectAnim;
    /**
     * Strip that shows topic tips. Its GONE state is the guard every tips path checks, so tips are
     * revealed and animated at most once while it stays visible.
     */
    private final View extendView;
    /**
     * Faded in only after the extend view has grown to full height in expandTopicTips.
     */
    private final View extraContent;
    private final ConstraintLayout jobCard;
    private final TextView jobName;
    private final TextView jobSalary;
    private final TextView publishLocation;
    private final TextView publishYear;
    private final TextView publishEdu;
    /**
     * The listener given at construction; getAdapter returns this same object, and every adapter
     * call in this class goes to it.
     */
    private final FeedActionListener adapter;
    private final ImageView unlikeIcon;
    private View highQualityView;
    /**
     * Set by exposeCheck, then run and cleared by runPendingExpose; scheduleExpose and
     * cancelExpose clear it so a stale fetch cannot fire later.
     */
    private Runnable pendingExpose;

    /**
     * Posted 7000 ms after scheduleExpose. It always stores a fresh pendingExpose first, then runs
     * it at once only when the list is idle and the card crosses the list's vertical center line.
     */
    private final Runnable exposeCheck = new Runnable() {
        @Override
        public void run() {
            // The conditions are checked again when this runs, because runPendingExpose may call
            // it long after it was created, when the position or the strip state may have changed.
            AbstractGetHolder.this.pendingExpose = new Runnable() {
                @Override
                public void run() {
                    if (AbstractGetHolder.this.getAdapter().getCurrentPosition() == 12 &&
                            AbstractGetHolder.this.extendView.getVisibility() == View.GONE) {
                        GetFeed feed = AbstractGetHolder.this.getModel().getFeed();
                        // The response is applied only if the strip is still GONE, so tips already
                        // shown by a like or collect are not replaced.
                        GetTopicTipsRequest request = new GetTopicTipsRequest(new ApiRequestCallback<GetTopicTipsResponse>() {
                            @Override
                            public void onSuccess(RequestExtras<GetTopicTipsResponse> extras) {
                                if (extras == null || extras.value == null) {
                                    return;
                                }
                                String topicTips = extras.value.topicTips;
                                if (!TextUtils.isEmpty(topicTips) && AbstractGetHolder.this.extendView.getVisibility() == View.GONE) {
                                    feed.setTopicTips(topicTips);
                                    // Type 2 marks tips fetched here; the like and collect paths
                                    // store 1, and exposeTopicTips reports this value as p.
                                    feed.setTopicTipsType(2);
                                    AbstractGetHolder.this.extendView.setVisibility(View.VISIBLE);
                                    AbstractGetHolder.this.extendText.setText(topicTips);
                                    AbstractGetHolder.this.expandTopicTips();
                                }
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                // Failures are only logged; the strip stays hidden.
                                L.e(AbstractGetHolder.logTag, error.getErrorReason());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                        request.contentId = feed.getContentId();
                        request.execute();
                    }
                }
            };
            // If the item is not inside a RecyclerView or the list is scrolling, nothing runs now,
            // but pendingExpose remains set, so a later runPendingExpose call can still fire the
            // fetch.
            ViewParent parent = AbstractGetHolder.this.itemView.getParent();
            if (parent instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) parent;
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] location = new int[2];
                    rv.getLocationInWindow(location);
                    // Worked example: the list's window top is 100 and its height 1000, so
                    // parentCy is 600. An item with top 450 and height 300 spans 450 to 750 and
                    // passes both tests; an item with top 650 fails the first test.
                    int parentCy = location[1] + rv.getMeasuredHeight() / 2;
                    AbstractGetHolder.this.itemView.getLocationInWindow(location);
                    // only fetch tips when the item spans the vertical center of the list
                    if (location[1] < parentCy && location[1] + AbstractGetHolder.this.itemView.getMeasuredHeight() > parentCy) {
                        AbstractGetHolder.this.runPendingExpose();
                    }
                }
            }
        }
    };

    /**
     * Passes a null originHolder, so this holder's own canShowCollect and adapter position are
     * used.
     */
    AbstractGetHolder(View itemView, FeedActionListener adapter) {
        this(itemView, adapter, null);
    }

    /**
     * originHolder, when given, supplies canShowCollect and the adapter position that the
     * unlike-icon tap reports. The type is read once here and captured by the listeners, so they
     * keep their construction-time behavior.
     */
    AbstractGetHolder(View itemView, final FeedActionListener adapter, final AbstractGetHolder<FeedItemModel> originHolder) {
        super(itemView);
        this.adapter = adapter;
        // Every tap on the card asks the adapter to refresh this feed. Taps are also counted to
        // detect a burst of quick clicks.
        itemView.setOnClickListener(new View.OnClickListener() {
            private final Runnable resetClicks = new Runnable() {
                @Override
                public void run() {
                    clicks = 0;
                }
            };
            int clicks;
            long lastClickTime;

            @Override
            public void onClick(View view) {
                if (AbstractGetHolder.this.getModel() != null && AbstractGetHolder.this.getModel().getFeed() != null) {
                    AbstractGetHolder.this.getAdapter().onFeedRefresh(AbstractGetHolder.this.getModel().getFeed());
                }
                // Re-posting resetClicks restarts a 500 ms window after each click. Clicks less
                // than 500 ms apart accumulate, and any pause of 500 ms sets the count back to
                // zero.
                itemView.removeCallbacks(this.resetClicks);
                itemView.postDelayed(this.resetClicks, 500L);
                this.lastClickTime = System.currentTimeMillis();
                this.clicks++;
                // On the seventh quick click the content id is shown in a toast and copied. The
                // counter is reset so the next seven clicks start over.
                if (this.clicks == 7) {
                    this.clicks = 0;
                    // Unlike the refresh call above, this line does not null-check getModel() or
                    // its feed.
                    String id = AbstractGetHolder.this.getModel().getFeed().getContentId();
                    ToastUtils.showText(id);
                    StringUtils2.copyText(AbstractGetHolder.this.getContext(), id);
                }
            }
        });
        this.topicLayout = (LinearLayout) this.findView(R.id.ll_topic);
        this.topicTag = (MTextView) this.findView(R.id.tv_topic_tag);
        this.userInfoView = (GetUserInfoView) this.findView(R.id.userInfoView);
        this.topIcon = (ImageView) this.findView(R.id.iv_get_feed_top);
        this.visibleIcon = (ImageView) this.findView(R.id.iv_get_feed_visible);
        this.feedIconFrame = (FrameLayout) this.findView(R.id.fl_feed_icon);
        this.unlikeIcon = (ImageView) this.findView(R.id.iv_unlike);
        this.positionLayout = (RelativeLayout) this.findView(R.id.rl_position);
        this.positionDesc = (TextView) this.findView(R.id.tv_position_desc);
        this.positionAction = (TextView) this.findView(R.id.tv_position_action);
        this.contentView = (CollapseTextView2) this.findView(R.id.tv_content);
        // canShowContent decides once, at construction, whether the content view is shown at all;
        // bind never changes this visibility.
        this.contentView.setVisibility(this.canShowContent()? View.VISIBLE : View.GONE);

        this.jobCard = (ConstraintLayout) this.findView(R.id.cl_job);
        this.jobName = (TextView) this.findView(R.id.tv_job_name);
        this.jobSalary = (TextView) this.findView(R.id.tv_job_salary);
        this.publishLocation = (TextView) this.findView(R.id.tv_item_publish_location);
        this.publishYear = (TextView) this.findView(R.id.tv_item_publish_year);
        this.publishEdu = (TextView) this.findView(R.id.tv_item_publish_edu);

        this.highQualityView = itemView.findViewById(R.id.get_feed_high_quality);
        // The width given to the collapse view is the display width minus 80 dp. For example, a
        // 1080 px display at density 3 gives 1080 − 240 = 840 px.
        this.contentView.initWidth((App.get().getDisplayWidth() - Scale.dip2px(this.getContext(), 80.0F)));
        this.contentView.setExpandText("展开");
        // The expand state is stored on the feed, so a later bind of the same feed restores it
        // through isExpand.
        this.contentView.setOnTextExpandListener(expand -> AbstractGetHolder.this.setFeedExpanded(expand));
        Markwon.Builder builder = Markwon.builder(this.getContext());
        // The plugin sets the block-quote and link colors from app resources before the Markwon
        // instance is built.
        builder.usePlugin(new AbstractMarkwonPlugin() {
            @Override
            public void configureTheme(MarkwonTheme.Builder theme) {
                theme.blockQuoteColor(ContextCompat.getColor(AbstractGetHolder.this.getContext(), R.color.app_green_quote));
                theme.linkColor(ContextCompat.getColor(AbstractGetHolder.this.getContext(), R.color.app_green));
            }
        });

        markdown = builder.build();

        linkView = (MTextView) this.findView(R.id.tvLink);

        collectAnim = (LottieAnimationView) this.findView(R.id.tv_get);
        attentionBox = (AppCompatCheckBox) this.findView(R.id.tv_attention_btn);
        likeView = (MTextView) this.findView(R.id.tvLike);
        customButton = (MTextView) this.findView(R.id.tvCustom);
        customImage = (SimpleDraweeView) this.findView(R.id.sdvCustom);

        extendView = this.findView(R.id.get_extend_view);
        extendText = (TextView) this.findView(R.id.get_extend_view_text);
        extraContent = this.findView(R.id.extra_content);


        // The animation is loaded from assets with its full progress range, so progress 1 is the
        // end frame bind uses to show a collected feed.
        collectAnim.setAnimation("lottie/get_lottie_get.json");
        collectAnim.setMinAndMaxProgress(0.0F, 1.0F);
        // The unlike icon and topic layout are set again in bind, while attentionBox visibility is
        // set only here.
        this.attentionBox.setVisibility(showAttention() ? View.VISIBLE : View.GONE);
        this.topicLayout.setVisibility(hidesTopic() ? View.GONE : View.VISIBLE);
        this.unlikeIcon.setVisibility(isUnlikeVisible() ? View.VISIBLE : View.GONE);
        // Position 7 hides both collect and like. Other positions show collect, or make it
        // INVISIBLE so it keeps its layout space, based on canShowCollect of originHolder when
        // present.
        final int type = adapter.getCurrentPosition();
        if (type == 7) {
            collectAnim.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);
        } else {
            boolean collectVisible = (originHolder != null) ? originHolder.canShowCollect() : this.canShowCollect();
            collectAnim.setVisibility(collectVisible? View.VISIBLE : View.INVISIBLE);
            likeView.setVisibility(View.VISIBLE);
        }

        // At positions 15, 16 and 19, collect is hidden unless getVisibleCount returns 19.
        if (type == 15 || type == 16 || type == 19) {
            if (adapter.getVisibleCount() != 19) {
                collectAnim.setVisibility(View.GONE);
            }
        }

        // This overrides both like branches above, so canShowLike alone decides whether the like
        // view is shown.
        likeView.setVisibility(canShowLike() ? View.VISIBLE : View.GONE);

        // The type captured here goes to onTopicClicked, which chooses the analytics page label
        // from it.
        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractGetHolder.this.onTopicClicked(type);
            }
        });

        // 注意，是 adapter 去处理，不是 holder.getAdapter()
        GestureBinder.attach(this.getContext(), unlikeIcon, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent e) {
                // At position 7 the raw touch goes to onFeedTouched. At other positions it goes to
                // onFeedTouchedAt with the adapter position of originHolder when present, or of
                // this holder, and any playing media for the feed is stopped.
                GetFeed feed = AbstractGetHolder.this.getModel().getFeed();
                if (type == 7) {
                    adapter.onFeedTouched(feed, e);
                } else {
                    adapter.onFeedTouchedAt((originHolder == null? AbstractGetHolder.this : originHolder).getAdapterPosition(), feed, e);
                    AbstractGetHolder.this.stopMedia(feed);
                }
            }
        });

        collectAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles collect, stops media, then also likes the feed when it has just become
                // collected and is not liked yet. That like passes userAction false, so its
                // response neither broadcasts nor shows tips.
                GetFeed feed = AbstractGetHolder.this.getModel().getFeed();
                AbstractGetHolder.this.toggleCollect(feed);
                AbstractGetHolder.this.stopMedia(feed);
                // toggleCollect has already written the new state, so getCollected here returns
                // the value after the toggle.
                if (feed.getCollected() == 1 && feed.getLiked() == 0) {
                    AbstractGetHolder.this.doLike(AbstractGetHolder.this.getModel().getFeed(), false);
                }

            }
        });

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbstractGetHolder.this.doLike(AbstractGetHolder.this.getModel().getFeed(), true);
            }
        });


        // Default action for the custom button; bind replaces this listener whenever the button is
        // shown.
        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetFeed feed = AbstractGetHolder.this.getModel().getFeed();
                new ProtocolHandler(AbstractGetHolder.this.getContext(), feed.getOperateButtonUrl()).handle();
            }
        });

        extendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the feed has topic tips. The click event is sent only with a
                // topic id, and onTopicClicked also returns without one.
                GetFeed feed = AbstractGetHolder.this.getModel().getFeed();

                if (!TextUtils.isEmpty(feed.topicTips)) {
                    if (!TextUtils.isEmpty(feed.getTopicId())) {
                        AnalyticsTracker.create()
                                .setAction("extension-get-feedmore-click")
                                .put("p", String.valueOf(feed.topicTipsType))
                                .put("p2", feed.getTopicId())
                                .put("p4", feed.getLid())
                                .send();
                    }

                    AbstractGetHolder.this.onTopicClicked(type);
                }

            }
        });
    }

    /**
     * Sends the exposure event, measures the strip's natural height, grows its height from 0 to
     * that value over 200 ms, then fades extraContent in over another 200 ms. The height is
     * written through LinearLayout.LayoutParams, so the strip must sit in a LinearLayout.
     */
    private void expandTopicTips() {
        exposeTopicTips();
        // Passing 0 for both measure specs means UNSPECIFIED with size 0, so the measured height
        // is the content's full unconstrained height.
        extendView.measure(0, 0);

        // Hides the extra content first, so it appears only after the height animation ends.
        extraContent.setAlpha(0f);
        ValueAnimator animator = ValueAnimator.ofInt(0, extendView.getMeasuredHeight());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = extendView.getLayoutParams();
                int value = (int) animation.getAnimatedValue();
                ((LinearLayout.LayoutParams) params).height = value;
                extendView.setLayoutParams(params);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ObjectAnimator.ofFloat(extraContent, "alpha", 0f, 1f).setDuration(200).start();
            }
        });

        animator.start();
    }

    /**
     * Only at position 12: it drops any stale pendingExpose and restarts the 7-second timer.
     * Repeated calls therefore delay the check rather than stacking it.
     */
    public void scheduleExpose() {
        if (getAdapter().getCurrentPosition() == 12) {
            this.pendingExpose = null;
            this.itemView.removeCallbacks(this.exposeCheck);
            this.itemView.postDelayed(this.exposeCheck, 7000);
        }
    }

    /**
     * Runs the stored fetch at most once; clearing the field afterward stops a second call from
     * repeating the request.
     */
    public void runPendingExpose() {
        if (this.pendingExpose != null) {
            this.pendingExpose.run();
            this.pendingExpose = null;
        }
    }

    /**
     * Empty hook; subclasses may override it.
     */
    public void onRecycle() {
    }

    /**
     * Called by the collapse view's expand listener; the value is kept on the feed for the next
     * bind.
     */
    private void setFeedExpanded(boolean expand) {
        this.getModel().getFeed().setExpand(expand);
    }

    /**
     * Returns at once without a topic id. Otherwise it opens the topic with source type 8 and
     * source text "card", then sends analytics only for positions 1 and 12, since other positions
     * leave fromPage empty.
     */
    private void onTopicClicked(int type) {
        if (TextUtils.isEmpty(this.getModel().getFeed().getTopicId())) {
            return;
        }

        GetRouter.openGet(this.getContext(), GetRouter.Get.obj()
                .setSceneId(null)
                .setTopicId(this.getModel().getFeed().getTopicId())
                .setSourceType(8)
                .setSourceText("card"));

        String fromPage = "";
        if (type == 1) {
            fromPage = "getfeed";
        } else if (type == 12) {
            fromPage = "explore";
        }

        GetFeed feed = AbstractGetHolder.this.getModel().getFeed();
        // A feed with question info is reported as an answer, otherwise as content.
        String contentType = (feed.getQuestionInfo() == null) ? "content" : "answer";

        if (!LText.isEmptyOrNull(fromPage)) {
            AnalyticsTracker.create()
                    .setAction("get-action-topic-click")
                    .put("p", fromPage)
                    .put("p2", contentType)
                    .put("p3", feed.getContentId())
                    .put("p4", feed.getLid())
                    .send();
        }
    }

    /**
     * Topic layout is hidden at positions 3, 4, 6 and 7. Bind may also hide it when the topic text
     * is empty.
     */
    private boolean hidesTopic() {
        int type = adapter.getCurrentPosition();
        return type == 3 || type == 4 || type == 6 || type == 7;
    }

    /**
     * The icon shows only at the listed positions and only when isShowMore is true. For example,
     * position 2 always hides it.
     */
    private boolean isUnlikeVisible() {
        int type = this.adapter.getCurrentPosition();
        return (type == 1 || type == 5
                || type == 7
                || type == 3 || type == 4
                || type == 12
                || type == 11
                || type == 15
                || type == 16
                || type == 17
                || type == 18
                || type == 19
                || type == 23
        ) && this.isShowMore();
    }

    /**
     * Before any model is bound, as during construction, this returns true, so the constructor's
     * check depends on position alone; bind then checks again with the real feed.
     */
    private boolean isShowMore() {
        return (this.getModel() == null) || this.getModel().getFeed().isShowMore();
    }

    /**
     * Default is false, so attentionBox stays hidden unless a subclass overrides this.
     */
    protected boolean showAttention() {
        return false;
    }

    /**
     * Stops media only when buildMedia produces one; non-media feeds are ignored.
     */
    private void stopMedia(GetFeed feed) {
        GetMediaPlayer.Media media = this.buildMedia(feed);
        if (media != null) {
            adapter.stopMedia(media);
        }
    }

    /**
     * Returns null unless isMediaFeed is true and both the file URL and the content id are
     * non-empty; these two strings identify the media to stop.
     */
    private GetMediaPlayer.Media buildMedia(GetFeed feed) {
        GetMediaPlayer.Media media = null;
        if (FeedItemModel.isMediaFeed(feed)) {
            GetFeed.FileBean fileBean = feed.getFile();
            String url;
            if (fileBean != null && !LText.empty(url = fileBean.getUrl()) && !LText.empty(feed.getContentId())) {
                media = new GetMediaPlayer.Media(url, feed.getContentId());
            }
        }
        return media;
    }

    public FeedActionListener getAdapter() {
        return this.adapter;
    }

    /**
     * These three defaults all return true; subclasses narrow them.
     */
    protected boolean canShowCollect() {
        return true;
    }

    protected boolean canShowLike() {
        return true;
    }

    protected boolean canShowContent() {
        return true;
    }

    /**
     * Flips the collected flag on the feed before the request is sent. Any value other than 1
     * counts as not collected, so 0 becomes 1 with opType 1, and 1 becomes 0 with opType 0.
     */
    private void toggleCollect(GetFeed feed) {
        int collected = feed.getCollected();
        int opType = (collected == 1)? 0 : 1;
        final boolean isCollecting = (collected != 1);
        feed.setCollected(opType);
        // Resetting to progress 0 makes an uncollect jump straight to the start frame, while a
        // collect replays from the beginning.
        collectAnim.cancelAnimation();
        collectAnim.setProgress(0);
        if (isCollecting) {
            collectAnim.playAnimation();
            // The vibration fires 800 ms after the animation starts; posting it on the view runs
            // it on the main thread.
            collectAnim.postDelayed(()-> vibrate(), 800);
            AbstractGetHolder.this.getAdapter().onGetAnim(AbstractGetHolder.this.itemView);
        }

        String contentId = feed.getContentId();
        // Non-empty tips are always broadcast. Outside position 12 the strip is hidden; at
        // position 12 the tips are shown only for a collect and only while the strip is still
        // GONE.
        GetCollectRequest request = new GetCollectRequest(new ApiRequestCallback<GetCollectResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetCollectResponse> extras) {
                if (extras == null || extras.value == null) {
                    return;
                }
                if (TextUtils.isEmpty(extras.value.topicTips)) {
                    return;
                }

                // The broadcast is sent before the position check, so it goes out at every
                // position.
                sendClickResult(getContext(), feed.getContentId(), extras.value.topicTips);
                if (getAdapter().getCurrentPosition() != 12) {
                    extendView.setVisibility(View.GONE);
                    return;
                }

                if (!isCollecting) {
                    return;
                }
                if (TextUtils.isEmpty(extras.value.topicTips)) {
                    return;
                }


                // A strip already showing keeps its current tips and is not animated again.
                if (extendView.getVisibility() != View.GONE) {
                    return;
                }

                feed.setTopicTips(extras.value.topicTips);
                feed.setTopicTipsType(1);

                extendView.setVisibility(View.VISIBLE);
                extendText.setText(extras.value.topicTips);
                expandTopicTips();
            }

            @Override
            public void onFailed(HttpError error) {
                // Failures are only logged.
                L.e(logTag, error.getErrorReason());

            }

            @Override
            public void onComplete() {
            }

        });

        // operateType carries the new state: 1 to collect, 0 to uncollect. collectType is 1 only
        // for content type 1 with question info, else 0.
        request.contentId = contentId;
        request.operateType = opType;
        request.lid = feed.getLid();
        request.source = getSource();
        request.collectType = feed.getContentType() == 1 && feed.getQuestionInfo() != null ? 1 : 0;

        HttpLauncher.execute(request);
    }

    /**
     * Passes a 200 ms duration and amplitude 128 to the shared vibration helper.
     */
    private static void vibrate() {
        GroupViewHelper.vibrateWithAmplitude(200L, 128);
    }

    /**
     * Holders are recycled, so every section below sets its visibility and text in both branches
     * rather than relying on the previous bind.
     */
    @Override
    public void bind(final T data) {
        super.bind(data);

        GetFeed feed = data.getFeed();

        // The adapter's onFeedHide is called with each newly bound feed before any view is filled.
        this.adapter.onFeedHide(feed);
        this.unlikeIcon.setVisibility(isUnlikeVisible() ? View.VISIBLE : View.GONE);

        PostUserInfoBean postUserInfo = feed.getPostUserInfo();
        int type = this.getAdapter().getCurrentPosition();
        topicLayout.setVisibility(this.hidesTopic() ? View.GONE : View.VISIBLE);
        // Position 11 shows topicContent with keyword highlights; other positions show the topic
        // name. In both cases empty text hides the layout, but the tag text is still set.
        if (type == 11) {
            if (feed.getTopicContent() == null) {
                topicTag.setText("");
                topicLayout.setVisibility(View.GONE);
            } else {
                if (LText.isEmptyOrNull(feed.getTopicContent().content)) {
                    topicLayout.setVisibility(View.GONE);
                }
                topicTag.setText(GetTextUtils.highlightKeywords(getContext(), feed.getTopicContent().content, feed.getTopicContent().highlight));
            }
        } else {
            if (LText.isEmptyOrNull(feed.getTopicName())) {
                topicLayout.setVisibility(View.GONE);
            }
            topicTag.setText(feed.getTopicName());
        }

        if (postUserInfo != null) {
            userInfoView.setVisibility(View.VISIBLE);
            userInfoView.setCallback(this.getAdapter());
            // The last argument is 2 at positions 6 and 7 and 0 otherwise. The callback sends a
            // course event for mark 2 and a job event for mark 3.
            userInfoView.bindData(postUserInfo, new Runnable() {
                @Override
                public void run() {
                    int mark = userInfoView.getMark();

                    // fromPage is "1" when there is no question info and the position is not 4,
                    // otherwise "3" for a non-card feed, otherwise "2". For example, a card feed
                    // with question info gives "2".
                    if (mark == 2) {
                        String fromPage = "2";
                        if (feed.getQuestionInfo() == null && AbstractGetHolder.this.getAdapter().getCurrentPosition() != 4 ) {
                            fromPage = "1";
                        } else if (!FeedItemModel.isCardFeed(feed)) {
                            fromPage = "3";
                        }
                        AnalyticsTracker.create()
                                .setAction("get-course")
                                .put("p", fromPage)
                                .put("p2", feed.getContentId())
                                .put("p4", feed.getLid())
                                .put("p6", feed.getPostUserInfo() != null ? feed.getPostUserInfo().courseId : "")
                                .send();
                    } else if (mark == 3) {
                        String fromPage = "2";
                        if (feed.getQuestionInfo() == null && AbstractGetHolder.this.getAdapter().getCurrentPosition() != 4 ) {
                            fromPage = "1";
                        } else if (!FeedItemModel.isCardFeed(feed)) {
                            fromPage = "3";
                        }
                        // For a job event at position 6, "5" replaces whatever value was chosen
                        // above.
                        if (AbstractGetHolder.this.getAdapter().getCurrentPosition() == 6) {
                            fromPage = "5";
                        }

                        AnalyticsTracker.create()
                                .setAction("get-job")
                                .put("p", fromPage)
                                .put("p2", feed.getContentId())
                                .put("p4", feed.getLid())
                                .send();
                    }
                }
            }, (type == 6 || type == 7)? 2 : 0);
        } else {
            userInfoView.setVisibility(View.GONE);
        }

        String finalText;

        // Only a markdown feed at position 11 takes its text from knowledgeContent, or empty when
        // that is missing; every other case uses the feed content.
        if (type == 11 && feed.getIsMarkdown() == 1) {
            KnowledgeContentBean knowledgeContent = feed.getKnowledgeContent();
            if (knowledgeContent == null) {
                finalText = "";
            } else {
                finalText = knowledgeContent.content;
            }
        } else {
            finalText = feed.getContent();
        }
        String moreText = feed.getMoreText();
        // There are four paths: markdown without more text, markdown with more text, position 11
        // plain text with highlights, and other plain text.
        if (feed.getIsMarkdown() == 1) {
            if (LText.empty(moreText)) {
                if (!LText.empty(finalText)) {
                    // Each newline is doubled so that markdown treats every line break as a
                    // paragraph break; "a\nb" becomes "a\n\nb".
                    finalText = finalText.replaceAll("\n", "\n" + "\n");
                    if (type == 11) {
                        KnowledgeContentBean knowledgeContent = feed.getKnowledgeContent();
                        if (knowledgeContent != null) {
                            List<HighLight> highlights = knowledgeContent.highlight;
                            // The array is sized from the highlight count, each highlight's start
                            // and end indexes become one b_2 in list order, and the result of c.a
                            // replaces the text before parsing.
                            int cnt = LList.getCount(highlights);
                            b_2[] spans = new b_2[cnt];
                            for (int i = 0; i < cnt; i ++) {
                                HighLight highlight = highlights.get(i);
                                spans[i] = new b_2(highlight.startIndex, highlight.endIndex);
                            }
                            finalText = c.a(finalText, spans);
                        }
                    }
                    Markwon markwon = this.markdown;
                    Spanned spannedFinalText = markwon.render(markwon.parse(finalText));
                    // Expanded content has no line limit. Collapsed content is capped at 11 lines
                    // and passed through setCloseText, so the collapse view handles its own expand
                    // control.
                    if (this.getModel().getFeed().isExpand()) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        contentView.setText(spannedFinalText);
                    } else {
                        contentView.setMaxLines(11);
                        contentView.setCloseText(spannedFinalText);
                    }
                } else {
                    contentView.setText("");
                }
            } else {
                if (!LText.empty(finalText)) {
                    // With more text there is no line cap. The collapsed form is the main text, "…
                    // " and a clickable expand link that calls expandWithSpans.
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    if (type == 11) {
                        KnowledgeContentBean knowledgeContent = feed.getKnowledgeContent();
                        if (knowledgeContent != null) {
                            List<HighLight> highlights = knowledgeContent.highlight;
                            int cnt = LList.getCount(highlights);
                            b_2[] spans = new b_2[cnt];
                            for (int i = 0; i < cnt; i ++) {
                                HighLight highlight = highlights.get(i);
                                spans[i] = new b_2(highlight.startIndex, highlight.endIndex);
                            }
                            finalText = c.a(finalText, spans);
                        }
                    }
                    Markwon markwon = this.markdown;
                    // The more text is rendered as markdown too, with the same Markwon instance.
                    Spanned spannedFinalText = markwon.render(markwon.parse(finalText)),
                            spannedMoreText = markwon.render(markwon.parse(moreText));
                    if (this.getModel().getFeed().isExpand()) {
                        // Expanded markdown joins the two parts with a blank line, the same way
                        // expandWithSpans does.
                        contentView.setText(TextUtils.concat(spannedFinalText, "\n\n", spannedMoreText));

                    } else {
                        contentView.setCloseText(TextUtils.concat(spannedFinalText, "… ",
                                createExpandLink("展开", () -> AbstractGetHolder.this.expandWithSpans(spannedFinalText, spannedMoreText))));
                    }
                } else {
                    contentView.setText("");
                }
            }

        } else {

            if (type == 11) {
                KnowledgeContentBean knowledgeContent = feed.getKnowledgeContent();
                if (knowledgeContent == null) {
                    finalText = "";
                    // Without knowledge content the view is cleared; with it, the highlighted text
                    // is shown in full or capped at 11 lines according to the feed's expand state.
                    contentView.setText(finalText);
                } else {

                    if (this.getModel().getFeed().isExpand()) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        contentView.setText(GetTextUtils.highlightKeywords(getContext(),  knowledgeContent.content, knowledgeContent.highlight));
                    } else {
                        contentView.setMaxLines(11);
                        contentView.setCloseText(GetTextUtils.highlightKeywords(getContext(),  knowledgeContent.content, knowledgeContent.highlight));
                    }
                }
            } else {

                // Expanded plain text joins content and more text with a single newline, the same
                // way expandWithText does.
                if (this.getModel().getFeed().isExpand()) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    if (TextUtils.isEmpty(moreText)) {
                        contentView.setText(finalText);
                    } else {
                        contentView.setText(TextUtils.concat(finalText, "\n", moreText));
                    }
                } else {
                    if (TextUtils.isEmpty(moreText)) {
                        contentView.setMaxLines(11);
                        contentView.setCloseText(finalText);
                    } else {
                        // The collapsed text plus link has no line cap. textCopy exists because
                        // finalText is assigned more than once and so cannot be captured by the
                        // lambda.
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        final String textCopy = finalText;

                        contentView.setCloseText(TextUtils.concat(finalText, "… ", createExpandLink("展开", ()->AbstractGetHolder.this.expandWithText(textCopy, moreText))));
                    }
                }
            }
        }

        // An isHighQuality value of 0 hides the badge; any other value shows it.
        highQualityView.setVisibility(feed.isHighQuality == 0 ? View.GONE : View.VISIBLE);

        String linkText = feed.getLinkText(), linkUrl = feed.getLinkUrl();

        // The link needs both text and URL. The listener is set again on each bind, so it always
        // opens the current feed's URL.
        if (LText.empty(linkText) || LText.empty(linkUrl)) {
            linkView.setVisibility(View.GONE);
            linkView.setText("");
        } else {
            linkView.setVisibility(View.VISIBLE);
            linkView.setText(linkText);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ProtocolHandler(AbstractGetHolder.this.getContext(), linkUrl).handle();
                }
            });
        }

        // Draws the like count and icon from the feed's stored state.
        bindLike(likeView, feed.getLiked(), feed.getLikeCount());


        // On the action button, statuses 0 to 2 go to the adapter with the status, 3 opens the job
        // link URL, and any other status does nothing.
        JobExposureInfoBean jobExposureInfo = feed.getJobExposureInfo();
        if (jobExposureInfo == null) {
            positionLayout.setVisibility(View.GONE);
        } else {
            positionLayout.setVisibility(View.VISIBLE);

            positionAction.setText(jobExposureInfo.buttonText);
            positionDesc.setText(jobExposureInfo.description);

            positionAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = jobExposureInfo.status;
                    if (status == 0 ||
                            status == 1 ||
                            status == 2) {

                        AbstractGetHolder.this.getAdapter().onCountClick(feed.getContentId(), status);
                    } else if (status == 3) {
                        new ProtocolHandler(AbstractGetHolder.this.getContext(), jobExposureInfo.linkUrl).handle();
                    }
                }
            });

        }

        // The job card opens the job detail for non-boss users; boss users get a toast and nothing
        // opens.
        ExposuredJobInfoBean exposedJob = feed.getExposuredJobInfo();
        if (exposedJob == null) {
            jobCard.setVisibility(View.GONE);
        } else {
            jobCard.setVisibility(View.VISIBLE);

            jobName.setText(exposedJob.jobName);
            jobSalary.setText(exposedJob.salaryDesc);
            publishLocation.setText(exposedJob.cityAndArea);
            publishYear.setText(exposedJob.workYear);
            publishEdu.setText(exposedJob.degreeName);

            jobCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.isBoss()) {
                        ToastUtils.showText(getContext(), "请切换为牛人身份");
                        return;
                    }
                        // Opens the job detail with from 6; the string jobId is converted with
                        // LText.getLong.
                        ParamBean jobInfo = new ParamBean();
                        jobInfo.userId = exposedJob.userId;
                        jobInfo.jobId = LText.getLong(exposedJob.jobId);
                        jobInfo.securityId = exposedJob.securityId;
                        jobInfo.from = 6;

                        BossJobActivity.start(itemView.getContext(), jobInfo);

                        // Analytics is sent after the page opens, labelled by position: 12, 1, 3,
                        // 4 and 18. Other positions send nothing.
                        if (AbstractGetHolder.this.getModel() == null) {
                            return;
                        }

                        String fromPage = null;
                        if (AbstractGetHolder.this.getAdapter().getCurrentPosition() == 12) {
                            fromPage = "explore";
                        } else if (AbstractGetHolder.this.getAdapter().getCurrentPosition() == 1) {
                            fromPage = "getfeed";
                        } else if (AbstractGetHolder.this.getAdapter().getCurrentPosition() == 3) {
                            fromPage = "topicfeed";
                        } else if (AbstractGetHolder.this.getAdapter().getCurrentPosition() == 4) {
                            fromPage = "answerfeed";
                        } else if (AbstractGetHolder.this.getAdapter().getCurrentPosition() == 18) {
                            fromPage = "myhome";
                        }

                        String contentType = (AbstractGetHolder.this.getModel().getFeed().getQuestionInfo() == null)? "content" : "answer";

                        if (!LText.isEmptyOrNull(fromPage)) {
                            AnalyticsTracker.create()
                                    .setAction("get-associate-job-click")
                                    .put("p", fromPage)
                                    .put("p2", AbstractGetHolder.this.getModel().getFeed().getContentId())
                                    .put("p3", exposedJob.jobId)
                                    .put("p4", AbstractGetHolder.this.getModel().getFeed().getLid())
                                    .put("p5", contentType)
                                    .send();
                        }
                }
            });

        }


        // A missing tip or URL hides the button with INVISIBLE, so it keeps its space, and the
        // image with GONE.
        if (LText.empty(feed.getOperationButtionTip()) || LText.empty(feed.getOperateButtonUrl())) {
            customButton.setVisibility(View.INVISIBLE);
            customImage.setVisibility(View.GONE);
        } else {
            customButton.setVisibility(View.VISIBLE);
            customImage.setVisibility(View.VISIBLE);

            // A tip of "0" shows the image with empty text and a listener that opens the image
            // URL, as the constructor's listener does.
            if (feed.getOperationButtionTip().equals("0")) {
                customButton.setText("");
                customButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetFeed feed = AbstractGetHolder.this.getModel().getFeed();
                        new ProtocolHandler(AbstractGetHolder.this.getContext(), feed.getOperateButtonUrl()).handle();
                    }
                });
            } else {
                // For any other tip, the click opens the operation protocol and appends topicName,
                // lid and from when the URL lacks those substrings. For example, "x?a=1" at
                // position 12 becomes "x?a=1&topicName=T&lid=L&from=12".
                customButton.setText(feed.getOperationButtionTip());

                customButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetFeed feed = AbstractGetHolder.this.getModel().getFeed();
                        String url = feed.getOperationProtocol();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        if (!url.contains("topicName")) {
                            url = url + "&topicName=" + feed.getTopicName();
                        }

                        if (!url.contains("lid")) {
                            url = url + "&lid=" + feed.getLid();
                        }

                        if (!url.contains("from")) {
                            url = url + "&from=" + AbstractGetHolder.this.getAdapter().getCurrentPosition();
                        }

                        new ProtocolHandler(AbstractGetHolder.this.getContext(), url).handle();
                    }
                });
            }
            // In both cases the operate button URL is also loaded as the image.
            customImage.setImageURI(feed.getOperateButtonUrl());
        }

        // Stops any animation left from the previous binding and jumps to the end frame for a
        // collected feed, or the start frame otherwise.
        collectAnim.cancelAnimation();
        collectAnim.setProgress(feed.getCollected() == 1 ? 1f : 0f);

        // Position 6 sets only the top icon; positions other than 6 and 7 leave it unchanged.
        if (type == 6) {
            topIcon.setVisibility(feed.getIsTop() == 1 && feed.getIsShowed() == 1 ? View.VISIBLE : View.GONE);
        }
        if (type == 7) {
            // At position 7 a top, shown feed displays the top icon. Otherwise the visible icon
            // and its frame appear only when the feed is shown.
            if (feed.getIsTop() == 1 && feed.getIsShowed() == 1) {
                topIcon.setVisibility(View.VISIBLE);
                visibleIcon.setVisibility(View.GONE);
                feedIconFrame.setVisibility(View.VISIBLE);
            } else {
                topIcon.setVisibility(View.GONE);
                visibleIcon.setVisibility(feed.getIsShowed() == 1? View.VISIBLE : View.GONE);
                feedIconFrame.setVisibility(feed.getIsShowed() == 1? View.VISIBLE : View.GONE);
            }
        } else {
            feedIconFrame.setVisibility(View.GONE);
        }

        // The strip is shown only at position 12 with stored tips. It appears here without
        // animation, since those tips were revealed during an earlier binding.
        if (this.getAdapter().getCurrentPosition() != 12) {
            extendView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(feed.topicTips)) {
                extendView.setVisibility(View.GONE);

            } else {
                extendView.setVisibility(View.VISIBLE);
                extendText.setText(feed.topicTips);
            }
        }
    }

    /**
     * Marks the feed expanded so later binds show the full text, then joins the spans with a blank
     * line as the expanded markdown path does.
     */
    private void expandWithSpans(Spanned finalText, Spanned moreText) {
        this.getModel().getFeed().setExpand(true);
        contentView.setText(TextUtils.concat(finalText, "\n\n", moreText));
    }

    /**
     * Marks the feed expanded and joins the plain texts with a single newline, matching the
     * expanded plain path in bind.
     */
    private void expandWithText(String textCopy, String moreText) {
        this.getModel().getFeed().setExpand(true);
        contentView.setText(TextUtils.concat(textCopy, "\n", moreText));
    }

    /**
     * Reports the stored topicTipsType, 1 from like or collect and 2 from the tips request, and
     * only when the feed has a topic id.
     */
    private void exposeTopicTips() {
        GetFeed feed = this.getModel().getFeed();
        if (!TextUtils.isEmpty(feed.getTopicId())) {
            AnalyticsTracker.create()
                    .setAction("extension-get-feedmore-expose")
                    .put("p", String.valueOf(feed.topicTipsType))
                    .put("p2", feed.getTopicId())
                    .put("p4", feed.getLid())
                    .send();
        }
    }

    /**
     * Both spans cover the whole title. The clickable span sets its own color and removes the
     * default underline.
     */
    private SpannableStringBuilder createExpandLink(String title, Runnable action) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2db4b4")), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2db4b4"));
                ds.setUnderlineText(false);
            }
        }, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Shows the formatted count with its label; the icon and text color depend only on whether
     * liked equals 1.
     */
    private void bindLike(MTextView likeView, int liked, int likeCount) {
        String text = "赞";
        likeView.setText(GetTextUtils.formatCount(likeCount, text));
        likeView.setCompoundDrawablesWithIntrinsicBounds(liked == 1? R.mipmap.get_icon_like_sel : R.mipmap.get_icon_like_unsel, 0, 0, 0);
        likeView.setTextColor(Color.parseColor(liked == 1? "#12ADA9" : "#666666"));
    }

    /**
     * Flips the like state and adjusts the count by one, notifies the adapter, redraws the view,
     * stores the new values on the feed, then sends the request. For example, liked 0 with count 9
     * becomes liked 1 with count 10.
     */
    private void doLike(GetFeed feed, boolean userAction) {
        int liked = feed.getLiked();
        int likeCount = feed.getLikeCount();
        int newLiked;
        if (liked == 1) {
            newLiked = 0;
            --likeCount;
        } else {
            newLiked = 1;
            ++likeCount;
        }

        if (this.adapter != null){
            this.adapter.onLinkClick(feed.getContentId(), newLiked);
        }

        feed.setLiked(newLiked);
        bindLike(likeView, newLiked, likeCount);
        feed.setLiked(newLiked);
        feed.setLikeCount(likeCount);


        GetContentLikeRequest request = new GetContentLikeRequest(new ApiRequestCallback<GetCollectResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetCollectResponse> extras) {
                if (extras == null || extras.value == null) {
                    return;
                }
                if (TextUtils.isEmpty(extras.value.topicTips)) {
                    return;
                }
                // A like triggered by collect ends here, so only a user's own like can broadcast
                // or reveal tips.
                if (!userAction) {
                    return;
                }

                sendClickResult(getContext(), feed.getContentId(), extras.value.topicTips);
                // From here on the rules match the collect response: hide the strip outside
                // position 12, and show tips only for a like while the strip is GONE.
                if (getAdapter().getCurrentPosition() != 12) {
                    extendView.setVisibility(View.GONE);
                    return;
                }

                if (newLiked != 1) {
                    //如果不是点赞，啥也不做
                    return;
                }

                if (TextUtils.isEmpty(extras.value.topicTips)) {
                    return;
                }


                if (extendView.getVisibility() != View.GONE) {
                    return;
                }

                feed.setTopicTips(extras.value.topicTips);
                feed.setTopicTipsType(1);

                extendView.setVisibility(View.VISIBLE);
                extendText.setText(extras.value.topicTips);
                expandTopicTips();
            }

            @Override
            public void onFailed(HttpError error) {
                L.e(logTag, error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });

        // operateType carries the new state, 1 to like and 0 to unlike.
        request.operateType = newLiked;
        request.contentId = feed.getContentId();
        request.lid = feed.getLid();
        request.source = getSource();

        HttpLauncher.execute(request);

    }

    /**
     * Maps positions to the source label sent with like and collect requests; unlisted positions
     * give "". For example, 17 gives "answerfeed" and 15 gives "myhome".
     */
    protected String getSource() {
        int type = this.getAdapter().getCurrentPosition();
        String source = "";
        if (type == 1) {
            source = "getfeed";
        } else if (type == 3) {
            source = "topicfeed";
        } else if (type == 4 || type == 17) {
            source = "answerfeed";
        } else if (type == 5) {
            source = "myget";
        } else if (type == 12) {
            source = "explore";
        } else if (type == 11) {
            source = "searchContent";
        } else if (type == 13) {
            source = "customPage";
        } else if (type == 18 || type == 15) {
            source = "myhome";
        } else if (type == 19) {
            source = "mypublish";
        } else if (type == 16) {
            source = "companycircle";
        } else if (type == 23) {
            source = "transfer";
        }
        return source;
    }

    /**
     * The context argument serves only as a null guard; the broadcast carries the content id and
     * tips and is sent through the application context.
     */
    private void sendClickResult(Context context, String contentId, String topicTips) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("click_get_for_result");
        intent.putExtra(AppConstants.DATA_STRING, contentId);
        intent.putExtra(AppConstants.DATA_STRING2, topicTips);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Only at position 12: it stops the delayed check and drops any pending fetch, so neither can
     * fire afterward.
     */
    public void cancelExpose() {
        if (this.getAdapter().getCurrentPosition() == 12) {
            this.itemView.removeCallbacks(this.exposeCheck);
            this.pendingExpose = null;
        }
    }

}
