/*
 * Shows one ranking list of users, chosen by the rankIdentity passed in through newInstance, and
 * fills it from GetDiscoverTopUserRequest, first when the view is created and again on each
 * pull-to-refresh. A successful response fills the adapter, an optional tips footer and a row for
 * the current user's own card. Item exposures and clicks from the adapter go to analytics, tagged
 * with the lid from the latest response. Exposures are queued in AnalyticsExposeUtils and flushed
 * before each refresh and when the fragment is destroyed. A rankIdentity of 0 picks the geek-side
 * event names, feed source and from-type; any other value picks the boss side.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.adapter.GetRankChildAdapter;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.TopCardListBean;
import com.mitera.bradelia.get.net.bean.TopTipsBean;
import com.mitera.bradelia.get.net.bean.TopUserInfoBean;
import com.mitera.bradelia.get.net.request.GetDiscoverTopUserRequest;
import com.mitera.bradelia.get.net.request.GetDiscoverTopUserResponse;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetRankChildFragment extends BaseFragment implements GetRankChildAdapter.ItemActionListener, OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Stays 0 when no arguments are set, so a fragment built without newInstance acts as the geek
     * list.
     */
    private int rankIdentity;
    private GetRankChildAdapter adapter;
    /**
     * Taken from the last successful response. It is null until then: exposures send an empty
     * string in its place, while clicks send it as it is.
     */
    private String lid;
    /**
     * Kept between responses so the self row's click handler can read the card shown last.
     */
    private TopCardListBean selfCard;

    private RecyclerView recyclerView;
    private ZPUIRefreshLayout refreshLayout;
    private FrameLayout frameLayout;
    private SimpleDraweeView imageView;
    private ZPUIConstraintLayout constraintLayout;
    private TextView nickName;
    private TextView subTitle;
    private ImageView iv_certificat;
    private ZPUIRoundButton myRank;
    private ZPUIRoundButton answer;

    /**
     * Stored in the arguments bundle, so the value survives fragment recreation and is read back
     * in onCreate.
     */
    public static GetRankChildFragment newInstance(int rankIdentity) {
        GetRankChildFragment fragment = new GetRankChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, rankIdentity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankIdentity = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.get_fragment_rank_child, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: loadData, called at the end of setupRefresh, renders into the bound views
        // and the adapter, so both must exist first.
        bindViews(view);

        setupAdapter();

        setupRefresh();
    }

    private void setupRefresh() {
        // Load-more is off because each response replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(false);
        refreshLayout.setOnRefreshListener(this);
        loadData();
    }

    private void bindViews(View view) {
        recyclerView = find(view, R.id.recyclerView);
        refreshLayout = find(view, R.id.refreshLayout);
        frameLayout = find(view, R.id.fl_empty);

        imageView = find(view, R.id.sdv_rank_child_avatar);
        constraintLayout = find(view, R.id.cl_self_parent);
        nickName = find(view, R.id.tv_rank_child_nick);
        subTitle = find(view, R.id.tv_rank_child_subtitle);
        iv_certificat = find(view, R.id.iv_rank_child_certificat);
        myRank = find(view, R.id.tv_rank_child_rank);
        answer = find(view, R.id.zrb_rank_to_answer);

        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openQuestionFeed(activity, rankIdentity == 0 ? "geeklist" : "bosslist", "questionfeed");
            }
        });

        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing when the response had no self card or the card had no user
                // info.
                if (selfCard == null || selfCard.userInfo == null) return;
                if (selfCard.isGeek()) {
                    GeekHomePageLauncher.openGeekHomeWithSecurity(activity, selfCard.userId, selfCard.securityId, 1, getFromType());
                }
                if (selfCard.isBoss()) {
                    BossHomeManager.openBossHomePage(activity, selfCard.userId, selfCard.securityId, "问答", getFromType());
                }
            }
        });

    }

    private int getFromType() {
        // rankIdentity 0 gives 22 and any other value gives 21. The result goes to the adapter and
        // to both home-page launchers.
        return rankIdentity == 0 ? 22 : 21;
    }

    private void setupAdapter() {
        adapter = new GetRankChildAdapter(getFromType(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Sends the exposures queued for the current list before loading a new one.
        AnalyticsExposeUtils.flush(rankIdentity == 0 ? "extension-get-geeklist-expose" : "extension-get-bosslist-expose");
        loadData();
    }

    private void loadData() {
        GetDiscoverTopUserRequest request = new GetDiscoverTopUserRequest(new ApiRequestCallback<GetDiscoverTopUserResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetDiscoverTopUserResponse> extras) {
                // Null or unsuccessful responses are dropped without a toast. onComplete still
                // stops the refresh indicator.
                if (extras == null || extras.value == null || !extras.value.isSuccess()) return;
                // If the activity is gone, neither lid nor the views are updated.
                if (ActivityUtils.isActivityAlive(activity)) {
                    lid = extras.value.lid;
                    renderResponse(extras.value);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                // Only failures show a toast, and only while the activity is alive.
                if (ActivityUtils.isActivityAlive(activity)) {
                    ToastUtils.showText(activity, error.getErrorReason());
                }
            }
        });
        // identity must be set before execute so the request asks for the right list.
        request.identity = rankIdentity;
        request.execute();
    }

    private void renderResponse(GetDiscoverTopUserResponse response) {
        List<TopCardListBean> cardList = response.topCardList;
        adapter.setNewData(cardList);

        // LList.getCount treats a null list as zero, so a missing or empty list shows the empty
        // placeholder and hides the whole refresh layout.
        frameLayout.setVisibility(LList.getCount(cardList) == 0 ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(LList.getCount(cardList) == 0 ? View.GONE : View.VISIBLE);

        // Removes the footer left by an earlier response, so repeated refreshes do not stack tips
        // footers.
        if (adapter.getFooterLayoutCount() > 0) {
            adapter.removeAllFooterView();
        }

        final TopTipsBean tips = response.tips;
        // A footer is added only when the response has tips and the fragment still has an activity
        // to inflate with.
        if (tips != null && this.activity != null) {
            View footerView = LayoutInflater.from(this.activity).inflate(R.layout.get_view_rank_footer, null);
            TextView textView = find(footerView, R.id.tv_rank_footer);
            textView.setText(tips.text);
            adapter.addFooterView(footerView);
            // 弹出温馨提示框
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsDialog(tips);
                }
            });
        }

        // Assigned before the check, so when the row is hidden the click handler also sees a card
        // it will ignore.
        this.selfCard = response.selfCard;
        if (selfCard == null || selfCard.userInfo == null || this.activity == null) {
            constraintLayout.setVisibility(View.GONE);
            return;
        }
        TopUserInfoBean user = selfCard.userInfo;
        constraintLayout.setVisibility(View.VISIBLE);
        imageView.setImageURI(user.avatar);
        nickName.setText(user.title);
        String startRatio = activity.getString(R.string.get_rank_subtitle);
        // Both counts go through GetTextUtils.formatCount with "0" as the fallback, then fill the
        // two placeholders of the subtitle string resource.
        startRatio = String.format(startRatio, GetTextUtils.formatCount(selfCard.highQualityCount, "0"), GetTextUtils.formatCount(selfCard.likeCount, "0"));
        subTitle.setText(startRatio);
        this.iv_certificat.setVisibility(user.isBossCertificated() ? View.VISIBLE : View.GONE);
        // A rank of 0 disables the button and shows a fixed label. A rank such as 3 enables it and
        // puts 3 into the rank format string.
        if (selfCard.rank == 0) {
            myRank.setEnabled(false);
            myRank.setText("未上榜");
        } else {
            myRank.setEnabled(true);
            myRank.setText(String.format("第%d名", selfCard.rank));
        }
    }

    /**
     * Shows a single-button dialog with the tip's title and description. The positive action's
     * listener has no body of its own.
     */
    private void showTipsDialog(TopTipsBean tips) {
        if (tips == null) return;
        new DialogUtils.DialogBuilder(this.activity)
                .setSingleButton()
                .setTitle(tips.title)
                .setDesc(tips.desc)
                .setPositiveAction("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build()
                .show();
    }

    @Override
    public void onItemExposed(TopCardListBean item) {
        // Called by the adapter when an item is exposed; the event is only queued and is sent on
        // the next flush.
        reportExpose(item);
    }

    @Override
    public void onItemClicked(TopCardListBean item) {
        // Sends the click at once, not through the exposure queue, with the source text, the
        // item's rank and the current lid.
        AnalyticsTracker.create().setAction(rankIdentity == 0 ? "extension-get-geeklist-click" : "extension-get-bosslist-click")
                .put("p2", getSourceText())
                .putInt("p3", item.rank)
                .put("p4", lid)
                .send();
    }

    private void reportExpose(TopCardListBean item) {
        AnalyticsExposeUtils.KvData kvData = new AnalyticsExposeUtils.KvData();
        kvData.id = String.valueOf(item.userId);
        ConcurrentHashMap<String, Object> maps = new ConcurrentHashMap<>();
        String sourceText = getSourceText();
        // Nulls are replaced with empty strings because ConcurrentHashMap rejects null values with
        // a NullPointerException.
        maps.put("p", sourceText == null ? "" : sourceText);
        maps.put("p2", kvData);
        maps.put("p4", lid == null ? "" : lid);
        // The item's userId goes in both as the KvData id and as the key passed to addExpose.
        AnalyticsExposeUtils.addExpose(rankIdentity == 0 ? "extension-get-geeklist-expose" : "extension-get-bosslist-expose", String.valueOf(item.userId), maps);
    }


    private String getSourceText() {
        // Reads the host activity's intent, so this returns null when the extra is absent, and it
        // needs the fragment to be attached.
        return activity.getIntent().getStringExtra("key_source_text");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flushes any exposures still queued so they are sent before the fragment goes away.
        AnalyticsExposeUtils.flush(rankIdentity == 0 ? "extension-get-geeklist-expose" : "extension-get-bosslist-expose");
    }
}
