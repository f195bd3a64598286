/*
 * Shows a paged list of work-experience entries fetched from the server, filtered by the brand,
 * topic or taste id packed into the launching intent. start() writes the intent extras, and small
 * getters read them back to pick the status bar style, header texts, adapter mode and request
 * fields. initRefresh fires autoRefresh, which runs onRefresh, and loadData sends a request whose
 * WorkExpListCallback either replaces the list or appends to it. That choice rests on the shared
 * isRefreshing and pageIndex fields. A like broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, patches single rows, and the more-manager listener reloads the list
 * after an entry is edited or deleted.
 */
package com.mitera.bradelia.company.module.exp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.mitera.bradelia.module.completecompany.view.ItemZoomRecycleView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.api.CompanyWorkExpListReponse;
import net.bradelia.api.CompanyWorkExpListReponse.ContentListBean;
import net.bradelia.api.GetBrandWorkTasteListRequest;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class CompanyWorkExpActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
  private AppBarLayout appBarLayout;
  private TextView titleView;
  private Toolbar toolbar;
  private ZPUIRefreshLayout refreshLayout;
  private View emptyView;
  private ItemZoomRecycleView recyclerView;
  private MTextView topTitleView, topDescView;
  private ComWorkExpAdapter adapter;
  private ArrayList<ContentListBean> contentList = new ArrayList<>();
  /**
   * Finds the row whose brandWorkTasteId equals the broadcast id parsed as an int, sets its like
   * flag and moves likeCount by one, then redraws only that row. Example: likeCount 5 with isLike
   * 1 becomes 6 and liked, and with isLike 0 becomes 4 and not liked. The loop stops at the first
   * match.
   */
  private BroadcastReceiver likeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (adapter == null || intent == null) {
        return;
      }

      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) {
        return;
      }

      if ("WORK_EXP_LIKE_ACTION".equals(action)) {
        String id = intent.getStringExtra(AppConstants.DATA_STRING);
        int isLike = intent.getIntExtra(AppConstants.DATA_INT, 0);
        // The id != null test sits in the loop condition, so a broadcast without an id skips the
        // scan entirely.
        for (int i = 0; id != null && i < adapter.getData().size(); i++) {
          ContentListBean dataBean = adapter.getData().get(i);

          if (dataBean != null && dataBean.brandWorkTasteId == Integer.parseInt(id)) {
            int s = dataBean.likeCount;
            dataBean.like = isLike == 1;
            if (isLike == 1) {
              dataBean.likeCount = s + 1;
            } else {
              dataBean.likeCount = s - 1;
            }
            adapter.notifyItemChanged(i);
            break;
          }
        }
      }
    }
  };
  /**
   * Set by onRefresh and onLoadMore and read by the callback to choose between replacing the list
   * and appending to it.
   */
  boolean isRefreshing = true;
  /**
   * Next page to request: reset to 1 by onRefresh and advanced by one for each non-null response.
   */
  protected int pageIndex = 1;
  public WorkExpClickMoreManager moreManager;//更多操作管理类

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Request type 2 is the topic mode, which also gets a different toolbar in initToolbar.
    if (getRequestType() == 2) {
      useLightStatusBar();
    } else {
      applyStatusBarStyle(true);
    }
    setContentView(CompanyResources.layout.company_activity_work_exp_all);
    // Fresco is set up again here with this activity's config.
    initFresco();
    // Must run first, because the init methods after it dereference the view fields it assigns.
    initViews();
    initToolbar();
    initRecycler();
    // autoRefresh starts the first load, so the adapter built in initRecycler must already exist
    // when the response arrives.
    initRefresh();
    // Paired with unregisterReceiver in onDestroy.
    registerLikeReceiver();
    initMoreManager();//更多操作管理类
  }

  /**
   * Turns on downsampling, turns off resize and rotate for network images, and decodes bitmaps as
   * ARGB_8888.
   */
  private void initFresco() {
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true)
        .setResizeAndRotateEnabledForNetwork(false)
        .setBitmapsConfig(Bitmap.Config.ARGB_8888)
        .build());
  }


  /**
   * Every extra key here must match the key its getter below reads back.
   */
  public static void start(Context context, String brandId, String brandName, int requestType,
                           String topicName, String topicNameId, String tasteId, boolean modePreview) {
    Intent intent = new Intent(context, CompanyWorkExpActivity.class);
    intent.putExtra("brand_id", brandId);
    intent.putExtra("brand_name", brandName);
    intent.putExtra("request_type", requestType);
    intent.putExtra("taste_id", tasteId);
    intent.putExtra("topic_name", topicName);
    intent.putExtra("topic_name_ID", topicNameId);
    intent.putExtra("mode_preview", modePreview);
    ActivityUtils.startActivity(context, intent);
  }

  public static void startSimple(Context context, String brandId, String brandName, int requestType,
                                 String tasteId) {
    start(context, brandId, brandName, requestType, "", "", tasteId, false);
  }

  public static void startWithPreview(Context context, String brandId, String brandName, int requestType,
                                      String tasteId, boolean modePreview) {
    start(context, brandId, brandName, requestType, "", "", tasteId, modePreview);
  }

  /**
   * Topic launches pass empty brand and taste ids, so the request is driven by the topic id.
   */
  public static void startByTopic(Context context, int requestType,
                                  String topicName, String topicNameId) {
    start(context, "", "", requestType, topicName, topicNameId, "", false);
  }

  /**
   * On Marshmallow and later, the status bar is made transparent and gets either the fixed flag
   * value or stable fullscreen layout flags. On Lollipop to Lollipop MR1, dark mode instead tints
   * the bar black at alpha 51 of 255, about 20 percent. Below Lollipop, only the layout flags are
   * applied.
   */
  private void applyStatusBarStyle(boolean dark) {
    int option;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      if (dark) {
        option = 9472;
      } else {
        option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (dark) {
          getWindow().setStatusBarColor(Color.argb(51, 0, 0, 0));
        } else {
          getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
      }
      option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }
    getWindow().getDecorView().setSystemUiVisibility(option);
  }

  private void initRefresh() {
    refreshLayout.setEnableRefresh(true);
    // Load-more stays off until a response sets it from its more flag.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    refreshLayout.autoRefresh();
  }

  /**
   * Header title example: brand "X" gives "在X工作的感受", and an empty brand gives "工作的感受". Type 2
   * hides the title frame, shows the placeholder and divider, and pins the topic name as the
   * toolbar title.
   */
  private void initToolbar() {
    String bname = getBrandName();
    if (!StringUtils2.isEmpty(bname)) {
      bname = "在" + bname + "工作的感受";
    } else {
      bname = "工作的感受";
    }
    if (getRequestType() == 2) {
      findViewById(CompanyResources.id.title_fl).setVisibility(View.GONE);
      findViewById(CompanyResources.id.place_holder_view).setVisibility(View.VISIBLE);
      findViewById(CompanyResources.id.topDivider).setVisibility(View.VISIBLE);
      toolbar.setTitle(getTopicName());
    } else {
      toolbar.setTitle("");
    }
    toolbar.setNavigationIcon(CompanyResources.drawable.ic_action_back_black);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }

    topTitleView = (MTextView) findViewById(CompanyResources.id.tv_top_title);
    topDescView = (MTextView) findViewById(CompanyResources.id.tv_top_desc);
    topTitleView.setText(bname);
    // Type 1 gets its own subtitle, and every other type shares the second text.
    topDescView.setText(getRequestType() == 1 ? "看看在职的BOSS们都怎么说" : "在这里工作的体验，看看TA怎么说");

    // Captured in a final local so the anonymous listener can use it.
    final String collapsedTitle = bname;
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // j is three quarters of the scroll range in integer math. Example: a range of 400 gives
        // 300, so an offset of -300 or beyond shows a white toolbar with the title. Offsets from
        // -1 to -299 clear the title and background, and offset 0 leaves the previous state
        // unchanged.
        int j = appBarLayout.getTotalScrollRange() * 3 / 4;
        // In topic mode the title stays fixed whatever the scroll.
        if (getRequestType() == 2) {
          toolbar.setTitle(getTopicName());
          return;
        }
        if (Math.abs(i) >= j) {
          toolbar.setBackgroundColor(Color.WHITE);
          toolbar.setTitle(collapsedTitle);
        } else if (Math.abs(i) > 0) {
          toolbar.setBackgroundColor(Color.TRANSPARENT);
          toolbar.setTitle("");
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      ActivityUtils.finishActivity(this);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void initViews() {
    appBarLayout = (AppBarLayout) findViewById(CompanyResources.id.appBarLayout);
    toolbar = (Toolbar) findViewById(CompanyResources.id.toolbar);
    titleView = (TextView) findViewById(CompanyResources.id.tv_title);
    refreshLayout = (ZPUIRefreshLayout) findViewById(CompanyResources.id.refresh_layout);
    emptyView = findViewById(CompanyResources.id.emptyView);
    recyclerView = (ItemZoomRecycleView) findViewById(CompanyResources.id.rv_list);
  }

  private String getBrandId() {
    // Returns "" only when there is no intent. A missing extra comes back as null from
    // getStringExtra.
    return getIntent() == null ? "" : getIntent().getStringExtra("brand_id");
  }

  private String getBrandName() {
    return getIntent() == null ? "" : getIntent().getStringExtra("brand_name");
  }

  private int getRequestType() {
    // Defaults to 0 when the extra or the intent is absent.
    return getIntent() == null ? 0 : getIntent().getIntExtra("request_type", 0);
  }

  private String getTasteId() {
    return getIntent() == null ? "" : getIntent().getStringExtra("taste_id");
  }

  private String getTopicName() {
    return getIntent() == null ? "" : getIntent().getStringExtra("topic_name");
  }

  private String getTopicNameId() {
    return getIntent() == null ? "" : getIntent().getStringExtra("topic_name_ID");
  }

  private boolean isPreviewMode() {
    return getIntent() != null && getIntent().getBooleanExtra("mode_preview", false);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // A pull-to-refresh always restarts at page 1, and the callback then replaces the adapter
    // data.
    isRefreshing = true;
    String brandId = getBrandId();
    pageIndex = 1;
    loadData(brandId, 1);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Requests the current pageIndex, which the previous response already advanced.
    isRefreshing = false;
    String brandId = getBrandId();
    loadData(brandId, pageIndex);
  }

  /**
   * The pageIndex parameter shadows the field. Type, topic id and taste id are read fresh from the
   * intent on each call, and pages hold 20 items.
   */
  private void loadData(String brandId, int pageIndex) {
    GetBrandWorkTasteListRequest r = new GetBrandWorkTasteListRequest(new WorkExpListCallback());
    r.type = getRequestType();
    r.brandId = brandId;
    r.titleId = getTopicNameId();
    r.tasteId = getTasteId();
    r.page = pageIndex;
    r.pageSize = 20;
    HttpLauncher.execute(r);
  }

  private void initRecycler() {
    // The adapter starts on the contentList field, and it also receives the request type and
    // preview flag.
    adapter = new ComWorkExpAdapter(contentList, this, getRequestType(), isPreviewMode());
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setActivity(this);
    recyclerView.setOriId(CompanyResources.id.act_exp_img_vp);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      }
    });
  }

  /**
   * 关闭刷新状态
   */
  public void finishRefreshing() {
    // onComplete runs for both refresh and load-more, so both indicators are stopped without
    // tracking which one was active.
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }

  private void registerLikeReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("WORK_EXP_LIKE_ACTION");
    // From Android 13 (TIRAMISU), RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
    // Older versions use plain registration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(likeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(likeReceiver, filter);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(likeReceiver);
  }

  private class WorkExpListCallback extends ApiRequestCallback<CompanyWorkExpListReponse> {
    @Override
    public void onStart() {
      super.onStart();
    }

    @Override
    public void onSuccess(RequestExtras<CompanyWorkExpListReponse> extras) {
      // A null extras object is handled the same way as a null response.
      CompanyWorkExpListReponse workExpListReponse = extras == null ? null : extras.value;

      if (workExpListReponse != null) {
        // The page number goes up even when the page came back empty. refreshLayout.setEnableLoadMore(more) then
        // decides whether load-more stays open.
        pageIndex++;
        // The page counter moves ahead here even when the returned page is empty.
        refreshLayout.setEnableLoadMore(workExpListReponse.more);
        if (isRefreshing) {
          // On refresh, a non-empty list replaces the data and shows the list, while an empty list
          // hides the refresh layout and shows emptyView.
          if (workExpListReponse.contentList != null
              && workExpListReponse.contentList.size() != 0) {
            adapter.setNewData(workExpListReponse.contentList);
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
          } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
          }
        } else {
          // On load-more, rows are appended only when getCount reports at least one, so an empty
          // page leaves the list as it was.
          if (LList.getCount(workExpListReponse.contentList) > 0) {
            adapter.addData(workExpListReponse.contentList);
          }
        }
      } else {
        // A null response clears the adapter.
        adapter.setNewData(null);
      }
    }

    @Override
    public void onComplete() {
      finishRefreshing();
    }

    @Override
    public void onFailed(HttpError error) {
      T.ss(error.getErrorReason());
    }
  }

  /**
   * 初始化更多操作View管理类
   */
  public void initMoreManager() {
    // Installs its change listener only when the manager has none yet. Both update and delete call
    // autoRefresh, which reloads page 1 through onRefresh.
    moreManager = new WorkExpClickMoreManager(this);

    if (moreManager.getOnExpChangeListener() == null) {
      moreManager.setOnExpChangeListener(new WorkExpClickMoreManager.OnExpChangeListener() {
        @Override
        public void onExpUpdated(long position) {
          refreshLayout.autoRefresh();
        }

        @Override
        public void onExpDeleted(long position) {
          refreshLayout.autoRefresh();
        }
      });
    }
  }

}
