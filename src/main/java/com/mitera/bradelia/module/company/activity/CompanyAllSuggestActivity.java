/*
 * Lists the recommended companies for one filter tag, page by page. loadBrands sends the tag, the
 * selected sort code and the next page number. Results are appended to brands, which the inner
 * BrandAdapter renders as text rows. The loading and hasMore flags gate every call, so the scroll
 * listener can fire repeatedly at the bottom without sending duplicate requests. Tapping a row
 * opens that brand through CompanyBrandTracker.
 */
package com.mitera.bradelia.module.company.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandRcdListRequest;
import net.bradelia.api.GetBrandRcdListResponse;
import net.bradelia.api.bean.geek.BrandListItem;
import net.bradelia.api.bean.geek.FloorBrandBean;
import net.bradelia.base.ApiRequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 某一推荐分类（filterTag）下的全部推荐公司：分页加载，滑到底部加载下一页，点一家打开公司主页。
 * 入参 title、desc、filterTag、sortTags（取其中选中的排序）
 */
public class CompanyAllSuggestActivity extends BaseActivity {

    private final List<BrandListItem> brands = new ArrayList<>();
    private final BrandAdapter adapter = new BrandAdapter();
    private String filterTag;
    private String sortTag;
    /**
     * The next page to request. It starts at 1 and advances only after a response that carries a
     * brand list.
     */
    private int page = 1;
    /**
     * Turns false once the server reports no more or the response is null; after that, loadBrands
     * sends nothing.
     */
    private boolean hasMore = true;
    /**
     * Set before execute and cleared in onComplete, so only one request is in flight at a time.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_all_suggest);
        // Falls back to an empty Bundle, so a launch without extras yields null values instead of
        // a crash.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        filterTag = extras.getString("filterTag");
        // sortTags may be absent or hold other types; only a selected FilterKeyword supplies a
        // sort code.
        sortTag = selectedSortTag(extras.getSerializable("sortTags"));

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(extras.getString("title"));
        titleView.showBackButton();
        ((MTextView) findViewById(R.id.tv_desc)).setText(extras.getString("desc"), View.GONE);

        ListView listView = findViewById(R.id.lv_brands);
        listView.setAdapter(adapter);
        // The position indexes straight into brands because the list has no header rows.
        listView.setOnItemClickListener((parent, view, position, id) -> openBrand(brands.get(position)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible; for example, first 10 plus 10 visible
                // against a total of 20 triggers a load. totalItemCount > 0 skips empty lists,
                // since onCreate makes the first load itself.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadBrands();
                }
            }
        });
        loadBrands();
    }

    /**
     * Returns the code of the first selected keyword, or null when none is selected or the value
     * is not a List.
     */
    private static String selectedSortTag(Serializable sortTags) {
        if (sortTags instanceof List) {
            for (Object item : (List<?>) sortTags) {
                if (item instanceof FloorBrandBean.FilterKeyword && ((FloorBrandBean.FilterKeyword) item).selected) {
                    return ((FloorBrandBean.FilterKeyword) item).code;
                }
            }
        }
        return null;
    }

    private void loadBrands() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        GetBrandRcdListRequest request = new GetBrandRcdListRequest(new ApiRequestCallback<GetBrandRcdListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBrandRcdListResponse> extras) {
                GetBrandRcdListResponse response = extras.value;
                // A null response also ends paging.
                hasMore = response != null && response.hasMore;
                if (response != null && response.brandList != null) {
                    brands.addAll(response.brandList);
                    // The page advances only when a list came back, so a response with hasMore set
                    // but no list makes the next load ask for the same page.
                    page++;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure leaves page and hasMore unchanged, so the next scroll to the bottom asks
                // for the same page again.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // The flag is cleared only here, not in onSuccess or onFailed.
                loading = false;
            }
        });
        request.filterTag = filterTag;
        request.sortTag = sortTag;
        request.page = page;
        request.source = "1";
        HttpLauncher.execute(request);
    }

    private void openBrand(BrandListItem brand) {
        // Passes the row's brandId, lid, securityId and new-job flag on to the brand page.
        CompanyBrandTracker.builder()
                .setBrandId(brand.brandId)
                .setLid(brand.lid)
                .setSecurityId(brand.securityId)
                .setHasNewJob(brand.hasNewJob)
                .setPageType(4)
                .setContext(this)
                .launch();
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
            // The recycled row is reused as is; padding, size and color are set only when a new
            // TextView is created.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                int padding = Scale.dip2px(parent.getContext(), 16);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            BrandListItem brand = brands.get(position);
            StringBuilder info = new StringBuilder();
            appendPart(info, brand.industryName);
            appendPart(info, brand.stageName);
            appendPart(info, brand.scaleName);
            // Shows the name alone when there are no detail parts; otherwise the name is followed
            // by the parts on a second line, for example "Name\nIndustry · Stage · Scale".
            textView.setText(info.length() > 0 ? brand.name + "\n" + info : brand.name);
            return textView;
        }

        private void appendPart(StringBuilder info, String part) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only between non-empty parts, so missing parts leave no stray
                // dots; industry and scale alone give "Industry · Scale".
                info.append(info.length() > 0 ? " · " : "").append(part);
            }
        }
    }
}
