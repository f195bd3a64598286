/*
 * Runs the second guide screen, which asks whether the user still works at a company. It reads a
 * QueryWorkBean from the default value of the navigation graph's "params" argument and shows its
 * company, position and start date in the four text views. Skip and "still here" both finish the
 * hosting activity; update-info moves on to step three. Each of the three choices sends one
 * analytics event under the same action name, with p set to 1, 2 or 3 so the choice can be told
 * apart.
 */
package com.mitera.bradelia.module.main.fragment.blue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavArgument;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

import java.util.Locale;

import net.bradelia.api.bean.QueryWorkBean;

public class BlueGuideStep2Fragment extends BaseFragment {

    /**
     * These views are set in onViewCreated and are only filled when a bean is found.
     */
    private MTextView tvCompany;
    private MTextView tvPosition;
    private MTextView tvDate;
    private MTextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater in, ViewGroup container, Bundle savedInstanceState) {
        return in.inflate(GeekResourceIds.LayoutRes.geek_fragment_blue_guide_step2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppTitleView mTitleView = view.findViewById(GeekResourceIds.IdRes.mTitleView);
        mTitleView.hideBackButton();
        mTitleView.setActionButton((CharSequence) "跳过", this::onSkipClick);

        tvCompany = view.findViewById(GeekResourceIds.IdRes.mConpanyName);
        tvPosition = view.findViewById(GeekResourceIds.IdRes.mPositionName);
        tvDate = view.findViewById(GeekResourceIds.IdRes.mJoinDate);
        tvTitle = view.findViewById(GeekResourceIds.IdRes.tv_main_title);

        // The lambda passes the root view as the anchor, so the navigation controller is found
        // from the fragment's root rather than the clicked view.
        view.findViewById(GeekResourceIds.IdRes.mUpdateInfo).setOnClickListener(v -> onUpdateInfoClick(view, v));
        view.findViewById(GeekResourceIds.IdRes.mStillHere).setOnClickListener(this::onStillHereClick);

        // The data comes from the graph's declared argument default, not from this fragment's own
        // arguments bundle, so it must be put there before this screen opens.
        NavArgument param = NavHostFragment.findNavController(this).getGraph().getArguments().get("params");
        if (param != null) {
            // If the default value is not a QueryWorkBean, this cast throws ClassCastException.
            QueryWorkBean bean = (QueryWorkBean) param.getDefaultValue();

            if (bean != null) {
                tvCompany.setText(bean.company);
                tvPosition.setText(bean.position);
                tvDate.setText(bean.startDate);
                // If company is null, String.format writes "null" into the question.
                tvTitle.setText(String.format(Locale.getDefault(), "你还在 %s 工作吗？", bean.company));
            }
        }
    }

    private void onSkipClick(View view) {
        // The event below is still sent, because finishing the activity does not stop this method.
        activity.finish();
        AnalyticsTracker.create()
                .setAction("action-list-updateresume-companyask")
                .put("p", "1")
                .send();
    }

    private static void onUpdateInfoClick(View anchor, View view) {
        Navigation
                .findNavController(anchor)
                .navigate(GeekResourceIds.IdRes.geek_action_geek_blueguidestep2fragment_to_geek_blueguidestep3fragment);

        // p is 3 for update-info, against 1 for skip and 2 for still-here.
        AnalyticsTracker.create()
                .setAction("action-list-updateresume-companyask")
                .put("p", "3")
                .send();
    }

    private void onStillHereClick(View view) {
        activity.finish();

        AnalyticsTracker.create()
                .setAction("action-list-updateresume-companyask")
                .put("p", "2")
                .send();
    }
}
