/*
 * Gives a feed helper its host activity and root view.
 */
package com.mitera.bradelia.get.helper;

import android.view.View;

import com.mitera.bradelia.base.BaseActivity;

public interface TopicFeedHost {

    BaseActivity get();

    View getRoot();
}
