/*
 * Builds the edit-company screen's state from the logged-in user's boss profile, and closes the
 * screen when no user is logged in. Intent handling fills bossInfo and its first brand and seeds
 * the shared brand selection, and the brand-info callback passes bossInfo to BossInfoStore.
 */
package com.mitera.bradelia.company.module.homepage.ui;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.zalsara.lbase.util.L;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GetBrandInfoResponse;

public class EditCompanyActivity extends CompanyActivity {
    private BossInfoBean bossInfo;
    private BrandInfoBean brandInfo;

    @Override
    protected void onBrandInfoLoaded(GetBrandInfoResponse resp) {
        L.d("edit", "bossInfo: " + bossInfo);
        // bossInfo is null here only if loadUserInfo has not yet returned true.
        if (bossInfo != null) {
            BossInfoStore.setBossInfo(bossInfo);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // False means no logged-in user, so the screen closes rather than run with empty state.
        if (!loadUserInfo()) {
            ToastUtils.showText("数据异常");
            ActivityUtils.finishActivity((Context) this);
        }
    }

    private boolean loadUserInfo() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) return false;
        bossInfo = userBean.bossInfo;
        if (bossInfo != null) {
            brandInfo = LList.getElement(bossInfo.brandList, 0);
            // Seeds the selection only when none is set (zero or negative), keeping an existing
            // choice.
            if (brandInfo != null && BrandSelection.getBrandId() <= 0L) {
                BrandSelection.setBrandId(brandInfo.brandId);
            }
        }

        // Placeholders keep both fields non-null whenever this method returns true.
        if (bossInfo == null)
            bossInfo = new BossInfoBean();
        if (brandInfo == null)
            brandInfo = new BrandInfoBean();
        if (UserManager.isBoss()) {
            AnalyticsTracker.create()
                    .setAction("detail-home-page")
                    .put("p", "" + BrandSelection.getBrandId())
                    .send();
        }
        return true;
    }
}
