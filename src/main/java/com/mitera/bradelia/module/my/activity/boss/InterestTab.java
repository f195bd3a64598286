/*
 * Lets a page fragment supply its own tab view and show whether that tab is selected.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.view.View;

public interface InterestTab {

    View createTabView(Context context);

    void setTabSelected(boolean selected);
}
