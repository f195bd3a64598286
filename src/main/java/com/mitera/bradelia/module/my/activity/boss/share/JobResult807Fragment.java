/*
 * Renders the result page after a job is created or edited, in one of two layouts in the same
 * view. onCreate reads the entity from the arguments, falling back to an empty one. It then pulls
 * out the quick-top dialog data and the examine result, and builds the presenter that supplies
 * titles, ids and sharing. onViewCreated binds both layouts, and refreshView shows the
 * check-status layout, filled by JobCardsRenderer, when either piece of data is present; otherwise
 * it shows the plain layout. Both layouts route their buttons through onClick.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.Constants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.boss.manager.JobOpSuccessPresenter;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.JobExamineResultBean;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;

/**
 * 职位结果页 fragment（V807 版本）
 */
public class JobResult807Fragment extends BaseFragment implements View.OnClickListener {

    public static final String ARG_JOB_POST_SUCCESS = Constants.PACKAGE_NAME + ".JOB_POST_SUCCESS_FOR_EDIT";

    // 无职位审核状态布局
    private ConstraintLayout noPositionCheckLayout;
    /**
     * Views with the suffix 1 belong to the layout without check status; the unsuffixed ones
     * further down belong to the check-status layout.
     */
    private MTextView titleTextView1;
    private MTextView descTextView1;
    private MButton shareButton1;
    private MButton hireButton1;

    // 有职位审核状态布局
    private ConstraintLayout withPositionCheckLayout;
    private MTextView titleTextView;
    private MTextView descTextView;
    private LinearLayout cardsContainer; // JobCardsRenderer 绑定样式
    private MButton shareButton;
    private MButton hireButton;

    /**
     * Built in onCreate from the same entity; supplies the remind title and text, the job id, the
     * security id, and the share check and action.
     */
    private JobOpSuccessPresenter jobManager;

    /**
     * 页面属性
     */
    private JobOpSuccessEntity jobOpEntity; // 页面参数传入的数据
    // 置顶弹窗数据
    private ServerJobQuickTopDialogBean quickTopDialog;
    // 职位审核结果
    private JobExamineResultBean examineResult;

    /**
     * Stores the entity under the same key the host activity uses for its intent extra.
     */
    public static JobResult807Fragment newInstance(JobOpSuccessEntity jobOpSuccessEntity) {
        Bundle args = new Bundle();
        args.putSerializable(HandlePositionResultActivity.KEY_POSITION_ENTITY, jobOpSuccessEntity);

        JobResult807Fragment fragment = new JobResult807Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            jobOpEntity = (JobOpSuccessEntity) args.getSerializable(HandlePositionResultActivity.KEY_POSITION_ENTITY);
        }

        // Falling back to a fresh entity means the later reads of from, isCreate and jobId do not
        // hit a null reference.
        if (jobOpEntity == null) {
            jobOpEntity = new JobOpSuccessEntity();
        }

        quickTopDialog = jobOpEntity.quickTopDialog;
        examineResult = jobOpEntity.jobExamineResult;

        jobManager = new JobOpSuccessPresenter(activity, jobOpEntity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_result_v807, container, false);
    }

    /**
     * Set only in onViewCreated; the refresh methods check it to tell whether the view fields have
     * been bound yet.
     */
    private View rootView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        initViews(view);
        // initViews must run first, because refreshView writes text into the fields it binds.
        refreshView();
    }

    private void initViews(View view) {
        // 无职位审核状态布局
        noPositionCheckLayout = view.findViewById(R.id.cl_without_position_check);
        titleTextView1 = view.findViewById(R.id.tv_title_1);
        descTextView1 = view.findViewById(R.id.tv_desc_1);
        shareButton1 = view.findViewById(R.id.btn_share_1);
        hireButton1 = view.findViewById(R.id.btn_hire_1);

        // 有职位审核状态布局
        withPositionCheckLayout = view.findViewById(R.id.cl_with_position_check);
        titleTextView = view.findViewById(R.id.tv_title);
        descTextView = view.findViewById(R.id.tv_desc);
        shareButton = view.findViewById(R.id.btn_share);
        hireButton = view.findViewById(R.id.btn_hire);
        cardsContainer = view.findViewById(R.id.ll_cards_container);

        // 查看更多点击
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        shareButton1.setOnClickListener(this);
        hireButton1.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        hireButton.setOnClickListener(this);
        // A from value of 4 hides both share buttons and labels both hire buttons "完成"; any other
        // value shows share and "开始招聘". Both layouts are set because either one may become
        // visible.
        if (jobOpEntity.from == 4) { // 该来源不显示分享按钮，按钮显示完成
            shareButton.setVisibility(View.GONE);
            shareButton1.setVisibility(View.GONE);
            hireButton1.setText("完成");
            hireButton.setText("完成");
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton1.setVisibility(View.VISIBLE);
            hireButton.setText("开始招聘");
            hireButton1.setText("开始招聘");
        }

    }

    private void refreshView() {
        // no view
        if (rootView == null) return;
        // 没有置顶弹窗且没有审核结果时，展示无审核状态样式
        boolean withUnionCheckStatus = quickTopDialog != null ||
                (examineResult != null && !LList.isEmpty(examineResult.items));
        if (!withUnionCheckStatus) {
            showWithoutPositionCheck();
        } else {
            showWithPositionCheck();
        }
    }

    /**
     * 展示无审核状态样式
     */
    private void showWithoutPositionCheck() {
        // no view
        if (rootView == null) return;
        // Each show method toggles both layouts, so only one is visible at a time.
        noPositionCheckLayout.setVisibility(View.VISIBLE);
        withPositionCheckLayout.setVisibility(View.GONE);
        // 设置配置数据
        titleTextView1.setText(getTitleText());
        descTextView1.setText(jobManager.getRemindText());
    }

    /**
     * 展示有审核状态样式
     */
    private void showWithPositionCheck() {
        // no view
        if (rootView == null) return;
        titleTextView.setText(getTitleText());
        descTextView.setText(jobManager.getRemindText());
        noPositionCheckLayout.setVisibility(View.GONE);
        withPositionCheckLayout.setVisibility(View.VISIBLE);
        cardsContainer = rootView.findViewById(R.id.ll_cards_container);
        // The quickTopDialog check matters here because this layout is also chosen when only
        // examine items exist. On click it logs click-order with the job id, source and quick-top
        // type, then hands quickTopUrl to ProtocolHandler.
        JobCardsRenderer cardsRenderer = new JobCardsRenderer(activity, new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (jobOpEntity != null && quickTopDialog != null) {
                    AnalyticsTracker.create().setAction("click-order")
                            .putLong("p", jobOpEntity.jobId)
                            .putInt("p2", jobOpEntity.from)
                            .putInt("p3", quickTopDialog.quickTopType)
                            .send();
                    new ProtocolHandler(activity, quickTopDialog.quickTopUrl).handle();
                }
            }
        }, true);
        // Either quickTopDialog or examineResult can be null at this point, since one of them
        // alone is enough to pick this layout.
        cardsRenderer.bind(cardsContainer, quickTopDialog, examineResult);
    }

    private String getTitleText () {
        // A non-empty presenter title wins; otherwise the title is "发布成功" for a create (isCreate
        // true) or "修改成功" for an edit.
        return LText.empty(jobManager.getRemindTitle()) ? jobOpEntity.isCreate ? "发布成功" : "修改成功" : jobManager.getRemindTitle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logs first, then broadcasts a main-tab change with index 0 and the job id, then opens
        // MainActivity.
        if (id == R.id.btn_hire || id == R.id.btn_hire_1) {
            // 先埋点
            AnalyticsTracker.create().setAction("start-search-geek")
                    .put("p", String.valueOf(jobManager.getJobId()))
                    .put("p3", String.valueOf(1)).send();

            // 再处理业务数据
            Intent intentSelect = new Intent(Constants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
            intentSelect.putExtra(Constants.DATA_INT, 0);
            intentSelect.putExtra(Constants.DATA_JOB_ID, jobOpEntity.jobId);
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in applications
            // that are in the stopped state.
            intentSelect.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            activity.sendBroadcast(intentSelect);
            Intent intent = new Intent(activity, MainActivity.class);
            ActivityUtils.startActivity(activity, intent);
        } else if (id == R.id.btn_share || id == R.id.btn_share_1) {
            // Shares only when the presenter reports it can; otherwise it shows a data-error
            // toast.
            if (jobManager.canShare()) {
                jobManager.share();
            } else {
                T.ss("数据异常");
            }
        } else if (id == R.id.tv_more) {
            // "View more" opens the boss's own page with the current user id, the job id and the
            // security id from the presenter.
            ParamBean p = new ParamBean();
            p.userId = UserManager.getUid();
            p.jobId = jobManager.getJobId();
            p.securityId = jobManager.getSecurityId();
            BossViewNavigator.openSelf(activity, p);
        } else if (id == R.id.tv_recruit_button) {
            // Same tracking and navigation as the card click in showWithPositionCheck: log
            // click-order, then open quickTopUrl.
            AnalyticsTracker.create().setAction("click-order")
                    .putLong("p", jobOpEntity.jobId)
                    .putInt("p2", jobOpEntity.from)
                    .putInt("p3", quickTopDialog.quickTopType)
                    .send();
            new ProtocolHandler(activity, quickTopDialog.quickTopUrl).handle();
        }
    }

    // fragment 销毁时调用
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling a timer that has been set keeps its ticks from outliving the fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private CountDownTimer countDownTimer;
}
