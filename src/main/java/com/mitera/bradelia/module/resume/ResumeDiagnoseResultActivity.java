/*
 * Lists resume diagnosis items from DiagnoseResultViewModel under a header that states how many
 * were found. The view model drives the screen through three LiveData streams: the item list, a
 * loading value that shows or hides a progress dialog, and a launcher sent after an item is
 * tapped, which opens that item's target screen. Diagnosis is reloaded on every resume, so
 * returning from a target screen refreshes the list.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.resume.adapter.DiagnoseResultAdapter;
import com.mitera.bradelia.module.resume.model.DiagnoseResultData;
import com.mitera.bradelia.module.resume.model.DiagnoseResultLauncher;
import com.mitera.bradelia.module.resume.viewmodel.DiagnoseResultViewModel;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ResumeDiagnoseBean;
import zpui.lib.ui.statelayout.StateLayoutManager;

public class ResumeDiagnoseResultActivity extends BaseActivity {

    private AppTitleView titleView;
    private RecyclerView recyclerView;
    private MTextView headerTitle;
    private MTextView headerDesc;
    private DiagnoseResultAdapter adapter;
    /**
     * The adapter is built over this same list instance, so the list is refilled in place and
     * never replaced.
     */
    private List<ResumeDiagnoseBean> diagnoseList = new ArrayList<>();

    private DiagnoseResultViewModel viewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, ResumeDiagnoseResultActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_diagnose_result);
        // Obtained before observeViewModel, which subscribes to its LiveData with this activity as
        // the lifecycle owner.
        viewModel = DiagnoseResultViewModel.getInstance(this);
        useLightStatusBar();
        // setupRecycler must run before initTitle, because titleView is looked up there.
        setupRecycler();
        initTitle();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including after returning from a screen opened with request code
        // 1002.
        viewModel.loadDiagnosis();
    }

    private void setupRecycler() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.rv_diagnose_result);
        // Inflated with no parent, then attached to the adapter as its header view.
        View headerView = LayoutInflater.from(ResumeDiagnoseResultActivity.this).inflate(R.layout.item_resume_diagnose_result_header,
                null, false);
        headerTitle = headerView.findViewById(R.id.tv_diagnose_result_header_title);
        headerDesc = headerView.findViewById(R.id.tv_diagnose_result_header_title_desc);

        headerTitle.setText("简历诊断结果");

        recyclerView.setLayoutManager(new LinearLayoutManager(ResumeDiagnoseResultActivity.this, RecyclerView.VERTICAL, false));
        adapter = new DiagnoseResultAdapter(diagnoseList);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        titleView.setTitle("");
        titleView.setBackClickListener();
    }

    private void observeViewModel() {
        viewModel.diagnosisLiveData.observe(this, new Observer<DiagnoseResultData>() {
            @Override
            public void onChanged(DiagnoseResultData diagnoseResultData) {
                handleDiagnosis(diagnoseResultData);
            }

            public void handleDiagnosis(DiagnoseResultData diagnosis) {
                // Only a non-null result with at least one item refills the list; for example,
                // three items make the header show a count of 3 in the coloured span.
                if (diagnosis != null && !LList.isEmpty(diagnosis.items)) {
                    diagnoseList.clear();
                    diagnoseList.addAll(diagnosis.items);
                    adapter.notifyDataSetChanged();
                    headerDesc.setText(Html.fromHtml(String.format("智能诊断发现你共有 <font color='#12ADA9'>%s</font> 处内容存在不足，已经影响到你的求职效率，建议尽快完善",
                            diagnoseList.size())));
                } else {
                    // With no items an empty view is set, and the activity then finishes at once.
                    adapter.setEmptyView(new StateLayoutManager.TemplateBuilder(ResumeDiagnoseResultActivity.this)
                            .setImageRes(R.mipmap.ic_empty_page)
                            .build());
                    ActivityUtils.finishActivity(ResumeDiagnoseResultActivity.this);
                }
            }
        });
        viewModel.targetLiveData.observe(this, new Observer<DiagnoseResultLauncher>() {
            @Override
            public void onChanged(DiagnoseResultLauncher diagnoseResultLauncher) {
                handleTarget(diagnoseResultLauncher);
            }

            public void handleTarget(DiagnoseResultLauncher diagnoseResultLauncher) {
                if (diagnoseResultLauncher != null) {
                    // The launcher opens its target with request code 1002, the same code used
                    // when the user comes back and onResume reloads.
                    diagnoseResultLauncher.launch(ResumeDiagnoseResultActivity.this, 1002);
                }
            }
        });
        viewModel.mLoading.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                handleLoading(s);
            }

            public void handleLoading(String s) {
                // Any non-null string shows the progress dialog and null hides it; the text of the
                // string itself is not displayed.
                if (s != null) {
                    showProgressDialog();
                } else {
                    dismissProgressDialog();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are handed to the view model; screens are opened only by the targetLiveData
                // observer above.
                ResumeDiagnoseBean resumeDiagnoseBean = (ResumeDiagnoseBean) adapter.getItem(position);
                if (resumeDiagnoseBean != null) {
                    viewModel.showDiagnoseTarget(resumeDiagnoseBean);
                }
            }
        });
    }
}
