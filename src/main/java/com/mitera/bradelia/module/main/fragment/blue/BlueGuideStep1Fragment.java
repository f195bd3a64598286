/*
 * Runs the first screen of a guide flow. It inflates its layout, loops a Lottie animation and
 * greets the logged-in user by name with their avatar. Both the title and the up-arrow views go to
 * step two through the same navigation action. The click handlers are static and get the
 * navigation controller from the clicked view, so they hold no reference to the fragment.
 */
package com.mitera.bradelia.module.main.fragment.blue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

public class BlueGuideStep1Fragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater in, ViewGroup container, Bundle savedInstanceState) {
        return in.inflate(GeekResourceIds.LayoutRes.geek_fragment_blue_guide_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(GeekResourceIds.IdRes.mTitleView).setOnClickListener(BlueGuideStep1Fragment::onTitleClick);

        LottieAnimationView ivLottie = view.findViewById(GeekResourceIds.IdRes.mImageView);
        // The animation is loaded by file name from the app's assets, so the file must be present
        // there.
        ivLottie.setAnimation("update_resume.json");
        // With an infinite repeat count, the animation keeps looping until the view is gone or it
        // is stopped.
        ivLottie.setRepeatCount(LottieDrawable.INFINITE);
        ivLottie.playAnimation();

        MTextView tvName = view.findViewById(GeekResourceIds.IdRes.mName);
        SimpleDraweeView ivAvatar = view.findViewById(GeekResourceIds.IdRes.mAvatar);
        UserBean user = UserManager.getLoginUser();
        // With no logged-in user, the name and avatar views keep whatever the layout gives them.
        if (user != null) {
            tvName.setText("Hi " + user.name);
            ivAvatar.setImageURI(StringUtils2.toUri(user.avatar));
        }

        view.findViewById(GeekResourceIds.IdRes.mArrowUp).setOnClickListener(BlueGuideStep1Fragment::onArrowUpClick);
    }

    private static void onTitleClick(View view) {
        Navigation.findNavController(view).navigate(GeekResourceIds.IdRes.geek_action_geek_blueguidestep1fragment_to_geek_blueguidestep2fragment);
    }

    /**
     * Same action as the title click, so both views lead to the same destination.
     */
    private static void onArrowUpClick(View view) {
        Navigation.findNavController(view).navigate(GeekResourceIds.IdRes.geek_action_geek_blueguidestep1fragment_to_geek_blueguidestep2fragment);
    }
}
