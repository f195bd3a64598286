/*
 * Lists the brands passed in through the launching bundle and lets the user pick one or create a
 * new one. A footer row starts brand creation, unless the protection level is 2. Picking a brand
 * puts it into joinInfo briefly and opens the matching confirmation page for create or change
 * mode. The previous brand is then restored into this page's joinInfo. A RESULT_OK for request
 * code 3 selects the brand at the returned list position.
 */
package com.mitera.bradelia.module.my.activity.boss.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.boss.brand.adapter.BrandItemAdapter;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;

/**
 * 选择品牌
 */
public class ChooseBrandActivity extends BaseBrandActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The bundle key for the serializable ArrayList of TempBrandInfo shown in the list.
     */
    public static final String EXTRA_BRAND_LIST = AppConfig.KEY_PREFIX + "BUNDLE_BRAND_LIST";
    /**
     * The bundle key for an int protection level. A value of 2 blocks creating a new brand.
     */
    public static final String EXTRA_BRAND_PROTECTION = AppConfig.KEY_PREFIX + "BUNDLE_BRAND_PROTECTION";
    private BrandItemAdapter brandAdapter;
    private TempBrandInfo selectedBrand = null;
    /**
     * Read with Bundle.getInt, so it is 0 when the key is absent.
     */
    private int protectionLevel;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand);
        final Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        // Without a bundle the page closes with a toast before the list is built. The layout has
        // already been set by this point.
        if (bundle == null) {
            ActivityUtils.finishActivity(this);
            T.ss("数据异常");
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<TempBrandInfo> infoList = (ArrayList<TempBrandInfo>) bundle.getSerializable(EXTRA_BRAND_LIST);
        // The list is handed to the adapter exactly as read, with no null check.
        protectionLevel = bundle.getInt(EXTRA_BRAND_PROTECTION);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.initBackButton();
        titleView.initActionButton();
        ListView listView = findViewById(R.id.list_view);
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_choose_brand_bottom, null);
        // The footer is added before setAdapter, so the create row appears below the last brand.
        listView.addFooterView(footerView);
        brandAdapter = new BrandItemAdapter(this);
        brandAdapter.setData(infoList);
        listView.setAdapter(brandAdapter);
        footerView.findViewById(R.id.ll_create).setOnClickListener(this);
        brandAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_create) {
            // Level 2 stops creation with an explanatory toast. Any other value, including the
            // default 0, allows it.
            if (protectionLevel == 2) {
                T.ss("很抱歉，由于您所填写的公司全称被保护，无法新建其他简称。如您有疑问，请咨询客服。");
                return;
            }
            // 新建品牌
            // 打点
            AnalyticsTracker.create().setAction("build-new-brand").save();
            startPage(CreateCompanyActivity.class, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is kept in selectedBrand and then handled the same way as a selection
        // coming back through onActivityResult.
        selectedBrand = (TempBrandInfo) parent.getItemAtPosition(position);
        onBrandSelected(selectedBrand);
    }

    public void onBrandSelected(TempBrandInfo info) {
        if (info != null) {
            // The current brand is deep-copied, so it can be put back after the next page has been
            // started with the chosen brand.
            final TempBrandInfo originBrandInfo = DeepCopyUtil.deepCopy(joinInfo.brandBean);
            joinInfo.brandBean = info;
            // companyBean is not null-checked here. Its id is set to the chosen brand's comId, and
            // unlike brandBean it is not restored afterwards.
            joinInfo.companyBean.companyId = info.comId;
            // In create mode CreateJoinCompanyConfirmActivity gets IS_CREATE set to false.
            // Otherwise ChangeCompanyConfirmActivity gets IS_CREATED_BRAND set to false, because
            // the brand already exists.
            if (isCreate) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_CREATE", false);
                startPage(CreateJoinCompanyConfirmActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_CREATED_BRAND", false);
                startPage(ChangeCompanyConfirmActivity.class, bundle);
            }
            // If the copy is null, the chosen brand stays in joinInfo after the next page has been
            // launched.
            if (originBrandInfo != null) {
                joinInfo.brandBean = originBrandInfo;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {// 请求成功
            if (requestCode == 3) {
                // The position defaults to -1 when the result Intent has no position extra. The
                // item found there is used only when it is non-null.
                final int position = data.getIntExtra("position", -1);
                TempBrandInfo brandInfo = (TempBrandInfo) brandAdapter.getItem(position);
                if (brandInfo != null) {
                    onBrandSelected(brandInfo);
                }
            }
        }
    }
}
