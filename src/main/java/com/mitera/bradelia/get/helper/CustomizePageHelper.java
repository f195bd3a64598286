/*
 * Drives one tab of a content feed: it builds a row of radio buttons from the tab's navi list,
 * requests paged content lists for the selected navi and shows them in the inherited list view.
 * Every selection goes through selectNavi, which stores the navi id and requests page 1 with
 * refreshCallback. A selection can come from a tap, from the default selection in load, or from
 * over-scrolling past the end of a finished list. Auto-loading raises page and uses
 * loadMoreCallback. The network callbacks, the over-scroll listeners and the radio listener share
 * page, hasMore, naviId and naviIndex. initView must run before load, since selection uses the
 * views it finds.
 */
package com.mitera.bradelia.get.helper;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.TabResp;
import com.mitera.bradelia.get.net.request.GetCustomizePageListRequest;
import com.mitera.bradelia.get.net.request.GetCustomizePageListResponse;
import com.mitera.bradelia.get.net.request.GetCustomizePageResponse;
import com.mitera.bradelia.get.overscroll.OverScrollDriver;
import com.mitera.bradelia.get.overscroll.OverScrollHelper;
import com.mitera.bradelia.get.overscroll.OverScrollStateListener;
import com.mitera.bradelia.get.overscroll.OverScrollUpdateListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import zpui.lib.ui.progressbar.ZPUIProgressBar;

public class CustomizePageHelper extends BaseFeedHelper {

    private View rootView;

    private ConstraintLayout topPaddingLayout;
    private AppBarLayout appBarLayout;
    private FrameLayout naviFloatingLayout;
    private RadioGroup naviGroup;

    private MTextView emptyView;
    private MTextView dragUpTips;
    private ZPUIProgressBar loadingProgress;

    /**
     * Page number of the latest request: reset to 1 by loadPageList, raised by onAutoLoad and
     * lowered again when a load-more request fails.
     */
    private int page = 1;

    private String naviId;
    /**
     * Taken from the latest response; it decides whether auto-loading stays attached and whether
     * bouncing back from the list's end moves on to the next navi.
     */
    private boolean hasMore = false;
    /**
     * Updated by the app bar offset listener and flipped by the toggle click, so both paths must
     * agree on what collapsed means.
     */
    private boolean collapsed;

    private final TabResp tab;

    /**
     * Sticky placeholder button that stays checked and copies the label of whichever navi is
     * selected.
     */
    private RadioButton checkedNavi;

    private List<GetCustomizePageResponse.TabListBean.NaviListBean> naviList;

    public CustomizePageHelper(TabResp tab) {
        super(13, 0);
        this.tab = tab;

        // Takes the first bean even if createNaviButton later skips it for an empty id or name, so
        // naviId can start out different from the first visible button.
        GetCustomizePageResponse.TabListBean.NaviListBean navi = LList.getElement(tab.tabListBean.naviList, 0);
        if (navi != null) {
            setNaviId(navi.naviId);
        }
    }

    private void setNaviId(String naviId) {
        this.naviId = naviId;
    }

    private String getNaviIdForRequest() {
        return StringUtils2.normalize(naviId);
    }

    @Override
    protected void initView(View rootView) {
        // Makes initView run once per helper; a second root view is ignored rather than rebinding
        // listeners.
        if (this.rootView != null) {
            return;
        }
        this.rootView = rootView;
        super.initView(rootView);

        naviGroup = (RadioGroup) findView(GetResources.IdRes.naviGroup);
        topPaddingLayout = (ConstraintLayout) findView(GetResources.IdRes.topPaddingView);
        appBarLayout = (AppBarLayout) findView(GetResources.IdRes.appBarLayout);
        ImageView naviToggle = (ImageView) findView(GetResources.IdRes.naviToggle);
        naviFloatingLayout = (FrameLayout) findView(GetResources.IdRes.naviFloatingLayout);
        emptyView = (MTextView) findView(GetResources.IdRes.emptyView);
        loadingProgress = (ZPUIProgressBar) findView(GetResources.IdRes.loadingProgress);

        RadioGroup naviGroupStub = (RadioGroup) findView(GetResources.IdRes.naviGroupStub);
        checkedNavi = (RadioButton) findView(GetResources.IdRes.checkedNaviStub);
        dragUpTips = (MTextView) findView(GetResources.IdRes.dragUpTips);
        // 吸顶占位按钮始终显示为选中态
        checkedNavi.setChecked(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: total range 200 and offset 100 give factor 0.5 and rotation 90; fully
                // collapsed gives rotation 0, fully expanded gives 180. With a range of 0 the bar
                // counts as collapsed and the rotation is left unchanged.
                int offset = Math.abs(verticalOffset);
                int scaleTotalRange = appBarLayout.getTotalScrollRange();
                collapsed = offset >= scaleTotalRange;
                if (scaleTotalRange > 0) {
                    float rotateFactor = offset / (float) scaleTotalRange;
                    naviToggle.setRotation(180 - 180 * rotateFactor);
                }
                // The stub row is only shown once the bar is fully collapsed, so the navi labels
                // stay visible when the real group has scrolled away.
                naviGroupStub.setVisibility(collapsed ? View.VISIBLE : View.INVISIBLE);
            }
        });
        naviToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands when collapsed and collapses when expanded; the flag is flipped here as
                // well because the offset listener only reports the final state after the
                // animation.
                appBarLayout.setExpanded(collapsed, true);
                collapsed = !collapsed;
                naviFloatingLayout.setVisibility(collapsed ? View.GONE : View.VISIBLE);
            }
        });
        naviFloatingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false);
                naviFloatingLayout.setVisibility(View.GONE);
            }
        });
        naviGroup.setOnCheckedChangeListener(naviCheckListener);

        naviList = tab.tabListBean.naviList;
        if (LList.getCount(naviList) > 0) {
            for (GetCustomizePageResponse.TabListBean.NaviListBean listBean : naviList) {
                RadioButton naviButton = createNaviButton(listBean, naviGroup);
                if (naviButton != null) {
                    naviGroup.addView(naviButton);
                }
            }
            // Buttons only exist when at least one bean had both an id and a name, so the
            // measurement below runs only then.
            if (naviGroup.getChildCount() > 0) {
                naviGroup.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Top padding is the group's measured height minus 49dp, and the
                                // list gets 49dp of bottom padding. The listener removes itself so
                                // this runs on the first draw only; returning true lets that draw
                                // proceed.
                                int height = naviGroup.getMeasuredHeight();
                                int threshold = Scale.dip2px(activity(), 49);
                                topPaddingLayout.setPadding(0, height - threshold, 0, 0);
                                // 内容底部增加 padding
                                RecyclerView recyclerView = listView.getRecyclerView();
                                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), threshold);
                                naviGroup.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });
            }
        }

        if (naviGroup.getChildCount() > 0) {
            // The toggle only makes sense with more than one button; with none, all navi chrome is
            // hidden and loading falls back to the tab id alone.
            naviToggle.setVisibility(naviGroup.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        } else {
            naviGroup.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
            naviFloatingLayout.setVisibility(View.GONE);
            naviToggle.setVisibility(View.GONE);
        }

        // 过度滚动配置
        OverScrollDriver scrollDriver = OverScrollHelper.attach(listView.getRecyclerView(), 0);
        scrollDriver.setStateListener(new OverScrollStateListener() {
            @Override
            public void onStateChanged(OverScrollDriver driver, int oldState, int newState) {
                // Only states 2 and 3 change anything; the others are logged.
                switch (newState) {
                    case 0:
                        L.d("GetCustomizeHelper", "STATE_IDLE");
                        break;
                    case 1:
                        L.d("GetCustomizeHelper", "STATE_DRAG_START_SIDE");
                        break;
                    case 2:
                        L.d("GetCustomizeHelper", "STATE_DRAG_END_SIDE");
                        if (!hasNextNavi()) {
                            dragUpTips.setText("没有更多了");
                        } else {
                            dragUpTips.setText("继续上拉加载展示下一个内容");
                        }
                        break;
                    case 3:
                        // Bouncing back after an end-side drag, with no further pages, moves to
                        // the next navi. The group listener is detached while the button is
                        // checked so the load runs once, through the selectNavi call below, not
                        // twice.
                        if (oldState != 1 && !hasMore) {
                            if (hasNextNavi()) {
                                // 下一个
                                View view = naviGroup.getChildAt(++naviIndex);
                                if (view instanceof RadioButton) {
                                    RadioButton nextRB = (RadioButton) view;
                                    naviGroup.setOnCheckedChangeListener(null);
                                    nextRB.setChecked(true);
                                    naviGroup.setOnCheckedChangeListener(naviCheckListener);
                                    listView.setOnAutoLoadingListener(CustomizePageHelper.this);
                                    // Scrolling to the adapter's item count keeps the view at the
                                    // list's end while the next navi's first page replaces the
                                    // data.
                                    listView.getRecyclerView().scrollToPosition(listView.getAdapterWrapper().getItemCount());
                                    selectNavi(nextRB, false);
                                }
                            }
                        }
                        L.d("GetCustomizeHelper", "STATE_BOUNCE_BACK");
                        break;
                }
            }
        });
        scrollDriver.setUpdateListener(new OverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(OverScrollDriver driver, int axis, float amount) {
                // Example: tip height 100 and amount -40 give alpha 0.4. Amounts past the tip
                // height leave the alpha as last set; a tip height of 0 never passes the check, so
                // there is no division by zero.
                driver.reset();
                if (amount < 0) {
                    int height = dragUpTips.getMeasuredHeight();
                    float absAmount = Math.abs(amount);
                    if (absAmount <= height) {
                        dragUpTips.setAlpha(absAmount / height * 1F);
                    }

                    L.d("GetCustomizeHelper", "onOverScrollUpdate, state = " + axis + ", offset = " + amount);
                }
            }
        });
    }

    private int naviIndex = 0;

    private boolean hasNextNavi() {
        // True while the index is not on the last button; with three buttons, index 1 gives true
        // and index 2 gives false.
        return naviIndex >= 0 && naviIndex < naviGroup.getChildCount() - 1;
    }

    private RadioGroup.OnCheckedChangeListener naviCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton checkedRB = group.findViewById(checkedId);
            // The index is the button's position in the group; hasNextNavi and the overscroll
            // walk the group's buttons too, so beans that createNaviButton skips are never reached.
            naviIndex = group.indexOfChild(checkedRB);
            selectNavi(checkedRB, false);
            appBarLayout.setExpanded(false);
            naviFloatingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Buttons without a String tag are ignored. The tag holds the navi id set in createNaviButton,
     * and the load always restarts from page 1.
     */
    private void selectNavi(RadioButton checkedRB, boolean showLoadMoreStatus) {
        Object naviId = checkedRB.getTag();
        if (naviId instanceof String) {
            setNaviId((String) naviId);
            loadPageList(showLoadMoreStatus);
            checkedNavi.setText(checkedRB.getText());
        }
    }

    private RadioButton createNaviButton(GetCustomizePageResponse.TabListBean.NaviListBean listBean, RadioGroup parent) {
        // A bean without id or name produces no button, which also removes it from naviIndex
        // counting and from over-scroll stepping.
        if (LText.empty(listBean.naviId) || LText.empty(listBean.navigationName)) {
            return null;
        }
        RadioButton radioButton = (RadioButton) LayoutInflater.from(activity())
                .inflate(GetResources.LayoutRes.get_item_navi,
                        parent,
                        false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // RadioGroup tracks the checked button by id, so each button needs a distinct one.
            radioButton.setId(View.generateViewId());
        }
        // Label is the navi name followed by its content count in full-width parentheses.
        radioButton.setText(String.format(Locale.getDefault(), "%s（%s）", listBean.navigationName, listBean.contentCount));
        radioButton.setTag(listBean.naviId);
        listBean.setViewRef(radioButton);
        return radioButton;
    }

    @Override
    public void load() {
        super.load();
        // The default navi is selected only while the tab has no loaded data. Checking the first
        // button triggers naviCheckListener, which loads that navi; an already checked first
        // button is loaded directly. A tab without navis loads
        // directly, and only when it has a tabId.
        if (!tab.tabDataHasInit) {
            selectDefaultNavi();
        }
    }

    /**
     * The bar is expanded after choosing the default so the full navi row is shown.
     */
    private void selectDefaultNavi() {
        if (naviGroup.getChildCount() > 0) {
            RadioButton firstRB = (RadioButton) naviGroup.getChildAt(0);
            if (firstRB.isChecked()) {
                selectNavi(firstRB, false);
            } else {
                firstRB.setChecked(true);
            }
            appBarLayout.setExpanded(true);
        } else {
            if (!LText.empty(tab.tabListBean.tabId)) {
                loadPageList(false);
            }
        }
    }

    /**
     * Pending exposures under the same key that onItemExposed uses are flushed before the list is
     * replaced. The page is reset whichever callback is chosen.
     */
    public void loadPageList(boolean loadMore) {
        AnalyticsExposeUtils.flush("get-page-list");

        page = 1;
        requestPageList(loadMore ? loadMoreCallback : refreshCallback);
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // The page is raised before the request; loadMoreCallback undoes it on failure so the same
        // page is asked for again next time.
        ++page;
        requestPageList(loadMoreCallback);
    }

    private void requestPageList(ApiRequestCallback<GetCustomizePageListResponse> callback) {
        GetCustomizePageListRequest request = new GetCustomizePageListRequest(callback);
        request.tabId = tab.tabListBean.tabId;
        request.naviId = getNaviIdForRequest();
        request.page = page;
        // Fixed page size of 15 items per request.
        request.pageSize = 15;
        request.execute();
    }

    private final ApiRequestCallback<GetCustomizePageListResponse> refreshCallback = new ApiRequestCallback<GetCustomizePageListResponse>() {
        @Override
        public void onStart() {
            super.onStart();
            loadingProgress.setVisibility(View.VISIBLE);
            // Cleared at the start so that a failed refresh leaves the tab uninitialised, and the
            // next load selects the default navi again.
            tab.tabDataHasInit = false;
        }

        @Override
        public void onSuccess(RequestExtras<GetCustomizePageListResponse> extras) {
            showPageList(extras.value);
            tab.tabDataHasInit = true;
        }

        @Override
        public void onComplete() {
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onFailed(HttpError error) {
            ToastUtils.showText(error.getErrorReason());
        }
    };

    private final ApiRequestCallback<GetCustomizePageListResponse> loadMoreCallback = new ApiRequestCallback<GetCustomizePageListResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetCustomizePageListResponse> extras) {
            appendPageList(extras.value);
        }

        @Override
        public void onComplete() {
            listView.finishLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            // Never drops below 1, which a refresh already sets.
            if (page > 1) {
                --page;
            }
            ToastUtils.showText(error.getErrorReason());
        }
    };

    private void showPageList(GetCustomizePageListResponse infoBean) {
        List<FeedItemModel> items = FeedItemModel.fromFeeds(infoBean.contentList);
        feedAdapter.setData(items);
        // The empty view follows only a full refresh; appended pages never show it.
        emptyView.setVisibility(LList.getCount(items) > 0 ? View.GONE : View.VISIBLE);

        hasMore = infoBean.hasMore;
        // Auto-loading is detached when there are no more pages, which also lets the over-scroll
        // bounce move on to the next navi.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        listView.notifyDataChanged();

        // 埋点
        AnalyticsTracker.create().setAction("get-page-home")
                .put("p", tab.pageId)
                .put("p2", tab.tabListBean.tabId)
                .put("p3", naviId)
                .put("p4", tab.lid)
                .send();
    }

    private void appendPageList(GetCustomizePageListResponse infoBean) {
        List<FeedItemModel> items = FeedItemModel.fromFeeds(infoBean.contentList);
        feedAdapter.appendItems(items);

        hasMore = infoBean.hasMore;
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        listView.notifyDataChanged();
    }

    public void scrollToTop() {
        RecyclerView.LayoutManager manager = listView.getRecyclerView().getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            // Despite its name this holds the first visible position. Example: at position 40 the
            // list jumps to 6, then smoothly scrolls the last 6 rows, so the animation never
            // covers long distances.
            int headerCount = linearLayoutManager.findFirstVisibleItemPosition();
            final int minOffsetBeforeScroll = 10;
            if (headerCount > minOffsetBeforeScroll) {
                listView.getRecyclerView().scrollToPosition(6);
            }
            // Posted so the smooth scroll starts after the jump has been laid out.
            listView.post(() -> smoothScrollToTop());
        }
    }

    private void smoothScrollToTop() {
        listView.getRecyclerView().smoothScrollToPosition(0);
    }

    @Override
    public void onItemExposed(GetFeed feed) {
        super.onItemExposed(feed);

        AnalyticsExposeUtils.KvData itemKv = new AnalyticsExposeUtils.KvData();
        itemKv.id = feed.getContentId();
        // Type 1 counts as an answer only when question info is present; all else is reported as
        // content.
        itemKv.type = feed.getContentType() == 1 && feed.getQuestionInfo() != null ? "answer" : "content";

        ConcurrentHashMap<String, Object> businessExtParams = new ConcurrentHashMap<>();
        businessExtParams.put("p", tab.pageId);
        businessExtParams.put("p2", itemKv);
        businessExtParams.put("p4", tab.lid);
        // Queued under the key that loadPageList flushes before each new list.
        AnalyticsExposeUtils.addExpose("get-page-list", feed.getContentId(), businessExtParams);
    }
}
