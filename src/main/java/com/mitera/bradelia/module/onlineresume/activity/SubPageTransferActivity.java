/*
 * Hosts a single Fragment whose class arrives in the launching Intent, so resume sub-pages can
 * open as full pages. Each of the four static helpers builds the same Intent, with the class under
 * EXTRA_FRAGMENT and an optional arguments bundle under EXTRA_BUNDLE; they differ only in how that
 * Intent is launched or returned. onCreate instantiates the class by reflection and adds it under
 * FRAGMENT_TAG, and onKeyDown finds it again by that tag to route the back key.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * 承载简历模块子页面 Fragment 的中转页面
 */
public class SubPageTransferActivity extends BaseActivity {
    /**
     * Intent keys, plus the tag used both to add the hosted fragment and to look it up.
     */
    public static final String EXTRA_FRAGMENT = AppConfig.PREFIX + "Fragment";
    public static final String EXTRA_BUNDLE = AppConfig.PREFIX + "bundle";
    public static final String FRAGMENT_TAG = AppConfig.PREFIX + "TAG";

    public static void start(Context context, Class<?> fragment, Bundle bundle) {
        Intent intent = new Intent(context, SubPageTransferActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        ActivityUtils.startActivity(context, intent);
    }

    public static void startForResult(Context context, Class<?> fragment, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, SubPageTransferActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /**
     * Launches through the given fragment, so Android delivers the result to that fragment's
     * onActivityResult rather than to an activity's.
     */
    public static void startForResultFromFragment(Fragment fragment,Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, SubPageTransferActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, clazz);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        fragment.startActivityForResult(intent,requestCode);
    }

    public static Intent createIntent(Context context, Class<?> fragment, Bundle bundle) {
        Intent intent = new Intent(context, SubPageTransferActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        return intent;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_page_transfer);

        Intent intent = getIntent();
        Class<?> fragment = (Class<?>) intent.getSerializableExtra(EXTRA_FRAGMENT);
        // After recreation the fragment manager restores the fragment under the tag. A new one is
        // made only when none is found, and the resize soft-input mode is applied again for a
        // restored input page.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (restored instanceof BaseMultiplyInputActivityNew) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (fragment != null && restored == null) {
            try {
                // newInstance needs a public no-argument constructor. On failure the exception is
                // printed and the container stays empty.
                Fragment instance = (Fragment) fragment.newInstance();
                if (instance instanceof BaseMultiplyInputActivityNew) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                // With no bundle passed, getBundleExtra returns null, so the fragment gets null
                // arguments.
                instance.setArguments(intent.getBundleExtra(EXTRA_BUNDLE));
                getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, instance, FRAGMENT_TAG).commitAllowingStateLoss();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hosted fragments implement this to take over the system back key.
     */
    public interface BackPressListener {
        public void handleBack();
    }

    // 禁用系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is intercepted only when the hosted fragment implements
            // BackPressListener; otherwise default handling runs.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment instanceof BackPressListener) {
                ((BackPressListener) fragment).handleBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
