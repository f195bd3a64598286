/*
 * Feeds a RecyclerView from one mixed Object list holding the post header, comment rows, reply
 * counters, a comment title, "show more" groups and an empty-comment tip. getItemViewType maps
 * each object's class to an int code, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder sends the row to the bind method for that code. Callers fill and edit the list
 * through setData and the add and insert helpers; none of these methods call notify on the
 * adapter, so the caller must. Taps go to the ItemActionListener and long presses open menus
 * through the shared CircleMenuHelper. Counter and "more" rows rewrite the list before they call
 * the listener.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.LinkifyUtil;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.company.circle.CircleDynamicDetailActivity;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.state.CircleMenuHelper;
import com.mitera.bradelia.module.company.circle.bean.CircleComentCounter;
import com.mitera.bradelia.module.company.circle.bean.CircleComment;
import com.mitera.bradelia.module.company.circle.bean.CircleCommentMore;
import com.mitera.bradelia.module.company.circle.bean.CircleCommentTitle;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.bean.NoComment;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.holder.CirclePositionCardHolder;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.utils.callback.ValueSupplier;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.listener.GestureBinder;

public class CircleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Borrows the detail activity's simple name as the log tag; it is used only for the error
     * logged when a comment has no user info.
     */
    private final static String logTag = CircleDynamicDetailActivity.class.getSimpleName();

    /**
     * Backing list in display order. Every bind method reads its row with LList.getElement(items,
     * position), so the index here is the adapter position.
     */
    private final List<Object> items = new ArrayList<>();
    private ItemActionListener listener;
    /**
     * Built once from the constructor's context and shared by every long-press menu, for both the
     * feed and its comments.
     */
    private final CircleMenuHelper touchHelper;
    /**
     * Set only by setData. updateFeed swaps the list entry but leaves this field alone, so getFeed
     * and the comment menus keep the object that setData received.
     */
    private CircleFeed feed;
    /**
     * May be null until setTouchCallback runs. The gesture callbacks read this field when the long
     * press happens, so setting it after binding still takes effect.
     */
    private CircleMenuHelper.CommentDeleteListener touchCallback;

    public CircleDetailAdapter(ItemActionListener listener, Context context) {

        this.listener = listener;
        // The menu helper keeps the context passed here, so menus show on the caller's screen.
        this.touchHelper = new CircleMenuHelper(context);
    }

    /**
     * Replaces the first CircleFeed row with the new object. A null feed changes nothing. When no
     * CircleFeed is in the list the position is -1, which fails the range check, so nothing
     * changes either.
     */
    public void updateFeed(CircleFeed feed) {
        if (feed != null) {
            int position = findFeedPosition();
            if (position >= 0 && position < items.size()) {
                items.set(position, feed);
            }
        }
    }


    public CircleFeed getFeed() {
        return feed;
    }

    private int findFeedPosition() {
        // Returns the index of the first CircleFeed, or -1 when there is none.
        return findFirstInstance(CircleDetailAdapter::getFeedClass);
    }

    /**
     * Used as a method reference so findFirstInstance can ask for the class through a
     * ValueSupplier.
     */
    private static Class getFeedClass() {
        return CircleFeed.class;
    }

    public void addItems(List<Object> newsItems) {
        // A null or empty list is ignored. Otherwise the rows are appended after the existing
        // ones.
        if (newsItems == null || newsItems.size() == 0) return;
        items.addAll(newsItems);
    }


    /**
     * Scans the whole list without stopping early, so the last match wins. A visible comment row
     * with this id returns itself. A counter whose hidden subCommentList holds the id returns the
     * counter's own circleComment, not the sub-comment. Example: for [c(5),
     * counter{circleComment=c(1), sub=[c(9)]}] and id 9, the result is c(1). With no match the
     * result is null.
     */
    public CircleComment findCommentById(long commentId) {
        CircleComment result = null;
        for (Object item : items) {
            //判断当前对象是不是目标comment或者subcomment
            if (item instanceof CircleComment) {
                CircleComment comment1 = (CircleComment) item;
                if (commentId == comment1.getCommentId()) {
                    result = comment1;
                }
            }

            if (item instanceof CircleComentCounter) {

                CircleComentCounter comentCounter = (CircleComentCounter) item;
                if (comentCounter.subCommentList != null) {
                    for (CircleComment subItem : comentCounter.subCommentList) {
                        if (commentId == subItem.getCommentId()) {
                            result = comentCounter.circleComment;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Collects every visible comment row with this id, plus matches still hidden inside
     * CircleCommentMore.comments. Counter sub-lists are not searched. The like handler uses the
     * result to find the one or two copies of the same comment.
     */
    public List<CircleComment> findCommentsById(long commentId) {
        List<CircleComment> result = new ArrayList<>();
        for (Object item : items) {
            //判断当前对象是不是目标comment或者subcomment
            if (item instanceof CircleComment) {
                CircleComment comment1 = (CircleComment) item;
                if (commentId == comment1.getCommentId()) {
                    result.add(comment1);
                }
            }

            if (item instanceof CircleCommentMore) {

                CircleCommentMore comentCounter = (CircleCommentMore) item;
                if (comentCounter.comments != null) {
                    for (CircleComment subItem : comentCounter.comments) {
                        if (commentId == subItem.getCommentId()) {
                            result.add(subItem);
                        }
                    }
                }
            }
        }

        return result;
    }

    public int indexOfComment(CircleComment comment) {
        // Uses List.indexOf, so it matches by equals and returns -1 when the comment is not in the
        // list.
        return items.indexOf(comment);
    }

    public int indexOfItem(Object item) {
        return items.indexOf(item);
    }

    public boolean addItem(Object item) {
        return items.add(item);
    }

    public boolean insertItem(int index, Object item) {
        // Delegates to LList.addElement and reports success when that helper returns non-null.
        Object result = LList.addElement(items, item, index);
        return result != null;
    }

    //将comment插入ROOTCommentID相同的子comment列表末尾
    public int insertAfterComment(int toCommentId, Object item) {

        // Walks from the end, so the first hit is the last row whose id or root id equals
        // toCommentId; the -1 check keeps that first hit. Example: for [feed, title, c(7), c(8,
        // root 7), c(9)] and id 7, index 3 matches first, so result is 4 and the item lands before
        // c(9). It returns -1 when no row matches.
        int result = -1;
        for (int i = items.size() - 1; i >= 0; i--) {
            Object curItem = items.get(i);
            if (curItem instanceof CircleComment) {
                CircleComment curComment = (CircleComment) curItem;
                if (curComment.getCommentId() == toCommentId || curComment.getRootCommentId() == toCommentId) {
                    if (result == -1) {
                        result = i + 1;//插入到最后一个匹配评论之后
                    }
                }
            }
        }

        insertItem(result, item);
        return result;
    }

    public void addNoCommentTip() {
        // Appends a NoComment row at the end of the list, built with a fixed tip string.
        addItem(new NoComment(""));

    }

    public boolean hasNoCommentTip() {
        // True when any NoComment row is present, at any index.
        return findNoCommentPosition() != -1;
    }

    private static Class getNoCommentClass() {

        return NoComment.class;
    }

    /**
     * Index of the first NoComment row, or -1.
     */
    public int findNoCommentPosition() {
        return findFirstInstance(CircleDetailAdapter::getNoCommentClass);
    }

    /**
     * Asks the supplier for the class once per index. If it returns null, every index is skipped
     * and the result is -1. The loop stops at the first instance it finds.
     */
    private <T> int findFirstInstance(ValueSupplier<Class<T>> clsSupplier) {

        int result = -1;
        for (int i = 0; i < items.size(); i++) {
            Class<T> cls = clsSupplier.get();
            if (cls != null) {
                Object item = items.get(i);
                if (cls.isInstance(item)) {
                    result = i;
                    break;
                }
            }

        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's class to a code: a CircleFeed with type 0 gives 1 and any other feed
        // type gives 7, CircleComment gives 2, NoComment 3, CircleComentCounter 4,
        // CircleCommentTitle 5 and CircleCommentMore 6. The checks are not chained with else, so a
        // later match overwrites an earlier one. An object of no listed class gives 0. An
        // out-of-range position falls back to the default, which is 0.
        Object item = LList.getElement(items, position);
        if (item != null) {

            int type = 0;
            if (item instanceof CircleFeed) {
                CircleFeed circleHeadBean = (CircleFeed) item;
                if (circleHeadBean.type == 0) {
                    type = 1;
                } else {
                    type = 7;
                }
            }
            if (item instanceof CircleComment) {
                type = 2;
            }

            if (item instanceof NoComment) {
                type = 3;
            }

            if (item instanceof CircleComentCounter) {
                type = 4;
            }

            if (item instanceof CircleCommentTitle) {
                type = 5;
            }

            if (item instanceof CircleCommentMore) {
                type = 6;
            }

            return type;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        // Codes 0 and 7 match no branch and fall through to an empty-layout holder that
        // onBindViewHolder never binds.
        if (type == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_view_common_head, parent, false);
            return new HeadViewHolder(inflate);
        } else if (type == 2) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_comment, parent, false);
            return new CommentViewHolder(inflate);
        } else if (type == 3) {
            return new NoCommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_comment, parent, false));
        } else if (type == 4) {
            return new CounterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_counter, parent, false));
        } else if (type == 5) {
            return new CommentHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_common_head, parent, false));
        } else if (type == 6) {
            return new CommentMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_common_more, parent, false));
        }

        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false)) {
        };
    }

    /**
     * Has no fields. bindNoCommentHolder casts itemView itself to MTextView, so the root of
     * item_no_more_comment must be an MTextView.
     */
    static class NoCommentHolder extends RecyclerView.ViewHolder {
        NoCommentHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the code from the position instead of the holder, then runs the bind method
        // for that code. Codes 0 and 7 bind nothing.
        int type = getItemViewType(position);
        if (type == 1) {
            bindFeedHolder(holder, position);
        } else if (type == 2) {
            bindCommentHolder(holder, position);
        } else if (type == 3) {
            bindNoCommentHolder(holder, position);
        } else if (type == 4) {
            bindCounterHolder(holder, position);
        } else if (type == 5) {
            bindCommentTitleHolder(holder, position);
        } else if (type == 6) {
            bindCommentMoreHolder(holder, position);
        }
    }


    /**
     * Replaces everything. The feed, when non-null, becomes index 0 and is followed by the given
     * rows. addAll copies the references into the adapter's own list, so later changes to the
     * caller's list do not show up here.
     */
    public void setData(List<Object> items, CircleFeed circleFeed) {
        this.feed = circleFeed;
        this.items.clear();
        if (circleFeed != null) {
            this.items.add(this.feed);
        }
        if (items != null) {
            this.items.addAll(items);
        }

    }

    //绑定文章头
    private void bindFeedHolder(RecyclerView.ViewHolder holder, int position) {

        // Does nothing unless the row is a CircleFeed and the holder is a HeadViewHolder.
        Object item = LList.getElement(items, position);
        if (item instanceof CircleFeed) {

            CircleFeed feed = (CircleFeed) item;
            if (holder instanceof HeadViewHolder) {
                HeadViewHolder headHolder = (HeadViewHolder) holder;
                UserInfoBean userInfo = feed.userInfo;

                // The avatar, its click handler, the name, the title and the VIP badge are all set
                // only when the feed carries user info.
                if (userInfo != null) {
                    headHolder.headImage.setImageURI(userInfo.avatar);
                    headHolder.headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the avatar of a boss post opens that user's home page and
                            // sends a boss-info event. Every avatar tap also sends the card-click
                            // event with the user id and identity.
                            if (feed.isBossFeed()) {
                                //点击发帖人头像时，跳boss名片页面
                                BossHomeManager.openGeekHome(LBase.getContext(), userInfo.userId, true, 8);
                                AnalyticsTracker.create().setAction("com-post-boss-info").put("", String.valueOf(feed.topicId))
                                        .put("", String.valueOf(feed.userInfo.userId))
                                        .send();

                            }
                            AnalyticsTracker.create().setAction("com-card-click").put("", String.valueOf(userInfo.userId))
                                    .put("", String.valueOf(userInfo.identity))
                                    .send();
                        }
                    });
                    // Identity 0 shows the display name and joins expected job, experience and
                    // salary into the title. Any other identity sets both views from a join of an
                    // empty array.
                    if (feed.identity == 0) {

                        headHolder.nameText.setText(CirclePostHelper.getDisplayName(feed));
                        headHolder.titleText.setText(StringUtils2.join("", userInfo.expectJob,
                                userInfo.experience, userInfo.expectSalary));
                    } else {

                        headHolder.titleText.setText(StringUtils2.join("", new String[]{}));
                        headHolder.nameText.setText(StringUtils2.join("", new String[]{}));

                    }

                    headHolder.vipIcon.setVisibility(userInfo.bossCert ? View.VISIBLE : View.GONE);
                }


                // Empty content hides the text view. Otherwise the text is set with setContentText
                // mode 1 and tap and long-press handling is attached to it.
                if (TextUtils.isEmpty(feed.content)) {
                    headHolder.contentText.setVisibility(View.GONE);
                } else {
                    headHolder.contentText.setContentText(feed.content, 1);
                    GestureBinder.attach(headHolder.contentText.getContext(), headHolder.contentText, new GestureBinder.GestureCallback() {
                        @Override
                        public void onSingleTap(View v, MotionEvent e) {
                            // Maps the tap into text-layout coordinates: subtract the total
                            // padding, add the scroll, then find the line and the character
                            // offset. Example: a tap at x=60 with left padding 12 and scrollX 0
                            // gives x=48 inside the layout.
                            int x = (int) e.getX();
                            int y = (int) e.getY();

                            x -= headHolder.contentText.getTotalPaddingLeft();
                            y -= headHolder.contentText.getTotalPaddingTop();

                            x += headHolder.contentText.getScrollX();
                            y += headHolder.contentText.getScrollY();

                            Layout layout = headHolder.contentText.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            //如果指定了多个链接的情况下，在这里同一个位置只会取第一个，所以可能需要遍历
                            CharSequence cstext = headHolder.contentText.getText();
                            if (cstext != null && cstext instanceof Spannable) {
                                Spannable cstextSpan = (Spannable) headHolder.contentText.getText();
                                if (cstextSpan != null) {
                                    // getSpans(off, off) returns the spans that cover the tapped
                                    // character, and only the first is used. The cast requires
                                    // every ClickableSpan in this text to be a
                                    // GestureMTextView.LinkSpan.
                                    ClickableSpan[] link = cstextSpan.getSpans(off, off, ClickableSpan.class);
                                    if (link != null && link.length > 0) {
                                        GestureMTextView.LinkSpan urlSpan = (GestureMTextView.LinkSpan) link[0];
                                        ProtocolHandler handler = new ProtocolHandler(headHolder.contentText.getContext(), urlSpan.getUrl());
                                        // App and web links are handed to ProtocolHandler and stop
                                        // here. Any other link text is offered through the phone
                                        // options dialog.
                                        if (handler.isAppType() || handler.isWebType()) {
                                            handler.handle();
                                            return;
                                        }
                                        PhoneClickSpan.showPhoneOptions(headHolder.contentText.getContext(), urlSpan.getUrl());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLongPress2(View v, MotionEvent e) {
                            // A long press on the post text opens the same feed menu as the header
                            // and the image grid.
                            touchHelper.showFeedMenu(feed, e);
                        }
                    });
                    // Runs after setContentText so that the no-underline span covers the links
                    // that text now contains.
                    removeUnderline(headHolder.contentText);
                }
                // Shows the feed's display time; the bind below fills the job card from the same
                // feed.
                headHolder.date.setText(feed.showTime);

                //职位卡片
                headHolder.positionCard.bind(feed);

                // A long press on the image grid's inner list or on the header layout opens the
                // feed menu. A single tap there does nothing.
                bindFeedTouch(feed, headHolder.imageGrid.getRecycleView());
                bindFeedTouch(feed, headHolder.headLayout);

                // mediaType 1 shows the image grid. Any other value hides it.
                if (feed.mediaType == 1) {
                    headHolder.imageGrid.setVisibility(View.VISIBLE);
                    // The width is reset to MATCH_PARENT on every bind because a recycled holder
                    // may still have the half width from a single-image post.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headHolder.imageGrid.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // tinyMedia and media are comma-separated URL lists paired by index. The
                    // thumbnail count sets the loop bound, so media needs at least as many
                    // entries. Example: "a,b,c" yields three Image objects, where Image i pairs
                    // thumbnail i with full image i.
                    String[] thumbMedia = feed.tinyMedia.split(",");
                    String[] bitMedia = feed.media.split(",");
                    int size = thumbMedia.length;
                    final ArrayList<Image> list = new ArrayList<>();
                    // A single thumbnail with exactly one tinyMediaList entry passes that entry's
                    // width and height as dimens and narrows the grid to half the screen. Without
                    // that entry the image keeps full width and has no dimensions.
                    if (size == 1) {
                        //只有一张时，宽度为屏幕一半
                        List<CircleImage> imageList = feed.tinyMediaList;
                        if (imageList != null && imageList.size() == 1) {

                            if (imageList != null && imageList.size() == 1) {

                                CircleImage image = imageList.get(0);

                                list.add(Image.obj().url(bitMedia[0]).tinyUrl(thumbMedia[0]).dimens(image.width, image.height));
                                // Example: a display width of 1080 gives a grid 540 pixels wide.
                                layoutParams.width = getHalfDisplayWidth();

                            }
                        } else {

                            list.add(Image.obj().url(bitMedia[0]).tinyUrl(thumbMedia[0]));
                        }
                    } else {
                        for (int i = 0; i < size; i++) {
                            list.add(Image.obj().tinyUrl(thumbMedia[i]).url(bitMedia[i]));
                        }
                    }
                    headHolder.imageGrid.setImages(list);
                    //图片宫格里的图片点击观看大图
                    headHolder.imageGrid.setCallback((imageViews, currentIndex) -> openImagePreview(headHolder, list, imageViews, currentIndex));

                } else {

                    headHolder.imageGrid.setVisibility(View.GONE);
                }

                // Binds the like icon and count from the feed. A tap passes refreshLike to
                // ConfirmAnonymousInfoActivity.start as a callback, and the cast requires the
                // view's context to be a BaseActivity.
                CirclePostHelper.bindLikeView(headHolder.likeText, feed.likeStatus, feed.likeNum);
                headHolder.likeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmAnonymousInfoActivity.start((BaseActivity) headHolder.likeText.getContext(), () -> refreshLike(headHolder, feed));
                    }

                    private void refreshLike(HeadViewHolder headHolder, CircleFeed feed) {

                        // Toggles the like on both the view and the feed object, then broadcasts
                        // the new count and status keyed by topic id.
                        CirclePostHelper.toggleLike(headHolder.likeText, feed);
                        CircleActionBroadcaster.sendRefreshLike("" + feed.topicId, feed.likeNum, feed.likeStatus);
                    }
                });

                headHolder.commentText.setOnClickListener(new View.OnClickListener() {//点击评论
                    @Override
                    public void onClick(View v) {

                        // Tapping the comment button only forwards to the listener; the adapter
                        // itself does nothing here.
                        listener.onFeedAction();
                    }
                });

                // With zero comments, both texts get a fixed string and the count label is shown.
                // Otherwise the count goes on the comment button and the label is hidden.
                if (feed.commentNum == 0) {
                    headHolder.commentText.setText("");
                    headHolder.commentCountText.setText("");
                    headHolder.commentCountText.setVisibility(View.VISIBLE);
                } else {
                    headHolder.commentText.setText(String.valueOf(feed.commentNum));
                    headHolder.commentCountText.setVisibility(View.GONE);
                }
            }

        }

    }

    private static void openImagePreview(HeadViewHolder headHolder, ArrayList<Image> list, List imageViews, int currentIndex) {
        // The grid's context must be an Activity. ExtraParams carries the tapped index so the
        // preview opens on that image, with the page indicator turned on.
        Activity context = (Activity) (headHolder.imageGrid.getContext());
        ImagePreviewActivity.start(context,
                ImagePreviewBuilder.with(context)
                        .images(list)
                        .setExtraParams(new ExtraParams(currentIndex, null))
                        .setFlag(true)
                        .enableIndicator(true)
                        .build());
    }

    /**
     * Attaches gestures to any view, here the grid's inner list or the header layout. A long press
     * opens the feed menu for the feed captured at bind time.
     */
    private void bindFeedTouch(CircleFeed feed, View recycleView) {
        GestureBinder.attach(LBase.getContext(), recycleView, new GestureBinder.GestureCallback() {
            @Override
            public void onLongPress2(View v, MotionEvent e) {
                touchHelper.showFeedMenu(feed, e);
            }

            @Override
            public void onSingleTap(View v, MotionEvent e) {

            }
        });
    }

    public void setTouchCallback(CircleMenuHelper.CommentDeleteListener callback) {
        this.touchCallback = callback;
    }

    /**
     * Left margin in dp for reply avatars, converted to pixels with Scale.dip2px when the row is
     * bound.
     */
    private static final float PADDING_SIZE = 39.0f;

    //绑定评论
    private void bindCommentHolder(RecyclerView.ViewHolder holder, int position) {

        // Returns early unless the row is a CircleComment. Code 2 always comes with a
        // CommentViewHolder, so the cast matches.
        Object item = LList.getElement(items, position);
        if (!(item instanceof CircleComment)) {
            return;
        }
        CircleComment comment = (CircleComment) item;
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        // A long press on the row opens the comment menu with the feed field and touchCallback. A
        // single tap reports the position captured at bind time, which stays correct only until
        // rows are inserted or removed and this row is bound again.
        GestureBinder.attach(LBase.getContext(), holder.itemView, new GestureBinder.GestureCallback() {
            @Override
            public void onLongPress2(View v, MotionEvent e) {
                touchHelper.showCommentMenu(feed, comment, touchCallback, e);
            }

            @Override
            public void onSingleTap(View v, MotionEvent e) {

                listener.onCommentAction(comment, v, position);
            }
        });


        // A highlighted comment starts its flash 400 ms after binding. The animation clears the
        // flag when it ends, so later binds do not flash again.
        if (comment.isHeightLight()) {
            holder.itemView.postDelayed(() -> highlightComment(holder, comment), 400);
        }
        UserInfoBean userInfo = comment.getUserInfo();
        if (userInfo != null) {

            // Comment type 0 is a top-level comment and sits flush left. Any other type is a reply
            // and gets the PADDING_SIZE indent on the avatar.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) commentHolder.headPic.getLayoutParams();

            if (comment.getCommentType() == 0) {
                lp.leftMargin = 0;
                // Parses emoticons first and then linkifies in mode 1, so links are found in the
                // final text.
                SpannableString content = ChatMessageUtils.buildEmoticonSpannable(comment.getContent());//会解析系统表情
                commentHolder.contentText.setText(content);
                LinkifyUtil.linkifyView(commentHolder.contentText, 1);
            } else {
                lp.leftMargin = Scale.dip2px(App.get(), PADDING_SIZE);

                String replyUserName = comment.getReplyUserName();
                // star is the reply name plus a space, or a single space when there is no name.
                // The color span covers characters 0 to 3, and the bold span runs from 3 over
                // star's length. Example: the name "Ann" gives star "Ann " and bold over
                // characters 3 to 7.
                String star = LText.empty(replyUserName) ? " " : replyUserName + " ";
                ForegroundColorSpan strColorChange = new ForegroundColorSpan(Color.parseColor(""));//改变字体颜色
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                SpannableString content = ChatMessageUtils.buildEmoticonSpannable("" + star + comment.getContent());
                content.setSpan(strColorChange, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//改变字体颜色
                content.setSpan(span, 3, star.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体粗体

                commentHolder.contentText.setText(content);
                LinkifyUtil.linkifyView(commentHolder.contentText, 1);
            }

            // Runs after linkifying, so the links that linkify added are drawn without an
            // underline.
            removeUnderline(commentHolder.contentText);
            GestureBinder.attach(LBase.getContext(), commentHolder.contentText, new GestureBinder.GestureCallback() {
                @Override
                public void onLongPress2(View v, MotionEvent e) {
                    touchHelper.showCommentMenu(feed, comment, touchCallback, e);
                }

                @Override
                public void onSingleTap(View v, MotionEvent e) {
                    // Uses the same padding and scroll correction as the post text to find the
                    // tapped character.
                    int x = (int) e.getX();
                    int y = (int) e.getY();

                    x -= commentHolder.contentText.getTotalPaddingLeft();
                    y -= commentHolder.contentText.getTotalPaddingTop();

                    x += commentHolder.contentText.getScrollX();
                    y += commentHolder.contentText.getScrollY();

                    Layout layout = commentHolder.contentText.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    CharSequence cstext = commentHolder.contentText.getText();
                    if (cstext != null && cstext instanceof Spannable) {
                        Spannable cstextSpan = (Spannable) commentHolder.contentText.getText();
                        if (cstextSpan != null) {
                            ClickableSpan[] link = cstextSpan.getSpans(off, off, ClickableSpan.class);
                            if (link != null && link.length > 0) {
                                // Only URLSpan links are followed: app and web ones go to
                                // ProtocolHandler, others to the phone options. A tap on a part of
                                // Spannable text with no link does nothing. A tap falls back to
                                // onCommentAction only when the text is not Spannable.
                                if (link[0] instanceof URLSpan) {
                                    URLSpan urlSpan = (URLSpan) link[0];
                                    ProtocolHandler handler = new ProtocolHandler(commentHolder.contentText.getContext(), urlSpan.getURL());
                                    if (handler.isAppType() || handler.isWebType()) {
                                        handler.handle();
                                        return;
                                    }
                                    PhoneClickSpan.showPhoneOptions(commentHolder.contentText.getContext(), urlSpan.getURL());
                                }
                            }
                        } else {
                            listener.onCommentAction(comment, v, position);
                        }
                    } else {
                        listener.onCommentAction(comment, v, position);
                    }
                }
            });

            // Applies the margin change made above, so the avatar's indent takes effect.
            commentHolder.headPic.setLayoutParams(lp);

            // Identity 0 shows the commenter's name and job summary. Other identities set both
            // views from a join of an empty array.
            if (comment.getIdentity() == 0) {
                commentHolder.nameText.setText(CirclePostHelper.getCommentUserName(comment));
                commentHolder.titleText.setText(StringUtils2.join("", userInfo.expectJob,
                        userInfo.experience, userInfo.expectSalary));
            } else {
                commentHolder.titleText.setText(StringUtils2.join("", new String[]{}));
                commentHolder.nameText.setText(StringUtils2.join("", new String[]{}));
            }
            commentHolder.headPic.setImageURI(userInfo.avatar);
            commentHolder.vipIcon.setVisibility(userInfo.bossCert ? View.VISIBLE : View.GONE);
            commentHolder.headPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar opens the commenter's home page only when the comment is not on a
                    // geek post. The card-click event is sent on every tap.
                    if (!comment.isGeekFeed()) {
                        //只有帖子非牛人，才允许点头像
                        BossHomeManager.openGeekHome(LBase.getContext(), comment.getUserId(), true, 8);

                    }
                    AnalyticsTracker.create().setAction("com-card-click").put("", String.valueOf(userInfo.userId))
                            .put("", String.valueOf(userInfo.identity))
                            .send();
                }
            });

            CirclePostHelper.bindLikeView(commentHolder.likeText, comment.getLikeStatus(), comment.getLikeNum());
            commentHolder.likeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like goes through ConfirmAnonymousInfoActivity.start with refreshReplies
                    // as its callback. The cast requires a BaseActivity context.
                    ConfirmAnonymousInfoActivity.start((BaseActivity) commentHolder.likeText.getContext(), () -> refreshReplies(comment, commentHolder));
                }

                private void refreshReplies(CircleComment comment, CommentViewHolder commentHolder) {
                    // A comment can appear twice, once as a visible row and once inside a "more"
                    // group. With one copy only that copy is toggled. With two copies both are
                    // toggled together, and the list is refreshed when LBase.getContext() is the
                    // detail activity. Zero copies, or more than two, change nothing.
                    ArrayList<CircleComment> replCircleComments = (ArrayList<CircleComment>) findCommentsById(comment.getCommentId());
                    if (replCircleComments.size() == 1) {
                        CirclePostHelper.toggleCommentLike(commentHolder.likeText, replCircleComments.get(0), null);
                    } else if (replCircleComments.size() == 2) {

                        CirclePostHelper.toggleCommentLike(commentHolder.likeText, replCircleComments.get(0), replCircleComments.get(1));

                        if (LBase.getContext() instanceof CircleDynamicDetailActivity) {
                            ((CircleDynamicDetailActivity) LBase.getContext()).refreshList();
                        }
                    }
                }
            });
        } else {
            // Without user info, only the gestures and the highlight are set up for this row; all
            // other views keep whatever they showed before.
            L.e(logTag, "帖子详情评论userInfo == null");
        }
    }


    private void highlightComment(RecyclerView.ViewHolder holder, CircleComment comment) {

        // The start and end colors of the background flash.
        int colorFrom = Color.parseColor("");
        int colorTo = Color.parseColor("");

        // The animator sets backgroundColor on each frame, which replaces the row's background
        // drawable. That is why the end listener puts the selector drawable back.
        ObjectAnimator colorAnimation = ObjectAnimator.ofObject(holder.itemView, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimation.setDuration(1500);
        colorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Restores the pressed-state selector that the color animation replaced.
                holder.itemView.setBackground(ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.bg_selector_relativelayout_item, null));

                // Clears the flag so the comment does not flash again when it is bound later.
                comment.setHighlight(false);


            }
        });
        colorAnimation.start();
    }

    private void bindCounterHolder(RecyclerView.ViewHolder holder, int position) {
        // Shows the counter's allReplay text. A tap swaps the counter row for its sub-comments at
        // the same index before the listener runs. Example: a counter at 5 with three sub-comments
        // becomes rows 5 to 7, so the list grows by two.
        Object item = LList.getElement(items, position);
        if (!(item instanceof CircleComentCounter)) {
            return;
        }
        CircleComentCounter counter = (CircleComentCounter) item;
        CounterViewHolder counterViewHolder = (CounterViewHolder) holder;
        counterViewHolder.counterText.setText(counter.allReplay);
        GestureBinder.attach(LBase.getContext(), holder.itemView, new GestureBinder.GestureCallback() {

            @Override
            public void onSingleTap(View v, MotionEvent e) {
                items.remove(position);
                items.addAll(position, counter.subCommentList);

                listener.onCounterAction(counter, v, position);
            }
        });

    }

    private void bindCommentTitleHolder(RecyclerView.ViewHolder holder, int position) {
        // Puts the title text into the comment section header.
        Object item = LList.getElement(items, position);
        if (!(item instanceof CircleCommentTitle)) {
            return;
        }
        CircleCommentTitle commentTitle = (CircleCommentTitle) item;
        CommentHeadViewHolder headViewHolder = (CommentHeadViewHolder) holder;
        headViewHolder.countText.setText(commentTitle.title);
    }


    private void bindCommentMoreHolder(RecyclerView.ViewHolder holder, int position) {

        // The "look more" label is visible only while showMore is true. A tap inserts the hidden
        // comments at this row's index, which pushes the "more" row down. It then clears showMore
        // and comments so the group counts as expanded. Example: a "more" row at 10 with four
        // comments ends up at 14.
        Object item = LList.getElement(items, position);
        if (!(item instanceof CircleCommentMore)) {
            return;
        }
        CircleCommentMore commentMore = (CircleCommentMore) item;
        CommentMoreViewHolder commentMoreViewHolder = (CommentMoreViewHolder) holder;
        commentMoreViewHolder.lookMoreText.setVisibility(commentMore.showMore ? View.VISIBLE : View.GONE);

        GestureBinder.attach(LBase.getContext(), holder.itemView, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent e) {
                commentMore.showMore = false;
                items.addAll(position, commentMore.comments);

                commentMore.comments = null;

                listener.onMoreAction(commentMore, v, position);
            }
        });

    }


    private void bindNoCommentHolder(RecyclerView.ViewHolder holder, int position) {

        // The row's itemView is itself the MTextView that shows the tip.
        Object item = LList.getElement(items, position);
        if (!(item instanceof NoComment)) {
            return;
        }
        NoComment noMore = (NoComment) item;
        ((MTextView) holder.itemView).setText(noMore.tips);
    }

    @Override
    public int getItemCount() {
        // Counts rows through LList.getCount on the backing list.
        return LList.getCount(items);
    }


    /**
     * Receives row taps. onCounterAction and onMoreAction are called after the list has already
     * changed, so the receiver must notify the adapter.
     */
    public interface ItemActionListener {

        void onFeedAction();

        void onCounterAction(CircleComentCounter counter, View v, int position);

        void onCommentAction(CircleComment comment, View v, int position);

        void onMoreAction(CircleCommentMore more, View v, int position);

    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {


        private final MTextView date;
        private LinearLayout headLayout;
        private final SimpleDraweeView headImage;
        private final MTextView nameText;
        private final MTextView titleText;
        private final ImageView vipIcon;
        private final GestureMTextView contentText;
        private final MTextView commentCountText;
        private final MTextView likeText;
        private final MTextView commentText;
        private final ImageGridView imageGrid;
        private final CirclePositionCardHolder positionCard;

        /**
         * Looks up every view of circle_view_common_head once. The job card is wrapped in its own
         * CirclePositionCardHolder.
         */
        HeadViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            headLayout = itemView.findViewById(R.id.ll_head);
            headImage = itemView.findViewById(R.id.page_head);
            nameText = itemView.findViewById(R.id.page_name);
            titleText = itemView.findViewById(R.id.page_title);
            vipIcon = itemView.findViewById(R.id.vipIcon);
            contentText = itemView.findViewById(R.id.title_tv);
            commentCountText = itemView.findViewById(R.id.comment_count_tv);
            likeText = itemView.findViewById(R.id.like_tv);
            commentText = itemView.findViewById(R.id.comment_tv);
            positionCard = new CirclePositionCardHolder(itemView.findViewById(R.id.cl_position_card));
            imageGrid = itemView.findViewById(R.id.igv);
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView headPic;
        private final ImageView vipIcon;
        private final MTextView nameText;
        private final MTextView titleText;
        private final GestureMTextView contentText;

        private final MTextView likeText;

        /**
         * Caches the views of item_circle_comment that bindCommentHolder fills.
         */
        CommentViewHolder(View itemView) {
            super(itemView);
            headPic = itemView.findViewById(R.id.head_pic);
            vipIcon = itemView.findViewById(R.id.vipIcon);
            nameText = itemView.findViewById(R.id.name);
            titleText = itemView.findViewById(R.id.title);
            contentText = itemView.findViewById(R.id.content);
            likeText = itemView.findViewById(R.id.like_tv);
        }
    }

    static class CounterViewHolder extends RecyclerView.ViewHolder {

        private final MTextView counterText;

        public CounterViewHolder(View itemView) {
            super(itemView);
            counterText = itemView.findViewById(R.id.tv_circle_detail_counter);
        }
    }

    static class CommentHeadViewHolder extends RecyclerView.ViewHolder {

        private final TextView countText;

        public CommentHeadViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.comment_count_tv);
        }
    }

    static class CommentMoreViewHolder extends RecyclerView.ViewHolder {

        private final TextView lookMoreText;

        public CommentMoreViewHolder(View itemView) {
            super(itemView);
            lookMoreText = itemView.findViewById(R.id.tv_comment_look_more);
        }
    }


    /**
     * The id is the position, so an id follows the slot rather than the item. Example: after a
     * counter at 5 expands, its first sub-comment gets id 5.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Lays one NoUnderlineSpan over the whole text. Text that is not Spannable is left alone, so
     * this must run after the link spans are in place.
     */
    private void removeUnderline(TextView view) {
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) view.getText();
            GestureMTextView.NoUnderlineSpan span = new GestureMTextView.NoUnderlineSpan();
            spannable.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Float halving, then truncation: 1081 pixels gives 540.
     */
    private int getHalfDisplayWidth() {
        return (int) (App.get().getDisplayWidth() * 1.0f / 2);
    }

}
