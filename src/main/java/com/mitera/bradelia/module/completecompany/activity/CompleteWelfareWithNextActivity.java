/*
 * Runs two welfare steps in one container. Step 0 shows WelfareAdd2Fragment and step 1 shows
 * WelfareEdit2Fragment; both are built from the intent extras and receive the same
 * WelfareCallback. saved records whether any step reported a save, and both step and saved survive
 * recreation. onNext from step 0 moves to step 1, while onNext from step 1 or any onBack finishes
 * the screen. RESULT_OK is set only when something was saved.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.completecompany.WelfareAdd2Fragment;
import com.mitera.bradelia.module.completecompany.WelfareEdit2Fragment;
import com.mitera.bradelia.module.completecompany.interfaces.StepCallback;

/**
 * 公司主页「补充福利」：先选福利，再填工作时间；任一步保存过就以 RESULT_OK 返回
 */
public class CompleteWelfareWithNextActivity extends BaseActivity implements StepCallback {

    public interface WelfareCallback {
        void onWelfareSaved(boolean saved);
    }

    private int step;
    private boolean saved;
    /**
     * Combines reports with a sticky OR, so once a step reports true, a later false cannot reset
     * it. For example, true followed by false still leaves saved true.
     */
    private final WelfareCallback welfareCallback = result -> saved = saved || result;

    public static void launch(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, CompleteWelfareWithNextActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_model);
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step");
            saved = savedInstanceState.getBoolean("saved");
        }
        // The step is shown on every creation, including after recreation. A fresh fragment for
        // the saved index replaces whatever the container held.
        showStep(step);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
        outState.putBoolean("saved", saved);
    }

    private void showStep(int index) {
        step = index;
        Bundle args = getIntent().getExtras();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, index == 0
                        ? WelfareAdd2Fragment.newInstance(args, welfareCallback)
                        : WelfareEdit2Fragment.newInstance(args, welfareCallback))
                .commitAllowingStateLoss();
    }

    @Override
    public void onBack() {
        // The result only signals success. When nothing was saved, the caller gets the default
        // result.
        if (saved) {
            setResult(Activity.RESULT_OK);
        }
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onNext() {
        if (isLastStep()) {
            onBack();
        } else {
            showStep(step + 1);
        }
    }

    @Override
    public boolean canProceed() {
        return true;
    }

    @Override
    public boolean isLastStep() {
        return step == 1;
    }
}
