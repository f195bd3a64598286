/*
 * Runs the copy confirmation on a plain tap; context, label and content go unchanged to
 * CopyAction.
 */
package com.mitera.bradelia.common.listener;

import android.content.Context;
import android.view.View;

public class CopyClickListener extends CopyAction implements View.OnClickListener {
    public CopyClickListener(Context context, String label, String content) {
        super(context, label, content);
    }

    @Override
    public void onClick(View v) {
        execute();
    }
}
