/*
 * Shows the accounts returned by GetLiveAdminListRequest and lets the user check one as the
 * anchor, then returns it to the caller. onCreate wires the views and calls autoRefresh, whose
 * refresh listener runs the request. A successful, non-empty response replaces the adapter's list
 * and preselects either the anchor passed in under key_anchor or, when none was passed, the
 * signed-in user. Row clicks and preselection both go through selectAnchor, which keeps the
 * checked bean in selectedAnchor and updates the confirm state. Confirm puts selectedAnchor in the
 * result intent with RESULT_OK and finishes.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.mitera.bradelia.live.net.request.GetLiveAdminListRequest;
import com.mitera.bradelia.live.net.response.GetLiveAdminListResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class ChooseAnchorActivity extends BaseActivity2 {
    private ZPUIRefreshLayout refreshLayout;
    private MTextView confirmButton;
    private AccountAdapter adapter;
    private LinearLayout multiPositionLayout;
    /**
     * The currently checked account, or null; selectAnchor keeps this field and the beans' checked
     * flags in step.
     */
    private AccountBean selectedAnchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_choose_anchor);

        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        RecyclerView accountList = findViewById(LiveResources.IdRes.accountList);
        confirmButton = findViewById(LiveResources.IdRes.confirm_btn);
        refreshLayout = findViewById(LiveResources.IdRes.refresh_layout);
        multiPositionLayout = findViewById(LiveResources.IdRes.multi_position_layout);

        titleView.setDividerInvisible();
        titleView.setBackClickListener();
        // Only pull-to-refresh is used; the list is fetched whole, with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAdminList();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result carries selectedAnchor under key_anchor, the same key the account
                // setting page reads back.
                intent.putExtra("key_anchor", selectedAnchor);
                setResult(RESULT_OK, intent);
                ActivityUtils.finishActivity((Context) ChooseAnchorActivity.this);
            }
        });

        adapter = new AccountAdapter();
        accountList.setAdapter(adapter);

        // Starts the refresh, which fires the refresh listener and so performs the first load.
        refreshLayout.autoRefresh();
    }


    private void loadAdminList() {
        new GetLiveAdminListRequest(new ApiRequestCallback<GetLiveAdminListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveAdminListResponse> result) {
                List<AccountBean> accounts = result.value.accounts;

                // A null or empty list leaves the previous rows and selection as they were.
                if (accounts != null && accounts.size() > 0) {
                    adapter.setAccounts(accounts);
                    AccountBean intentAnchor = getIntentAnchor();

                    // A passed-in anchor with a user id takes priority; otherwise the current
                    // user's id is tried. If the id is not in the list, nothing is selected.
                    if (intentAnchor != null && !LText.empty(intentAnchor.userId)) {
                        AccountBean account = adapter.findAccountByUserId(intentAnchor.userId);
                        if (account != null) {
                            selectAnchor(account);
                        }
                    } else {
                        AccountBean account = adapter.findAccountByUserId(UserManager.getUid());
                        if (account != null) {
                            selectAnchor(account);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                // Stops the refresh indicator once the request finishes.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        }).execute();
    }

    private AccountBean getIntentAnchor() {
        return (AccountBean) getIntent().getSerializableExtra("key_anchor");
    }

    private void updateConfirmState() {
        // Confirm and the multi-position layout follow the selection: both are shown and enabled
        // when there is one, and hidden and disabled when there is none.
        boolean canConfirm = selectedAnchor != null;
        multiPositionLayout.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(canConfirm);
    }

    private void selectAnchor(AccountBean account) {
        // Acts as a toggle: clicking the checked row clears it, and clicking another row unchecks
        // the old one first. For example, with A checked, tapping B turns A off and B on and sets
        // selectedAnchor to B; tapping B again leaves nothing selected.
        if (account.isChecked()) {
            account.setChecked(false);
            selectedAnchor = null;
        } else {
            if (selectedAnchor != null) {
                selectedAnchor.setChecked(false);
            }
            account.setChecked(true);
            selectedAnchor = account;
        }
        // The whole list is redrawn because both the old row and the new row may have changed.
        adapter.notifyDataSetChanged();
        updateConfirmState();
    }

    private class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.Holder> {
        /**
         * Owned by the adapter; setAccounts copies entries into it, so later changes to the
         * caller's list do not change the rows.
         */
        private final List<AccountBean> accounts = new ArrayList<>();

        void setAccounts(List<AccountBean> accounts) {
            this.accounts.clear();
            this.accounts.addAll(accounts);

            this.notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(LiveResources.LayoutRes.live_anchor_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bind(accounts.get(position));
        }

        /**
         * Scans the list in order and returns the first account with a matching userId, or null if
         * there is none.
         */
        AccountBean findAccountByUserId(long userId) {
            for (AccountBean accountBean : accounts) {
                if (accountBean.userId == userId) return accountBean;
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }

        private class Holder extends RecyclerView.ViewHolder {
            private SimpleDraweeView avatarView;
            private MTextView namePositionView;
            private MTextView emailView;
            private ImageView checkerView;

            Holder(View itemView) {
                super(itemView);

                avatarView = itemView.findViewById(LiveResources.IdRes.accountAvatar);
                namePositionView = itemView.findViewById(LiveResources.IdRes.accountNamePosition);
                emailView = itemView.findViewById(LiveResources.IdRes.accountEmail);
                checkerView = itemView.findViewById(LiveResources.IdRes.singleChecker);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION occurs while the holder is detached or the data is being
                        // reset; returning early avoids an invalid index.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        AccountBean account = accounts.get(position);
                        selectAnchor(account);
                    }
                });
            }

            public void bind(AccountBean bean) {
                avatarView.setImageURI(bean.tiny);
                namePositionView.setText(StringUtils2.join("", new String[0]));
                emailView.setText(bean.resumeEmail);

                boolean checked = bean.isChecked();
                checkerView.setVisibility(checked ? View.VISIBLE : View.GONE);
                // Resource 0 clears the image, so a recycled, unchecked row shows no check.
                checkerView.setImageResource(checked ? LiveResources.DrawableRes2.ic_position_checked : 0);
            }
        }
    }
}
