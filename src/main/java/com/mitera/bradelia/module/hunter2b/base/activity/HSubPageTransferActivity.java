/*
 * Hosts any Fragment given by class. createIntent stores the class name and an argument Bundle as
 * extras. onCreate then builds the fragment by that name, attaches the arguments and places it in
 * android.R.id.content. startForResult opens the activity with a request code, so the caller gets
 * the result in onActivityResult.
 */
package com.mitera.bradelia.module.hunter2b.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.base.BaseActivity;

/**
 * 承载猎头子页面的 Activity：按类名创建 Fragment 并带上参数，结果经由本 Activity 返回
 */
public class HSubPageTransferActivity extends BaseActivity {

    private static final String KEY_FRAGMENT = "com.mitera.bradelia.SUB_PAGE_FRAGMENT";
    private static final String KEY_ARGUMENTS = "com.mitera.bradelia.SUB_PAGE_ARGUMENTS";

    public static void start(Context context, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        context.startActivity(createIntent(context, fragmentClass, arguments));
    }

    public static void startForResult(Activity activity, Class<? extends Fragment> fragmentClass, Bundle arguments, int requestCode) {
        activity.startActivityForResult(createIntent(activity, fragmentClass, arguments), requestCode);
    }

    private static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, HSubPageTransferActivity.class);
        intent.putExtra(KEY_FRAGMENT, fragmentClass.getName());
        intent.putExtra(KEY_ARGUMENTS, arguments);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager restores the fragment on its own, so adding
        // another one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra(KEY_FRAGMENT);
        // FragmentFactory.instantiate needs a public no-argument constructor. The arguments extra
        // may be absent, which leaves the fragment's arguments null.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        fragment.setArguments(getIntent().getBundleExtra(KEY_ARGUMENTS));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
