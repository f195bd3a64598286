/*
 * Shows a read-only summary of a brand passed in through the launching Intent. onCreate reads the
 * BrandInfoBean extra first and quits before any layout is set if it is absent. initViews then
 * copies its fields into the views. The company full name is the one exception: it is read from
 * the logged-in user's boss info, not from the brand. createIndustryTag builds the single industry
 * chip added to the flexbox.
 */
package com.mitera.bradelia.module.my.activity.boss.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

public class BrandInfoShowActivity extends BaseActivity {

    private BrandInfoBean brandInfo;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The brand arrives as a Serializable extra under AppConstants.DATA_ENTITY. If the key is
        // missing or holds another type, the cast or the lookup leaves this null.
        brandInfo = (BrandInfoBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // The method returns before setContentView, so a missing brand shows a toast and closes
        // the page without ever inflating the layout. initViews reads brandInfo directly, so it
        // relies on this guard.
        if (brandInfo == null) {
            T.ss("数据异常");
            ActivityUtils.finishActivity(this);
            return;
        }
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_show_brand_info);
        initViews();
    }

    private void initViews() {
        // 标题栏
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("公司信息");
        titleView.setBackAction("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(BrandInfoShowActivity.this);
            }
        });

        FlexboxLayout industryLayout = findViewById(R.id.fl_industry_tags);
        MTextView bName = findViewById(R.id.tv_brand_name);
        MTextView bUserCount = findViewById(R.id.tv_brand_user_count);
        MTextView cName = findViewById(R.id.tv_full_company);
        MTextView finance = findViewById(R.id.tv_finance);
        MTextView website = findViewById(R.id.tv_website);
        SimpleDraweeView logo = findViewById(R.id.iv_logo);

        // 行业标签
        if (!TextUtils.isEmpty(brandInfo.industryName)) {
            // At most one tag is added, and only for a non-empty industry name. With no industry,
            // the flexbox stays empty.
            industryLayout.addView(createIndustryTag(brandInfo.industryName));
        }
        // 公司名称
        bName.setText(brandInfo.brandName);
        // 人数规模
        bUserCount.setText(brandInfo.brandScaleName);
        // 公司全称
        UserBean userBean = UserManager.getLoginUser();
        // The full name depends on the login session rather than on brandInfo. With no logged-in
        // user or no boss info, the view keeps its layout default.
        if (userBean != null && userBean.bossInfo != null) {
            cName.setText(userBean.bossInfo.companyFullName);
        }
        // 融资
        finance.setText(brandInfo.stageName);
        // logo
        logo.setImageURI(StringUtils2.toUri(brandInfo.brandLogo));
        // 网站
        website.setText(brandInfo.website);
    }

    private MTextView createIndustryTag(String name) {
        MTextView textView = new MTextView(BrandInfoShowActivity.this);
        textView.setText(name);
        textView.setTextColor(ContextCompat.getColor(BrandInfoShowActivity.this, R.color.text_c2));
        // The size uses COMPLEX_UNIT_DIP, so it follows screen density but not the user's
        // font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return textView;
    }
}
