package com.mitera.bradelia.module.common.identity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.SuccessResponse;
import net.bradelia.api.SwitchIdentityRequest;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 切换 Boss / 猎头身份；CHANGE_IDENTITY_SHOW_HUNTER 为 1 时提供猎头身份；切换成功后按新身份的资料去向下一页
 */
public class ChangeIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "切换身份");
        PageViews.button(this, content, "我是 Boss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchIdentity(0);
            }
        });
        if (getIntent().getIntExtra("com.mitera.bradelia.CHANGE_IDENTITY_SHOW_HUNTER", 0) == 1) {
            PageViews.button(this, content, "我是猎头", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchIdentity(1);
                }
            });
        }
    }

    private void switchIdentity(int isHunter) {
        SwitchIdentityRequest request = new SwitchIdentityRequest(new SimpleHttpCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                T.ss("身份已切换");
                UserManager.setUserRole(ROLE.BOSS);
                IdentityRouter.routeAfterIdentityChange(ChangeIdentityActivity.this, true);
            }
        });
        request.identityType = "1";
        request.isHunter = isHunter;
        HttpLauncher.execute(request);
    }
}
