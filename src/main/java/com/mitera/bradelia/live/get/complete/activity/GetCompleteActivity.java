/*
 * Hosts the live-complete screen in a full-screen window, with GetCompleteFragment in the
 * container. On first creation it adds a new fragment and commits it synchronously. After
 * recreation it reuses the fragment the manager restored. Both the back key and onBackPressed go
 * to the fragment's handleBack, so leaving the screen follows the fragment's exit path instead of
 * the default finish.
 */
package com.mitera.bradelia.live.get.complete.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.get.complete.fragment.GetCompleteFragment;

public class GetCompleteActivity extends BaseActivity {

    private GetCompleteFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        setContentView(LiveResources.LayoutRes.live_activity_complete);
        if (savedInstanceState == null) {
            fragment = GetCompleteFragment.newInstance(null);
            // commitNow runs the transaction before onCreate returns, so the fragment is attached
            // when the first key event can arrive.
            getSupportFragmentManager().beginTransaction()
                    .replace(LiveResources.IdRes.container, fragment)
                    .commitNow();
        } else {
            // the fragment is restored by the fragment manager
            fragment = (GetCompleteFragment) getSupportFragmentManager().findFragmentById(LiveResources.IdRes.container);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Relies on the fragment field being set in onCreate, by either branch.
        fragment.handleBack();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
