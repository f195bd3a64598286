/*
 * Drives a feed's detail screen: one RecyclerView whose first row is the feed itself and whose
 * remaining rows are its comments. setData fills a shared item list, getItemViewType tags each
 * entry as the head (1) or a comment (2), and onBindViewHolder fills the matching holder. It wires
 * clicks to profile pages, topic lists, image preview, the video player or a link. Comment taps go
 * to the CommentActionListener given at construction, and the like icon uses whatever listener
 * setLikeActionListener last stored, so that listener should be set before rows are bound. Feeds
 * with check status 2 or 3 block the profile, topic, media and link clicks and hide the bottom
 * bar.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.activity.BossMediaPlayerActivity2;
import com.mitera.bradelia.module.boss.activity.TrendListActivity;
import com.mitera.bradelia.module.boss.entity.TrendImageItemModel;
import com.mitera.bradelia.module.boss.entity.server.Comment;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.holder.LinkPostView;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list: after setData, index 0 holds the feed passed in and the comments follow in
     * order. Before setData it is empty.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Receives comment taps and long presses. It is called without a null check, so it must be
     * non-null whenever comments are bound.
     */
    CommentActionListener listener;

    public CommentAdapter(RecyclerView recyclerView, CommentActionListener listener) {
        this.listener = listener;
    }


    /**
     * Replaces all rows with the feed first, then the comments, or only the feed when comments is
     * null. It does not notify the adapter, so the caller must call a notify method afterwards for
     * the list to redraw.
     */
    public void setData(List<Comment> comments, Feed feedModel) {
        items.clear();
        items.add(feedModel);
        if (comments != null) {
            items.addAll(comments);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 is the feed head and type 2 a comment. A null or other entry falls back to the
        // base adapter's type, which onCreateViewHolder treats like a comment.
        Object o = LList.getElement(items, position);
        if (o != null) {
            if (o instanceof Feed) {
                return 1;
            }
            if (o instanceof Comment) {
                return 2;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets the head layout; every other type, including the fallback, gets a
        // comment row.
        if(viewType==1){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_common_head, parent, false);
            return new HeadViewHolder(itemView);
        }else{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            return new ViewHolder(itemView);
        }


    }

    /**
     * Used by the head row's like icon and set through setLikeActionListener. Until that is called
     * it is null, which leaves the icon with no click handler.
     */
    private View.OnClickListener likeActionListener;

    public void setLikeActionListener(View.OnClickListener onClickListener) {
        likeActionListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Both the type and an instanceof check must match before the cast, so a holder is never
        // cast to the wrong class.
        if(itemViewType==1&&holder instanceof HeadViewHolder){
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            Feed feedModel = (Feed) LList.getElement(items, position);
            if (feedModel == null) {
                return;
            }
            if (feedModel.getUserInfo() != null) {
                headViewHolder.avatar.setImageURI(feedModel.getUserInfo().getTinyPhoto());
                headViewHolder.titleContainer.setOnClickListener(view -> openUserProfile(feedModel, view));
                // Identity 1 shows brand and title joined by a dot; for example, brand "B" and
                // title "CTO" give "B · CTO". Other identities show only the title.
                if (feedModel.getIndentity() == 1) {
                    headViewHolder.pageTitle.setText(feedModel.getUserInfo().getBrand() + " · " + feedModel.getUserInfo().getTitle());
                } else {
                    headViewHolder.pageTitle.setText(feedModel.getUserInfo().getTitle());
                }
                headViewHolder.pageName.setText(feedModel.getUserInfo().getUserName());
            }

            // A topic id of 0 hides the tag. Otherwise the name is wrapped as "# name #", with an
            // orange background for identity 1 and the app green for others.
            if (feedModel.getTopicId() == 0) {
                headViewHolder.topicText.setVisibility(View.GONE);
            } else {
                headViewHolder.topicText.setVisibility(View.VISIBLE);
                headViewHolder.topicText.setText("# " + feedModel.getTopicName() + " #");
                headViewHolder.topicText.setOnClickListener(view -> onTopicClick(feedModel, view));
                if (feedModel.getIndentity() == 1) {
                    headViewHolder.topicText.setBackgroundColor(Color.parseColor("#FFAA32"));
                } else {
                    headViewHolder.topicText.setBackgroundColor(ContextCompat.getColor(App.get().getContext(), R.color.app_green));
                }

            }
            // An empty description hides the title; a non-empty one shows it again.
            if (TextUtils.isEmpty(feedModel.getFeedDesc())) {
                headViewHolder.titleText.setVisibility(View.GONE);
            } else {
                headViewHolder.titleText.setVisibility(View.VISIBLE);
                headViewHolder.titleText.setText(feedModel.getFeedDesc());
            }

            if (feedModel.getMediaType() == 1) {
                // The 3px inset decoration is added only once; without the count check every
                // rebind would stack another and widen the gaps.
                if (headViewHolder.mediaList.getItemDecorationCount() == 0) {
                    headViewHolder.mediaList.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            outRect.set(3, 3, 3, 3);
                        }
                    });
                }
                headViewHolder.mediaList.setVisibility(View.VISIBLE);
                // Tiny and large addresses are comma-separated lists paired by index, so "t1,t2"
                // with "l1,l2" gives two models. The large list needs at least as many entries as
                // the tiny one.
                final String[] smalls = feedModel.getTinyMedia().split(",");
                String[] bigs = feedModel.getMedia().split(",");
                final List<TrendImageItemModel> models = new ArrayList<>();
                for (int i = 0; i < smalls.length; i++) {
                    TrendImageItemModel model = new TrendImageItemModel();
                    model.tiny = smalls[i];
                    model.large = bigs[i];
                    models.add(model);
                }
                // A single image is shown in one column, so its large version replaces the
                // thumbnail. Two or more use three columns; for example, five images fill a row of
                // three and a row of two.
                if (models.size() == 1) {
                    models.get(0).tiny = models.get(0).large;
                }
                // The rv_list layout must supply a GridLayoutManager, as this cast assumes.
                GridLayoutManager layoutManager = (GridLayoutManager) headViewHolder.mediaList.getLayoutManager();
                layoutManager.setSpanCount(models.size() == 1 ? 1 : 3);
                headViewHolder.mediaList.setLayoutManager(layoutManager);
                // A new ImageAdapter is made on each bind, closing over this feed's models.
                ImageAdapter adapter = new ImageAdapter(headViewHolder.mediaList, new ImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(TrendImageItemModel imageItemModel, int position) {
                        if (feedModel.getCheckStatus() == 2 || feedModel.getCheckStatus() == 3) {
                            return;
                        }
                        // The preview gets every large image and opens at the tapped position, so
                        // tapping the second thumbnail starts the viewer on index 1.
                        ArrayList<Image> urls = new ArrayList<>();
                        for (TrendImageItemModel model : models) {
                            urls.add(new Image(model.large));
                        }
                        Activity activity = (Activity) LBase.getContext();
                        ImagePreviewActivity.start(
                                activity,
                                ImagePreviewBuilder
                                        .with(activity)
                                        .setImages(urls)
                                        .setExtraParams(new ExtraParams(position, null))
                                        .setFlag(true)
                                        .build()
                        );
                        // The tap is logged with the feed id as p and the author's user id as p2,
                        // or null as p2 when the feed has no user info.
                        AnalyticsTracker
                                .create()
                                .setAction("moment-media-click")
                                .put("p", String.valueOf(feedModel.getFeedId()))
                                .put("p2", feedModel.getUserInfo() != null ? String.valueOf(feedModel.getUserInfo().getUserId()) : null)
                                .send();
                    }
                });
                headViewHolder.mediaList.setAdapter(adapter);
                adapter.setItems(models);
                adapter.notifyDataSetChanged();
            }


            // Type 2 shows the cover image and opens the player. Type 3 shows a link card whose
            // icon and title are set only when present.
            if (feedModel.getMediaType() == 2) {
                headViewHolder.videoImage.setImageURI(feedModel.getCoverUrl());
                headViewHolder.videoContainer.setVisibility(View.VISIBLE);
                headViewHolder.videoContainer.setOnClickListener(view -> onMediaClick(feedModel, view));
            }
            if (feedModel.getMediaType() == 3) {
                headViewHolder.linkContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(feedModel.getCoverUrl())) {
                    headViewHolder.linkIcon.setImageURI(feedModel.getCoverUrl());
                }
                if (!TextUtils.isEmpty(feedModel.getLinkTitle())) {
                    headViewHolder.linkContent.setText(feedModel.getLinkTitle());
                }
                headViewHolder.linkContainer.setOnClickListener(view -> onLinkClick(feedModel, view));
            }
            // An addTime of 0 leaves whatever text postTime already had, and identity 1 hides the
            // time altogether.
            if (feedModel.getAddTime() != 0) {
                headViewHolder.postTime.setText(LDate.getTimeAgo3(feedModel.getAddTime()));
            }
            headViewHolder.postTime.setVisibility((feedModel.getIndentity() == 1) ? View.GONE : View.VISIBLE);
            headViewHolder.likeIcon.setImageResource((feedModel.getIsLike() == 1) ? R.mipmap.like_valid : R.mipmap.like_invalid);
            headViewHolder.likeIcon.setOnClickListener(likeActionListener);


            // Zero counts show placeholder words instead of 0; any other count shows its number.
            // For example, 5 comments give "5" here and "5条评论" in the summary below.
            if (feedModel.getLikeCount() == 0) {
                headViewHolder.likeText.setText("赞");
            } else {
                headViewHolder.likeText.setText(String.valueOf(feedModel.getLikeCount()));
            }

            if (feedModel.getCommentCount() == 0) {
                headViewHolder.commentText.setText("评论");
            } else {
                headViewHolder.commentText.setText(String.valueOf(feedModel.getCommentCount()));
            }
            if (feedModel.getCommentCount() == 0) {
                headViewHolder.commentCountText.setText("暂无评论");
            } else {
                headViewHolder.commentCountText.setText(feedModel.getCommentCount() + "条评论");
            }

            // For check status 2 or 3 the bottom bar and comment count become INVISIBLE, which
            // keeps their space so the layout does not shift.
            if (feedModel.getCheckStatus() == 2 || feedModel.getCheckStatus() == 3) {
                headViewHolder.bottomBar.setVisibility(View.INVISIBLE);
                headViewHolder.commentCountText.setVisibility(View.INVISIBLE);
            }
            return;
        }


        if(itemViewType==2&&holder instanceof ViewHolder){
            final Comment comment = (Comment) LList.getElement(items, position);
            if (comment == null) return;

            // A parent user id above 0 marks a reply, shown as "name 回复 parent" with a grey
            // connector; otherwise only the commenter's name is shown.
            if (comment.getParentUserInfo() != null && comment.getParentUserInfo().getUserId() > 0) {
                // user names are escaped so they cannot inject markup
                ((ViewHolder) holder).nameText
                        .setText(Html.fromHtml(
                                TextUtils.htmlEncode(String.valueOf(comment.getCommentUserInfo().getUserName())) +
                                        "<font color='#AAAAAA'> 回复 </font>" +
                                        TextUtils.htmlEncode(String.valueOf(comment.getParentUserInfo().getUserName()))));

            } else {
                ((ViewHolder) holder).nameText.setText(comment.getCommentUserInfo().getUserName());
            }
            ((ViewHolder) holder).contentText.setText(comment.getContent());
            ((ViewHolder) holder).avatar.setImageURI(comment.getCommentUserInfo().getTinyPhoto());
            // The listener gets the position captured at bind time. The feed head is position 0,
            // so the first comment is reported as 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentClick(comment, v, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onCommentLongClick(comment);
                    // Returning true consumes the long press so it is not also delivered as a
                    // normal click.
                    return true;
                }
            });
            ((ViewHolder) holder).avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Identity 0 opens the geek home page and 1 the boss detail page; any other
                    // identity makes the tap do nothing.
                    if (comment.getCommentUserInfo().getIdentity() == 0) {
                        GeekHomePageLauncher.openGeekHomeById(LBase.getContext(), comment.getCommentUserInfo().getUserId(), 7);
                    } else if (comment.getCommentUserInfo().getIdentity() == 1) {
                        BossHomeManager.startGeekDetailSimple(LBase.getContext(), comment.getCommentUserInfo().getUserId(), 7);
                    }
                }
            });
        }

    }
    /**
     * Opens the feed author's page for identity 0 or 1; other values, and check status 2 or 3, do
     * nothing. It reads getUserInfo without a null check, and the bind sets this handler only when
     * user info exists.
     */
    private static void openUserProfile(Feed feed, View view) {
        if (feed.getCheckStatus() == 2 || feed.getCheckStatus() == 3) {
            return;
        }
        if (feed.getIndentity() == 0) {
            GeekHomePageLauncher.openGeekHomeById(LBase.getContext(), feed.getUserInfo().getUserId(), 7);
        }
        if (feed.getIndentity() == 1) {
            BossHomeManager.startGeekDetailSimple(LBase.getContext(), feed.getUserInfo().getUserId(), 7);
        }
    }
    /**
     * Opens the topic's trend list, passing the feed's identity along with the topic id.
     */
    private static void onTopicClick(Feed feed, View view) {
        if (feed.getCheckStatus() == 2 || feed.getCheckStatus() == 3) {
            return;
        }
        TrendListActivity.start(LBase.getContext(), feed.getTopicId(), feed.getIndentity());
    }

    /**
     * Logs the same moment-media-click event as image taps, then starts the player at 0.
     */
    private static void onMediaClick(Feed feedModel, View view) {
        if (feedModel.getCheckStatus() == 2 || feedModel.getCheckStatus() == 3) {
            return;
        }
        AnalyticsTracker
                .create()
                .setAction("moment-media-click")
                .put("p", String.valueOf(feedModel.getFeedId()))
                .put("p2", feedModel.getUserInfo() != null ? String.valueOf(feedModel.getUserInfo().getUserId()) : null)
                .send();
        BossMediaPlayerActivity2.start((Activity) LBase.getContext(), feedModel, 0);
    }


    /**
     * For link feeds the whole media string is passed to openUrl, unlike image feeds, where it is
     * split by commas.
     */
    private static void onLinkClick(Feed feedModel, View view) {
        if (feedModel.getCheckStatus() == 2 || feedModel.getCheckStatus() == 3) {
            return;
        }
        AnalyticsTracker
                .create()
                .setAction("moment-media-click")
                .put("p", String.valueOf(feedModel.getFeedId()))
                .put("p2", feedModel.getUserInfo() != null ? String.valueOf(feedModel.getUserInfo().getUserId()) : null)
                .send();
        LinkPostView.openUrl(App.get().getContext(), feedModel.getMedia());
    }



    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView avatar;
        private final MTextView nameText;
        private final MTextView contentText;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.head_pic);
            nameText = itemView.findViewById(R.id.name);
            contentText = itemView.findViewById(R.id.content);
        }

    }
    /**
     * Holds the feed head row. Its views are looked up once here and reused on every bind.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private final MTextView pageName;
        private final MTextView pageTitle;

        private final MTextView topicText;
        private final MTextView titleText;


        private final SimpleDraweeView avatar;

        private final ConstraintLayout videoContainer;
        private final ConstraintLayout titleContainer;
        private final ConstraintLayout linkContainer;
        private final ConstraintLayout bottomBar;


        private final MTextView commentCountText;
        private final MTextView postTime;
        private final MTextView deleteText;
        private final MTextView likeText;
        private final MTextView commentText;
        private final ImageView likeIcon;
        private final ImageView commentIcon;
        private final SimpleDraweeView linkIcon;
        private final SimpleDraweeView videoImage;
        private final MTextView linkContent;//链接标题

        private final RecyclerView mediaList;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.page_head);
            pageName = itemView.findViewById(R.id.page_name);
            pageTitle = itemView.findViewById(R.id.page_title);
            topicText = itemView.findViewById(R.id.topic_tv);
            titleText = itemView.findViewById(R.id.title_tv);
            videoContainer = itemView.findViewById(R.id.video_cl);
            titleContainer = itemView.findViewById(R.id.title_cl);
            linkContainer = itemView.findViewById(R.id.link_container);
            bottomBar = itemView.findViewById(R.id.include_trend_bottom_bar);

            commentCountText = itemView.findViewById(R.id.comment_count_tv);
            postTime = itemView.findViewById(R.id.post_time);
            deleteText = itemView.findViewById(R.id.delete_tv);
            likeText = itemView.findViewById(R.id.like_tv);
            commentText = itemView.findViewById(R.id.comment_tv);
            likeIcon = itemView.findViewById(R.id.like_iv);
            commentIcon = itemView.findViewById(R.id.comment_iv);
            linkIcon = itemView.findViewById(R.id.link_icon);
            videoImage = itemView.findViewById(R.id.video_img);
            linkContent = itemView.findViewById(R.id.link_content);
            // The delete action is hidden on every head row at creation, and this adapter never
            // shows it.
            deleteText.setVisibility(View.GONE);
            mediaList = itemView.findViewById(R.id.rv_list);



        }
    }


    /**
     * Callbacks for comment rows, both invoked from listeners set in onBindViewHolder.
     */
    public interface CommentActionListener {
        /**
         * position is the adapter position, with the feed head counted as 0.
         */
        void onCommentClick(Comment comment, View view, int position);

        void onCommentLongClick(Comment comment);
    }
}
