/*
 * Shows an explanatory page for greeting-question replies, with three charts sized to the screen
 * width and an optional add button. The button opens the edit screen with from code 2. When that
 * save returns RESULT_OK under request code 1001, this page opens the list screen with finish set
 * to true.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.Scale;

public class BossGreetingQuestionReplyFeatureOverviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from DATA_BOOLEAN; a missing extra gives false, which hides the add button.
     */
    private boolean showAddButton;
    private int screenWidth;
    private ImageView sectionOneChart;
    private ImageView stepOneChart;
    private ImageView stepTwoChart;

    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean showAddButton) {
        Intent intent = new Intent(context, BossGreetingQuestionReplyFeatureOverviewActivity.class);
        intent.putExtra(AppConstants.DATA_BOOLEAN, showAddButton);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAddButton = getIntent().getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
        screenWidth = App.get().getDisplayWidth();
        setContentView(R.layout.activity_boss_greeting_question_reply_feature_overview);
        initViews();
    }

    private void initViews() {
        AppTitleView titleView = this.findViewById(R.id.title_view);
        // The title's back button is hidden, and a close icon finishes the page instead.
        titleView.hideBackButton();
        titleView.setActionIcon(R.mipmap.ic_action_close_black, v -> {
            ActivityUtils.finishActivity(BossGreetingQuestionReplyFeatureOverviewActivity.this);
        });
        MButton addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        if (showAddButton) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
        sectionOneChart = this.findViewById(R.id.iv_overview_section_1_chart);
        stepOneChart = this.findViewById(R.id.iv_overview_section_2_chart_step_1);
        stepTwoChart = this.findViewById(R.id.iv_overview_section_2_chart_step_2);
        // Charts span the screen width minus 40dp converted to pixels.
        int imageWidth = screenWidth - Scale.dip2px(this, 40f);
        resizeSectionOneChart(imageWidth);
        resizeStepOneChart(imageWidth);
        resizeStepTwoChart(imageWidth);
    }

    private void resizeSectionOneChart(int width) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sectionOneChart.getLayoutParams();
        params.width = width;
        // The height keeps a 1005:666 aspect ratio and is truncated; for a width of 1000 px,
        // 1000*666/1005 = 662.69 gives 662.
        params.height = (int) ((1.0f * width * 666) / 1005);
        sectionOneChart.setLayoutParams(params);
    }

    private void resizeStepOneChart(int width) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) stepOneChart.getLayoutParams();
        params.width = width;
        // Same scaling with a 1005:702 ratio; a 1000 px width gives 698.
        params.height = (int) ((1.0f * width * 702) / 1005);
        stepOneChart.setLayoutParams(params);
    }

    private void resizeStepTwoChart(int width) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) stepTwoChart.getLayoutParams();
        params.width = width;
        // Ratio 1005:375; a 1000 px width gives 373.
        params.height = (int) ((1.0f * width * 375) / 1005);
        stepTwoChart.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add) {
            BossGreetingQuestionReplyEditActivity.start(this, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the edit screen's own request code; only a successful save opens the list.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK) {
            return;
        }
        BossGreetingQuestionReplyActivity.start(BossGreetingQuestionReplyFeatureOverviewActivity.this, true);
    }

    @Override
    protected boolean useLightStatusBar() {
        return true;
    }
}
