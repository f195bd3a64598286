/*
 * Base class for each wizard step fragment: it gets the shared view model, inflates one cached
 * root view, and passes a GeekCompletionStorageBean draft through GeekTempStorage. On view
 * creation the saved draft is loaded, copied into storageBean and passed to onBindData before
 * initView and setup. On pause the draft is loaded again, onCollectData writes the step's fields
 * into it, and it is saved back. The navigation helpers hide the keyboard and then act through the
 * navi_registration_host host in the activity.
 */
package com.mitera.bradelia.module_geek.component.completion;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.storage.GeekTempStorage;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.component.completion.viewmodel.GeekCompletionViewModel;
import com.zalsara.lbase.util.L;

public abstract class GeekCompletionWizardBaseFragment extends BaseFragment {
    private View rootView;
    /**
     * Refreshed on every onViewCreated. onPause saves a freshly loaded draft, not this field.
     */
    protected final GeekCompletionStorageBean storageBean = new GeekCompletionStorageBean();
    protected GeekCompletionViewModel viewModel;
    public boolean completionTest;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GeekCompletionWizardActivity) {
            // Copied from the host activity. It stays false under any other activity.
            completionTest = ((GeekCompletionWizardActivity) activity).isCompletionTest;
        }
        // Created and initialised on every attach, before any view exists, so initView and setup
        // can use it.
        viewModel = createViewModel();
        viewModel.init();
        // Subclasses return false here to pan the window over the keyboard instead of resizing it.
        if (shouldAdjustResize()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later onCreateView calls return the first inflated view, so its widgets and their state
        // are reused instead of inflated again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    private boolean viewInitialized = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Loaded on every view creation, even when setup is skipped, so storageBean picks up
        // drafts saved by other steps.
        final GeekCompletionStorageBean storage = loadTemp();
        L.d("GeekCompletionWizardBaseFragment", String.valueOf(storage));
        storageBean.copy(storage);
        // The cached root view is reused, so set it up only once
        if (!viewInitialized) {
            // super.onViewCreated is also inside the guard, so the base class sees only the first
            // view creation.
            super.onViewCreated(view, savedInstanceState);
            onBindData(storage);
            initView(view);
            setup();
            viewInitialized = true;
        }
    }

    protected boolean shouldAdjustResize() {
        return true;
    }

    protected abstract void initView(View view);

    protected abstract void setup();

    protected void onBindData(final GeekCompletionStorageBean storage) {
    }

    @Override
    public void onPause() {
        GeekCompletionStorageBean storage = loadTemp();
        // Starts from the stored draft, not storageBean, so fields saved by other steps stay
        // unless onCollectData changes them.
        onCollectData(storage);
        saveTemp(storage);
        super.onPause();
    }

    protected void onCollectData(GeekCompletionStorageBean storage) {
    }

    protected void saveTemp(GeekCompletionStorageBean storage) {
        GeekTempStorage.saveTempToSp(storage);
    }

    protected GeekCompletionStorageBean loadTemp() {
        return GeekTempStorage.getTempFromSp();
    }

    protected void navigateBack() {
        ActivityUtils.hideSoftInput(activity);
        final NavHostFragment navHostFragment = getNavHostFragment();
        if (navHostFragment != null) {
            FragmentManager manager = navHostFragment.getChildFragmentManager();
            // If the child back stack has entries, go up one step; otherwise finish the activity.
            // Nothing happens when no host is found.
            if (manager.getBackStackEntryCount() > 0) {
                final NavController navController = Navigation.findNavController(activity, R.id.navi_registration_host);
                navController.navigateUp();
            } else {
                ActivityUtils.finishActivity(activity);
            }
        }
    }

    protected void navigateTo(int destinationId) {
        navigate(0, destinationId, null);
    }

    protected void navigate(int requestCode, int destinationId, Bundle argument) {
        ActivityUtils.hideSoftInput(activity);
        final NavController navController = getNavController();
        if (navController != null) {
            navController.navigate(destinationId,
                    argument);

        }
    }

    protected NavHostFragment getNavHostFragment() {
        NavHostFragment navHostFragment = null;
        // Returns null when the activity is not a FragmentActivity or the id is not found, and
        // navigate then does nothing.
        if (activity instanceof FragmentActivity) {
            navHostFragment = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.navi_registration_host);
        }
        return navHostFragment;
    }

    protected NavController getNavController() {
        final NavHostFragment hostFragment = getNavHostFragment();
        return hostFragment != null ? hostFragment.getNavController() : null;
    }


    protected abstract int getLayoutId();

    public GeekCompletionViewModel createViewModel() {
        return GeekCompletionViewModel.obtain((FragmentActivity) activity);
    }

}
