/*
 * Shows a paged list of Wait4YouBean entries in a pull-to-refresh layout. Refresh requests page 1
 * and replaces the list, and load-more requests the next page and appends to it. The list is one
 * ArrayList shared with the adapter, changed in place and followed by notifyDataSetChanged. The
 * "from" intent extra is passed to both the adapter and the list analytics binding.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsDispatcher;
import com.mitera.bradelia.exception.ListAnalyticsException;
import com.mitera.bradelia.get.adapter.Wait4YouAdapter;
import com.mitera.bradelia.get.net.bean.Wait4YouBean;
import com.mitera.bradelia.get.net.request.GetWait4YouListRequest;
import com.mitera.bradelia.get.net.request.GetWait4YouListResponse;
import com.mitera.bradelia.views.MTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.Map;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 等你来回答
 */
public class GetWait4You2AnswerActivity extends BaseActivity2 {

	private Toolbar toolbar;
	private ImageView iv_back;
	private MTextView tv_mTitle;
	private ZPUIRefreshLayout rl_refresh;
	private RecyclerView rv;

	private Wait4YouAdapter adapter;
	/**
	 * Page numbers start at 1; the request callbacks read this value to decide between replacing
	 * and appending and which spinner to stop.
	 */
	private int pageIndex = 1;
	/**
	 * The same instance is handed to the adapter, so it is changed in place and never reassigned.
	 */
	private ArrayList<Wait4YouBean> beans;
	public String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GetResources.LayoutRes.get_activity_wait4_you2_answer);

		from = getIntent().getStringExtra("from");

		toolbar = findViewById(GetResources.IdRes.wait4you_toolbar);
		iv_back = findViewById(GetResources.IdRes.wait4you_iv_back);
		tv_mTitle = findViewById(GetResources.IdRes.wait4you_mTitle);
		rl_refresh = findViewById(GetResources.IdRes.wait4you_refresh);
		rv = findViewById(GetResources.IdRes.wait4you_rv);

		beans = new ArrayList<>();
		adapter = new Wait4YouAdapter(this, beans, from);
		rv.setAdapter(adapter);

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtils.finishActivity((Context) GetWait4You2AnswerActivity.this);
			}
		});

		rl_refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resetting to 1 makes onSuccess clear the old rows before adding the new ones.
				pageIndex = 1;
				loadData();
			}
		});

		rl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// A failed load-more rolls this back, so the next attempt asks for the same page.
				pageIndex++;
				loadData();
			}
		});

		// Triggers onRefresh, which performs the first load.
		rl_refresh.autoRefresh();

		try {
			Map<String, String> map = new ArrayMap<>(1);
			map.put("action", "get-invite-answer");
			map.put("p", from);
			// If the analytics binding fails, the stack trace is printed and the list still works.
			AnalyticsDispatcher.getInstance().bindList(rv, map);
		} catch (ListAnalyticsException e) {
			e.printStackTrace();
		}
	}

	private void loadData() {
		GetWait4YouListRequest request = new GetWait4YouListRequest(new ApiRequestCallback<GetWait4YouListResponse>() {
			@Override
			public void onSuccess(RequestExtras<GetWait4YouListResponse> extras) {
				if (extras != null && extras.value != null) {
					// The first page never gets the trailing marker bean, even when the server
					// reports no more pages.
					if (pageIndex == 1) {
						beans.clear();
						beans.addAll(extras.value.getList());
					} else {
						beans.addAll(extras.value.getList());
						if (!extras.value.isHasMore()) {
							Wait4YouBean bean = new Wait4YouBean();
							bean.setAnswerCount(-100);  //末尾占位项
							beans.add(bean);
						}
					}
					// Load-more is switched off once there are no more pages, so the marker bean
					// is added at most once per refresh cycle.
					rl_refresh.setEnableLoadMore(extras.value.isHasMore());
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onComplete() {
				// The page number decides which spinner to stop: any page past the first came from
				// load-more.
				if (pageIndex > 1) {
					rl_refresh.finishLoadMore();
				} else {
					rl_refresh.finishRefresh();
				}
			}

			@Override
			public void onFailed(HttpError error) {
				if (pageIndex > 1) {
					rl_refresh.finishLoadMore();
					pageIndex--;
				} else {
					rl_refresh.finishRefresh();
				}
			}
		});
		// The page is set after the request is constructed and before it is launched.
		request.page = pageIndex;
		HttpLauncher.execute(request);
	}
}
