/*
 * Renders one feed post in a list and handles its like, comment, open, delete and report actions.
 * bind fills the author header, description, like and comment counts and a job link from the bound
 * TrendItemModel, and sets author-profile clicks on the header views. Clicks set up in the
 * constructor read the current model through getModel(), so they act on whatever was last bound.
 * Like taps change the model and the like view at once and send a LikeTrendRequest whose reply
 * does not touch the UI. The more button opens a bottom dialog that leads either to a confirmed
 * delete request or to ReportFeedActivity.
 */
package com.mitera.bradelia.module.boss.holder;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.activity.ReportFeedActivity;
import com.mitera.bradelia.module.boss.geekhome.GeekHomeInitManager;
import com.mitera.bradelia.module.boss.entity.TrendItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.mitera.bradelia.module.boss.render.TrendActionListener;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.BottomViewDialog;
import com.lordera.http.RequestExtras;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;

import net.bradelia.api.DeleteTrendRequest;
import net.bradelia.api.LikeTrendRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 一个Holder，支持 点赞/评论/更多
 */
public class AbsTopicHolder<T extends TrendItemModel> extends AbsHolder<T>
{
    /**
     * Views are looked up once in the constructor and reused by every bind, so a value that bind
     * does not set keeps what the previous post left.
     */
    private final MTextView commentTv, titleTv, pageTitleTv, pageNameTv, likeTv, expectTv;
    private final SimpleDraweeView pageHeadImage;

    /**
     * Holds the dialog currently shown so that showMoreDialog can dismiss it before building
     * another, and so the dialog's buttons can close it.
     */
    private  BottomViewDialog moreDialog;
    private final TrendActionListener listener; // 跳转 回调

    public AbsTopicHolder(View item, TrendActionListener listener)
    {
        super(item);
        this.listener = listener;
        commentTv = (MTextView) item.findViewById(R.id.comment_tv);
        titleTv = (MTextView) item.findViewById(R.id.title_tv);
        pageTitleTv = (MTextView) item.findViewById(R.id.page_title);
        pageNameTv = (MTextView) item.findViewById(R.id.page_name);
        likeTv = (MTextView) item.findViewById(R.id.like_tv);
        pageHeadImage = (SimpleDraweeView) item.findViewById(R.id.page_head);
        expectTv = (MTextView) item.findViewById(R.id.expect_tv);

        likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle does not run directly; it is passed to
                // GeekHomeInitManager.ensureGeekHomeInit as its first callback, with the
                // listener's onLoadMore2 as the second.
                GeekHomeInitManager.ensureGeekHomeInit(() -> toggleLike(), () -> getListener().onLoadMore2(), 1);
            }
        });

        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment count and tapping the whole item open the same feed, told
                // apart only by this flag: true here, false for the item tap.
                getListener().onFeedActionWithFlag(getModel().feed.getFeedId(), getModel().feed.getIndentity(), true);
            }
        });

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onFeedActionWithFlag(getModel().feed.getFeedId(), getModel().feed.getIndentity(), false);
            }
        });

        item.findViewById(R.id.moreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(getModel());
            }
        });
    }

    /**
     * The request is built before the flag is flipped, so its likeType carries the like state from
     * before this tap.
     */
    private void toggleLike() {
        sendLikeRequest(getModel());

        // A stored value of 1 means already liked, so this tap removes the like.
        boolean isCancel = (getModel().feed.getIsLike() == 1);

        getModel().feed.setIsLike(isCancel ? 0 : 1 );

        int likeCount = getModel().feed.getLikeCount();

        // A negative count from the server is treated as 0 before it is adjusted.
        likeCount = likeCount < 0 ? 0 : likeCount;

        // Worked example: count 5 and liked gives 4; count 5 and not liked gives 6; count -3 and
        // liked is clamped to 0 and stays 0, so the count never goes below zero.
        getModel().feed.setLikeCount(isCancel ? (likeCount <= 0 ? 0 : likeCount - 1) : likeCount + 1 );

        // A count of zero shows empty text rather than "0", the same rule bind uses.
        likeTv.setText(getModel().feed.getLikeCount() <= 0 ? "" : String.valueOf(getModel().feed.getLikeCount()));

        likeTv.setCompoundDrawablesWithIntrinsicBounds(isCancel ? R.mipmap.like_invalid : R.mipmap.like_valid, 0, 0, 0);
    }

    /**
     * The delete view has one of two actions. Own posts get a delete confirmation. Anyone else's
     * post, or a post without user info, gets the report screen.
     */
    private void showMoreDialog(TrendItemModel model) {
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
        // The layout is inflated with a null parent, and a fresh copy is made every time the
        // dialog opens.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_view_more, null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(view1 -> dismissMoreDialog(view1));
        if (isOwnFeed(model.feed.getUserInfo())) {
            ((MTextView) view.findViewById(R.id.delete_tv)).setText("");
            view.findViewById(R.id.delete_tv).setOnClickListener(view1 -> showDeleteConfirm(view1));
        } else {
            ((MTextView) view.findViewById(R.id.delete_tv)).setText("");
            view.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the report screen starts.
                    moreDialog.dismiss();
                    ReportFeedActivity.start(getContext(), model.feed.getFeedId(), model.feed.getIndentity());
                }
            });
        }
        moreDialog = new BottomViewDialog(getContext(), R.style.BottomViewTheme_Defalut, view) ;
        moreDialog.setAnimation(R.style.BottomToTopAnim) ;
        moreDialog.show(true);
    }

    private void dismissMoreDialog(View view) {
        moreDialog.dismiss();
    }

    private void showDeleteConfirm(View view) {
        moreDialog.dismiss();
        // The context is cast to Activity, so this holder must be created with an Activity
        // context.
        new DialogUtils.DialogBuilder((Activity) getContext()).setDoubleButton()
                .setTitle("")
                .setPositiveAction("", (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteTrend(getModel());
                    }
                })).
                setNegativeAction("").build().show();
    }

    private boolean isOwnFeed(Feed.UserInfoBean userInfo) {
        // A post counts as the user's own only when both the stored role and the uid match the
        // author; a null author is never own.
        return (userInfo != null) && (UserManager.getUserRole().get() == userInfo.getIdentity()) && (UserManager.getUid() == userInfo.getUserId()) ;
    }

    private void deleteTrend(ListItemModel model) {
        // The progress dialog in onStart and its removal in onComplete both cast the context to
        // BaseActivity, so the holder has to live in one.
        DeleteTrendRequest request = new DeleteTrendRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) getContext()).showProgressDialog("删除动态中…", false);
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> result) {
                // On success the model is handed back through onItemAction; this holder does
                // nothing else with the view.
                getListener().onItemAction(model);            }

            @Override
            public void onComplete() {
                ((BaseActivity) getContext()).dismissProgressDialog();
            }

            @Override
            public void onFailed( HttpError error) {
                // On failure only the server's error reason is passed to T.ss; the progress dialog
                // is still removed in onComplete.
                com.zalsara.lbase.widget.T.ss(error.getErrorReason());
            }
        }) ;

        // The cast back to TrendItemModel holds because showDeleteConfirm always passes
        // getModel().
        request.feedId = ((TrendItemModel) model).feed.getFeedId();
        HttpLauncher.execute(request);
    }

    private TrendActionListener getListener() {
        return listener;
    }

    @Override
    public void bind(T model) {
        super.bind(model);
        Feed feed = model.feed;

        // The author-profile listeners below capture this feed local, so they keep pointing at the
        // post from this bind until the next bind.
        titleTv.setText(feed.getFeedDesc(), View.GONE);

        int likeCount = feed.getLikeCount();
        likeTv.setText(likeCount <= 0 ? "" : String.valueOf(likeCount));
        likeTv.setCompoundDrawablesWithIntrinsicBounds(model.feed.getIsLike() == 1 ? R.mipmap.like_valid : R.mipmap. like_invalid, 0, 0, 0);

        if (  model.feed.getUserInfo() != null) {
            pageNameTv.setText(model.feed.getUserInfo().getUserName());

            // Identity 0 shows only the author's title. Any other identity puts the brand in front
            // of it.
            if (model.feed.getIndentity() == 0) {
                pageTitleTv.setText(model.feed.getUserInfo().getTitle());
            } else {
                pageTitleTv.setText(model.feed.getUserInfo().getBrand() + "" + model.feed.getUserInfo().getTitle());
            }

            // An empty photo URL does not clear the image, so the picture already in the view
            // stays.
            if (!TextUtils.isEmpty(model.feed.getUserInfo().getTinyPhoto())) {
                pageHeadImage.setImageURI(model.feed.getUserInfo().getTinyPhoto());
            }

            pageHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(feed) ;
                }
            });
            pageNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(feed) ;
                }
            });

            pageTitleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile(feed) ;
                }
            });
        }
        // Identity 0 links to the author's expected job and opens the resume. Any other identity
        // links to the posted job and opens BossJobActivity. The link is hidden when its name is
        // missing.
        if (model.feed.getIndentity() == 0) {// 牛人
            if (TextUtils.isEmpty(feed.getExpectJobName())) {
                expectTv.setVisibility(View.GONE);
            } else {
                expectTv.setVisibility(View.VISIBLE);
                expectTv.setText(Html.fromHtml("期望 <font color='#1E1E1E'>" + feed.getExpectJobName() + "</font> 职位"));

                // The bean is built once here and captured by the click listener, so the ids come
                // from this bind.
                final  ParamBean bean = new ParamBean();
                bean.userId = model.feed.getUserInfo().getUserId() ;
                bean.expectId = model.feed.getExpectJobId() ;
                bean.securityId = model.feed.getUserInfo().getSecurityId() ;
                expectTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BossViewNavigator.openResume(getContext(), bean);
                    }
                });
            }
        } else { // 招聘者
            // A missing job or an empty job name hides the link.
            if (feed.getJob() == null || TextUtils.isEmpty(feed.getJob().getJobName())) {
                expectTv.setVisibility(View.GONE);
            } else {
                expectTv.setVisibility(View.VISIBLE);
                expectTv.setText(Html.fromHtml("在招 <font color='#1E1E1E'>" + feed.getJob().getJobName() + "</font> 职位"));
                final  ParamBean bean = new ParamBean();
                bean.userId = model.feed.getUserInfo().getUserId() ;
                bean.jobId = model.feed.getJob().getJobId() ;
                bean.securityId = model.feed.getJob().getSecurityId() ;
                expectTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BossJobActivity.start(getContext(),bean);
                    }
                });
            } // job not null
        } // isGeek

        int commentCount = feed.getCommentCount();
        commentTv.setText(commentCount <= 0 ? "" : String.valueOf(commentCount));
    }

    /**
     * All three callbacks are empty, so the server's answer never changes the count or icon that
     * toggleLike already set.
     */
    private void sendLikeRequest(TrendItemModel model) {

        LikeTrendRequest likeTrendRequest = new LikeTrendRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> result) { }

            @Override
            public void onFailed( HttpError error) { }

            @Override
            public void onComplete() { }
        }, model.feed.getIndentity());

        likeTrendRequest.feedId = model.feed.getFeedId();
        // Sends the like flag as it stood before toggleLike flipped it.
        likeTrendRequest.likeType = model.feed.getIsLike();
        HttpLauncher.execute(likeTrendRequest);
    }

    private void openUserProfile(Feed feed) {
        // Identity 0 opens the geek home page and identity 1 opens the boss detail page, both with
        // source 3. Any other identity does nothing.
        if (feed.getIndentity() == 0) {
            GeekHomePageLauncher.openGeekHomeById(getContext(), feed.getUserInfo().getUserId(), 3);
        } else if (feed.getIndentity() == 1) {
            BossHomeManager.startGeekDetailWithSource(getContext(), feed.getUserInfo().getUserId(),
                    feed.getUserInfo().getSecurityId(), 3);
        }
    }
}
