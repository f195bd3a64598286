/*
 * Runs the copy confirmation on a long press and returns true to consume it, so no click follows
 * the press.
 */
package com.mitera.bradelia.common.listener;

import android.content.Context;
import android.view.View;

public class CopyLongClickListener extends CopyAction implements View.OnLongClickListener {
    public CopyLongClickListener(Context context, String label, String content) {
        super(context, label, content);
    }

    @Override
    public boolean onLongClick(View v) {
        execute();
        return true;
    }
}
