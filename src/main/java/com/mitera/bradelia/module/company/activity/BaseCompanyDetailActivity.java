/*
 * Abstract base for the company detail page. onCreate reads the intent extras, sets the subclass's
 * layout, places CompanyDetailFragment in the content area and requests brand info. The response
 * is stored in brandInfo and pushed to the fragment through the overridable bindBrandInfo. Public
 * methods open another fragment in the bottom sheet, toggle the bottom card, trigger the
 * fragment's exposure check and show the title when the header scrolls away. Back closes an open
 * sheet before leaving the page.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.fragment.CompanyDetailFragment;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetBrandInfoRequest;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司详情页（旧版）：标题栏由子类的布局给出，内容是 CompanyDetailFragment 的卡片列表，
 * 详情在底部面板里打开；底部卡片随滚动显隐
 */
@Deprecated
public abstract class BaseCompanyDetailActivity extends BaseActivity {

    /**
     * Null until the first successful load; it is set in bindBrandInfo.
     */
    protected GetBrandInfoResponse brandInfo;
    protected long brandId;
    protected String securityId;
    /**
     * 2 为预览
     */
    public int pageType;
    /**
     * sourceType and dataFrom are not read from the intent here, so they stay 0 unless a subclass
     * assigns them. dataFrom goes to the fragment and sourceType goes into the request.
     */
    protected int sourceType;
    protected int dataFrom;
    /**
     * True only when the logged-in Boss's first brand has this page's brandId.
     */
    protected boolean isOwnBrand;
    protected boolean hideMore;
    /**
     * Copied from the logged-in user's Boss certification; it stays 0 when there is no Boss info.
     */
    protected int authStatus;
    protected String extraParam;

    private CompanyDetailFragment detailFragment;
    private View bottomSheet;
    private View bottomCard;

    protected abstract int getLayoutId();

    public abstract void setTitleVisible(boolean visible);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // readIntentExtras is overridable. If the activity is already finishing after it runs, no
        // views are built and no request is sent.
        if (isFinishing()) {
            return;
        }
        // Order matters. The layout must exist before initViews looks up its views, and the
        // fragment is created before loadBrandInfo so the result has somewhere to go.
        setContentView(getLayoutId());
        initViews();
        loadBrandInfo();
    }

    protected void readIntentExtras() {
        Intent intent = getIntent();
        // A missing brand id reads as 0. It is sent as a string, so 0 becomes "0".
        brandId = intent.getLongExtra(AppConstants.KEY_BRAND_ID, 0);
        extraParam = intent.getStringExtra("lid");
        securityId = intent.getStringExtra("securityid");
        pageType = intent.getIntExtra(AppConstants.KEY_PAGE_TYPE, 0);
        // pageType 2, the preview type, is the only value that sets hideMore.
        hideMore = pageType == 2;
        UserBean user = UserManager.getLoginUser();
        if (user != null && user.bossInfo != null) {
            authStatus = user.bossInfo.certification;
            BrandInfoBean ownBrand = LList.getElement(user.bossInfo.brandList, 0);
            // Only the first brand in the list is compared, so a Boss with several brands matches
            // only on the first. The null check keeps the flag false when no element comes back.
            isOwnBrand = ownBrand != null && ownBrand.brandId == brandId;
        }
    }

    protected void initViews() {
        bottomSheet = findViewById(R.id.fl_bottom_sheet);
        bottomCard = findViewById(R.id.fl_bottom_card);
        // Tapping the mask behind the sheet closes the sheet.
        findViewById(R.id.v_sheet_mask).setOnClickListener(v -> closeBottomSheet());
        Bundle args = new Bundle();
        args.putString(AppConstants.DATA_STRING, String.valueOf(brandId));
        args.putInt(AppConstants.DATA_FROM, dataFrom);
        detailFragment = CompanyDetailFragment.newInstance(args);
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, but that change can be lost if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, detailFragment).commitAllowingStateLoss();
    }

    private void loadBrandInfo() {
        GetBrandInfoRequest request = new GetBrandInfoRequest(new ApiRequestCallback<GetBrandInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBrandInfoResponse> data) {
                // The isDestroy check skips binding when the response arrives after the page is
                // gone.
                if (data.value != null && !isDestroy) {
                    bindBrandInfo(data.value);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure only shows a toast; brandInfo stays null and the fragment keeps whatever
                // it had.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.brandId = String.valueOf(brandId);
        request.lid = extraParam;
        request.securityId = securityId;
        request.sourceType = sourceType;
        HttpLauncher.execute(request);
    }

    /**
     * Subclasses that override this should call super to keep brandInfo and the fragment in sync.
     */
    protected void bindBrandInfo(GetBrandInfoResponse response) {
        brandInfo = response;
        if (detailFragment != null) {
            detailFragment.updateBrandInfo(response);
        }
    }

    /**
     * 在底部面板里打开详情
     */
    public void showFragment(Fragment fragment) {
        // Each call replaces the previous sheet fragment instead of stacking it, so back closes
        // the sheet rather than popping fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_sheet_content, fragment).commitAllowingStateLoss();
        bottomSheet.setVisibility(View.VISIBLE);
    }

    public void closeBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.setVisibility(View.GONE);
        }
    }

    public void onContentLoaded() {
        if (detailFragment != null) {
            detailFragment.checkExposure();
        }
    }

    /**
     * GONE means this page has no card. showBottomCard and hideBottomCard switch only between
     * VISIBLE and INVISIBLE, so they never make a GONE card appear.
     */
    public boolean hasBottomCard() {
        return bottomCard != null && bottomCard.getVisibility() != View.GONE;
    }

    public void showBottomCard() {
        if (hasBottomCard()) {
            bottomCard.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomCard() {
        if (hasBottomCard()) {
            bottomCard.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 头部滚出屏幕后标题栏显示公司名
     */
    public void setHeaderScrolledOut(boolean scrolledOut) {
        // The subclass decides how the title changes; the argument is true once the header has
        // left the screen.
        setTitleVisible(scrolledOut);
    }

    public long getBrandId() {
        return brandId;
    }

    @Override
    public void onBackPressed() {
        // An open sheet takes the first back press, and the page closes only on a later press.
        if (bottomSheet != null && bottomSheet.getVisibility() == View.VISIBLE) {
            closeBottomSheet();
            return;
        }
        super.onBackPressed();
    }
}
