/*
 * Shows the boss's contact list as an expandable, pull-to-refresh list fed by the
 * ContactListManager singleton, with search, filter and greeting-manager headers, a footer, a
 * collapse bar and a lazily inflated empty page. All data paths end in refreshList: local
 * broadcasts, the ContactObserver callback, loadData, collapse clicks and the completion of the
 * block-VIP status request. The first refreshList call after the view is created builds the
 * adapter and attaches the headers. onDestroyView unregisters the receiver and observer and drops
 * the adapter and view references, so the next view gets a new adapter and new headers.
 */
package com.mitera.bradelia.module.main.fragment.contacts.boss;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.service.transfer.ContactObserver;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.ContactTipBarController;
import com.mitera.bradelia.module.main.fragment.contacts.MessageReadSyncer;
import com.mitera.bradelia.module.main.fragment.contacts.UnfitPopupHelper;
import com.mitera.bradelia.module.main.fragment.contacts.UnreadContactNavigator;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.ContactItemProvider;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.TopContactBottomBinder;
import com.mitera.bradelia.module.main.fragment.contacts.base.MBaseFragment;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.module.main.fragment.manager.ContactUnreadCounter;
import com.mitera.bradelia.module.unfit.UnfitReplyManager;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.listview.ContactListViewFactory;
import com.mitera.bradelia.views.listview.F2ExpandedListView;
import com.mitera.bradelia.views.listview.F2SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.notify.PermissionChecker;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetBossBlockVipStatusRequest;
import net.bradelia.api.GetBossBlockVipStatusResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

//BOSS沟通Fragment
public class BossContactFragment extends MBaseFragment implements View.OnClickListener, ContactObserver, ContactListAdapter.OnExpandClickListener, F2ExpandedListView.CombineOrExpandListener, SwipeRefreshListView.OnPullRefreshListener {
    /**
     * Owns the tip bar found in onViewCreated; it is asked for tip bars on every resume and
     * released in both destroy callbacks.
     */
    private final ContactTipBarController contactPresenter = new ContactTipBarController();
    private final UnfitPopupHelper greetingQueue = new UnfitPopupHelper();
    /**
     * Handles the three actions added in registerReceivers: refresh the list, show the popup for
     * an unfit contact, or show the new-greeting toast.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AppConstants.RECEIVER_CONTACT_REFRESH_ACTION.equals(action)) {
                refreshList();
            } else if (AppConstants.RECEIVER_UNFIT_GEEK_ACTION.equals(action)) {
                // The unfit action carries the contact as a Serializable under DATA_ENTITY; the
                // listener rebuilds this list when the popup reports back.
                ContactBean c = (ContactBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
                greetingQueue.setContact(c);
                greetingQueue.setListener(() -> refreshFragmentList(BossContactFragment.this));
                greetingQueue.show();
            } else if (SHOW_NEW_GREETING_ACTION.equals(intent.getAction())) {
                // The toast is skipped while the unfit popup is open, so the two are never on
                // screen together; getContext() is cast to Activity for the toast.
                if (greetingQueue.isPopupShowing()) {
                    return;
                }
                UnfitReplyManager.showUnfitToast((Activity) getContext());
            }
        }

        private static void refreshFragmentList(BossContactFragment f) {
            f.refreshList();
        }
    };
    /**
     * Starts true and is cleared the first time the list is shown with unread messages, so the
     * notification-permission check runs at most once per fragment instance.
     */
    private boolean needShowTip = true;
    private final MessageReadSyncer refreshHelper = new MessageReadSyncer();
    /**
     * Sent by showNewGreeting and received only by actionReceiver above.
     */
    private static final String SHOW_NEW_GREETING_ACTION = AppConfig.ACTION_PREFIX + "ACTION_SHOW_NEW_GREETING";
    private F2SwipeRefreshListView contactList;
    private View noDataView;
    private ZPUIRoundButton gotoButton;
    private MTextView tipsView;
    private View combineView;
    private ContactListAdapter adapter;
    private TopContactBottomBinder topContactView;
    private ContactListViewFactory expandedHeader;
    private UnreadContactNavigator contactLoader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boss_contacts_tab_contacts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        registerReceivers();
        // The helpers get the activity after the receiver is registered but before any broadcast
        // can be handled on the main thread, so the popup always has an activity.
        greetingQueue.setActivity(activity);
        contactPresenter.setActivity(activity);
        contactPresenter.setTipBar((TipBar) view.findViewById(R.id.tip_bar));
        contactPresenter.refreshNoDisturbTip();
    }

    private void initViews(View view) {
        contactList = view.findViewById(R.id.contact_tab_list);
        // Passing null removes the group indicator drawable from the expandable list.
        contactList.setGroupIndicator(null);
        contactList.setCombineOrExpandListener(this);
        contactList.setOnPullRefreshListener(this);
        // The collapse bar's arrow and label are set once here; onTopChanged only changes whether
        // the bar is visible.
        combineView = view.findViewById(R.id.ll_combine);
        combineView.setOnClickListener(this);
        ImageView ivArrow = view.findViewById(R.id.iv_arrow);
        ivArrow.setImageResource(R.mipmap.ic_f2_arrow_up);
        MTextView tvBottomText = view.findViewById(R.id.tv_bottom_text);
        tvBottomText.setText(R.string.string_combine);
    }

    /**
     * Scrolls to the first row and then starts the list's delayed refresh; does nothing before the
     * view exists.
     */
    public void scrollToTop() {
        if (contactList != null) {
            contactList.scrollToPosition(0);
            contactList.startRefreshDelayed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        contactPresenter.requestContactTipBars();
        // Runs on every resume, so the stored VIP status is refetched each time the fragment comes
        // back.
        requestBlockVipStatus();
    }

    private void requestBlockVipStatus() {
        // The response value is stored on the background thread. onComplete runs after both
        // success and failure, so the contacts-refresh broadcast is sent whatever the request's
        // outcome.
        HttpLauncher.execute(new GetBossBlockVipStatusRequest(new ApiRequestCallback<GetBossBlockVipStatusResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetBossBlockVipStatusResponse> extras) {
                super.handleInChildThread(extras);
                UserGrayFeatureManager.getInstance().setBossVipStatus(extras.value);
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(RequestExtras<GetBossBlockVipStatusResponse> extras) {

            }

            @Override
            public void onComplete() {
                ContactManager.broadcastContactsRefresh(activity);
            }
        }));
    }

    /**
     * Created once and reused; the fragment listens for its expand and collapse clicks through
     * onExpandOrCombineTopContactClickListener.
     */
    private TopContactBottomBinder getTopContactView() {
        if (topContactView == null) {
            topContactView = new TopContactBottomBinder(activity);
            topContactView.setTopContactListener(this);
        }
        return topContactView;
    }

    /**
     * Nulled in onDestroyView, so a new view gets new header and footer views instead of views
     * attached to the old list.
     */
    private ContactListViewFactory getExpandedHeader() {
        if (expandedHeader == null) {
            expandedHeader = new ContactListViewFactory(activity);
        }
        return expandedHeader;
    }

    /**
     * Reads both the main and the filtered lists from the manager. The first call after the view
     * is created builds the adapter, adds three headers and a footer and sets the adapter. Later
     * calls only swap the data and notify, so the headers are never added twice.
     */
    private void refreshList() {
        ContactListManager manager = ContactListManager.getInstance();
        List<ContactBean> contacts = manager.getContacts();
        List<ContactBean> extras = manager.getFilteredContacts();
        if (adapter == null) {
            adapter = new ContactListAdapter(activity, contacts, extras, new ContactItemProvider(activity));
            adapter.setChildClickListener(getTopContactView());
            contactList.addHeader(getExpandedHeader().getSearchHeader());
            contactList.addHeader(getExpandedHeader().createFilterLayout());
            contactList.addHeader(getExpandedHeader().getGreetingManagerLayout());
            contactList.addFooter(getExpandedHeader().getFootView());
            contactList.setAdapter(adapter);
            // Sent only when the adapter is first created, which happens once per view.
            BossMessageFragment.sendInteractRefresh(activity);
        } else {
            adapter.setContacts(contacts, extras);
            adapter.notifyDataSetChanged();
        }
        // Runs after every refresh, so every group ends up expanded; a group count of 0 skips the
        // loop.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            contactList.expandGroup(i);
        }

        // Header visibility depends on both sizes; for example, 0 contacts and 3 filtered ones
        // passes (0, 3).
        getExpandedHeader().updateVisibility(LList.getCount(contacts), LList.getCount(extras));
        // The empty page depends on manager.hasContacts(), not on the two counts above.
        if (manager.hasContacts()) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Context.RECEIVER_NOT_EXPORTED exists only from API 33 and keeps other apps from delivering
     * to this receiver. Older versions use the two-argument overload. The fragment is also
     * registered as a contact observer.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_UNFIT_GEEK_ACTION);
        filter.addAction(SHOW_NEW_GREETING_ACTION);
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(actionReceiver, filter);
        }
        TransferManager.getInstance().getContactTransfer().register(this);
    }

    /**
     * Sends the action that actionReceiver answers with the unfit toast.
     */
    public static void showNewGreeting(Context context) {
        Intent intent = new Intent();
        intent.setAction(SHOW_NEW_GREETING_ACTION);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    /**
     * Observer callback: any change to a contact's last-message status rebuilds the list.
     */
    @Override
    public void onLastMessageStatusChanged() {
        refreshList();
    }

    /**
     * Toggles the manager's expanded state, rebuilds, hides the collapse bar and returns to the
     * first row.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_combine) {
            ContactListManager.getInstance().toggleExpanded();
            refreshList();
            onTopChanged(false);
            contactList.scrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void loadData() {
        Log.d("BossContactFragment", "onDisplay: ");
        refreshList();
    }

    /**
     * Does nothing until refreshList has made the adapter. The navigator is created once, given
     * fresh copies of both lists on each call, and reports the next unread item as group and child
     * positions to updateListCounts.
     */
    @Override
    public void refreshUi() {
        if (adapter == null) {
            return;
        }
        if (contactLoader == null) {
            contactLoader = new UnreadContactNavigator();
            contactLoader.setListener((groupPosition, childPosition) -> updateListCounts(groupPosition, childPosition));
        }
        ContactListManager manager = ContactListManager.getInstance();
        List<ContactBean> contacts = manager.getContacts();
        List<ContactBean> extras = manager.getFilteredContacts();
        contactLoader.setContacts(contacts);
        contactLoader.setExtraContacts(extras);
        contactLoader.selectNextUnread();
    }

    private void updateListCounts(int groupPosition, int childPosition) {
        contactList.selectChild(groupPosition, childPosition, true);
    }

    /**
     * 显示空白页
     */
    private void showEmptyView() {
        // No jobs on the logged-in user gives the release-job text and tag 2. Any job gives the
        // find-geek text and tag 1.
        boolean onFilter = !LList.isEmpty(UserManager.getJobList(UserManager.getLoginUser()));
        int emptyTip = R.string.contacts_tab_none_data_c2r;
        int emptyAction = R.string.contacts_tab_btn_release_job;
        int labelIndex = 2;
        if (onFilter) {
            emptyTip = R.string.contacts_tab_none_data_c2f;
            emptyAction = R.string.contacts_tab_btn_find_geek;
            labelIndex = 1;
        }

        // A ViewStub can be inflated only once, so the result is cached. If inflating throws, the
        // error is logged and the null checks below skip the missing views, but the list is still
        // hidden.
        if (noDataView == null) {
            View rootView = getView();
            if (rootView == null) {
                return;
            }
            try {
                ViewStub viewStub = rootView.findViewById(R.id.vs_none_data);
                noDataView = viewStub.inflate();
                gotoButton = noDataView.findViewById(R.id.btn_goto);
                tipsView = noDataView.findViewById(R.id.tv_tips);
            } catch (Exception e) {
                L.e("BossContactFragment", "syncAll empty view error.", e);
            }
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
        if (gotoButton != null) {
            gotoButton.setText(emptyAction);
            gotoButton.setTag(labelIndex);
            // The listener is replaced on every call, so it always uses the onFilter value
            // computed in this call. With jobs it broadcasts a main-tab switch to index 0; without
            // jobs it hands the publish-job URI to ProtocolHandler.
            gotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFilter) {
                        Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
                        intent.putExtra(AppConstants.DATA_INT, 0);
                        activity.sendBroadcast(intent);
                    } else {
                        new ProtocolHandler(activity, "bosszp://?type=publishjob").handle();
                    }
                }
            });
        }
        if (tipsView != null) {
            tipsView.setText(emptyTip);
        }

        contactList.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        contactList.setVisibility(View.VISIBLE);
        // The flag is cleared before the check, so even a denied permission prompt is not shown
        // again while this fragment instance lives.
        if (needShowTip && ContactUnreadCounter.getInstance().getUnreadCount() > 0) {
            needShowTip = false;
            checkNotifyPermission();
        }
    }

    /**
     * Requests notification permission only when the switch is on and notifications are currently
     * off.
     */
    private void checkNotifyPermission() {
        if (SwitchManager.isSwitch16On()) {
            if (PermissionChecker.isNotificationEnabled(activity)) {
                return;
            }
            PermissionChecker.requestNotificationPermission(activity);
        }
    }

    /**
     * The list reports whether it is at the top; the collapse bar is visible only in that state.
     */
    @Override
    public void onTopChanged(boolean isTop) {
        combineView.setVisibility(isTop ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onExpandOrCombineTopContactClickListener() {
        // The state is read before toggling, so the list scrolls to the top only when it was
        // expanded, that is, when the click collapses it.
        boolean isExpand = ContactListManager.getInstance().isExpanded();
        ContactListManager.getInstance().toggleExpanded();
        refreshList();
        if (isExpand) {
            contactList.scrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh syncs read status, and the callback then ends the refresh animation.
        refreshHelper.syncMessageRead(activity, () -> stopRefreshing());
    }

    private void stopRefreshing() {
        // Skipped once the activity is finishing, so the list is not touched while it is being
        // torn down.
        if (activity.isFinishing()) {
            return;
        }
        contactList.stopRefreshDelayed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // At fragment destruction the tip bar controller is released and the observer
        // unregistered.
        contactPresenter.release();
        TransferManager.getInstance().getContactTransfer().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contactPresenter.release();
        // Undoes registerReceivers for this view; the nulled fields make the next refreshList and
        // showEmptyView rebuild the adapter, headers and empty page.
        activity.unregisterReceiver(actionReceiver);
        TransferManager.getInstance().getContactTransfer().unregister(this);
        adapter = null;
        expandedHeader = null;
        noDataView = null;
        gotoButton = null;
        tipsView = null;
    }
}
