/*
 * MutableLiveData that gives each value set through setValue to at most one observer, and only
 * once. A new subscriber, for example after re-observing, does not receive the last value again.
 */
package com.belnobex.kernel.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ViewModel 发事件，默认是粘性的，需要使用该类解决
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // compareAndSet lets only the first wrapped observer to see the value consume the
                // flag. Other observers, and later re-deliveries of the same value, are dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before super.setValue, because the base class notifies active
        // observers synchronously inside that call.
        pending.set(true);
        super.setValue(value);
    }

}
