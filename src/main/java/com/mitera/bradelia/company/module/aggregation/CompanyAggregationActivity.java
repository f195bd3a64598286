/*
 * Shows a brand group page. On creation it sets up a horizontal brand strip and a vertical job
 * list, then sends one job-list request carrying the aggregation id, lid, securityId and source
 * taken from the launching intent. When the response arrives, the title and brand strip are filled
 * from its aggregation part and the job list from its job part, each only if present.
 * onBrandSelected is the public hook for a chosen brand: it opens that brand's home page through
 * CompanyBrandTracker, reusing this page's securityId when the brand has none.
 */
package com.mitera.bradelia.company.module.aggregation;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.company.module.position.HotHireAdapter;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.CompanyAggregationResponse;
import net.bradelia.api.GeekGetJobListRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 品牌聚合页（路由 /path_company_aggregation_activity）：集团下的各品牌和在招职位，点品牌进入品牌主页
 */
public class CompanyAggregationActivity extends BaseActivity {

    /**
     * Read from the intent so onBrandSelected can fall back to it and pass it on.
     */
    private String securityId;
    private String sourceFrom;
    private RecyclerView brandList;
    private HotHireAdapter jobAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_activity_aggregation);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        brandList = findViewById(R.id.rv_brand_rv);
        brandList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView jobList = findViewById(R.id.rv_list);
        jobList.setLayoutManager(new LinearLayoutManager(this));
        jobAdapter = new HotHireAdapter(this);
        jobList.setAdapter(jobAdapter);

        securityId = getIntent().getStringExtra("key_security_id");
        sourceFrom = getIntent().getStringExtra("key_source_from");
        GeekGetJobListRequest request = new GeekGetJobListRequest(new ApiRequestCallback<CompanyAggregationResponse>() {
            @Override
            public void onSuccess(RequestExtras<CompanyAggregationResponse> data) {
                CompanyAggregationResponse response = data.value;
                // An activity destroyed while the request was in flight, or an empty response
                // body, stops here before any view is touched.
                if (response == null || isDestroy) {
                    return;
                }
                if (response.brandAggregation != null) {
                    titleView.setTitle(response.brandAggregation.brandName);
                    brandList.setAdapter(new TopicBrandAdapter(CompanyAggregationActivity.this, response.brandAggregation.relatedBrands));
                }
                if (response.jobListV2Response != null) {
                    jobAdapter.setJobs(response.jobListV2Response.jobList);
                    jobAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the server's reason as a toast; both lists stay empty.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.aggregationId = getIntent().getStringExtra("key_aggregation_id");
        request.lid = getIntent().getStringExtra("key_lid");
        request.securityId = securityId;
        request.source = sourceFrom;
        // Only page 1 is requested; this screen never asks for more pages.
        request.page = "1";
        HttpLauncher.execute(request);
    }

    /**
     * 点集团下的一个品牌：打开该品牌主页
     */
    public void onBrandSelected(SearchAggregationBean brand) {
        if (brand == null) {
            return;
        }
        // The brand id arrives as a string and is converted to long for the tracker. The brand's
        // own securityId wins; otherwise the page's securityId from the intent is used, and the
        // page's source is passed as the tag.
        CompanyBrandTracker.builder().setBrandId(LText.getLong(brand.aggregationOrBrandId))
                .setSecurityId(brand.securityId != null ? brand.securityId : securityId)
                .setSourceTag(sourceFrom)
                .setContext(this)
                .launch();
    }
}
