/*
 * A contract for a view holder: bind pushes one data item into the view, and getView returns the
 * root view to attach.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.View;

public interface BindableHolder<T> {

    void bind(T data);

    View getView();
}
