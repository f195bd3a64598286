/*
 * Single-method contract mapping a parent page index, tab name, tab index and convertContacts flag
 * to a Fragment.
 */
package com.mitera.bradelia.interact;

import androidx.fragment.app.Fragment;

/**
 * 子类交互fragment  provider
 */
public interface SubInteractFragmentProvider {
    Fragment getSubInteractFragmentInstance(int parentPageIndex, String tabName, int tabIndex, boolean convertContacts);
}
