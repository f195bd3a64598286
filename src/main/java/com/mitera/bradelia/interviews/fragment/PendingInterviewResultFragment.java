/*
 * Shows a paged list of interview results for the "day" argument, fetched with
 * GetInterviewPendingListRequest. Each page is appended to resultList, and the lastId cursor is
 * carried to the next request. Pull-to-refresh clears both and starts over. Auto-loading stays
 * enabled only while the response says hasMore. The adapter's answer action, and every successful
 * load, report back to the hosting InterviewResultActivity: the first calls onResultAnswered, the
 * second calls updateResultCount. The fragment therefore depends on being attached to that
 * activity.
 */
package com.mitera.bradelia.interviews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.ActionDialog;
import com.mitera.bradelia.interviews.InterviewResultActivity;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.interview.adapter.InterviewResultPendingAdapter;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetInterviewPendingListRequest;
import net.bradelia.api.GetInterviewPendingListResponse;
import net.bradelia.api.bean.InterviewResultListBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Implements OnAutoLoadingListener so it can register itself as the handler for loading the next
 * page.
 */
public class PendingInterviewResultFragment extends BaseFragment implements SwipeRefreshListView.OnAutoLoadingListener {

    private SwipeRefreshListView refreshListView;
    private InterviewResultPendingAdapter adapter;
    /**
     * Holds the rows of every page loaded so far; it is cleared only on refresh and before the
     * first load.
     */
    private List<InterviewResultListBean> resultList = new ArrayList<>();
    /**
     * Paging cursor sent with each request. It starts at 0 and takes the lastId of every
     * successful response, even one with no rows.
     */
    private long lastId = 0;


    /**
     * The bundle must carry a "day" string, read on every request.
     */
    public static PendingInterviewResultFragment newInstance(Bundle bundle) {
        PendingInterviewResultFragment fragment = new PendingInterviewResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interview_pending, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView = view.findViewById(R.id.list_view);
        refreshListView.setEnabled(false);
        refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is type-checked before its securityId is used to open the resume.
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
                // Reset so the next response becomes the first page rather than being appended.
                lastId = 0;
                resultList.clear();
                loadResults();
            }
        });
        resultList.clear();
        adapter = new InterviewResultPendingAdapter(activity);
        // When the adapter's answer action runs, the activity is told through onResultAnswered.
        adapter.setAnswerListener(new ActionDialog.ActionListener() {
            @Override
            public void onAction() {
                ((InterviewResultActivity) activity).onResultAnswered();
            }
        });
        refreshListView.setAdapter(adapter);
        loadResults();
        refreshListView.getRefreshableView().setEmptyView(view.findViewById(R.id.iv_empty));
    }

    /**
     * Builds one page request from the day argument and the current cursor. The callback appends
     * rows, advances the cursor and toggles auto-loading.
     */
    private void loadResults() {
        GetInterviewPendingListRequest request = new GetInterviewPendingListRequest(new ApiRequestCallback<GetInterviewPendingListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetInterviewPendingListResponse> extras) {
                GetInterviewPendingListResponse response = extras.value;
                ((InterviewResultActivity) activity).updateResultCount(extras.value.unansweredCount, extras.value.answeredCount);
                // The response is dereferenced without a null check, and only non-empty lists are
                // appended.
                if (!LList.isEmpty(response.interviewResultList)) {
                    resultList.addAll(response.interviewResultList);
                }
                // The adapter is refreshed even for an empty page. After a refresh that returns no
                // rows, the cleared list is what gets shown.
                adapter.setData(resultList);
                adapter.notifyDataSetChanged();
                // Unlike the row append, the cursor and auto-load listener are updated on every
                // success. For example, a response with hasMore false removes the listener even if
                // it carried rows.
                lastId = extras.value.lastId;
                refreshListView.setOnAutoLoadingListener(extras.value.hasMore ? PendingInterviewResultFragment.this : null);
            }

            @Override
            public void onComplete() {
                refreshListView.completeRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the cursor and list keep their values, so the next load resends the
                // same lastId.
                T.ss(error.getErrorReason());
            }
        });
        // getArguments must be non-null, which newInstance guarantees when it is used to create
        // the fragment.
        request.day = getArguments().getString("day");
        request.lastId = this.lastId;
        HttpLauncher.execute(request);
    }

    @Override
    public void onAutoLoad() {
        // Continues from the current lastId.
        loadResults();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
