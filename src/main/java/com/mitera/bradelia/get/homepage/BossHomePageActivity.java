package com.mitera.bradelia.get.homepage;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.get.export.GetRouter;

/**
 * 社区里 Boss 的主页：按 Boss id 与 securityId 打开
 */
public class BossHomePageActivity extends BaseActivity2 {

    private long bossId;
    private String securityBossId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bossId = getIntent().getLongExtra(GetRouter.KEY_USER_ID, 0);
        securityBossId = getIntent().getStringExtra(GetRouter.KEY_SECURITY_ID);
    }

    public long getBossId() {
        return bossId;
    }

    public String getSecurityBossId() {
        return securityBossId == null ? "" : securityBossId;
    }
}
