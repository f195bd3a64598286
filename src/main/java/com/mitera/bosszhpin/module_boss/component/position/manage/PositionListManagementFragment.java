/*
 * Shows one tab of posted positions. newInstance keeps the tab kind in the from field and a second
 * code in the arguments bundle. onViewCreated reads that code into a PositionListManagePresenter2,
 * gets the view model from the host activity rather than from the fragment, and observes its job
 * list. Each delivered list goes into this fragment's own holder together with its from value, and
 * the holder is then handed to the presenter.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model.PositionListManageData;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.presenter.PositionListManagePresenter2;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view.PositionListManageView;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.viewmodel.PositionListManageViewModel;

import java.util.List;

public class PositionListManagementFragment extends BaseFragment {
    private int from;
    private PositionListManageViewModel viewModel;
    private PositionListManagePresenter2 presenter;
    private PositionListManageData manageData;

    public static PositionListManagementFragment newInstance(int from, int positionManagementFrom) {
        PositionListManagementFragment fragment = new PositionListManagementFragment();
        fragment.setFrom(from);
        Bundle bundle = new Bundle();
        // The key must match the one read in bindViews. The from value is kept only in the field
        // and is not added to the bundle.
        bundle.putInt("position_management_from", positionManagementFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setFrom(int from) {
        this.from = from;
    }

    /**
     * Tab kind 3 is the only value treated as the wait-open tab.
     */
    public boolean isFromWaitOpenTab() {
        return from == 3;
    }

    public String getTitle() {
        String result = "";
        switch (from) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
        }
        return result;
    }

    public int getFrom() {
        return from;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.boss_fragment_position_list_management, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        observeJobs();
    }

    private void bindViews(View view) {
        Bundle bundle = getArguments();
        // Falls back to 0 when there are no arguments or the key is absent.
        int frm = 0;
        if (bundle != null) {
            frm = bundle.getInt("position_management_from", 0);
        }
        PositionListManageView parentView = view.findViewById(R.id.parent_view);
        // The cast requires the host to be a FragmentActivity. Any other host throws
        // ClassCastException here.
        viewModel = PositionListManageViewModel.obtain((FragmentActivity) activity);
        presenter = new PositionListManagePresenter2(parentView, frm);
        manageData = new PositionListManageData();
    }

    private void observeJobs() {
        // The fragment itself is the lifecycle owner, so updates arrive only while the fragment is
        // at least started.
        viewModel.jobList.observe(this, this::handleJobs);
    }

    private void handleJobs(List<JobBean> jobs) {
        // The same holder is reused on every delivery. The job list is replaced by reference and
        // fromType is stamped again before the whole holder goes to updateData.
        this.manageData.jobs = jobs;
        this.manageData.fromType = from;
        presenter.updateData(this.manageData);
    }
}
