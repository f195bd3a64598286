/*
 * Hosts the main screen: a bottom tab bar whose tabs depend on the user's role, plus a shared
 * fragment container. initTabs fills tabFragments and tabViews in the same order, and selectTab
 * shows one fragment and hides the rest. The tab can also be changed by a tap, by an
 * AppConstants.DATA_INT extra in the launch or new intent, or by a broadcast on the same receiver
 * that also triggers the upgrade check. An AppConstants.DATA_ZP_URL extra is passed to
 * ProtocolHandler, and the message tab title is refreshed with the unread count on each resume.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lordera.upgrade.UpgradeManager;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.block.utils.DirectCallHelper;
import com.mitera.bradelia.module.main.fragment.MyPageFragment;
import com.mitera.bradelia.module.main.fragment.boss.BFindFragment;
import com.mitera.bradelia.module.main.fragment.contacts.boss.BossMessageFragment;
import com.mitera.bradelia.module.main.fragment.contacts.geek.GeekMessageFragment;
import com.mitera.bradelia.module.main.fragment.geek.F2ContainerFragment;
import com.mitera.bradelia.module.main.fragment.geek.GFindContainerFragment;
import com.mitera.bradelia.module.main.fragment.manager.ContactUnreadCounter;

import net.bradelia.api.bean.ServerGeekCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部Tab切换 F1 列表、F2 公司（牛人）、F3 消息、F4 我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** 主界面是否在前台 */
    public static boolean isVisible;

    /**
     * Index-aligned with tabViews. The boss list holds the f1, f3 and f4 fragments; other roles
     * hold f1, f2, f3 and f4.
     */
    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Position of the message tab: 1 for a boss and 2 otherwise, since it follows the
     * role-specific tabs.
     */
    private int messageTabIndex;
    /**
     * Starts at -1 so the first selectTab(0) is not skipped as a repeat.
     */
    private int selectedIndex = -1;
    /**
     * Kept so results from the call flow can be forwarded in onActivityResult.
     */
    private DirectCallHelper directCallHelper;

    private final BroadcastReceiver selectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Upgrade broadcasts re-run the check; the other action on the filter selects the tab
            // given in DATA_INT, defaulting to 0.
            if (AppConstants.RECEIVER_APP_UPGRADE_ACTION.equals(intent.getAction())) {
                checkUpgrade();
            } else {
                selectTab(intent.getIntExtra(AppConstants.DATA_INT, 0));
            }
        }
    };

    public static void open(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // An existing instance is brought to the front and gets onNewIntent instead of a new copy
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs();
        IntentFilter filter = new IntentFilter(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
        filter.addAction(AppConstants.RECEIVER_APP_UPGRADE_ACTION);
        // From Android 13 the register call takes an export flag; NOT_EXPORTED keeps other apps
        // from delivering to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(selectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(selectReceiver, filter);
        }
        // Runs after initTabs, so an index in the intent overrides the default first tab.
        handleIntent(getIntent());
        checkUpgrade();
    }

    /** 基础数据检查存下的新版本（本次启动或之前）：弹出升级提示 */
    private void checkUpgrade() {
        // Skips the check while an upgrade dialog is already showing, so repeated broadcasts do
        // not stack dialogs.
        if (!UpgradeManager.dialogShowing) {
            UpgradeManager.getInstance().checkUpgrade(this);
        }
    }

    private void initTabs() {
        boolean boss = UserManager.isBoss();
        Bundle extras = getIntent().getExtras();
        List<String> titles = new ArrayList<>();
        if (boss) {
            addTab(titles, getString(R.string.main_tab_geek), "f1", BFindFragment.newInstance(extras));
        } else {
            addTab(titles, getString(R.string.main_tab_job), "f1", GFindContainerFragment.newInstance(extras));
            addTab(titles, getString(R.string.main_tab_company), "f2", F2ContainerFragment.newInstance(null));
        }
        messageTabIndex = tabFragments.size();
        addTab(titles, getString(R.string.main_tab_message), "f3", boss ? new BossMessageFragment() : new GeekMessageFragment());
        addTab(titles, getString(R.string.main_tab_my), "f4", new MyPageFragment());

        LinearLayout tabBar = findViewById(R.id.ll_main_tab);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            tab.setText(titles.get(i));
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        selectTab(0);
    }

    private void addTab(List<String> titles, String title, String tag, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager still holds the old tab fragments. Reusing them by
        // tag avoids adding a second copy, and the newly built instance is discarded.
        Fragment old = fm.findFragmentByTag(tag);
        tabFragments.add(old != null ? old : fragment);
        titles.add(title);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra(AppConstants.DATA_INT)) {
            selectTab(intent.getIntExtra(AppConstants.DATA_INT, 0));
        }
        String url = intent.getStringExtra(AppConstants.DATA_ZP_URL);
        if (!TextUtils.isEmpty(url)) {
            new ProtocolHandler(this, url).handle();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the new extras.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 切换底部Tab，超出范围的下标忽略
     */
    public void selectTab(int index) {
        // Negative or too-large indexes and the current tab are ignored, so a repeat tap does no
        // fragment work.
        if (index < 0 || index >= tabFragments.size() || index == selectedIndex) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment f = tabFragments.get(i);
            if (i == index) {
                // Fragments are added on first selection and only shown or hidden afterwards, so
                // each keeps its state across tab switches.
                if (!f.isAdded()) {
                    ft.add(R.id.fl_main_container, f, tabTag(i));
                } else {
                    ft.show(f);
                }
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
        selectedIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
    }

    /**
     * Derives the same tags addTab looks up. For a boss, 0 gives f1, 1 gives f3 and 2 gives f4;
     * for other roles, 1 gives f2.
     */
    private String tabTag(int index) {
        if (index == messageTabIndex) return "f3";
        if (index == tabFragments.size() - 1) return "f4";
        return index == 0 ? "f1" : "f2";
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 刷新底部Tab，消息Tab带未读数
     */
    public void refreshTabs() {
        // Guards against being called before the tab views exist.
        if (messageTabIndex >= tabViews.size()) return;
        int unread = ContactUnreadCounter.getInstance().getUnreadCount();
        String title = getString(R.string.main_tab_message);
        // With 3 unread, the title becomes the message title followed by "(3)"; at 0 the plain
        // title is restored.
        tabViews.get(messageTabIndex).setText(unread > 0 ? title + "(" + unread + ")" : title);
    }

    public boolean isBossF1Selected() {
        // Index 0 is the boss list tab only for a boss, so the role is checked too.
        return UserManager.isBoss() && selectedIndex == 0;
    }

    /**
     * 对牛人发起虚拟电话
     */
    public void startVirtualCall(ServerGeekCardBean bean, String source) {
        // A new helper is made per call, replacing any earlier one.
        if (bean == null) return;
        directCallHelper = new DirectCallHelper(this);
        directCallHelper.setSecurityParams(bean.securityId, source);
        directCallHelper.setP1Value(UserManager.getUid());
        directCallHelper.setP2Value(bean.geekId);
        directCallHelper.setP3Value(bean.jobId);
        directCallHelper.setP4Value(bean.expectId);
        directCallHelper.requestPermissionAndCall();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (directCallHelper != null) {
            directCallHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Tab views carry their position as an Integer tag set in initTabs.
        if (tag instanceof Integer) {
            selectTab((Integer) tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        refreshTabs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(selectReceiver);
    }
}
