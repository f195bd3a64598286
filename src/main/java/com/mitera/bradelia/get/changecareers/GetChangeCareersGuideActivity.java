/*
 * Drives a career-change guide screen: it loads the user's current and expected position, shows
 * industry statistics for that switch, and lists a paged feed of stories below. Data flows in a
 * fixed chain: requestSwitchToIndustry fills the position codes, categories and location,
 * requestIndustryData sends them and bindIndustryData stores questionId, then requestStories pages
 * stories by questionId and storyOffset. Picking a position or city changes the shared fields and
 * refreshes again. onRefresh repeats only the industry step once dataLoaded is set. onLoadMore
 * continues the story feed from storyOffset, and updateSectionVisibility decides from the
 * categories and codes whether each section shows data or a prompt.
 */
package com.mitera.bradelia.get.changecareers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ActivityResultHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.EmptyFeedActionListener;
import com.mitera.bradelia.get.adapter.GetChangeCareersTopicAdapter;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.ExpectPositionBean;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.IndustryDataBean;
import com.mitera.bradelia.get.net.bean.TopicListBean;
import com.mitera.bradelia.get.net.request.GetChangeIndustryDataRequest;
import com.mitera.bradelia.get.net.request.GetChangeIndustryDataResponse;
import com.mitera.bradelia.get.net.request.GetChnageIndustryStoryRequest;
import com.mitera.bradelia.get.net.request.GetChnageIndustryStoryResponse;
import com.mitera.bradelia.get.net.request.GetSwitchToIndustryRequest;
import com.mitera.bradelia.get.net.request.GetSwitchToIndustryResponse;
import com.mitera.bradelia.get.widget.Feedback;
import com.mitera.bradelia.get.widget.FeedbackPopupWindow;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.display.DisplayUtils;
import com.lordera.ui.ToastUtils;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetChangeCareersGuideActivity extends BaseActivity2 implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Number of stories already received for the current questionId. It is zero when the next
     * story response should replace the adapter contents rather than append to it, and it is reset
     * by onRefresh and after each industry response.
     */
    private int storyOffset;
    /**
     * Location code from the expected-position response or the city result in onActivityResult.
     * requestIndustryData sends it as both the current and the expected location.
     */
    private String locationCode;
    /**
     * Code of the position the user holds now, set from the server response or from the picker as
     * String.valueOf of the chosen code. updateSectionVisibility compares it with
     * expectPositionCode.
     */
    private String currentPositionCode;
    private String expectPositionCode;
    /**
     * Display names of the two positions. When both are empty, requestIndustryData makes no call
     * and updateSectionVisibility shows prompts instead of data. The expected one also prefixes
     * the topic and story titles.
     */
    private String currentPositionCategory;
    private String expectPositionCategory;
    /**
     * Taken from the switch response and only forwarded in the industry request.
     */
    private String experienceCode;
    /**
     * Replaced by every industry response. When it is empty, requestStories hides the story
     * section, and tapping the ask button does nothing.
     */
    private String questionId;
    /**
     * Set once bindSwitchData has bound the response while the activity is alive. onRefresh uses
     * it to skip the switch request after that.
     */
    private boolean dataLoaded;
    /**
     * Keeps the ask-pioneer exposure event to one send for the lifetime of this activity instance.
     */
    private boolean askGeekExposed;
    private LinearLayout topLayout;
    private LinearLayout industryDataLayout;
    private LinearLayout industryLayout;
    private FrameLayout successRateContainer;
    private View successRateBar;
    private View averageMonthsBar;
    private View salaryIncreaseBar;
    private TextView successRateText;
    private TextView averageMonthsText;
    private TextView salaryIncreaseText;
    private TextView locationText;
    private TextView currentPositionText;
    private TextView expectPositionText;
    private TextView positionTitleText;
    private LinearLayout positionMoreLayout;
    private RecyclerView topicRecycler;
    private RecyclerView storyRecycler;
    private LinearLayout storyLayout;
    private LinearLayout topicLayout;
    private TextView storyTitle;
    private TextView hasStoryText;
    private TextView askGeekText;
    private View bottomLine;
    private ZPUIRefreshLayout refreshLayout;
    private View bottomBar;

    private GetFeedCommonAdapter storyAdapter;
    private GetChangeCareersTopicAdapter topicAdapter;

    private TextView industryEmpty;
    private TextView topicEmpty;
    private TextView storyEmpty;
    private View topicLine;
    private FrameLayout locationContainer;

    private String lid;

    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_change_careers_guide);
        // From Lollipop on, the status bar is drawn transparent so the top background view shows
        // behind it. The alpha listener in initViews fades that view in as the app bar scrolls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Order matters: bindListeners and initAdapters use fields that initViews assigns, and the
        // first request goes last so its callbacks find the adapters in place.
        initViews();
        bindListeners();
        initAdapters();
        requestSwitchToIndustry();
    }

    /**
     * Looks up every view into fields and wires the toolbar and back buttons to close the screen.
     * It starts the refresh layout with load-more off, because only a story page that reports
     * hasMore turns load-more on.
     */
    private void initViews() {
        currentPositionText = findViewById(R.id.tv_change_careers_current_position);
        expectPositionText = findViewById(R.id.tv_change_careers_expect_position);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> ActivityUtils.finishActivity((Context) GetChangeCareersGuideActivity.this));
        locationText = findViewById(R.id.tv_change_careers_location);
        bottomLine = findViewById(R.id.tv_change_careers_bottom_line);
        topLayout = findViewById(R.id.ll_top);
        hasStoryText = findViewById(R.id.tv_change_careers_has_story);
        askGeekText = findViewById(R.id.tv_change_careers_ask_geek);
        industryDataLayout = findViewById(R.id.ll_change_careers_industry_data);
        successRateContainer = findViewById(R.id.fl_change_careers_success_rate);
        successRateBar = findViewById(R.id.v_change_careers_success_rate);
        salaryIncreaseBar = findViewById(R.id.v_change_careers_salary_increase);
        averageMonthsBar = findViewById(R.id.v_change_careers_average_months);
        successRateText = findViewById(R.id.tv_change_careers_success_rate);
        averageMonthsText = findViewById(R.id.tv_change_careers_average_months);
        salaryIncreaseText = findViewById(R.id.tv_change_careers_salary_increase);
        topicLayout = findViewById(R.id.ll_change_careers_topic);
        positionTitleText = findViewById(R.id.tv_change_careers_position_title);
        positionMoreLayout = findViewById(R.id.ll_change_careers_position_more);
        topicRecycler = findViewById(R.id.rv_change_careers_topic);
        storyRecycler = findViewById(R.id.rv_change_careers_story);
        storyLayout = findViewById(R.id.ll_change_careers_story);
        backView = findViewById(R.id.iv_back);
        locationContainer = findViewById(R.id.fl_change_careers_location);
        storyTitle = findViewById(R.id.tv_change_careers_story);
        refreshLayout = findViewById(R.id.refresh_layout);
        bottomBar = findViewById(R.id.ll_change_careers_bottom);
        industryLayout = findViewById(R.id.ll_change_careers_industry);
        industryEmpty = findViewById(R.id.tv_change_careers_industry_empty);
        topicEmpty = findViewById(R.id.tv_change_careers_topic_empty);
        storyEmpty = findViewById(R.id.tv_change_careers_story_empty);
        topicLine = findViewById(R.id.v_change_careers_topic_line);
        View topBgView = findViewById(R.id.v_change_careers_top_bg);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        // Opens the full topic list for the expected position, passing the title text currently
        // shown, trimmed.
        positionMoreLayout.setOnClickListener(v -> {
            String name = positionTitleText.getText().toString().trim();
            GetRouter.startPositionTopicList(this, expectPositionCode, name);
        });

        backView.setOnClickListener(v -> ActivityUtils.finishActivity((Context) GetChangeCareersGuideActivity.this));
        expectPositionText.setClickable(false);
        // Load-more stays off until bindStoryData sees a page with hasMore, so an empty screen
        // cannot page.
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha is the fraction of the scroll range already consumed, capped at 1. With a
                // range of 300 px, an offset of -150 gives 0.5, and an offset of -300 or beyond
                // gives 1.0.
                int maxVerticalOffset = appBarLayout.getTotalScrollRange();
                float alpha = Math.abs(verticalOffset) * 1.0f / maxVerticalOffset;
                alpha = alpha > 1.0f ? 1.0f : alpha;
                topBgView.setAlpha(alpha);
            }
        });
    }

    /**
     * Attaches taps on the two position fields, the location box and the two bottom-bar actions.
     */
    private void bindListeners() {
        expectPositionText.setOnClickListener(v -> {
            pickExpectPosition();
        });
        currentPositionText.setOnClickListener(v -> {
            pickCurrentPosition();
        });
        locationContainer.setOnClickListener(v -> {
            CitySelectActivity.start(GetChangeCareersGuideActivity.this, true, true);
        });
        askGeekText.setOnClickListener(v -> {
            // questionId only exists after an industry response, so earlier taps are ignored, and
            // no click event is tracked for them.
            if (TextUtils.isEmpty(questionId)) {
                return;
            }
            GetRouter.startAskQuestion(GetChangeCareersGuideActivity.this, questionId);
            AnalyticsTracker.create().setAction("extension-get-askpioneer-click")
                    .send();
        });
        // Opens a post for questionId with fixed source type 13 and from 23. This text is only
        // made visible by bindStoryData when questionId is non-empty.
        hasStoryText.setOnClickListener(v -> {
            GetRouter.openPost(GetChangeCareersGuideActivity.this,
                    GetRouter.Post.obj()
                            .setContentId(questionId)
                            .setLid(getLid())
                            .setPostSourceType(13)
                            .setFrom(23));
            AnalyticsTracker.create().setAction("extension-get-igotstory-click")
                    .send();
        });
    }

    private String getLid() {
        return lid;
    }

    /**
     * Launches the three-level position picker under request code 100. The callback reads the
     * chosen LevelBean from the result extra. A null intent or a missing bean leaves everything
     * unchanged.
     */
    public void pickExpectPosition() {
        Intent intent = ThreeLevelPositionPickActivity.createIntent(this);
        ActivityResultHelper.of(this)
                .startForResult(intent, 100, (requestCode, resultCode, data) -> {
                    if (data != null) {
                        LevelBean levelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                        if (levelBean == null) {
                            return;
                        }
                        expectPositionCategory = levelBean.name;
                        expectPositionText.setText(levelBean.name);
                        expectPositionText.setTextColor(ContextCompat.getColor(GetChangeCareersGuideActivity.this,
                                R.color.text_c1));
                        expectPositionCode = String.valueOf(levelBean.code);
                        // Recomputes section visibility from the new category before any network
                        // call, so prompts or data panels switch at once.
                        updateSectionVisibility();
                        // The refresh will restart stories at offset zero, so paging is turned off
                        // until a new page reports hasMore. autoRefresh then reloads through the
                        // refresh listener registered in initViews.
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * Same flow as pickExpectPosition, also under request code 100, but it writes the
     * current-position fields. It does not touch the expected position's text or color.
     */
    public void pickCurrentPosition() {
        Intent intent = ThreeLevelPositionPickActivity.createIntent(this);
        ActivityResultHelper.of(this)
                .startForResult(intent, 100, (requestCode, resultCode, data) -> {
                    if (data != null) {
                        LevelBean levelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                        if (levelBean == null) {
                            return;
                        }
                        currentPositionCategory = levelBean.name;
                        currentPositionText.setTextColor(ContextCompat.getColor(GetChangeCareersGuideActivity.this,
                                R.color.text_c1));
                        currentPositionText.setText(levelBean.name);
                        currentPositionCode = String.valueOf(levelBean.code);
                        updateSectionVisibility();
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * Creates the topic adapter and the story feed adapter. The story adapter's listener fixes its
     * source position at 23 and its visible count at 20, and it builds the feedback popup for
     * long-pressed or touched feeds.
     */
    private void initAdapters() {
        topicAdapter = new GetChangeCareersTopicAdapter(true);
        topicRecycler.setAdapter(topicAdapter);

        storyAdapter = new GetFeedCommonAdapter(this, new EmptyFeedActionListener() {
            @Override
            public int getCurrentPosition() {
                return 23;
            }

            @Override
            public int getVisibleCount() {
                return 20;
            }

            public boolean isFeedbackEnabled() {
                return false;
            }

            @Override
            public void onFeedTouchedAt(int position, GetFeed feed, MotionEvent event) {
                // Maps the source position to a page name for the feedback reason. Because
                // getCurrentPosition always returns 23 here, the reason is always "transfer".
                FeedbackPopupWindow.FeedbackParams params = new FeedbackPopupWindow.FeedbackParams();
                int from = getCurrentPosition();
                String fromPage = "";
                if (from == 12) {
                    fromPage = "explore";
                } else if (from == 3) {
                    fromPage = "topicfeed";
                } else if (from == 4) {
                    fromPage = "answerfeed";
                } else if (from == 1) {
                    fromPage = "getfeed";
                } else if (from == 5) {
                    fromPage = "mypublish";
                } else if (from == 23) {
                    fromPage = "transfer";
                }
                params.reason = fromPage;
                params.lid = feed.getLid();
                params.contentId = feed.getContentId();
                // isFeedbackEnabled returns false, and showFeedback returns false for position 23,
                // so this popup is built with feedback not allowed and no block option.
                FeedbackPopupWindow.FeedbackOptions feedbackOptions = FeedbackPopupWindow.FeedbackOptions.create()
                        .setAllowed(isFeedbackEnabled())
                        .setSelf(feed.getIsSelf() == 1)
                        .setAnonymous(true)
                        .setIsReal(feed.getIsReal())
                        .showDislike(false)
                        .setSourceType(getCurrentPosition())
                        .setCoverUrl(getCoverUrl(feed))
                        .setUserInfo(feed.getPostUserInfo())
                        .showBlock(showFeedback(feed))
                        .setParams(params);
                // Content type 5 gets up to three options, each added only when its text is
                // non-empty: block the question (106), fewer of this topic (107) and fewer from
                // this author (108).
                if (feed.getContentType() == 5) {
                    List<Feedback> feedbacks = new ArrayList<>();
                    if (!TextUtils.isEmpty(feed.getQuestionInfo().content)) {
                        feedbacks.add(new Feedback("屏蔽问题：" + feed.getQuestionInfo().content,
                                106));
                    }
                    if (!TextUtils.isEmpty(feed.getTopicName())) {
                        feedbacks.add(
                                new Feedback("减少看话题：" + feed.getTopicName(), 107));
                    }
                    if (!TextUtils.isEmpty(feed.getPostUserInfo().nickname)) {
                        feedbacks.add(new Feedback("减少看作者：" + feed.getPostUserInfo().nickname,
                                108));
                    }
                    feedbackOptions.setFeedbacks(feedbacks);
                } else if (feed.getContentType() == 1
                        || feed.getContentType() == 2
                        || feed.getContentType() == 3
                        || feed.getContentType() == 4) {
                    // For types 1 to 4, a "block this item" option (109) comes first. Type 1 with
                    // question info also offers blocking the question. Any other type sets no
                    // feedback list at all.
                    if (feed.getContentType() == 1 && feed.getQuestionInfo() != null) {
                        List<Feedback> feedbacks = new ArrayList<>();
                        feedbacks.add(new Feedback("屏蔽此条回答", 109));
                        if (feed.getQuestionInfo() != null && !TextUtils.isEmpty(feed.getQuestionInfo().content)) {
                            feedbacks.add(new Feedback("屏蔽问题：" + feed.getQuestionInfo().content,
                                    106));
                        }
                        if (!TextUtils.isEmpty(feed.getTopicName())) {
                            feedbacks.add(new Feedback("减少看话题：" + feed.getTopicName(),
                                    107));
                        }
                        if (!TextUtils.isEmpty(feed.getPostUserInfo().nickname)) {
                            feedbacks.add(new Feedback("减少看作者：" + feed.getPostUserInfo().nickname,
                                    108));
                        }
                        feedbackOptions.setFeedbacks(feedbacks);
                    } else {
                        List<Feedback> feedbacks = new ArrayList<>();
                        feedbacks.add(new Feedback("屏蔽此知识点", 109));
                        if (!TextUtils.isEmpty(feed.getTopicName())) {
                            feedbacks.add(new Feedback("减少看话题：" + feed.getTopicName(),
                                    107));
                        }
                        if (!TextUtils.isEmpty(feed.getPostUserInfo().nickname)) {
                            feedbacks.add(new Feedback("减少看作者：" + feed.getPostUserInfo().nickname,
                                    108));
                        }
                        feedbackOptions.setFeedbacks(feedbacks);
                    }
                }
                FeedbackPopupWindow popupWindow = new FeedbackPopupWindow(GetChangeCareersGuideActivity.this, feedbackOptions);
                popupWindow.setTargetId(feed.getContentId());
                popupWindow.setTopicId(feed.getTopicId());
                popupWindow.setOnFeedbackListener(new FeedbackPopupWindow.OnFeedbackListener() {
                    @Override
                    public void onFeedback() {
                        // After the user picks a feedback option, the touched entry is removed
                        // from the list by its adapter position.
                        removeItem(position);
                    }
                });
                popupWindow.show();
                // Records that the feedback popup was shown, with the feed's content id and lid.
                AnalyticsTracker.create().setAction("get-feedback-show")
                        .put("p", "1")
                        .put("p3", feed.getContentId())
                        .put("p4", feed.getLid())
                        .send();
            }

            // Chooses a cover image for the feedback popup. Video feeds give an empty string, and
            // article feeds give the cover image URL or an empty string. Other feeds give the
            // first picture's thumbnail, or an empty string when the list is empty or its first
            // element is null.
            protected String getCoverUrl(GetFeed feed) {
                if (FeedItemModel.isVideoFeed(feed)) {
                    return "";
                }
                if (FeedItemModel.isArticleFeed(feed)) {
                    GetFeed.CoverImgBean coverImg = feed.getCoverImg();
                    if (coverImg != null) {
                        return coverImg.getUrl();
                    }
                    return "";
                }
                List<GetFeed.PicBean> picList = feed.getPicList();
                if (LList.getCount(picList) == 0) {
                    return "";
                }
                GetFeed.PicBean picBean = LList.getElement(picList, 0);
                if (picBean == null) {
                    return "";
                }
                return picBean.getThumbnailUrl();
            }

            // True only for the listed source positions and only for non-card feeds. With the
            // position fixed at 23, it returns false on this screen.
            protected boolean showFeedback(GetFeed feed) {
                return (getCurrentPosition() == 1
                        || getCurrentPosition() == 3
                        || getCurrentPosition() == 4
                        || getCurrentPosition() == 12
                        || getCurrentPosition() == 18
                        || getCurrentPosition() == 5
                        || getCurrentPosition() == 19)
                        && !FeedItemModel.isCardFeed(feed);
            }

            // Notifies the removal only when the adapter actually returned a removed model, so a
            // stale position causes no animation call.
            protected void removeItem(int position) {
                FeedItemModel itemModel = storyAdapter.removeItem(position);
                if (itemModel != null) {
                    storyAdapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void showImages(List<Image> images, int position) {
                ImagePreviewActivity.start(GetChangeCareersGuideActivity.this,
                        ImagePreviewBuilder.with(GetChangeCareersGuideActivity.this)
                                .setFlag(true)
                                .enableIndicator(true)
                                .setImages(new ArrayList<Image>(images))
                                .setExtraParams(new ExtraParams(position, null))
                                .build());
            }

            // Re-binds a holder as it attaches by notifying a change at its adapter position.
            @Override
            public void onHolderAttached(RecyclerView.ViewHolder holder) {
                if (storyAdapter != null && holder != null) {
                    storyAdapter.notifyItemChanged(holder.getAdapterPosition());
                }
            }
        });
        storyRecycler.setAdapter(storyAdapter);
    }

    /**
     * Loads the user's current and expected positions. A progress dialog covers the call from
     * onStart to onComplete. It also serves onRefresh before dataLoaded is set, which is why
     * failure finishes the refresh indicator.
     */
    private void requestSwitchToIndustry() {
        new GetSwitchToIndustryRequest(new ApiRequestCallback<GetSwitchToIndustryResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetSwitchToIndustryResponse> response) {
                if (null != response && null != response.value) {
                    // Binding comes first so that requestIndustryData and updateSectionVisibility
                    // read the new codes and categories. The industry call runs asynchronously
                    // while the sections are revealed and their visibility is recomputed right
                    // away.
                    bindSwitchData(response.value);
                    requestIndustryData();
                    industryDataLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                    updateSectionVisibility();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(GetChangeCareersGuideActivity.this, error.getErrorReason());
                refreshLayout.finishRefresh();
            }
        }).execute();
    }

    /**
     * Copies the switch response into the fields and the two position labels. experienceCode and
     * the exposure event are handled even when the activity is gone; the view updates and
     * dataLoaded only happen while it is alive.
     */
    private void bindSwitchData(GetSwitchToIndustryResponse response) {
        experienceCode = response.experienceCode;
        if (ActivityUtils.isActivityAlive(GetChangeCareersGuideActivity.this)) {
            ExpectPositionBean positionBean = response.currPosition;
            if (null != positionBean) {
                currentPositionCode = positionBean.position;
                currentPositionCategory = positionBean.positionCategory;
                // An empty category shows the placeholder in the grey text_c7 color. Otherwise the
                // category is shown in text_c1, and the same rule is used for the expected
                // position.
                if (TextUtils.isEmpty(positionBean.positionCategory)) {
                    currentPositionText.setTextColor(ContextCompat.getColor(GetChangeCareersGuideActivity.this,
                            R.color.text_c7));
                    currentPositionText.setText("未选择");
                } else {
                    currentPositionText.setTextColor(ContextCompat.getColor(GetChangeCareersGuideActivity.this,
                            R.color.text_c1));
                    currentPositionText.setText(positionBean.positionCategory);
                }
            } else {
                currentPositionText.setTextColor(ContextCompat.getColor(GetChangeCareersGuideActivity.this,
                        R.color.text_c7));
                currentPositionText.setText("未选择");
            }
            ExpectPositionBean expectPositionBean = response.expectPosition;
            if (expectPositionBean != null) {
                // Only a response with an expected position makes that field clickable.
                expectPositionText.setClickable(true);
                expectPositionCode = expectPositionBean.position;
                locationText.setText(TextUtils.isEmpty(expectPositionBean.locationName) ? "未选择" : expectPositionBean.locationName);
                locationCode = expectPositionBean.location;
                expectPositionCategory = expectPositionBean.positionCategory;
                if (TextUtils.isEmpty(expectPositionBean.positionCategory)) {
                    expectPositionText.setText("未选择");
                    expectPositionText.setTextColor(ContextCompat.getColor(GetChangeCareersGuideActivity.this, R.color.text_c7));
                } else {
                    // When the expected code equals the current code, for example both "100101",
                    // the field shows the grey placeholder even though the category is stored.
                    // updateSectionVisibility then treats the pair as unusable because the codes
                    // match.
                    expectPositionText.setTextColor(ContextCompat.getColor(GetChangeCareersGuideActivity.this,
                            LText.equal(expectPositionBean.position, currentPositionCode) ? R.color.text_c7 : R.color.text_c1
                    ));
                    expectPositionText.setText(
                            LText.equal(expectPositionBean.position, currentPositionCode) ? "未选择" : expectPositionBean.positionCategory);
                }
            } else {
                locationText.setText("未选择");
                expectPositionText.setText("未选择");
                expectPositionText.setTextColor(ContextCompat.getColor(GetChangeCareersGuideActivity.this, R.color.text_c7));
                positionTitleText.setText("必备技能");
                storyTitle.setText("入行故事");
            }
            dataLoaded = true;
        }
        AnalyticsTracker.create().setAction("extension-get-transferpage-expose")
                .put("p", expectPositionCode)
                .save();
    }

    /**
     * Requests industry statistics for the current and expected positions. If both categories are
     * empty, it only stops the refresh indicator. On success the indicator is left running,
     * because requestStories' onComplete finishes it.
     */
    private void requestIndustryData() {
        if (TextUtils.isEmpty(expectPositionCategory) && TextUtils.isEmpty(currentPositionCategory)) {
            refreshLayout.finishRefresh();
            return;
        }
        GetChangeIndustryDataRequest request = new GetChangeIndustryDataRequest(
            new ApiRequestCallback<GetChangeIndustryDataResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetChangeIndustryDataResponse> response) {
                    if (null != response && null != response.value) {
                        bindIndustryData(response.value);
                        // A new industry response always restarts the story feed from its first
                        // page.
                        storyOffset = 0;
                        requestStories();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(GetChangeCareersGuideActivity.this, error.getErrorReason());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onComplete() {

                }
            });
        // The request carries the two position codes, the single locationCode in both location
        // slots, and the experience code.
        request.currentPositionCode = currentPositionCode;
        request.expectPositionCode = expectPositionCode;
        request.currentLocationCode = locationCode;
        request.expectLocationCode = locationCode;
        request.experienceCode = experienceCode;
        request.execute();
    }

    /**
     * Fills the three statistic bars, the topic section and questionId from an industry response.
     * It returns early when the activity is no longer alive, so nothing is bound then.
     */
    private void bindIndustryData(GetChangeIndustryDataResponse data) {
        if (!ActivityUtils.isActivityAlive(GetChangeCareersGuideActivity.this)) {
            return;
        }
        IndustryDataBean industryDataBean = data.industryData;
        if (null != industryDataBean) {
            TextPaint paint3 = salaryIncreaseText.getPaint();
            int valueTextWidth = 0;
            if (paint3 != null) {
                // The value column is as wide as the measured months label plus 15dp, and at least
                // 60dp.
                int textWidth = (int) paint3.measureText(industryDataBean.averageMonths + "个月");
                valueTextWidth = textWidth + Scale.dip2px(this, 15);
            }
            valueTextWidth = Math.max(valueTextWidth, Scale.dip2px(this, 60));
            // Width left for the progress bars
            int screenWidth = DisplayUtils.getScreenWidth(GetChangeCareersGuideActivity.this)
                    - Scale.dip2px(GetChangeCareersGuideActivity.this, 20) * 2
                    - valueTextWidth
                    - Scale.dip2px(GetChangeCareersGuideActivity.this, 100);
            // Values are clamped before scaling: months to at most 12, salary change to between
            // -100 and 100, and success rate to at most 100.
            int months = industryDataBean.averageMonths > 12 ? 12 : industryDataBean.averageMonths;
            int increaseRate = industryDataBean.salaryIncrease;
            if (increaseRate > 100) {
                increaseRate = 100;
            } else if (increaseRate < -100) {
                increaseRate = -100;
            }
            int successRate = industryDataBean.successRate > 100 ? 100 : industryDataBean.successRate;
            // Runs first so that industryEmpty reflects the category state. Only when that leaves
            // the prompt hidden can an all-zero response replace the bars with the no-data
            // message.
            updateSectionVisibility();
            if (industryEmpty.getVisibility() != View.VISIBLE) {
                if (industryDataBean.salaryIncrease == 0 && industryDataBean.averageMonths == 0 && industryDataBean.successRate == 0) {
                    industryEmpty.setVisibility(View.VISIBLE);
                    industryEmpty.setText("没有查到数据，换其他职类试试？");
                    industryLayout.setVisibility(View.GONE);
                } else {
                    industryEmpty.setVisibility(View.GONE);
                    industryLayout.setVisibility(View.VISIBLE);
                }
            }
            setViewWidth(successRateContainer, screenWidth);
            // Each bar is the track width times a ratio, with the multiplication first to avoid
            // integer truncation. With a 480 px track, a 75% success rate gives 360 px, 6 months
            // gives 240 px, and a -30% salary change gives 144 px.
            setViewWidth(successRateBar, screenWidth * successRate / 100);
            setViewWidth(averageMonthsBar, screenWidth * months / 12);
            setViewWidth(salaryIncreaseBar, screenWidth * Math.abs(increaseRate) / 100);
            successRateText.setText(industryDataBean.successRate + "%");
            averageMonthsText.setText(industryDataBean.averageMonths + "个月");
            // A positive change gets a "+" sign and the blue bar. Zero or a negative change is
            // printed as-is on the grey bar, for example "-30%".
            if (industryDataBean.salaryIncrease > 0) {
                salaryIncreaseText.setText("+" + industryDataBean.salaryIncrease + "%");
                salaryIncreaseBar.setBackgroundResource(R.drawable.get_blue_progress);
            } else {
                salaryIncreaseText.setText(industryDataBean.salaryIncrease + "%");
                salaryIncreaseBar.setBackgroundResource(R.drawable.get_gray2_progress);
            }
        }
        List<TopicListBean> topicListBeans = data.topicList;
        // An empty or null topic list hides the whole topic section. Otherwise the section shows
        // the expected category plus a suffix, and the "more" link follows hasMore.
        if (LList.isEmpty(topicListBeans)) {
            topicLayout.setVisibility(View.GONE);
        } else {
            topicLayout.setVisibility(View.VISIBLE);
            topicLine.setVisibility(View.VISIBLE);
            positionTitleText.setText((expectPositionCategory == null ? "" : expectPositionCategory) + "必备技能");
            positionMoreLayout.setVisibility(data.hasMore ? View.VISIBLE : View.GONE);
            topicAdapter.setNewData(topicListBeans);
            // Builds a bracketed, comma-separated list of topic formIds for the exposure event,
            // for example "[12,34]" for two topics.
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < LList.getCount(topicListBeans); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(LList.getElement(topicListBeans, i).formId);
            }
            builder.append("]");

            if (LList.getCount(topicListBeans) > 0) {
                AnalyticsTracker.create().setAction("extension-get-transfertopic-expose")
                        .put("p", builder.toString())
                        .put("p2", expectPositionCode)
                        .save();
            }

        }
        // Overwritten on every response, even with null, so a response without a question makes
        // the next requestStories hide the stories.
        questionId = data.questionId;
        AnalyticsTracker.create().setAction("extension-get-transferbigdata-expose")
                .put("p", expectPositionCode)
                .put("p2", currentPositionCode)
                .save();
    }

    /**
     * Fetches one page of stories for questionId, starting at storyOffset. Without a questionId,
     * it hides the story section and bottom bar and finishes the refresh. Otherwise onComplete
     * finishes both indicators whatever the outcome.
     */
    private void requestStories() {
        if (TextUtils.isEmpty(questionId)) {
            storyLayout.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            bottomBar.setVisibility(View.GONE);
            return;
        }
        GetChnageIndustryStoryRequest request = new GetChnageIndustryStoryRequest(new ApiRequestCallback<GetChnageIndustryStoryResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetChnageIndustryStoryResponse> response) {
                if (null != response && null != response.value) {
                    bindStoryData(response.value);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(GetChangeCareersGuideActivity.this, error.getErrorReason());
            }
        });
        request.questionId = questionId;
        request.offset = storyOffset;
        request.execute();
    }

    /**
     * Binds one story page. At offset zero the adapter data is replaced and the bottom bar is laid
     * out from scratch. Later pages are appended, and they can only reveal the ask controls, never
     * hide them.
     */
    private void bindStoryData(GetChnageIndustryStoryResponse response) {
        storyLayout.setVisibility(LList.isEmpty(response.list) ? View.GONE : View.VISIBLE);
        storyTitle.setText((expectPositionCategory == null ? "" : expectPositionCategory) + "入行故事");
        if (storyOffset == 0) {
            storyAdapter.setData(FeedItemModel.fromFeeds(response.list));
        } else {
            storyAdapter.appendItems(FeedItemModel.fromFeeds(response.list));
        }
        // Paging stays enabled exactly while the server reports more stories.
        refreshLayout.setEnableLoadMore(response.hasMore);
        storyAdapter.notifyDataSetChanged();
        if (storyOffset == 0) {
            // On the first page, the ask button follows askGeek == 1. The divider needs both the
            // ask button and a questionId. The bar is hidden only when askGeek is 0 and questionId
            // is empty.
            askGeekText.setVisibility(response.askGeek == 1 ? View.VISIBLE : View.GONE);
            bottomLine.setVisibility(response.askGeek == 1 && !TextUtils.isEmpty(questionId) ? View.VISIBLE : View.GONE);
            hasStoryText.setVisibility(TextUtils.isEmpty(questionId) ? View.GONE : View.VISIBLE);
            bottomBar.setVisibility(response.askGeek == 0 && TextUtils.isEmpty(questionId) ? View.GONE : View.VISIBLE);
            // The exposure event is sent the first time any page carries askGeek == 1, then
            // askGeekExposed suppresses repeats.
            if (response.askGeek == 1 && !askGeekExposed) {
                AnalyticsTracker.create().setAction("extension-get-askpioneer-expose")
                        .send();
                askGeekExposed = true;
            }
        } else {
            if (response.askGeek == 1) {
                bottomBar.setVisibility(View.VISIBLE);
                askGeekText.setVisibility(View.VISIBLE);
                // The divider appears only when the story button already sits next to the newly
                // shown ask button.
                if (hasStoryText.getVisibility() == View.VISIBLE) {
                    bottomLine.setVisibility(View.VISIBLE);
                }
                if (!askGeekExposed) {
                    AnalyticsTracker.create().setAction("extension-get-askpioneer-expose")
                            .send();
                    askGeekExposed = true;
                }
            }
        }
        // Builds a bracketed list of the page's content ids for the story exposure event. An empty
        // page gives "[]".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < LList.getCount(response.list); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(LList.getElement(response.list, i).getContentId());
        }
        builder.append("]");
        AnalyticsTracker.create().setAction("extension-get-transstory-expose")
                .put("p6", builder.toString())
                .save();
        // Advances past this page, so after a first page of 20 stories the next load-more requests
        // offset 20. An empty page leaves the offset unchanged.
        storyOffset += LList.getCount(response.list);
    }

    /**
     * Writes a pixel width into the view's existing layout params and reapplies them. The view
     * must already have layout params, as inflated views do.
     */
    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * Pull-to-refresh always restarts stories at offset zero. Before the switch data is bound it
     * repeats the full chain; after that it reloads only from the industry step.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        storyOffset = 0;
        if (dataLoaded) {
            requestIndustryData();
        } else {
            requestSwitchToIndustry();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10001 and RESULT_OK are handled. A null intent is
        // ignored, and a missing LevelBean shows an error toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (data == null) {
                return;
            }
            LevelBean levelBean = (LevelBean) (data.getSerializableExtra(AppConstants.DATA_ENTITY));
            if (levelBean == null) {
                ToastUtils.showText("数据错误");
                return;
            }
            // An empty city name is replaced by a fixed fallback name. The code is stored as its
            // string form and then the whole screen reloads.
            LevelBean levelBean1 = new LevelBean(levelBean.code, LText.empty(levelBean.name) ? "全国" : levelBean.name);
            locationText.setText(levelBean1.name);
            locationCode = String.valueOf(levelBean1.code);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Chooses what the three sections show from the two categories and whether the codes match.
     * With both categories empty, all three show their empty prompts. With one empty, or with
     * equal codes, only the statistics show a prompt and the lists stay visible. With both set and
     * different codes, everything shows data.
     */
    private void updateSectionVisibility() {
        boolean noExpectCategory = TextUtils.isEmpty(expectPositionCategory);
        boolean noCurrentCategory = TextUtils.isEmpty(currentPositionCategory);
        boolean samePositionCode = LText.equal(expectPositionCode, currentPositionCode);

        if (noExpectCategory || noCurrentCategory || samePositionCode) {
            if (noExpectCategory && noCurrentCategory) {
                industryEmpty.setVisibility(View.VISIBLE);
                industryEmpty.setText("选择转行职类和城市，解锁行业大数据");
                industryLayout.setVisibility(View.GONE);

                storyLayout.setVisibility(View.VISIBLE);
                storyEmpty.setVisibility(View.VISIBLE);
                storyRecycler.setVisibility(View.GONE);

                topicLayout.setVisibility(View.VISIBLE);
                topicEmpty.setVisibility(View.VISIBLE);
                topicLine.setVisibility(View.VISIBLE);
                topicRecycler.setVisibility(View.GONE);
            } else {
                industryEmpty.setVisibility(View.VISIBLE);
                industryEmpty.setText("选择转行职类和城市，解锁行业大数据");
                industryLayout.setVisibility(View.GONE);
                storyEmpty.setVisibility(View.GONE);
                topicEmpty.setVisibility(View.GONE);
                storyRecycler.setVisibility(View.VISIBLE);
                topicRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            industryEmpty.setVisibility(View.GONE);
            industryLayout.setVisibility(View.VISIBLE);
            storyEmpty.setVisibility(View.GONE);
            topicEmpty.setVisibility(View.GONE);
            storyRecycler.setVisibility(View.VISIBLE);
            topicRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the next story page from the current storyOffset, without resetting it or reloading
     * industry data.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestStories();
    }
}
