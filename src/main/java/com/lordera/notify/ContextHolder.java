/*
 * Base class that keeps a Context in a public field for subclasses to use.
 */
package com.lordera.notify;

import android.content.Context;

public abstract class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
