/*
 * Base for screens in a flow driven by a navigation host that is found by a fixed view id in the
 * activity. Each screen inflates its layout once and keeps it, and runs initView and then initData
 * only on the first onViewCreated. Subclasses supply the layout and the two init steps. navigateTo
 * and navigateBack both go through findNavHostFragment, and do nothing when the activity is not a
 * FragmentActivity or the host is absent.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossIdRes;

public abstract class PositionBaseFragment extends BaseFragment {

    /**
     * Set only after the first initView and initData pass, so later view creations skip both calls
     * and keep the state they built.
     */
    private boolean initialized = false;
    private View rootView;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view when the fragment is shown again, so widgets keep their contents
        // and the inflater runs only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Because super.onViewCreated sits inside this guard, the parent's view setup also runs
        // only once per fragment instance.
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initData();
            initialized = true;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(@NonNull View rootView);

    protected abstract void initData();

    /**
     * navi_position_first_host 为导航图的宿主，回退栈中有节点则返回上一节点，否则关闭当前 Activity
     */
    protected void navigateBack() {
        NavHostFragment navHostFragment = findNavHostFragment();
        if (navHostFragment != null) {
            FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
            // The host's child back stack decides the outcome: with one or more entries the
            // controller pops to the previous destination, and with none the whole activity is
            // finished.
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                NavController navController = Navigation.findNavController(activity, BossIdRes.navi_position_first_host);
                navController.navigateUp();
            } else {
                ActivityUtils.finishActivity((Context) activity);
            }
        }
    }

    protected void navigateTo(int destinationId) {
        // Passes no arguments bundle, so the target destination receives only its defaults.
        navigate(0, destinationId, null);
    }

    protected void navigate(int enterAnim, int destinationId, Bundle bundle) {
        NavController navController = findNavController();
        // A missing host or controller makes the call a silent no-op rather than an error.
        if (navController != null) {
            navController.navigate(destinationId, bundle);
        }
    }

    @Nullable
    protected NavHostFragment findNavHostFragment() {
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // The fragment at that id must be a NavHostFragment, or this cast throws
            // ClassCastException; if no fragment is found, the result is null.
            return (NavHostFragment) fragmentManager.findFragmentById(BossIdRes.navi_position_first_host);
        } else {
            return null;
        }
    }

    @Nullable
    protected NavController findNavController() {
        NavHostFragment navHostFragment = findNavHostFragment();
        return navHostFragment != null ? navHostFragment.getNavController() : null;
    }

}
