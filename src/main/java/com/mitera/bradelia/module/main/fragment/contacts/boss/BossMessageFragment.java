/*
 * Builds the boss message page: the toolbar actions for scan, notices and, when enabled, group
 * chat, set on both mainToolBar and fakeToolBar, plus the tab list of contact manager, an optional
 * interact tab and any progress tabs. The interact fragment comes from BossViewNavigator and is
 * cached on first success; default-index and tab-selection calls go to it. A receiver refreshes
 * the pages or the interact sub-pages on local broadcasts. updateUnreadBadge shows a one-time
 * guide dialog for the greeting-question feature.
 */
package com.mitera.bradelia.module.main.fragment.contacts.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EntranceFlagBroadcaster;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.group.activity.MainGroupActivity;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.ContactManagerFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.util.ProgressFragmentFactory;
import com.mitera.bradelia.module.my.activity.BossGreetingQuestionReplyFeatureOverviewActivity;
import com.mitera.bradelia.module.scan.YellowPageScanHelpActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.chat.ChatBottomFunctionView;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

public class BossMessageFragment extends BaseContactFragment {
    /**
     * Prefix of the preference key; updateUnreadBadge appends the uid and role, so the guide is
     * tracked for each user and role.
     */
    private static final String greetingReplyGuideKey = AppConstants.PACKAGE_NAME + ".GREETING_REPLY_SETTING_GUIDE";
    /**
     * Registered in initViews through the array overload; REFRESH_SHOW_POP_ACTION is sent by
     * sendInteractRefresh.
     */
    private static final String[] interactActions = {AppConstants.REFRESH_F2_INTERACT_TAB_CHANGE_ACTION, AppConstants.REFRESH_SHOW_POP_ACTION};
    private MainToolBar.ToolBarAction notifyAction;
    /**
     * Created eagerly; it is always the first tab and is reset in onPageReset.
     */
    private ContactManagerFragment contactManagerFragment = new ContactManagerFragment();
    private BaseInteractFragment interactFragment;

    private BroadcastReceiver contactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The interact sub-pages refresh only when tabs exist, an interact fragment is
            // available and at least one entrance extra is true; the two extras default to false.
            if (LText.equal(AppConstants.REFRESH_F2_INTERACT_TAB_CHANGE_ACTION, action) && !LList.isEmpty(tabFragments)) {
                BaseInteractFragment baseInteractFragment = getInteractFragment();
                if (baseInteractFragment != null) {
                    boolean showIseeEntrance = intent.getBooleanExtra(EntranceFlagBroadcaster.extraShowIseeEntrance, false);
                    boolean showRefinedGeekEntrance = intent.getBooleanExtra(EntranceFlagBroadcaster.extraShowRefinedGeekEntrance, false);
                    if (showIseeEntrance || showRefinedGeekEntrance) {
                        baseInteractFragment.refreshSubInteractFragment();
                    }
                }
            }
            // Checked independently of the branch above, so a contacts refresh always refreshes
            // the pages.
            if (LText.equal(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION, action)) {
                refreshPages();
            }
        }
    };

    @Override
    protected void initViews(View rootView) {
        // The toolbar actions are set up before the receiver can fire.
        setupPages();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        BroadcastUtils.registerReceiver(activity, filter, contactReceiver);
        // The same receiver is registered for the refresh action through a filter and for
        // interactActions through the array overload.
        BroadcastUtils.registerReceiver(activity, contactReceiver, interactActions);
    }

    private void setupPages() {
        // The capacity is only an initial size; the list holds two or three actions.
        List<MainToolBar.ToolBarAction> resAction = new ArrayList<>(1);
        //扫一扫
        resAction.add(new MainToolBar.ToolBarAction(R.mipmap.ic_action_scan_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YellowPageScanHelpActivity.start(activity, "4");
                // The scan click writes 10 under a key made from SHOW_CONTACT_POP_KEY plus the
                // current uid.
                String key = AppConstants.SHOW_CONTACT_POP_KEY + UserManager.getUid();
                SP.get().putInt(key, 10);
            }
        }, "scan"));
        // Kept as a field so its own click can clear its badge and redraw both toolbars.
        notifyAction = new MainToolBar.ToolBarAction(R.mipmap.ic_action_notify_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(AppConstants.DATA_FROM, 2);
                NoticeActivity.start(activity, bundle);
                notifyAction.badgeText = null;
                mainToolBar.refresh();//刷新toolbar
                fakeToolBar.refresh();
            }
        }, "message");
        resAction.add(notifyAction);
        //工作群胶囊
        if (SwitchManager.isGroupChatEnabled()){
            resAction.add(new MainToolBar.ToolBarAction(R.mipmap.ic_action_group_chat_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainGroupActivity.start(activity);
                }
            }));
        }
        // Both toolbars get the same list, so they show the same actions.
        mainToolBar.setActions(resAction);
        fakeToolBar.setActions(resAction);
    }

    @Override
    protected List<BaseContactTabFragment> createTabFragments() {
        List<BaseContactTabFragment> fragments = new ArrayList<>();
        fragments.add(contactManagerFragment);
        BaseInteractFragment baseInteractFragment = getInteractFragment();
        if (baseInteractFragment != null) {
            fragments.add(baseInteractFragment);
        }
        ProgressFragmentFactory.addProgressTab(fragments);
        return fragments;
    }

    @Override
    public void onPageReset() {
        super.onPageReset();
        contactManagerFragment.reset();
    }

    private BaseInteractFragment getInteractFragment() {
        // The result is cached only when it is a BaseInteractFragment; otherwise null is returned
        // and the lookup is retried on the next call.
        if (interactFragment == null) {
            Fragment interactFragmentTmp = BossViewNavigator.getInteractFragment();
            if (interactFragmentTmp instanceof BaseInteractFragment) {
                interactFragment = (BaseInteractFragment) interactFragmentTmp;
            }
        }
        return interactFragment;
    }

    @Override
    public int getDefaultTabIndex() {
        BaseInteractFragment baseInteractFragment = getInteractFragment();
        if (baseInteractFragment != null) {
            return baseInteractFragment.getDefaultIndex();
        } else {
            return 0;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    public void updateUnreadBadge() {
        // Shows nothing unless a greeting-question config exists, the user has at least one job,
        // the guide flag is unset and ChatBottomFunctionView allows setting a question.
        if (UserGrayFeatureManager.getInstance().getGreetingQuestion() == null) {
            return;
        }
        if (LList.isEmpty(UserManager.getJobList(UserManager.getLoginUser()))) {
            return;
        }
        boolean hasGuide = SP.get().getBoolean(greetingReplyGuideKey + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), false);
        if (!hasGuide && ChatBottomFunctionView.canSetGreetingQuestion()) {
            // The flag is stored before the dialog appears, so the guide is shown at most once per
            // user and role, however the dialog is closed.
            SP.get().putBoolean(greetingReplyGuideKey + "_" + UserManager.getUid() + "_" + UserManager.getUserRole().get(), true);
            Uri uri = StringUtils2.getResourceUri(R.mipmap.bg_greeting_reply_dialog_banner);
            DialogUtils.ImageParams imageParams = new DialogUtils.ImageParams(1, uri, 0.5f);
            new DialogUtils.DialogBuilder(activity)
                    .setDoubleButton()
                    .setTitle("设置新招呼问题，沟通更高效")
                    .setDesc("您获得免费的新功能特权，让牛人在打招呼时，对您关注的问题优先作答，提升沟通效率")
                    .setImageParams(imageParams)
                    .setNegativeAction(R.string.string_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons log the same click action; p is 2 for cancel and 1 for
                            // the positive button, which opens the feature overview.
                            AnalyticsTracker.create().setAction("chat-question-sg-click").put("p", "2").send();
                        }
                    })
                    .setPositiveAction("去看看", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.create().setAction("chat-question-sg-click").put("p", "1").send();
                            BossGreetingQuestionReplyFeatureOverviewActivity.start(activity, true);
                        }
                    })
                    .build()
                    .show();
            // The show event is logged each time the dialog is built.
            AnalyticsTracker.create().setAction("chat-question-sg").send();
        }
    }

    /**
     * Package-private; BossContactFragment calls it when it first creates its adapter.
     */
    static void sendInteractRefresh(Context context) {
        Intent intent = new Intent(AppConstants.REFRESH_SHOW_POP_ACTION);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    @Override
    public void onTabSelected(int position) {
        super.onTabSelected(position);
        // Uses the field, not the getter, so the index is forwarded only if the interact fragment
        // was already created.
        if (interactFragment != null) {
            interactFragment.setTabIndex(position);
        }
    }

    @Override
    public void destroy() {
        // contactReceiver is unregistered through both overloads, matching the two registrations
        // in initViews.
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{contactReceiver});
        BroadcastUtils.unregisterReceiver(activity, contactReceiver);
    }
}
