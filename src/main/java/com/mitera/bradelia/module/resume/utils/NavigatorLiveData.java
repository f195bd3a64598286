/*
 * A single LiveData instance for the whole process, so the page that sets an event and the next
 * page observe the same object.
 */
package com.mitera.bradelia.module.resume.utils;

import androidx.lifecycle.MutableLiveData;

/**
 * 逐项完善简历的页面间传递 NavigatorEvent
 */
public class NavigatorLiveData extends MutableLiveData<Object> {
    private static final NavigatorLiveData INSTANCE = new NavigatorLiveData();

    public static NavigatorLiveData getInstance() {
        return INSTANCE;
    }
}
