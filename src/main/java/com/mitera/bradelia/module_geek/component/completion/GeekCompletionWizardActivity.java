/*
 * Hosts the completion wizard, whose steps live in the navi_registration_host navigation host, and
 * reads a "completionTest" flag from the launching intent that step fragments copy when they
 * attach. The back key moves back through the host's child back stack. Once that stack is empty,
 * it leaves for ChangeIdentityActivity and finishes this activity.
 */
package com.mitera.bradelia.module_geek.component.completion;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.identity.ChangeIdentityActivity;
import com.mitera.bradelia.module_geek.R;

public class GeekCompletionWizardActivity extends BaseActivity2 {
    /**
     * Child manager of the nav host. It stays null if the host fragment is not found, and then
     * back always goes to the identity screen.
     */
    private FragmentManager childFragmentManager;
    public boolean isCompletionTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geek_activity_completion_wizard);


        final NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navi_registration_host);

        if (navHostFragment != null) {
            childFragmentManager = navHostFragment.getChildFragmentManager();
        }

        // Defaults to false when the extra is absent.
        isCompletionTest = getIntent().getBooleanExtra("completionTest", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (childFragmentManager != null && childFragmentManager.getBackStackEntryCount() > 0) {
                final NavController navController = Navigation.findNavController(this, R.id.navi_registration_host);
                return navController.navigateUp();
            } else {
                // With nothing left on the back stack, back leaves the wizard for the identity
                // screen and the key is consumed.
                launchChangeIdentity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void launchChangeIdentity() {
        Intent intent = new Intent(this, ChangeIdentityActivity.class);
        intent.putExtra("com.mitera.bradelia.CHANGE_IDENTITY_COME_KEY", false);
        ActivityUtils.startActivityWithFinish(this, intent, true);
    }
}
