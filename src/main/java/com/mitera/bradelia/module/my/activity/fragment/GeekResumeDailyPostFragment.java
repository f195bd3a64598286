/*
 * Shows, page by page, the job cards the logged-in user has posted a resume to, with
 * pull-to-refresh and load-more sharing one page counter. Both gestures set page and call
 * requestData; on success page 1 clears the list, the cards are appended, then refreshList updates
 * the adapter, empty state and load-more switch, and updateFooter adds an end-of-list footer.
 * onComplete stops both spinners whatever the outcome. Tapping a card opens its job detail, and
 * the button shown on an empty list sends a tab-switch broadcast and returns to MainActivity.
 */
package com.mitera.bradelia.module.my.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.adapter.PositionCardAdapter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module_geek.GeekResourceIds.ColorRes;
import com.mitera.bradelia.module_geek.GeekResourceIds.IdRes;
import com.mitera.bradelia.module_geek.GeekResourceIds.LayoutRes;
import com.mitera.bradelia.module_geek.GeekResourceIds.StringRes;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetPostedResumeListRequest;
import net.bradelia.api.GeekGetPostedResumeListResponse;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.statelayout.StateLayoutManager;

public class GeekResumeDailyPostFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PositionCardAdapter adapter;
    private MButton findBossButton;
    /**
     * Starts empty and is overwritten on every successful reply, so it is empty until the first
     * reply arrives.
     */
    private String geekName = "";
    /**
     * Starts true and is copied from each reply; it drives both the load-more switch and the
     * footer.
     */
    private boolean hasMore = true;
    private View footerView;
    /**
     * The one list handed to the adapter: page 1 replies clear it, later pages append to it.
     */
    private List<ServerJobCardBean> jobCards = new ArrayList();
    private ListView listView;
    /**
     * 1-based: refresh resets it to 1, load-more raises it, and a failure above 1 lowers it again.
     */
    private int page = 1;
    private ZPUIRefreshLayout refreshLayout;
    private StateLayoutManager stateLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.geek_fragment_daily_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        this.listView = (ListView) find(view, IdRes.list_view);
        this.listView.setOnItemClickListener(this);
        this.findBossButton = (MButton) find(view, IdRes.btn_find_boss);
        this.findBossButton.setOnClickListener(this);
        this.refreshLayout = (ZPUIRefreshLayout) find(view, IdRes.refresh_layout);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GeekResumeDailyPostFragment.this.page = 1;
                GeekResumeDailyPostFragment.this.requestData();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load steps it back, so
                // the next load asks for the same page again.
                GeekResumeDailyPostFragment.this.page = GeekResumeDailyPostFragment.this.page + 1;
                GeekResumeDailyPostFragment.this.requestData();
            }
        });
        // Built before autoRefresh so that refreshList, reached from the reply, finds it set.
        this.stateLayout = new StateLayoutManager(this.activity, this.refreshLayout);
        this.adapter = new PositionCardAdapter(this.activity, this.jobCards);
        this.listView.setAdapter(this.adapter);
        // autoRefresh fires the refresh listener above, so page 1 is requested as soon as the view
        // exists.
        this.refreshLayout.autoRefresh();
    }

    private void refreshList() {
        // The adapter is already set in initViews, so the else branch is the usual path; both use
        // the same jobCards list.
        if (this.adapter == null) {
            this.adapter = new PositionCardAdapter(this.activity, this.jobCards);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.setData(this.jobCards);
            this.adapter.notifyDataSetChanged();
        }
        // Once the server reports no further pages, the bottom pull no longer triggers requests.
        this.refreshLayout.setEnableLoadMore(this.hasMore);
        if (LList.isEmpty(this.jobCards)) {
            // The name comes from the request extras; if no user name was found it is empty.
            this.stateLayout.getEmptyLayout().setTitle("尊敬的牛人 - " + this.geekName + "\n您尚未投递过简历");
            this.stateLayout.showEmpty();
            // The button only appears while there are no cards.
            this.findBossButton.setVisibility(View.VISIBLE);
            return;
        }
        // Clears an empty state left by an earlier empty reply, for example after a refresh that
        // now returns cards.
        this.stateLayout.removeScene();
        this.findBossButton.setVisibility(View.GONE);
    }

    private void updateFooter() {
        // Any existing footer is removed first, so at most one footer is attached, even after a
        // refresh.
        if (this.footerView != null) {
            this.listView.removeFooterView(this.footerView);
            this.footerView = null;
        }
        // A footer appears only at the end of a list of at least five cards: 12 cards with hasMore
        // false get one, 3 cards or hasMore true get none.
        if (!this.hasMore && LList.getCount(this.jobCards) >= 5) {
            this.footerView = LayoutInflater.from(this.activity).inflate(LayoutRes.footer_contacts_list, null);
            TextView tv = (TextView) this.footerView.findViewById(IdRes.tv_bottom);
            tv.setBackgroundColor(ContextCompat.getColor(this.activity, ColorRes.app_common_bg));
            tv.setText(StringRes.string_list_footer_text);
            this.listView.addFooterView(this.footerView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A footer added with addFooterView(view) carries null data, so a tap on it yields null
        // and is skipped below.
        ServerJobCardBean cardBean = (ServerJobCardBean) adapterView.getItemAtPosition(i);
        if (cardBean != null) {
            ParamBean paramBean = new ParamBean();
            paramBean.jobId = cardBean.jobId;
            // The card's bossId is passed as the user id of the job detail screen.
            paramBean.userId = cardBean.bossId;
            paramBean.lid = cardBean.lid;
            paramBean.jobName = cardBean.jobName;
            paramBean.degreeName = cardBean.jobDegree;
            paramBean.experienceName = cardBean.jobExperience;
            paramBean.hasJobClosed = cardBean.isJobInvalid();
            paramBean.securityId = cardBean.securityId;
            BossJobActivity.start(this.activity, paramBean);
        }
    }

    /**
     * The callbacks read page when the reply arrives, not the value sent, so a refresh during a
     * pending load-more changes how that reply is merged.
     */
    private void requestData() {
        GeekGetPostedResumeListRequest request = new GeekGetPostedResumeListRequest(new ApiRequestCallback<GeekGetPostedResumeListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GeekGetPostedResumeListResponse> extras) {
                // Carry the current user's name along for the empty-state message
                UserBean userBean = UserManager.getLoginUser();
                // Only a non-empty name is stored; otherwise the key stays absent and onSuccess
                // falls back to an empty string.
                if (!(userBean == null || TextUtils.isEmpty(userBean.name))) {
                    extras.put("geekName", userBean.name);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekGetPostedResumeListResponse> extras) {
                GeekGetPostedResumeListResponse result = extras.value;
                // Read before the null-result check, so the name updates even when the reply has
                // no value.
                GeekResumeDailyPostFragment.this.geekName = extras.get("geekName") == null ? "" : (String) extras.get("geekName");
                // A null result leaves the list, hasMore and page as they were; onComplete still
                // stops the spinners.
                if (result != null) {
                    // Replaces rather than appends on the first page: after three loaded pages a
                    // refresh resets page to 1, the list is cleared, and only the new first page
                    // is added.
                    if (GeekResumeDailyPostFragment.this.page == 1) {
                        GeekResumeDailyPostFragment.this.jobCards.clear();
                    }
                    GeekResumeDailyPostFragment.this.hasMore = result.hasMore;
                    // A null cardList adds nothing, but the views are still refreshed, so an empty
                    // first page shows the empty state and the button.
                    if (result.cardList != null) {
                        GeekResumeDailyPostFragment.this.jobCards.addAll(result.cardList);
                    }
                    GeekResumeDailyPostFragment.this.refreshList();
                    GeekResumeDailyPostFragment.this.updateFooter();
                }
            }

            @Override
            public void onComplete() {
                // Both are stopped because either gesture may have started this request.
                GeekResumeDailyPostFragment.this.refreshLayout.finishLoadMore();
                GeekResumeDailyPostFragment.this.refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed first page stays at 1, so the counter never drops below the first page.
                if (GeekResumeDailyPostFragment.this.page > 1) {
                    GeekResumeDailyPostFragment.this.page = GeekResumeDailyPostFragment.this.page - 1;
                }
                T.ss(error.getErrorReason());
            }
        });
        request.page = this.page;
        HttpLauncher.execute(request);
    }

    @Override
    public void onClick(View v) {
        // Only the find-boss button is handled.
        if (v.getId() == IdRes.btn_find_boss) {
            Intent brIntent = new Intent();
            brIntent.setAction(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
            // Carries 0 under DATA_INT as the index to select; the activity is then started with
            // no transition animation.
            brIntent.putExtra(AppConstants.DATA_INT, 0);
            // The broadcast also reaches receivers in stopped apps.
            brIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            this.activity.sendBroadcast(brIntent);
            ActivityUtils.startActivityWithTransition(this.activity, new Intent(this.activity, MainActivity.class), true, ActivityUtils.ANIM_NONE);
        }
    }
}
