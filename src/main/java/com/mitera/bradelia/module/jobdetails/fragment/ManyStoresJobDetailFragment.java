/*
 * Shows the detail of one job card in a bottom-sheet dialog. onViewCreated reads the card from the
 * arguments, binds the views and the recycler adapter, and fills the header from the card. It then
 * creates a JobDetailManager, observes its LiveData, and requests the detail. Each non-empty item
 * list rebinds the header from the manager's response, replaces the shared items list, refreshes
 * the adapter, and uses the first item's type to show either the header or a standalone close
 * button. Retry clicks re-send the request, and communicate clicks go to the listener set through
 * setOnCommunicateClickListener.
 */
package com.mitera.bradelia.module.jobdetails.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.jobdetails.adapter.JobDetailStatusAdapter;
import com.mitera.bradelia.module.jobdetails.adapter.ManyStoresJobDetailAdapter;
import com.mitera.bradelia.module.jobdetails.data.entity.JobDetailItem;
import com.mitera.bradelia.module.jobdetails.data.manager.JobDetailManager;
import com.mitera.bradelia.module.jobdetails.view.ManyStoresHeaderLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerParamBean;

/**
 * 多店岗位详情弹窗
 */
public class ManyStoresJobDetailFragment extends BaseBottomSheetFragment {
    public final String tag = this.getClass().getSimpleName();

    private ManyStoresHeaderLayout headerLayout;
    private RecyclerView recyclerView;
    private ImageView closeBt;

    private ManyStoresJobDetailAdapter adapter;
    private JobDetailManager jobDetailManager;
    /**
     * The adapter receives this same list object. onItemsLoaded clears and refills it in place
     * before calling notifyDataSetChanged.
     */
    private List<JobDetailItem> items = new ArrayList<>();
    private ServerJobCardBean jobCard;
    /**
     * This listener may stay null, and a communicate click then does nothing.
     */
    private ManyStoresHeaderLayout.JobCardActionListener communicateListener;
    private final boolean disableDim = false;

    public void setOnCommunicateClickListener(ManyStoresHeaderLayout.JobCardActionListener listener) {
        this.communicateListener = listener;
    }

    public static ManyStoresJobDetailFragment newInstance(ServerJobCardBean jobCardBean, int fixedHeightDp) {
        ManyStoresJobDetailFragment fragment = new ManyStoresJobDetailFragment();
        Bundle args = new Bundle();
        // Stored under "intent_data", the key that loadJobCardArgument reads back.
        args.putSerializable("intent_data", jobCardBean);
        fragment.setArguments(args);
        fragment.setHeightOverridden(false);
        // The base class receives fixedHeightDp unchanged; the parameter name gives its unit as
        // dp.
        fragment.setFixedHeight(fixedHeightDp);
        return fragment;
    }

    public static void showFragment(FragmentManager fragmentManager, ManyStoresJobDetailFragment fragment) {
        // A null fragment is ignored, and the dialog is shown under the class's simple name as its
        // tag.
        if (fragment != null) {
            fragment.show(fragmentManager, ManyStoresJobDetailFragment.class.getSimpleName());
        }
    }

    /**
     * Hides the sheet by moving the behavior to STATE_HIDDEN. Both close buttons call it.
     */
    public void hideSheet() {
        if (getBehavior() != null) {
            getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logState(" onStart...");
        // Runs after super.onStart, when the dialog window exists, and again each time the
        // fragment restarts.
        clearDialogDim();
    }

    private void clearDialogDim() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dim amount of 0 leaves the content behind the sheet undimmed; setAttributes makes
            // the window apply the change.
            layoutParams.dimAmount = 0;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logState(" onCreateView");
        return inflater.inflate(R.layout.layout_many_stores_job_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logState(" onViewCreated...");
        // A missing or wrongly typed card dismisses the sheet and stops here, so no view, adapter
        // or manager is set up.
        if (!loadJobCardArgument()) return;

        // The order matters. bindViews must run first because the later steps use its fields, and
        // setupObservers creates the manager that requestJobDetail uses.
        bindViews(view);
        setupRecyclerView();
        bindHeaderContent();
        setupObservers();

        requestJobDetail();
    }

    private boolean loadJobCardArgument() {
        Bundle arguments = getArguments();
        // instanceof is false for null, so a missing key takes the dismiss branch too.
        if (arguments != null && arguments.getSerializable("intent_data") instanceof ServerJobCardBean) {
            jobCard = (ServerJobCardBean) arguments.getSerializable("intent_data");
            return true;
        } else {
            ManyStoresJobDetailFragment.this.dismiss();
            return false;
        }
    }

    /**
     * Builds the request parameters from the card. The card's bossId becomes userId, which
     * JobDetailApi sends back as bossId.
     */
    private ServerParamBean buildServerParam() {
        ServerParamBean serverParamBean = new ServerParamBean();
        serverParamBean.userId = jobCard.bossId;
        serverParamBean.jobId = jobCard.jobId;
        serverParamBean.expectId = jobCard.expectId;
        serverParamBean.securityId = jobCard.securityId;
        return serverParamBean;
    }

    /**
     * Carries the same identifiers as buildServerParam, plus the card's lid and isTopJob fixed to
     * false, for the communicate callback.
     */
    private ParamBean buildParamBean() {
        ParamBean paramBean = new ParamBean();
        paramBean.userId = jobCard.bossId;
        paramBean.jobId = jobCard.jobId;
        paramBean.expectId = jobCard.expectId;
        paramBean.securityId = jobCard.securityId;
        paramBean.lid = jobCard.lid;
        paramBean.isTopJob = false;
        return paramBean;
    }

    private void requestJobDetail() {
        jobDetailManager.loadJobDetail(buildServerParam());
    }

    private void setupObservers() {
        jobDetailManager = new JobDetailManager();
        // Registering the manager as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        jobDetailManager.init(jobDetailManager.getInitParam());
        getLifecycle().addObserver(jobDetailManager);
        // Updates arrive only while this fragment's lifecycle is at least started.
        jobDetailManager.getItemsLiveData().observe(this, new Observer<List<JobDetailItem>>() {
            @Override
            public void onChanged(List<JobDetailItem> jobDetailItems) {
                onItemsLoaded(jobDetailItems);
            }

            public void onItemsLoaded(List<JobDetailItem> jobDetailItems) {
                // A null or empty list is ignored, so the rows already shown stay in place.
                if (jobDetailItems == null || jobDetailItems.isEmpty()) return;
                // The header is rebound on every update from the response the manager keeps, and
                // bindJobInfo skips a null response or missing jobBaseInfo.
                bindJobInfo(jobDetailManager.getJobDetailResponse());
                items.clear();
                // Inserting at index 0 into the just-cleared list is the same as appending.
                items.addAll(0, jobDetailItems);
                adapter.notifyDataSetChanged();
                // Only the first item decides the mode. When its itemType is 5, setCloseMode(true)
                // hides the header and shows closeBt; any other type shows the header.
                boolean stickHeader = jobDetailItems.get(0).itemType == 5;
                setCloseMode(stickHeader);
            }
        });
        jobDetailManager.getCommunicateResIdLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                onCommunicateResIdChanged(integer);
            }

            public void onCommunicateResIdChanged(Integer resId) {
                // Each new resource id is passed to the header, including a null value if the
                // LiveData emits one.
                headerLayout.setCommounicateResid(resId);
            }
        });
    }

    private void bindHeaderContent() {
        headerLayout.setSubViewContent(jobCard);
    }

    private void bindJobInfo(GetJobDetailResponse jobDetailResponse) {
        if (jobDetailResponse != null && jobDetailResponse.jobBaseInfo != null) {
            headerLayout.bindJobInfo(jobDetailResponse.jobBaseInfo, jobDetailResponse.bossBaseInfo);
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created after bindViews has assigned recyclerView, and it wraps the
        // shared items list.
        adapter = new ManyStoresJobDetailAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnRetryClickListener(new JobDetailStatusAdapter.RetryClickListener() {
            @Override
            public void onClick(View view) {
                // A retry rebuilds the request from the same jobCard.
                requestJobDetail();
            }
        });
    }

    private void bindViews(View view) {
        headerLayout = view.findViewById(R.id.layout_many_stores_header);
        recyclerView = view.findViewById(R.id.rv_many_stores_job_detail);
        closeBt = view.findViewById(R.id.iv_close_1);
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManyStoresJobDetailFragment.this.hideSheet();
            }
        });
        headerLayout.setOnChildViewClickListener(new ManyStoresHeaderLayout.HeaderClickListener() {
            @Override
            public void onCommunicateClick(View view) {
                if (communicateListener != null) {
                    ParamBean paramBean = buildParamBean();
                    // The job counts as recommended only when the card is present and its
                    // friendSource is 1; the second argument is always an empty string.
                    boolean isRecommendJob = jobCard != null && jobCard.friendSource == 1;
                    communicateListener.onCommunicate(paramBean, "", isRecommendJob);
                }
            }

            @Override
            public void onCloseClick(View view) {
                ManyStoresJobDetailFragment.this.hideSheet();
            }
        });
    }

    /**
     * Exactly one of the header and closeBt is visible after each call.
     */
    public void setCloseMode(boolean isCloseMode) {
        if (isCloseMode) {
            headerLayout.setVisibility(View.GONE);
            closeBt.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            closeBt.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        logState(" onCreateDialog");
        // Only adds a log call; the base class builds the dialog.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logState(" onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logState(" onDetach");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        logState(" onDismiss");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logState(" onDestroyView");
    }

    private void logState(String msg) {
    }
}
