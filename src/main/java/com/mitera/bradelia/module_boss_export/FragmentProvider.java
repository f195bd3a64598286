/*
 * Supplies a Fragment on demand; BossViewNavigator looks one up through Router to obtain the
 * interact fragment.
 */
package com.mitera.bradelia.module_boss_export;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    Fragment getFragment();
}
