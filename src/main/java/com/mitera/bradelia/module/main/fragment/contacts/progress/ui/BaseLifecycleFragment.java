/*
 * Base fragment for a ViewPager page, with a hook for when the page is swiped into view.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui;

import com.mitera.bradelia.base.BaseFragment;

/**
 * ViewPager 中的页面：被滑到时收到 onPageSelected
 */
public abstract class BaseLifecycleFragment extends BaseFragment {

    /**
     * Does nothing by default, so subclasses override it only when they need it.
     */
    public void onPageSelected() {
    }
}
