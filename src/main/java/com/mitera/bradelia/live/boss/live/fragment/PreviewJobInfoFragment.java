/*
 * Lists the jobs of one job group on the boss preview screen, with pull-to-refresh. onViewCreated
 * binds the views, subscribes to two LiveData streams of BossPreviewViewModel, then registers the
 * fragment as refresh listener. A JobInfoEvent with selected true records the group's id, shows
 * its title and asks the view model for that group's jobs. Job lists arrive separately as
 * JobListState on jobListLiveData and are rendered into the RecyclerView. jobGroupId is the state
 * that lets a later pull-to-refresh reload the same group.
 */
package com.mitera.bradelia.live.boss.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.adapter.JobInfoListAdapter;
import com.mitera.bradelia.live.boss.live.mvp.model.JobInfoEvent;
import com.mitera.bradelia.live.boss.live.mvp.model.JobListState;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.mitera.bradelia.live.net.bean.BossJobGroupBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.net.response.BossRecruitJobListResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class PreviewJobInfoFragment extends BaseFragment implements OnRefreshListener {
    private TextView brandTitle;
    private RecyclerView jobList;
    private ZPUIRefreshLayout refreshLayout;
    private BossPreviewViewModel viewModel;
    private JobInfoListAdapter jobAdapter;
    private String jobGroupId;

    public static PreviewJobInfoFragment newInstance(Bundle arguments) {
        PreviewJobInfoFragment fragment = new PreviewJobInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LiveResources.layout.live_fragment_job_list2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before observing because a value already held by the LiveData can reach
        // onJobGroupChanged, which writes brandTitle.
        bindViews(view);
        observeViewModel();
        setupRefresh();
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
    }

    private void observeViewModel() {
        viewModel = BossPreviewViewModel.obtain((FragmentActivity) activity);

        // A raw Observer is used, so each value is cast here, and a value of another type would
        // throw ClassCastException.
        viewModel.jobInfoLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object event) {
                onJobGroupChanged((JobInfoEvent) event);
            }

            public void onJobGroupChanged(JobInfoEvent group) {
                BossJobGroupBean jobGroup = group.jobGroup;
                // An event with a null group reaches neither branch; the back button's event
                // carries a null group, so this observer does nothing for it.
                if (jobGroup != null) {
                    if (group.selected) {
                        // Kept in a field so onRefresh reloads the same group; for example, after
                        // group "A" is selected, a pull-to-refresh calls requestJobList("A", ...)
                        // again.
                        jobGroupId = jobGroup.jobGroupIdCode;
                        brandTitle.setText(jobGroup.groupTitle);

                        loadJobList();
                    } else {
                        // jobAdapter stays null until the first non-null job list arrives, hence
                        // the check.
                        if (jobAdapter != null) {
                            jobAdapter.clear();
                        }
                    }
                }
            }
        });

        viewModel.jobListLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object state) {
                onJobListChanged((JobListState) state);
            }

            public void onJobListChanged(JobListState state) {
                BossRecruitJobListResponse response = state.response;
                // A state with a null response is ignored and the list already shown stays.
                if (response != null) {
                    List<JobInfoBean> jobList = response.records;
                    // A new adapter is created and set for each non-null response, so the whole
                    // list is replaced rather than appended to.
                    jobAdapter = new JobInfoListAdapter(activity);
                    // The local jobList shadows the RecyclerView field, which is therefore reached
                    // through PreviewJobInfoFragment.this.
                    PreviewJobInfoFragment.this.jobList.setAdapter(jobAdapter);
                    jobAdapter.setData(jobList);
                }
            }
        });
    }

    /**
     * Requests the jobs of the group in jobGroupId, which is null until a selected group event
     * arrives; of the callbacks, only onComplete does anything.
     */
    private void loadJobList() {
        viewModel.requestJobList(jobGroupId, new ApiRequestCallback<BossRecruitJobListResponse>() {


            @Override
            public void onSuccess(RequestExtras<BossRecruitJobListResponse> extras) {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    // Stops the pull-to-refresh indicator, and is also reached for loads started
                    // by a group selection.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }


    private void bindViews(View parent) {
        refreshLayout = (ZPUIRefreshLayout) find(parent, LiveResources.id.zprl_refresh);
        jobList = (RecyclerView) find(parent, LiveResources.id.rv_job_list);
        brandTitle = (TextView) find(parent, LiveResources.id.tv_position_brand);

        find(parent, LiveResources.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postValue delivers on the main thread later, so the observer sees this event
                // after onClick returns.
                viewModel.jobInfoLiveData.postValue(new JobInfoEvent(null, false));
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadJobList();
    }
}
