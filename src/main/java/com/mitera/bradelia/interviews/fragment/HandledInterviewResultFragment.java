/*
 * Shows a paged list of interview results for the "day" string in the fragment arguments, fetched
 * with GetInterviewHandledListRequest. Each response page is appended to resultList, which is
 * handed to the adapter. The lastId cursor from the response is sent with the next request.
 * Pull-to-refresh resets the cursor and list and loads again. The fragment registers itself for
 * auto-loading only while the server reports more pages. Every successful response also pushes the
 * unanswered and answered counts to the hosting InterviewResultActivity, so the fragment must be
 * attached to that activity.
 */
package com.mitera.bradelia.interviews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.interviews.InterviewResultActivity;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.interview.adapter.InterviewResultHandledAdapter;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetInterviewHandledListRequest;
import net.bradelia.api.GetInterviewHandledListResponse;
import net.bradelia.api.bean.InterviewResultListBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Implements OnAutoLoadingListener so it can register itself with the list view when another page
 * is available.
 */
public class HandledInterviewResultFragment extends BaseFragment implements SwipeRefreshListView.OnAutoLoadingListener {

    private SwipeRefreshListView refreshListView;
    private InterviewResultHandledAdapter adapter;
    /**
     * Holds the rows of every page loaded so far; the adapter is given this same list after each
     * non-empty page.
     */
    private List<InterviewResultListBean> resultList = new ArrayList<>();
    /**
     * Paging cursor: 0 requests the first page, and after each non-empty page it takes the
     * response's lastId.
     */
    private long lastId = 0;


    /**
     * The bundle must carry a "day" string, because loadResults reads it from the arguments on
     * every request.
     */
    public static HandledInterviewResultFragment newInstance(Bundle bundle) {
        HandledInterviewResultFragment fragment = new HandledInterviewResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interview_handled, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView = view.findViewById(R.id.list_view);
        refreshListView.setEnabled(false);
        refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row may not be a result bean, so it is type-checked before its
                // securityId is used to open the resume.
                Object obj = parent.getItemAtPosition(position);
                if (obj instanceof InterviewResultListBean) {
                    ParamBean paramBean = new ParamBean();
                    paramBean.securityId = ((InterviewResultListBean) obj).securityId;
                    BossViewNavigator.openResume(activity, paramBean);
                }
            }
        });

        refreshListView.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor and list are reset before loading, so the refreshed first page
                // replaces the old rows instead of being appended to them.
                lastId = 0;
                resultList.clear();
                loadResults();
            }
        });
        adapter = new InterviewResultHandledAdapter(activity);
        refreshListView.setAdapter(adapter);
        // The first load starts from an empty list with the cursor at its initial value of 0.
        resultList.clear();
        loadResults();
        refreshListView.getRefreshableView().setEmptyView(view.findViewById(R.id.iv_empty));
    }

    /**
     * Builds one page request from the day argument and the current cursor. The callback merges
     * the result into the shared list and cursor.
     */
    private void loadResults() {
        GetInterviewHandledListRequest request = new GetInterviewHandledListRequest(new ApiRequestCallback<GetInterviewHandledListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetInterviewHandledListResponse> extras) {
                GetInterviewHandledListResponse response = extras.value;
                ((InterviewResultActivity) activity).updateResultCount(extras.value.unansweredCount, extras.value.answeredCount);
                // Only a non-empty page changes state. For example, a first page sent with lastId
                // 0 that returns lastId 20 makes the next auto-load send 20. An empty page leaves
                // the adapter, the cursor and the auto-load listener as they were.
                if (response != null && !LList.isEmpty(response.interviewResultList)) {
                    resultList.addAll(response.interviewResultList);
                    adapter.setData(resultList);
                    lastId = extras.value.lastId;
                    adapter.notifyDataSetChanged();
                    // Passing null when hasMore is false stops further onAutoLoad calls until a
                    // later page re-registers the fragment.
                    refreshListView.setOnAutoLoadingListener(extras.value.hasMore ? HandledInterviewResultFragment.this : null);
                }
            }

            @Override
            public void onComplete() {
                refreshListView.completeRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the list and cursor are untouched, so a retry resends the same
                // lastId.
                T.ss(error.getErrorReason());
            }
        });
        request.day = getArguments().getString("day");
        request.lastId = this.lastId;
        HttpLauncher.execute(request);
    }

    @Override
    public void onAutoLoad() {
        // Loads the page after the current lastId and appends it to what is already shown.
        loadResults();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
