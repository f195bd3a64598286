/*
 * Shows a company circle screen: a collapsible header with the company name, intro, logo and a
 * blurred copy of the logo as its background, above a LabelContentLayout that is given the brand
 * id or brand list and then loads its content. onCreate reads the brand id from the intent, wires
 * the views, starts the brand load, and fires two independent count requests whose results toggle
 * the news banner and the invite dot. Users who are not bosses go through
 * ConfirmAnonymousInfoActivity before brands are fetched or the list is refreshed. Header text and
 * images arrive later through onPostSelected, and app bar scrolling switches the toolbar between a
 * white and a black icon style.
 */
package com.mitera.bradelia.module.company.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.circle.listener.CircleNavigator;
import com.mitera.bradelia.module.company.circle.listener.PostActionListener;
import com.mitera.bradelia.module.company.circle.state.NewMessageCache;
import com.mitera.bradelia.module.company.circle.view.LabelContentLayout;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CircleInviteCountRequest;
import net.bradelia.api.CircleInviteCountResponse;
import net.bradelia.api.CircleReplayCountRequest;
import net.bradelia.api.CircleReplayCountResponse;
import net.bradelia.api.GetTopicBrandListRequest;
import net.bradelia.api.GetTopicBrandListResponse;
import net.bradelia.api.bean.BrandTopicBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Implements PostActionListener and passes itself to labelContent.load, so the layout can hand
 * back the company name, intro and logo for the header.
 */
public class CircleContentActivity extends BaseActivity implements PostActionListener {

    private SimpleDraweeView bgImage;
    private MTextView companyName;
    private MTextView companyInfo;
    private SimpleDraweeView logoImage;
    private View redPoint;
    private LabelContentLayout labelContent;
    private MTextView mNewsText;
    private AppBarLayout appBarLayout;

    //双击标题栏回到顶部并展开 AppBarLayout
    private long lastBackClickTime;
    /**
     * One navigator instance backs the label layout's list clicks, its callback and the edit
     * button, so all three route through the same object.
     */
    private final CircleNavigator clickListener = new CircleNavigator(this);
    private ImageView editButton;
    /**
     * Set from the "key_brand_id" extra in onCreate; it stays 0 when the extra is absent, and
     * brand loading compares list entries against it.
     */
    private long brandId = 0;

    private Toolbar toolbar;

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        // The title starts empty, and updateToolbarStyle fills it with the company name only once
        // the header is fully collapsed.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
        setSupportActionBar(toolbar);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick();
            }
        });

        companyName = findViewById(R.id.mCompanyName);
        companyInfo = findViewById(R.id.mCompanyInfo);
        bgImage = findViewById(R.id.sdv_bg);
        logoImage = findViewById(R.id.mLogo);
        redPoint = findViewById(R.id.red_point);

        labelContent = findViewById(R.id.mLabelContent);
        labelContent.setDefCircleListClickListenerImpl(clickListener);
        labelContent.setCallBack(clickListener::onPostClick);

        mNewsText = findViewById(R.id.mMore);
        editButton = findViewById(R.id.mEdit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 900, the same request code that onActivityResult handles.
                clickListener.onPostClick(900);
            }
        });

        ImageView notifyIcon = findViewById(R.id.iv_notify);
        notifyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the invite dot right away, before the message screen opens with argument
                // 1; the news banner below opens it with 0 instead.
                redPoint.setVisibility(View.GONE);
                CircleMessageNotifyActivity.start(CircleContentActivity.this, 1);
            }
        });
        mNewsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleMessageNotifyActivity.start(CircleContentActivity.this, 0);
                mNewsText.setVisibility(View.GONE);
            }
        });

        appBarLayout = findViewById(R.id.appBarLayout);
        // The cast picks the OnOffsetChangedListener overload for the lambda.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) ->
                updateToolbarStyle(notifyIcon, appBarLayout1, verticalOffset));
    }

    /**
     * Switches the toolbar style from the scroll offset. With a total range of 300, an offset of
     * -300 counts as collapsed: it sets the black icons, dark status bar icons, the company name
     * as title and a visible divider. An offset of -120 counts as partial, giving the white icons
     * and an empty title. An offset of 0 matches neither branch, so the last style stays.
     */
    private void updateToolbarStyle(ImageView notifyIcon, AppBarLayout appBarLayout1, int verticalOffset) {
        int totalScrollRange = appBarLayout1.getTotalScrollRange();
        // Offsets are zero or negative while collapsing, so the absolute value is compared; if the
        // range is 0, an offset of 0 also counts as collapsed.
        if (Math.abs(verticalOffset) >= totalScrollRange) {
            //完全折叠
            toolbar.setTitle(companyName.getText());
            editButton.setImageResource(R.mipmap.ic_edit_black);
            notifyIcon.setColorFilter(Color.BLACK);

            setDarkStatusBarIcons();
            toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
            labelContent.setTopDividerVisibility(View.VISIBLE);

        } else if (Math.abs(verticalOffset) > 0) {
            //未完全折叠
            toolbar.setTitle("");
            notifyIcon.setColorFilter(Color.WHITE);
            editButton.setImageResource(R.mipmap.ic_edit_white);

            setLightStatusBarIcons();

            toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);
            labelContent.setTopDividerVisibility(View.INVISIBLE);
        }
        // Stores the latest offset as the layout's tag on every call, including offset 0.
        appBarLayout1.setTag(verticalOffset);
    }

    /**
     * Detects a double tap on the toolbar. With clicks at 1000 and 1150 ms, the gap is 150, which
     * is under 200, so the header expands and the list scrolls to the top. The time is updated
     * after each later click, so a third click at 1300 also counts as a double tap.
     */
    private void onTitleClick() {
        // A value of 0 means no earlier click has been recorded.
        if (lastBackClickTime == 0) {
            lastBackClickTime = System.currentTimeMillis();
        } else {
            long currentBackClickTime = System.currentTimeMillis();
            if (currentBackClickTime - lastBackClickTime < 200) {
                scrollToTop();
                // The title is cleared here because the offset listener leaves the title unchanged
                // once the bar is back at offset 0.
                toolbar.setTitle("");
            }
            lastBackClickTime = currentBackClickTime;
        }
    }

    private void scrollToTop() {
        appBarLayout.setExpanded(true);
        labelContent.scrollToTop();
    }

    /**
     * Boss users load straight from brandId; other users pass fetchBrandTopics as the follow-up
     * step to the anonymous confirmation screen.
     */
    private void loadFocusBrands() {
        if (UserManager.isBoss()) {
            labelContent.setBrandId(brandId);
            labelContent.load(this);
        } else {
            requireAnonymousConfirm(this::fetchBrandTopics);
        }
    }

    private void requireAnonymousConfirm(Runnable callback) {
        ConfirmAnonymousInfoActivity.start(this, callback, false);
    }

    private void fetchBrandTopics() {
        // The dialog is closed in onComplete.
        showProgressDialog("加载中");
        HttpLauncher.execute(new GetTopicBrandListRequest(new ApiRequestCallback<GetTopicBrandListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetTopicBrandListResponse> extras) {
                List<BrandTopicBean> brandList = extras.value.focusBrands;
                // A null list is treated as empty so the add and count below work.
                if (brandList == null) brandList = new ArrayList<>();
                boolean manualAdd = false;
                Intent argIntent = getIntent();
                // When "key_from" is 1, the incoming brand is put first if it is missing. For
                // example, brandId 42 with a fetched list of 7 and 9 becomes 42, 7, 9, and the
                // name comes from "key_brand_name".
                if (1 == argIntent.getIntExtra("key_from", 0)) {
                    if (!containsBrand(brandList)) {
                        BrandTopicBean bean = new BrandTopicBean();
                        bean.brandId = brandId;
                        bean.brandName = getIntent().getStringExtra("key_brand_name");
                        brandList.add(0, bean);
                        manualAdd = true;
                    }
                }
                //空
                if (!manualAdd && LList.getCount(brandList) == 0) {
                    T.ss("公司圈尚未开通");
                    labelContent.postDelayed(this::finishActivity, 200);
                } else {
                    labelContent.setBrandList(brandList, brandId);
                    labelContent.load(CircleContentActivity.this);
                }
            }

            private void finishActivity() {
                ActivityUtils.finishActivity(CircleContentActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    /**
     * Skips null entries and matches on brandId alone, so a duplicate id counts as present.
     */
    private boolean containsBrand(List<BrandTopicBean> brandList) {
        for (BrandTopicBean bean : brandList) {
            if (bean != null && bean.brandId == brandId) return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; code 900 asks for anonymous confirmation again
        // before refreshing the list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 900:
                    //匿名确认
                    requireAnonymousConfirm(this::refreshCircleList);
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshCircleList() {
        labelContent.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar home arrow goes through onBackPressed so the same analytics event is sent.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the super call, on every back path: the home arrow, the back key and direct
        // calls.
        AnalyticsTracker.create().setAction("com_post_esc_click").send();
    }

    private void fetchReplyCount() {
        HttpLauncher.execute(new CircleReplayCountRequest(new ApiRequestCallback<CircleReplayCountResponse>() {
            @Override
            public void onSuccess(RequestExtras<CircleReplayCountResponse> extras) {
                int replyNum = extras.value.replyNum;
                // For example, replyNum 3 shows "3条新信息 >" and makes the banner visible, while 0
                // hides it; on failure the banner is left as it was.
                mNewsText.setText(replyNum + "条新信息 >");
                mNewsText.setVisibility(replyNum > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        }));
    }

    private void fetchInviteCount() {
        HttpLauncher.execute(new CircleInviteCountRequest(new ApiRequestCallback<CircleInviteCountResponse>() {
            @Override
            public void onSuccess(RequestExtras<CircleInviteCountResponse> extras) {
                // The dot is changed only when the response reports success; otherwise it keeps
                // its current visibility.
                if (extras.value.isSuccess()) {
                    int inviteNum = extras.value.inviteNum;
                    redPoint.setVisibility(inviteNum > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed; all other keys use the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新公司名称、简介、Logo 及模糊背景
     */
    @Override
    public void onPostSelected(String companyName, String companyName2, String brandLogo) {
        this.companyName.setText(companyName);

        // The second name argument fills the intro line.
        this.companyInfo.setText(companyName2);

        logoImage.setImageURI(StringUtils2.toUri(brandLogo));
        try {
            // Requests the same logo URI again with a box blur of radius 16 for the background,
            // while the plain logo goes to logoImage.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(StringUtils2.toUri(brandLogo))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(16))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(bgImage.getController())
                    .build();
            // Any exception while building the request leaves the previous background in place.
            bgImage.setController(controller);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, the status bar becomes transparent so the header image shows
        // beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_circle_content);
        // brandId is read before initViews and loadFocusBrands, because both brand loading paths
        // use it.
        brandId = getIntent().getLongExtra("key_brand_id", 0);

        initViews();
        loadFocusBrands();
        fetchReplyCount();
        fetchInviteCount();
        // Opening the screen clears the cached new-message state and broadcasts a contacts
        // refresh.
        NewMessageCache.getInstance().clearNewMessage();
        ContactManager.broadcastContactsRefresh(this);
    }

}
