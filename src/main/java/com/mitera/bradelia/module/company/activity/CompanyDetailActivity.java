/*
 * Adds a title bar with back, follow and more buttons on top of the base brand detail screen, and
 * keeps the follow state in step with the server. The more button opens a popup with report and
 * shield entries. Reporting fetches reasons from the server, lets the user pick one, then submits
 * it. Shielding asks for confirmation and then opens the shield search screen with the brand name.
 * Follow and unfollow requests go through LikeCompanyPresenter, and the shared focusStatus field
 * (1 followed, 0 not) decides which request the follow button sends next and how it is styled.
 * bindBrandInfo relies on titleText and concernBtn, which initViews assigns, so it must run after
 * initViews.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.ListSelectDialog;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.log.WorkTasteLogger;
import com.mitera.bradelia.module.company.brand.ConcernDialogPresenter;
import com.mitera.bradelia.module.company.brand.LikeCompanyPresenter;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompaniesSearchActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.GetReportReasonRequest;
import net.bradelia.api.GetReportReasonResponse;
import net.bradelia.api.ReportBrandRequest;
import net.bradelia.api.ReportBrandResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * @description: 公司详情页
 */
@Deprecated
public class CompanyDetailActivity extends BaseCompanyDetailActivity {
    /**
     * Small title text, assigned in initViews; setTitleVisible and bindBrandInfo both dereference
     * it.
     */
    private TextView titleText;


    /**
     * Holds the most recently built popup, because a new one is created on every showMoreMenu
     * call; it stays null until the menu is first opened, which is why the report and shield
     * handlers check it before dismissing.
     */
    private PopupWindow menuPopup;
    private boolean menuShown = false;

    private MTextView concernBtn;

    protected ConcernDialogPresenter detailPresenter = new ConcernDialogPresenter();

    /**
     * 1 when the brand is followed, 0 when not. Follow-button listeners read this field at click
     * time, so each click sends the state current at that moment rather than the state when the
     * listener was set.
     */
    private int focusStatus;
    private final boolean isInitialized;

    public CompanyDetailActivity() {
        isInitialized = false;
    }

    public void reset() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_detail_titlebar;
    }

    @Override
    public void setTitleVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the title keeps its space in the bar while hidden.
        titleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        Intent intent = getIntent();
        // Without these extras, sourceType falls back to 0 and dataFrom to -1.
        sourceType = intent.getIntExtra(AppConstants.DATA_SOURCE_TYPE, 0);
        dataFrom = intent.getIntExtra(AppConstants.DATA_FROM, -1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity((Context) CompanyDetailActivity.this);
            }
        });
        titleText = (TextView) findViewById(R.id.miniTitleText);

        concernBtn = findViewById(R.id.concernBtn);
        // The user's own brand gets no follow button, and the more button is also hidden when
        // hideMore is set.
        concernBtn.setVisibility(isOwnBrand ? View.GONE : View.VISIBLE);
        View moreBtn = findViewById(R.id.more);
        moreBtn.setVisibility(isOwnBrand || hideMore ? View.GONE : View.VISIBLE);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
                WorkTasteLogger.logMoreClick();
            }
        });
    }


    /**
     * Builds a fresh popup from its layout on each call, configures the shield and report entries,
     * and shows it below the anchor.
     */
    private void showMoreMenu(View anchor) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_popup_company_detail_menu, null);
        MTextView shieldView = v.findViewById(R.id.ll_shield_company);
        // The shield entry appears only when canShieldCompany holds; otherwise it is removed from
        // the popup's layout.
        if (canShieldCompany()) {
            shieldView.setVisibility(View.VISIBLE);
            shieldView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shieldCompany();
                    WorkTasteLogger.logShieldClick();
                }
            });
        } else {
            shieldView.setVisibility(View.GONE);
        }

        // The popup is measured with unspecified constraints so it can be given the content's
        // natural width and height.
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The popup is focusable, and a non-null background is set, so outside touches and the
        // back key can dismiss it.
        menuPopup = new PopupWindow(v, v.getMeasuredWidth(), v.getMeasuredHeight(), true);
        menuPopup.setBackgroundDrawable(new ColorDrawable());

        MTextView reportView = v.findViewById(R.id.ll_company_report);
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting is a two-request chain: fetch the reason list, let the user choose one
                // in a ListSelectDialog, then send ReportBrandRequest with that reason.
                HttpLauncher.execute(new GetReportReasonRequest(new ApiRequestCallback<GetReportReasonResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("获取举报理由…");
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetReportReasonResponse> data) {
                        showReasons(data.value.reasonList);
                    }

                    private void showReasons(List<String> reasonList) {
                        // When the reason list has no entries, the user gets a try-again toast and
                        // no dialog opens.
                        if (LList.getCount(reasonList) > 0) {
                            ListSelectDialog dialog = new ListSelectDialog();
                            dialog.setListener(s -> reportBrand(s));
                            dialog.show(CompanyDetailActivity.this, reasonList);
                        } else {
                            T.ss("请稍候再试");
                        }
                    }

                    // Sends the report for the current brandId; a progress dialog covers the
                    // request, and onComplete closes it.
                    private void reportBrand(String reason) {
                        ReportBrandRequest request = new ReportBrandRequest(new ApiRequestCallback<ReportBrandResponse>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgressDialog("举报中…");
                            }

                            @Override
                            public void onSuccess(RequestExtras<ReportBrandResponse> data) {
                                // The response can arrive after the user has left the screen, so
                                // the success dialog is shown only while the activity is neither
                                // destroyed nor finishing.
                                if (!isDestroy && !isFinishing()) {
                                    new DialogUtils.DialogBuilder(CompanyDetailActivity.this).setTitle("举报成功")
                                            .setDesc("我们会尽快核查并及时与您反馈，感谢您对BOSS直聘的支持！")
                                            .setSingleButton()
                                            .setPositiveAction("好的")
                                            .build()
                                            .show();
                                }
                            }

                            @Override
                            public void onComplete() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                T.ss(error.getErrorReason());
                            }
                        });
                        // The numeric brand id is sent as its decimal string, for example 1024
                        // becomes "1024".
                        request.brandId = String.valueOf(brandId);
                        request.reason = reason;
                        HttpLauncher.execute(request);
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

                // The popup closes as soon as the reason request is launched, without waiting for
                // its response.
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
            }
        });

        // From KitKat on, the popup is aligned to the anchor's end edge and shifted 5dp left and
        // 10dp down; older versions use the plain drop-down position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            menuPopup.showAsDropDown(anchor, -Scale.dip2px(this, 5), Scale.dip2px(this, 10), Gravity.END);
        } else {
            menuPopup.showAsDropDown(anchor);
        }
    }

    /**
     * Requires loaded brand info, the server's canMask flag, and a non-empty brand name, because
     * shieldCompany passes that name to the search screen.
     */
    public boolean canShieldCompany() {
        return brandInfo != null && brandInfo.canMask && brandInfo.brand != null && !TextUtils.isEmpty(brandInfo.brand.name);
    }

    /**
     * Shows the confirmation dialog and closes the popup right away; the shield screen opens only
     * if the user confirms while the network is connected.
     */
    public void shieldCompany() {
        alertShieldCompanyDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a toast is shown and nothing is logged or opened.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showText(App.getAppContext(), "网络异常，请检查网络后重试");
                } else {
                    ShieldCompaniesSearchActivity.start(CompanyDetailActivity.this, brandInfo.brand.name);
                    WorkTasteLogger.logShieldConfirm("1");
                }
            }
        });
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }


    /**
     * A null listener means no dialog is shown. The positive button runs the given listener, and
     * the negative button only closes the dialog.
     */
    public void alertShieldCompanyDialog(View.OnClickListener listenerBottom) {
        if (listenerBottom == null) return;

        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.string_shield_company)
                .setDesc(R.string.string_shield_company_content)
                .setNegativeAction(R.string.string_think_twice)
                .setPositiveAction(R.string.string_goto_shield_company, listenerBottom)
                .build()
                .show();
    }

    @Override
    protected void bindBrandInfo(GetBrandInfoResponse response) {
        super.bindBrandInfo(response);
        final GetBrandInfoResponse.Brand brand = response.brand;
        // When the response has no brand, the title and follow button keep their current state.
        if (brand == null) return;
        titleText.setText(brand.name);

        // There are three cases: already followed (focused style, status 1), followable (unfocused
        // style, status 0), or neither, which hides the button. The first two cases set identical
        // listeners that send source 1.
        if (response.alreadyFocus) {
            concernBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFocus(focusStatus, brand.id, 1);
                }
            });
            setFocusedStyle();
            this.focusStatus = 1;
        } else {
            if (response.canFocus) {
                concernBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFocus(focusStatus, brand.id, 1);
                    }
                });
                setUnfocusedStyle();
                this.focusStatus = 0;
            } else {
                concernBtn.setVisibility(View.GONE);
            }
        }
    }

    private void setFocusedStyle() {
        concernBtn.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.bg_white_border1, null));
        concernBtn.setText("已关注");
    }

    private void setUnfocusedStyle() {
        concernBtn.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.bg_transparent_white_border, null));
        concernBtn.setText("+关注");
    }

    /**
     * focusType is the state before the click. With 0, a successful request marks the brand
     * followed; with 1, it marks the brand unfollowed. Each case broadcasts the change, updates
     * the style, and syncs focusStatus and brandInfo.alreadyFocus. Failures only show the reason,
     * so the state is unchanged.
     */
    private void toggleFocus(final int focusType, final long brandId, final int source) {
        LikeCompanyPresenter presenter = new LikeCompanyPresenter(new LikeCompanyPresenter.Callback() {
            @Override
            public void onStart2() {
                showProgressDialog("请稍候…");
            }

            @Override
            public void onSuccess5() {
                // Example: focusStatus is 0 and the user taps. NOTIFY_ADD_ITEM is sent with the
                // brand id and source, the button turns to the followed style, and focusStatus
                // becomes 1, so the next tap sends 1.
                if (focusType == 0) {
                    Intent itemInit = new Intent("com.mitera.NOTIFY_ADD_ITEM");
                    itemInit.putExtra(AppConstants.DATA_LONG, brandId);
                    itemInit.putExtra("source", source);
                    BroadcastUtils.sendBroadcast(CompanyDetailActivity.this, itemInit);
                    T.ss("关注成功");

                    // The listener is replaced so that later taps keep the same brandId and source
                    // passed to this call.
                    concernBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleFocus(focusStatus, brandId, source);
                        }
                    });
                    setFocusedStyle();
                    focusStatus = 1;
                    brandInfo.alreadyFocus = true;
                } else if (focusType == 1) {
                    Intent i = new Intent("com.mitera.NOTIFY_REMOVE_ITEM");
                    i.putExtra(AppConstants.DATA_LONG, brandId);
                    i.putExtra("source", source);
                    BroadcastUtils.sendBroadcast(CompanyDetailActivity.this, i);
                    T.ss("取消关注成功");

                    concernBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleFocus(focusStatus, brandId, source);
                        }
                    });
                    setUnfocusedStyle();
                    focusStatus = 0;
                    // brandInfo.alreadyFocus is kept equal to focusStatus, so the shared brand
                    // info reflects the latest server result.
                    brandInfo.alreadyFocus = false;
                }
            }

            @Override
            public void onComplete2() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed4(String reason) {
                T.ss(reason);
            }
        });
        // extraParam is forwarded from the base activity along with the pre-click state.
        presenter.sendLikeOrDislike(focusType, brandId, extraParam, source);
    }
}
