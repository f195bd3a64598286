/*
 * Lists the companies the user follows, one text row per company, in pages of 20. All callbacks
 * share the page field, the brands list and the adapter. Refresh sets page to 1 and load-more
 * increments it before requesting. A successful page 1 replaces the list while later pages append,
 * and a failed later page steps page back so the same page is asked for again. The response's
 * hasMore decides whether load-more stays enabled, and tapping a row opens that company's home
 * page with its brand id, lid and securityId.
 */
package com.mitera.bradelia.company.module.concern;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetConcernCompanyListRequest;
import net.bradelia.api.GetConcernCompanyListResponse;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 关注的公司：下拉刷新、上拉加载下一页，点一家打开公司主页
 */
public class ConcernCompanyFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    private ZPUIRefreshLayout refreshLayout;
    private final List<ServerBrandListItemBean> brands = new ArrayList<>();
    private final BrandAdapter adapter = new BrandAdapter();
    /**
     * Next page to fetch, counting from 1. requestBrands reads it to build the request and, on
     * success, to choose between clearing and appending.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CompanyResources.layout.company_fragment_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(CompanyResources.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            requestBrands();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Incremented before the request, for example from 1 to 2; onFailed undoes this if the
            // load fails.
            page++;
            requestBrands();
        });
        ListView listView = view.findViewById(CompanyResources.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The row position indexes brands directly, because the adapter shows brands in list
            // order with no extra rows.
            ServerBrandListItemBean brand = brands.get(position);
            CompanyBrandTracker.builder()
                    .setBrandId(brand.brandId)
                    .setLid(brand.lid)
                    .setSecurityId(brand.securityId)
                    .setContext(getActivity())
                    .launch();
        });
        // First load, at page 1, when the view is created.
        requestBrands();
    }

    private void requestBrands() {
        GetConcernCompanyListRequest request = new GetConcernCompanyListRequest(new ApiRequestCallback<GetConcernCompanyListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetConcernCompanyListResponse> extras) {
                GetConcernCompanyListResponse response = extras.value;
                if (response != null) {
                    if (page == 1) {
                        brands.clear();
                    }
                    if (response.brandList != null) {
                        brands.addAll(response.brandList);
                    }
                    // A false hasMore turns off load-more, so the user cannot page past the end.
                    refreshLayout.setEnableLoadMore(response.hasMore);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // Example: loading page 3 fails, page drops back to 2, and the next load-more asks
                // for 3 again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onComplete() {
                // Both finish calls run because this callback does not know whether a refresh or a
                // load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        request.page = page;
        request.pageSize = PAGE_SIZE;
        HttpLauncher.execute(request);
    }

    private class BrandAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when there is one. Only a new TextView gets padding, text size
            // and colour, and recycled rows keep them.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                // 16dp converted to pixels, used as horizontal padding, with half of it as
                // vertical padding.
                int padding = Scale.dip2px(parent.getContext(), 16);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            ServerBrandListItemBean brand = brands.get(position);
            // Shows the name alone when introduce is null or empty, otherwise the name and
            // introduce on two lines.
            textView.setText(brand.introduce == null || brand.introduce.isEmpty() ? brand.name : brand.name + "\n" + brand.introduce);
            return textView;
        }
    }
}
