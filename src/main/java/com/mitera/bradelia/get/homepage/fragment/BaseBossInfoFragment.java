/*
 * Shared base for the boss homepage list tabs: it puts a RecyclerView inside a pull-to-refresh
 * layout, keeps the paging state and reads boss data from the host activity. Subclasses supply the
 * adapter through createAdapter and the request through loadData. refresh and loadMore skip
 * overlapping loads by checking isLoading. This class clears that flag only in resetLoading, so a
 * subclass must call it when its request ends. Each accessor falls back to null, -1, "" or "0"
 * when the host is not a BossHomePageActivity.
 */
package com.mitera.bradelia.get.homepage.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.homepage.BossHomePageActivity;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.bradelia.api.BossHomepageBasicInfoResponse;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public abstract class BaseBossInfoFragment extends LazyLoadFragment implements OnLoadMoreListener, OnRefreshListener {
    protected String tag = getClass().getSimpleName();
    protected ZPUIRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    /**
     * Cursor sent with the next request. refresh resets it to 0. Between refreshes a subclass may
     * move it to any value the server understands, such as the id of the last row, so it is not
     * necessarily a page number.
     */
    protected long currentPage = 0;
    protected boolean isLoading = false;
    /**
     * True when the latest call came from refresh, which tells a subclass whether a response
     * replaces the rows or appends to them. It starts true so the first response replaces.
     */
    protected boolean isRefreshing = true;

    @Override
    protected void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(createAdapter());

        // Both gestures start disabled. Subclasses turn each one on once they know what the tab
        // supports, for example load-more only after the server reports more data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

        setNoMoreData(false);
    }

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Ends both the refresh and the load-more indicator, so the caller does not need to know which
     * gesture started the request.
     */
    public void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    protected void setNoMoreData(boolean status) {
        refreshLayout.setNoMoreData(status);
    }

    public long getCurrentPage() {
        return currentPage;
    }

    protected void resetLoading() {
        this.isLoading = false;
    }

    /**
     * isRefreshing is set before the guard. A call that is skipped because a load is in flight
     * still changes how that load's response is handled.
     */
    public void refresh() {
        isRefreshing = true;
        if (isLoading) return;
        isLoading = true;
        // A refresh always restarts from cursor 0.
        currentPage = 0;
        loadData();
    }

    /**
     * Leaves currentPage as the previous response set it, so the request continues from that
     * cursor.
     */
    public void loadMore() {
        isRefreshing = false;
        if (isLoading) return;
        isLoading = true;
        loadData();
    }

    protected void loadData() {

    }

    @Override
    protected void onViewHidden(boolean hidden) {

    }

    public BossHomePageActivity getHomeActivity() {
        if (activity instanceof BossHomePageActivity) {
            return (BossHomePageActivity) activity;
        }
        return null;
    }

    protected BossHomepageBasicInfoResponse.BossProfileVo getBossProfile() {
        if (activity instanceof BossHomePageActivity) {
            return ((BossHomePageActivity) activity).getProfileVo();
        }
        return null;
    }

    /**
     * Outside the host activity this yields -1, and isCurrentBoss then compares that value with
     * the logged-in uid.
     */
    public long getBossId() {
        if (activity instanceof BossHomePageActivity) {
            return ((BossHomePageActivity) activity).getBossId();
        }
        return -1;
    }

    public String getBossCode() {
        if (activity instanceof BossHomePageActivity) {
            return ((BossHomePageActivity) activity).getSecurityBossId();
        }
        return "";
    }

    /**
     * Returns -1 both outside the host activity and while the host has no profile set.
     */
    public long getBrandId(){
        if (activity instanceof BossHomePageActivity) {
            BossHomepageBasicInfoResponse.BossProfileVo profileVo = ((BossHomePageActivity) activity).getProfileVo();
            if (profileVo != null){
                return profileVo.brandId;
            }
        }
        return -1;
    }

    public boolean isCurrentBoss() {
        return UserManager.isLoggedIn() && UserManager.getUid() == getBossId();
    }

    public boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    public String getSourceType() {
        if (activity instanceof BossHomePageActivity) {
            return ((BossHomePageActivity) activity).getSchoolId();
        }
        return "0";
    }

    public int getPageSize() {
        if (activity instanceof BossHomePageActivity) {
            return ((BossHomePageActivity) activity).getTitleParentHeight();
        }
        return 30;
    }

    /**
     * Returns false for null. Otherwise it requires the lifecycle to be exactly RESUMED; being
     * merely started is not enough.
     */
    protected boolean isFragmentResumed(Fragment fragment) {
        return fragment != null && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }
}
