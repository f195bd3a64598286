/*
 * Wraps the Intent that opened the company homepage and reads its extras, each getter falling back
 * to an empty string, zero or false when no intent is set. The derived checks build on one
 * another: isBrandPage combines the brand and company id extras with the "key_sf" code and login
 * state, and isBrandOnlyMode, isVisitorMode and getCachedBrandId all consult it. The brand id is
 * resolved lazily and cached. Replacing the intent through setIntent keeps any positive cached id,
 * so clear is the way to drop both.
 */
package com.mitera.bradelia.company.module.homepage.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

/**
 * 公司主页入参上下文
 */
public class CompanyIntentParams {
    private Intent intent;
    /**
     * Brand id resolved by getCachedBrandId; any value of zero or below counts as not yet
     * resolved.
     */
    private long cachedBrandId;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void clear() {
        intent = null;
        cachedBrandId = 0L;
    }

    public String getSecurityId() {
        // With an intent set, a missing extra yields null from getStringExtra, not the empty
        // string used when there is no intent.
        return intent == null ? "" : intent.getStringExtra("securityid");
    }

    public String getEncryptBrandId() {
        return intent == null ? "" : intent.getStringExtra("encryptBrandId");
    }

    public String getBrandId() {
        return intent == null ? "" : intent.getStringExtra("brandId");
    }

    public String getComId() {
        return intent == null ? "" : intent.getStringExtra("comId");
    }

    public int getTypeFrom() {
        return intent != null ? intent.getIntExtra("key_type_from", 0) : 0;
    }

    public int getSourceFlag() {
        // Falls back to 0 when no intent is set but to -1 when the intent lacks the extra.
        return intent == null ? 0 : intent.getIntExtra(AppConstants.KEY_SOURCE_FLAG, -1);
    }

    /**
     * True only for typeFrom 1, 3 or 4; 5 and every other value, including the 0 default, give
     * false.
     */
    public boolean isSpecialEntry() {
        int typeFrom = getTypeFrom();
        if (typeFrom == 5) {
            return false;
        } else {
            return typeFrom == 1 || typeFrom == 3 || typeFrom == 4;
        }
    }

    public long getCachedBrandId() {
        // Re-resolves on every call while the cache is 0 or negative, so an intent without a brand
        // id is read again each time.
        if (cachedBrandId <= 0) {
            // -1 when the intent lacks the long brand id extra, 0 when there is no intent.
            cachedBrandId = intent != null ? intent.getLongExtra(AppConstants.KEY_BRAND_ID, -1L) : 0;
            // On a brand page the string "brandId" extra overrides the long one; e.g. brandId
            // "123" with comId "45" caches 123.
            if (isBrandPage() && !TextUtils.isEmpty(getBrandId())) {
                cachedBrandId = (LText.getLong(getBrandId()));
            }
        }
        return cachedBrandId;
    }

    /**
     * A value of zero or below is replaced on the next getCachedBrandId call.
     */
    public void setCachedBrandId(long cachedBrandId) {
        this.cachedBrandId = cachedBrandId;
    }

    public String getTopicId() {
        return intent == null ? "" : intent.getStringExtra("key_topic_id");
    }

    public String getSourceTag() {
        return intent == null ? "" : intent.getStringExtra(AppConstants.KEY_SOURCE_TAG);
    }

    public String getSfCode() {
        return intent == null ? "" : intent.getStringExtra("key_sf");
    }

    public boolean hasNewJob() {
        return intent != null && intent.getBooleanExtra("hasNewJob", false);
    }

    public int getSourceType() {
        return intent != null ? intent.getIntExtra("sourceType", 0) : 0;
    }

    public boolean isBrandPage(){
       String comId = getComId();
        // Both the brand id and company id extras must be non-empty.
        boolean brandFrom = !TextUtils.isEmpty(getBrandId()) && !TextUtils.isEmpty(comId);
        // The sf code "9" counts as a brand page only for a logged-in user.
        boolean specFrom = TextUtils.equals(getSfCode(), "9") && UserManager.isLoggedIn();
        return brandFrom || specFrom;
    }

    public boolean isBrandOnlyMode(){
        boolean brandChanged = isBrandPage();
        // With sf code "9" this is false even when the logged-in check made isBrandPage true, so
        // only the brand-and-company-id route yields true.
        if(TextUtils.equals(getSfCode(), "9")){
            return false;
        }else {
            return brandChanged;
        }
    }
    /**
     * 页面模式
     */
    public int getPageType() {
        return intent != null ? intent.getIntExtra(AppConstants.KEY_PAGE_TYPE,0) : 0;
    }

    /**
     * 是否是预览页面
     *
     * @return 是否是预览页面
     */
    public boolean isPreviewType() {
        return getTypeFrom() == 2;
    }

    /**
     * 是否不匹配的品牌
     *
     * @return 是否不匹配的品牌
     */
    public boolean isBrandMismatch() {
        boolean isBrandMismatch = false;
        if (UserManager.isLoggedIn()) {
            UserBean userBean = UserManager.getLoginUser();
            if (userBean != null && userBean.bossInfo != null) {
                // Only the first brand in the boss's brand list is compared.
                BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
                long inBrandId = getCachedBrandId();
                // A zero cached id never counts as a mismatch.
                if (brandInfoBean != null && inBrandId != 0 && inBrandId != brandInfoBean.brandId) {
                    isBrandMismatch = true;
                }
            }
        }
        return isBrandMismatch;
    }


    /**
     * 是否访客模式
     */
    public boolean isVisitorMode(){
        if(isBrandPage()){
            return false;
        }
        // Reached with sf code "9" only when the user is logged out, since isBrandPage already
        // covered the logged-in case; such an entry is still not visitor mode.
        if(TextUtils.equals(getSfCode(), "9")){
            return false;
        }
        return !UserManager.isLoggedIn();
    }

}
