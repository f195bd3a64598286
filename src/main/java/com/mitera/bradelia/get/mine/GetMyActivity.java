/*
 * Shows the community "My" screen: a header item followed by four fixed entry rows, all built by
 * buildItems. onCreate installs the adapter with a placeholder list, then calls autoRefresh, whose
 * listener runs load. A successful load rebuilds the whole list from the response, and onComplete
 * stops the refresh indicator. Taps arrive as child clicks: the edit view opens the profile editor
 * for the user's role, and the other positions open the entry routes.
 */
package com.mitera.bradelia.get.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.GetMyAdapter;
import com.mitera.bradelia.get.adapter.model.ItemTypeModel;
import com.mitera.bradelia.get.adapter.model.TextItemModel;
import com.mitera.bradelia.get.adapter.model.UserItemModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.homepage.BaseHomeActivity;
import com.mitera.bradelia.module.my.activity.geek.GeekInfoEditActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetMineHomeRequest;
import net.bradelia.api.GetMineHomeResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 社区的“我的”（路由 /path/my）：头部是发现页的个人信息与计数（GetMineHomeRequest），下面一行一个入口：
 * 我的发布、我的收藏、我的课程（课程有更新时带红点与更新文案）、我感兴趣的；点头部编辑个人信息
 */
public class GetMyActivity extends BaseHomeActivity {

    /**
     * The order matters: index 2 drives the course badge fields, the last index is expanded, and
     * onEntryClick expects these titles at positions 1 to 4, behind the header at position 0.
     */
    private static final String[] TITLES = {"我的发布", "我的收藏", "我的课程", "我感兴趣的"};

    private ZPUIRefreshLayout refreshLayout;
    private GetMyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is enabled; the list has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> load());
        // Built with null so the header and rows show before the first response arrives, with no
        // counts or course text.
        adapter = new GetMyAdapter(buildItems(null));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                onEntryClick(view.getId(), position);
            }
        });
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        // Starts the first load through the refresh listener rather than by calling load directly.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_my;
    }

    @Override
    protected String getTitleText() {
        return "我的";
    }

    private void load() {
        HttpLauncher.execute(new GetMineHomeRequest(new ApiRequestCallback<GetMineHomeResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetMineHomeResponse> extras) {
                // A null value keeps the rows already shown.
                if (extras.value != null) {
                    adapter.setNewData(buildItems(extras.value));
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    private static List<ItemTypeModel> buildItems(GetMineHomeResponse home) {
        List<ItemTypeModel> items = new ArrayList<>();
        UserItemModel head = new UserItemModel();
        if (home != null) {
            head.user = home.getUserInfo;
            head.viewCount = home.readCount;
            head.likeCount = home.likeCount;
        }
        items.add(head);
        for (int i = 0; i < TITLES.length; i++) {
            TextItemModel row = new TextItemModel();
            row.title = TITLES[i];
            // 只有课程一行按课程更新带红点和更新文案
            row.selected = i != 2 || home == null || home.courseUpdateFlag != 1;
            // Only the course row gets content; the other rows keep null.
            row.content = i == 2 && home != null ? home.courseUpdateText : null;
            // True only at i == 3, the last title.
            row.expanded = i == TITLES.length - 1;
            items.add(row);
        }
        return items;
    }

    private void onEntryClick(int viewId, int position) {
        // The edit view is checked before the position, so it wins wherever it sits.
        if (viewId == GetResources.IdRes.v_edit_info) {
            // A Boss opens the Boss editor; any other user opens the geek editor.
            if (UserManager.isBoss()) {
                BossViewNavigator.openEditInfo(this);
            } else {
                GeekInfoEditActivity.start(false, this, 0);
            }
            return;
        }
        // Position 0 is the header, so 1 maps to the first title; out-of-range positions do
        // nothing.
        switch (position) {
            case 1:
                GetRouter.openMyPost(this, 0);
                break;
            case 2:
                GetRouter.openMyGet(this, 0);
                break;
            case 3:
                GetRouter.openMyCourse(this);
                break;
            case 4:
                ActivityUtils.openRoute(this, "/path_my_watch", new Bundle());
                break;
            default:
                break;
        }
    }
}
