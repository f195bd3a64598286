package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.adapter.GeekJobStrategyLeftAdapter;
import com.mitera.bradelia.module.main.adapter.GeekJobStrategyRightAdapter;
import com.mitera.bradelia.module.main.entity.PositionBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekStrategyRequest;
import net.bradelia.api.GeekStrategyResponse;
import net.bradelia.api.bean.JobStrategyBaseBean;
import net.bradelia.api.bean.JobStrategyBean;
import net.bradelia.api.bean.JobStrategyLineBean;
import net.bradelia.api.bean.JobStrategyNoneBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * Shows a two-pane topic guide: a left index of level-1 and level-2 topics and a right list of
 * level-2 headers with their level-3 entries. Scrolling one pane keeps the other in step via the
 * positions map.
 */
public class GJobStrategyFragment extends BaseFragment implements OnRefreshListener {
    public static final String TAG = GJobStrategyFragment.class.getSimpleName();

    private RecyclerView leftList;

    private GeekJobStrategyLeftAdapter leftAdapter;

    private RecyclerView rightList;

    private GeekJobStrategyRightAdapter rightAdapter;

    private ZPUIRefreshLayout refreshLayout;

    private List<JobStrategyBaseBean> leftItems = new ArrayList<>();

    private List<JobStrategyBaseBean> rightItems = new ArrayList<>();

    /**
     * Keyed by a level-2 topic id, it holds that topic's index in leftItems and in rightItems.
     * Only entries put during buildItems exist, so lookups on other ids return null and the sync
     * step is skipped.
     */
    private Map<Integer, PositionBean> positions = new HashMap<>();

    /**
     * Maps a level-3 topic id, as a string, to true once opened. The whole map is persisted as
     * JSON under "job_strategy_read", so the keys must stay strings to survive the round trip.
     */
    private Map<String, Boolean> readStatus;

    // 交替切换右侧标题图标
    private boolean iconToggle = false;

    public static GJobStrategyFragment newInstance(Bundle bundle) {
        GJobStrategyFragment fragment = new GJobStrategyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_strategy, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read state must be loaded before the first refresh, because buildItems dereferences
        // readStatus for every level-3 topic.
        loadReadStatus();
        refreshLayout.f();
    }

    /**
     * An empty or missing preference gives a fresh empty map. Otherwise the stored JSON object is
     * parsed back into the map.
     */
    private void loadReadStatus() {
        String readJson = SP.get().getString("job_strategy_read", "");
        if (LText.isEmptyOrNull(readJson)) {
            readStatus = new HashMap<>();
        } else {
            readStatus = (Map) JSON.parse(readJson);
        }
    }

    private void initViews(View view) {
        leftList = view.findViewById(R.id.rv_job_strategy_left);
        rightList = view.findViewById(R.id.rv_job_strategy_right);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.b(false);

        leftAdapter = new GeekJobStrategyLeftAdapter(null);
        leftList.setAdapter(leftAdapter);

        rightAdapter = new GeekJobStrategyRightAdapter(null);
        rightList.setAdapter(rightAdapter);

        leftAdapter.setOnItemChildClickListener((adapter, view1, position)
                -> onLeftItemChildClick(adapter, view1, position));
        rightAdapter.setOnItemChildClickListener((adapter, view1, position)
                -> onRightItemChildClick(adapter, view1, position));
        rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstIndex = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // firstIndex can be the no-position value when nothing is visible. The
                    // instanceof check below then skips the update for that case and for divider
                    // rows alike.
                    JobStrategyBaseBean itemBase = rightAdapter.getItem(firstIndex);
                    // Only level-2 headers carry a positions entry, so scrolling through level-3
                    // rows keeps the last header's left selection.
                    if (itemBase instanceof JobStrategyBean) {
                        int id = ((JobStrategyBean) itemBase).id;
                        PositionBean position = positions.get(id);
                        if (position != null) {
                            // 当右侧滚动时，改变左侧选中项
                            leftAdapter.setSelectedPosition(position.left);
                        }
                    }
                }
            }
        });
    }

    /**
     * Left separators are JobStrategyNoneBean rows and are ignored. A level-1 row is selected but
     * has no positions entry, so the right list does not scroll for it.
     */
    private void onLeftItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // 获取项
        JobStrategyBaseBean itemBase = leftAdapter.getItem(position);
        if (!(itemBase instanceof JobStrategyBean)) {
            return;
        }

        // 设置左侧选中项并跳转
        leftAdapter.setSelectedPosition(position);
        JobStrategyBean item = (JobStrategyBean) itemBase;
        PositionBean levelPosition = positions.get(item.id);
        if (levelPosition != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rightList.getLayoutManager();
            // An offset of 0 pins the matching level-2 header to the top of the right list.
            layoutManager.scrollToPositionWithOffset(levelPosition.right, 0);
        }

        AnalyticsTracker.create()
                .setAction("work-content-lev2")
                .put("p", item.parentTitle)
                .put("p2", item.topicTitle)
                .send();
    }

    /**
     * Marks a level-3 entry as read, opens its protocol URL, and saves the read map. Only clicks
     * on the row's parent layout count.
     */
    private void onRightItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() != R.id.cl_job_strategy_right_parent) {
            // 仅响应父布局的点击
            return;
        }

        JobStrategyBaseBean itemBase = rightAdapter.getItem(position);
        if (!(itemBase instanceof JobStrategyBean)) {
            return;
        }

        // 设置已读并跳转
        JobStrategyBean item = (JobStrategyBean) itemBase;
        // The id key is recorded in readStatus so the read state survives the next rebuild.
        // item.read updates the row that is showing now.
        readStatus.put(String.valueOf(item.id), true);
        item.read = true;
        rightAdapter.notifyDataSetChanged();

        ProtocolHandler handler = new ProtocolHandler(getActivity(), item.protocolUrl);
        handler.handle();

        // The whole map is rewritten on every click, so it grows by one key per distinct entry
        // opened.
        SP.get().putString("job_strategy_read", JSONObject.toJSONString(readStatus));

        AnalyticsTracker.create()
                .setAction("work-content-lev3")
                .put("p", item.grandParentTitle)
                .put("p2", item.parentTitle)
                .put("p3", item.topicTitle)
                .send();
    }

    private void requestStrategy() {
        HttpLauncher.execute(new GeekStrategyRequest(new ApiRequestCallback<GeekStrategyResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekStrategyResponse> extras) {
                if (extras == null || extras.value == null) {
                    T.ss("数据错误");
                    return;
                }

                // Both lists are cleared before rebuilding so a refresh replaces the contents
                // instead of appending to them. positions is never cleared, so stale ids remain,
                // but each id still present gets overwritten.
                leftItems.clear();
                rightItems.clear();
                buildItems(extras.value.topicList, 0, "", "");
                leftAdapter.setNewData(leftItems);
                rightAdapter.setNewData(rightItems);
            }

            @Override
            public void onComplete() {
                // Called after both success and failure, so the refresh spinner always stops.
                refreshLayout.b();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        }));
    }

    /**
     * Flattens the three-level topic tree recursively. lastLevel is the level of the caller's
     * node: 0 at the root, then topic.level of the parent. Titles are passed down so deeper rows
     * can report their ancestors to analytics.
     */
    private void buildItems(List<JobStrategyBean> topicList, int lastLevel, String parentTitle, String grandParentTitle) {
        if (topicList == null) {
            return;
        }

        int index = 0;
        for (JobStrategyBean topic : topicList) {
            // Level-1 topic. It is shown only if it has any grandchildren. For example, 2 children
            // with 0 and 3 children each gives count 2 + 0 + 3 = 5, so the topic is shown. With 2
            // children and no grandchildren the count is still 2, so it is shown and yields only
            // its level-2 pass.
            if (lastLevel == 0) {
                // 相邻的一级项之间插入一个空实体
                if (leftItems.size() != 0) {
                    leftItems.add(new JobStrategyNoneBean());
                }

                // 判断是否有子节点
                int count = LList.getCount(topic.subList);
                if (count > 0) {
                    for (JobStrategyBean childTopic : topic.subList) {
                        count += LList.getCount(childTopic.subList);
                    }
                }

                if (count > 0) {
                    leftItems.add(topic);
                    buildItems(topic.subList, topic.level, topic.topicTitle, "");
                }
            } else if (lastLevel == 1) {
                // 判断是否有子节点，有子节点才插入
                if (LList.getCount(topic.subList) > 0) {
                    // iconToggle is a field and is never reset, so the icon alternation carries
                    // over across refreshes and across level-1 groups.
                    iconToggle = !iconToggle;
                    topic.parentTitle = parentTitle;
                    topic.iconType = iconToggle ?
                            R.drawable.tv_job_strategy_right_title_direction :
                            R.drawable.tv_job_strategy_right_title_strategy;
                    leftItems.add(topic);
                    rightItems.add(topic);
                    // Recorded after both adds, so size minus one gives this topic's own index in
                    // each list.
                    positions.put(topic.id, new PositionBean(leftItems.size() - 1, rightItems.size() - 1));

                    buildItems(topic.subList, topic.level, topic.topicTitle, parentTitle);
                }
            } else if (lastLevel == 2) {
                // 已读记录中存在即为已读
                topic.read = readStatus.get(String.valueOf(topic.id)) != null;
                topic.parentTitle = parentTitle;
                topic.grandParentTitle = grandParentTitle;
                rightItems.add(topic);
                // 非最后一项时在项之间加横线
                if (index++ < topicList.size() - 1) {
                    rightItems.add(new JobStrategyLineBean());
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestStrategy();
    }
}
