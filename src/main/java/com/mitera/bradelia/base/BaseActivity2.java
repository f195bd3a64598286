/*
 * A BaseActivity subclass whose only change is reporting its feature as enabled.
 */
package com.mitera.bradelia.base;

public class BaseActivity2 extends BaseActivity {

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }
}
