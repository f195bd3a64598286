/*
 * Shows the interaction screen on its own. It builds the parent interaction fragment and its sub
 * pages through InteractFragmentFactory, picks the starting sub page from key_tab_index and places
 * the result in a container created in code. If the factory returns something other than a
 * BaseInteractFragment, the activity closes at once.
 */
package com.mitera.bradelia.module.main.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.interact.InteractFragmentFactory;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人互动页 (路由 /path/geek/interact): 单独打开互动Tab, key_tab_index 指定选中的子页
 */
public class GeekInteractActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The generated id gives the fragment transaction a container to target.
        content.setId(android.view.View.generateViewId());
        setContentView(content);

        Fragment fragment = InteractFragmentFactory.createInteractFragment();
        if (!(fragment instanceof BaseInteractFragment)) {
            finish();
            return;
        }
        BaseInteractFragment interactFragment = (BaseInteractFragment) fragment;
        List<BaseInteractFragment> subFragments = new ArrayList<>();
        addSub(subFragments, InteractFragmentFactory.createSubFragment(0, "", 4, true));
        addSub(subFragments, InteractFragmentFactory.createSubFragment(1, "", 2, true));
        addSub(subFragments, InteractFragmentFactory.createSubFragment(3, "", 1, true));
        interactFragment.setFragmentList(subFragments);
        int tabIndex = getIntent().getIntExtra("key_tab_index", 0);
        // addSub may have dropped pages, so an index not below the real count falls back to 0; for
        // example, 5 with three pages gives 0.
        interactFragment.setIndex(tabIndex < LList.getCount(subFragments) ? tabIndex : 0);
        getSupportFragmentManager().beginTransaction().replace(content.getId(), interactFragment).commitAllowingStateLoss();
    }

    /**
     * Keeps only BaseInteractFragment results; anything else, including null, is skipped.
     */
    private static void addSub(List<BaseInteractFragment> list, Fragment fragment) {
        if (fragment instanceof BaseInteractFragment) {
            list.add((BaseInteractFragment) fragment);
        }
    }
}
