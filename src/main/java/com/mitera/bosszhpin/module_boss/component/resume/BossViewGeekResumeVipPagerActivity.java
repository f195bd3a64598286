/*
 * Shows a swipeable pager of micro-resume previews for one job, with one fragment for each
 * non-null parameter entry fetched from ParamCache by a token in the intent. onCreate checks the
 * intent data, builds the fragments, then the views and the pager, then the broadcast helper. When
 * the pager asks for more, the helper sends a request, and onResult rebuilds params, fragments and
 * pager from the answer. currentPosition is set when fragments are built and on each page swipe,
 * and it picks the entry used by onRefresh and openResumePreview. onPageChanged fades the job info
 * bar and the title in or out.
 */
package com.mitera.bosszhpin.module_boss.component.resume;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.paramcache.ParamCache;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.interfaces.JobStatusListener;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.module.resume.callback.PageCallback;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.module_boss_export.entity.TempResumeParam;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.cycle.dynamic.DynamicPagerAdapter;
import com.mitera.bradelia.views.cycle.dynamic.DynamicViewPager;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.audit.PositionCheckResult807Activity;
import com.mitera.bosszhpin.module_boss.component.position.audit.PositionCheckResultActivity;
import com.mitera.bosszhpin.module_boss.component.resume.helper.ResumeSlideGuide;
import com.mitera.bosszhpin.module_boss.component.resume.fragment.BossViewResumeVipPagerFragment;
import com.mitera.bosszhpin.module_boss.component.resume.view.BossViewResumeVipJobInfoView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.JobStatusUpdateResponse;

/**
 * Serves as the progress view for the job status presenter, as the result listener for the
 * broadcast helper and as the action listener handed to every resume fragment, so those
 * collaborators report back through the methods below.
 */
public class BossViewGeekResumeVipPagerActivity extends BaseActivity implements ProgressView, CommendBroadcastHelper2.ResultListener, PageCallback {
    private View container;
    /**
     * Index into params of the page in view, read when changing the job status or opening a
     * preview.
     */
    private int currentPosition;
    private String resumeTag;
    private int fromType;
    /**
     * Switches sliding on both the adapter and the pager, and is replaced by each onResult.
     */
    private boolean hasMoreData;
    private JobUpdatePresenter jobStatusHelper;
    private CommendBroadcastHelper2 presenter;
    private DynamicViewPager viewPager;
    /**
     * Rebuilt from scratch whenever params change, in params order, with null entries skipped.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<ParamBean> params = new ArrayList();
    private JobBean job;
    private ResumeSlideGuide slideGuideHelper;
    /**
     * Shared by fade in and fade out, so its isStarted check keeps two fades from running at once.
     */
    private ValueAnimator alphaAnimator;
    private BossViewResumeVipJobInfoView jobInfoView;
    private TextView titleText;

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra falls back to 0. A null job, a missing resume param or an empty cached
        // list ends the screen with a toast before anything else is set up.
        long jobId = intent.getLongExtra("curr_job_id", 0L);
        this.job = UserManager.getJobById(jobId);
        TempResumeParam tempResumeParam = (TempResumeParam) intent.getSerializableExtra("resume_param");
        String pcKey = intent.getStringExtra("resume_param_token");
        List<ParamBean> paramBeans = ParamCache.getInstance().takeParams(pcKey);
        if (this.job == null || tempResumeParam == null || LList.isEmpty(paramBeans)) {
            ToastUtils.showText("数据异常");
            // Returning here leaves presenter null, which is why onDestroy checks it.
            ActivityUtils.finishActivity(this, 0);
            return;
        }
        this.jobStatusHelper = new JobUpdatePresenter(this, this);
        this.params.addAll(paramBeans);
        this.fromType = tempResumeParam.from;
        this.resumeTag = tempResumeParam.tag;
        this.hasMoreData = tempResumeParam.hasMoreData;
        // Fragments are only created here and reach the screen once initViewPager sets the
        // adapter. initViews must run before initViewPager because it assigns viewPager. The
        // load-more listener reads presenter only when it fires, so creating the presenter last is
        // enough.
        initFragments(tempResumeParam.securityId);
        setContentView(ResourceIds.BossLayoutRes.boss_activity_view_resume_vip_pager);
        initViews();
        initViewPager();
        initPresenter();
    }

    private void initFragments(String paramSecurity) {
        // One pool is shared by every fragment, so their lists can reuse item views across pages.
        RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();
        int size = this.params.size();
        for (int i = 0; i < size; i++) {
            ParamBean paramBean = this.params.get(i);
            if (paramBean != null) {
                Bundle arguments = new Bundle();
                // The stored index is the position in params, counted before null entries are
                // skipped.
                arguments.putInt(AppConstants.DATA_INT, i);
                arguments.putSerializable("curr_job", this.job);
                arguments.putSerializable("resume_param", paramBean);
                BossViewResumeVipPagerFragment resumeFragment = BossViewResumeVipPagerFragment.newInstance(arguments);
                resumeFragment.setOnVipGeekResumeActionListener(this);
                resumeFragment.setRecycledViewPool(recycledPool);
                // With duplicate security ids the last match wins. With no match, currentPosition
                // keeps its earlier value, which is 0 on the first build.
                if (LText.equal(paramBean.securityId, paramSecurity)) {
                    this.currentPosition = i;
                }
                this.fragments.add(resumeFragment);
            }
        }
    }

    private void initViews() {
        this.container = findViewById(ResourceIds.BossIdRes.cl_container);
        AppTitleView titleView = findViewById(ResourceIds.BossIdRes.title_view);
        titleView.showBackButton();
        titleView.setTitle("预览微简历");
        this.titleText = titleView.getTitleTextView();
        // The title keeps its space but stays hidden until a page at index 1 or later is shown.
        this.titleText.setVisibility(View.INVISIBLE);
        this.viewPager = findViewById(ResourceIds.BossIdRes.view_pager);
        this.jobInfoView = findViewById(ResourceIds.BossIdRes.job_info_view);
        // A tap on the job info view runs onRefresh.
        this.jobInfoView.bindJob(this.job, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossViewGeekResumeVipPagerActivity.this.onRefresh();
            }
        });
        this.slideGuideHelper = new ResumeSlideGuide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every focus gain; whether the guide really appears is up to ResumeSlideGuide
            // and the preference key it receives.
            this.slideGuideHelper.show(this, this.container, "boss_slide_guide_sp", "左右滑动，可切换简历");
        }
    }

    private void initPresenter() {
        this.presenter = new CommendBroadcastHelper2(this);
        // Paired with unregisterResultReceiver in onDestroy.
        this.presenter.registerResultReceiver().setResultListener(this);
    }

    private void initViewPager() {
        // onResult calls this again, so pages from the earlier adapter are cleared before a fresh
        // adapter is attached.
        this.viewPager.removeAllViews();
        DynamicPagerAdapter adapter = new DynamicPagerAdapter(getSupportFragmentManager());
        adapter.setSlide(this.hasMoreData);
        adapter.setFragments(this.fragments);
        this.viewPager.setSlide(this.hasMoreData);
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        // Opens on the page whose security id matched, either the one from the intent or the one
        // named in a load-more result.
        this.viewPager.setCurrentItem(this.currentPosition);
        this.viewPager.setOnLoadMoreListener(new DynamicViewPager.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next batch with the source and tag the screen was opened with; the
                // answer arrives through onResult or onError.
                BossViewGeekResumeVipPagerActivity.this.presenter.sendRequest(BossViewGeekResumeVipPagerActivity.this.fromType, BossViewGeekResumeVipPagerActivity.this.resumeTag);
            }

            @Override
            public void onLoadPrevious() {
            }
        });
    }

    @Override
    public void onRefresh() {
        // 0 is the status requested below, so a job already at 0 only gets a toast.
        if (this.job.status == 0) {
            ToastUtils.showText("职位已开放成功");
            return;
        }
        ParamBean paramBean = LList.getElement(this.params, this.currentPosition);
        // An empty lid is sent when params has no entry at currentPosition.
        String lid = paramBean != null ? paramBean.lid : "";
        final long jobId = this.job.id;
        this.jobStatusHelper.changeJobStatus(jobId, 0, 1, lid, new JobStatusListener() {
            @Override
            public void onJobStatusUpdated(JobStatusUpdateResponse data) {
                // Audit status 6 opens a position check result screen, with source 3, and the gray
                // feature flag picks which variant. Any other status opens the current resume.
                if (data.jobAuditStatus == 6) {
                    if (UserGrayFeatureManager.getInstance().isRefinedFeature()) {
                        PositionCheckResult807Activity.start(BossViewGeekResumeVipPagerActivity.this, jobId, 3, null);
                        return;
                    } else {
                        PositionCheckResultActivity.startFromSource(BossViewGeekResumeVipPagerActivity.this, jobId, 3);
                        return;
                    }
                }
                BossViewGeekResumeVipPagerActivity.this.openResumePreview();
            }
        });
    }

    @Override
    public void onPageChanged(int currentIndex) {
        // Pages from index 1 onward fade the job info view and the title in, and page 0 fades them
        // out. Nothing new starts while an earlier fade is still running, so fast swipes do not
        // stack animators.
        if (currentIndex >= 1) {
            // The fade in starts only if the bar is not visible yet and no fade is running.
            if (this.jobInfoView.getVisibility() != View.VISIBLE && (this.alphaAnimator == null || !this.alphaAnimator.isStarted())) {
                this.jobInfoView.clearAnimation();
                this.alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                this.alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        BossViewGeekResumeVipPagerActivity.this.updateAlphaIn(valueAnimator);
                    }
                });
                this.alphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visibility is turned on at the start so the rising alpha can be seen.
                        BossViewGeekResumeVipPagerActivity.this.jobInfoView.setVisibility(View.VISIBLE);
                        BossViewGeekResumeVipPagerActivity.this.titleText.setVisibility(View.VISIBLE);
                    }
                });
                // Both fades wait 16 ms and then last 150 ms.
                this.alphaAnimator.setDuration(150L);
                this.alphaAnimator.setStartDelay(16L);
                this.alphaAnimator.start();
                return;
            }
            return;
        }
        // Page 0 fades out only if the bar is not gone yet and no fade is running. A request that
        // arrives during a fade is dropped, and only the next page change checks again.
        if (this.jobInfoView.getVisibility() != View.GONE && (this.alphaAnimator == null || !this.alphaAnimator.isStarted())) {
            this.jobInfoView.clearAnimation();
            this.alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            this.alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    BossViewGeekResumeVipPagerActivity.this.updateAlphaOut(valueAnimator);
                }
            });
            this.alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Views are hidden only once alpha has reached 0. The title becomes INVISIBLE
                    // rather than GONE, so it keeps its space.
                    BossViewGeekResumeVipPagerActivity.this.jobInfoView.setVisibility(View.GONE);
                    BossViewGeekResumeVipPagerActivity.this.titleText.setVisibility(View.INVISIBLE);
                }
            });
            this.alphaAnimator.setDuration(150L);
            this.alphaAnimator.setStartDelay(16L);
            this.alphaAnimator.start();
        }
    }

    private void updateAlphaIn(ValueAnimator animation) {
        // The animator runs from 0 to 1, so both views get the same alpha on each frame.
        float alpha = ((Float) animation.getAnimatedValue()).floatValue();
        this.jobInfoView.setAlpha(alpha);
        this.titleText.setAlpha(alpha);
    }

    private void updateAlphaOut(ValueAnimator animation) {
        // Same as updateAlphaIn, with the animator running from 1 to 0.
        float alpha = ((Float) animation.getAnimatedValue()).floatValue();
        this.jobInfoView.setAlpha(alpha);
        this.titleText.setAlpha(alpha);
    }

    @Override
    public void onResult(List<ParamBean> params, String paramSecurity, int from, boolean hasMoreData) {
        // The progress dialog is dismissed on every result, including one ignored below.
        dismissProgressDialog();
        // Results for another source are dropped, so they cannot replace this list.
        if (this.fromType != from) {
            return;
        }
        if (LList.isNull(this.fragments)) {
            this.fragments = new ArrayList();
        }
        this.fragments.clear();
        // The new list replaces params only when params already holds entries, which is true after
        // a successful onCreate.
        if (!LList.isEmpty(this.params)) {
            this.params.clear();
            this.params.addAll(params);
        }
        this.hasMoreData = hasMoreData;
        // currentPosition is recomputed from the result's security id before the pager is rebuilt.
        initFragments(paramSecurity);
        initViewPager();
    }

    @Override
    public void onError(String error) {
        dismissProgressDialog();
        ToastUtils.showText(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1100 carrying data is handled here.
        if (data != null && resultCode == RESULT_OK && requestCode == 1100) {
            // A PayResult extra takes the branch below. Any other payload only decides, through
            // the boolean extra, whether the screen finishes.
            Serializable object = data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (object instanceof PayResult) {
                PayResult result = (PayResult) object;
                // Audit status 6 leads to the position check result screen, as in onRefresh.
                // Otherwise a dialog that cannot be cancelled shows the result title and text, and
                // its single button opens the resume preview.
                if (result.auditStatus == 6) {
                    if (UserGrayFeatureManager.getInstance().isRefinedFeature()) {
                        PositionCheckResult807Activity.start(this, this.job.id, 3, null);
                        return;
                    } else {
                        PositionCheckResultActivity.startFromSource(this, this.job.id, 3);
                        return;
                    }
                }
                DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
                builder.setCancelable(false).setSingleButton().setTitle(result.title).setDesc((CharSequence) result.desc).setPositiveAction(ResourceIds.BossStringRes.string_see, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BossViewGeekResumeVipPagerActivity.this.openResumePreview();
                    }
                }).build().show();
                return;
            }
            // Defaults to false, so the screen stays open unless the extra is set.
            boolean shouldFinish = data.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
            if (shouldFinish) {
                ActivityUtils.finishActivity((Context) this);
            }
        }
    }

    private void openResumePreview() {
        // Uses the entry at currentPosition, which is the page selected most recently.
        BossViewNavigator.openResumeOptionalFinish(this, LList.getElement(this.params, this.currentPosition), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate ended early.
        if (this.presenter != null) {
            this.presenter.unregisterResultReceiver();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key first closes the slide guide when it is showing
        if (keyCode != 4 || this.slideGuideHelper == null || !this.slideGuideHelper.isShowing()) {
            return super.onKeyDown(keyCode, event);
        }
        // Returns without calling super, so this back press only closes the guide and the screen
        // stays open.
        this.slideGuideHelper.dismiss();
        return false;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPosition in step with swipes. The field is set when the instance is
            // built, so it exists before initViewPager attaches it.
            BossViewGeekResumeVipPagerActivity.this.currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
