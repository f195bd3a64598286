/*
 * Hot question list page that reads a type and source from its arguments and shows a
 * pull-to-refresh list which loads as soon as its view is built. Each successful load replaces the
 * list with the response items plus one trailing marker item. The last lid and the visibility hint
 * are kept so onDestroy can flush or drop pending exposure records and, if visible, send a return
 * event. The host sets the exposure mode through setExposeEnabled.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.adapter.GetHotQuestionAdapter;
import com.mitera.bradelia.get.adapter.model.GetHotQBean;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.request.GetHotQuestionRequest;
import com.mitera.bradelia.get.net.request.GetHotQuestionResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetHotQa0Fragment extends BaseFragment {

    private int type;
    private String source;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GetHotQuestionAdapter adapter;
    private ArrayList<GetHotQBean> questions;
    private String lid;

    /**
     * Defaults to true; when false, onDestroy clears the pending exposure records instead of
     * flushing them.
     */
    private boolean exposeEnabled = true;
    /**
     * Set only through setUserVisibleHint, so it stays false unless something calls that method.
     */
    private boolean visible;

    public static GetHotQa0Fragment newInstance(int type, String source) {
        GetHotQa0Fragment fragment = new GetHotQa0Fragment();
        Bundle args = new Bundle();
        args.putInt("param1", type);
        args.putString("param2", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("param1");
            source = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(GetResources.LayoutRes.get_fragment_hot_qa0, container, false);
        refreshLayout = view.findViewById(GetResources.IdRes.hottopic_refresh);
        recyclerView = view.findViewById(GetResources.IdRes.hottopic_rv);

        // A fresh list is created each time the view is built and handed to the adapter, and
        // loadQuestions later changes this same instance in place.
        questions = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GetHotQuestionAdapter(activity, questions, type);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadQuestions();
            }
        });

        // autoRefresh runs the listener above and so triggers the first load; with load-more off,
        // only refreshes start requests.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        return view;
    }

    private void loadQuestions() {
        HttpLauncher.execute(new GetHotQuestionRequest(new ApiRequestCallback<GetHotQuestionResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(RequestExtras<GetHotQuestionResponse> extras) {
                // A null extras, value or list keeps the current items and returns before lid is
                // updated.
                if (extras == null || extras.value == null || extras.value.getList() == null) {
                    return;
                }
                lid = extras.value.getLid();
                adapter.setLid(extras.value.getLid());
                // Clear then addAll replaces every item; e.g. 5 returned questions leave 6 items
                // once the marker is appended.
                questions.clear();
                questions.addAll(extras.value.getList());
                // trailing placeholder item marked by a negative answer count
                GetHotQBean item = new GetHotQBean();
                item.setAnswerCount(-100);
                questions.add(item);
                adapter.notifyDataSetChanged();

                // Exposure records are flushed after every successful load, on top of the flush or
                // clear in onDestroy.
                AnalyticsExposeUtils.flush("get-hot-question-expose");
            }

            @Override
            public void onFailed(HttpError error) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        if (exposeEnabled) {
            AnalyticsExposeUtils.flush("get-hot-question-expose");
        } else {
            AnalyticsExposeUtils.clear("get-hot-question-expose");
        }
        // The return event goes out only when the last visibility hint was true, and p4 carries
        // lid, which is null if no load has succeeded.
        if (visible) {
            AnalyticsTracker.create()
                    .setAction("get-feed-return")
                    .put("p", "hotQuestion")
                    .put("p4", lid)
                    .send();
        }
        super.onDestroy();
    }

    public void setExposeEnabled(boolean exposeEnabled) {
        this.exposeEnabled = exposeEnabled;
    }
}
