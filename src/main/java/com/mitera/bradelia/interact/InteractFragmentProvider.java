/*
 * Single-method contract; each implementer decides how the returned androidx Fragment is built.
 */
package com.mitera.bradelia.interact;

import androidx.fragment.app.Fragment;

/**
 * 主交互fragment provider
 */
public interface InteractFragmentProvider {
    Fragment getInteractFragmentInstance();
}
