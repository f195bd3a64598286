/*
 * Lists admin accounts from the server for multi-selection. autoRefresh triggers the first
 * loadAdminList, and showAccounts drops the anchor and pre-checks ids taken from the intent. Each
 * row tap flips the checked flag stored on the AccountBean itself. The confirm area is shown only
 * while at least one account is checked, and confirm returns the checked accounts as an ArrayList
 * extra before finishing. Each refresh replaces the list with fresh beans and resets the checks
 * from the intent ids, so taps made before a refresh are not kept.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.mitera.bradelia.live.net.request.GetLiveAdminListRequest;
import com.mitera.bradelia.live.net.response.GetLiveAdminListResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 选择管理员（/chooseAdmin，LiveRouter.openChooseAdmin）：账号来自管理员列表，已选的主播（key_anchor）不在其中，
 * key_admin_user_ids（逗号分隔）里的账号预先选中；可多选，确定时以 key_admin_list 带回选中的账号
 */
public class ChooseAdminActivity extends BaseActivity2 {

    private ZPUIRefreshLayout refreshLayout;
    private View confirmLayout;
    /**
     * Backs the adapter, and its beans carry the checked state, so getCheckedAccounts reads the
     * selection straight from here.
     */
    private final List<AccountBean> accounts = new ArrayList<>();
    private final RecyclerView.Adapter<AccountHolder> adapter = new RecyclerView.Adapter<AccountHolder>() {
        @NonNull
        @Override
        public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AccountHolder(LayoutInflater.from(parent.getContext()).inflate(LiveResources.LayoutRes.live_anchor_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
            holder.bind(accounts.get(position));
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_choose_anchor);
        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.setTitle("选择管理员");
        titleView.setBackClickListener();
        refreshLayout = findViewById(LiveResources.IdRes.refresh_layout);
        confirmLayout = findViewById(LiveResources.IdRes.multi_position_layout);
        RecyclerView accountList = findViewById(LiveResources.IdRes.accountList);
        accountList.setAdapter(adapter);

        // Pull-to-refresh reloads the whole list; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadAdminList());
        findViewById(LiveResources.IdRes.confirm_btn).setOnClickListener(v -> {
            // The ArrayList travels as a Serializable extra, so AccountBean must be serializable
            // for the result to be delivered.
            setResult(RESULT_OK, new Intent().putExtra("key_admin_list", getCheckedAccounts()));
            ActivityUtils.finishActivity(this);
        });
        // Starts the first load through the refresh listener, so no separate initial request is
        // needed.
        refreshLayout.autoRefresh();
    }

    private void loadAdminList() {
        new GetLiveAdminListRequest(new ApiRequestCallback<GetLiveAdminListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveAdminListResponse> result) {
                // Expects a non-null body; accounts itself may be null, which showAccounts treats
                // as an empty list.
                showAccounts(result.value.accounts);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        }).execute();
    }

    private void showAccounts(List<AccountBean> list) {
        Serializable anchor = getIntent().getSerializableExtra("key_anchor");
        // -1 when no anchor was passed, so then an account is skipped only if its userId is -1.
        long anchorId = anchor instanceof AccountBean ? ((AccountBean) anchor).userId : -1;
        String userIds = getIntent().getStringExtra("key_admin_user_ids");
        // Ids are matched as exact strings. For example, "12,34" checks users 12 and 34, but "12,
        // 34" misses 34 because of the space.
        List<String> checkedIds = TextUtils.isEmpty(userIds) ? new ArrayList<>() : Arrays.asList(userIds.split(","));
        accounts.clear();
        if (list != null) {
            for (AccountBean account : list) {
                // Drops the anchor so it cannot also be chosen as an admin.
                if (account.userId == anchorId) {
                    continue;
                }
                account.setChecked(checkedIds.contains(String.valueOf(account.userId)));
                accounts.add(account);
            }
        }
        // Redraws every row, then the confirm area follows the new checked set.
        adapter.notifyDataSetChanged();
        updateConfirmState();
    }

    /**
     * Builds a new list in display order on every call; updateConfirmState uses only whether it is
     * empty.
     */
    private ArrayList<AccountBean> getCheckedAccounts() {
        ArrayList<AccountBean> checked = new ArrayList<>();
        for (AccountBean account : accounts) {
            if (account.isChecked()) {
                checked.add(account);
            }
        }
        return checked;
    }

    private void updateConfirmState() {
        confirmLayout.setVisibility(getCheckedAccounts().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private class AccountHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView avatarView;
        private final MTextView nameView;
        private final MTextView emailView;
        private final ImageView checkerView;

        AccountHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(LiveResources.IdRes.accountAvatar);
            nameView = itemView.findViewById(LiveResources.IdRes.accountNamePosition);
            emailView = itemView.findViewById(LiveResources.IdRes.accountEmail);
            checkerView = itemView.findViewById(LiveResources.IdRes.singleChecker);
            itemView.setOnClickListener(v -> {
                // A tap during an adapter update can report NO_POSITION; it is ignored then
                // instead of reading a wrong index.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                AccountBean account = accounts.get(position);
                // Flips the bean in place, then redraws only this row and updates the confirm
                // area.
                account.setChecked(!account.isChecked());
                adapter.notifyItemChanged(position);
                updateConfirmState();
            });
        }

        void bind(AccountBean account) {
            avatarView.setImageURI(account.tiny);
            nameView.setText(StringUtils2.join(" · ", new String[]{account.name, account.title}));
            emailView.setText(account.resumeEmail);
            checkerView.setVisibility(account.isChecked() ? View.VISIBLE : View.GONE);
            // Resource 0 clears the check image when the account is unchecked, alongside hiding
            // the view.
            checkerView.setImageResource(account.isChecked() ? LiveResources.DrawableRes2.ic_position_checked : 0);
        }
    }
}
