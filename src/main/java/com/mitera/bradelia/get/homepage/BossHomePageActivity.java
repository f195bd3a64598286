/*
 * Shows a Boss home page: the launching intent supplies the id, security id and source, a header
 * view shows the profile, and an info fragment sits below it. loadBasicInfo fills both from one
 * basic-info request. It runs on create, whenever an activity result returns RESULT_OK, and
 * whenever the refresh broadcast arrives. The receiver is registered in onCreate and unregistered
 * in onDestroy. profileVo keeps the latest profile for other components to read through the
 * getters.
 */
package com.mitera.bradelia.get.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.homepage.fragment.BossInfoFragment;
import com.mitera.bradelia.get.homepage.widget.BossHomePageHeaderView;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossHomepageBasicInfoRequest;
import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 社区里 Boss 的主页：按 Boss id 与 securityId 打开，头部显示资料，下方是作者信息；
 * 编辑页保存后（返回结果或刷新广播）重新加载
 */
public class BossHomePageActivity extends BaseActivity2 {

    private long bossId;
    private String securityBossId;
    private int from;
    private BossHomePageHeaderView headerView;
    private BossInfoFragment infoFragment;
    private BossHomepageBasicInfoResponse.BossProfileVo profileVo;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadBasicInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id or source extra becomes 0; the security id may be null and is normalized
        // later by getSecurityBossId.
        bossId = getIntent().getLongExtra(GetRouter.KEY_USER_ID, 0);
        securityBossId = getIntent().getStringExtra(GetRouter.KEY_SECURITY_ID);
        from = getIntent().getIntExtra(GetRouter.KEY_FROM, 0);
        setContentView(R.layout.get_activity_boss_home_page);
        headerView = findViewById(R.id.boss_home_header);
        headerView.setBaseActivity(this);
        infoFragment = BossInfoFragment.newInstance();
        // commitNow adds the fragment synchronously, so it is attached before loadBasicInfo can
        // call refreshInfo on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_boss_home_content, infoFragment).commitNow();
        BroadcastUtils.registerReceiver(this, refreshReceiver, BossHomeManager.refreshBaseInfoAction);
        loadBasicInfo();
    }

    private void loadBasicInfo() {
        BossHomepageBasicInfoRequest request = new BossHomepageBasicInfoRequest(new ApiRequestCallback<BossHomepageBasicInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossHomepageBasicInfoResponse> extras) {
                // Each success overwrites the cached profile, and the header and fragment are
                // refreshed from the same response; isSelf is evaluated anew each time.
                profileVo = extras.value.bossProfileVo;
                headerView.bindProfile(profileVo, isSelf());
                infoFragment.refreshInfo(extras.value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Sent as a decimal string, e.g. 12345 becomes "12345", and 0 when the intent carried no
        // id.
        request.bossId = String.valueOf(bossId);
        request.securityId = getSecurityBossId();
        HttpLauncher.execute(request);
    }

    private boolean isSelf() {
        // Counts as self only when someone is logged in and their uid equals the page's bossId.
        return UserManager.isLoggedIn() && UserManager.getUid() == bossId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies; only RESULT_OK triggers a reload, so a cancelled editor
        // leaves the page as it is.
        if (resultCode == RESULT_OK) {
            loadBasicInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(this, refreshReceiver);
    }

    public long getBossId() {
        return bossId;
    }

    public String getSecurityBossId() {
        // Maps null to an empty string, so the request never carries a null securityId.
        return securityBossId == null ? "" : securityBossId;
    }

    /**
     * Null until the first successful load.
     */
    public BossHomepageBasicInfoResponse.BossProfileVo getProfileVo() {
        return profileVo;
    }

    /** 打开来源 */
    public String getSchoolId() {
        return String.valueOf(from);
    }

    /**
     * Returns 0 until the header has been laid out, as View.getHeight does before layout.
     */
    public int getTitleParentHeight() {
        return headerView.getHeight();
    }
}
