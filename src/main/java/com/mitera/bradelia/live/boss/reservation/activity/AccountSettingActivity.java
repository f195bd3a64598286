/*
 * Lets a user pick a live-stream anchor and its admins, then submit a reservation that carries
 * both. The current picks are held in the wrapper of AccountSettingViewModel, which survives
 * recreation and feeds the two description rows through LiveData. Anchor and admin choices come
 * back through onActivityResult from the chooser screens that the two row clicks open. Submitting
 * goes through a confirmation dialog, copies the wrapper's ids into the reservation bean passed in
 * the intent and hands it to ReservePreachViewModel.saveRecord. That view model's loading, error
 * and event streams then show progress, toast failures, or on success open the follow-up screens,
 * clear the cached draft and close this page.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.reservation.bean.AccountWrapper;
import com.mitera.bradelia.live.boss.reservation.bean.Event;
import com.mitera.bradelia.live.boss.reservation.cache.ReservationCache;
import com.mitera.bradelia.live.boss.reservation.viewmodel.AccountSettingViewModel;
import com.mitera.bradelia.live.boss.reservation.viewmodel.ReservePreachViewModel;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.live.util.LiveTracker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;

public class AccountSettingActivity extends BaseActivity2 {
    private AppTitleView titleView;
    private MTextView anchorDesc, adminDesc;
    private View adminCover;


    /**
     * Local copies of the latest picks, used only to decide whether submit is enabled; submission
     * itself reads the ids from the view model's wrapper instead.
     */
    private ArrayList<AccountBean> adminList;
    private AccountBean anchor;

    private AccountSettingViewModel accountViewModel;
    private ReservePreachViewModel reservePreachViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_account_setting_activity);

        titleView = findViewById(LiveResources.IdRes.appTitleView);
        anchorDesc = findViewById(LiveResources.IdRes.anchorDesc);
        adminDesc = findViewById(LiveResources.IdRes.adminDesc);
        adminCover = findViewById(LiveResources.IdRes.adminCover);

        titleView.setDividerInvisible();
        // Submit asks for confirmation first; if the wrapper is null when confirmed, nothing is
        // saved and nothing is tracked.
        titleView.setActionButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtils.Builder(AccountSettingActivity.this)
                        .setDoubleButton()
                        .setDesc("通过审核后，直播信息将无法修改确认提交本次直播预约？")
                        .setNegativeAction("")
                        .setPositiveAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AccountWrapper wrapper = accountViewModel.getWrapper();
                                if (wrapper != null) {
                                    // The reservation bean comes from the launching intent; only
                                    // its anchor and admin id fields are filled in here before it
                                    // is saved.
                                    ReservePreachBean bean = getReserveBean();
                                    bean.anchorUserId = wrapper.getAnchorUserId();
                                    bean.adminUserIds = wrapper.getAdminUserIds();
                                    reservePreachViewModel.saveRecord(bean);

                                    LiveTracker.trackAccountSubmit(wrapper);
                                }
                            }
                        })
                        .build().show();
            }
        });
        // The current anchor is handed to the chooser so it can preselect that account; it is null
        // when there is no wrapper.
        findViewById(LiveResources.IdRes.cl_anchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountWrapper wrapper = accountViewModel.getWrapper();
                AccountBean anchor = null;
                if (wrapper != null) {
                    anchor = wrapper.getAnchor();
                }
                LiveRouter.openChooseAnchor(AccountSettingActivity.this, anchor);
            }
        });

        // The admin chooser receives both the anchor and the current admin id string, because the
        // admin picks belong to that anchor.
        findViewById(LiveResources.IdRes.cl_admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountWrapper wrapper = accountViewModel.getWrapper();
                AccountBean anchor = null;
                String adminList = null;
                if (wrapper != null) {
                    anchor = wrapper.getAnchor();
                    adminList = wrapper.getAdminUserIds();
                }
                LiveRouter.openChooseAdmin(AccountSettingActivity.this, anchor, adminList);
            }
        });

        titleView.setBackClickListener();
        // Submit starts disabled; the check run after the view model is obtained may turn it back
        // on.
        setActionEnabled(false);



        // ViewModelProviders.of(this) scopes the view model to this activity, so the same
        // instance, with its picks, is returned after a configuration change.
        accountViewModel = ViewModelProviders.of(this).get(AccountSettingViewModel.class);
        // a recreated page gets back what was chosen before from the view model
        anchor = accountViewModel.getWrapper().getAnchor();
        // Same rule as after a chooser result: submit needs an anchor and a non-empty admin id
        // string. For example, an anchor with no admins stays disabled.
        setActionEnabled(anchor != null && !TextUtils.isEmpty(accountViewModel.getWrapper().getAdminUserIds()));
        accountViewModel.getWrapperLiveData().observe(this, new Observer<AccountWrapper>() {
            @Override
            public void onChanged(AccountWrapper wrapper) {
                bindWrapper(wrapper);
            }

            private void bindWrapper(AccountWrapper wrapper) {
                if (wrapper != null) {
                    anchorDesc.setText(wrapper.getAnchorName());
                    adminDesc.setText(wrapper.getAdminListName());
                    // The admin cover is shown while no anchor is set and hidden once one exists.
                    adminCover.setVisibility(wrapper.getAnchor() != null ? View.GONE : View.VISIBLE);
                }
            }
        });

        reservePreachViewModel = ViewModelProviders.of(this).get(ReservePreachViewModel.class);
        reservePreachViewModel.mError.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError httpError) {
                handleError(httpError);
            }

            private void handleError(HttpError httpError) {
                ToastUtils.showText(httpError.getErrorReason());
            }
        });

        reservePreachViewModel.mLoading.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                handleLoading(s);
            }

            private void handleLoading(String s) {
                // A non-null loading string means a request is in flight and shows the progress
                // dialog; null dismisses it.
                if (s != null) {
                    showProgressDialog();
                } else {
                    dismissProgressDialog();
                }
            }
        });
        reservePreachViewModel.getEventLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> booleanEvent) {
                handleEvent(booleanEvent);
            }

            private void handleEvent(Event<Boolean> e) {
                // Only a non-null true value acts here; null or false leaves the page open.
                Boolean value = e.getContentIfNotHandled();

                if (value != null && value) {
                    // After a successful save, this opens the online preach screen and then the
                    // verifying screen with the reservation bean, clears the saved draft and
                    // finishes this page.
                    LiveRouter.openOnlinePreachWithFlags(AccountSettingActivity.this, true);
                    LiveRouter.openReserveVerifying(AccountSettingActivity.this, getReserveBean());
                    ReservationCache.clearDraft();
                    ActivityUtils.finishActivity((Context) AccountSettingActivity.this);
                }
            }
        });
    }

    private ReservePreachBean getReserveBean() {
        // Read from the intent on every call and cast to ReservePreachBean; it is null if the
        // extra is absent.
        return (ReservePreachBean) getIntent().getSerializableExtra("key_reserve_bean");
    }

    private void setActionEnabled(boolean enabled) {
        // Enabling the button also recolors the title bar's action button.
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor(
                enabled ? "" : ""
        ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless they are OK and carry data, so a cancelled chooser leaves the
        // picks unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // anchor chosen: previously chosen admins are reset
                case 300:
                    // A new anchor clears the admin list both in the view model and locally, and
                    // submit stays disabled until admins are picked again. For example, switching
                    // away from an anchor that had two admins leaves zero admins.
                    anchor = (AccountBean) data.getSerializableExtra("key_anchor");
                    accountViewModel.updateAnchor(anchor);
                    accountViewModel.updateAdminList(null);
                    adminList = null;
                    setActionEnabled(false);
                    break;
                // admins chosen
                case 400:
                    // Submit turns on only when an anchor exists and at least one admin came back.
                    // For example, an anchor plus 2 admins enables it, while an empty list keeps
                    // it disabled.
                    adminList = (ArrayList) data.getSerializableExtra("key_admin_list");
                    accountViewModel.updateAdminList(adminList);
                    setActionEnabled(anchor != null && LList.getCount(adminList) > 0);
                    break;
            }
        }
    }
}
