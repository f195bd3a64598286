/*
 * Reuses the step flow of CompleteProcessActivity with five product steps: name, slogan, photo,
 * bright spot, then website. Every step fragment receives a bundle with APP_INDEX set to 0, so all
 * five steps work on the same product index.
 */
package com.mitera.bradelia.module.completecompany.module.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.completecompany.AddAppBrightSpotFragment;
import com.mitera.bradelia.module.completecompany.AddAppNameFragment;
import com.mitera.bradelia.module.completecompany.AddAppPhotoFragment;
import com.mitera.bradelia.module.completecompany.AddAppSloganFragment;
import com.mitera.bradelia.module.completecompany.AddAppWebSiteFragment;
import com.mitera.bradelia.module.completecompany.activity.CompleteProcessActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 产品介绍的编辑流程（名称、标语、图标、亮点、官网），编辑公司的第一个产品，没有则新建
 */
public class EditProductIntroduceActivity extends CompleteProcessActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, EditProductIntroduceActivity.class));
    }

    @Override
    protected List<Class<? extends Fragment>> getSteps() {
        return Arrays.<Class<? extends Fragment>>asList(AddAppNameFragment.class, AddAppSloganFragment.class,
                AddAppPhotoFragment.class, AddAppBrightSpotFragment.class, AddAppWebSiteFragment.class);
    }

    @Override
    protected Bundle getStepArguments() {
        // A new bundle is built on each call, so each step fragment gets its own instance.
        Bundle bundle = new Bundle();
        bundle.putInt("APP_INDEX", 0);
        return bundle;
    }
}
