/*
 * Shows a boss's profile page: a collapsing header whose look follows the app bar scroll offset,
 * and a list built from the server profile. refreshData fetches the profile, and bindProfile fills
 * the cover view and titles. bindProfile then sorts each section into filled rows or "add"
 * placeholder rows and picks one of three list layouts. Editors are started with request codes,
 * and an OK result for 100, 200, 300 or 400 fetches again; openUrl sets needsRefresh so that
 * onResume fetches again. placeholderItems is shared state: bindProfile rebuilds it, onExpandMore
 * appends it to the list, and back navigation reads its size to decide whether to warn.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.boss.adapter.BossHomePageAdapter;
import com.mitera.bradelia.module.boss.entity.AddBossTalentViewItemModel;
import com.mitera.bradelia.module.boss.entity.AddEducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.AddMyPersonalityTagItemModel;
import com.mitera.bradelia.module.boss.entity.AddProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.BossTalentViewItemModel;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.HeaderItemModel;
import com.mitera.bradelia.module.boss.entity.MyMediaItemModel;
import com.mitera.bradelia.module.boss.entity.NoContentHintItemModel;
import com.mitera.bradelia.module.boss.entity.PartialContentHintItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.server.BossHomeProfile;
import com.mitera.bradelia.module.boss.entity.server.BossProfilePage;
import com.mitera.bradelia.module.boss.entity.server.BossQuestInfo;
import com.mitera.bradelia.module.boss.entity.server.BrandInfo;
import com.mitera.bradelia.module.boss.entity.server.Labels;
import com.mitera.bradelia.module.boss.holder.BossHomepageTitleCoverView;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBossProfileRequest;
import net.bradelia.api.GetBossProfileResponse;
import net.bradelia.api.bean.ServerBossMediaBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Acts as the adapter's RendererListener, so row taps in the list come back here and are routed to
 * editor screens or previews.
 */
public class BossHomePageActivity extends BaseActivity implements BossHomePageAdapter.RendererListener {

    private BossHomePageAdapter adapter;

    /**
     * Filled only by bindProfile, with at most one entry per missing section: tags, work,
     * education and talent view, so at most four entries. Its size is what isProfileIncomplete
     * checks.
     */
    private final List<ListItemModel> placeholderItems = new ArrayList<>();//占位元素列表

    private BossHomepageTitleCoverView titleCoverView;

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private View dividerView;

    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Last page passed to bindProfile; it stays null until the first successful fetch, so
     * getImageUrl and getUserId must handle null.
     */
    private BossProfilePage profilePage;

    /**
     * Never reset once set, so every later bind in this activity instance keeps the placeholders
     * expanded.
     */
    private boolean expandRequested;//点击查看更多，只是本地展示，不涉及接口设置
    /**
     * Recomputed on each bind; media has no placeholder row, so this flag is the only record of
     * missing media and feeds the back-press check.
     */
    private boolean hasMedia;//是否上传了工作媒体
    /**
     * Set by openUrl and consumed once in onResume.
     */
    private boolean needsRefresh;//是否需要刷新
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BossHomePageActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(context, starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent status bar lets the collapsing header draw behind it. Lollipop is the
        // first to support setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_boss_home_page);


        dividerView = findViewById(R.id.divider_view);
        toolbar = findViewById(R.id.toolbar);
        // An empty title keeps the toolbar blank until bindProfile sets the boss's name.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);//设置返回图标
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(SwipeRefreshListView.colorScheme);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        titleCoverView = findViewById(R.id.boss_title_cover_view);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        //监听appBarLayout的偏移量
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();//可以滚动的距离
                L.d("verticalOffset", "verticalOffset = " + verticalOffset);
                if (totalScrollRange > 0) {
                    // Alpha falls linearly with scroll: with a range of 400 and an offset of -100,
                    // alpha is 1 - 100/400 = 0.75, and full collapse gives 0. The range check
                    // avoids dividing by zero when the bar cannot scroll.
                    float alpha = 1.0f - Math.abs(verticalOffset) * 1.0f / totalScrollRange;
                    L.d("verticalOffset", "alpha = " + alpha);
                    titleCoverView.setAlphaChange(alpha);
                }
                //判断appbar是否向上滑动（不能滑动时，verticalOffset永远为0）
                refreshLayout.setEnabled(verticalOffset >= 0);
                //完全折叠时显示分割线
                dividerView.setVisibility(Math.abs(verticalOffset) < totalScrollRange ? View.GONE : View.VISIBLE);

                // Only a fully collapsed bar switches to the black icon and collapsed style; any
                // intermediate offset keeps the expanded white style, so the style flips just at
                // the end of the scroll.
                if (verticalOffset == 0) {// 展开
                    toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);//设置返回图标
                    applyExpandedStyle();
                } else if (Math.abs(verticalOffset) >= totalScrollRange) {// 关闭
                    toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);//设置返回图标
                    applyCollapsedStyle();
                } else {// 变化
                    toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);//设置返回图标
                    applyExpandedStyle();
                }
            }
        });

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(BossHomePageActivity.this, R.color.text_c6));
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(BossHomePageActivity.this, R.color.app_white));
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // The adapter starts with no data; rows arrive from bindProfile after the first fetch.
        adapter = new BossHomePageAdapter(null, this, this);
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The toolbar up arrow goes through onBackPressed, so it gets the same incomplete-profile
        // check as the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call sends a new request; onStart shows the spinner and onComplete hides it. A success
     * with a null page leaves the screen as it was, and a failure only toasts the server's
     * message.
     */
    public void refreshData() {
        HttpLauncher.execute(new GetBossProfileRequest(new ApiRequestCallback<GetBossProfileResponse>() {
            @Override
            public void onStart() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(RequestExtras<GetBossProfileResponse> requestExtras) {
                BossProfilePage bossProfilePage = requestExtras.value.bossProfilePage;
                if (bossProfilePage != null) {
                    bindProfile(bossProfilePage);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorMessage());
            }
        }));
    }

    /**
     * 根据服务端数据刷新标题栏和列表
     */
    private void bindProfile(BossProfilePage bossProfilePage) {
        // Stored before the null-profile check, so getUserId and getImageUrl use this page even
        // when the list is left unchanged.
        this.profilePage = bossProfilePage;

        BossHomeProfile profile = bossProfilePage.bossHomeProfile;
        BrandInfo brandInfo = bossProfilePage.brand;
        if (profile == null) return;

        // Cleared on each bind, so a refresh rebuilds the placeholders instead of adding to the
        // previous set.
        placeholderItems.clear();

        String name = bossProfilePage.name;
        HeaderItemModel.Builder builder = HeaderItemModel.newBuilder()
                .name(name)
                .tiny(bossProfilePage.tiny)
                .large(bossProfilePage.large)
                .title(bossProfilePage.title)
                .brandName(brandInfo != null ? brandInfo.name : "")
                .labels(profile.labels);
        titleCoverView.setData(builder.build());
        // Replaces the previous listener on each bind, so only one handler per action stays
        // active.
        titleCoverView.setOnBossHomepageCoverActionClickListener(new BossHomepageTitleCoverView.OnCoverActionClickListener() {
            @Override
            public void onAvatarClick(String imageUrl, View v) {
                previewImage(imageUrl, v);
            }

            @Override
            public void onLabelClick(Labels labels) {
                onPersonalityTagClick(labels);
                // p2 records whether the boss already had any label: it is 0 when labels are null
                // or both the character and hobby lists are empty, and 1 otherwise.
                AnalyticsTracker.create()
                        .setAction("boss-profile-plus")
                        .put("p", "1")
                        .put("p2", (labels == null || (LList.getCount(labels.character) == 0 && LList.getCount(labels.hobby) == 0)) ? "0" : "1")
                        .send();
            }

            @Override
            public void onEditClick() {
                openProfileEditor();
                AnalyticsTracker.create()
                        .setAction("boss-profile-edit-info")
                        .send();
            }
        });
        //根据封面视图设置展开状态下标题的边距
        collapsingToolbar.post(new Runnable() {
            @Override
            public void run() {
                // Deferred with post, so the margins are read from the cover view after the data
                // set above has been handled, not right after setData.
                collapsingToolbar.setExpandedTitleMarginBottom(titleCoverView.getTitleBottomMargin());
                collapsingToolbar.setExpandedTitleMarginStart(titleCoverView.getTitleStartMargin());
                //展开后距离右边的距离
                collapsingToolbar.setExpandedTitleMarginEnd(titleCoverView.getTitleMaxLengthToRightEnd());
            }
        });
        toolbar.setTitle(name);
        // Both titles get the name: the collapsing toolbar draws it while expanded or collapsing,
        // and the toolbar holds it too.
        collapsingToolbar.setTitle(name);

        boolean hasPersonalityTag = true;//是否有性格标签

        // Tags count as present if either list has an entry; the add prompt is queued only when
        // labels are null or both lists are empty. Tags never enter mainItems because they appear
        // in the cover view.
        if ((profile.labels == null || (LList.getCount(profile.labels.character) == 0 && LList.getCount(profile.labels.hobby) == 0))) {
            hasPersonalityTag = false;
            //占位
            placeholderItems.add(new AddMyPersonalityTagItemModel());
        }

        List<ListItemModel> mainItems = new ArrayList<>();//已填写内容的列表
        List<MyMediaItemModel.MMSubItemModel> bossMedia = profile.bossMedia;
        // Missing media adds no placeholder row; only hasMedia records it.
        if (!LList.isEmpty(bossMedia)) {
            mainItems.add(new MyMediaItemModel(bossMedia));
            hasMedia = true;
        } else {
            hasMedia = false;
        }

        List<ProfessionalBackgroundItemModel.PBSubItemModel> bossWorkExperiences = profile.bossWorkExperiences;
        if (LList.getCount(bossWorkExperiences) > 0) {
            mainItems.add(new ProfessionalBackgroundItemModel(bossWorkExperiences));
        } else {
            //占位
            placeholderItems.add(new AddProfessionalBackgroundItemModel());
        }

        List<EducationalBackgroundItemModel.EBSubItemModel> bossEduExperiences = profile.bossEduExperiences;
        if (LList.getCount(bossEduExperiences) > 0) {
            mainItems.add(new EducationalBackgroundItemModel(bossEduExperiences));
        } else {
            //占位
            placeholderItems.add(new AddEducationalBackgroundItemModel());
        }

        //老板人才观
        BossQuestInfo bossQuestInfo = profile.bossQuestInfo;
        // With quest info but an empty quest list, the add prompt uses the quest info's url; with
        // no quest info at all it falls back to profile.bossQAUrl.
        if (bossQuestInfo != null) {
            if (LList.getCount(bossQuestInfo.questList) > 0) {
                mainItems.add(new BossTalentViewItemModel(bossQuestInfo.questList, bossQuestInfo.moreQuest, bossQuestInfo.url));
            } else {
                placeholderItems.add(new AddBossTalentViewItemModel(bossQuestInfo.url));
            }
        } else {
            placeholderItems.add(new AddBossTalentViewItemModel(profile.bossQAUrl));
        }

        List<ListItemModel> result = new ArrayList<>();
        // Three layouts. If no section is filled and there are no tags, the no-content hint is
        // followed by every placeholder. If some sections are missing, the filled sections come
        // first, then the partial hint, and the placeholders show only on first entry or after
        // expanding. If nothing is missing, only the filled sections show. Example: media and work
        // filled, education and talent missing, on a later visit, gives [media, work, hint with
        // expand button], and the two placeholders wait for onExpandMore.
        if (mainItems.size() == 0 && !hasPersonalityTag) {//为空
            result.add(new NoContentHintItemModel());
            result.addAll(placeholderItems);
        } else if (placeholderItems.size() > 0) {//部分展示

            result.addAll(mainItems);
            //部分填写和未填写占位提示
            PartialContentHintItemModel itemModel = new PartialContentHintItemModel();
            if (isFirstTimeEnter() || expandRequested) {
                itemModel.showExpandButton = false;
                //添加隐藏的占位元素
                result.add(itemModel);
                result.addAll(placeholderItems);
            } else {
                itemModel.showExpandButton = true;
                result.add(itemModel);
            }
        } else {//全部展示
            result.addAll(mainItems);
        }

        // The list is replaced wholesale, so a full data-set change is signalled.
        adapter.setData(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * Defaults to true, so a user with no stored flag sees placeholders expanded. The key is per
     * user id, and markFirstTimeEntered sets it to false on a normal back exit.
     */
    private boolean isFirstTimeEnter() {
        return SP.get().getBoolean("key_is_first_time_enter_" + UserManager.getUserId(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // These codes are the ones used by the editors started here: 100 for personality, 200
            // for work, 300 for education and 400 for the media list and player. Any other code,
            // or a result that is not OK, leaves the data as it is.
            if (requestCode == 100 || requestCode == 200 || requestCode == 300 ||
                    requestCode == 400) {
                refreshData();
            }
        }
    }

    public void openProfileEditor() {
        BossViewNavigator.openEditInfo(this);
    }

    public void previewImage(String imageUrl, View v) {
        // Guests get no image preview.
        if (UserManager.isGuest()) return;
        ImagePreviewActivity.start(this, ImagePreviewBuilder.from(this)
                .image(new Image(imageUrl))
                .extras(new ExtraParams(0, CommonUiUtils.getViewAxisInWindow(v)))
                .build());
    }

    @Override
    public void onPersonalityTagClick(Labels labels) {
        // Null labels send null lists to the editor; request code 100 leads to a refresh when the
        // editor returns OK.
        ArrayList<String> hobbyList = null;
        ArrayList<String> characterList = null;
        if (labels != null) {
            hobbyList = labels.hobby;
            characterList = labels.character;
        }
        BossEditPersonalityActivity.start(this, hobbyList, characterList, 100);
    }

    @Override
    public void previewMedia(ArrayList<ServerBossMediaBean> items, int position) {
        // Both media entry points use request code 400 and pass the same user id and image
        // fallbacks.
        BossMediaPlayerActivity.start(this, items, position, getUserId(), getImageUrl(), 10, 400);
    }

    @Override
    public void onAddMediaClick() {
        BossMediaListActivity.start(this, getUserId(), getImageUrl(), 6, 400);
    }

    /**
     * Prefers the large image, then the tiny one; returns null before the first bind or when
     * neither is set.
     */
    private String getImageUrl() {
        if (profilePage != null) {
            String large = profilePage.large;
            String tiny = profilePage.tiny;
            if (large != null) return large;
            if (tiny != null) return tiny;
        }
        return null;
    }

    private String getUserId() {
        // Falls back to the signed-in user's id before any profile has loaded.
        return String.valueOf(profilePage != null ? profilePage.userId : UserManager.getUserId());
    }

    @Override
    public void onProfessionClick(ProfessionalBackgroundItemModel.PBSubItemModel item) {
        BossEditWorkExpActivity.start(this, item, 200);
    }

    @Override
    public void onEducationClick(EducationalBackgroundItemModel.EBSubItemModel item) {
        BossEditEduExpActivity.start(this, item, 300);
    }

    @Override
    public void openUrl(String questUrl) {
        // A null url is logged and ignored, without setting needsRefresh.
        if (questUrl == null) {
            L.e("BossHomePageActivity", "questUrl不能为null");
            return;
        }

        new ProtocolHandler(this, questUrl).handle();
        // Set after handing off the URL, so coming back to this screen makes onResume fetch again.
        needsRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared after one refresh, so later resumes without a new openUrl don't
        // refetch.
        if (needsRefresh) {
            refreshData();
            needsRefresh = false;
        }
    }

    @Override
    public void onExpandMore(PartialContentHintItemModel model) {
        // Appends the stored placeholders in place after the hint row, which is last in that
        // layout. It also hides the button on the same model the adapter holds. expandRequested
        // keeps later binds expanded.
        expandRequested = true;

        model.showExpandButton = false;
        adapter.getData().addAll(placeholderItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed, so it gets the same warning check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Warns only when all four placeholders exist and there is no media; a boss with only
        // media has four placeholders but exits normally. In the warning case, leaving is possible
        // only through the give-up button, which skips markFirstTimeEntered.
        if (isProfileIncomplete() && !hasMedia) {
            new DialogUtils.DialogBuilder(this)
                    .init()
                    .setTitle(R.string.string_friendly_prompt)
                    .setMessage("至少添加一个子集才算开通主页哦，你确定放弃？")
                    .setPositiveButton(R.string.string_give_up, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.finishActivity((Context) BossHomePageActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.string_wrong_click)
                    .build()
                    .show();
            return;
        }
        // The first-entry flag is cleared only on this normal exit path.
        markFirstTimeEntered();//表示展示过了
        super.onBackPressed();
    }

    private void markFirstTimeEntered() {
        SP.get().putBoolean("key_is_first_time_enter_" + UserManager.getUserId(), false);
    }

    /**
     * 主页是否不完整：四个占位坑位全部存在时视为不完整
     */
    private boolean isProfileIncomplete() {
        // Before any bind the list is empty, so this returns false and back exits directly.
        return placeholderItems.size() == 4;
    }
}
