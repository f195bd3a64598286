/*
 * Shows a vertical list of advantage tips loaded through AiAdvantageViewModel and lets the user
 * turn the current selection into text for another screen. onCreate wires the views, attaches
 * LiveData observers and then calls loadTips. Tips updates refill the list shared with the
 * adapter, and loading messages drive a progress dialog. The bottom button and back handling both
 * read the view model's current summary. The button broadcasts the summary text and closes the
 * page once at least three items are counted, while back asks for confirmation whenever the
 * summary has groups.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.resume.adapter.AiAdvantageAdapter;
import com.mitera.bradelia.module.resume.model.AdvantageSummary;
import com.mitera.bradelia.module.resume.model.AdvantageTipsState;
import com.mitera.bradelia.module.resume.viewmodel.AiAdvantageViewModel;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.AiAdvantageTips;

import zpui.lib.ui.statelayout.StateLayoutManager;

/**
 * 智能优势页面
 */
public class AiAdvantageActivity extends BaseActivity {

    private AppTitleView titleView;
    private RecyclerView recyclerView;
    private MTextView bottomButton;

    /**
     * Backing list handed to the adapter in initViews; updateTips refills this same object instead
     * of reassigning the field.
     */
    private List<AiAdvantageTips> tips = new ArrayList<>();
    private AiAdvantageAdapter adapter;
    private AiAdvantageViewModel viewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, AiAdvantageActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_advantage);
        // Fetched first because the click listeners and observers set up below all read this view
        // model.
        viewModel = AiAdvantageViewModel.getInstance(this);
        useLightStatusBar();
        initViews();
        initTitleBar();
        observeViewModel();
        // Called after observeViewModel, so the tips, summary and loading observers are already
        // attached when loading starts.
        viewModel.loadTips();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.rv_ai_advantage_list);
        bottomButton = findViewById(R.id.tv_ai_advantage_bottom_btn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AiAdvantageAdapter(this, tips);
        recyclerView.setAdapter(adapter);

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvantageSummary summary = viewModel.summaryLiveData.getValue();
                // A missing summary or fewer than three counted items stops here with a toast;
                // e.g. count 2 shows the toast and nothing is sent or closed.
                if (summary == null || summary.count < 3) {
                    ToastUtils.showText("至少选择3个标签");
                    return;
                }
                // Empty text with a valid count does nothing, with no toast.
                if (!TextUtils.isEmpty(summary.text)) {
                    // The broadcast goes out before the page finishes; the analytics event below
                    // is sent only when codes is non-empty, with codes as p2 and text as p3.
                    sendAdvantageIntent(summary.text);
                    ActivityUtils.finishActivity(AiAdvantageActivity.this);
                    if (!TextUtils.isEmpty(summary.codes)) {
                        AnalyticsTracker.create().setAction("system-newguide-diagnosis-assistantcreate")
                                .put("p2", summary.codes)
                                .put("p3", summary.text).send();
                        TLog.verbose("zl_log", "智能优势页,生成文案，labelJson=%s, labelText=%s", summary.codes, summary.text);
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        titleView.setTitle("");
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void observeViewModel() {
        // Raw Observer types, so each callback casts its value: tips must be AdvantageTipsState,
        // summary AdvantageSummary and loading a String, or the cast throws.
        viewModel.tipsLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateTips((AdvantageTipsState) o);
            }
        });
        viewModel.summaryLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateSummary((AdvantageSummary) o);
            }
        });
        viewModel.mLoading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateLoading((String) o);
            }
        });
    }

    private void updateSummary(AdvantageSummary data) {
        if (data == null || LList.isEmpty(data.groups)) {
            return;
        }
        int selectCount = data.count;
    }

    private void updateTips(AdvantageTipsState data) {
        // A null state or empty tipsGroups only sets the empty view; the tips list keeps whatever
        // it held before.
        if (data == null || LList.isEmpty(data.tipsGroups)) {
            adapter.setEmptyView(new StateLayoutManager.TemplateBuilder(this)
                    .setImageRes(R.mipmap.ic_empty_page).build());
        } else {
            // Clear then addAll keeps the list object the adapter was built with, and
            // notifyDataSetChanged then redraws every row.
            tips.clear();
            tips.addAll(data.tipsGroups);
            adapter.notifyDataSetChanged();
        }
    }

    private void sendAdvantageIntent(String text){
        Intent intent = new Intent();
        intent.setAction(AppConstants.RECEIVER_GENERATE_ADVANTAGE_TEXT);
        intent.putExtra(AppConstants.DATA_STRING, text);
        BroadcastUtils.sendBroadcast(this, intent);
    }

    private void updateLoading(String message) {
        // A non-null message shows the progress dialog with that text; null dismisses it.
        if (message != null) {
            showProgressDialog(message);
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed so the confirmation check runs; returning true
        // consumes it so super does not handle it too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 如果没选择过，直接返回，否则提示
        AdvantageSummary summary = viewModel.summaryLiveData.getValue();
        // No summary or no groups means nothing was chosen, so the page closes normally without a
        // dialog.
        if (summary == null || LList.isEmpty(summary.groups)) {
            super.onBackPressed();
            return;
        }
        new DialogUtils.DialogBuilder(this).setDoubleButton()
                .setDesc((CharSequence) "退出后将不保留本次操作，是否要退出？").setNegativeAction(R.string.string_dialog_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming closes the page without sending the broadcast, so the
                        // selection is dropped; cancel has no listener here.
                        ActivityUtils.finishActivity(AiAdvantageActivity.this);
                    }
                }).build().show();
    }

}
