/*
 * Shows a user's home page, reached with a geek id and an optional group id in the intent.
 * requestProfile fetches the profile: if it is not open, an init page is started for a result;
 * otherwise bindProfile resets the shared items list to just the profile and loadFeeds pages
 * through the feeds 20 at a time, using the last feed id as the next offset. Items are appended as
 * typed trend models, or as a placeholder when a visitor finds nothing to show. The toolbar,
 * status bar icons and pull-to-refresh follow the app bar's collapse offset. The owner can replace
 * the cover image (pick, upload, then re-save the whole profile), and a visitor who arrived with a
 * group id can open a one-on-one chat.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.adapter.GeekHomePageAdapter;
import com.mitera.bradelia.module.boss.entity.NoInfoModel;
import com.mitera.bradelia.module.boss.entity.TrendImagesItemModel;
import com.mitera.bradelia.module.boss.entity.TrendItemModel;
import com.mitera.bradelia.module.boss.entity.TrendLinkItemModel;
import com.mitera.bradelia.module.boss.entity.TrendTextItemModel;
import com.mitera.bradelia.module.boss.entity.TrendVideoItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.holder.BossHomepageTitleCoverView2;
import com.mitera.bradelia.module.boss.render.TrendActionListener;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.photoselect.PhotoPicker;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CreateOneOnOneGroupRequest;
import net.bradelia.api.CreateOneOnOneGroupResponse;
import net.bradelia.api.GeekFeedListRequest;
import net.bradelia.api.GeekFeedListResponse;
import net.bradelia.api.GeekHomeProfileSaveOrUpdateRequest;
import net.bradelia.api.GetGeekHomeProfileRequest;
import net.bradelia.api.GetGeekHomeProfileResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * @class describe :Geek的个人主页
 */
public class GeekHomePageActivity extends BaseActivity implements TrendActionListener,
        SwipeRefreshRecyclerView.OnAutoLoadListener {
    /**
     * Visible only while the header is fully collapsed; see updateToolbarForOffset.
     */
    private View dividerView;
    private SwipeRefreshLayout refreshLayout;
    private Toolbar toolbar;
    private BossHomepageTitleCoverView2 titleCover;
    private LinearLayout resumeLayout;
    private GeekHomePageAdapter adapter;
    private BottomViewDialog bottomDialog;
    private View bottomSelectView;
    private MButton actionButton;
    /**
     * Both are shown only when the viewer has the geek role and the same uid as the loaded
     * profile.
     */
    private TextView editText,postButton;

    /**
     * Offset for the next feed page, updated by buildFeedItems; loadFeeds treats 0 as the first
     * page, which is the only case that sets showMyTrendTv and may add the placeholder.
     */
    private long lastFeedId = 0;
    /**
     * Backing list handed to the adapter on every change; after bindProfile element 0 is the
     * profile, followed by feed models and at most one placeholder per first-page load.
     */
    private final List<ListItemModel> items = new ArrayList<>();
    /**
     * Null until the first successful bindProfile; loadFeeds and saveProfile dereference it, and
     * the code reaches both only after bindProfile has set it.
     */
    public GetGeekHomeProfileResponse profile;
    SwipeRefreshRecyclerView feedList;

    /**
     * Wires the views, decides which action buttons and margins apply for this viewer, then starts
     * the first profile load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up the status bar is made transparent so the header image draws beneath
        // it; updateToolbarForOffset later switches its icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_geek_home_page);
        dividerView = findViewById(R.id.divider_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        editText = (TextView) findViewById(R.id.edit_text);
        postButton = (TextView) findViewById(R.id.postButton);
        resumeLayout = (LinearLayout) findViewById(R.id.resume_ll);
        actionButton = (MButton) findViewById(R.id.btn_action);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(SwipeRefreshListView.REFRESH_COLORS);
        // A pull reloads the profile, which clears items and reloads the first feed page rather
        // than refreshing feeds alone.
        refreshLayout.setOnRefreshListener(this::requestProfile);

        titleCover = (BossHomepageTitleCoverView2) findViewById(R.id.boss_title_cover_view);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // Every collapse or expand step of the app bar restyles the toolbar.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) ->
                updateToolbarForOffset(layout, verticalOffset));
        feedList = (SwipeRefreshRecyclerView) findViewById(R.id.rv_list);
        // Starts without data; items are supplied later through setData.
        adapter = new GeekHomePageAdapter(null, this, this);
        feedList.setAdapter(adapter);
        // The list's own pull refresh is turned off so only refreshLayout handles the gesture.
        feedList.setOnPullRefreshListener(null);
        // Leaves 80dp of space below the last row inside the scrolling area.
        feedList.getRecyclerView().setPadding(0, 0, 0, Scale.dip2px(this, 80));
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("profile-edit").put("p", "1").send();
                // Request code 300; a RESULT_OK return reloads the profile in onActivityResult.
                GeekHomePageEditActivity.startForResult(GeekHomePageActivity.this, profile, 300);
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("new-moment-click").send();
                // Request code 400 is handled the same way as 300.
                PostActivity.launchFromActivity(GeekHomePageActivity.this, null, 400);
            }
        });
        // Compares against the intent's geek id, which is -1 when the extra is absent.
        boolean isMyself = UserManager.getUid() == getGeekId();
        // The chat button needs a positive group id from the intent and a viewer who is not the
        // geek shown.
        actionButton.setVisibility(getGroupId() > 0 && !isMyself ? View.VISIBLE : View.GONE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOneOnOneChat();
            }
        });
        // With the chat button showing, a 70dp bottom margin keeps the list above it.
        if (actionButton.getVisibility() == View.VISIBLE) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) feedList.getLayoutParams();
            layoutParams.setMargins(Scale.dip2px(this, 0), 0, Scale.dip2px(this, 0), Scale.dip2px(this, 70));
            feedList.setLayoutParams(layoutParams);
        }
        requestProfile();
    }

    /**
     * verticalOffset is 0 when fully expanded and falls to minus the total scroll range when
     * collapsed. With a range of 400: 0 enables refresh and uses white icons; -200 disables
     * refresh, hides the divider, keeps white icons; -400 shows the divider, black icons, black
     * edit text and the nickname title.
     */
    private void updateToolbarForOffset(AppBarLayout layout, int verticalOffset) {
        int totalHeight = layout.getTotalScrollRange();

        L.d("verticalOffset", "verticalOffset = " + verticalOffset);

        // 仅在完全展开时允许下拉刷新
        refreshLayout.setEnabled((verticalOffset >= 0));

        // 根据头部高度显示/隐藏分割线
        dividerView.setVisibility(Math.abs(verticalOffset) >= totalHeight ? View.VISIBLE : View.GONE);

        // The title is cleared on every call and restored only in the collapsed branch, so the
        // nickname appears only while collapsed.
        toolbar.setTitle("");
        if (verticalOffset == 0) {
            editText.setTextColor(getResources().getColor(R.color.app_white));
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
            useWhiteStatusBarIcons();
        } else if (Math.abs(verticalOffset) >= totalHeight) {
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
            // 完全折叠时编辑按钮文字设为黑色，并显示昵称标题
            editText.setTextColor(getResources().getColor(R.color.app_black));
            // The tag holds the nickname stored by bindProfile; before the first bind it is null
            // and the title stays empty.
            toolbar.setTitle(((String) toolbar.getTag()));
            useBlackStatusBarIcons();
        } else {
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
            editText.setTextColor(getResources().getColor(R.color.app_white));
            useWhiteStatusBarIcons();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onStart and onComplete drive the refresh spinner. A profile that is not open sends the user
     * to the init page with request code 1003, whose result onActivityResult handles; an open
     * profile is bound and its first feed page requested.
     */
    private void requestProfile() {
        GetGeekHomeProfileRequest request = new GetGeekHomeProfileRequest(new ApiRequestCallback<GetGeekHomeProfileResponse>() {
            @Override
            public void onStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onComplete() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(RequestExtras<GetGeekHomeProfileResponse> extras) {
                GetGeekHomeProfileResponse response = extras.value;
                if(!response.openProfile) {
                    AnalyticsTracker.create().setAction("geek-nickname-guide").put("p", String.valueOf(4)).send();
                    GeekHomeInitPageActivity.startForResult(GeekHomePageActivity.this, 1003);
                } else {
                    bindProfile(response);
                    loadFeeds(0);
                }
            }

            @Override
            public void onFailed(HttpError failed) {
                // On failure the error is toasted and the current list is left as it was.
                T.ss(failed.getErrorReason());
            }
        });
        request.geekId = getGeekId();

        HttpLauncher.execute(request);
    }

    private long getGeekId() {
        // Returns -1 when the intent has no geek id.
        return getIntent().getLongExtra("key_geek_id", -1);
    }
    private long getGroupId() {
        // Returns -1 when absent. onCreate tests for > 0 and bindProfile for == -1, so an explicit
        // 0 shows neither the chat button nor the resume entry.
        return getIntent().getLongExtra("groupId", -1);
    }
    /**
     * Stores the response as profile and rebuilds the list so it holds only the profile item;
     * feeds are appended afterwards by loadFeeds.
     */
    private void bindProfile(GetGeekHomeProfileResponse response) {
        profile = response;

        String nickname = response.getNickname();
        toolbar.setTitle(nickname);
        toolbar.setTag(nickname);
        boolean show = UserManager.isGeekRole() && UserManager.getUid() == response.geekId;
        editText.setVisibility(show ? View.VISIBLE :View.GONE);
        postButton.setVisibility(show ? View.VISIBLE :View.GONE);
        // The resume entry is offered only to a boss-role viewer who came without a group id; the
        // click builds its parameters from the intent's geek id plus the response's expected job
        // and security id.
        if(UserManager.isBossRole() && getGroupId() == -1) {
            resumeLayout.setVisibility(View.VISIBLE);
            resumeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParamBean paramBean = new ParamBean();
                    paramBean.userId = getGeekId();
                    paramBean.expectId = response.expectJobId;
                    paramBean.securityId = response.securityId;
                    BossViewNavigator.openResume(GeekHomePageActivity.this,paramBean);
                }
            });
        }
        // Clearing first keeps a reload from stacking a second profile row and stale feeds.
        items.clear();
        titleCover.setImageWithPlaceholder(response.backgroundImg, response.gender);
        // Only the owner gets the cover click that opens the change-image menu.
        if (show) {
            titleCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAvatarMenu();
                }
            });
        }
        items.add(profile);
        adapter.setData(items);
        feedList.getAdapterWrapper().notifyDataSetChanged();
    }

    /**
     * Only RESULT_OK returns are acted on. Codes 300, 400 and 500 reload the profile; request code
     * 200 from onFeedSelected has no case here, so coming back from the player changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 300:
                case 400:
                case 500:
                    requestProfile();
                    break;
                case 1003:// 未填完资料时直接关闭
                    // data may be null, and a missing extra reads as 0, so both cases fall through
                    // to a reload instead of closing.
                    if(null != data && data.getIntExtra("NOT_COMPLETE",0) == 1004) {
                        finish();
                    }else {
                        requestProfile();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The cover's cached image is released before the activity is torn down.
        titleCover.evictCachedImage();
        super.onDestroy();
    }

    @Override
    public void onFeedActionWithFlag(long feedId, int action, boolean isSplendid) {
        // Request code 500, so a RESULT_OK return reloads the page.
        TrendDetailActivity.start(this, feedId, action, isSplendid, 500);
    }

    @Override
    public void onFeedAction(long feedId, int action) {
        // Started without a result, so returning from the list page does not reload.
        TrendListActivity.start(this, feedId, action);
    }

    /**
     * Removes the model and updates the adapter. A size of 1 means only the profile row is left,
     * so the whole page is reloaded (which may then add the placeholder); otherwise just the
     * removed row is animated out.
     */
    @Override
    public void onItemAction(ListItemModel item) {
        int pos = items.indexOf(item);
        items.remove(pos);
        adapter.setData(items);
        if(items.size() == 1){// 数据被删除完
            requestProfile();
        }else {
            feedList.getAdapterWrapper().notifyItemRemoved(pos);
        }
    }

    @Override
    public void onRefresh2() {
        GeekHomePageEditActivity.startForResult(this, profile, 300);
    }

    @Override
    public void onFeedSelected(Feed feed) {
        // Request code 200 has no case in onActivityResult.
        BossMediaPlayerActivity2.startForResult(this, feed, 200);
    }

    @Override
    public void onLoadMore2() {
        // Opens the same init page that requestProfile starts for a profile that is not open,
        // sharing its 1003 result handling.
        GeekHomeInitPageActivity.startForResult(this, 1003);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the list only while bindFeedList has this registered, meaning the last response
     * reported more.
     */
    @Override
    public void onAutoLoad() {
        loadFeeds(lastFeedId);
    }

    /**
     * offset is 0 for the first page and lastFeedId for later ones; the request sends the geek id,
     * offset and a page size of 20 as strings.
     */
    private void loadFeeds(final long offset) {
        GeekFeedListRequest request = new GeekFeedListRequest(new ApiRequestCallback<GeekFeedListResponse>() {
            @Override
            public void onComplete() {
                // Ends the list's loading state whether the request succeeded or failed.
                feedList.completeLoading();
            }

            @Override
            public void onSuccess(RequestExtras<GeekFeedListResponse> extras) {
                GeekFeedListResponse response = extras.value;
                if (offset == 0) {
                    // The first page decides whether the profile row shows its trends label; the
                    // data-set notification then redraws that row before new feeds are appended.
                    profile.showMyTrendTv = LList.getCount(response.list) > 0;
                }
                feedList.getAdapterWrapper().notifyDataSetChanged();
                bindFeedList(response);
                boolean isSelf = UserManager.isGeekRole() && UserManager.getUid() == profile.geekId;
                // The placeholder is added only for someone else's page, on the first page, when
                // labels, introduction and feeds are all empty.
                if(!isSelf && offset == 0 && TextUtils.isEmpty(profile.personalityLabels) && TextUtils.isEmpty(profile.signIntroduce)
                        && LList.getCount(response.list) == 0){
                    items.add(new NoInfoModel("暂无信息","该牛人未发布任何动态"));
                    adapter.setData(items);
                    feedList.getAdapterWrapper().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(HttpError failed) {
                T.ss(failed.getErrorReason());
            }
        });
        request.geekId = String.valueOf(getGeekId());
        request.offset = String.valueOf(offset);
        request.pageSize = "20";

        HttpLauncher.execute(request);
    }

    private void bindFeedList(GeekFeedListResponse response) {
        // Set before the empty check so an empty final page still removes the auto-load listener
        // and stops paging.
        feedList.setOnAutoLoadingListener(response.more ? this : null);

        // This local list shadows the feedList field within this method.
        List<Feed> feedList = response.list;
        if (LList.getCount(feedList) == 0) {
            return;
        }

        List<ListItemModel> newItems = buildFeedItems(feedList);
        // The old size is the insertion position, so only the new range is notified.
        int lastSize = items.size();
        if (LList.getCount(newItems) > 0) {
            items.addAll(newItems);
            adapter.setData(items);
            adapter.notifyItemRangeInserted(lastSize, newItems.size());
        }
    }

    /**
     * Maps media types 0, 1, 2 and 3 to text, images, video and link models; null feeds and any
     * other type are skipped. lastFeedId follows the last model added so far: for feeds 10 (type
     * 1) then 11 (type 9), it ends at 10 because 11 produced no model.
     */
    private List<ListItemModel> buildFeedItems(List<Feed> feedList) {
        List<ListItemModel> list = new ArrayList<>();
        for (Feed feed : feedList) {
            if (feed == null) {
                continue;
            }
            if (feed.getMediaType() == 1) {
                list.add(new TrendImagesItemModel(feed));
            } else if (feed.getMediaType() == 2) {
                list.add(new TrendVideoItemModel(feed));
            } else if (feed.getMediaType() == 3) {
                list.add(new TrendLinkItemModel(feed));
            } else if (feed.getMediaType() == 0){
                list.add(new TrendTextItemModel(feed));
            }
            if (!list.isEmpty()) {
                lastFeedId = ((TrendItemModel) list.get(list.size() - 1)).feed.getFeedId();
            }
        }

        return list;
    }

    /**
     * A fresh menu view is built on each call, and any dialog still held is dismissed before a new
     * one is shown.
     */
    public void showAvatarMenu() {
        initAvatarMenuView();
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }

        bottomDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, bottomSelectView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    private void initAvatarMenuView() {
        // Inflated without a parent because the bottom dialog hosts it.
        bottomSelectView = LayoutInflater.from(this).inflate(R.layout.bottom_select_view, null);
        bottomSelectView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // The reply row is hidden and the delete row is relabelled to act as the change-image
        // entry.
        bottomSelectView.findViewById(R.id.reply_tv).setVisibility(View.GONE);
        ((MTextView) bottomSelectView.findViewById(R.id.delete_tv)).setText("更改形象照片");
        bottomSelectView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // The single picked file goes straight to uploadAvatar.
                PhotoPicker.pickSinglePhoto(GeekHomePageActivity.this, new PhotoPicker.GallerySingleListener() {
                    @Override
                    public void onGalleryListener(File file) {
                        uploadAvatar(file);
                    }
                });
            }
        });
    }

    /**
     * A null or missing file is toasted and no request is sent. On success the first returned URL
     * becomes the cover and the profile's background, then the profile is saved; an empty URL list
     * only dismisses the dialog.
     */
    private void uploadAvatar(File file) {
        if (file == null || !file.exists()) {
            T.ss("文件不存在");
            return;
        }

        showProgressDialog("头像上传中，请稍候");
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("图片上传中，请稍后");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError failed) {
                dismissProgressDialog();
                T.ss(failed.getErrorReason());
            }

            @Override
            public void onSuccess(RequestExtras<MultiFileUploadResponse> extras) {
                dismissProgressDialog();
                MultiFileUploadResponse response = extras.value;
                List<ImageUrlBean> urlBeanList = response.urlList;
                if (urlBeanList != null && urlBeanList.size() > 0) {
                    titleCover.setData(urlBeanList.get(0).url);
                    profile.setBackgroundImg(urlBeanList.get(0).url);
                    saveProfile();
                }
            }
        }, ApiUrls.uploadMultiPhotoApi);
        request.file_list.add(file);
        // Tags the upload with the source "profile_geek".
        request.source = "profile_geek";
        HttpLauncher.execute(request);
    }

    /**
     * Resends every editable field as currently held in profile, with the new background image, so
     * the other fields are written back unchanged. The success result is ignored and failures are
     * toasted.
     */
    private void saveProfile() {
        GeekHomeProfileSaveOrUpdateRequest request = new GeekHomeProfileSaveOrUpdateRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("信息保存中，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {

            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError failed) {
                T.ss(failed.getErrorReason());
            }
        });

        // Uses the intent's geek id rather than the id in profile.
        request.geekId = getGeekId();
        request.nickname = profile.nickname;
        request.geekTitle = profile.geekTitle;
        request.backgroundImg = profile.backgroundImg;
        request.signIntroduce = profile.signIntroduce;
        request.personalityLabels = profile.personalityLabels;
        HttpLauncher.execute(request);
    }

    /**
     * Creates a one-on-one group from the group context in the intent. On success the server group
     * is converted, stamped with the current time as its last chat time, saved locally, and its
     * chat screen opened; a null response or group does nothing.
     */
    private void startOneOnOneChat() {
        CreateOneOnOneGroupRequest request = new CreateOneOnOneGroupRequest(new ApiRequestCallback<CreateOneOnOneGroupResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在创建群");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
            @Override
            public void onSuccess(RequestExtras<CreateOneOnOneGroupResponse> extras) {
                CreateOneOnOneGroupResponse response = extras.value;
                if (response != null && response.group != null) {
                    GroupInfoBean groupInfoBean = GroupInfoBean.fromServerGroupInfoBean(response.group);
                    groupInfoBean.lastChatTime = System.currentTimeMillis();
                    GroupDataManager.getInstance().saveGroup(groupInfoBean);
                    GroupChatActivity.start(GeekHomePageActivity.this, response.group.groupId);
                }
            }

            @Override
            public void onFailed(HttpError failed) {
                T.ss(failed.getErrorReason());
            }
        });
        // uid and gid are looked up through GroupDataManager from the intent's group and geek ids.
        request.uid = GroupDataManager.getInstance().getUid(getGroupId(), getGeekId());
        request.fromGid = GroupDataManager.getInstance().getGid(getGroupId());
        request.userId = getGeekId();
        request.fromGroupId = getGroupId();
        request.execute();
    }

}
