/*
 * Hosts one fragment whose class name, and an optional arguments bundle, arrive in the launching
 * intent, so any single step fragment can be opened on its own. As a StepCallback it finishes the
 * screen on both onBack and onNext. It reports false for both canProceed and isLastStep.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.completecompany.interfaces.StepCallback;

/**
 * 单项编辑页：承载一个完善公司信息的步骤 Fragment（不在多步流程中，保存后直接退出）
 */
public class EditModelActivity extends BaseActivity implements StepCallback {

    private static final String KEY_FRAGMENT_CLASS = "key_fragment_class";
    private static final String KEY_FRAGMENT_ARGS = "key_fragment_args";

    public static void start(Context context, Class<? extends Fragment> fragmentClass) {
        startWithBundle(context, fragmentClass, null);
    }

    /**
     * Passes the fragment by class name, to be rebuilt later through the FragmentFactory. The
     * arguments extra is added only when the bundle is non-null, so start leaves it absent.
     */
    public static void startWithBundle(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, EditModelActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
        if (bundle != null) {
            intent.putExtra(KEY_FRAGMENT_ARGS, bundle);
        }
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_model);
        // The fragment is built only on first creation, because the fragment manager restores it
        // after recreation. When the arguments extra is absent, the fragment gets null arguments.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT_CLASS));
            fragment.setArguments(getIntent().getBundleExtra(KEY_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void onBack() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onNext() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    public boolean canProceed() {
        return false;
    }

    @Override
    public boolean isLastStep() {
        return false;
    }
}
