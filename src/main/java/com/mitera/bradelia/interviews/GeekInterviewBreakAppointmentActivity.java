/*
 * Screen where the job seeker lists interviews that can be reported as missed by the other side
 * and files a complaint about one. Pages load through refresh and load-more the same way as the
 * full interview list, but beans are converted to InterViewItemBean as they arrive and kept flat,
 * with no date headings. Each row's action opens an InputDialog; confirming sends a
 * GeekComplainRequest with the interview id and the entered text. A success shows a toast and a
 * failure shows the server's reason; the list is not reloaded after a complaint.
 */
package com.mitera.bradelia.interviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.InputDialog;
import com.mitera.bradelia.module.interview.entity.InterViewItemBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import net.bradelia.api.GeekComplainListRequest;
import net.bradelia.api.GeekComplainListResponse;
import net.bradelia.api.GeekComplainRequest;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.statelayout.StateLayoutManager;

/**
 * 牛人投诉 Boss 爽约：可投诉的面试按页列出，每场面试填写情况后提交投诉
 */
public class GeekInterviewBreakAppointmentActivity extends BaseActivity {

    private ZPUIRefreshLayout refreshLayout;
    private StateLayoutManager stateLayout;
    /**
     * Converted rows from every loaded page in server order; the adapter binds them by position.
     */
    private final List<InterViewItemBean> items = new ArrayList<>();
    private RecyclerView.Adapter<ComplainHolder> adapter;
    /**
     * Last page that loaded successfully; 0 before the first reply.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_interview_break_appointment);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.interview_break_appointment_title);
        titleView.setBackClickListener();
        refreshLayout = findViewById(R.id.zpuirf);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The inline adapter reads items directly, so every change to items must be followed by
        // notifyDataSetChanged.
        adapter = new RecyclerView.Adapter<ComplainHolder>() {
            @NonNull
            @Override
            public ComplainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ComplainHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_geek_interview_break_appointment, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ComplainHolder holder, int position) {
                final InterViewItemBean item = items.get(position);
                holder.nameView.setText(item.name);
                holder.infoView.setText(item.interviewInfo, View.GONE);
                holder.dateView.setText(item.interviewDate + " " + item.interviewTime);
                // The listener captures this row's interview id, and rebinding a recycled holder
                // replaces it, so a tap always uses the item now shown.
                holder.actionView.setOnClickListener(v -> showComplainDialog(item.interviewId));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        stateLayout = new StateLayoutManager(this, refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more asks for page + 1; page changes only on success, so a failed load-more
                // asks for the same page again.
                loadPage(page + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadPage(1);
            }
        });
        // autoRefresh starts the first load through onRefresh with page 1.
        refreshLayout.autoRefresh();
    }

    private void loadPage(final int target) {
        GeekComplainListRequest request = new GeekComplainListRequest(new ApiRequestCallback<GeekComplainListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekComplainListResponse> result) {
                page = target;
                // Page 1 replaces the list; any other page appends to it.
                if (target == 1) {
                    items.clear();
                }
                if (result.value.interviewList != null) {
                    for (ServerInterviewDetailBean detail : result.value.interviewList) {
                        // Null beans and beans without affiliation are dropped, so a page can add
                        // fewer rows than it returned, or none.
                        if (detail != null && detail.affiliation != null) {
                            items.add(InterViewItemBean.from(detail));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The server's hasMore decides whether load-more stays available.
                refreshLayout.setEnableLoadMore(result.value.hasMore);
                // The empty state shows only when no row is kept across all loaded pages.
                if (items.isEmpty()) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.removeScene();
                }
            }

            @Override
            public void onComplete() {
                // Both spinners are stopped because this callback does not know whether refresh or
                // load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.page = target;
        request.execute();
    }

    private void showComplainDialog(final long interviewId) {
        // Input starts empty and allows several lines; cancel has no action, and confirm passes
        // the entered text with this row's id to complain.
        new InputDialog(this)
                .setTitle(getString(R.string.interview_break_appointment_title))
                .setHint(getString(R.string.interview_break_appointment_hint))
                .setInput("", 1, 200)
                .setMultiLine(true)
                .setNegativeButton(getString(R.string.string_cancel), null)
                .setPositiveButton(getString(R.string.string_confirm), input -> complain(interviewId, input))
                .show();
    }

    private void complain(long interviewId, String content) {
        // Success only confirms with a toast; the list is not refreshed, so the interview stays
        // listed until the next reload.
        GeekComplainRequest request = new GeekComplainRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> result) {
                ToastUtils.showText(getString(R.string.interview_break_appointment_sent));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // Id from the tapped row and the text exactly as the dialog returned it.
        request.interviewId = interviewId;
        request.content = content;
        request.execute();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not search the layout
     * each time.
     */
    private static class ComplainHolder extends RecyclerView.ViewHolder {
        final MTextView nameView;
        final MTextView infoView;
        final MTextView dateView;
        final MTextView actionView;

        /**
         * These ids must exist in item_geek_interview_break_appointment, the layout inflated in
         * onCreateViewHolder.
         */
        ComplainHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            infoView = itemView.findViewById(R.id.tv_info);
            dateView = itemView.findViewById(R.id.tv_date);
            actionView = itemView.findViewById(R.id.tv_action);
        }
    }
}
