/*
 * Shows a fixed result layout for an opened job, and it needs a ServerJobQuickTopDialogBean extra
 * under OPEN_JOB_DATA_KEY. Without that extra it shows a toast and finishes before any layout is
 * set.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.Constants;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerJobQuickTopDialogBean;

public class JobOpenResultActivity extends BaseActivity {
    /**
     * Callers must put the Serializable bean under this key, or the screen closes at once.
     */
    public static final String OPEN_JOB_DATA_KEY = Constants.PACKAGE_NAME + ".OPEN_JOB_DATA";

    private ServerJobQuickTopDialogBean jobData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.jobData = (ServerJobQuickTopDialogBean) intent.getSerializableExtra(OPEN_JOB_DATA_KEY);
        // A missing extra, or one of another type, leaves jobData null.
        if (jobData == null) {
            T.ss("数据错误");
            ActivityUtils.finishActivity(this);
            return;
        }
        setContentView(R.layout.activity_job_open_result);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
