/*
 * Shows a refreshable, paged list of the user's live sessions plus a button that leads to creating
 * one. onCreate builds the views, connects observers to BlueLiveListViewModel, then requests the
 * user's id and identity. A successful reply stores them, saves them through BlueCollarModeUtil
 * and starts the first list load. Pull-to-refresh and onResume reload page 1 through the view
 * model, and load-more asks it for the next page; its LiveData pushes replace or append adapter
 * items and close the refresh and load-more spinners. The reserve button either asks for a command
 * that the server checks before opening the edit page, or opens the edit page directly, depending
 * on identity.
 */
package com.mitera.bradelia.live.bluecollar.order.page.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InputDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.anchor.activity.ResumeHandleManagerActivity;
import com.mitera.bradelia.live.bluecollar.order.bean.BlueLiveItemBean;
import com.mitera.bradelia.live.bluecollar.order.page.edit.OrderInfoEditActivity;
import com.mitera.bradelia.live.bluecollar.order.page.result.BlueLiveOrderDetailActivity;
import com.mitera.bradelia.live.bluecollar.order.storage.BlueCollarModeUtil;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.net.request.CheckBlueLiveCommandRequest;
import com.mitera.bradelia.live.net.request.GetBlueLiveUserInfoRequest;
import com.mitera.bradelia.live.net.response.BlueLiveListResponse;
import com.mitera.bradelia.live.net.response.CheckBlueLiveCommandResponse;
import com.mitera.bradelia.live.net.response.GetBlueLiveUserInfoResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.decorator.AppDividerDecorator;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BlueLiveListActivity extends BaseActivity2 implements OnLoadMoreListener, OnRefreshListener {
    private AppTitleView titleView;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ZPUIRoundButton reserveButton;
    /**
     * Both stay 0 until a user info reply with userId greater than 0 arrives; every list load and
     * every launch of the edit or detail page passes their current values.
     */
    private int userId;
    private int identity;
    /**
     * Kept so that the next call can cancel the previous request before starting a new one.
     */
    private CheckBlueLiveCommandRequest commandRequest;
    private GetBlueLiveUserInfoRequest userInfoRequest;
    private BlueLiveListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_online_preach_blue);
        initViews();
        requestUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the resume right after onCreate, userId and identity may still hold 0 because only
        // the user info callback sets them, so this check decides whether that early refresh runs.
        // On later resumes, for example after returning from the edit or detail page, it reloads
        // page 1 through the refresh listener.
        if (BlueCollarModeUtil.isValidUserRole(userId, identity)) {
            refreshLayout.autoRefresh();
        }
    }

    private void initViews() {
        titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.setBackClickListener();
        titleView.setTitle("");

        refreshLayout = findViewById(LiveResources.IdRes.refresh_layout);
        // The casts pick which listener interface is meant; the activity implements both, so
        // onRefresh and onLoadMore below receive these events.
        refreshLayout.setOnRefreshListener((OnRefreshListener)this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

        recyclerView = findViewById(LiveResources.IdRes.recruitRecycler);
        recyclerView.setNestedScrollingEnabled(false);
        AppDividerDecorator decorator = new AppDividerDecorator();
        decorator.setDividerColor(Color.TRANSPARENT);
        // A transparent divider acts only as spacing: 15dp is converted to pixels for the screen
        // density, so rows are spaced evenly on each device.
        decorator.setDividerHeight(Scale.dip2px(this, 15));
        recyclerView.addItemDecoration(decorator);
        // One adapter instance is shared by all the observers below, which is why it is final.
        final OnlinePreachAdapter adapter = new OnlinePreachAdapter();
        recyclerView.setAdapter(adapter);

        final NestedScrollView tipsView = findViewById(LiveResources.IdRes.recruitTips);
        tipsView.setNestedScrollingEnabled(false);

        reserveButton = findViewById(LiveResources.IdRes.reserve_preach);
        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReserveClick();
            }
        });

        // ViewModelProviders.of(this) scopes the view model to this activity. It survives
        // configuration changes, and LiveData hands its latest value to the observers registered
        // here.
        viewModel = ViewModelProviders.of(this).get(BlueLiveListViewModel.class);
        viewModel.listData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showList((BlueLiveListResponse) o);
            }
            public void showList(BlueLiveListResponse response) {
                // A null response or an empty list shows the tips view instead of the list; the
                // adapter keeps its previous items and the load-more setting is left unchanged.
                if (response == null || LList.getCount(response.list) <= 0) {
                    tipsView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    tipsView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setItems(response.list);
                    // The server's hasMore flag decides whether load-more is offered after page 1.
                    refreshLayout.setEnableLoadMore(response.hasMore);
                }
            }
        });

        viewModel.moreListData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                appendList((BlueLiveListResponse) o);
            }
            public void appendList(BlueLiveListResponse response) {
                // A null response changes nothing. A response with a null list still updates
                // hasMore, so load-more can be switched off without appending rows.
                if (response != null) {
                    if (response.list != null) {
                        adapter.appendItems(response.list);
                    }
                    refreshLayout.setEnableLoadMore(response.hasMore);
                }
            }
        });

        viewModel.refreshFinished.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                finishRefresh((Boolean) o);
            }
            public void finishRefresh(Boolean finished) {
                // The view model posts only true here, so every completed refresh closes the
                // refresh indicator.
                if (finished) {
                    refreshLayout.finishRefresh();
                }
            }
        });
        viewModel.loadMoreFinished.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                finishLoadMore((Boolean) o);
            }
            public void finishLoadMore(Boolean finished) {
                if (finished) {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        // Each HttpError published on mError is shown as a toast with its reason.
        viewModel.mError.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showError((HttpError) o);
            }
            public void showError(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
    }

    private void requestUserInfo() {
        // Cancelling the earlier request keeps a retry from the message dialog from leaving two
        // callbacks that both write userId and identity.
        if (userInfoRequest != null) {
            userInfoRequest.cancelRequest();
        }
        userInfoRequest = new GetBlueLiveUserInfoRequest(new ApiRequestCallback<GetBlueLiveUserInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetBlueLiveUserInfoResponse> result) {
                // A userId greater than 0 is the only validity test. A missing result, a missing
                // body or an id of 0 or less goes to the retry-or-close dialog instead.
                if (result != null && result.value != null && result.value.userId > 0) {
                    userId = result.value.userId;
                    identity = result.value.identity;
                    // The role is saved before the list loads, so it is stored before any later
                    // isValidUserRole check in onResume.
                    BlueCollarModeUtil.saveUserRole(userId, identity);
                    updateReserveState();
                } else {
                    showMessageDialog("服务器返回的身份信息无效");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                showMessageDialog(error.getErrorReason());
            }
        });
        HttpLauncher.execute(userInfoRequest);
    }

    /**
     * Sets the button label by identity, then loads page 1; this is the path from onCreate to the
     * first list load.
     */
    private void updateReserveState() {
        boolean isBlue = BlueCollarModeUtil.isTargetRole(identity);
        reserveButton.setText(isBlue ? "" : "");
        loadList();
    }

    /**
     * The same dialog handles invalid identity data and failed requests: the positive action
     * reruns requestUserInfo, and the negative action finishes the activity.
     */
    private void showMessageDialog(String message) {
        new DialogUtils.DialogBuilder(this)
                .setTitle("")
                .setDesc((CharSequence) message)
                .setDoubleButton()
                .setPositiveAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestUserInfo();
                    }
                })
                .setNegativeAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity((Context) BlueLiveListActivity.this);
                    }
                })
                .build().show();
    }

    private void loadList() {
        viewModel.loadList(identity);
    }

    /**
     * For the role that isTargetRole accepts, a 1 to 20 character command must be entered and
     * checked first. Other roles go straight to the edit page with an empty key.
     */
    private void onReserveClick() {
        if (BlueCollarModeUtil.isTargetRole(identity)) {
            new DialogUtils.InputDialogBuilder(this)
                .setTitle("")
                .setMinLength(1)
                .setMaxLength(20)
                .setHint("")
                .setPositiveAction("", new InputDialog.InputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        checkCommand(input);
                    }
                })
                .build().show();
        } else {
            // Request code 100 is used for every launch from this list. The list refreshes on
            // return through onResume, not through a result callback.
            OrderInfoEditActivity.start(this, 100, userId, identity, "");
        }
    }

    private void checkCommand(String command) {
        if (commandRequest != null) {
            commandRequest.cancelRequest();
        }
        commandRequest = new CheckBlueLiveCommandRequest(new ApiRequestCallback<CheckBlueLiveCommandResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<CheckBlueLiveCommandResponse> result) {
                // The edit page opens only when the server returns a non-empty secKey; an empty
                // key ends the flow with no message.
                if (result != null && result.value != null && !TextUtils.isEmpty(result.value.secKey)) {
                    OrderInfoEditActivity.start(BlueLiveListActivity.this, 100, userId, identity, result.value.secKey);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        // The command is set after construction and before execute, so the request carries the
        // text confirmed in the input dialog.
        commandRequest.command = command;
        HttpLauncher.execute(commandRequest);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Goes back to page 1 with the current identity; the view model resets pageNo to 1.
        loadList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The view model advances its own page number before it requests, so this call takes no
        // argument.
        viewModel.loadMore();
    }

    /**
     * The adapter keeps its own copy of the items. setItems replaces the contents and appendItems
     * adds to the end, and both call notifyDataSetChanged, so every visible row is bound again.
     */
    private class OnlinePreachAdapter extends RecyclerView.Adapter {

        private final List<BlueLiveItemBean> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((Holder)holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Items are copied into the adapter's own list, so clearing it never touches the
         * response's list.
         */
        public void setItems(List<BlueLiveItemBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void appendItems(List<BlueLiveItemBean> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(LiveResources.LayoutRes.live_item_my_preach_blue, parent,false));
        }
        public void bindHolder(@NonNull Holder holder, int position) {
            BlueLiveItemBean item = items.get(position);
            holder.logoView.setImageURI(item.brandLogo);
            holder.titleView.setText(item.liveTitle);
            // startTime is converted with LText.getLong and then formatted as month, day and time.
            holder.timeView.setText(TimeUtils.formatMonthDayTime(LText.getLong(item.startTime)));
            holder.descView.setText("" + StringUtils2.format("", new String[]{}));
            // Holders are recycled, so the tip and divider are hidden on every bind; only the
            // status 3 branch with a resume count turns them back on.
            holder.deliverTipsView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            // Status codes 0, 1, 2, 3 and 5 each set their own text and colour. Any other value
            // leaves statusView showing whatever the previous item bound to this recycled holder
            // set.
            int status = item.status;

            // liveFlag is captured at bind time, while the click handler reads item.status again
            // when tapped.
            boolean liveFlag = item.liveStatusFlag;
            if (status == 5) {
                holder.statusView.setText("");
                holder.statusView.setTextColor(Color.parseColor(""));
            } else if (status == 0) {
                holder.statusView.setText("");
                holder.statusView.setTextColor(Color.parseColor(""));
            } else if (status == 1) {
                holder.statusView.setText("");
                holder.statusView.setTextColor(Color.parseColor("#FFAA32"));
            } else if (status == 2) {
                holder.statusView.setText("");
                holder.statusView.setTextColor(Color.parseColor(""));
            } else if (status == 3) {
                holder.statusView.setText("");
                holder.statusView.setTextColor(Color.parseColor(""));
                // The resume count appears only for status 3 with a non-empty resumeNum. The click
                // listener below opens ResumeHandleManagerActivity with this item.
                if (!LText.isEmptyOrNull(item.resumeNum)){
                    holder.deliverTipsView.setText("本场直播收到" + item.resumeNum + "");
                    holder.deliverTipsView.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }
            //处理交付标签
            holder.deliverTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //转到收到简历列表
                    ResumeHandleManagerActivity.start(BlueLiveListActivity.this,item);
                }
            });
            // Tap handling works like this: status 5 does nothing; status 1 with liveFlag set
            // opens the anchor room for liveId; anything else opens the order detail page. For
            // example, status 1 with liveFlag false goes to the detail page.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentStatus = item.status;
                    if (currentStatus == 5){
                        return;
                    }
                    if (currentStatus == 1 && liveFlag) { // 跳直播间
                        LiveRouter.openBlueCollarAnchor(BlueLiveListActivity.this, item.liveId);
                    } else { // 跳到订单详情页
                        BlueLiveOrderDetailActivity.launch(BlueLiveListActivity.this, 100, userId, identity, item.liveId);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
        /**
         * The holder looks up its child views once when a row is inflated, so binding needs no
         * further lookups.
         */
        public class Holder extends RecyclerView.ViewHolder {
            SimpleDraweeView logoView;
            MTextView titleView;
            MTextView timeView;
            MTextView descView;
            MTextView statusView;

            MTextView deliverTipsView;
            View dividerView;
            public Holder(@NonNull View itemView) {
                super(itemView);
                logoView = itemView.findViewById(LiveResources.IdRes.brandLogo);
                titleView = itemView.findViewById(LiveResources.IdRes.reserveTitle);
                timeView = itemView.findViewById(LiveResources.IdRes.reserveTime);
                descView = itemView.findViewById(LiveResources.IdRes.reserveDesc);
                statusView = itemView.findViewById(LiveResources.IdRes.reserveStatus);

                //交付标签
                deliverTipsView = itemView.findViewById(LiveResources.IdRes.tv_deliver_des);
                dividerView = itemView.findViewById(LiveResources.IdRes.line);
            }
        }
    }
}
