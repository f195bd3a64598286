/*
 * Renders circle feed rows for a RecyclerView, where each row is either a feed card or a trailing
 * "no more" footer, chosen by a negative type on the last list element. Binding a card runs
 * separate steps for text, image grid, job card, gestures and interactions, and every step reads
 * the same CircleFeed and writes into views the holder has cached. Row, comment, text and image
 * taps go to the CircleNavigator passed to setFeedActionHandler. Long presses and the owner's more
 * button open a menu through the CircleMenuHelper built in the constructor. The list is held by
 * reference, so the owner changes it and calls the notify methods itself.
 */
package com.mitera.bradelia.module.company.circle.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.listener.CircleNavigator;
import com.mitera.bradelia.module.company.circle.state.CircleMenuHelper;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.CircleImage;
import com.mitera.bradelia.module.company.circle.bean.JobInfo;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.listener.GestureBinder;

public class CircleDynamicListAdapter extends RecyclerView.Adapter<CircleDynamicListAdapter.CDHolder> {
    /**
     * The owner's list, not a copy. The adapter never adds or removes items, so any change the
     * owner makes shows only after it calls a notify method.
     */
    private ArrayList<CircleFeed> feeds;
    private Activity activity;
    /**
     * Stays null until setFeedActionHandler is called, and several click and tap callbacks
     * dereference it directly.
     */
    private CircleNavigator feedActionHandler;
    /**
     * One menu helper, created from the activity and shared by all rows.
     */
    private CircleMenuHelper touchHandler;

    public CircleDynamicListAdapter(ArrayList<CircleFeed> dataList, Activity activity) {
        feeds = dataList;
        this.activity = activity;
        this.touchHandler = new CircleMenuHelper(activity);
    }

    @Override
    public CDHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CDHolder holder, int position) {
        bindHolder(holder, position);
    }


    /**
     * Every view type inflates the same layout. Whether a row is a footer or a card is decided
     * later, in bindHolder, by view visibility, so a recycled holder can switch roles.
     */
    public CDHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.circle_dynamic_itemview, parent, false);
        return new CDHolder(view);
    }

    public void bindHolder(final CDHolder holder, int position) {
        // The footer needs both conditions: it must be the last position and that item's type must
        // be negative. For example, with 5 items and feeds[4].type == -2, position 4 shows the
        // footer, while a negative type at any other position is bound as an ordinary card.
        if (position == feeds.size() - 1 && feeds.get(feeds.size() - 1).type < 0) {
            //末尾的“没有更多”占位项
            holder.contentView.setVisibility(View.GONE);
            holder.noMoreView.setVisibility(View.VISIBLE);
        } else {
            // Both visibilities are set again because a holder last used for the footer can be
            // rebound here as a card.
            holder.contentView.setVisibility(View.VISIBLE);
            holder.noMoreView.setVisibility(View.GONE);
            final CircleFeed feed = feeds.get(position);
            bindContent(holder, feed);
            bindMedia(holder, feed);
            bindJobCard(holder,feed);
            bindGestures(holder, feed);
            bindInteractions(holder, feed);
        }
    }

    /**
     * Wires the like, comment and row clicks, then fills the like state, verification label,
     * author header and comment count. Each of these is set on every bind so values from a
     * recycled row do not carry over.
     */
    private void bindInteractions(final CDHolder holder, final CircleFeed feed) {
        //点赞
        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The like toggle runs only when ConfirmAnonymousInfoActivity invokes the
                    // callback, not directly on click. Any exception thrown here, including one
                    // from the BaseActivity cast, is caught, and the click then has no effect.
                    ConfirmAnonymousInfoActivity.start((BaseActivity) activity, () -> applyLikeState(holder, feed));
                } catch (Exception ex) {
                }
            }

            private static void applyLikeState(final CDHolder holder, final CircleFeed feed) {
                CirclePostHelper.toggleLike(holder.likeView, feed);
            }
        });
        //评论
        holder.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button passes true, while row, gesture and plain text taps pass
                // false. This flag is the only difference between those calls.
                feedActionHandler.onDynamicClick(feed.topicId, feed.identity, true);
            }
        });
        //条目
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedActionHandler.onDynamicClick(feed.topicId, feed.identity, false);
            }
        });
        int likeNum = feed.likeNum;
        int likeStatus = feed.likeStatus;
        // The like view is rebuilt from the feed's stored status and count each time, so a
        // recycled view does not keep the previous row's like state.
        CirclePostHelper.bindLikeView(holder.likeView, likeStatus, likeNum);

        final UserInfoBean userInfo = feed.userInfo;
        // The verification label is handled only for boss users. checkStatus 0 and 2 show
        // different texts and 1 hides the label. Any other value, and every non-boss user, leaves
        // the view as it was last bound.
        if (UserManager.isBoss()) {
            switch (feed.checkStatus) {
                case 0:
                    holder.verifyView.setText(activity.getString(R.string.circle_dynamic_verify));
                    holder.verifyView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.verifyView.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.verifyView.setText(activity.getString(R.string.circle_dynamic_verify_no));
                    holder.verifyView.setVisibility(View.VISIBLE);
                    break;
            }
        }
        if (userInfo != null) {
            if (UserManager.isBoss()) {
                //更多
                if(feed.userId==UserManager.getUid()) {
                    holder.moreView.setVisibility(View.VISIBLE);
                    GestureBinder.attach(activity, holder.moreView, new GestureBinder.GestureCallback() {
                        @Override
                        public void onSingleTap(View view, final MotionEvent event) {
                            touchHandler.showFeedMenu(feed, event);
                        }
                    });
                }else{
                    // Attaches a tap callback that does nothing, replacing the menu callback a
                    // recycled holder may still carry from an owner's row, then hides the button.
                    GestureBinder.attach(activity, holder.moreView, new GestureBinder.GestureCallback() {
                        @Override
                        public void onSingleTap(View view, final MotionEvent event) {
                        }
                    });
                    holder.moreView.setVisibility(View.GONE);
                }
            }
            // Identity 0 takes the name from CirclePostHelper and builds the second line from
            // expected job, experience and salary. Every other identity sets both lines from a
            // join over no values.
            if (feed.identity == 0) {
                holder.nameView.setText(CirclePostHelper.getDisplayName(feed));
                String secondText = StringUtils2.join("", userInfo.expectJob, userInfo.experience, userInfo.expectSalary);
                holder.titleView.setText(secondText);
            } else {
                String secondText = StringUtils2.join("", new String[]{});
                holder.titleView.setText(secondText);
                String name=StringUtils2.join("", new String[]{});
                holder.nameView.setText(name);
            }
            //头像
            holder.avatarView.setImageURI(userInfo.avatar);
            // Only boss feeds open the author's home page and log the boss-info event. Every
            // avatar tap, of either kind of feed, also logs the card-click event.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((feed.isBossFeed())) {
                        BossHomeManager.openGeekHome(activity, feed.userInfo.userId, true, 8);
                        AnalyticsTracker.create()
                                .setAction("com-post-boss-info")
                                .put("", String.valueOf(feed.topicId))
                                .put("", String.valueOf(feed.userInfo.userId))
                                .send();
                    }
                    AnalyticsTracker.create()
                            .setAction("com-card-click")
                            .put("", String.valueOf(userInfo.userId))
                            .put("", String.valueOf(userInfo.identity))
                            .send();
                }
            });
            //大V
            holder.vipIcon.setVisibility(feed.userInfo.bossCert?View.VISIBLE:View.GONE);
        }
        //评论数
        int commentNum = feed.commentNum;
        // A count of zero or less shows no text. For example, 0 becomes "" and 12 becomes "12".
        holder.commentView.setText(commentNum <= 0 ? "" : String.valueOf(commentNum));
    }
    /**
     * Binds the same tap and long-press behaviour to the whole row and to the image grid's inner
     * RecyclerView, so touches that land on images act like touches on the rest of the row.
     */
    private void bindGestures(CDHolder holder, CircleFeed feed) {
        setupTouch(feed, holder.itemView);
        setupTouch(feed, holder.mediaGrid.getRecycleView());
    }
    /**
     * A long press opens the feed menu. A single tap opens the feed with the non-comment flag.
     */
    private void setupTouch(final CircleFeed feed, View slideView) {
        GestureBinder.attach(activity, slideView, new GestureBinder.GestureCallback() {
            @Override
            public void onLongPress2(View view, final MotionEvent event) {
                touchHandler.showFeedMenu(feed,event);
            }

            @Override
            public void onSingleTap(View view, final MotionEvent event) {
                feedActionHandler.onDynamicClick(feed.topicId, feed.identity, false);
            }
        });
    }

    /**
     * Sets the post text and a gesture handler on it. A tap on a link span follows the link. A tap
     * on plain non-spannable text opens the feed.
     */
    private void bindContent(final CDHolder holder, CircleFeed feed) {
        String content = feed.content;
        holder.contentTextView.setContentText(content, 1);
        GestureBinder.attach(holder.contentTextView.getContext(), holder.contentTextView, new GestureBinder.GestureCallback() {
            @Override
            public void onLongPress2(View view, final MotionEvent event) {
                touchHandler.showFeedMenu(feed,event);
            }
            @Override
            public void onSingleTap(View view, MotionEvent event) {
                // Turns the touch point into layout coordinates by removing the padding and adding
                // the scroll offset. For example, a tap at x = 50 with left padding 16 and scrollX
                // 0 gives x = 34, which is then turned into a line number and a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= holder.contentTextView.getTotalPaddingLeft();
                y -= holder.contentTextView.getTotalPaddingTop();
                x += holder.contentTextView.getScrollX();
                y += holder.contentTextView.getScrollY();
                Layout layout = holder.contentTextView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // When the text is Spannable but no ClickableSpan covers the tapped offset,
                // nothing happens. Only text that is not Spannable falls through to opening the
                // feed.
                if (holder.contentTextView.getText() instanceof Spannable) {
                    Spannable buffer = (Spannable) holder.contentTextView.getText();
                    if (buffer != null) {
                        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                        if (link != null && link.length > 0) {
                            // Uses the first span at that offset, which must be a
                            // GestureMTextView.LinkSpan. App and web URLs go to ProtocolHandler,
                            // and any other URL goes to the phone options.
                            GestureMTextView.LinkSpan linkSpan = (GestureMTextView.LinkSpan) link[0];
                            ProtocolHandler protocolHandler = new ProtocolHandler(holder.contentTextView.getContext(), linkSpan.getUrl());
                            if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
                                protocolHandler.handle();
                            } else {
                                PhoneClickSpan.showPhoneOptions(holder.contentTextView.getContext(), linkSpan.getUrl());
                            }
                        }
                    }
                } else {
                    feedActionHandler.onDynamicClick(feed.topicId, feed.identity, false);
                }
            }
        });
        // Runs after the text has been set, so the no-underline span covers the full current text.
        removeUnderline(holder.contentTextView);
    }

    /**
     * Only mediaType 1 shows images, and all other types hide the grid. The tiny list and the full
     * list each fall back to the other. For example, media "a,b" with empty tinyMedia gives [a,b]
     * for both arrays.
     */
    private void bindMedia(CDHolder holder, CircleFeed feed) {
        if (feed.mediaType == 1) {
            String tinyMedia = feed.tinyMedia;
            String media = feed.media;

            if (LText.empty(media) && LText.empty(tinyMedia)) {
                holder.mediaGrid.setVisibility(View.GONE);
            } else {
                String[] urlArray = null;
                String[] tinyArray = null;

                if (!LText.empty(tinyMedia)) {
                    tinyArray = tinyMedia.split(",");
                } else if (!LText.empty(media)) {
                    tinyArray = media.split(",");
                }

                if (!LText.empty(media)) {
                    urlArray = media.split(",");
                } else if (!LText.empty(tinyMedia)) {
                    urlArray = tinyMedia.split(",");
                }
                // The grid is hidden when the two arrays differ in length, for example 3 tiny URLs
                // against 2 full URLs, so that each index pairs one full URL with one tiny URL.
                if (null == tinyArray || null == urlArray || tinyArray.length <= 0 || tinyArray.length != urlArray.length) {
                    holder.mediaGrid.setVisibility(View.GONE);
                } else {
                    holder.mediaGrid.setVisibility(View.VISIBLE);
                    // The cast requires the grid's parent to be a LinearLayout. The width is reset
                    // to MATCH_PARENT on each bind so that the half width from an earlier
                    // single-image row does not persist.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mediaGrid.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    int urlLength = tinyArray.length;
                    List<Image> imageViewInfoList = new ArrayList<>();
                    // A single image gets its dimensions and a half-screen width only when
                    // tinyMediaList holds exactly one size entry. Otherwise it has no dimensions
                    // and keeps the full width.
                    if (urlLength == 1) {
                        List<CircleImage> dynamicImageSize = feed.tinyMediaList;
                        if (dynamicImageSize == null || dynamicImageSize.size() != 1) {
                            imageViewInfoList.add(Image.obj().url(urlArray[0]).tinyUrl(tinyArray[0]));
                        } else {
                            CircleImage itemSize = dynamicImageSize.get(0);
                            imageViewInfoList.add(Image.obj().url(urlArray[0])
                                    .tinyUrl(tinyArray[0])
                                    .dimens(itemSize.width, itemSize.height)
                            );
                            layoutParams.width = getHalfScreenWidth();
                        }
                    } else {
                        for (int ii = 0; ii < urlLength; ii++) {
                            imageViewInfoList.add(Image.obj().url(urlArray[ii]).tinyUrl(tinyArray[ii]));
                        }
                    }
                    holder.mediaGrid.setImages(imageViewInfoList);
                    // The callback is replaced on each bind, so image taps always report this
                    // row's image list and the tapped index.
                    holder.mediaGrid.setCallback((images, index) -> dispatchImageClick(images, index));
                }
            }
        } else {
            holder.mediaGrid.setVisibility(View.GONE);
        }
    }

    private void dispatchImageClick(List<Image> images, int index) {
        feedActionHandler.onImagesClick(images, index);
    }

    /**
     * Spans the whole text with NoUnderlineSpan. Text that is not Spannable is left unchanged.
     */
    private void removeUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) textView.getText()).setSpan(new GestureMTextView.NoUnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private int getHalfScreenWidth() {
        // Divides in float and then truncates. For example, 1080 gives 540 and 1081 gives 540.
        return (int)(1f * App.get().getDisplayWidth() / 2f);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, and the count includes the footer sentinel when it is
        // present.
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * Looks up every view once, when the row is inflated, so binding does not repeat findViewById
     * calls.
     */
    class CDHolder extends RecyclerView.ViewHolder {
        private MTextView noMoreView;
        private ConstraintLayout contentView;
        private TextView verifyView;
        private TextView moreView;
        private SimpleDraweeView avatarView;
        private ImageView vipIcon;
        private MTextView nameView;
        private MTextView titleView;
        private FrameLayout qaContentView;
        private MTextView likeView;
        private MTextView commentView;
        private View dividerView;
        private GestureMTextView contentTextView;
        private ImageGridView mediaGrid;

        private ConstraintLayout positionCard;
        private MTextView positionNameView;
        private MTextView salaryView;
        private FlexboxLayout labelsLayout;

        public CDHolder(View itemView) {
            super(itemView);
            noMoreView = itemView.findViewById(R.id.circle_item_no_more_view);
            contentView = itemView.findViewById(R.id.circle_item_content_view);
            verifyView = itemView.findViewById(R.id.circle_item_my_verify);
            moreView = itemView.findViewById(R.id.circle_item_my_more);
            avatarView = itemView.findViewById(R.id.page_head);
            vipIcon = itemView.findViewById(R.id.vipIcon);
            nameView = itemView.findViewById(R.id.page_name);
            titleView = itemView.findViewById(R.id.page_title);
            qaContentView = itemView.findViewById(R.id.circle_qa_item_contentview);
            likeView = itemView.findViewById(R.id.like_tv);
            commentView= itemView.findViewById(R.id.comment_tv);
            dividerView = itemView.findViewById(R.id.dividerView2);

            contentTextView = itemView.findViewById(R.id.title_tv);
            mediaGrid = itemView.findViewById(R.id.igv);

            positionCard =itemView.findViewById(R.id.cl_position_card);
            positionNameView =itemView.findViewById(R.id.tv_position_name);
            salaryView =itemView.findViewById(R.id.tv_salary);
            labelsLayout =itemView.findViewById(R.id.ll_labels);
        }
    }

    /**
     * Shows the job card only when jobInfo is present. jobStatus 0 counts as on shelf, which gives
     * darker colours and a click listener. Any other status gets greyed text and no listener, so
     * taps on the card do nothing.
     */
    public void bindJobCard(CDHolder holder, CircleFeed feed) {
        JobInfo jobInfo = feed.jobInfo;
        if (jobInfo != null) {
            holder.positionCard.setVisibility(View.VISIBLE);
            holder.positionNameView.setText(jobInfo.getJobName());
            holder.salaryView.setText(jobInfo.getSalaryDesc());
            // Labels are cleared first because addPositionLabel only appends, and a recycled
            // holder would otherwise keep the previous row's labels.
            holder.labelsLayout.removeAllViews();

            int jobStatus = jobInfo.getJobStatus();
            addPositionLabel(StringUtils2.join("",
                    jobInfo.getCityName(), jobInfo.getDistrict(), jobInfo.getBusinessName()), jobStatus, holder);
            addPositionLabel(jobInfo.getExperienceName(), jobStatus, holder);
            addPositionLabel(jobInfo.getDegreeName(), jobStatus, holder);

            boolean onShelf = jobStatus == 0;
            holder.positionNameView.setTextColor(ContextCompat.getColor(activity,
                    onShelf ? R.color.text_c6 : R.color.text_c3));
            holder.salaryView.setTextColor(ContextCompat.getColor(activity,
                    onShelf ? R.color.app_green_dark : R.color.text_c3
            ));
            holder.positionCard.setOnClickListener(onShelf ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Geek users open the job page with from = 6, using a jobId parsed from the
                    // feed, and a job-info event is logged. All other users open jdH5 through
                    // ProtocolHandler, and only when jdH5 is non-empty.
                    if (UserManager.isGeek()) {
                        ParamBean param = new ParamBean();
                        param.userId = feed.userId;
                        param.jobId = LText.getLong(feed.jobId);
                        param.securityId = jobInfo.getSecurityId();
                        param.from = 6;
                        BossJobActivity.start(activity, param);

                        AnalyticsTracker.create()
                                .setAction("com-post-job-info")
                                .put("", String.valueOf(feed.topicId))
                                .put("", feed.jobId)
                                .put("", "")
                                .put("", "")
                                .send();
                    } else {
                        String jdH5 = jobInfo.getJdH5();
                        if (!LText.empty(jdH5)) {
                            new ProtocolHandler(activity, jdH5).handle();
                        }
                    }
                }
            } : null);
        } else {
            holder.positionCard.setVisibility(View.GONE);
        }
    }

    /**
     * Skips empty labels, so a job with no degree name, for example, shows one label fewer.
     */
    private void addPositionLabel(String label, int jobStatus, CDHolder holder) {
        if (!LText.empty(label)) {
            MTextView labelView = (MTextView) LayoutInflater.from(activity)
                    .inflate(R.layout.item_circle_position_label, holder.labelsLayout, false);
            labelView.setTextColor(Color.parseColor(jobStatus == 0 ? "" : ""));
            labelView.setText(label);
            holder.labelsLayout.addView(labelView);
        }
    }
    /**
     * Must be called before any row can be tapped, because the tap paths use this handler without
     * a null check.
     */
    public void setFeedActionHandler(CircleNavigator handler){
        feedActionHandler =handler;
    }
}
