/*
 * Shows a refreshable, paged list of company brands topped by a banner, with search and filter
 * actions in the toolbar. A refresh resets page to 1 and fetches the banner and the first brand
 * page in one batch request, replacing the shared brands list. Load-more increments page and
 * appends the next page. refreshAdapter then pushes brands to the adapter and enables load-more
 * only while the server reports more. Filters chosen in FilterFiltrateSelectActivity are held by
 * filterManager and serialized into each request. A broadcast about changed job expectations
 * scrolls to the top and refreshes after a short delay.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.JobIntentWatcher;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsDispatcher;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.event.report.FilterAnalytics;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity;
import com.mitera.bradelia.module.main.adapter.BrandListAdapter3;
import com.mitera.bradelia.module.main.entity.brand.ListBannerEntity;
import com.mitera.bradelia.module.main.entity.brand.ListItemBaseEntity;
import com.mitera.bradelia.module.main.views.BrandListDecorator;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.search.SearchNavigator;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetBrandListRequest;
import net.bradelia.api.GetBrandListResponse;
import net.bradelia.api.GetF2BrandBatchRequest;
import net.bradelia.api.GetF2BrandBatchResponse;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GCompany1Fragment extends BaseFragment {
	public static final String TAG = GCompany1Fragment.class.getSimpleName();
	private ZPUIRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private MainToolBar toolbar;
	/**
	 * Copy of the toolbar whose alpha follows the app bar offset. Both toolbars share one action
	 * list.
	 */
	private MainToolBar toolbarFake;

	private BrandListAdapter3 adapter;
	private MainToolBar.ToolBarAction filterItem;

	private FilterManager filterManager;

	/**
	 * The single list behind the adapter: the banner entity comes first when present and the
	 * brands follow. Only the request callbacks change it.
	 */
	private final List<ListItemBaseEntity> brands = new ArrayList<>();
	/**
	 * Taken from the latest response; it decides whether load-more is enabled.
	 */
	private boolean hasMore;
	/**
	 * Starts at 1. It is incremented before a load-more request and decremented if that request
	 * fails, so a retry asks for the same page.
	 */
	private int page = 1;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		filterManager = new FilterManager();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_company1, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);

		// Despite its name, finishRefresh calls autoRefresh, which fires onRefresh and so loads
		// the first page as soon as the views exist.
		finishRefresh();
	}

	private void initViews(View rootView) {
		refreshLayout = rootView.findViewById(R.id.refresh_layout);
		// Load-more stays off until a response reports hasMore.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				page += 1;
				loadBrandList();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				page = 1;
				loadFirstPage();
			}
		});
		AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Fades in the fake toolbar as the bar collapses; verticalOffset is zero or
				// negative. For example, with a 200 px toolbar and a 56 px fake one, maxOffset is
				// 144. An offset of -72 gives alpha 0.5, and any offset past -144 pins alpha at 1.
				int fakeHeight = toolbarFake.getHeight();
				int realHeight = toolbar.getHeight();
				int maxOffset = Math.abs(realHeight - fakeHeight);
				float alpha = verticalOffset * 1F / maxOffset;
				if (Math.abs(verticalOffset) > maxOffset) {
					toolbarFake.setAlpha(1);
				} else {
					toolbarFake.setAlpha(Math.abs(alpha));
				}
			}
		});
		toolbar = rootView.findViewById(R.id.toolbar);
		toolbar.setTitle("公司");
		toolbarFake = rootView.findViewById(R.id.toolbar_fake);
		toolbarFake.setFloatStyle(true);
		toolbarFake.setTitle("公司");

		MainToolBar.ToolBarAction searchAction = new MainToolBar.ToolBarAction(R.mipmap.ic_action_search_white, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchNavigator.startSearch(activity, null, "value_from_company", null);

				AnalyticsTracker.create().setAction("brand-search").send();
			}
		});

		// Kept in a field so onActivityResult can change its icon and badge.
		filterItem = new MainToolBar.ToolBarAction(R.mipmap.ic_action_filter_white, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1000 must match the check in onActivityResult. The current
				// selection is passed so the picker opens with it.
				FilterFiltrateSelectActivity.startForResult(GCompany1Fragment.this,
						1000,
						filterManager.getSelectedFilters(),
						4);

				FilterAnalytics.reportFilterClick();
			}
		});

		List<MainToolBar.ToolBarAction> actions = new ArrayList<>();
		actions.add(searchAction);
		actions.add(filterItem);
		// The same list goes to both toolbars, so they show identical actions.
		toolbarFake.setActions(actions);
		toolbar.setActions(actions);

		recyclerView = rootView.findViewById(R.id.rv_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		BrandListDecorator decorator = new BrandListDecorator(activity);
		recyclerView.addItemDecoration(decorator);
		// Starts empty; data arrives through refreshAdapter.
		adapter = new BrandListAdapter3(null);
		View emptyView = LayoutInflater.from(activity).inflate(R.layout.item_empty, null);
		((MTextView) emptyView.findViewById(R.id.titleText)).setText("");
		adapter.setEmptyView(emptyView);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
				// Both child views open the brand page with the item's brand id, lid and security
				// id. The hot-hire view adds index 1 and the whole row adds entrance "3". Items
				// that are not brands, such as the banner, are ignored.
				Object item = baseQuickAdapter.getItem(position);
				if (item instanceof ServerBrandListItemBean) {
					ServerBrandListItemBean brand = (ServerBrandListItemBean) item;
					if (view.getId() == R.id.fl_hot_hire) {
						CompanyBrandTracker.builder()
								.setBrandId(brand.brandId)
								.setLid(brand.lid)
								.setIndex(1)
								.setFrom(4)
								.setSecurityId(brand.securityId)
								.setContext(activity)
								.launch();
					} else if (view.getId() == R.id.cl_parent) {
						CompanyBrandTracker.builder()
								.setBrandId(brand.brandId)
								.setLid(brand.lid)
								.setEntrance("3")
								.setFrom(4)
								.setSecurityId(brand.securityId)
								.setContext(activity)
								.launch();
					}
				}
			}
		});
		recyclerView.setAdapter(adapter);

		ArrayMap<String, String> extraMap = new ArrayMap<>(1);
		// A failure to bind list analytics is only logged and does not stop the setup.
		try {
			AnalyticsDispatcher.getInstance().bindList(recyclerView, extraMap);
		} catch (ListAnalyticsException e) {
			e.printStackTrace();
		}
	}

	private void finishRefresh() {
		refreshLayout.autoRefresh();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Pairs with the unregistration in destroy.
		BroadcastUtils.registerReceiver(activity, refreshReceiver, AppConstants.RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION);
	}

	private void loadFirstPage() {
		// Sends the banner and the first brand page as one batch, so both arrive in a single
		// callback.
		GetF2BrandBatchRequest request = new GetF2BrandBatchRequest(new ApiRequestCallback<GetF2BrandBatchResponse>() {
			@Override
			public void onSuccess(RequestExtras<GetF2BrandBatchResponse> requestExtras) {
				GetF2BrandBatchResponse response = requestExtras.value;
				if (response == null)
					return;

				// The list is cleared only once a non-null response arrives, so a null reply
				// leaves the old list on screen.
				brands.clear();

				GetBrandListResponse f2BrandListRes = response.brandListResponse;
				if (f2BrandListRes != null) {
					// hasMore keeps its previous value when the brand part of the response is
					// missing.
					hasMore = f2BrandListRes.hasMore;
					List<ServerBrandListItemBean> f2BrandList = f2BrandListRes.brandList;
					if (f2BrandList != null && !f2BrandList.isEmpty()) {
						brands.addAll(f2BrandList);
					}
				}

				GetAdvBannerListResponse bannerResponse = response.bannerResponse;
				if (bannerResponse != null) {
					if (!LList.isEmpty(bannerResponse.adActivityList)) {
						ListBannerEntity headBanner = new ListBannerEntity(bannerResponse.adActivityList);
						// Added after the brands, so the banner ends up at index 0 above them.
						brands.add(0, headBanner);//插入到List头部
					}
				}

				refreshAdapter();
			}

			@Override
			public void onComplete() {
				// Stops both the refresh indicator and the load-more indicator, whichever one is
				// running.
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}

			@Override
			public void onFailed(HttpError error) {
				String message = error.getErrorReason();
				T.ss(message);
			}
		});

		GetAdvBannerListRequest bannerRequest = new GetAdvBannerListRequest();
		bannerRequest.extra_map.put("dataType", String.valueOf(6));

		GetBrandListRequest f2BrandListRequest = new GetBrandListRequest();
		f2BrandListRequest.page = page;
		try {
			// For the first page the filter JSON is URL-encoded as UTF-8; the fallback sends it
			// raw.
			f2BrandListRequest.filterParams = URLEncoder.encode(buildFilterParams(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			f2BrandListRequest.filterParams = buildFilterParams();
			e.printStackTrace();
		}

		request.advBannerRequest = bannerRequest;
		request.brandListRequest = f2BrandListRequest;

		HttpLauncher.execute(request);
	}

	/**
	 * Fetches the page that onLoadMore has already incremented and appends it to brands. Here
	 * filterParams is the raw JSON.
	 */
	private void loadBrandList() {
		GetBrandListRequest request = new GetBrandListRequest(new ApiRequestCallback<GetBrandListResponse>() {
			@Override
			public void onSuccess(RequestExtras<GetBrandListResponse> requestExtras) {
				GetBrandListResponse response = requestExtras.value;
				// A null response leaves the list, hasMore and the load-more state untouched.
				if (response != null) {
					hasMore = response.hasMore;
					List<ServerBrandListItemBean> f2BrandList = response.brandList;
					if (f2BrandList != null && !f2BrandList.isEmpty()) {
						brands.addAll(f2BrandList);
					}

					refreshAdapter();
				}
			}

			@Override
			public void onComplete() {
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadMore();
			}

			@Override
			public void onFailed(HttpError error) {
				// Rolls back the increment from onLoadMore. For example, if page 3 fails, page
				// goes back to 2 and the next load-more asks for 3 again.
				page -= 1;
				String message = error.getErrorReason();
				T.ss(message);
			}
		});

		request.page = page;
		request.filterParams = buildFilterParams();

		HttpLauncher.execute(request);
	}

	private void refreshAdapter() {
		if (adapter != null) {
			adapter.setNewData(brands);
		}
		// Each update turns load-more on or off from the latest hasMore.
		refreshLayout.setEnableLoadMore(hasMore);
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			boolean isForJobList = LText.equal(action, AppConstants.RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION);
			// Reacts only to the expectation-change action, and only when JobIntentWatcher reports
			// a change. The 200 ms delay hands the scroll and the refresh to the handler.
			if (isForJobList && JobIntentWatcher.hasChanged()) {
				handler.sendEmptyMessageDelayed(0, 200);
			}
		}
	};

	/**
	 * Main-thread handler. Any message scrolls to the top and restarts the refresh; the message is
	 * reported unhandled while the list view is not yet set.
	 */
	private Handler handler = ThreadHelper.createMainHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (recyclerView != null) {
				recyclerView.smoothScrollToPosition(0);
				finishRefresh();
				return true;
			}
			return false;
		}
	});

	/**
	 * Maps each selected filter's paramName to its value in a JSON object. Null beans and empty
	 * values are skipped, a repeated paramName keeps its last value, and no selection yields "{}".
	 * A JSONException stops the loop but the method still returns what was collected.
	 */
	private String buildFilterParams() {
		JSONObject params = new JSONObject();
		try {
			for (FilterBean filterBean : filterManager.getSelectedFilters()) {
				if (filterBean == null)
					continue;

				String selectedValue = StringUtils2.getFilterValue(filterBean);
				if (!LText.empty(selectedValue)) {
					params.put(filterBean.paramName, selectedValue);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Applies only a successful result for request code 1000 that carries a non-null entity.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1000) {
				FilterFiltrateSelectActivity.Entity entity = (FilterFiltrateSelectActivity.Entity) data
						.getSerializableExtra("intent_condition_list");
				if (entity != null) {
					filterManager.setSelectedFilters(entity.selectedFilterBean);

					// A positive count is shown in the badge; for example, 3 selected gives "3"
					// and the selected icon. Otherwise the plain icon is used and the badge is
					// cleared.
					if (entity.selectedCount > 0) {
						filterItem.badgeText = String.valueOf(entity.selectedCount);
						filterItem.iconRes = R.mipmap.ic_action_filter_white_selected;
					} else {
						filterItem.iconRes = R.mipmap.ic_action_filter_white;
						filterItem.badgeText = null;
					}

					// Both toolbars hold the same action object, so each one must redraw to show
					// the new icon and badge.
					toolbar.refreshActions();
					toolbarFake.refreshActions();

					// Reloads from page 1 with the new filters.
					finishRefresh();
				}
			}
		}
	}

	@Override
	public void destroy() {
		// Counterpart to the registration in onActivityCreated.
		BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{refreshReceiver});
	}
}
