/*
 * Base class for the brand and company pages. The two launch helpers put the need-change flag, and
 * optionally the caller's extras, into the intent. onCreate restores the join info passed between
 * pages, and finishWithBrand returns RESULT_OK with a fresh VariableBrandInfo under
 * KEY_VARIABLE_BRAND_INFO.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;

import java.io.Serializable;

/**
 * 品牌/公司相关页面的基类：统一的打开方式，结果以 KEY_VARIABLE_BRAND_INFO 返回变更后的品牌
 */
public class BaseBrandActivity extends BaseActivity {
    public static final String KEY_VARIABLE_BRAND_INFO = "com.mitera.bradelia.KEY_VARIABLE_BRAND_INFO";
    /**
     * Boolean extra written by both start and launchForResult.
     */
    protected static final String KEY_NEED_CHANGE = "com.mitera.bradelia.KEY_BRAND_NEED_CHANGE";
    /** 各确认页之间传递的加入信息（品牌与公司） */
    public static final String EXTRA_JOIN_INFO = "com.mitera.bradelia.EXTRA_BRAND_JOIN_INFO";
    /** 页面自己的参数 */
    public static final String EXTRA_BUNDLE = "com.mitera.bradelia.EXTRA_BRAND_BUNDLE";

    /**
     * Never null after onCreate: it is taken from EXTRA_JOIN_INFO or, failing that, set to a new
     * empty instance.
     */
    protected VariableBrandInfo joinInfo;

    /**
     * 变更后的品牌信息
     */
    public static class VariableBrandInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public TempBrandInfo brandBean;
        /**
         * Starts as an empty bean so callers need not null-check it; brandBean has no default and
         * may be null.
         */
        public CompanyMatchBean companyBean = new CompanyMatchBean();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        joinInfo = (VariableBrandInfo) getIntent().getSerializableExtra(EXTRA_JOIN_INFO);
        // A missing or null extra gives an empty instance rather than leaving joinInfo null.
        if (joinInfo == null) {
            joinInfo = new VariableBrandInfo();
        }
    }

    /**
     * @param requestCode 小于 0 时不需要结果
     */
    public static void start(Context context, Class<? extends BaseBrandActivity> page, boolean isNeedChange, int requestCode) {
        Intent intent = new Intent(context, page);
        intent.putExtra(KEY_NEED_CHANGE, isNeedChange);
        // A code of 0 or more starts the page for a result; -1, as AuthManager passes, starts it
        // plainly.
        if (requestCode >= 0) {
            ActivityUtils.startActivityForResult(context, intent, requestCode);
        } else {
            ActivityUtils.startActivity(context, intent);
        }
    }

    /**
     * Unlike start, this copies the caller's extras into the intent first and always asks for a
     * result.
     */
    public static void launchForResult(Activity activity, Class<? extends BaseBrandActivity> page, Bundle extras,
                                       boolean isNeedChange, int requestCode) {
        Intent intent = new Intent(activity, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The flag is put after the extras, so it replaces any value the extras held under the
        // same key.
        intent.putExtra(KEY_NEED_CHANGE, isNeedChange);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    protected void finishWithBrand(TempBrandInfo brand) {
        // The result holds only the given brand; its companyBean is a new empty bean, not the
        // company from joinInfo.
        VariableBrandInfo info = new VariableBrandInfo();
        info.brandBean = brand;
        setResult(RESULT_OK, new Intent().putExtra(KEY_VARIABLE_BRAND_INFO, info));
        ActivityUtils.finishActivity(this);
    }
}
