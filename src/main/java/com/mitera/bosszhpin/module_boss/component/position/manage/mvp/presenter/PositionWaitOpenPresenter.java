/*
 * Lets the user pick jobs that are waiting to open and opens them in one batch. The constructor
 * gets a view model for the activity, binds the title, list, description and a two-button panel,
 * and then asks the view model for the jobs. updateModel loads the jobs and stores per-type
 * selection limits and a limit message. Each job's selection is held in its own selected field.
 * Tapping the check icon toggles it and updates whether the open button is enabled. Batch open
 * first checks the limits, then passes the selected security ids to the view model. showOpenResult
 * turns the server reply into a result screen.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;
import com.mitera.bradelia.module.my.activity.boss.share.HandlePositionResultActivity;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.adapter.PositionWaitOpenListAdapter;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model.PositionWaitOpenData;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view.PositionWaitOpenListView;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.viewmodel.PositionWaitOpenListViewModel;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.ZPUIDynamicButtonPanelLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.PromoteJobBatchOpenResponse;
import net.bradelia.api.bean.ServerWaitOpenJobBean;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;

public class PositionWaitOpenPresenter extends BaseViewHolder2<PositionWaitOpenListView, PositionWaitOpenData> {

    private FragmentActivity activity;
    private ZPUIDynamicButtonPanelLayout buttonPanel;
    private ZPUIFrameLayout descLayout;
    private MTextView descText;
    private PositionWaitOpenListAdapter adapter;
    /**
     * maxTypeOneCount and maxTypeTwoCount cap how many selected jobs of jobType 1 and 2 may be
     * opened at once. Both are set only by updateModel and are 0 before that.
     */
    public int maxTypeOneCount;
    public int maxTypeTwoCount;
    /**
     * Shown as a toast when a limit is exceeded, and as the description text when it is not empty.
     */
    public String limitMessage = "";
    private PositionWaitOpenListViewModel viewModel;

    public PositionWaitOpenPresenter(PositionWaitOpenListView view) {
        super(view);
        activity = (FragmentActivity) PositionWaitOpenPresenter.this.getView().getContext();
        viewModel = PositionWaitOpenListViewModel.obtain(activity);
        initViews();
        // updateModel uses buttonPanel and descLayout directly, so the views are bound before data
        // is requested.
        loadData();
    }

    private void initViews() {
        AppTitleView titleView = getView().findViewById(R.id.title_view);
        titleView.setTitle("选择开放的职位");
        titleView.showBackButton();
        RecyclerView recyclerView = getView().findViewById(R.id.rv_list);
        adapter = new PositionWaitOpenListAdapter();
        // The empty layout is inflated against the RecyclerView and shown whenever the adapter has
        // no rows.
        adapter.setEmptyView(R.layout.zpui_state_empty_default_layout, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ServerWaitOpenJobBean bean = (ServerWaitOpenJobBean) baseQuickAdapter.getItem(position);
                if (bean != null){
                    ParamBean paramBean = new ParamBean();
                    paramBean.userId = UserManager.getUid();
                    paramBean.jobId = bean.jobId;
                    paramBean.securityId = bean.securityId;
                    MyJobActivity.start(activity, paramBean, true);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ServerWaitOpenJobBean bean = (ServerWaitOpenJobBean) baseQuickAdapter.getItem(position);
                if (bean != null ){
                    // Only the check icon toggles selection. A selected value of 1 becomes 0, and
                    // any other value becomes 1.
                    if (view.getId() == R.id.iv_check){
                        if (bean.selected == 1){
                            bean.selected = 0;
                        }else{
                            bean.selected = 1;
                        }
                        // The whole list is redrawn so the icon reflects the new flag. The open
                        // button's enabled state is then recomputed from the adapter.
                        baseQuickAdapter.notifyDataSetChanged();
                        refreshButtonState();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        buttonPanel = getView().findViewById(R.id.button_panel_layout);
        descLayout = getView().findViewById(R.id.fl_open_job_desc);
        descText = getView().findViewById(R.id.tv_open_job_desc);

        // Must run after buttonPanel is bound, since initButtons fills that panel.
        initButtons();
    }

    private void initButtons() {
        List<ZPUIDynamicButtonPanelLayout.Button> buttonList = new ArrayList<>();
        ZPUIDynamicButtonPanelLayout.Button clearBtn = ZPUIDynamicButtonPanelLayout.Button.create("清除");
        clearBtn.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearClick();
            }
        };
        clearBtn.buttonStyle = 1;
        // The clear button gets weight 1 and the open button weight 2.
        clearBtn.buttonWeight = 1;

        ZPUIDynamicButtonPanelLayout.Button batchOpenBtn = ZPUIDynamicButtonPanelLayout.Button.create("开放职位");
        batchOpenBtn.buttonWeight = 2;
        // refreshButtonState finds the open button's view by this key, so the two strings must
        // match.
        batchOpenBtn.key = "batch_open_jobs";
        batchOpenBtn.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBatchOpenClick();
            }
        };

        buttonList.add(clearBtn);
        buttonList.add(batchOpenBtn);
        buttonPanel.refreshButtons(buttonList);
        // The button list is handed over first and the panel is built from it afterwards.
        buttonPanel.build();
    }

    private void loadData() {
        viewModel.requestWaitOpenJobs();
    }


    private void onBatchOpenClick() {
        String ids = "";
        boolean overTopLimit = false;
        if (adapter != null) {
            ids = adapter.getSelectedSecurityIds();
            // If any selected type exceeds its limit, only limitMessage is shown as a toast and no
            // open request is made.
            overTopLimit = isOverLimit();
        }
        if (overTopLimit) {
            ToastUtils.showText(limitMessage);
        } else {
            viewModel.batchOpenJobs(ids);
        }
    }

    /**
     * Counts only non-null jobs whose selected value is 1, split by jobType 1 and 2. Other job
     * types never count toward either limit. For example, with maxTypeOneCount 2 and three
     * selected type-1 jobs, 3 > 2 returns true.
     */
    public boolean isOverLimit() {
        boolean overTopLimit = false;
        int onePaidTop = 0;
        int normalTop = 0;
        List<ServerWaitOpenJobBean> list = adapter.getData();
        if (!LList.isEmpty(list)) {
            for (ServerWaitOpenJobBean bean : list) {
                if (bean == null) continue;
                if (bean.selected != 1) continue;
                if (bean.jobType == 1) {
                    onePaidTop++;
                } else if (bean.jobType == 2) {
                    normalTop++;
                }
            }
        }
        // The comparison is strictly greater, so selecting exactly the limit is allowed. Before
        // updateModel sets the limits, selecting any type-1 or type-2 job counts as over the
        // limit.
        if (onePaidTop > maxTypeOneCount || normalTop > maxTypeTwoCount) {
            overTopLimit = true;
        }
        return overTopLimit;
    }

    private void onClearClick() {
        if (adapter != null) {
            adapter.clearSelection();
        }
        // Without this refresh, the open button would stay enabled after every selection is
        // cleared.
        refreshButtonState();
    }

    public void updateModel(PositionWaitOpenData positionWaitOpenModel) {
        if (adapter != null) {
            adapter.setNewData(positionWaitOpenModel.waitOpenJobs);
        }
        // hotJobCount becomes the type-1 limit and normalJobCount the type-2 limit, which
        // isOverLimit then reads.
        maxTypeOneCount = positionWaitOpenModel.hotJobCount;
        maxTypeTwoCount = positionWaitOpenModel.normalJobCount;
        limitMessage = positionWaitOpenModel.title;
        // With no jobs the whole button panel is hidden. The button state is recomputed only when
        // the panel is shown.
        if (LList.isEmpty(positionWaitOpenModel.waitOpenJobs)) {
            buttonPanel.setVisibility(View.GONE);
        } else {
            buttonPanel.setVisibility(View.VISIBLE);
            refreshButtonState();
        }
        // The description bar appears only when the server title is non-empty.
        if (TextUtils.isEmpty(limitMessage)) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            descText.setText(limitMessage);
        }
    }

    private void refreshButtonState() {
        boolean isAnySelected = false;
        if (adapter != null){
           isAnySelected = adapter.hasSelection();
        }
        // getButtonView may return null if no button has the key, and then nothing changes.
        MButton buttonView = (MButton) buttonPanel.getButtonView("batch_open_jobs");
        if (buttonView != null) {
            if (isAnySelected) {
                buttonView.setEnabled(true);
            } else {
                buttonView.setEnabled(false);
            }
        }
    }

    public void showOpenResult(PromoteJobBatchOpenResponse response) {
        JobOpSuccessEntity openEntity = new JobOpSuccessEntity();
        // quickTopDialogBO is optional. Without it, jobId and securityId keep their defaults.
        if (response.quickTopDialogBO != null) {
            openEntity.jobId = response.quickTopDialogBO.jobId;
            openEntity.securityId = response.quickTopDialogBO.jobSecurityId;
        }
        openEntity.remindTitle = response.title;
        // remindText is built from the head subtitle line, each non-empty openJobInfo line, and
        // then the tail subtitle with no trailing newline. For example, head "A", info ["x", "",
        // "y"] and tail "B" give "A\nx\ny\nB".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(response.headSubTitle)) {
            builder.append(response.headSubTitle).append("\n");
        }
        for (String string : response.openJobInfo) {
            if (TextUtils.isEmpty(string)) continue;
            builder.append(string).append("\n");
        }
        if (!TextUtils.isEmpty(response.tailSubTitle)) {
            builder.append(response.tailSubTitle);
        }
        openEntity.remindText = builder.toString();
        openEntity.quickTopDialog = response.quickTopDialogBO;
        openEntity.from = 4;

        HandlePositionResultActivity.start(activity, openEntity, false, false);
    }
}
