/*
 * Shows a paged list of questions for one theme, read from the launch intent, with
 * pull-to-refresh, load-more and a collapsing header. The presenter pulls the theme id, page and
 * page size from this activity through the view interface and pushes back the theme header, rows,
 * errors, the has-more flag and the end of loading. onRefresh and onLoadMore set pageIndex before
 * asking for a load, and loadedPage records the last page that arrived. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, patches like, comment and answer counts or
 * removes rows when those changes happen elsewhere.
 */
package com.mitera.bradelia.module.company.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.module.company.circle.state.CircleMenuHelper;
import com.mitera.bradelia.module.company.question.adapter.ThemeContentAdapter;
import com.mitera.bradelia.module.company.question.presenter.ThemeAggregationPresenter;
import com.mitera.bradelia.module.company.question.bean.QuestionDetailInfo;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.error.HttpError;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

@Deprecated
public class ThemeContentActivity extends BaseActivity implements
        ThemeAggregationPresenter.ThemeAggregationView,
        OnLoadMoreListener,
        OnRefreshListener {
    /**
     * Key of the long extra that carries the theme id between start and readThemeId.
     */
    private static final String themeIdExtra = AppConstants.PACKAGE_NAME + "THEME_ID";

    /**
     * Sole way shown to build the launch intent; the theme id travels as a long extra.
     */
    public static void start(Context context, long themeId) {
        Intent intent = new Intent(context, ThemeContentActivity.class);
        intent.putExtra(themeIdExtra, themeId);
        ActivityUtils.startActivity(context, intent);
    }

    private ThemeAggregationPresenter presenter;
    private CircleMenuHelper circlePresenter;

    private long themeId;
    /**
     * Page the next request asks for, starting at 1; the presenter reads it through getPage.
     */
    private int pageIndex = 1;
    /**
     * Last page whose rows actually reached the adapter; onLoadMore counts on from here.
     */
    private int loadedPage = 1;

    private AppBarLayout appBarLayout;
    private MTextView titleView, numView, moreView;
    private RecyclerView recyclerView;
    private ThemeContentAdapter adapter;
    private ZPUIRefreshLayout refreshLayout;
    private Toolbar toolbar;
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the window draws the status bar itself in a transparent colour, so
        // the header behind it shows through; onOffsetChanged later switches the icon colour to
        // match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Default is 0 when the extra is absent.
        readThemeId();
        setContentView(R.layout.activity_theme_content);
        BroadcastUtils.registerReceiver(this, receiver,
                CircleActionBroadcaster.actionRefreshLike,
                CircleActionBroadcaster.actionRefreshCommon,
                CircleActionBroadcaster.actionRefreshDelete,
                CircleActionBroadcaster.actionRefreshAnswer);
        // The presenter and helpers are created before initViews and initAdapter, because
        // autoRefresh in initAdapter can start a load that goes through the presenter.
        presenter = new ThemeAggregationPresenter(this);
        circlePresenter = new CircleMenuHelper(this);
        // initViews must run first: it looks up recyclerView and refreshLayout and sets the
        // refresh listeners that initAdapter's autoRefresh relies on.
        initViews();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ThemeContentAdapter(this);
        // The footer is inflated with no parent and kept hidden until setHasMore decides whether
        // it is shown.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_no_more_comment, null);
        footerView.setVisibility(View.GONE);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
        // Starts the first load through onRefresh, so page 1 is requested without a separate call.
        refreshLayout.autoRefresh();
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * @see ThemeContentAdapter
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_theme_like && view instanceof MTextView) {
            MTextView textView = (MTextView) view;
        }
        // Opens the question detail for the tapped row's questionId.
        if (id == R.id.tv_theme_answer_num) {
            QuestionDetailInfo item = (QuestionDetailInfo) this.adapter.getItem(position);
            QuestionDetailActivity.launchWithId(this, item.questionId, 2);
        }
        // The avatar opens a home page only when the row has user info and isBossFeed is true;
        // otherwise the tap does nothing.
        if (id == R.id.sdv_theme_avatar) {
            QuestionDetailInfo item = (QuestionDetailInfo) this.adapter.getItem(position);
            if (item.userInfo != null && item.isBossFeed())
                BossHomeManager.openGeekHome(this, item.userInfo.userId, true, 8);
        }
    }

    private void readThemeId() {
        themeId = getIntent().getLongExtra(themeIdExtra, 0L);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_theme_content_title);
        numView = findViewById(R.id.tv_theme_content_num);
        moreView = findViewById(R.id.tv_theme_content_more);
        refreshLayout = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.rv_theme);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarDoubleTap();
            }
        });
        appBarLayout = findViewById(R.id.appBarLayout);
        // The casts pick which overload each method reference or listener is bound to.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

    }

    /**
     * At full collapse, for example a range of 300 and an offset of -300, the toolbar shows the
     * theme title with dark icons and a black back arrow; at any partial offset such as -120 it
     * clears the title and goes back to light icons and a white arrow. At offset 0 neither branch
     * runs, so the toolbar keeps its last state.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        if (Math.abs(verticalOffset) >= totalScrollRange) {
            toolbar.setTitle(titleView.getText());
            setDarkStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
        } else if (Math.abs(verticalOffset) > 0) {
            toolbar.setTitle("");
            setLightStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        }
        // The latest offset is stored on the view's tag.
        appBarLayout.setTag(verticalOffset);

    }

    /**
     * Time of the previous toolbar tap, with 0 meaning no tap yet.
     */
    private long lastBackClickTime;

    /**
     * Two toolbar taps less than 200 ms apart, for example at 1000 and 1150 ms, scroll back to the
     * top. The time is refreshed on every tap, so a third quick tap also counts as a pair with the
     * second.
     */
    private void onToolbarDoubleTap() {
        if (lastBackClickTime == 0L) {
            lastBackClickTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            if (now - lastBackClickTime < 200) {
                scrollToTop();
                toolbar.setTitle("");
            }
            lastBackClickTime = now;
        }
    }

    private void scrollToTop() {
        // Expanding the app bar as well as scrolling the list shows the header again, not just the
        // first row.
        appBarLayout.setExpanded(true);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(HttpError errorInfo) {
        T.ss(errorInfo.getErrorReason());
    }

    @Override
    public long getThemeId() {
        return themeId;
    }

    @Override
    public int getPage() {
        return pageIndex;
    }

    /**
     * The presenter reads this as the number of rows to request per page.
     */
    @Override
    public int getPageSize() {
        return 15;
    }

    @Override
    public void showThemeInfo(String themeName, int answerNum) {
        // The title text set here is also what onOffsetChanged copies into the toolbar when
        // collapsed.
        titleView.setText("@" + themeName);
        numView.setText(answerNum + "个问答");
    }

    @Override
    public void showQuestions(List<QuestionDetailInfo> list) {
        // A first page replaces the whole list; recording loadedPage here, and not in onRefresh,
        // means it only moves once data has arrived.
        loadedPage = pageIndex;
        adapter.setNewData(list);
    }

    @Override
    public void appendQuestions(List<QuestionDetailInfo> list) {
        loadedPage = pageIndex;
        adapter.addData(list);
    }

    /**
     * Stops both indicators, because the same callback ends a refresh or a load-more.
     */
    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        refreshLayout.setEnableLoadMore(hasMore);
        if (footerView == null) return;
        if (adapter == null) return;
        // The "no more" footer shows only when there are rows and no further pages, so an empty
        // list never shows it alone. The data list is checked because getItemCount includes the footer.
        if (!hasMore && !adapter.getData().isEmpty()) footerView.setVisibility(View.VISIBLE);
        else footerView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the presenter makes the null checks in onRefresh and onLoadMore
        // skip late requests.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        BroadcastUtils.unregisterReceiver(this, new BroadcastReceiver[]{receiver});
    }

    /**
     * Every action carries the question id in DATA_LONG and defaults to -1 when it is absent; the
     * other extras depend on the action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(CircleActionBroadcaster.actionRefreshLike, action)) {
                long id = intent.getLongExtra(AppConstants.DATA_LONG, -1L);
                int likeNum = intent.getIntExtra(AppConstants.DATA_INT, -1);
                int position = intent.getIntExtra(AppConstants.DATA_INT_2, -1);
                if (adapter != null) adapter.updateLike(id, likeNum, position);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshCommon, action)) {
                long id = intent.getLongExtra(AppConstants.DATA_LONG, -1L);
                int commentNum = intent.getIntExtra(AppConstants.DATA_INT, -1);
                if (adapter != null) adapter.updateComment(id, commentNum);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshDelete, action)) {
                long id = intent.getLongExtra(AppConstants.DATA_LONG, -1L);
                if (adapter != null) adapter.removeQuestion(id);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshAnswer, action)) {
                long id = intent.getLongExtra(AppConstants.DATA_LONG, -1L);
                int answerNum = intent.getIntExtra(AppConstants.DATA_INT, -1);
                adapter.updateAnswerNum(id, answerNum);
            }
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1; loadedPage follows once showQuestions runs.
        pageIndex = 1;
        if (presenter != null) presenter.loadQuestions();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page follows the last page that loaded, so a failed load is requested again.
        pageIndex = loadedPage + 1;
        if (presenter != null) presenter.loadQuestions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to onBackPressed, the same path as the toolbar's up
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }
}
