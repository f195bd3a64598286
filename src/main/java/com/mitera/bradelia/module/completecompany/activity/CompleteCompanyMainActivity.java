/*
 * A company brand profile screen that lets a boss review how complete the brand page is, jump to a
 * preview, and invite colleagues to help fill it in. On creation it binds views and starts a
 * server check of edit permission; on every resume it reloads the brand data, maps it into a
 * ServerCompanyBean on the request's worker thread, and stores it in the shared
 * CompanyProfileHolder singleton. Every section view, the progress text and the tips are then
 * refreshed from that holder rather than from the response. Leaving through the back button or
 * back key clears the holder.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.dialog.ColleagueWelfareDialog;
import com.mitera.bradelia.module.company.dialog.MateInviteDialog;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.company.entity.CompanyBaseInfoBean;
import com.mitera.bradelia.module.company.views.AppIntroduceView;
import com.mitera.bradelia.module.company.views.CompanyBaseInfoView;
import com.mitera.bradelia.module.company.views.CompanyCompleteProgressView;
import com.mitera.bradelia.module.company.views.CompanyIntroduceView;
import com.mitera.bradelia.module.company.views.CompanyPhotoView;
import com.mitera.bradelia.module.company.views.CompanyWelfareView;
import com.mitera.bradelia.module.company.views.SeniorIntroduceView;
import com.mitera.bradelia.module.company.views.WorkExpInfoView;
import com.mitera.bradelia.module.completecompany.CompanyProfileHolder;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.BossEditCompanyInfoRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetBrandCompleteAllowRequest;
import net.bradelia.api.GetBrandCompleteAllowResponse;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.GetMateBrandListRequest;
import net.bradelia.api.GetMateBrandListResponse;
import net.bradelia.api.ShareInviteCompleteRequest;
import net.bradelia.api.bean.ServerCompanyBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Content stays partly hidden until the first successful brand load: edit and preview start GONE
 * and are shown only by showContent. The holder must be filled before refreshUi runs.
 */
public class CompleteCompanyMainActivity extends BaseActivity {

    // 顶部进度
    private CompanyCompleteProgressView progressView;
    /**
     * Shows the completion percentage as "完善程度N%". The next field shows the single tip chosen by
     * getProgressTip.
     */
    private MTextView tvProgress;
    private MTextView tvProgressDesc;
    /**
     * Title switches between an edit and a complete wording depending on whether the holder
     * reports the base info as complete.
     */
    private MTextView titleText;
    /**
     * Opens the work experience screen. The next field is the banner around it, visible only in
     * the state described in refreshUi.
     */
    private MTextView addNowText;
    private RelativeLayout workExpTip;


    // 各模块
    private CompanyBaseInfoView baseInfoView;
    private CompanyIntroduceView introduceView;
    private CompanyWelfareView welfareView;
    private CompanyPhotoView photoView;
    private AppIntroduceView appIntroduceView;
    private SeniorIntroduceView seniorIntroduceView;
    private WorkExpInfoView workExpInfoView;

    /**
     * Both are flipped by showContent on a successful load: the scroll view becomes VISIBLE and
     * the empty image GONE.
     */
    private ScrollView scrollView;
    private ImageView emptyImage;

    // 编辑 / 预览
    private MTextView editText;
    /**
     * Assigned in initClickListeners, not initViews, so initViews can only hide them after
     * initClickListeners has run.
     */
    private MTextView previewText;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Launches this screen with no extras; the brand id is always derived from the logged-in user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CompleteCompanyMainActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company);
        // Order matters: initClickListeners assigns editText and previewText, and initViews calls
        // setVisibility on them, so swapping these two calls would dereference null fields.
        initClickListeners();
        initViews();
        // Runs once per creation, while loadCompanyInfo runs from onResume. The permission check
        // and the first data load are therefore independent requests that can both be in flight.
        loadEditPermission();
    }

    /**
     * 前置校验
     */
    private void loadEditPermission() {
        // Asks the server whether the current user may edit the brand page, with a blocking
        // progress dialog while it runs.
        GetBrandCompleteAllowRequest request = new GetBrandCompleteAllowRequest(new ApiRequestCallback<GetBrandCompleteAllowResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("检查编辑权限…");
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandCompleteAllowResponse> requestExtras) {
                GetBrandCompleteAllowResponse response = requestExtras.value;
                // Only allow == 0 blocks editing. Any other value leaves the screen as it is. The
                // dialog cannot be cancelled, so its single confirm button, which finishes the
                // activity, is the only way out.
                if (response.allow == 0) {
                    new DialogUtils.DialogBuilder(CompleteCompanyMainActivity.this)
                            .setTitle("暂无编辑权限").setSingleButton()
                            .setCancelable(false)
                            .setDesc((CharSequence) "对不起，您没有权限修改品牌主页，如想修改，请联系公司管理员。")
                            .setPositiveAction("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.finishActivity(CompleteCompanyMainActivity.this);
                                }
                            }).build().show();
                }
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog opened in onStart.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed check only reports the reason; the screen stays usable, as if editing
                // were allowed.
                T.ss(error.getErrorReason());
            }
        });
        HttpLauncher.execute(request);
    }


    /**
     * Returns the id of the first entry in the logged-in boss's brand list. It falls back to 0
     * when there is no user, no boss info, or no first element. For example, a brand list with ids
     * [57, 90] gives 57.
     */
    private long getBrandId() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            BrandInfoBean infoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (infoBean != null)
                return infoBean.brandId;
        }
        return 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means edits made in child screens, such as the work experience
        // screen, show up when the user returns here.
        loadCompanyInfo();
    }

    private void loadCompanyInfo() {
        BossEditCompanyInfoRequest request = new BossEditCompanyInfoRequest(new ApiRequestCallback<GetBrandInfoResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetBrandInfoResponse> requestExtras) {
                GetBrandInfoResponse response = requestExtras.value;

                // 初始化数据
                ServerCompanyBean serverCompanyBean = buildCompanyBean(response);
                requestExtras.put("companyBean", serverCompanyBean);
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandInfoResponse> requestExtras) {
                ServerCompanyBean serverCompanyBean = (ServerCompanyBean) requestExtras.get("companyBean");
                // The holder must be updated before refreshUi, because refreshUi and every section
                // view read their data from it. showContent comes last, so the content appears
                // already filled.
                CompanyProfileHolder.getInstance().setServerCompany(serverCompanyBean);
                refreshUi();
                showContent();

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            // Nothing is done on completion. After a failure showContent is never called, so edit
            // and preview stay hidden until a later resume succeeds.
            @Override
            public void onComplete() {
            }
        });

        // Sends 0 when getBrandId finds no brand.
        request.brandId = getBrandId();
        HttpLauncher.execute(request);
    }

    /**
     * Copies the response into a new bean. A null response yields an untouched new bean. A null
     * brand skips only the name, logo, industry, scale, finance, website and introduction fields,
     * while the completion counters and lists are still copied.
     */
    private ServerCompanyBean buildCompanyBean(GetBrandInfoResponse response) {
        ServerCompanyBean serverCompanyBean = new ServerCompanyBean();
        if (response != null) {
            if (response.brand != null) {
                // Uses the same first-brand lookup as getBrandId, so the stored brand id comes
                // from the logged-in user rather than from the response.
                long brandId = 0;
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null && userBean.bossInfo != null) {
                    BrandInfoBean infoBean = LList.getElement(userBean.bossInfo.brandList, 0);
                    if (infoBean != null)
                        brandId = infoBean.brandId;
                }
                serverCompanyBean.companyBaseInfoBean.brandId = brandId;

                serverCompanyBean.companyBaseInfoBean.logoUrl = response.brand.logo;
                serverCompanyBean.companyBaseInfoBean.shortName = response.brand.name;
                serverCompanyBean.companyBaseInfoBean.industryCode = response.brand.industry;
                serverCompanyBean.companyBaseInfoBean.industry = response.brand.industryName;
                // Scale and finance each keep both a display name and a numeric code.
                // getProgressTip treats one as missing only when the code is 0 and the name is
                // empty.
                serverCompanyBean.companyBaseInfoBean.scale.name = response.brand.scaleName;
                serverCompanyBean.companyBaseInfoBean.scale.code = response.brand.scale;
                serverCompanyBean.companyBaseInfoBean.finance.name = response.brand.stageName;
                serverCompanyBean.companyBaseInfoBean.finance.code = response.brand.stage;
                serverCompanyBean.companyBaseInfoBean.officialWebsite = response.brand.website;
                serverCompanyBean.companyInstruct = response.brand.introduce;
                serverCompanyBean.companyBaseInfoBean.fullName = response.brand.comName;
            }
            serverCompanyBean.companyBaseInfoBean.brandComplete = response.brandComplete;
            serverCompanyBean.companyBaseInfoBean.brandTotalComplete = response.brandTotalComplete;
            serverCompanyBean.companyBaseInfoBean.brandNameUpdatePermission = response.brandNameUpdatePermission;
            serverCompanyBean.companyBaseInfoBean.industryUpdatePermission = response.industryUpdatePermission;
            serverCompanyBean.complete = response.complete;
            // Stored as text: a brandComplete of 3 becomes "3".
            serverCompanyBean.companyBaseInfoBean.completeCount = response.brandComplete + "";


            serverCompanyBean.brandIntroduceComplete = response.brandIntroduceComplete;
            serverCompanyBean.brandIntroduceTotalComplete = response.brandIntroduceTotalComplete;

            // 福利
            if (!LList.isEmpty(response.brandWelfareList)) {
                serverCompanyBean.welfareList.addAll(response.brandWelfareList);
            }
            serverCompanyBean.brandWelfareComplete = response.brandWelfareComplete;
            serverCompanyBean.brandWelfareTotalComplete = response.brandWelfareTotalComplete;

            // 工作时间
            serverCompanyBean.brandWorkTime = response.brandWorkTime;

            // 照片
            serverCompanyBean.brandPictureComplete = response.brandPictureComplete;
            if (response.brandPictureList != null) {
                serverCompanyBean.brandPictures.addAll(response.brandPictureList);
            }
            // 产品
            if (response.brandProductionList != null) {
                // Each product in the response is converted field by field into a BrandAppBean and
                // appended to the bean's own brandList, in response order.
                List<BrandAppBean> brandApps = serverCompanyBean.brandList;
                for (GetBrandInfoResponse.BrandProduction bp : response.brandProductionList) {
                    BrandAppBean appBean = new BrandAppBean();
                    appBean.brandId = bp.brandId;
                    appBean.appIconUrl = bp.logoUrl;
                    appBean.appName = bp.name;
                    appBean.appSlogan = bp.slogan;
                    appBean.appWebSite = bp.website;
                    appBean.bright = bp.bright;
                    appBean.productionId = bp.productionId;
                    brandApps.add(appBean);
                }
            }
            serverCompanyBean.brandProductionComplete = response.brandProductionComplete;
            serverCompanyBean.brandProductionCompleteNum = response.brandProductionCompleteNum;

            // 大咖
            if (response.brandSeniorList != null) {
                serverCompanyBean.seniorList.addAll(response.brandSeniorList);
            }
            serverCompanyBean.brandSeniorComplete = response.brandSeniorComplete;
            serverCompanyBean.brandSeniorCompleteNum = response.brandSeniorCompleteNum;

            // Only a flag for brand news is kept; no news items are copied.
            serverCompanyBean.hasBrandNews = response.hasBrandNews;
            // 工作感受
            serverCompanyBean.brandWorkTasteComplete = response.brandWorkTasteComplete;
        }
        return serverCompanyBean;
    }


    private void initClickListeners() {
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and then clearing the shared holder matches the back-key path in
                // onKeyDown, so both exits leave no profile data behind.
                finish();
                CompanyProfileHolder.getInstance().clear();
            }
        });

        editText = findViewById(R.id.tv_edit);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMateList();
            }
        });

        previewText = findViewById(R.id.tv_preview);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the brand page preview with source 2 and request code 1001.
                // onActivityResult does not handle 1001, so any result from the preview is
                // ignored.
                CompanyBrandTracker.builder().setBrandId(getBrandId())
                        .setFrom(2)
                        .setRequestCode(1001)
                        .setContext(CompleteCompanyMainActivity.this)
                        .launch();
            }
        });
    }

    /**
     * Fetches the first page of at most 20 colleagues with an empty query string. It then opens a
     * picker dialog whose selection leads into inviteMate.
     */
    private void showMateList() {
        GetMateBrandListRequest r = new GetMateBrandListRequest(new ApiRequestCallback<GetMateBrandListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetMateBrandListResponse> requestExtras) {
                List<CompanyMateBean> mates = null;
                // mates stays null when the response or its result is missing, and the dialog is
                // still shown with that null list.
                if (requestExtras != null && requestExtras.value != null && requestExtras.value.result != null)
                    mates = requestExtras.value.result.getMateList();
                ColleagueWelfareDialog dialog = new ColleagueWelfareDialog(CompleteCompanyMainActivity.this, mates);
                dialog.setOnItemClickListener(new ColleagueWelfareDialog.OnColleagueSelectListener() {
                    @Override
                    public void onMateSelected(CompanyMateBean companyMateBean) {
                        inviteMate(companyMateBean);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        r.page = 1;
        r.pageSize = 20;
        r.queryParam = "";
        HttpLauncher.execute(r);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data is used. Request code 100 delivers a chosen colleague as
        // a parcelable under AppConstants.DATA_ENTITY and starts the same invite flow as the
        // picker dialog.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100) {
                CompanyMateBean mate = data.getParcelableExtra(AppConstants.DATA_ENTITY);
                if (mate != null)
                    inviteMate(mate);
            }
        }
    }

    /**
     * Shows a confirm dialog for one colleague. Confirming sends an invite for the current brand
     * with the entered message. Cancelling sends nothing.
     */
    private void inviteMate(final CompanyMateBean mate) {
        MateInviteDialog dialog = new MateInviteDialog(this, mate);
        dialog.setConfirmListener(new MateInviteDialog.OnInviteConfirmListener() {
            @Override
            public void onConfirm(CompanyMateBean companyMateBean, String message) {
                ShareInviteCompleteRequest r = new ShareInviteCompleteRequest(new ApiRequestCallback<EmptyResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("转发中…");
                    }

                    @Override
                    public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                        T.ss("转发成功");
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
                r.brandId = getBrandId();
                // The target user id comes from the bean the dialog returns, while encryptUserId
                // on the line after next comes from the mate passed into inviteMate.
                r.toUserId = companyMateBean.userId;
                r.messageText = message;
                r.encryptUserId = mate.encryptUserId;
                HttpLauncher.execute(r);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Must run after initClickListeners, because it hides editText and previewText, which that
     * method assigns.
     */
    private void initViews() {
        workExpInfoView = findViewById(R.id.work_exp);
        seniorIntroduceView = findViewById(R.id.senior_introduce);
        appIntroduceView = findViewById(R.id.app_introduce);
        photoView = findViewById(R.id.company_photo);
        welfareView = findViewById(R.id.company_finance);
        introduceView = findViewById(R.id.company_introduce);
        baseInfoView = findViewById(R.id.company_base_info);


        progressView = findViewById(R.id.progress);
        tvProgress = findViewById(R.id.tv_progress);
        tvProgressDesc = findViewById(R.id.tv_progress_desc);
        titleText = findViewById(R.id.tv_title);
        addNowText = findViewById(R.id.add_now_tv);
        workExpTip = findViewById(R.id.work_exp_tip);

        addNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the work experience screen with argument 1. Its changes appear here
                // through the reload in onResume.
                CompanyWorkExpActivity.start(CompleteCompanyMainActivity.this, 1);
            }
        });

        scrollView = findViewById(R.id.scrollView);
        emptyImage = findViewById(R.id.iv_empty);

        // 默认隐藏编辑 / 预览
        editText.setVisibility(View.GONE);
        // Edit and preview stay hidden until showContent runs after the first successful load.
        previewText.setVisibility(View.GONE);
    }

    /**
     * Reads only from CompanyProfileHolder, so it is valid only after setServerCompany has stored
     * a bean.
     */
    private void refreshUi() {
        tvProgressDesc.setText(getProgressTip());

        // 进度条更新
        progressView.updateProgress();

        // 各模块刷新
        baseInfoView.refresh();
        introduceView.refresh();
        welfareView.refresh();
        photoView.refresh();
        appIntroduceView.refresh();
        seniorIntroduceView.refresh();
        workExpInfoView.refresh();

        // A holder completion of 60 shows "完善程度60%".
        tvProgress.setText("完善程度" + CompanyProfileHolder.getInstance().getComplete() + "%");

        // The banner appears only when the base info, introduction, work time and pictures are all
        // complete but the work taste section is not. In any other state it is GONE.
        workExpTip.setVisibility(!CompanyProfileHolder.getInstance().isWorkTasteComplete() && isAllSectionsComplete() ? View.VISIBLE : View.GONE);
        titleText.setText(CompanyProfileHolder.getInstance().isBaseInfoComplete() ? "编辑品牌信息" : "完善公司信息");
    }

    /**
     * Picks the first missing item in a fixed priority: logo, finance stage, staff scale,
     * introduction, then work time. For example, with a logo present and finance code 0 with an
     * empty name, the finance tip is returned and nothing later is checked.
     */
    private String getProgressTip() {
        CompanyBaseInfoBean baseInfoBean = CompanyProfileHolder.getInstance().getCompanyBaseInfo();

        if (LText.empty(baseInfoBean.logoUrl)) {
            return "公司LOGO是构成完整的品牌概念的要素，完善后有利于品牌建设";
        } else if (baseInfoBean.finance.code == 0 && LText.empty(baseInfoBean.finance.name)) {
            return "公司融资阶段是团队综合实力的体现，完善后有利于求职者对企业发展的认知";
        } else if (baseInfoBean.scale.code == 0 && LText.empty(baseInfoBean.scale.name)) {
            return "公司人员规模是求职者预估团队组织结构的重要依据，完善后有利于求职者对企业的认知";
        } else if (LText.empty(CompanyProfileHolder.getInstance().getCompanyInstruct())) {
            return "丰富的公司介绍，能获得更多求职者青睐，为你的职位带来更多查看与沟通";
        } else {
            GetBrandInfoResponse.BrandWorkTime workTime = CompanyProfileHolder.getInstance().getBrandWorkTime();
            if (workTime != null && !LText.empty(workTime.startTime)
                    && !LText.empty(workTime.endTime)) {
                // Welfare and photos are checked only once work time has both a start and an end.
                // Their tips come in that order, and the all-done message is returned when both
                // lists have entries.
                if (LList.getCount(CompanyProfileHolder.getInstance().getWelfareList()) == 0) {
                    return "福利待遇是求职者参考求职的依据之一，完善后有利于加强求职者对企业的认知";
                } else if (LList.getCount(CompanyProfileHolder.getInstance().getBrandPictures()) == 0) {
                    return "公司照片是求职者感性认知工作环境和文化的依据之一，完善后更容易获得求职者的信任和青睐";
                }
                return "您的品牌主页内容已全部填写完成，可以随时进行优化，为你的职位带来更多查看与沟通";
            }

            // Reached when the work time is null or either end is empty. This tip wins even when
            // welfare and photos are also empty.
            return "标准工作时间是求职者参考求职的依据之一，完善后有利于加强求职者对企业的认知";

        }
    }

    private void showContent() {
        emptyImage.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        previewText.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the back button: it finishes, clears the holder,
        // and returns true so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.finishActivity(this);
            CompanyProfileHolder.getInstance().clear();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 判断是否所有的项都完成
    private boolean isAllSectionsComplete() {
        // Checks only four sections: base info, introduction, work time and pictures. Welfare,
        // products and seniors do not affect the result.
        return CompanyProfileHolder.getInstance().isBaseInfoComplete() && CompanyProfileHolder.getInstance().hasCompanyInstruct() && CompanyProfileHolder.getInstance().hasWorkTime() && CompanyProfileHolder.getInstance().isPictureComplete();
    }

}
