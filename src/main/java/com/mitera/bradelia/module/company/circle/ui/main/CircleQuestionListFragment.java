/*
 * Screen that lists the questions of one circle with pull-to-refresh and load-more, driven by
 * CircleQuestionListViewModel. onCreate reads the circle id and title from the arguments, obtains
 * the view model and resets it to page 1. onCreateView builds the list, hands the same ArrayList
 * to the adapter and the view model, and then wires refresh and observers. The observers turn the
 * view model's LiveData into UI changes: stopping spinners, toggling load-more, appending a footer
 * when no more pages exist, switching between the list and the empty view, and scrolling to the
 * top on a reset. The host context must implement OnFragmentInteractionListener, or attaching
 * throws.
 */
package com.mitera.bradelia.module.company.circle.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.UserManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import net.bradelia.api.bean.geek.CircleGeekGetQueListBean;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CircleQuestionListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CircleQuestionListFragment extends BaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys for the circle id and title, written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private long circleId;
    private String title;

    private OnFragmentInteractionListener listener;
    private CircleQuestionListViewModel viewModel;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private View emptyView;
    private CircleQuestionListAdapter adapter;
    private ArrayList<CircleGeekGetQueListBean> questions;
    /**
     * Arguments travel in a Bundle so they are restored when the system recreates the fragment.
     */
    public static CircleQuestionListFragment newInstance(long circleId, String title) {
        CircleQuestionListFragment fragment = new CircleQuestionListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, circleId);
        args.putString(ARG_PARAM2, title);
        fragment.setArguments(args);
        return fragment;
    }

    public CircleQuestionListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            circleId = getArguments().getLong(ARG_PARAM1);
            title = getArguments().getString(ARG_PARAM2);
        }
        // The view model is scoped to this fragment and survives configuration changes, but page
        // is reset to 1 each time onCreate runs.
        viewModel = ViewModelProviders.of(this).get(CircleQuestionListViewModel.class);
        viewModel.setCircleId(circleId);
        viewModel.setPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_circle_question_list, container, false);
        refreshLayout = (RefreshLayout) root.findViewById(R.id.circle_answer_refresh);
        // This listener loads without touching the page; setupRefresh sets another listener below
        // that resets the page to 1 first.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.loadQuestions();
            }
        });
        ((TextView) root.findViewById(R.id.circle_question_list_empty_tv)).setText(getString(UserManager.isBoss() ? R.string.circle_dynamic_boss_empty : R.string.circle_dynamic_geek_empty));

        // A new list is created on each view creation and shared by reference: the adapter draws
        // it and the view model fills it, so both must receive this same instance.
        questions = new ArrayList<>();
        emptyView = root.findViewById(R.id.fragment_circle_empty);
        recyclerView = root.findViewById(R.id.circle_answer_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CircleQuestionListAdapter(questions, activity);
        viewModel.setQuestions(questions);
        recyclerView.setAdapter(adapter);
        setupRefresh();
        return root;
    }

    private void setupRefresh() {
        // autoRefresh starts the first load once the view is built.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.setPage(1);
                viewModel.loadQuestions();
            }
        });
        refreshLayout.f(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before requesting it.
                viewModel.nextPage();
                viewModel.loadQuestions();
            }
        });
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are not duplicated when it is recreated.
        viewModel.getHasMore().observe(getViewLifecycleOwner(), this::updateLoadMore);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::onRefreshDone);
        viewModel.getListChanged().observe(getViewLifecycleOwner(), this::updateEmptyState);
        viewModel.getFeedReset().observe(getViewLifecycleOwner(), this::onFeedReset);
    }
    //分页数据处理
    private void updateLoadMore(Boolean hasMore) {
        refreshLayout.setEnableLoadMore(hasMore);
        // When no more pages exist, a placeholder with addTime -2 is appended, which the adapter
        // draws as the footer. The check that the last item's addTime is above -1 stops a second
        // footer from being added when hasMore is false again.
        if (!hasMore && questions != null && questions.size() > 0) {
            if (questions.get(questions.size() - 1).getAddTime() > -1) {
                CircleGeekGetQueListBean noMore = new CircleGeekGetQueListBean();//"到底了，没有更多问题了吧~""-2" view
                noMore.setAddTime(-2);
                questions.add(noMore);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onRefreshDone(Boolean loading) {
        // Both spinners are stopped whenever loading ends, whichever one was running.
        if (!loading) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
    private void updateEmptyState(Boolean changed) {
        if (changed) {
            // The item count includes the footer, so a list holding only the footer does not count
            // as empty.
            if (adapter.getItemCount() <= 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void onFeedReset(Boolean aBoolean) {
        scrollToTop();
    }

    public void scrollToTop() {
        // The check skips calls made before the view exists; scrolling to the top is followed by a
        // refresh.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /*interface*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context without the interface fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the detached host.
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
