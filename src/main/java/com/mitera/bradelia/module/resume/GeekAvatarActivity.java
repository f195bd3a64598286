/*
 * Fills the inherited avatar screen fields from a GeekBean passed through the intent. start puts
 * the bean under AppConstants.DATA_ENTITY and opens the page with the extend animation.
 * loadGeekInfo reads the bean back and sets userId, the name and description texts, and the status
 * view. It also loads the large avatar and stores its URL in largeAvatarUrl.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.zalsara.lbase.util.Scale;

/**
 * Boss端 求职者简历 大头像界面
 */
public class GeekAvatarActivity extends BaseAvatarActivity {

    public static void start(Context context, GeekBean geekBean) {
        Intent intent = new Intent(context, GeekAvatarActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, geekBean);

        ActivityUtils.startActivityWithAnim(context, intent, ActivityUtils.ANIM_EXTEND);
    }

    @Override
    protected boolean isDefaultFeatureEnabled() {
        return true;
    }

    @Override
    protected void loadGeekInfo() {
        GeekBean geekBean = (GeekBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // Without a bean the page closes at once with no animation, and none of the fields below
        // are set.
        if (geekBean == null) {
            ActivityUtils.finishActivity(this, ActivityUtils.ANIM_NONE);
            return;
        }
        userId = geekBean.userId;

        // The status view shows only when geekStatus is 0 or negative; any positive value hides
        // it, e.g. 1 gives GONE.
        boolean isOnline = geekBean.geekStatus > 0;
        statusView.setVisibility(isOnline ? View.GONE : View.VISIBLE);

        nameView.setText(geekBean.userName);
        workYearsView.setText(geekBean.workYearsDesc, View.GONE);
        degreeView.setText(geekBean.degreeName, View.GONE);
        ageView.setText(geekBean.ageDesc, View.GONE);
        workEduView.setText(geekBean.workEduDesc);

        SimpleDraweeView ivLargeAvatar = findViewById(R.id.iv_large_avatar);
        // The large avatar loads whenever the large URL is present, with or without the small
        // URL.
        if (!TextUtils.isEmpty(geekBean.userAvatarLarge)) {
            largeAvatarUrl= geekBean.userAvatarLarge;
            PipelineDraweeControllerBuilder bigAvatarControllerBuilder = Fresco.newDraweeControllerBuilder();
            // With no small URL, only the large image is requested.
            if (TextUtils.isEmpty(geekBean.userAvatar)) {
                bigAvatarControllerBuilder.setUri(Uri.parse(largeAvatarUrl));
            } else {
                // With a small URL, Fresco shows it as the low-resolution placeholder until the
                // large image arrives, and the view's existing controller is passed in as the old
                // one.
                bigAvatarControllerBuilder.setLowResImageRequest(ImageRequest.fromUri(Uri.parse(geekBean.userAvatar)));
                bigAvatarControllerBuilder.setImageRequest(ImageRequest.fromUri(Uri.parse(largeAvatarUrl)));
                bigAvatarControllerBuilder.setOldController(ivLargeAvatar.getController());
            }
            ivLargeAvatar.setController(bigAvatarControllerBuilder.build());

            // Lifts the avatar by 5 dp converted to pixels, only when a large URL exists;
            // otherwise the view and largeAvatarUrl are left untouched.
            ViewCompat.setTranslationZ(ivLargeAvatar, Scale.dip2px(this, 5.0F));

        }

    }

}
