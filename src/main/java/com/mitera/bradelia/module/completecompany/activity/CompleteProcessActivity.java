/*
 * Runs a fixed sequence of fragment steps in one container to fill in company details. Subclasses
 * can replace the step list and the arguments each step receives. The current index is kept in
 * step and saved across recreation. Each StepCallback signal from a fragment, either onBack or
 * onNext, shows the following step, or finishes the screen after the last one.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.completecompany.AddCompanyLogoFragment;
import com.mitera.bradelia.module.completecompany.AddCompanySizeFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyStageFragment;
import com.mitera.bradelia.module.completecompany.AddCompanyWebSiteFragment;
import com.mitera.bradelia.module.completecompany.interfaces.StepCallback;

import java.util.Arrays;
import java.util.List;

/**
 * 完善公司基础信息的多步流程。步骤保存成功（onBack）或跳过（onNext）都进入下一步，最后一步后退出。
 */
public class CompleteProcessActivity extends BaseActivity implements StepCallback {

    /**
     * Bundle key that carries the step index across recreation.
     */
    private static final String KEY_STEP = "step";

    private int step;

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, CompleteProcessActivity.class));
    }

    /**
     * Default steps are logo, stage, size, then website. This is called again by every showStep
     * and isLastStep, so an override must return the same order each time.
     */
    protected List<Class<? extends Fragment>> getSteps() {
        return Arrays.<Class<? extends Fragment>>asList(AddCompanyLogoFragment.class, AddCompanyStageFragment.class,
                AddCompanySizeFragment.class, AddCompanyWebSiteFragment.class);
    }

    /**
     * Arguments given to every step fragment. The default is null, so default steps receive no
     * arguments.
     */
    protected Bundle getStepArguments() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_model);
        // On a fresh start the first step is shown. After recreation the fragment manager restores
        // the current fragment itself, so a new one is created only when the container is empty;
        // this avoids stacking a duplicate step.
        if (savedInstanceState == null) {
            showStep(0);
        } else {
            step = savedInstanceState.getInt(KEY_STEP, 0);
            if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
                showStep(step);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STEP, step);
    }

    /**
     * Sets step before replacing the fragment, so isLastStep and the saved state match what is on
     * screen. The fragment is built from its class name through the FragmentFactory.
     * commitAllowingStateLoss lets a step change go through even after state has been saved, but
     * such a change can be lost on recreation.
     */
    private void showStep(int index) {
        step = index;
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getSteps().get(index).getName());
        fragment.setArguments(getStepArguments());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    /**
     * With the four default steps, index 3 is last because 3 >= 4 - 1, so the screen finishes.
     * From index 1 the flow shows index 2.
     */
    private void advance() {
        if (isLastStep()) {
            finish();
        } else {
            showStep(step + 1);
        }
    }

    @Override
    public void onBack() {
        advance();
    }

    @Override
    public void onNext() {
        advance();
    }

    @Override
    public boolean canProceed() {
        return true;
    }

    @Override
    public boolean isLastStep() {
        // Uses >= rather than ==, so an index at or past the end counts as the last step.
        return step >= getSteps().size() - 1;
    }
}
