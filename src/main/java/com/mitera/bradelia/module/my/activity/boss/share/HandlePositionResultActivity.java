/*
 * Shows the result screen after a job posting is saved and picks one of three result fragments to
 * fill it. start packs the JobOpSuccessEntity and an edit flag into the intent. onCreate reads
 * them back; if the entity is missing it shows a toast and finishes before any layout is set,
 * otherwise it inflates the container and attaches a fragment. When the posting was an edit, the
 * back key returns to the position list manager if that screen is in the stack, and otherwise
 * simply finishes.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.Constants;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.zalsara.lbase.widget.T;

/**
 * 共享职位（发布、修改 职位点击保存后  共享页）
 */
public class HandlePositionResultActivity extends BaseActivity {
    public static final String KEY_POSITION_ENTITY = Constants.PACKAGE_NAME + ".KEY_POSITION_ENTITY";

    private boolean fromEdit;
    private JobOpSuccessEntity jobOpSuccessEntity;

    /**
     * The finish flag is passed straight to ActivityUtils.startActivityWithFinish, and fromEdit
     * travels under Constants.DATA_BOOLEAN.
     */
    public static void start(Activity activity, JobOpSuccessEntity jobOpSuccessEntity, boolean finish, boolean fromEdit) {
        Intent intent = new Intent(activity, HandlePositionResultActivity.class);
        intent.putExtra(KEY_POSITION_ENTITY, jobOpSuccessEntity);
        intent.putExtra(Constants.DATA_BOOLEAN, fromEdit);
        ActivityUtils.startActivityWithFinish(activity, intent, finish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.jobOpSuccessEntity = (JobOpSuccessEntity) intent.getSerializableExtra(KEY_POSITION_ENTITY);
        this.fromEdit = intent.getBooleanExtra(Constants.DATA_BOOLEAN, false);
        // Returning before setContentView means no fragment is attached, so showResultFragment
        // never sees a null entity.
        if (jobOpSuccessEntity == null) {
            T.ss("数据错误");
            ActivityUtils.finishActivity(this);
            return;
        }

        setContentView(R.layout.activity_handle_position_result);
        showResultFragment();
    }

    /**
     * The order decides the variant: the gray feature check wins even when quickTopDialog is set,
     * and only with the feature off does a non-null quickTopDialog select the 705 fragment.
     */
    private void showResultFragment() {
        if(UserGrayFeatureManager.getInstance().isRefinedFeature()) {
            replaceFragment(JobResult807Fragment.newInstance(jobOpSuccessEntity));
        } else if (jobOpSuccessEntity.quickTopDialog != null) {
            replaceFragment(JobResult705Fragment.newInstance(jobOpSuccessEntity));
        } else {
            replaceFragment(JobResultAFragment.newInstance(jobOpSuccessEntity));
        }
    }

    /**
     * commitAllowingStateLoss does not throw if the activity state has already been saved.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()

                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The entity is null here only when onCreate finished early, so there is no isCreate to
        // read.
        if (jobOpSuccessEntity == null) {
            return super.onKeyDown(keyCode, event);
        }

        // 修改
        if (!jobOpSuccessEntity.isCreate && keyCode == KeyEvent.KEYCODE_BACK) {
            if (BossViewNavigator.hasPositionListManageInStack()) {
                BossViewNavigator.openPositionListManageAndFinish(this, true);
            } else {
                ActivityUtils.finishActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

}
