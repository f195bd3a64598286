/*
 * Lists a brand's open positions in a RecyclerView and reports the total job count to an optional
 * listener. onCreateView builds the list and its adapter, then onViewCreated requests page one
 * with no query; the response callback replaces the adapter's jobs and notifies the listener.
 * Subclasses reuse loadJobs and the protected adapter to run their own queries.
 */
package com.mitera.bradelia.company.module.position;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.company.CompanyResources;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BrandJobListV2Request;
import net.bradelia.api.BrandJobListV2Response;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司主页「职位」页：品牌的在招职位，第一页的职位总数报给 tab 标题
 */
public class HotHireFragment extends BaseFragment {

    /**
     * The count comes from jobCount in the response, not from the size of the loaded list.
     */
    public interface CountListener {
        void onCount(int count);
    }

    protected HotHireAdapter adapter;
    private CountListener countListener;

    public static HotHireFragment newInstance(Bundle arguments) {
        HotHireFragment fragment = new HotHireFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(CompanyResources.layout.company_fragment_hot_hire, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new HotHireAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null query with source 0 asks for the brand's jobs without a search term.
        loadJobs(null, 0);
    }

    /**
     * 取品牌职位第一页；query 为空时取全部职位
     */
    protected void loadJobs(String query, int querySource) {
        // Only page "1" is ever requested, so each call replaces the list with the first page
        // instead of appending to it.
        BrandJobListV2Request request = new BrandJobListV2Request(new ApiRequestCallback<BrandJobListV2Response>() {
            @Override
            public void onSuccess(RequestExtras<BrandJobListV2Response> data) {
                BrandJobListV2Response response = data.value;
                if (response == null || adapter == null) {
                    return;
                }
                // Clearing before adding makes a new result replace the old one; a failed request
                // leaves the previous list on screen because onFailed does nothing.
                adapter.getJobs().clear();
                adapter.addJobs(response.jobList);
                adapter.notifyDataSetChanged();
                if (countListener != null) {
                    // jobCount is narrowed to int by the cast before it reaches the listener.
                    countListener.onCount((int) response.jobCount);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            request.brandId = args.getString("brandId");
        }
        request.query = query;
        request.querySource = querySource;
        request.page = "1";
        HttpLauncher.execute(request);
    }
}
