/*
 * Shows the wallet screen as a two-page pager holding a wallet page and a purchase-record page.
 * The title bar has a back icon and, for boss users only, an invoice action that opens the invoice
 * record list in a web view. onCreate sets up the title bar and then calls initTabs. initTabs
 * styles the tab strip, installs a fixed two-fragment adapter, binds the strip to the pager and
 * logs an analytics event whenever the purchase-record page is selected. A one-time pre-draw
 * listener then sizes the tab indicator from the measured strip width and the text width of the
 * first tab.
 */
package com.mitera.bradelia.business.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.wallet.fragment.PurchaseRecordFragment;
import com.mitera.bradelia.business.wallet.fragment.WalletManageFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import zpui.lib.ui.utils.DensityUtils;

public class WalletActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(BusinessResources.LayoutRes.business_activity_wallet);

        AppTitleView titleView = findViewById(BusinessResources.IdRes.title_view);
        titleView.setTitle("钱包/购买记录");

        // Only boss users get the invoice action; everyone else sees just the title and the back
        // icon.
        if (UserManager.isBoss()) {
            titleView.setActionButton("开发票", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WalletActivity.this, WebViewActivity.class);
                    // The web view reads its page address from the "DATA_URL" extra, here the
                    // invoice record list page.
                    intent.putExtra("DATA_URL", ApiUrls.invoiceRecordListPage);
                    ActivityUtils.startActivity(WalletActivity.this, intent);
                    AnalyticsTracker.create()
                            .setAction("require-receipt")
                            .send();
                }
            });
        }

        titleView.setActionIcon("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(WalletActivity.this);
            }
        });

        // initTabs must run after setContentView, because it looks up the tab strip and pager in
        // the inflated layout.
        initTabs();
    }

    private void initTabs() {
        final PagerSlidingTabStrip2 tabs = findViewById(BusinessResources.IdRes.tabs);
        tabs.setShouldExpand(true);
        tabs.setDividerColor(0X0);
        tabs.setUnderlineHeight(getResources().getDimensionPixelSize(BusinessResources.DimenRes.app_divider));
        tabs.setUnderlineColor(Color.parseColor("#dcdcdc"));
        tabs.setTextSize(DensityUtils.dp2px(this, 15));
        tabs.setSelectedTabTextSize(DensityUtils.dp2px(WalletActivity.this, 15));
        tabs.setTextColor(Color.parseColor("#c3c3c3"));
        tabs.setSelectedTextColor(Color.parseColor("#797979"));
        tabs.setIndicatorHeight(DensityUtils.dp2px(this, 3));
        tabs.setIndicatorColor(getResources().getColor(BusinessResources.ColorRes.app_green));
        tabs.setVisibility(View.VISIBLE);

        ViewPager walletViewPager = findViewById(BusinessResources.IdRes.walletViewPager);
        walletViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the wallet page; any other position is the purchase-record page,
                // and with getCount fixed at 2 that can only be position 1.
                return position == 0 ? WalletManageFragment.newInstance() : PurchaseRecordFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "钱包" : "购买记录";
            }
        });
        walletViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only selecting index 1, the purchase-record page, sends an event; returning to
                // the wallet page sends nothing.
                if (i == 1) {
                    AnalyticsTracker.create()
                            .setAction("check-buy-record")
                            .send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabs.setViewPager(walletViewPager);
        // The screen always opens on the wallet page.
        walletViewPager.setCurrentItem(0);

        // A pre-draw listener runs after measurement, so getMeasuredWidth below returns the real
        // strip width rather than zero.
        tabs.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                boolean success = false;
                LinearLayout tabsStrip = tabs.getTabContainer();
                // The tab views may not exist yet, or the first child may not be a TextView; in
                // either case the fixed 40dp fallback below is used instead.
                if (tabsStrip.getChildCount() > 0 && tabsStrip.getChildAt(0) instanceof TextView) {
                    TextPaint paint = ((TextView) tabsStrip.getChildAt(0)).getPaint();
                    Rect bounds = new Rect();
                    String tabText = "钱包";
                    paint.getTextBounds(tabText, 0, tabText.length(), bounds);
                    int textWidth = bounds.width();
                    int tabWidth = tabs.getMeasuredWidth() / 2;
                    // Worked example: a 1080px strip gives two 540px tabs. If "钱包" measures 60px,
                    // the offset is (540 - 60) / 4 = 120px.
                    tabs.setIndicatorLeftRightOffset((tabWidth - textWidth) / 4);
                    success = true;
                }

                if (!success) {
                    tabs.setIndicatorLeftRightOffset(DensityUtils.dp2px(getApplicationContext(), 40));
                }

                // Removing the listener makes this sizing run only once; returning true lets the
                // current frame draw.
                tabs.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    protected boolean isStatusBarImmersive() {
        return true;
    }
}
